/*
 * Drives the school search screen under Robolectric, which is reached by tapping the search entry
 * on the start screen. One test checks the city's hot-school grid and a name search, and both lead
 * to the school page. The other test checks that a name with no match empties the result list and
 * shows a toast. Results arrive asynchronously, so each step waits for an adapter to be set before
 * it reads the row texts or the intent the screen starts next.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.start;
import static com.brilarel.dingdang.SearchScreens.tap;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SchoolSearchActivityTest {

    private SchoolSearchActivity screen;

    /**
     * Types the name into the header field and then presses the search layout, the same two steps
     * a user takes. The screen checks the text on that click, so an empty string reaches the
     * empty-input toast.
     */
    private void search(String name) {
        ((EditText) screen.findViewById(R.id.head_school_search)).setText(name);
        screen.findViewById(R.id.head_search_Layout).performClick();
    }

    @Test
    public void theCitysHotSchoolsAndANameSearchLeadToTheSchoolPage() {
        screen = open(SchoolSearchActivity.class, tap(start(), R.id.head_text_search));
        GridView hot = screen.findViewById(R.id.gridView);
        // The grid has no adapter until the hot schools arrive, so an assertion made before this
        // wait would find no rows.
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(asList("平安驾校", "东方驾校", "叮当驾校", "京通驾校", "金盾驾校"), texts(hot, R.id.text));
        click(hot, 0);
        Intent page = next(screen);
        assertEquals(AgentInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("7", page.getStringExtra("agentId"));
        // Choosing a school passes its id as the agentId extra and also stores it in shared
        // preferences, so later screens can read it from either place.
        assertEquals("7", BaseApplication.SharePref.getPref("agentId", ""));

        search("");
        assertEquals("请输入驾校名", ShadowToast.getTextOfLatestToast());
        ListView found = screen.findViewById(R.id.list_select_agent);
        search("东方");
        waitFor(() -> found.getAdapter() != null);
        assertEquals(asList("东方驾校"), texts(found, R.id.tv_jiaxiao_name));
        assertEquals(asList("7.175km"), texts(found, R.id.distance));
        BaseApplication.SharePref.setPref("wholeType", "2"); // as after a coach page was opened from the coach list
        click(found, 0);
        page = next(screen);
        assertEquals("3", page.getStringExtra("agentId"));
        assertEquals("3", BaseApplication.SharePref.getPref("agentId", ""));
        // Opening a school from the search results sets wholeType to "1" and overwrites the "2"
        // set above. That is why the preference had to be set before the click.
        assertEquals("1", BaseApplication.SharePref.getPref("wholeType", ""));
    }

    @Test
    public void aNameNoSchoolOfTheCityBearsIsToldAndClearsTheResults() {
        screen = open(SchoolSearchActivity.class, tap(start(), R.id.head_text_search));
        ListView found = screen.findViewById(R.id.list_select_agent);
        search("驾校");
        waitFor(() -> found.getAdapter() != null);
        // Five matches give a non-empty adapter, so the next search, which matches nothing, shows
        // up as the adapter going back to null.
        assertEquals(5, found.getAdapter().getCount());
        search("燕赵");
        waitFor(() -> found.getAdapter() == null);
        assertEquals("没有查询到符合类型的驾校", ShadowToast.getTextOfLatestToast());
    }
}
