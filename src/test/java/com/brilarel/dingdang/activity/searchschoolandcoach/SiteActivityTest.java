/*
 * Checks the training-site list, which can be reached from both the school page and the coach
 * page. It covers the list for a school that has sites, and the toast and empty list for a school
 * without any. The pages come from the schoolPage and coachPage helpers by list position, and
 * leavePages runs after each test.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.widget.ListView;

import com.brilarel.dingdang.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brilarel.dingdang.SearchScreens.coachPage;
import static com.brilarel.dingdang.SearchScreens.leavePages;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.schoolPage;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.SearchScreens.toastAfter;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SiteActivityTest {

    @After
    public void leave() {
        leavePages();
    }

    @Test
    public void theSchoolsTrainingSitesWithTheirDistance() {
        // Takes the school at position 0 of the list. The site screen repeats its name in its
        // header.
        AgentInfoActivity page = schoolPage(0);
        page.findViewById(R.id.layout_site).performClick();
        SiteActivity sites = open(SiteActivity.class, next(page));
        assertEquals("叮当驾校", text(sites, R.id.school_name));
        ListView list = sites.findViewById(R.id.list_site);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(asList("东直门训练场", "望京训练场"), texts(list, R.id.tv_site_name));
        assertEquals(asList("4.1km", "10.1km"), texts(list, R.id.tv_site_distance));
        assertEquals("北京市东城区东直门外大街10号", texts(list, R.id.tv_site_address).get(0));
    }

    @Test
    public void aSchoolWithoutSitesIsToldSoFromTheCoachPageToo() {
        TeacherInfoActivity page = coachPage(2);
        assertEquals("京通驾校", text(page, R.id.agent_name));
        page.findViewById(R.id.layout_site).performClick();
        Intent intent = next(page);
        // The coach page passes its school's id, here "2", so the site screen loads that school's
        // sites.
        assertEquals("2", intent.getStringExtra("agentId"));
        SiteActivity[] sites = new SiteActivity[1];
        // A one-element array lets the lambda hand out the opened activity, because a lambda can
        // only capture effectively final locals. toastAfter returns the toast that opening the
        // screen raised.
        assertEquals("暂时没有查询到练车场地", toastAfter(() -> sites[0] = open(SiteActivity.class, intent)));
        assertNull(((ListView) sites[0].findViewById(R.id.list_site)).getAdapter());
    }
}
