/*
 * Shows a static screen whose header is switched on and given a fixed centre title, so the body
 * comes entirely from the layout resource returned by getLayoutId.
 */
package com.brilarel.dingdang.activity.my.baokaoxuzhi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

public class AnnouncementsActivity extends BaseActivity {

    private HeadControlPanel headControlPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        // The title is a fixed literal, so the header text does not depend on how the screen was
        // launched.
        headControlPanel.setMiddleTitle("报名须知");
    }
}
