/*
 * Checks the school list opened from the start screen. It covers the rows with their distance, the
 * order under each sort tab, pull to refresh, and opening a school. Two more tests change the
 * location through system properties: one to a city with no schools, which expects a toast and no
 * adapter, and one to an empty city name, which gives a longer list without distances. The show,
 * first and after helpers share the screen and list fields, so show must run first.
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
import static com.brilarel.dingdang.SearchScreens.launch;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.pullToRefresh;
import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.start;
import static com.brilarel.dingdang.SearchScreens.tap;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SearchSchoolActivityTest {

    private SearchSchoolActivity screen;
    private ListView list;

    /**
     * Clears the location properties that the last two tests set, so later tests see the default
     * location again.
     */
    @After
    public void backToTheDefaultLocation() {
        System.clearProperty("dingdang.location.city");
        System.clearProperty("dingdang.location.latitude");
        System.clearProperty("dingdang.location.longitude");
    }

    private void show(Intent intent) {
        screen = open(SearchSchoolActivity.class, intent);
        list = screen.findViewById(R.id.search_school);
    }

    /** The school names of the first list the screen shows. */
    private List<String> first() {
        // Waits only for the first adapter, so it suits the initial load alone. Later loads go
        // through after, which waits for a new adapter object.
        waitFor(() -> list.getAdapter() != null);
        return texts(list, R.id.tv_jiaxiao_name);
    }

    /** Clicks a control and gives the school names of the list that comes back. */
    private List<String> after(View control) {
        // The wait compares adapter identity, so the click has to make the screen install a
        // different adapter object.
        ListAdapter before = list.getAdapter();
        control.performClick();
        waitFor(() -> list.getAdapter() != before);
        return texts(list, R.id.tv_jiaxiao_name);
    }

    @Test
    public void theCitysSchoolsWithTheirDistanceSortedByEachTabRefreshedAndOpened() {
        MainActivity main = start();
        show(tap(main, R.id.layout_find_school));
        assertEquals(asList("叮当驾校", "京通驾校", "东方驾校", "金盾驾校", "平安驾校"), first());
        // The near tab below sorts these distances ascending (1.744, 3.389, 7.175, 8.909, 12.171).
        // That moves the fourth school to the front, and the fifth stays last.
        assertEquals(asList("3.389km", "8.909km", "7.175km", "1.744km", "12.171km"), texts(list, R.id.distance));
        assertEquals(asList("叮当驾校", "金盾驾校", "东方驾校", "京通驾校", "平安驾校"), after(screen.findViewById(R.id.txt_zonghe)));
        assertEquals(asList("金盾驾校", "叮当驾校", "东方驾校", "京通驾校", "平安驾校"), after(screen.findViewById(R.id.txt_near)));
        assertEquals(asList("平安驾校", "东方驾校", "叮当驾校", "京通驾校", "金盾驾校"), after(screen.findViewById(R.id.txt_cheap)));
        assertEquals(asList("东方驾校", "叮当驾校", "金盾驾校", "京通驾校", "平安驾校"), after(screen.findViewById(R.id.txt_high)));

        RefreshLayout refresh = screen.findViewById(R.id.refresh_layout_school);
        ListAdapter sorted = list.getAdapter();
        pullToRefresh(refresh);
        waitFor(() -> list.getAdapter() != sorted);
        assertFalse(refresh.isRefreshing());
        // After the refresh the list is back in the server's order, the same order that first()
        // returned.
        assertEquals(asList("叮当驾校", "京通驾校", "东方驾校", "金盾驾校", "平安驾校"), texts(list, R.id.tv_jiaxiao_name));

        click(list, 2);
        Intent page = next(screen);
        assertEquals(AgentInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("agentId"));
        assertEquals("3", BaseApplication.SharePref.getPref("agentId", ""));
        // Opening a school from this list sets wholeType to "1", replacing the "2" that opening a
        // coach leaves behind.
        assertEquals("1", BaseApplication.SharePref.getPref("wholeType", ""));
    }

    @Test
    public void aCityWithoutSchoolsIsToldSo() {
        System.setProperty("dingdang.location.city", "保定市");
        System.setProperty("dingdang.location.latitude", "38.874");
        System.setProperty("dingdang.location.longitude", "115.464");
        MainActivity main = start();
        show(tap(main, R.id.layout_find_school));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该地区暂时没有驾校", ShadowToast.getTextOfLatestToast());
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void withoutALocatedCityEveryCitysSchoolsAreListedWithoutDistance() {
        // With the city property empty, the start screen shows a toast before any tap, and the
        // wait below depends on that toast. launch is used here instead of start.
        System.setProperty("dingdang.location.city", "");
        MainActivity main = launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        main.findViewById(R.id.layout_find_school).performClick();
        show(next(main));
        // There are seven rows here instead of the five of the located city, and the loop checks
        // that every row hides its distance view.
        assertEquals(7, first().size());
        for (int i = 0; i < 7; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.distance).getVisibility());
        }
    }
}
