/*
 * Shows the result of a finished mock exam: the user's avatar and name, the score, a star and rank
 * label chosen by score, and the time taken. onCreate reads the MyExam result and subject from the
 * intent and the stored user info from the app. It then builds the views and fills them in
 * setDate. A button opens the wrong-answer book for the same subject.
 */
package com.brilarel.dingdang.answer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.bean.MyExam;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.ui.HeadControlPanel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExamEndActicity extends BaseActivity implements View.OnClickListener{
    private CircleImageView headportrait;
    private TextView username,gradename,grade,time;
    private ImageView star;
    private Button error,test;
    private HeadControlPanel headControlPanel;
    private String subject = "1";
    /**
     * Passed in as a serializable extra; setDate reads the score and elapsed seconds from it.
     */
    private MyExam myExam;
    private UserInfoBean userInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_end;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        Intent intent=getIntent();
        if (intent!=null){
            myExam=(MyExam)intent.getSerializableExtra("myExam");
            subject = getIntent().getStringExtra("subject") != null ? getIntent().getStringExtra("subject") : "1";
            userInfoBean = BaseApplication.getInstance().getUserInfoByShareP();
        }
        // initView must run first, because setDate writes into the views it looks up.
        initView();
        setDate();
    }
    private void setDate(){
        // The avatar URL comes from preferences and is empty when none is saved.
        ImageLoader.getInstance().displayImage(BaseApplication.SharePref.getPref("avator", ""), headportrait,
                BaseApplication.getInstance().getUserPortraitOptions());
        username.setText(userInfoBean.getRealName());
        // 90 is the cutoff: 90 or above gets the full star and the top label, while 89 gets the
        // empty star and the other label.
        if (myExam.getTotalScore()>=90){
            star.setBackgroundResource(R.mipmap.img_yellow_star1);
            gradename.setText("叮当车神");
        }else {
            star.setBackgroundResource(R.mipmap.img_yellow_star0);
            gradename.setText("马路杀手");
        }
        // Prefixing an empty string calls setText(CharSequence); a bare int would be read as a
        // string resource id. The cast drops any fraction.
        grade.setText(""+(int)myExam.getTotalScore());
        // Splits seconds into minutes and seconds, e.g. 125 gives 2 and 5, shown as "2:05".
        int min = myExam.getFinishedTimeCount() / 60;
        int second = myExam.getFinishedTimeCount() % 60;
        time.setText(min + (second < 10 ? ":0" : ":") + second);
        error=(Button)findViewById(R.id.btn_error1);
        test=(Button)findViewById(R.id.btn_test);
    }
    private void initView(){
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        if (subject.equals("1")) {
            headControlPanel.setMiddleTitle("科目一模拟考试");
        } else if (subject.equals("4")) {
            headControlPanel.setMiddleTitle("科目四模拟考试");
        } else {
            headControlPanel.setMiddleTitle("模拟考试");
        }
        headportrait=(CircleImageView)findViewById(R.id.iv_headportrait);
        username=(TextView)findViewById(R.id.tv_username);
        star=(ImageView)findViewById(R.id.iv_star);
        gradename=(TextView)findViewById(R.id.tv_grade_name);
        grade=(TextView)findViewById(R.id.tv_grade);
        time=(TextView)findViewById(R.id.tv_time);
        error=(Button)findViewById(R.id.btn_error1);
        test=(Button)findViewById(R.id.btn_test);
        error.setOnClickListener(this);
        test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_error1:
                // Passes the subject along so the wrong-answer book opens for the same subject as
                // the exam.
                Intent intent=new Intent(ExamEndActicity.this,ErrQuestionActivity.class);
                intent.putExtra("subject",subject);
                startActivity(intent);
                break;
        }
    }
}
