/*
 * Runs the mock exam from the home tile through answering, the answer sheet, submission and the
 * result screen. It checks what lands in the server's myExams, myErrQuestions and
 * favoriteQuestions tables and in the local DB. The answer helper reads each question's correct
 * answer from the server's questions table and taps it or a wrong option. Pages are matched to
 * questions by the "n." prefix of their text. Time is advanced by idling the main looper for set
 * durations, and submitted waits for the progress dialog's success title and returns the Intent of
 * ExamEndActicity.
 */
package com.brilarel.dingdang.answer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.answer.bean.FavoriteQuestion;
import com.brilarel.dingdang.answer.bean.MyErrQuestion;
import com.brilarel.dingdang.answer.bean.MyExam;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.db.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    /** The local database outlives each test's app: every test starts from an empty one, as after a fresh install. */
    @Before
    public void skipTheGuideOnAFreshInstall() throws Exception {
        // Skipping the guide lets the home tile rlmonikaoshi be clicked on the first MainActivity.
        BaseApplication.SharePref.setPref("is_guide", false);
        DB.getDb().delete(FavoriteQuestion.class);
        DB.getDb().delete(MyErrQuestion.class);
    }

    @Test
    public void mockExamFromTheHomeTileToTheScoreAndTime() throws Exception {
        TestApplication.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlmonikaoshi).performClick();
        MoNiKaoShiActivity start = Robolectric.buildActivity(MoNiKaoShiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("小叮当", text(start, R.id.tvName));
        start.findViewById(R.id.btn_kaoshi_start).performClick();
        // Only created, not resumed, so both checkboxes are tapped while the questions are still
        // loading. The test then opens a fully set-up exam, and those early taps must not get in
        // its way.
        AnswerActivity loading = Robolectric.buildActivity(AnswerActivity.class, shadowOf(start).getNextStartedActivity()).create().get();
        loading.findViewById(R.id.cb_shoucang).performClick();
        loading.findViewById(R.id.cb_cuoti).performClick();
        AnswerActivity exam = open(start);
        assertEquals("科目一模拟考试", text(exam, R.id.answer_head_midle_title));
        // A 45:00 countdown that has run under ten seconds reads 44:5x.
        assertTrue(text(exam, R.id.tv_time).startsWith("44:5"));

        View first = page(exam, 0);
        assertEquals("(单选)", ((TextView) first.findViewById(R.id.tv_questionType)).getText().toString());
        // After a right answer the pager moves on after a delay: idling 500 ms brings it to item
        // 1.
        answer(exam, 0, true);
        assertEquals("标准答案:\tB", ((TextView) page(exam, 0).findViewById(R.id.tv_answer)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, pager(exam).getCurrentItem());

        // Question 2 is multiple choice with answer "0,1,2". The wrong key chosen by answer is
        // "0", box A only, which is why the error row below stores answer "0".
        answer(exam, 1, false);
        View multi = page(exam, 1);
        assertEquals("(多选)", ((TextView) multi.findViewById(R.id.tv_questionType)).getText().toString());
        assertEquals("标准答案:\tA\tB\tC", ((TextView) multi.findViewById(R.id.tv_answer)).getText().toString());
        assertTrue(((TextView) multi.findViewById(R.id.tv_analysis)).getText().toString().contains("第四十三条"));
        assertEquals("已错1题", text(exam, R.id.tv_error));
        assertTrue(((CheckBox) exam.findViewById(R.id.cb_cuoti)).isChecked());
        exam.findViewById(R.id.cb_shoucang).performClick();

        exam.findViewById(R.id.tv_list).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View grid = sheet.getContentView();
        // After one right and one wrong answer out of 20, the sheet shows 1 right, 1 wrong and 18
        // unanswered.
        assertEquals("1", ((TextView) grid.findViewById(R.id.tv_yes_num)).getText().toString());
        assertEquals("1", ((TextView) grid.findViewById(R.id.tv_no_num)).getText().toString());
        assertEquals("18", ((TextView) grid.findViewById(R.id.tv_unanswered_num)).getText().toString());
        GridView numbers = grid.findViewById(R.id.gridView);
        // Clicking cell 5 jumps the pager to question 6 and closes the sheet.
        numbers.performItemClick(numbers.getAdapter().getView(5, null, numbers), 5, 5);
        assertFalse(sheet.isShowing());
        assertEquals(5, pager(exam).getCurrentItem());
        assertEquals(View.VISIBLE, page(exam, 5).findViewById(R.id.iv_image).getVisibility());
        answer(exam, 5, true);

        exam.findViewById(R.id.tv_tijiao).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Three questions are answered, so 20 - 3 = 17 remain unanswered in the confirm text.
        assertEquals("您还有17道题没有作答,确认提交么？", confirm.getContentText());
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent end = submitted(exam);

        assertEquals("1", end.getStringExtra("subject"));
        ExamEndActicity result = Robolectric.buildActivity(ExamEndActicity.class, end).setup().get();
        // The score is right answers over total times 100: 2 of 20 gives 10. Likewise 18 of 20
        // gives 90, 15 of 15 gives 100, and 1 of 20 gives 5.
        assertEquals("10", text(result, R.id.tv_grade));
        assertEquals("马路杀手", text(result, R.id.tv_grade_name));
        assertEquals("王小明", text(result, R.id.tv_username));
        assertTrue(text(result, R.id.tv_time).matches("0:\\d+"));

        JSONObject stored = server.find("myExams", "addUserId", "1");
        assertEquals(10, stored.getIntValue("totalScore"));
        // finishedAnswers counts answered questions, right or wrong: 3 here.
        assertEquals(3, stored.getIntValue("finishedAnswers"));
        assertEquals(20, stored.getIntValue("totalAnswer"));
        JSONObject wrong = server.find("myErrQuestions", "addUserId", "1");
        assertEquals("2", wrong.getString("questionId"));
        assertEquals("0", wrong.getString("answer"));
        assertEquals("0,1,2", wrong.getString("rightAnswer"));
        assertEquals("2", server.find("favoriteQuestions", "addUserId", "1").getString("questionId"));
    }

    @Test
    public void theEleventhWrongAnswerBringsTheFailDialogOnce() throws Exception {
        AnswerActivity exam = openFromHome();
        // Kept so the test can prove that ten wrong answers bring no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        answer(exam, 0, false);
        ViewGroup options = page(exam, 0).findViewById(R.id.radio_layout);
        // A wrong pick shows icon_no on the tapped option and icon_yes on the correct one, which
        // is option B for question 1.
        assertEquals(R.mipmap.icon_no, shadowOf(((CompoundButton) options.getChildAt(0)).getButtonDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_yes, shadowOf(((CompoundButton) options.getChildAt(1)).getButtonDrawable()).getCreatedFromResId());
        for (int i = 1; i < 10; i++) {
            answer(exam, i, false);
        }
        assertEquals(before, ShadowDialog.getLatestDialog());
        answer(exam, 10, false);
        SweetAlertDialog fail = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(fail.isShowing());
        assertEquals("您已经答错11题,本次考试不及格", fail.getContentText());
        fail.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(fail.isShowing());
        // The fail dialog appears only at the eleventh error; a twelfth error must not show it
        // again, though the counter keeps rising.
        answer(exam, 11, false);
        assertFalse(fail.isShowing());
        assertEquals("已错12题", text(exam, R.id.tv_error));
    }

    @Test
    public void aFinishedExamIsSubmittedFromTheSubmitButtonAndNinetyPasses() throws Exception {
        AnswerActivity exam = openFromHome();
        for (int i = 0; i < 20; i++) {
            answer(exam, i, i < 18);
        }
        exam.findViewById(R.id.tv_tijiao).performClick();
        ExamEndActicity result = Robolectric.buildActivity(ExamEndActicity.class, submitted(exam)).setup().get();
        assertEquals("90", text(result, R.id.tv_grade));
        assertEquals("叮当车神", text(result, R.id.tv_grade_name));
        assertEquals(90, server.find("myExams", "addUserId", "1").getIntValue("totalScore"));
    }

    @Test
    public void allFifteenRightOfFifteenQuestionsScoreAHundred() throws Exception {
        // Dropping questions 16 to 20 leaves a 15-question exam, so 15 right must still score 100,
        // not 75.
        server.table("questions").removeIf(q -> ((JSONObject) q).getIntValue("id") > 15 && ((JSONObject) q).getIntValue("id") <= 20);
        AnswerActivity exam = openFromHome();
        for (int i = 0; i < 15; i++) {
            answer(exam, i, true);
        }
        exam.findViewById(R.id.tv_tijiao).performClick();
        ExamEndActicity result = Robolectric.buildActivity(ExamEndActicity.class, submitted(exam)).setup().get();
        assertEquals("100", text(result, R.id.tv_grade));
    }

    @Test
    public void afterFortyFiveMinutesTheExamIsSubmitted() throws Exception {
        AnswerActivity exam = openFromHome();
        answer(exam, 0, true);
        Dialog before = ShadowDialog.getLatestDialog();
        // 44 minutes in, the clock reads 00:xx or 01:00 and no dialog has appeared. Two more
        // minutes pass 45:00, which brings the time-up dialog and a clock stuck at 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(44));
        assertTrue(text(exam, R.id.tv_time).matches("0[01]:\\d\\d"));
        assertEquals(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("00:00", text(exam, R.id.tv_time));
        SweetAlertDialog timeUp = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("考试时间已经到了,请提交试卷!", timeUp.getContentText());
        timeUp.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ExamEndActicity result = Robolectric.buildActivity(ExamEndActicity.class, submitted(exam)).setup().get();
        // One right answer of 20 gives 5.
        assertEquals("5", text(result, R.id.tv_grade));
        assertEquals(1, server.find("myExams", "addUserId", "1").getIntValue("finishedAnswers"));
    }

    @Test
    public void aRefusedSubmitCanBeSentAgainUntilItIsTaken() throws Exception {
        AnswerActivity exam = openFromHome();
        answer(exam, 0, true);
        exam.findViewById(R.id.cb_shoucang).performClick();
        JSONObject user = server.find("users", "id", "1");
        JSONObject starred = server.find("questions", "id", "1");
        // Removing user 1 from the server makes every submit request of the first round fail.
        server.table("users").remove(user);
        exam.findViewById(R.id.answer_rl_back).performClick();
        SweetAlertDialog leave = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要退出并提交答案么", leave.getContentText());
        leave.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        for (int round = 0; round < 2; round++) {
            SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            waitFor(() -> "提交失败!".equals(progress.getTitleText()));
            // Lets replies still in flight arrive, so a title that would flip afterwards cannot
            // pass the check too early.
            settle();
            assertEquals("提交失败!", progress.getTitleText());
            if (round == 0) {
                // Now only the favourites are refused: the exam and the error book are taken.
                server.table("users").add(user);
                server.table("questions").remove(starred);
            } else {
                // Round two fails only on the favourite. Restoring the question lets the next
                // confirm succeed.
                server.table("questions").add(starred);
            }
            progress.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        }
        ExamEndActicity result = Robolectric.buildActivity(ExamEndActicity.class, submitted(exam)).setup().get();
        assertEquals("5", text(result, R.id.tv_grade));
        // Only one exam row may exist, so the retries must not send the already accepted exam
        // again.
        assertEquals(1, server.table("myExams").size());
        assertEquals("1", server.find("favoriteQuestions", "addUserId", "1").getString("questionId"));
    }

    @Test
    public void theHomeTileSendsALoggedOutUserToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlmonikaoshi).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStarredQuestionShowsItsStarWhenTheExamIsOpenedAgain() throws Exception {
        AnswerActivity exam = openFromHome();
        CheckBox star = exam.findViewById(R.id.cb_shoucang);
        star.performClick();
        // Starring writes a local FavoriteQuestion for user 1 at once, before any submit.
        assertEquals(1L, DB.getDb().selector(FavoriteQuestion.class).where("questionId", "=", 1).findFirst().getAddUserId());
        exam.findViewById(R.id.answer_rl_back).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(exam.isFinishing());

        AnswerActivity again = openFromHome();
        CheckBox starAgain = again.findViewById(R.id.cb_shoucang);
        // The star is restored from the local DB only for question 1; moving to question 2 must
        // clear it.
        assertTrue(starAgain.isChecked());
        pager(again).setCurrentItem(1);
        assertFalse(starAgain.isChecked());
        answer(again, 1, false);
        MyErrQuestion wrong = DB.getDb().selector(MyErrQuestion.class).where("questionId", "=", 2).findFirst();
        assertEquals("0", wrong.getAnswer());
        assertEquals("0,1,2", wrong.getRightAnswer());
        again.findViewById(R.id.cb_cuoti).performClick();
        // Tapping the error checkbox removes the local error row that the wrong answer just wrote.
        assertNull(DB.getDb().selector(MyErrQuestion.class).where("questionId", "=", 2).findFirst());
        pager(again).setCurrentItem(0);
        assertTrue(starAgain.isChecked());
        starAgain.performClick();
        assertNull(DB.getDb().selector(FavoriteQuestion.class).where("questionId", "=", 1).findFirst());
    }

    /** Logs user 1 in and opens the exam from the home tile and the start screen. */
    private static AnswerActivity openFromHome() {
        // Logs in only when not already logged in, so a test that logged in first keeps its user.
        if (!BaseApplication.SharePref.getPref("Login", false)) {
            TestApplication.logIn();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlmonikaoshi).performClick();
        return open(Robolectric.buildActivity(MoNiKaoShiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
    }

    private static AnswerActivity open(MoNiKaoShiActivity start) {
        start.findViewById(R.id.btn_kaoshi_start).performClick();
        AnswerActivity exam = Robolectric.buildActivity(AnswerActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The questions load asynchronously, and the pager has no adapter until they do.
        waitFor(() -> pager(exam).getAdapter() != null);
        return exam;
    }

    /** Waits for the three submit replies and confirms the success dialog: the Intent of the result screen. */
    private static Intent submitted(AnswerActivity exam) {
        // The latest dialog is the progress dialog, which later changes its title to success;
        // confirming it finishes the exam and starts the result screen.
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "提交成功!".equals(progress.getTitleText()));
        progress.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(exam.isFinishing());
        Intent end = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamEndActicity.class.getName(), end.getComponent().getClassName());
        assertTrue(end.getSerializableExtra("myExam") instanceof MyExam);
        return end;
    }

    /** Lets the replies still on their way arrive. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms give about a second of wall time in which late replies can be
        // delivered and run on the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Goes to question n (0-based) and answers it rightly or wrongly with the seed's answer. */
    private static void answer(AnswerActivity exam, int n, boolean right) {
        pager(exam).setCurrentItem(n);
        shadowOf(Looper.getMainLooper()).idle();
        // Question ids run from 1 in pager order, so item n is id n + 1.
        JSONObject question = server.find("questions", "id", n + 1);
        // The wrong key is "1" when the answer is "0" and "0" otherwise. For a multiple-choice
        // answer such as "0,1,2" it is a strict subset.
        String key = right ? question.getString("answer") : question.getString("answer").equals("0") ? "1" : "0";
        View page = page(exam, n);
        // Type "1" is multiple choice: every box of the key is ticked and then submitted. Any
        // other type answers with a single radio tap.
        if (question.getString("questionType").equals("1")) {
            ViewGroup boxes = page.findViewById(R.id.check_layout);
            for (String k : key.split(",")) {
                boxes.getChildAt(Integer.parseInt(k)).performClick();
            }
            page.findViewById(R.id.btn_submit).performClick();
        } else {
            ((ViewGroup) page.findViewById(R.id.radio_layout)).getChildAt(Integer.parseInt(key)).performClick();
        }
    }

    /** The pager's page of question n (0-based). */
    private static View page(AnswerActivity exam, int n) {
        ViewPager pager = pager(exam);
        // The pager holds only the pages kept around the current item, in no fixed order, so
        // question n is found by its "\tn.\t" text prefix, and the helper fails if that page is
        // not attached.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_subjectContent)).getText().toString().startsWith("\t" + (n + 1) + ".\t")) {
                return page;
            }
        }
        throw new AssertionError("no page " + n);
    }

    private static ViewPager pager(AnswerActivity exam) {
        return exam.findViewById(R.id.viewpager);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
