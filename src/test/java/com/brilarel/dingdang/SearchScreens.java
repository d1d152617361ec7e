package com.brilarel.dingdang;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SearchCoachActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SearchSchoolActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.TeacherInfoActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.fragment.AgentCoachFragment;
import com.brilarel.dingdang.fragment.CoachAgentFragment;
import com.brilarel.dingdang.fragment.TeacherEvaluateFragment;
import com.brilarel.dingdang.fragment.WholeBuyFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the search and lesson tests share: the app from its start, the screens it opens, what lists show. */
public class SearchScreens {

    /** The main screen of a later start (guide seen). */
    public static MainActivity launch() {
        BaseApplication.SharePref.setPref("is_guide", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen of a later start (guide seen), once the location fix has come in. */
    public static MainActivity start() {
        MainActivity main = launch();
        waitFor(() -> !BaseApplication.SharePref.getPref("latitude", "").isEmpty());
        return main;
    }

    /**
     * Taps a control of the home screen that passes the city on ("cityid"), as a user does once
     * the located city's id has come back, and gives the Intent it started.
     */
    public static Intent tap(MainActivity main, int control) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            main.findViewById(control).performClick();
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0].getStringExtra("cityid") != null;
        });
        return started[0];
    }

    /** The screen an Intent started, set up as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The Intent a screen started last. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The school page of a row of the school list the home screen's 找驾校 opens, once the page
     * shows the school (any page an earlier test left open counts as left).
     */
    public static AgentInfoActivity schoolPage(int row) {
        leavePages();
        SearchSchoolActivity schools = open(SearchSchoolActivity.class, tap(start(), R.id.layout_find_school));
        ListView list = schools.findViewById(R.id.search_school);
        waitFor(() -> list.getAdapter() != null);
        click(list, row);
        AgentInfoActivity page = open(AgentInfoActivity.class, next(schools));
        waitFor(() -> !text(page, R.id.tv_jiaxiao_name).isEmpty());
        return page;
    }

    /**
     * The coach page of a row of the coach list the home screen's 找教练 opens, once the page
     * shows the coach (any page an earlier test left open counts as left).
     */
    public static TeacherInfoActivity coachPage(int row) {
        leavePages();
        SearchCoachActivity coaches = open(SearchCoachActivity.class, tap(start(), R.id.layout_find_coach));
        ListView list = coaches.findViewById(R.id.search_coach);
        waitFor(() -> list.getAdapter() != null);
        click(list, row);
        TeacherInfoActivity page = open(TeacherInfoActivity.class, next(coaches));
        waitFor(() -> !text(page, R.id.tv_coach_name).isEmpty());
        return page;
    }

    /** Taps a tab of a page's tab strip; gives the pager, where the tab pages' views are. */
    public static ViewPager tab(Activity page, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        waitFor(() -> true);
        return page.findViewById(R.id.viewPager);
    }

    /** The text a TextView under a screen or view shows. */
    public static String text(Object screenOrView, int id) {
        View view = screenOrView instanceof Activity ? ((Activity) screenOrView).findViewById(id) : ((View) screenOrView).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The follow of school 1 (type "1") or coach 1 (type "0") by user 1 that the stand-in holds, or null. */
    public static JSONObject follow(String type) {
        for (Object row : server.table("follows")) {
            JSONObject follow = (JSONObject) row;
            if ("1".equals(follow.getString("userId")) && "1".equals(follow.getString("targetId")) && type.equals(follow.getString("type"))) {
                return follow;
            }
        }
        return null;
    }

    /** Does something and gives the text of the toast it leads to. */
    public static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A row of a list or grid, as its adapter shows it. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of one view in each row of a list or grid, as its adapter shows the rows. */
    public static List<String> texts(AdapterView<?> list, int textView) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            texts.add(((TextView) (textView == 0 ? row : row.findViewById(textView))).getText().toString());
        }
        return texts;
    }

    /** Clicks a row of a list or grid. */
    public static void click(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The cell of a week grid (booking, timetable): a slot (row) on a day of the week (0 = the first). */
    public static CheckBox cell(Activity screen, int row, int day) {
        int[] days = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.tv_name5, R.id.tv_name6, R.id.tv_name7};
        return row((ListView) screen.findViewById(R.id.listView), row).findViewById(days[day]);
    }

    /**
     * Pulls a list down far enough to refresh, as a finger does; the layout then shows its spinner.
     * Its listener is called at the end of the spinner's view animation, which Robolectric does not
     * play, so that call is made here.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 620, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(layout.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forgets the tab views the school and coach pages keep in static fields, as those pages do
     * when they are left, so that the next test's pages build their own.
     */
    public static void leavePages() {
        for (java.lang.ref.WeakReference<View> view : java.util.Arrays.asList(WholeBuyFragment.mRootView,
                AgentCoachFragment.mRootView, CoachAgentFragment.mRootView, TeacherEvaluateFragment.mRootView)) {
            if (view != null) {
                view.clear();
            }
        }
    }
}
