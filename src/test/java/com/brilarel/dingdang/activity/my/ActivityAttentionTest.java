/*
 * Tests the follows screen reached through the 我的 menu. open() checks the row's target, builds
 * ActivityAttention and waits until both the schools list and the coaches list have adapters.
 * clearAll taps the header's right button, confirms the SweetAlert dialog and waits until both
 * adapters are null. Every controller made by open() is recorded in the static opened list, so
 * that @After can take any screen still alive through pause, stop and destroy before the next
 * test.
 */
package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.TeacherInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.logIn;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My follows: the enrolled user follows school 1 (叮当驾校) and coach 1 (张建国). */
@RunWith(RobolectricTestRunner.class)
public class ActivityAttentionTest {

    /**
     * The list is static so the static open() can add to it. It holds each controller until
     * destroy() runs and then is emptied.
     */
    private static final List<ActivityController<ActivityAttention>> opened = new ArrayList<>();

    /** Ends the screens as the system would, so the next test starts without them. */
    @After
    public void destroy() {
        for (ActivityController<ActivityAttention> controller : opened) {
            // This skips screens a test has already destroyed itself, as the back-key test does
            // with its first screen.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    private static ActivityController<ActivityAttention> open() {
        Intent intent = MyTab.open("我的关注");
        // This checks that the row leads to ActivityAttention before the activity is built from
        // the Intent.
        assertEquals(ActivityAttention.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityAttention> controller = Robolectric.buildActivity(ActivityAttention.class, intent).setup();
        opened.add(controller);
        // Both lists load after a server reply. An adapter on each list is the sign that the
        // follows have arrived.
        waitFor(() -> list(controller.get(), R.id.search_school).getAdapter() != null
                && list(controller.get(), R.id.search_coach).getAdapter() != null);
        return controller;
    }

    private static ListView list(ActivityAttention follows, int id) {
        return follows.findViewById(id);
    }

    /** 清空 and its confirmation; waits for both tabs to reload. */
    private static void clearAll(ActivityAttention follows) {
        follows.findViewById(R.id.head_right_Layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The cleared state is both adapters set back to null, not adapters with zero rows.
        waitFor(() -> list(follows, R.id.search_school).getAdapter() == null
                && list(follows, R.id.search_coach).getAdapter() == null);
    }

    @Test
    public void theFollowedSchoolsAndCoachesLeadToTheirPagesAndAreClearedTogether() {
        logIn("13800000002");
        ActivityAttention follows = open().get();
        ListView schools = list(follows, R.id.search_school);
        ListView coaches = list(follows, R.id.search_coach);
        assertEquals(1, schools.getAdapter().getCount());
        assertEquals("叮当驾校", text(row(schools, 0), R.id.tv_jiaxiao_name));
        // The row shows the school's distance formatted with three decimals and "km".
        assertEquals("3.389km", text(row(schools, 0), R.id.distance));
        assertEquals(1, coaches.getAdapter().getCount());
        assertEquals("张建国", text(row(coaches, 0), R.id.tv_coach_name));

        // The row view is passed as null, so only the position drives the click. The started
        // Intent must carry the school id in "agentId".
        schools.performItemClick(null, 0, 0);
        Intent school = shadowOf(follows).getNextStartedActivity();
        assertEquals(AgentInfoActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("1", school.getStringExtra("agentId"));
        coaches.performItemClick(null, 0, 0);
        Intent coach = shadowOf(follows).getNextStartedActivity();
        assertEquals(TeacherInfoActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("1", coach.getStringExtra("teacherId"));

        clearAll(follows);
        assertEquals("取消所有关注成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the server has no follows record left for userId "2".
        assertNull(server.find("follows", "userId", "2"));
    }

    @Test
    public void comingBackAfterTheBackKeyShowsAndClearsTheFollowsAgain() {
        logIn("13800000002");
        ActivityController<ActivityAttention> first = open();
        // Pressing back and then destroying the screen stands for leaving it. The second open()
        // must load the follows again into a new screen.
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ActivityAttention again = open().get();
        assertEquals("张建国", text(row(list(again, R.id.search_coach), 0), R.id.tv_coach_name));
        clearAll(again);
        assertEquals("取消所有关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondFollowsScreenOpenedOverTheFirstClearsItsOwnLists() {
        logIn("13800000002");
        // The first screen stays alive under the second. clearAll waits on the second screen's own
        // lists, so clearing there must update those lists.
        open();
        ActivityAttention again = open().get();
        clearAll(again);
        assertEquals("取消所有关注成功", ShadowToast.getTextOfLatestToast());
    }
}
