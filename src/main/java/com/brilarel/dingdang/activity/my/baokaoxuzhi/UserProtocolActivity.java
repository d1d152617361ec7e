/*
 * Shows the student agreement as a static screen from its layout, with the header turned on and
 * given a fixed centre title.
 */
package com.brilarel.dingdang.activity.my.baokaoxuzhi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

public class UserProtocolActivity extends BaseActivity {

    private HeadControlPanel headControlPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("叮当学车学员协议");
    }
}
