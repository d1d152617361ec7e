/*
 * Tests the bus screens reached from a school page and from a coach page. School 1 lists two
 * numbered bus lines, and tapping the second opens its stops with their times. The coach page
 * passes its own school's id, and for school 2 the bus screen only reports that it has no bus
 * data.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.widget.ListView;

import com.brilarel.dingdang.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.coachPage;
import static com.brilarel.dingdang.SearchScreens.leavePages;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.schoolPage;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.SearchScreens.toastAfter;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JiaXIaoBanCheActivityTest {

    @After
    public void leave() {
        leavePages();
    }

    @Test
    public void theSchoolsBusesAndABussStopsWithTheirTimes() {
        AgentInfoActivity page = schoolPage(0);
        page.findViewById(R.id.layout_send_online).performClick();
        // next returns the intent the tap recorded, and open builds the bus screen from it.
        JiaXIaoBanCheActivity buses = open(JiaXIaoBanCheActivity.class, next(page));
        ListView list = buses.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(asList("东直门—望京训练场", "国贸—东直门训练场"), texts(list, R.id.tv_jiaxiaobanche));
        // Lines are numbered from 1, with a dot after the number.
        assertEquals(asList("1.", "2."), texts(list, R.id.tv_jiaxiaobanche_number));

        click(list, 1);
        BanCheXianLuActivity stops = open(BanCheXianLuActivity.class, next(buses));
        ListView stopList = stops.findViewById(R.id.listView);
        waitFor(() -> stopList.getAdapter() != null);
        // Each stop is numbered within its line, and the times are listed in the same order.
        assertEquals(asList("1. 国贸", "2. 东直门训练场"), texts(stopList, R.id.tv_way_name));
        assertEquals(asList("07:20", "08:00"), texts(stopList, R.id.tv_way_time));
    }

    @Test
    public void aSchoolWithoutBusesIsToldSoFromTheCoachPageToo() {
        TeacherInfoActivity page = coachPage(2);
        page.findViewById(R.id.layout_send_online).performClick();
        Intent intent = next(page);
        // The coach page sends its school's id, here "2", rather than an id of its own.
        assertEquals("2", intent.getStringExtra("agentId"));
        // The no-data toast appears while the screen opens, so the opening itself runs inside
        // toastAfter.
        assertEquals("暂无班车数据", toastAfter(() -> open(JiaXIaoBanCheActivity.class, intent)));
    }
}
