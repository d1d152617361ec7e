/*
 * Drives the learning-record screen, opened from the My tab, through Robolectric against the test
 * server's seeded data, and checks each subject row's text and the screen its button starts. Each
 * test logs a user in first, builds the activity with setup() and then waits for the list adapter
 * or a toast. The data arrives asynchronously, so the rows exist only once the adapter is set.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.MyTab;
import com.brilarel.dingdang.activity.order.EvaluateActivity;
import com.brilarel.dingdang.answer.activity.SpecialExerciseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.logIn;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecordTest {

    /**
     * Checks that the My-tab entry really routes to ActivityRecord before building it, so a wiring
     * change fails here instead of as a missing view later.
     */
    private ActivityRecord open() {
        Intent intent = MyTab.open("预约课时");
        assertEquals(ActivityRecord.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityRecord.class, intent).setup().get();
    }

    @Test
    public void anEnrolledUserSeesTheBoughtSubjectsWithLessonsLeftAndGoesOnFromThem() {
        logIn("13800000002");
        ActivityRecord record = open();
        ListView list = record.findViewById(R.id.list_my_record);
        // Loading is asynchronous; calling getCount before the adapter is set would throw a
        // NullPointerException on the null adapter.
        waitFor(() -> list.getAdapter() != null);

        // There is one row per subject: row 0 is the first subject, row 1 is 科目二 and row 2 is the
        // third.
        assertEquals(4, list.getAdapter().getCount());
        View subjectTwo = row(list, 1);
        assertEquals("科目二", text(subjectTwo, R.id.txt_license));
        // 16 lessons, three of them booked (two learned, one coming); the cancelled one is given back.
        assertEquals("场地驾驶技能：倒车入库、侧方停车、坡道定点停车与起步\n还可学习13课时", text(subjectTwo, R.id.txt_license_message));
        assertEquals("选教练", text(subjectTwo, R.id.btn_goto_select));
        subjectTwo.findViewById(R.id.btn_goto_select).performClick();
        Intent choose = shadowOf(record).getNextStartedActivity();
        assertEquals(SelectCoachActivity.class.getName(), choose.getComponent().getClassName());
        // The subject's id goes to the coach list as the string extra "subjectsId";
        // CoachInfoActivityTest.selectCoach builds its screen from this same intent.
        assertEquals("11", choose.getStringExtra("subjectsId"));

        View subjectOne = row(list, 0);
        assertEquals("去学习", text(subjectOne, R.id.btn_goto_select));
        // An unlocked subject whose button reads 去学习 leads to the exercise list instead, with
        // "subject" passed as "1".
        subjectOne.findViewById(R.id.btn_goto_select).performClick();
        Intent learn = shadowOf(record).getNextStartedActivity();
        assertEquals(SpecialExerciseListActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("1", learn.getStringExtra("subject"));
    }

    @Test
    public void aSubjectNotBoughtIsLockedAndAFinishedOneOffersTheReview() {
        // These server edits come before the screen is opened, so its first load already sees
        // them: the order's courseFlag becomes "12" and subject 11 gets only 2 lessons.
        server.find("orders", "id", "1").put("courseFlag", "12");
        server.find("learnSubjects", "dicIds", "11").put("lessons", 2);
        logIn("13800000002");
        ActivityRecord record = open();
        ListView list = record.findViewById(R.id.list_my_record);
        waitFor(() -> list.getAdapter() != null);

        View subjectThree = row(list, 2);
        // Row 2 shows neither the learning block nor the review block.
        assertEquals(View.GONE, subjectThree.findViewById(R.id.layout_learn).getVisibility());
        assertEquals(View.GONE, subjectThree.findViewById(R.id.layout_evaluate).getVisibility());
        View subjectTwo = row(list, 1);
        assertEquals(View.GONE, subjectTwo.findViewById(R.id.layout_learn).getVisibility());
        // With its lessons cut to 2, row 1 swaps the learning block for the review block.
        assertEquals(View.VISIBLE, subjectTwo.findViewById(R.id.layout_evaluate).getVisibility());
        subjectTwo.findViewById(R.id.btn_goto_evaluate).performClick();
        Intent evaluate = shadowOf(record).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The review screen receives the coach's id "1" as "coachid".
        assertEquals("1", evaluate.getStringExtra("coachid"));
    }

    @Test
    public void aUserWithoutASchoolIsAskedToEnrol() {
        // With no phone number, logIn gives a user without a school; the screen answers with a
        // toast and never sets an adapter.
        logIn();
        ActivityRecord record = open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还没有报名驾校，赶快去报名吧!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) record.findViewById(R.id.list_my_record)).getAdapter());
    }
}
