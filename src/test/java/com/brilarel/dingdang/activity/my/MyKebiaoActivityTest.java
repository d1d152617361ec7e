/*
 * Tests the timetable opened from 我的课表 for user 13800000002. right() taps the header text, which
 * first enters choose mode and then confirms. chooseTomorrowsLesson marks cell (1, 1) and returns
 * the reason dialog, and cancelWith fills that dialog and submits it. Results are checked on the
 * grid cells through SearchScreens.cell, on the header titles, and on the server's booking record
 * with id "4".
 */
package com.brilarel.dingdang.activity.my;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.cell;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.logIn;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * My timetable: rows are the slots 08-09, 09-10, 10-11, 14-15, 15-16, 16-17, columns the 7 days from the
 * week's first. The enrolled user has learned 09-10 three days ago and 10-11 two days ago, cancelled
 * 14-15 yesterday, and booked 09-10 tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
public class MyKebiaoActivityTest {

    /**
     * An adapter on the grid is the sign that the week's bookings have loaded.
     */
    private MyKebiaoActivity open() {
        logIn("13800000002");
        MyKebiaoActivity timetable = Robolectric.buildActivity(MyKebiaoActivity.class, MyTab.open("我的课表")).setup().get();
        waitFor(() -> grid(timetable).getAdapter() != null);
        return timetable;
    }

    private static ListView grid(MyKebiaoActivity timetable) {
        return timetable.findViewById(R.id.listView);
    }

    /** Taps the header's right text (取消课 / 确定). */
    private static void right(MyKebiaoActivity timetable) {
        timetable.findViewById(R.id.head_right_Layout).performClick();
    }

    /** Chooses tomorrow's 09-10, confirms and gives the reason dialog. */
    private static Dialog chooseTomorrowsLesson(MyKebiaoActivity timetable) {
        right(timetable);
        assertEquals("点击选择要取消的课程", text(timetable, R.id.head_midle_title));
        // The 未学 status asserted in the first test and the booking with id "4" tie cell (1, 1) to
        // tomorrow's booked lesson.
        cell(timetable, 1, 1).performClick();
        assertEquals("已选", cell(timetable, 1, 1).getText().toString());
        right(timetable);
        return ShadowDialog.getLatestDialog();
    }

    private static void cancelWith(Dialog reasonDialog, String reason) {
        ((EditText) reasonDialog.findViewById(R.id.edit_dialog)).setText(reason);
        reasonDialog.findViewById(R.id.edt_dialog_sure).performClick();
    }

    @Test
    public void weekPagesAndCancellingALessonWithAReason() {
        MyKebiaoActivity timetable = open();
        assertEquals("未学", cell(timetable, 1, 1).getText().toString());

        Dialog reason = chooseTomorrowsLesson(timetable);
        // An empty reason is refused with a prompt dialog. Confirming the prompt leads back to the
        // same reason dialog, which is again the latest one.
        cancelWith(reason, "");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请输入取消原因", ((TextView) prompt.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertSame(reason, ShadowDialog.getLatestDialog());
        cancelWith(reason, "工作调班");
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已取消".equals(cell(timetable, 1, 1).getText().toString()));
        // After success the header goes back to 取消课, meaning choose mode has ended.
        assertEquals("取消课", text(timetable, R.id.right_title));
        // Status "2" is what the server holds for a cancelled booking. The third test uses the
        // same value to cancel behind the app's back.
        assertEquals("2", server.find("bookings", "id", "4").getString("status"));
        assertEquals("工作调班", server.find("bookings", "id", "4").getString("cancelReason"));

        // The week before: learned three and two days ago, cancelled yesterday.
        ((ViewPager) timetable.findViewById(R.id.viewpager)).setCurrentItem(498);
        waitFor(() -> "已学".equals(cell(timetable, 1, 4).getText().toString()));
        assertEquals("已学", cell(timetable, 2, 5).getText().toString());
        assertEquals("已取消", cell(timetable, 3, 6).getText().toString());
    }

    @Test
    public void confirmingWithNothingChosenLeavesTheChoiceAlsoAfterACancel() {
        MyKebiaoActivity timetable = open();
        // The latest dialog is recorded so the test can prove that no new dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        // The first tap enters choose mode and the second confirms. With nothing chosen, the
        // screen only leaves choose mode.
        right(timetable);
        right(timetable);
        assertEquals("取消课", text(timetable, R.id.right_title));
        assertSame(before, ShadowDialog.getLatestDialog());

        cancelWith(chooseTomorrowsLesson(timetable), "工作调班");
        waitFor(() -> "已取消".equals(cell(timetable, 1, 1).getText().toString()));
        // This repeats after a real cancel. The earlier choice must not carry over, so confirming
        // again opens no dialog and restores the 我的课表 title.
        Dialog last = ShadowDialog.getLatestDialog();
        right(timetable);
        right(timetable);
        assertEquals("取消课", text(timetable, R.id.right_title));
        assertEquals("我的课表", text(timetable, R.id.head_midle_title));
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCancelTheServerRefusesSaysWhyAndShowsTheWeekAgain() {
        MyKebiaoActivity timetable = open();
        Dialog reason = chooseTomorrowsLesson(timetable);
        // Cancelled meanwhile elsewhere.
        server.find("bookings", "id", "4").put("status", "2");
        cancelWith(reason, "工作调班");
        waitFor(() -> "只能取消还没有学的课程".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the week is shown again, and the cell now reflects the server's 已取消.
        waitFor(() -> "已取消".equals(cell(timetable, 1, 1).getText().toString()));
        assertEquals("取消课", text(timetable, R.id.right_title));
        // The refused cancel stores no reason.
        assertEquals("", server.find("bookings", "id", "4").getString("cancelReason"));
    }
}
