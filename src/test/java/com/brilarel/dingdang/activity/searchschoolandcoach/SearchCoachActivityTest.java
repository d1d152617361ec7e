/*
 * Checks the coach list opened from the start screen. It covers the rows with their distance,
 * school, price and pass rate, the reordering under each of the four sort tabs, pull to refresh,
 * and opening a coach. A second test moves the location to a city without coaches and expects a
 * toast and no adapter. The show and after helpers share the screen and list fields, so show must
 * run before after.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.view.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.pullToRefresh;
import static com.brilarel.dingdang.SearchScreens.start;
import static com.brilarel.dingdang.SearchScreens.tap;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchCoachActivityTest {

    private SearchCoachActivity screen;
    private ListView list;

    /**
     * Removes the location overrides that the empty-city test sets, so any test that runs later in
     * the same process sees the default location again.
     */
    @After
    public void backToTheDefaultLocation() {
        System.clearProperty("dingdang.location.city");
        System.clearProperty("dingdang.location.latitude");
        System.clearProperty("dingdang.location.longitude");
    }

    /**
     * Opens the coach screen with the intent the start screen produced and keeps a reference to
     * its list, which the helpers read.
     */
    private void show(Intent intent) {
        screen = open(SearchCoachActivity.class, intent);
        list = screen.findViewById(R.id.search_coach);
    }

    /** Clicks a control and gives the coach names of the list that comes back. */
    private List<String> after(View control) {
        // Keeps the current adapter object so that the wait ends only when the screen installs a
        // new one. A reload that reused the same adapter instance would never satisfy this wait.
        ListAdapter before = list.getAdapter();
        control.performClick();
        waitFor(() -> list.getAdapter() != before);
        return texts(list, R.id.tv_coach_name);
    }

    @Test
    public void theCitysCoachesWithTheirDistanceSortedByEachTabRefreshedAndOpened() {
        MainActivity main = start();
        show(tap(main, R.id.layout_find_coach));
        waitFor(() -> list.getAdapter() != null);
        assertEquals(asList("张建国", "李秀英", "王海", "赵磊", "陈静"), texts(list, R.id.tv_coach_name));
        // The rows come in the server's order, not in distance order. The near tab below sorts
        // these same values ascending (3.389, 3.389, 7.175, 7.175, 8.909), and each tied pair
        // keeps its original order.
        assertEquals(asList("3.389km", "3.389km", "8.909km", "7.175km", "7.175km"), texts(list, R.id.distance));
        assertEquals(asList("叮当驾校", "叮当驾校", "京通驾校", "东方驾校", "东方驾校"), texts(list, R.id.agent_name));
        assertEquals("￥150起", texts(list, R.id.price).get(0));
        assertEquals("学员通过率:92%", texts(list, R.id.passrate).get(0));
        assertEquals(asList("张建国", "赵磊", "李秀英", "陈静", "王海"), after(screen.findViewById(R.id.txt_zonghe)));
        assertEquals(asList("张建国", "李秀英", "赵磊", "陈静", "王海"), after(screen.findViewById(R.id.txt_near)));
        assertEquals(asList("赵磊", "陈静", "李秀英", "张建国", "王海"), after(screen.findViewById(R.id.txt_cheap)));
        assertEquals(asList("赵磊", "张建国", "陈静", "李秀英", "王海"), after(screen.findViewById(R.id.txt_high)));

        // A pull to refresh reloads the unsorted list, so the names return to the first order
        // shown above, and the spinner has to have stopped.
        RefreshLayout refresh = screen.findViewById(R.id.refresh_layout_coach);
        ListAdapter sorted = list.getAdapter();
        pullToRefresh(refresh);
        waitFor(() -> list.getAdapter() != sorted);
        assertFalse(refresh.isRefreshing());
        assertEquals(asList("张建国", "李秀英", "王海", "赵磊", "陈静"), texts(list, R.id.tv_coach_name));

        click(list, 3);
        Intent page = next(screen);
        assertEquals(TeacherInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("4", page.getStringExtra("teacherId"));
        assertEquals("4", BaseApplication.SharePref.getPref("teacherId", ""));
        // Opening a coach stores teacherId and sets wholeType to "2". The school search test sets
        // this same value by hand to stand in for this step.
        assertEquals("2", BaseApplication.SharePref.getPref("wholeType", ""));
    }

    @Test
    public void aCityWithoutCoachesIsToldSo() {
        // These three properties put the location in a city without coaches. The list never gets
        // an adapter, so the only thing to wait for is the toast.
        System.setProperty("dingdang.location.city", "保定市");
        System.setProperty("dingdang.location.latitude", "38.874");
        System.setProperty("dingdang.location.longitude", "115.464");
        MainActivity main = start();
        show(tap(main, R.id.layout_find_coach));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该地区暂时没有教练", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }
}
