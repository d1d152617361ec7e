/*
 * Shows a guide screen with a header and a thumbnail image; tapping the thumbnail opens
 * SelectSchoolImgActivity and passes it the resource id of a larger image to display. Only the
 * thumbnail gets a listener, so tapping it is the only way off this screen except back.
 */
package com.brilarel.dingdang.activity.my.baokaoxuzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.tool.SelectSchoolImgActivity;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

public class SelectSchoolActivity extends BaseActivity {

    private HeadControlPanel headControlPanel;
    private ImageView selectschool;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("新手择校指南");
        // The thumbnail must exist in activity_select_school under this id, or the listener below
        // cannot be attached.
        selectschool = (ImageView) findViewById(R.id.iv_selectschool);



        selectschool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to the thumbnail, so this switch always takes the
                // single case; other views would fall through and do nothing.
                switch (v.getId()){
                    case R.id.iv_selectschool:
                        Intent intent = new Intent(SelectSchoolActivity.this,SelectSchoolImgActivity.class);
                        // The receiving screen has to read the drawable resource id under the
                        // exact key imgId.
                        intent.putExtra("imgId",R.mipmap.selectschool_big);
                        startActivity(intent);
                        break;

                }

            }
        });
    }
}
