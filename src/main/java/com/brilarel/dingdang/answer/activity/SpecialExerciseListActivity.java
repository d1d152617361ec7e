/*
 * Lists the five practice categories of one subject with question counts fetched from the server,
 * and opens SpecialExerciseActivity for the row the user taps. The subject comes from the intent,
 * defaulting to "1", and is used for the count request, the title and every launch intent. The
 * handler fills the count labels from a map keyed by the same category strings the launch intents
 * carry.
 */
package com.brilarel.dingdang.answer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.http.AnswerServer;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

import java.util.Map;

public class SpecialExerciseListActivity extends BaseActivity implements View.OnClickListener {

    private HeadControlPanel headControlPanel;
    private String subject = "1";
    private TextView panduanNum;
    private TextView duoxuanNum;
    private TextView danxuanNum;
    private TextView textNum;
    private TextView picNum;
    /**
     * Counts keyed by category string. Null until the server reply arrives.
     */
    private Map<String, String> specialMap;

    private RelativeLayout layoutSingleQuestion;
    private RelativeLayout layoutMultiQuestion;
    private RelativeLayout layoutDecideQuestion;
    private RelativeLayout layoutNoPicQuestion;
    private RelativeLayout layoutPicQuestion;
    public  static final String TAG = "SpecialExerciseListActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_practice_list;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        // The subject must be read before initView, which titles the header, and before initData,
        // which sends it.
        getAtyData();
        initView();
        initData();

    }

    private void getAtyData() {
        if (getIntent() != null) {
            // A missing extra keeps the default subject "1".
            subject = getIntent().getStringExtra("subject") != null ? getIntent().getStringExtra("subject") : "1";
        }
    }

    private void initData() {
        // The reply reaches handler asynchronously, and this screen shows no spinner while
        // waiting.
        AnswerServer.getInstance().mySpecial(subject, TAG, handler);
    }

    private void initView() {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        // Switches the shared header to its general layout before the title is set.
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        if (subject.equals("1")) {
            headControlPanel.setMiddleTitle("科目一专项练习");
        } else if (subject.equals("4")) {
            headControlPanel.setMiddleTitle("科目四专项练习");
        } else {
            headControlPanel.setMiddleTitle("专项练习");
        }
        panduanNum = (TextView) findViewById(R.id.tv_panduanNum);
        duoxuanNum = (TextView) findViewById(R.id.tv_duoxuanNum);
        danxuanNum = (TextView) findViewById(R.id.tv_danxuanNum);
        textNum = (TextView) findViewById(R.id.tv_textNum);
        picNum = (TextView) findViewById(R.id.tv_picNum);

        layoutSingleQuestion = (RelativeLayout) findViewById(R.id.layoutSingleQuestion);
        layoutMultiQuestion = (RelativeLayout) findViewById(R.id.layoutMultiQuestion);
        layoutDecideQuestion = (RelativeLayout) findViewById(R.id.layoutDecideQuestion);
        layoutNoPicQuestion = (RelativeLayout) findViewById(R.id.layoutNoPicQuestion);
        layoutPicQuestion = (RelativeLayout) findViewById(R.id.layoutPicQuestion);

        layoutSingleQuestion.setOnClickListener(this);
        layoutMultiQuestion.setOnClickListener(this);
        layoutDecideQuestion.setOnClickListener(this);
        layoutNoPicQuestion.setOnClickListener(this);
        layoutPicQuestion.setOnClickListener(this);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the success code is handled. Any other code leaves the labels showing their
            // layout text.
            switch (msg.what) {
                // A key missing from the map leaves a null text.
                case 100021:
                    specialMap = (Map<String, String>) msg.obj;
                    // Map keys match the questionTypes values sent in onClick, so each count sits
                    // beside the row that opens the same filter.
                    panduanNum.setText(specialMap.get("decideQuestion"));
                    duoxuanNum.setText(specialMap.get("multiQuestion"));
                    danxuanNum.setText(specialMap.get("singleQuestion"));
                    textNum.setText(specialMap.get("noPicQuestion"));
                    picNum.setText(specialMap.get("picQuestion"));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // One intent is built per click, and a view id outside the five cases starts nothing.
        Intent intent = new Intent(this, SpecialExerciseActivity.class);
        switch (v.getId()) {
            case R.id.layoutSingleQuestion:
                // The receiving activity turns this string into either a question-type filter or a
                // picture filter.
                intent.putExtra("questionTypes", "singleQuestion");
                // The subject is passed on so the practice screen fetches and titles the same
                // subject shown here.
                intent.putExtra("subject", subject);
                startActivity(intent);
                break;
            case R.id.layoutMultiQuestion:
                intent.putExtra("questionTypes", "multiQuestion");
                intent.putExtra("subject", subject);
                startActivity(intent);
                break;
            case R.id.layoutDecideQuestion:
                intent.putExtra("questionTypes", "decideQuestion");
                intent.putExtra("subject", subject);
                startActivity(intent);
                break;
            case R.id.layoutNoPicQuestion:
                intent.putExtra("questionTypes", "noPicQuestion");
                intent.putExtra("subject", subject);
                startActivity(intent);
                break;
            case R.id.layoutPicQuestion:
                intent.putExtra("questionTypes", "picQuestion");
                intent.putExtra("subject", subject);
                startActivity(intent);
                break;
        }
    }
}
