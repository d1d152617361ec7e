/*
 * Shows the user's wrong-answer questions for one subject in a swipeable pager and lets them
 * remove the question on screen. onCreate reads the subject and user id, builds the views, then
 * asks AnswerServer for the list. Results come back as messages to the handler, which passes the
 * same list to the pager adapter and to the jump-to-question popup. The position field is kept in
 * step by page changes and adapter callbacks, and it is shared by the prev/next buttons, the
 * counter text and the delete action. A successful delete triggers a full reload rather than a
 * local removal.
 */
package com.brilarel.dingdang.answer.activity;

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
import com.brilarel.dingdang.answer.http.AnswerServer;
import com.brilarel.dingdang.answer.popupwindow.ItemSelectPopupWindow;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.List;

/**
 * The activity registers itself as the listener for the adapter, pager, study-mode box, buttons
 * and popup list, so every UI event lands in one of the methods below.
 */
public class ErrQuestionActivity extends BaseActivity implements AnswerPagerAdapter.OnDataChangeListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "ErrQuestionActivity";
    private TextView tv_left, tv_right, tv_list, tv_cuotiben;
    private AnswerPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CheckBox tv_studyMode;//学习模式
    /**
     * Index of the question currently shown. It starts at 0 and is updated by onPageSelected and
     * OnDataChange.
     */
    private int position = 0;
    private ItemSelectPopupWindow popupWindow;
    private RelativeLayout rl;
    private int rightNum;
    private int errNum;
    private int unansweredNum;
    /**
     * Null until the first load result arrives, and replaced as a whole on each reload.
     */
    private List<BaseQuestion> questions;
    private List cleanErrQuestion;
    /**
     * Defaults to "1" when the intent carries no subject, and it also picks the header title.
     */
    private String subject = "1";
    private String userId;
    private HeadControlPanel headControlPanel;
    private ProgressWheel progressWheell;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_err_question;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // The order matters: initView reads subject for the title, and getNetworkData shows
        // progressWheell, which initView looks up.
        getIntentData();
        initView();
        getNetworkData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            subject = getIntent().getStringExtra("subject") != null ? getIntent().getStringExtra("subject") : "1";
        }
        // Falls back to "0" when no id is stored in preferences.
        userId = BaseApplication.SharePref.getPref("id", "0");
    }

    private void getNetworkData() {
        // The reply arrives later on handler, and the spinner stays visible until one of the
        // handler cases hides it.
        AnswerServer.getInstance().getByErrQuestion(userId, subject, TAG, handler);
        progressWheell.setVisibility(View.VISIBLE);
    }

    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        progressWheell = (ProgressWheel) findViewById(R.id.progress_wheel);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        if (subject.equals("1")) {
            headControlPanel.setMiddleTitle("科目一错题本");
        } else if (subject.equals("4")) {
            headControlPanel.setMiddleTitle("科目四错题本");
        } else {
            headControlPanel.setMiddleTitle("错题本");
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_list = (TextView) findViewById(R.id.tv_list);
        tv_studyMode = (CheckBox) findViewById(R.id.cb_studyMode);
        tv_cuotiben = (TextView) findViewById(R.id.tv_cuotiben);
        // questions is still null here; the list is handed over later through setPopupData once
        // loading finishes.
        popupWindow = new ItemSelectPopupWindow(ErrQuestionActivity.this, questions);
        popupWindow.setPopupItemClickListener(this);

        pagerAdapter = new AnswerPagerAdapter(mContext);
        pagerAdapter.setOnDataChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tv_studyMode.setOnCheckedChangeListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_list.setOnClickListener(this);
        tv_cuotiben.setOnClickListener(this);
    }

    /**
     * 该方法用在做题的情况下
     */
    @Override
    public void OnDataChange(int position) {
        // Called by the adapter when an answer changes, and it recounts the tallies over the whole
        // list.
        this.position = position;
        getErrorNum();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // For example, the third page of 20 shows "3/20".
        tv_list.setText((position + 1) + "/" + questions.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards the box state to the adapter each time it toggles.
        pagerAdapter.setStudyMode(isChecked);
    }

    private void setBottomView() {
        // This is the same counter as in onPageSelected but it accepts a null list; for example,
        // position 0 with no list shows "1/0".
        tv_list.setText((position + 1) + "/" + (questions == null ? 0 : questions.size()));
        getErrorNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_list:
                popupWindow.showAtLocation((View) findViewById(R.id.rl), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_left:
                // ViewPager clamps out-of-range indexes, so at the first question the page stays
                // put and the toast explains why.
                viewPager.setCurrentItem(position - 1);
                if (position == 0) {
                    ToastUtil.show(mContext, "已经是第一道题了");
                }
                Log.i(TAG, "onClick: 上一题");
                break;
            case R.id.tv_right:
                // The index is clamped at the end too, and the toast fires when position is the
                // last index, e.g. position 9 in a 10-item list.
                viewPager.setCurrentItem(position + 1);
                if (questions != null) {
                    if (questions.size() == position + 1) {
                        ToastUtil.show(mContext, "已经是最后一题了");
                    }
                }
                Log.i(TAG, "onClick: 下一题");
                break;
            case R.id.tv_cuotiben:
                if (questions != null) {
                    if (questions.size() != 0) {
                        // Deletes by the id of the question on screen, turned into a string by
                        // concatenation; the spinner shows until the handler gets the result.
                        AnswerServer.getInstance().deleteErrQuestion(userId, questions.get(position).getId() + "", TAG, handler);
                        progressWheell.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        viewPager.setCurrentItem(position);
        popupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup instead of leaving the screen.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds three counts from scratch on every call. Answer type "1" counts as right, "2" as
     * wrong and "0" as unanswered; any other value is counted in none.
     */
    void getErrorNum() {
        rightNum = 0;
        errNum = 0;
        unansweredNum = 0;
        if (questions != null) {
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
     * Created during field setup on the main thread, so its messages run on the UI thread and may
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100019:
                    progressWheell.setVisibility(View.GONE);
                    // The server result replaces the list, and a null or empty list still goes on
                    // to the adapter and popup after the toast.
                    questions = (List<BaseQuestion>) msg.obj;
                    if (questions == null || questions.size() == 0) {
                        ToastUtil.show(mContext, "错题本是空的,快去做题吧");
                    }
                    pagerAdapter.setData(questions);
                    popupWindow.setPopupData(questions);
                    setBottomView();
                    break;
                case 100020:
                    progressWheell.setVisibility(View.GONE);
                    // Here obj holds the error text, and the screen closes after showing it.
                    ToastUtil.show(mContext, (String) msg.obj);
                    finish();
                    break;
                //删除错题成功后,重新获取数据
                case 100030:
                    progressWheell.setVisibility(View.GONE);
                    // Reloads the whole list from the server so the pager, popup and counter
                    // reflect the removal.
                    getNetworkData();
                    break;
                //删除错题失败handler
                case 100029:
                    progressWheell.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
