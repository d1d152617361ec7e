/*
 * Runs a timed mock exam: it asks the server for questions, shows them one per page in a
 * ViewPager, and counts down from 45 minutes once they arrive. One Handler receives the question
 * load result, the results of each submission, and the end of the countdown, and it also drives
 * the one-second countdown runnable. Answers reported by the pager adapter are tallied into right,
 * wrong and unanswered counts, and those counts decide what submitting and leaving do. The
 * favorite box and cb_cuoti mirror each question's flags and write or delete rows in the local
 * database. Submitting sends the exam, the error list and the favorites as separate requests, and
 * a retry resends only the parts not yet confirmed.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.adapter.AnswerPagerAdapter;
import com.brilarel.dingdang.answer.bean.BaseQuestion;
import com.brilarel.dingdang.answer.bean.FavoriteQuestion;
import com.brilarel.dingdang.answer.bean.MyErrQuestion;
import com.brilarel.dingdang.answer.bean.MyExam;
import com.brilarel.dingdang.answer.http.AnswerServer;
import com.brilarel.dingdang.answer.popupwindow.ItemSelectPopupWindow;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.db.DB;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Acts as its own listener for page changes, adapter answer reports, both check boxes, clicks and
 * popup item picks, so every callback reads the shared fields position and questions.
 */
