/*
 * Tests the bookings list behind 学车评价 in the My tab: row order, status text, the message built
 * from a booking's times and when the review button shows. The list is filled asynchronously from
 * the server, so each test waits for the adapter or a toast before it reads rows. The second test
 * adds an appraisal row before loading, which turns a learned lesson into a reviewed one.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.MyTab;
import com.brilarel.dingdang.activity.order.EvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.logIn;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My bookings (学车评价): the user's booked lessons, newest first, and the review of a learned one. */
@RunWith(RobolectricTestRunner.class)
public class YueyueActivityTest {

    private YueyueActivity open() {
        // Checks the My-tab routing first, so a wrong target fails here.
        Intent intent = MyTab.open("学车评价");
        assertEquals(YueyueActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YueyueActivity.class, intent).setup().get();
    }

    @Test
    public void bookedLessonsWithTheReviewOfALearnedOne() {
        logIn("13800000002");
        YueyueActivity bookings = open();
        ListView list = bookings.findViewById(R.id.list_my_record);
        waitFor(() -> list.getAdapter() != null);

        // This user has four bookings: the coming one tomorrow at 09:00, a cancelled one and two
        // learned ones in rows 2 and 3.
        assertEquals(4, list.getAdapter().getCount());
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals("未学", text(row(list, 0), R.id.status));
        // The message joins the start and end date-times, with dates in ISO form, and the coach's
        // name.
        assertEquals("您在" + tomorrow + " 09:00到" + tomorrow + " 10:00预约了张建国教练的课时。", text(row(list, 0), R.id.txt_license_message));
        // Only a learned lesson offers the review; the coming and cancelled rows hide the button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_goto_evaluate).getVisibility());
        assertEquals("已取消", text(row(list, 1), R.id.status));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_goto_evaluate).getVisibility());
        View learned = row(list, 2);
        assertEquals("已学", text(learned, R.id.status));
        assertEquals(View.VISIBLE, learned.findViewById(R.id.btn_goto_evaluate).getVisibility());

        learned.findViewById(R.id.btn_goto_evaluate).performClick();
        Intent evaluate = shadowOf(bookings).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("1", evaluate.getStringExtra("coachid"));
        // The review carries appraiseId "2"; an appraisal row with that id marks this lesson as
        // reviewed, as the next test shows.
        assertEquals("2", evaluate.getStringExtra("appraiseId"));
    }

    @Test
    public void aReviewedLessonSaysSoAndAUserWithoutLessonsIsAskedToBook() {
        JSONObject review = new JSONObject();
        review.put("appraiseId", "2");
        // Added before login and loading, so the list's single fetch already includes it.
        server.table("appraisals").add(review);
        logIn("13800000002");
        ListView list = open().findViewById(R.id.list_my_record);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("已评价", text(row(list, 2), R.id.status));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.btn_goto_evaluate).getVisibility());
        // Row 3, the other learned lesson, still offers the review, so the reviewed mark applies
        // to one lesson only.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.btn_goto_evaluate).getVisibility());

        // Switching to a user without bookings makes the screen show a toast and leave the adapter
        // null.
        logIn();
        YueyueActivity none = open();
        waitFor(() -> "您还没有学车记录，赶快去选课吧!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) none.findViewById(R.id.list_my_record)).getAdapter());
    }
}
