/*
 * Tests the lesson-booking grid reached through CoachInfoActivityTest's helpers. cell(activity,
 * row, column) picks a time slot by row and a day by its offset from today, so column 2 is the
 * date LocalDate.now().plusDays(2). open stores the 加入预约 intent in addToBookings, and reopen
 * builds a fresh screen from it that sees the server's updated state. bookings reads the server's
 * "bookings" table to check what was stored for the logged-in user on a given date.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.MyKebiaoActivity;
import com.brilarel.dingdang.activity.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.brilarel.dingdang.SearchScreens.cell;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static com.brilarel.dingdang.activity.learnrecord.CoachInfoActivityTest.firstCoach;
import static com.brilarel.dingdang.activity.learnrecord.CoachInfoActivityTest.selectCoach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking lessons with coach 1 (张建国; slots 08-09, 09-10, 10-11, 14-15, 15-16, 16-17, one seat each; on
 * leave on the 4th day of the week; the 1st row of the 3rd day booked by another student, the 2nd row of
 * the 2nd day by the user).
 */
@RunWith(RobolectricTestRunner.class)
public class SyllabusActivityTest {

    /**
     * open sets this; reopen depends on it, so reopen is only called after open.
     */
    private Intent addToBookings;

    /** The enrolled user's way to the booking screen: 预约课时 → 选教练 → the coach → 加入预约. */
    private SyllabusActivity open() {
        CoachInfoActivity coach = firstCoach(selectCoach());
        coach.findViewById(R.id.btn_addyuyuelist).performClick();
        addToBookings = shadowOf(coach).getNextStartedActivity();
        return reopen();
    }

    private SyllabusActivity reopen() {
        SyllabusActivity syllabus = Robolectric.buildActivity(SyllabusActivity.class, addToBookings).setup().get();
        ListView grid = syllabus.findViewById(R.id.listView);
        // The grid is filled asynchronously; cells exist only after the adapter is set.
        waitFor(() -> grid.getAdapter() != null);
        return syllabus;
    }

    /**
     * Matches resvDate in the ISO yyyy-MM-dd form that LocalDate.toString gives, and userId "2",
     * which is the id stored when the enrolled phone logs in.
     */
    private static List<JSONObject> bookings(String date) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : server.table("bookings")) {
            if (date.equals(((JSONObject) row).getString("resvDate")) && "2".equals(((JSONObject) row).getString("userId"))) {
                list.add((JSONObject) row);
            }
        }
        return list;
    }

    @Test
    public void bookedSlotsBecomeTakenAndAppearInTheTimetable() {
        SyllabusActivity syllabus = open();
        assertEquals("张建国", text(syllabus, R.id.head_midle_title));
        // Rows 1 and 2 of column 2 are the 09-10 and 10-11 slots two days from today; the header
        // counts the picks, giving "2".
        cell(syllabus, 1, 2).performClick();
        cell(syllabus, 2, 2).performClick();
        assertEquals("2", text(syllabus, R.id.txt_keshi_num));
        syllabus.findViewById(R.id.commit).performClick();
        // The screen finishes only after the server accepts the commit, so the toast and the
        // stored rows are checked after this wait.
        waitFor(syllabus::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // Both picks are stored under the date two days ahead, one row each.
        assertEquals(2, bookings(LocalDate.now().plusDays(2).toString()).size());

        SyllabusActivity again = reopen();
        // Each slot has one seat, so a slot the user just booked reads 约满 and is disabled on a
        // fresh screen.
        assertEquals("约满", cell(again, 1, 2).getText().toString());
        assertFalse(cell(again, 2, 2).isEnabled());

        MyKebiaoActivity timetable = Robolectric.buildActivity(MyKebiaoActivity.class, MyTab.open("我的课表")).setup().get();
        ListView week = timetable.findViewById(R.id.listView);
        waitFor(() -> week.getAdapter() != null);
        // The timetable shows the same two cells as 未学, at the same row and column positions.
        assertEquals("未学", cell(timetable, 1, 2).getText().toString());
        assertEquals("未学", cell(timetable, 2, 2).getText().toString());
    }

    @Test
    public void theWeekShowsFullAndUnavailableSlotsAndAllowsFourADay() {
        SyllabusActivity syllabus = open();
        syllabus.findViewById(R.id.commit).performClick();
        // A commit with nothing selected is refused on the device right away, so no wait is
        // needed.
        assertEquals("您没有选择任何课时", ShadowToast.getTextOfLatestToast());

        // Column 2 row 0 is the other student's booking, column 3 is the coach's day of leave and
        // column 4 is open, as the class comment describes with 1-based days.
        assertEquals("约满", cell(syllabus, 0, 2).getText().toString());
        assertFalse(cell(syllabus, 0, 2).isEnabled());
        assertEquals("不可约", cell(syllabus, 0, 3).getText().toString());
        assertEquals("可约", cell(syllabus, 0, 4).getText().toString());

        for (int row = 0; row < 5; row++) {
            // Five picks on one day: the fifth is refused with a toast, so the count stays 4, row
            // 4 stays 可约 and row 3 stays checked.
            cell(syllabus, row, 4).performClick();
        }
        assertEquals("同一天只能选择4个课时", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(syllabus, R.id.txt_keshi_num));
        assertEquals("可约", cell(syllabus, 4, 4).getText().toString());
        assertTrue(cell(syllabus, 3, 4).isChecked());
    }

    @Test
    public void lessonsBookedEarlierCountInTheFourADay() {
        SyllabusActivity syllabus = open();
        // The user has booked 09-10 on the 2nd day; four more make five.
        for (int row : new int[]{0, 2, 3, 4}) {
            cell(syllabus, row, 1).performClick();
        }
        // The four-a-day limit here is enforced after the commit: 1 earlier booking plus 4 new
        // ones makes 5.
        syllabus.findViewById(R.id.commit).performClick();
        waitFor(() -> "同一天最多只能预约4个课时".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(syllabus.isFinishing());
        // The refused commit stores nothing and leaves the screen open, so only the earlier
        // booking remains for that date.
        assertEquals(1, bookings(LocalDate.now().plusDays(1).toString()).size());
    }
}
