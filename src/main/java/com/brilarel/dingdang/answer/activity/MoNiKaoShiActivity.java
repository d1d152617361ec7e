/*
 * Start screen for a mock exam. It shows the saved nickname and avatar, titles the header by
 * subject, and launches AnswerActivity when the start button is tapped.
 */
package com.brilarel.dingdang.answer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.ui.HeadControlPanel;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoNiKaoShiActivity extends BaseActivity {
    private TextView tvName;
    private CircleImageView circleImageView;
    private HeadControlPanel headControlPanel;
    private Button start;
    private String subject="1";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ketang_monikaoshi;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        if (getIntent()!=null){
            // With no subject extra it uses subject "1", the same default the other exam screens
            // use.
            subject = getIntent().getStringExtra("subject") != null ? getIntent().getStringExtra("subject") : "1";
        }
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        tvName=(TextView)findViewById(R.id.tvName);
        // Nickname and avatar come from preferences with empty defaults, so a user without them
        // sees a blank name.
        tvName.setText(BaseApplication.SharePref.getPref("nickName", ""));
        // Only "1" and "4" get a subject-specific title; any other value gets the generic
        // mock-exam title.
        if (subject.equals("1")) {
            headControlPanel.setMiddleTitle("科目一模拟考试");
        } else if (subject.equals("4")) {
            headControlPanel.setMiddleTitle("科目四模拟考试");
        } else {
            headControlPanel.setMiddleTitle("模拟考试");
        }
       circleImageView = (CircleImageView) findViewById(R.id.imgHead);
        ImageLoader.getInstance().displayImage(BaseApplication.SharePref.getPref("avator", ""), circleImageView,
                BaseApplication.getInstance().getUserPortraitOptions());
        start=(Button)findViewById(R.id.btn_kaoshi_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoNiKaoShiActivity.this, AnswerActivity.class);
                // Forwards the subject chosen here to the answering screen.
                intent.putExtra("subject", subject);
                startActivity(intent);
            }
        });
    }
}
