/*
 * Renders each question of a list as a page of a ViewPager and lets the user answer it, either by
 * tapping a radio option or by ticking checkboxes and submitting. Each answer handler writes the
 * chosen option indices into the question's answer key and compares the key with the stored answer
 * string. It sets the answer type to "1" on a match or "2" otherwise, then calls setData. Because
 * getItemPosition returns POSITION_NONE, setData makes the pager rebuild every page, so
 * instantiateItem redraws the question in its answered state before the listener is told the
 * position. Study mode makes instantiateItem show locked options, marks, the correct answer and
 * the analysis even for questions whose answer type is still "0".
 */
package com.brilarel.dingdang.answer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.bean.BaseQuestion;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class AnswerPagerAdapter extends PagerAdapter {
    private static final String TAG = "AnswerPagerAdapter";
    private Context mContext;
    private List<BaseQuestion> questions;
    /**
     * Page most recently reported by setPrimaryItem; null until the pager first calls it.
     */
    private View mCurrentView;
    /**
     * When true, instantiateItem shows answers and analysis for every question, not only answered
     * ones; set through the three-argument constructor or setStudyMode.
     */
    private boolean isStudyMode=false;

    /**
     * Optional and may stay null; called after every answer attempt, once the pages have been
     * rebuilt.
     */
    private OnDataChangeListener mOnDataChangeListener;

    /**
     * Leaves the list null, so getCount returns 0 until setData is called.
     */
    public AnswerPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public AnswerPagerAdapter(Context mContext, List<BaseQuestion> questions) {
        this.questions = questions;
        this.mContext = mContext;
    }

    public AnswerPagerAdapter(Context mContext, List<BaseQuestion> questions, boolean isStudyMode) {
        this.questions = questions;
        this.mContext = mContext;
        this.isStudyMode=isStudyMode;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.mOnDataChangeListener = listener;
    }

    /**
     * The answer handlers also call this with the same list, only to force every page to be
     * rebuilt after a question's state changed.
     */
    public void setData(List<BaseQuestion> questions) {
        this.questions = questions;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Rebuilds all pages so pages already built pick up the new mode.
     */
    public void setStudyMode(boolean isStudyMode){
        this.isStudyMode=isStudyMode;
        this.notifyDataSetChanged();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key is the page view, so removing it undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh layout is inflated on every call and nothing is reused; the position captured by
        // the click handlers stays fixed for the life of this view.
        View view = View.inflate(mContext, R.layout.item_layout_answer, null);
        TextView mTvQuestionType = (TextView) view.findViewById(R.id.tv_questionType);
        TextView mTvSubjectContent = (TextView) view.findViewById(R.id.tv_subjectContent);
        ImageView mIvImage = (ImageView) view.findViewById(R.id.iv_image);
        LinearLayout mRadioLayout = (LinearLayout) view.findViewById(R.id.radio_layout);
        Button mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        TextView mTvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        TextView mTvAnalysis = (TextView) view.findViewById(R.id.tv_analysis);
        final LinearLayout mCheckLayout = (LinearLayout) view.findViewById(R.id.check_layout);
        LinearLayout mAnswerLayout = (LinearLayout) view.findViewById(R.id.answer_layout);
        RadioButton rb1 = (RadioButton) view.findViewById(R.id.bt_option1);
        RadioButton rb2 = (RadioButton) view.findViewById(R.id.bt_option2);
        RadioButton rb3 = (RadioButton) view.findViewById(R.id.bt_option3);
        RadioButton rb4 = (RadioButton) view.findViewById(R.id.bt_option4);
        RadioButton rb5 = (RadioButton) view.findViewById(R.id.bt_option5);
        CheckBox mCheckOption1 = (CheckBox) view.findViewById(R.id.cb_option1);
        CheckBox mCheckOption2 = (CheckBox) view.findViewById(R.id.cb_option2);
        CheckBox mCheckOption3 = (CheckBox) view.findViewById(R.id.cb_option3);
        CheckBox mCheckOption4 = (CheckBox) view.findViewById(R.id.cb_option4);
        CheckBox mCheckOption5 = (CheckBox) view.findViewById(R.id.cb_option5);

        //设置点击事件(单选)
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option indices are zero-based strings, so the first radio button writes "0" and
                // a question whose answer is "0" is marked "1" here. A wrong pick also sets the
                // error flag through setIsJoinError, and a later correct pick changes the type
                // without clearing that flag in this code.
                questions.get(position).setAnswerKey("0");
                if (questions.get(position).getAnswer().equals(questions.get(position).getAnswerKey()))
                    questions.get(position).setAnswerType("1");
                else {
                    questions.get(position).setAnswerType("2");
                    questions.get(position).setIsJoinError(true);
                }
                // Rebuilds every page (see getItemPosition), which locks the options and draws the
                // marks; the listener runs only after that.
                setData(questions);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });
        // Same flow as the first option with index "1"; the remaining buttons write "2", "3" and
        // "4".
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questions.get(position).setAnswerKey("1");
                if (questions.get(position).getAnswer().equals(questions.get(position).getAnswerKey()))
                    questions.get(position).setAnswerType("1");
                else {
                    questions.get(position).setAnswerType("2");
                    questions.get(position).setIsJoinError(true);
                }
                setData(questions);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questions.get(position).setAnswerKey("2");
                if (questions.get(position).getAnswer().equals(questions.get(position).getAnswerKey()))
                    questions.get(position).setAnswerType("1");
                else {
                    questions.get(position).setAnswerType("2");
                    questions.get(position).setIsJoinError(true);
                }
                setData(questions);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questions.get(position).setAnswerKey("3");
                if (questions.get(position).getAnswer().equals(questions.get(position).getAnswerKey()))
                    questions.get(position).setAnswerType("1");
                else {
                    questions.get(position).setAnswerType("2");
                    questions.get(position).setIsJoinError(true);
                }
                setData(questions);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });
        rb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questions.get(position).setAnswerKey("4");
                if (questions.get(position).getAnswer().equals(questions.get(position).getAnswerKey()))
                    questions.get(position).setAnswerType("1");
                else {
                    questions.get(position).setAnswerType("2");
                    questions.get(position).setIsJoinError(true);
                }
                setData(questions);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });

        //设置点击事件(多选)
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answerKey = "";
                // The last child of the checkbox layout is left out of the scan, and each checked
                // box at index i appends "i,". Indices come out in ascending order, so ticking the
                // first and third boxes gives "0,2," and, after trimming, "0,2". A match with
                // getAnswer therefore needs the answer stored in that same ascending,
                // comma-separated form.
                for (int i = 0, size = mCheckLayout.getChildCount() - 1; i < size; i++) {
                    CheckBox btn = (CheckBox) mCheckLayout.getChildAt(i);
                    if (btn.isChecked())
                        answerKey += i + ",";
                }

                // When nothing is ticked, the question goes back to unanswered ("0") and a prompt
                // is shown, but the pages are still rebuilt and the listener is still called
                // below.
                if (answerKey.equals("")) {
                    questions.get(position).setAnswerType("0");
                    ToastUtil.show(mContext, "请选择");
                } else {
                    answerKey = answerKey.substring(0, answerKey.length() - 1);
                    Log.i(TAG, "onClick " + answerKey);
                    questions.get(position).setAnswerKey(answerKey);
                    if (questions.get(position).getAnswer().equals(questions.get(position).getAnswerKey()))
                        questions.get(position).setAnswerType("1");
                    else {
                        questions.get(position).setAnswerType("2");
                        questions.get(position).setIsJoinError(true);
                    }
                }

                setData(questions);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });
        // Rendering reads the question's current state, so a page rebuilt after an answer shows
        // the result.
        BaseQuestion baseQuestion = questions.get(position);
        String[] optionDescArray = baseQuestion.getOptionsRankAndDesc();
        // Type 0 is single choice on radio buttons, 1 is multiple choice on checkboxes and 2 is a
        // judgement question on radio buttons. Any other number shows no options, and a
        // non-numeric type makes parseInt throw.
        switch (Integer.parseInt(baseQuestion.getQuestionType())) {
            case 0:
                mTvQuestionType.setText("(单选)");

                mRadioLayout.setVisibility(View.VISIBLE);
                // Shows and labels as many radio children as there are option descriptions, so the
                // layout needs at least that many children.
                for (int j = 0, k = optionDescArray.length; j < k; j++) {
                    RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(j);
                    radioBtn.setVisibility(View.VISIBLE);
                    radioBtn.setText(optionDescArray[j]);
                    radioBtn.setClickable(true);
                }
                // Outside study mode an unanswered question stops here, and its options stay
                // clickable for answering.
                if (baseQuestion.getAnswerType().equals("0") && !isStudyMode)//做题模式
                    break;
                // From here on the question is shown as finished, and the options are locked so
                // the handlers above can no longer fire.
                for (int j = 0, k = baseQuestion.getOptionsRankAndDesc().length; j < k; j++) {
                    RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(j);
                    radioBtn.setClickable(false);
                }
                // An empty answer key splits into one empty string; the isEmpty check skips it so
                // that no option is marked from it.
                String[] userAnswsers = baseQuestion.getAnswerKey().split(",");
                Log.e(TAG, "setAnswerFlag " + Arrays.toString(userAnswsers));
                for (int j = 0, len = userAnswsers.length; j < len; j++) {
                    if (!userAnswsers[j].isEmpty()) {
                        RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(Integer.parseInt(userAnswsers[j]));
                        radioBtn.setButtonDrawable(R.mipmap.icon_no);
                    }
                }

                // Correct options are marked after the user's picks, so a correctly chosen option
                // ends with the yes icon and only wrong picks keep the no icon.
                String[] rightAnswsers = baseQuestion.getAnswer().split(",");
                Log.e(TAG, "setAnswerFlag " + Arrays.toString(rightAnswsers));
                for (int j = 0, len = rightAnswsers.length; j < len; j++) {
                    RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(Integer.parseInt(rightAnswsers[j]));
                    radioBtn.setButtonDrawable(R.mipmap.icon_yes);
                }

                mAnswerLayout.setVisibility(View.VISIBLE);

                // Turns indices into letters; for example an answer of "1,3" becomes "\tB\tD", and
                // an index outside 0 to 4 adds nothing.
                String answerText = "";
                if (rightAnswsers.length > 0) {
                    for (String answerKey : rightAnswsers) {
                        if (answerKey.equals("0"))
                            answerText += "\tA";
                        else if (answerKey.equals("1"))
                            answerText += "\tB";
                        else if (answerKey.equals("2"))
                            answerText += "\tC";
                        else if (answerKey.equals("3"))
                            answerText += "\tD";
                        else if (answerKey.equals("4"))
                            answerText += "\tE";
                    }
                }
                mTvAnswer.setText("标准答案:" + answerText);
                mTvAnalysis.setText(baseQuestion.getAnalysis());

                break;//单选

            // Same steps as single choice, applied to the checkbox layout.
            case 1:
                mTvQuestionType.setText("(多选)");
                mCheckLayout.setVisibility(View.VISIBLE);
                for (int m = 0, n = optionDescArray.length; m < n; m++) {
                    CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(m);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText(optionDescArray[m]);
                    checkBox.setClickable(true);
                }
                if (baseQuestion.getAnswerType().equals("0") && !isStudyMode)//做题模式
                    break;
                for (int m = 0, n = baseQuestion.getOptionsRankAndDesc().length; m < n; m++) {
                    CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(m);
                    checkBox.setClickable(false);
                }
                // The submit button is hidden once the result is shown, so the selection cannot be
                // submitted again.
                mBtnSubmit.setVisibility(View.GONE);

                String[] answerKeys = baseQuestion.getAnswerKey().split(",");
                Log.e(TAG, "setAnswerFlag " + Arrays.toString(answerKeys));
                for (int m = 0, n = answerKeys.length; m < n; m++) {
                    if (!answerKeys[m].isEmpty()) {
                        CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(Integer.parseInt(answerKeys[m]));
                        checkBox.setButtonDrawable(R.mipmap.icon_no);
                    }
                }

                // Marked after the user's picks for the same reason as in the single-choice case,
                // so correct options end with the yes icon.
                String[] answers = baseQuestion.getAnswer().split(",");
                Log.e(TAG, "setAnswerFlag " + Arrays.toString(answers));
                for (int m = 0, n = answers.length; m < n; m++) {
                    CheckBox checkBox = (CheckBox) mCheckLayout.getChildAt(Integer.parseInt(answers[m]));
                    checkBox.setButtonDrawable(R.mipmap.icon_yes);
                }


                mAnswerLayout.setVisibility(View.VISIBLE);

                String answerStr = "";
                if (answers.length > 0) {
                    for (String answerKey : answers) {
                        if (answerKey.equals("0"))
                            answerStr += "\tA";
                        else if (answerKey.equals("1"))
                            answerStr += "\tB";
                        else if (answerKey.equals("2"))
                            answerStr += "\tC";
                        else if (answerKey.equals("3"))
                            answerStr += "\tD";
                        else if (answerKey.equals("4"))
                            answerStr += "\tE";
                    }
                }
                mTvAnswer.setText("标准答案:" + answerStr);
                mTvAnalysis.setText(baseQuestion.getAnalysis());
                break;

            // Judgement questions reuse the radio layout and the same marking steps as single
            // choice.
            case 2:
                mTvQuestionType.setText("(判断)");

                mRadioLayout.setVisibility(View.VISIBLE);
                for (int i = 0, j = optionDescArray.length; i < j; i++) {
                    RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(i);
                    radioBtn.setVisibility(View.VISIBLE);
                    radioBtn.setText(optionDescArray[i]);
                    radioBtn.setClickable(true);
                }

                if (baseQuestion.getAnswerType().equals("0") && !isStudyMode)//做题模式
                    break;
                for (int i = 0, j = baseQuestion.getOptionsRankAndDesc().length; i < j; i++) {
                    RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(i);
                    radioBtn.setClickable(false);
                }

                String[] userAnswers = baseQuestion.getAnswerKey().split(",");
                Log.e(TAG, "setAnswerFlag " + Arrays.toString(userAnswers));
                for (int i = 0, j = userAnswers.length; i < j; i++) {
                    if (!userAnswers[i].isEmpty()) {
                        RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(Integer.parseInt(userAnswers[i]));
                        radioBtn.setButtonDrawable(R.mipmap.icon_no);
                    }
                }
                String[] flags = baseQuestion.getAnswer().split(",");
                Log.e(TAG, "setAnswerFlag " + Arrays.toString(flags));
                for (int i = 0, j = flags.length; i < j; i++) {
                    RadioButton radioBtn = (RadioButton) mRadioLayout.getChildAt(Integer.parseInt(flags[i]));
                    radioBtn.setButtonDrawable(R.mipmap.icon_yes);
                }

                mAnswerLayout.setVisibility(View.VISIBLE);

                String anwser = "";
                if (flags.length > 0) {
                    for (String temp : flags) {
                        if (temp.equals("0"))
                            anwser += "\tA";
                        else if (temp.equals("1"))
                            anwser += "\tB";
                        else if (temp.equals("2"))
                            anwser += "\tC";
                        else if (temp.equals("3"))
                            anwser += "\tD";
                        else if (temp.equals("4"))
                            anwser += "\tE";
                    }
                }
                mTvAnswer.setText("标准答案:" + anwser);
                mTvAnalysis.setText(baseQuestion.getAnalysis());
                break;//判断
        }
        // Questions are numbered from 1 by page position; for example, position 0 puts "\t1.\t"
        // before the text.
        mTvSubjectContent.setText("\t" + (position + 1) + ".\t" + baseQuestion.getSubjectContent());
        // The picture is loaded only when picType is "1"; otherwise the image view keeps its
        // visibility from the layout.
        if (baseQuestion.getPicType().equals("1")) {
            mIvImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(baseQuestion.getPicPath(), mIvImage, BaseApplication.getInstance().getAnswerOptions());
        }

        // The page must be in the container before it is returned as its own key.
        container.addView(view);
        return view;
    }

    /**
     * Receives the page position after each radio tap or submit.
     */
    public interface OnDataChangeListener {
        void OnDataChange(int position);
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged destroy and rebuild all
        // pages, which is how answers and mode changes reach pages already on screen.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page that the pager treats as current, so getPrimaryItem can return it.
        mCurrentView = (View) object;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }
}