public class AnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AnswerPagerAdapter.OnDataChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "AnswerActivity";
    private long mhour;
    private long mmin;
    private long msecond;
    private long mday;
    /**
     * Countdown start in the order {days, hours, minutes, seconds}, passed to setTimes; here it is
     * 45 minutes.
     */
    private long[] times = new long[]{0, 0, 45, 0};
    private HeadControlPanel headControlPanel;
    private RelativeLayout mHeadSearchAnswerLayout;
    private RelativeLayout mAnswerHeadBack;
    private CheckBox mAnswerShouCang;
    private TextView mAnswerMidleTitle;
    private ViewPager viewPager;
    /**
     * Index of the current page. Every callback indexes questions with it, so it must be updated
     * before anything reads the current question.
     */
    private int position = 0;
    private ProgressWheel progress_wheel;
    /**
     * Defaults to "1" and is replaced by the intent extra. It picks the title, is sent with the
     * question request and is passed on to the result screen.
     */
    private String subject = "1";
    /**
     * Null until handler receives the loaded list; callbacks that index it expect it to be set.
     */
    private List<BaseQuestion> questions;
    private AnswerPagerAdapter pagerAdapter;
    private TextView tv_time;
    private CheckBox cb_cuoti;
    private TextView tv_error;
    private TextView tv_tijiao;
    private TextView tv_list;
    private int errNum;
    private int rightNum;

    private final int countdownWhat = 1;
    /**
     * One countdown tick. The first run is posted at once, so 45:00 shows as 44:59 straight away,
     * and after that the runnable reposts itself every 1000 ms. Only minutes and seconds are
     * shown, each padded to two digits: 5 min 7 s becomes "05:07". When all four parts are zero it
     * sends countdownWhat instead of ticking; it still reposts, and handler removes that pending
     * post when it handles the message.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //判断是否到了
            if (msecond == 0 && mmin == 0 && mhour == 0 && mday == 0) {
                Message message = new Message();
                message.what = countdownWhat;
                handler.sendMessage(message);
            } else {
                ComputeTime();
                if (mmin < 10)
                    strTime = "0" + mmin + ":";
                else
                    strTime = mmin + ":";
                if (msecond < 10) strTime = strTime + "0" + msecond;
                else
                    strTime = strTime + msecond;
                tv_time.setText(strTime);
            }
            //继续发送延迟
            handler.postDelayed(this, 1000);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // initAtyData comes first because initView reads subject for the title. The questions are
        // not loaded here; they arrive later through handler.
        initAtyData();
        initView();
        setTimes(times);
        initDialog();
        getNetworkData();
    }


    /**
     * Starts the question load. The reply comes back to handler, which hides the wheel and then
     * either builds the pages or closes the screen.
     */
    private void getNetworkData() {
        DingDangServer.getInstance().getBaseQuestions(subject, TAG, handler);
        progress_wheel.setVisibility(View.VISIBLE);
    }
    private DbManager db;
    private void initAtyData() {
        if (getIntent() != null) {
            subject = getIntent().getStringExtra("subject") != null ? getIntent().getStringExtra("subject") : "1";

        }
        // The stored id defaults to "0"; Long.parseLong throws NumberFormatException if the stored
        // value is not a number.
        userId = Long.parseLong(BaseApplication.SharePref.getPref("id","0"));
        db = DB.getDb();
        // Start of the exam for the duration in getMyExam. It is taken at creation, before the
        // questions load.
        startDate = new Date();
    }

    private SweetAlertDialog dialog;
    /**
     * One shared dialog serves every prompt, and each caller resets its texts and listeners before
     * showing it.
     */
    private void initDialog(){
        dialog = new SweetAlertDialog(this).setTitleText("友情提示");
        dialog.setCancelable(false);
    }
    /**
     * Runs once the questions arrive. The list must be non-null and hold an item at position (0 at
     * first), or get throws IndexOutOfBoundsException. The first page's favorite box is checked
     * when any FavoriteQuestion row exists for that question id, and cb_cuoti follows the question
     * flag. These setChecked calls fire onCheckedChanged whenever the state changes, and that
     * handler saves or deletes the matching row.
     */
    private void initDate() {
        pagerAdapter = new AnswerPagerAdapter(mContext, questions);
        pagerAdapter.setOnDataChangeListener(this);
        // The popup was built in initView with a null list, so it receives the real list here.
        popupWindow.setPopupData(questions);
        try {
            List<FavoriteQuestion> favorites = db.selector(FavoriteQuestion.class).where("questionId", "=", questions.get(position).getId()).findAll();
            if(favorites!=null&&favorites.size()!=0){
                Log.i(TAG, "initDate questionId.size"+favorites.size());
                mAnswerShouCang.setChecked(true);
            }else {
                mAnswerShouCang.setChecked(false);
            }
        } catch (DbException e) {
            e.printStackTrace();
            Log.e(TAG, "initDate"+e.toString());
        }
        cb_cuoti.setChecked(questions.get(position).getIsJoinError());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Finds the views and wires the listeners. The title depends on subject, so this must run
     * after initAtyData. The popup is built while questions is still null.
     */
    private void initView() {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_list = (TextView) findViewById(R.id.tv_list);
        cb_cuoti = (CheckBox) findViewById(R.id.cb_cuoti);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);



        mHeadSearchAnswerLayout = headControlPanel.getmHeadSearchAnswerLayout();
        mAnswerHeadBack = headControlPanel.getmAnswerHeadBack();
        mAnswerMidleTitle = headControlPanel.getmAnswerMidleTitle();
        mAnswerShouCang = headControlPanel.getmAnswerShouCang();

        // Any subject other than "1" or "4" gets the generic title.
        if(subject.equals("1")){
            mAnswerMidleTitle.setText("科目一模拟考试");
        }else if(subject.equals("4")){
            mAnswerMidleTitle.setText("科目四模拟考试");
        }else {
            mAnswerMidleTitle.setText("模拟考试");
        }

        mAnswerHeadBack.setOnClickListener(this);
        mAnswerShouCang.setOnCheckedChangeListener(this);
        popupWindow = new ItemSelectPopupWindow(this,questions);
        tv_list.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        cb_cuoti.setOnCheckedChangeListener(this);
        popupWindow.setPopupItemClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private ItemSelectPopupWindow popupWindow;

    private Date startDate;
    private Date endDate;
    /**
     * Keeps position, the counter text and both boxes in step with the page; for example, page 0
     * of 50 shows "1/50". position is set before the setChecked calls because those can fire
     * onCheckedChanged, which acts on questions.get(position).
     */
    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected position"+position);
        this.position = position;
        tv_list.setText((position+1) + "" + "/" + questions.size());
        cb_cuoti.setChecked(questions.get(position).getIsJoinError());
        try {
            // The favorite box follows the database, not the question flag: any FavoriteQuestion
            // row with this question id checks it.
            List<FavoriteQuestion> favorites = db.selector(FavoriteQuestion.class).where("questionId", "=", questions.get(position).getId()).findAll();
            if(favorites!=null&&favorites.size()!=0){
                mAnswerShouCang.setChecked(true);
                Log.i(TAG, "initDate questionId.size"+favorites.size());
            }else {
                mAnswerShouCang.setChecked(false);
            }
        } catch (DbException e) {
            e.printStackTrace();
            Log.i(TAG, "initDate 错误"+e.toString());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the adapter after an answer, and newPosition becomes the current position. It
     * recounts every answer and shows the fail prompt only when the wrong count equals exactly 11.
     * The prompt therefore appears at the eleventh wrong answer and does not appear at the
     * twelfth.
     */
    @Override
    public void OnDataChange(int newPosition) {
        position = newPosition;
        getErrorNum();
        if (errNum == 11) {
            dialog.setContentText("您已经答错11题,本次考试不及格");
            dialog.setConfirmText("交卷");
            dialog.setCancelText("继续答题");
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    submitExamination();
                    dialog.dismiss();
                }
            });
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            dialog.show();
        }
        tv_error.setText("已错" + errNum + "题");
        // Here both boxes follow the question's own flags, and setChecked fires onCheckedChanged
        // whenever the state differs.
        mAnswerShouCang.setChecked(questions.get(position).getIsCollect());
        cb_cuoti.setChecked(questions.get(position).getIsJoinError());
        // A right answer ("1") moves on after 500 ms. The delayed code reads the field position
        // when it runs, so if the page changed in the meantime it advances from the newer page. On
        // the last page it stays put.
        if (questions.get(position).getAnswerType().equals("1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(AnswerActivity.this.position != questions.size()-1){
                        viewPager.setCurrentItem(AnswerActivity.this.position + 1);
                    }
                }
            }, 500);
        }
    }

    private int unansweredNum;

    /**
     * Recounts from scratch over every question. Answer type "1" counts as right, "2" as wrong and
     * "0" as unanswered; any other value counts in none of them. Example: types 1, 2, 0, 1 give
     * right 2, wrong 1, unanswered 1. It runs only from OnDataChange, so all three counts stay 0
     * until the first answer is reported.
     */
    void getErrorNum() {
        rightNum = 0;
        errNum = 0;
        unansweredNum = 0;
        if(questions!=null) {
            for (BaseQuestion bq : questions) {
                if (bq.getAnswerType().equals("1")) {
                    rightNum++;
                } else if (bq.getAnswerType().equals("2")) {
                    errNum++;
                } else if (bq.getAnswerType().equals("0")) {
                    unansweredNum++;
                }
            }
        }
    }

    /**
     * Needs an array of at least four values, in the order day, hour, minute, second.
     */
    public void setTimes(long[] times) {
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }
    private long userId;
    // The success codes of the parts (exam, error book, favorites) the server has taken.
    private Set<Integer> submitted = new HashSet<Integer>();
    private SweetAlertDialog progressDialog;

    /**
     * Takes one second off with borrowing. Seconds below zero wrap to 59 and take a minute;
     * minutes below zero wrap to 59 and take an hour; hours below zero wrap to 23 and take a day.
     * Example: 1 min 0 s becomes 0 min 59 s.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }


    /**
     * Handles both boxes. Each change sets the question's flag and then mirrors it in the
     * database: checking saves a row for the current question and user, and unchecking deletes
     * rows by question id. Database errors are only logged, and the flag keeps its new value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the questions arrive there is no question to mark.
        if (questions == null) {
            return;
        }
        switch (buttonView.getId()){
            case R.id.cb_shoucang://收藏
                Log.i(TAG, "onCheckedChanged position"+position);
                questions.get(position).setIsCollect(isChecked);
                if(isChecked){
                    FavoriteQuestion favoriteQuestion = new FavoriteQuestion();
                    favoriteQuestion.setAddTime(new Date());
                    favoriteQuestion.setAddUserId(userId);
                    favoriteQuestion.setQuestionId(questions.get(position).getId());
                    try {
                        db.saveOrUpdate(favoriteQuestion);
                        Log.i(TAG, "onCheckedChanged 数据保存成功");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Log.i(TAG, "onCheckedChanged 数据保存失败");
                    }
                }else {
                    try {
                        db.delete(FavoriteQuestion.class, WhereBuilder.b("questionId", "=", questions.get(position).getId()));

                        Log.i(TAG, "onCheckedChanged 数据删除成功");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Log.i(TAG, "onCheckedChanged 数据删除失败");
                    }
                }
                break;
            case R.id.cb_cuoti:
                questions.get(position).setIsJoinError(isChecked);
                if(isChecked){
                    MyErrQuestion errQuestion = new MyErrQuestion();
                    errQuestion.setAddTime(new Date());
                    errQuestion.setAddUserId(userId);
                    // The error row stores the question's answer key as the given answer and its
                    // answer as the right one.
                    errQuestion.setAnswer(questions.get(position).getAnswerKey());
                    errQuestion.setRightAnswer(questions.get(position).getAnswer());
                    errQuestion.setQuestionId(questions.get(position).getId());
                    try {
                        db.saveOrUpdate(errQuestion);
                        Log.i(TAG, "onCheckedChanged 数据添加成功");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Log.i(TAG, "onCheckedChanged 数据添加失败");
                    }
                }else {
                    try {
                        db.delete(MyErrQuestion.class, WhereBuilder.b("questionId", "=", questions.get(position).getId()));
                        Log.i(TAG, "onCheckedChanged 数据删除成功");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Log.i(TAG, "onCheckedChanged 数据删除失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_list:
                // Shows the question list popup at the bottom, anchored to the view with id ll.
                popupWindow.showAtLocation((View) this.findViewById(R.id.ll),
                        Gravity.BOTTOM , 0, 0);
                break;
            case R.id.tv_tijiao:
                // Submit needs at least one answered question. When nothing is left unanswered, it
                // submits at once.
                if (errNum != 0 || rightNum != 0) {
                    if(unansweredNum != 0) {
                        dialog.setContentText("您还有" + unansweredNum + "道题没有作答,确认提交么？")
                                .setCancelText("继续答题")
                                .setConfirmText("我要交卷")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        submitExamination();
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        submitExamination();
                    }
                }else {
                    ToastUtil.show(mContext,"请答题后在提交");
                }
                break;
            case R.id.answer_rl_back:
                backDialogShow();
                break;
        }
    }

    /**
     * With no answers counted, confirm keeps the exam going and cancel leaves without submitting.
     * With any answer counted, confirm submits and cancel keeps going. The counts come from
     * getErrorNum, so they reflect the last answer the adapter reported.
     */
    private void backDialogShow() {
        if (errNum == 0 && rightNum == 0) {
            dialog .setContentText("您还没有作答,请继续考试.")
                    .setConfirmText("继续答题")
                    .setCancelText("放弃考试")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    }).show();
        } else if (errNum != 0 || rightNum != 0) {
            dialog.setContentText("确认要退出并提交答案么").setConfirmText("我要交卷").setCancelText("继续答题")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            submitExamination();
                            dialog.dismiss();
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        viewPager.setCurrentItem(position);
        popupWindow.dismiss();
    }

    @Override
    public void finish() {
        handler.removeCallbacks(runnable);
        super.finish();
        runnable = null;
    }

    @Override
    public void onBackPressed() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (!dialog.isShowing()) {
            backDialogShow();
        } else {
            super.onBackPressed();
        }
    }

    // 试卷
    private MyExam getMyExam() {
        // Builds a new record on each call. Each call also takes a new end time, so the copy that
        // startAty builds for the result screen carries its own finish time and duration.
        MyExam me = new MyExam();
        me.setStartTime(startDate);
        endDate = new Date();
        me.setFinishedTime(endDate);
        // Duration in whole seconds: times 1,500,400 ms apart give 1500.
        me.setFinishedTimeCount((int) ((endDate.getTime() - startDate.getTime()) / 1000));
        // The share of right answers out of 100, cut to a whole number. An empty question list
        // throws ArithmeticException.
        me.setTotalScore(100 * rightNum / questions.size());
        // The finished count is right plus wrong, so unanswered questions are left out.
        me.setFinishedAnswers(rightNum + errNum);
        me.setTotalAnswer(questions.size());
        me.setTestState("1");
        me.setAddTime(endDate);
        // Reads the user id again from preferences, with the same "0" default used for userId.
        me.setAddUserId(Long.parseLong(BaseApplication.SharePref.getPref("id", "0")));
        return me;
    }

    // 获取错误试题集
    List<MyErrQuestion> getErrQuestion() {
        // Builds one error row for each question whose flag is set. It reads the flags on
        // questions, not the database table, and stamps each row with the current time and userId.
        List<MyErrQuestion> errBookQuestions = new ArrayList<MyErrQuestion>();
        for (BaseQuestion bq : questions) {
            if (bq.getIsJoinError()) {
                errBookQuestions.add(new MyErrQuestion(new Date(), userId, bq.getId(), bq.getAnswerKey(), bq.getAnswer()));
            }
        }
        return errBookQuestions;
    }

    // 获取收藏试题集
    List<FavoriteQuestion> getFavoriteQuestion() {
        // Builds one favorite row for each question whose collect flag is set, taken from the
        // in-memory flags rather than the table.
        List<FavoriteQuestion> favoriteQuestions = new ArrayList<FavoriteQuestion>();
        for (BaseQuestion bq : questions) {
            if (bq.getIsCollect()) {
                favoriteQuestions.add(new FavoriteQuestion(new Date(), userId, bq.getId()));
            }
        }
        return favoriteQuestions;
    }

    /**
     * Sends each part whose success code is not yet in submitted, and every reply comes back to
     * handler. The exam request also carries the error list. Each call shows a new progress dialog
     * and stores it in progressDialog, so handler then updates the newest one.
     */
    void submitExamination() {
        // The exam is handed in, so its time no longer runs out.
        handler.removeCallbacks(runnable);
        if (!submitted.contains(100017)) {
            AnswerServer.getInstance().submitExamination(getMyExam(), getErrQuestion(),TAG,handler);
        }
        if (!submitted.contains(100025)) {
            AnswerServer.getInstance().submitErrQuestion(getErrQuestion(),TAG,handler);
        }
        if (!submitted.contains(100027)) {
            AnswerServer.getInstance().submitFavoriteQuestion(getFavoriteQuestion(),TAG,handler);
        }
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在提交试卷...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void startAty(){
        // Opens the result screen with the subject and a freshly built MyExam; the callers then
        // finish this screen.
        Intent intent = new Intent(mContext, ExamEndActicity.class);
        MyExam myExam =getMyExam();
        intent.putExtra("subject", subject);
        intent.putExtra("myExam",myExam);
        startActivity(intent);
    }

    /**
     * Last countdown text written by the runnable.
     */
    String strTime;


    /**
     * Bound to the thread that creates the activity, so server replies are handled on that thread
     * alongside the view updates. The what code chooses the branch.
     */
    public Handler handler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    // Stops the countdown. The dialog offers only submit, with the cancel button
                    // hidden.
                    handler.removeCallbacks(runnable);
                    dialog.setContentText("考试时间已经到了,请提交试卷!").setConfirmText("提交").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            ToastUtil.show(mContext, "正在交卷");
                            submitExamination();
                            dialog.dismiss();
                        }
                    }).showCancelButton(false).show();
                    break;
                case 100015:
                    progress_wheel.setVisibility(View.GONE);
                    // A null list leaves the screen without pages or a countdown. Otherwise the
                    // pages are built and the first tick is posted.
                    questions = (List<BaseQuestion>) msg.obj;
                    if (questions != null) {
                        initDate();
                        //倒计时
                        handler.post(runnable);
                    }
                    break;
                case 100016:
                    // On a failed load the screen shows a toast and closes.
                    progress_wheel.setVisibility(View.GONE);
                    ToastUtil.show(mContext, "获取试题失败,请重新获取");
                    finish();
                    break;
                case 100018:
                case 100026:
                case 100028:
                    // Reached when any one of the three submissions fails. "Complete test" opens
                    // the result screen with a freshly built exam and closes this one. "Resubmit"
                    // runs submitExamination again, which sends the parts not yet taken and
                    // replaces progressDialog with a new dialog.
                    progressDialog.setTitleText("提交失败!").showContentText(false).setCancelText("完成测试").setConfirmText("重新提交").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startAty();
                            finish();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            submitExamination();
                        }
                    }).changeAlertType(SweetAlertDialog.ERROR_TYPE);

                    break;
                case 100017:
                case 100025:
                case 100027:
                    // Keeps one success code per part. submitExamination sends three parts
                    // (exam, error book, favorites), so three codes mean every part was taken.
                    submitted.add(msg.what);
                    // 试卷、错题、收藏三项都提交成功
                    if (submitted.size() == 3) {
                        progressDialog.setTitleText("提交成功!").showContentText(false).showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                startAty();
                                finish();
                            }
                        }).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

}
