/*
 * Runs one practice session over a filtered set of questions. The intent's category string picks a
 * question-type or picture filter, AnswerServer fetches the matching list, and the handler
 * installs it into the pager adapter and the popup index. Page changes and checkbox toggles write
 * per-question flags (collect, add to error book) into the shared questions list at the index held
 * in position. Leaving through the header back button turns the flagged questions into error-book
 * and favorite records and submits them in two requests. The screen then closes once both success
 * messages have arrived.
 */
package com.brilarel.dingdang.answer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.adapter.AnswerPagerAdapter;
import com.brilarel.dingdang.answer.bean.BaseQuestion;
import com.brilarel.dingdang.answer.bean.FavoriteQuestion;
import com.brilarel.dingdang.answer.bean.MyErrQuestion;
import com.brilarel.dingdang.answer.http.AnswerServer;
import com.brilarel.dingdang.answer.popupwindow.ItemSelectPopupWindow;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpecialExerciseActivity extends BaseActivity implements AnswerPagerAdapter.OnDataChangeListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_left;
    private CheckBox tv_studyMode;
    private TextView tv_right;
    private TextView tv_list;
    private CheckBox cbCuoti;
    private TextView right_title;
    private HeadControlPanel headControlPanel;
    private RelativeLayout mHeadSearchAnswerLayout;
    private RelativeLayout mAnswerHeadBack;
    private TextView mAnswerMidleTitle;
    private CheckBox mAnswerShouCang;
    private ItemSelectPopupWindow popupWindow;
    /**
     * Tallies that getErrorNum rebuilds from zero each time it runs.
     */
    private int rightNum;
    private int errNum;
    private int unansweredNum;
    private RelativeLayout rl;
    private ProgressWheel progressWheell;
    private String userId;
    private final String TAG = "SpecialExerciseActivity";
    private List cleanErrQuestion;
    /**
     * Index of the question on screen. Both onPageSelected and OnDataChange write it, and the
     * checkbox listeners read it to decide which question gets the flag.
     */
    private int position = 0;
    private ViewPager viewPager;
    private AnswerPagerAdapter pagerAdapter;
    /**
     * Null until the fetch message arrives, which is why the listeners and submitData test it
     * before use.
     */
    private List<BaseQuestion> questions;
    /**
     * Only one of questionType and picType is set per launch; the other stays empty. For example,
     * "picQuestion" gives questionType "" and picType "1".
     */
    private String subject = "1";
    private String questionType = "";
    private String picType = "";
    private String questionTypes;
    /**
     * Number of upload success messages counted since the last submitData call.
     */
    private int submitTimes = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_practice;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        // Falls back to "0" when no id is stored; the value is later run through Long.parseLong,
        // so it has to be numeric text.
        userId = BaseApplication.SharePref.getPref("id", "0");
        // Order matters: initView picks the title from subject, so the intent is read first.
        // initData shows progressWheell, which initView binds.
        getIntentData();
        initView();
        initData();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            questionTypes = intent.getStringExtra("questionTypes");
            // Maps the five strings the list screen sends. Any other value leaves both filters
            // empty.
            if (questionTypes.equals("singleQuestion")) {
                questionType = "0";
            }else if (questionTypes.equals("multiQuestion")){
                questionType = "1";
            }else if (questionTypes.equals("decideQuestion")){
                questionType = "2";
            }else if (questionTypes.equals("noPicQuestion")){
                picType = "0";
            }else if (questionTypes.equals("picQuestion")){
                picType = "1";
            }
            // A missing subject keeps the same default of "1" as the field.
            subject = getIntent().getStringExtra("subject") != null ? getIntent().getStringExtra("subject") : "1";
        }
    }

    private void initData() {
        // The reply is delivered on handler: 100023 carries the list and 100024 only hides the
        // spinner.
        AnswerServer.getInstance().getSpecialQuestion(subject, questionType,picType,TAG, handler);
        progressWheell.setVisibility(View.VISIBLE);
    }

    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        progressWheell = (ProgressWheel) findViewById(R.id.progress_wheel);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        mHeadSearchAnswerLayout = headControlPanel.getmHeadSearchAnswerLayout();
        //返回键
        mAnswerHeadBack = headControlPanel.getmAnswerHeadBack();
        // 标题
        mAnswerMidleTitle = headControlPanel.getmAnswerMidleTitle();
        //收藏
        mAnswerShouCang = headControlPanel.getmAnswerShouCang();

        if (subject.equals("1")) {
            mAnswerMidleTitle.setText("科目一专项练习");
        } else if (subject.equals("4")) {
            mAnswerMidleTitle.setText("科目四专项练习");
        } else {
            mAnswerMidleTitle.setText("专项练习");
        }

        // The listeners set up here index into questions. Until 100023 delivers the list there is
        // no question to mark.
        mAnswerShouCang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (questions != null)
                    questions.get(position).setIsCollect(isChecked);
            }
        });

        mAnswerHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        // The popup is built before any list exists; the handler passes the list in later through
        // setPopupData.
        popupWindow = new ItemSelectPopupWindow(this, questions);
        popupWindow.setPopupItemClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_list = (TextView) findViewById(R.id.tv_list);
        tv_studyMode = (CheckBox) findViewById(R.id.cb_studyMode);
        cbCuoti = (CheckBox) findViewById(R.id.cb_cuoti);

        pagerAdapter = new AnswerPagerAdapter(mContext);
        //设置数据源时改变


        pagerAdapter.setOnDataChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tv_studyMode.setOnCheckedChangeListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_list.setOnClickListener(this);
        cbCuoti.setOnCheckedChangeListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void OnDataChange(final int position) {
        // Adapter callback carrying the index of the changed question. It syncs the error-book box
        // and auto-advances when the answer type is "1", the value getErrorNum counts as right.
        this.position = position;
        getErrorNum();
        cbCuoti.setChecked(questions.get(position).getIsJoinError());
        if (questions.get(position).getAnswerType().equals("1")) {
            // Uses the final parameter, not the field. From index 4 of 10 the pager moves to 5
            // after 500 ms; from index 9 it stays put.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (position != questions.size() - 1)
                        viewPager.setCurrentItem(position + 1);
                }
            }, 500);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // The counter is 1-based, so index 0 of 20 questions shows "1/20".
        tv_list.setText((position + 1) + "/" + questions.size());
        // position is updated first, so when setChecked fires the checkbox listeners, they write
        // the same flag back onto the newly shown question rather than the previous one.
        cbCuoti.setChecked(questions.get(position).getIsJoinError());
        mAnswerShouCang.setChecked(questions.get(position).getIsCollect());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves two checkboxes, told apart by view id.
        switch (buttonView.getId()) {
            case R.id.cb_cuoti:
                if (questions != null)
                    questions.get(position).setIsJoinError(isChecked);
                break;
            case R.id.cb_studyMode:
                pagerAdapter.setStudyMode(isChecked);
                break;
        }
    }



    private void setBottomView() {
        // Shows the counter as soon as the list loads, before any page has been selected.
        tv_list.setText((position + 1) + "/" + questions.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_list:
                popupWindow.showAtLocation((View) findViewById(R.id.rl), Gravity.BOTTOM
                        , 0, 0);
                break;
            case R.id.tv_left:
                // ViewPager keeps the index in range, so on the first question nothing moves and
                // the toast shows.
                viewPager.setCurrentItem(position - 1);
                if (position == 0)
                    ToastUtil.show(mContext,"已经是第一道题了");
                Log.i(TAG, "onClick: 上一题");
                break;
            case R.id.tv_right:
                viewPager.setCurrentItem(position + 1);
                // The last question is the one where size equals position + 1, e.g. index 19 of
                // 20.
                if (questions!=null&&questions.size()==position+1)
                    ToastUtil.show(mContext,"已经是最后一题了");
                Log.i(TAG, "onClick: 下一题");
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows in the popup line up one-to-one with pager pages.
        viewPager.setCurrentItem(position);
        popupWindow.dismiss();
    }

    //统计对、错、未答题数
    void getErrorNum() {
        // Answer types "1", "2" and "0" count as right, wrong and unanswered; any other value is
        // counted in none of them.
        rightNum = 0;
        errNum = 0;
        unansweredNum = 0;
        if (questions != null)
            for (BaseQuestion bq : questions) {
                if (bq.getAnswerType().equals("1"))
                    rightNum++;
                else if (bq.getAnswerType().equals("2"))
                    errNum++;
                else if (bq.getAnswerType().equals("0"))
                    unansweredNum++;
            }
    }

    @Override
    public void onBackPressed() {
        // A visible popup is dismissed first. Otherwise the screen closes without submitting,
        // unlike the header back button.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    List<MyErrQuestion> getErrQuestion() {
        // Makes one record per question flagged for the error book, stamped with the current time
        // and carrying the question's answer key and given answer.
        List<MyErrQuestion> errBookQuestions = new ArrayList<>();
        for (BaseQuestion bq : questions) {
            if (bq.getIsJoinError()) {
                errBookQuestions.add(new MyErrQuestion(new Date(), Long.parseLong(userId), bq.getId(), bq.getAnswerKey(), bq.getAnswer()));
            }
        }
        return errBookQuestions;
    }

    List<FavoriteQuestion> getFavoriteQuestion() {
        // Makes one record per collected question with the current time and user id. An empty list
        // is still sent.
        List<FavoriteQuestion> favoriteQuestions = new ArrayList<>();
        for (BaseQuestion bq : questions) {
            if (bq.getIsCollect()) {
                favoriteQuestions.add(new FavoriteQuestion(new Date(), Long.parseLong(userId), bq.getId()));
            }
        }
        return favoriteQuestions;
    }

    /**
     * Sends two separate requests. The handler counts both success codes, so the screen closes
     * only when both have completed. Without a question list there is nothing to send.
     */
    void submitData() {
        if (questions == null) {
            finish();
            return;
        }
        // Resetting here means a retry after a failure needs two fresh successes.
        submitTimes = 0;
        progressWheell.setVisibility(View.VISIBLE);
        // Both requests go out together, and their replies can reach the handler in either order.
        AnswerServer.getInstance().submitErrQuestion(getErrQuestion(), TAG, handler);
        AnswerServer.getInstance().submitFavoriteQuestion(getFavoriteQuestion(), TAG, handler);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100023:
                    progressWheell.setVisibility(View.GONE);
                    // After this the list is no longer null, so the flag listeners and submitData
                    // start using it.
                    questions = (List<BaseQuestion>) msg.obj;
                    pagerAdapter.setData(questions);
                    popupWindow.setPopupData(questions);
                    setBottomView();
                    break;
                // The list stays null, so flag toggles are ignored and the header back button just
                // finishes.
                case 100024:
                    progressWheell.setVisibility(View.GONE);
                    break;
                // 错题与收藏都提交完成后再关闭页面
                case 100025:
                case 100027:
                    // 100025 and 100027 are the two upload successes. The screen finishes on the
                    // second one, in either order. A failure (100026 or 100028) leaves the screen
                    // open, and submitData starts the count again.
                    submitTimes++;
                    if (submitTimes == 2) {
                        progressWheell.setVisibility(View.GONE);
                        finish();
                    }
                    break;
                // Hides the spinner only; submitTimes keeps any success already counted until the
                // next submitData resets it.
                case 100026:
                case 100028:
                    progressWheell.setVisibility(View.GONE);
                    break;
            }
        }
    };


}
