/*
 * Acts as a menu screen: after turning on the header, it finds four rows in its layout and gives
 * each a click listener that starts one other screen. The rows open, in order,
 * ApplyNoticeActivity, AnnouncementsActivity, LearnCarFlowActivity and SelectSchoolActivity.
 * Nothing is passed along in the intents, and this screen keeps no state of its own.
 */
package com.brilarel.dingdang.activity.my.baokaoxuzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

public class LearnFlowActivity extends BaseActivity {

    private HeadControlPanel headControlPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.learn_flow;
    }

    @Override
    public void onCreate(FragmentManager manager,Bundle savedInstanceState) {
        // This layout names its header view layout_head, unlike the head_layout id used by the
        // sibling screens, so the two ids cannot be swapped between layouts.
        headControlPanel = (HeadControlPanel) findViewById(R.id.layout_head);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("报考须知");
        // Each row is cast to RelativeLayout, so its root type in the layout must stay a
        // RelativeLayout or the cast fails at startup.
        RelativeLayout applynotice = (RelativeLayout) findViewById(R.id.rl_applynotice);
        RelativeLayout notice = (RelativeLayout) findViewById(R.id.rl_notice);
        RelativeLayout learncarflow = (RelativeLayout) findViewById(R.id.rl_learncar_flow);
        RelativeLayout help = (RelativeLayout) findViewById(R.id.rl_help);

        applynotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnFlowActivity.this,ApplyNoticeActivity.class);
                startActivity(intent);

            }
        });
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnFlowActivity.this,AnnouncementsActivity.class);
                startActivity(intent);

            }
        });
        learncarflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnFlowActivity.this,LearnCarFlowActivity.class);
                startActivity(intent);

            }
        });
        // The help row leads to the school selection guide rather than to a help page.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row pushes a new screen on top of this one without finishing it, so back
                // returns here.
                Intent intent = new Intent(LearnFlowActivity.this,SelectSchoolActivity.class);
                startActivity(intent);

            }
        });
    }
}
