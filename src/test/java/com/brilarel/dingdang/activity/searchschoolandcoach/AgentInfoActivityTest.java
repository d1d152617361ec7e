/*
 * Tests the school page: the header fields, the packages, coaches and reviews tabs, dialing,
 * filtering reviews by band, and following. Following is checked against both the on-screen count
 * and the server's follows table. Further tests check that taps made before the school has loaded
 * do nothing, that a logged-out follow opens the login screen, and that a refused follow or
 * unfollow is reported and rolled back. Shared helpers from SearchScreens open pages, read texts
 * and capture toasts, and @After leaves the opened pages after each test.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.follow;
import static com.brilarel.dingdang.SearchScreens.leavePages;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.schoolPage;
import static com.brilarel.dingdang.SearchScreens.tab;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.SearchScreens.toastAfter;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgentInfoActivityTest {

    @After
    public void leave() {
        leavePages();
    }

    /**
     * A follow of school 1 by user 1. Adding it to the server before the user taps makes the
     * server refuse the follow, as the last test relies on.
     */
    private static JSONObject newFollow() {
        return JSONObject.parseObject("{\"userId\": \"1\", \"targetId\": \"1\", \"type\": \"1\"}");
    }

    @Test
    public void theSchoolPageShowsTheSchoolItsPackagesCoachesAndReviews() {
        AgentInfoActivity page = schoolPage(0);
        assertEquals("叮当驾校", text(page, R.id.tv_jiaxiao_name));
        assertEquals("北京市东城区东直门南大街5号", text(page, R.id.school_address));
        assertEquals("120+名教练", text(page, R.id.tv_coach_number));
        assertEquals("850+名学员", text(page, R.id.tv_students_number));
        assertEquals("1", text(page, R.id.tv_attention_number));
        assertEquals("4.6分", text(page, R.id.tv_score));
        assertEquals("2张", text(page, R.id.img_numbers));

        // The three tabs share one ViewPager, so later lookups on the same pager also reach the
        // views of the coaches and reviews tabs.
        ViewPager pager = tab(page, 0);
        ListView packages = pager.findViewById(R.id.search_whole);
        waitFor(() -> packages.getAdapter() != null);
        assertEquals(asList("普通班", "VIP班"), texts(packages, R.id.tv_class_name));

        GridView coaches = tab(page, 1).findViewById(R.id.grid_coach);
        waitFor(() -> coaches.getAdapter() != null);
        assertEquals(asList("张建国", "李秀英"), texts(coaches, R.id.tv_coach_name));
        // Tapping the second coach must open the coach page with teacherId "2".
        click(coaches, 1);
        Intent coach = next(page);
        assertEquals(CoachInfoActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("2", coach.getStringExtra("teacherId"));

        tab(page, 2);
        ListView reviews = pager.findViewById(R.id.listView_evaluate_all);
        waitFor(() -> reviews.getAdapter() != null);
        // The reviews tab shows the combined score, the number of reviews, and the tags with their
        // counts. Review names are listed in the expected order.
        assertEquals("3.7", text(pager, R.id.synthesis_score));
        assertEquals("共3人评价", text(pager, R.id.evaluate_num));
        assertEquals(asList("场地远 1", "准时 1", "耐心 1", "讲解清楚 1"), texts(pager.findViewById(R.id.grid_lable), R.id.txt_lable));
        assertEquals(asList("学员乙", "学员甲", "小叮当"), texts(reviews, R.id.evaluate_user_name));

        page.findViewById(R.id.call_phone).performClick();
        Intent dial = next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the number as a tel: URI and places no call.
        assertEquals("tel:010-64000001", dial.getDataString());
    }

    @Test
    public void theReviewsTabFiltersByBand() {
        AgentInfoActivity page = schoolPage(0);
        ViewPager pager = tab(page, 2);
        ListView reviews = pager.findViewById(R.id.listView_evaluate_all);
        waitFor(() -> reviews.getAdapter() != null);
        // The bands and the expected names are paired by index. The middle band is empty, and
        // "all" comes last to restore the full list.
        int[] bands = {R.id.evaluate_radioGroup__good, R.id.evaluate_radioGroup_middle, R.id.evaluate_radioGroup_bad, R.id.evaluate_radioGroup_all};
        List<?>[] shown = {asList("学员甲", "小叮当"), asList(), asList("学员乙"), asList("学员乙", "学员甲", "小叮当")};
        for (int i = 0; i < bands.length; i++) {
            // Each band swaps in a new adapter. Keeping the old one lets the wait detect the
            // reload even when the new list is empty.
            ListAdapter before = reviews.getAdapter();
            pager.findViewById(bands[i]).performClick();
            waitFor(() -> reviews.getAdapter() != before);
            assertEquals(shown[i], texts(reviews, R.id.evaluate_user_name));
            // The total stays at 3 whichever band is shown, so the filter changes only the list.
            assertEquals("共3人评价", text(pager, R.id.evaluate_num));
        }
    }

    @Test
    public void aLoggedInUserFollowsAndUnfollowsTheSchool() {
        TestApplication.logIn();
        AgentInfoActivity page = schoolPage(0);
        LikeButton heart = page.findViewById(R.id.ibtn_heart);
        assertFalse(heart.isLiked());
        // toastAfter runs the action and returns the latest toast. A follow must also raise the
        // count from 1 to 2 and add a server record for school 1.
        assertEquals("关注成功", toastAfter(heart::performClick));
        assertTrue(heart.isLiked());
        assertEquals("2", text(page, R.id.tv_attention_number));
        assertTrue(follow("1") != null);

        assertEquals("取消关注", toastAfter(heart::performClick));
        assertFalse(heart.isLiked());
        assertEquals("1", text(page, R.id.tv_attention_number));
        assertNull(follow("1"));
    }

    @Test
    public void tapsBeforeTheSchoolHasArrivedDoNothing() {
        TestApplication.logIn();
        AgentInfoActivity page;
        // Holding the server's monitor keeps it from answering until the block ends. All three
        // taps therefore land before the school data exists, and none may start an activity or set
        // the heart.
        synchronized (server) { // the stand-in answers no request until the taps are done
            page = open(AgentInfoActivity.class, new Intent().putExtra("agentId", "1"));
            page.findViewById(R.id.layout_site).performClick();
            page.findViewById(R.id.call_phone).performClick();
            page.findViewById(R.id.ibtn_heart).performClick();
        }
        assertNull(next(page));
        assertFalse(((LikeButton) page.findViewById(R.id.ibtn_heart)).isLiked());
        // Waiting for the school name lets the held request finish before the test ends.
        waitFor(() -> !text(page, R.id.tv_jiaxiao_name).isEmpty());
    }

    @Test
    public void followingWhenLoggedOutOpensTheLogin() {
        AgentInfoActivity page = schoolPage(0);
        LikeButton heart = page.findViewById(R.id.ibtn_heart);
        heart.performClick();
        assertFalse(heart.isLiked());
        // A logged-out tap must open the login screen and change neither the count nor the follows
        // table, which keeps its starting size of 2.
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
        assertEquals("1", text(page, R.id.tv_attention_number));
        assertEquals(2, server.table("follows").size());
    }

    @Test
    public void aFollowOrUnfollowTheServerRefusesIsToldAsSuch() {
        TestApplication.logIn();
        AgentInfoActivity page = schoolPage(0);
        LikeButton heart = page.findViewById(R.id.ibtn_heart);
        // A follow that already exists makes the server refuse. The failure toast appears, the
        // heart stays unliked and the count stays 1.
        server.table("follows").add(newFollow());
        assertEquals("关注失败", toastAfter(heart::performClick));
        assertFalse(heart.isLiked());
        assertEquals("1", text(page, R.id.tv_attention_number));

        // Removing the record lets the follow succeed. Removing it again before unfollowing makes
        // the unfollow fail, so the heart stays liked and the count stays 2.
        server.table("follows").remove(follow("1"));
        assertEquals("关注成功", toastAfter(heart::performClick));
        server.table("follows").remove(follow("1"));
        assertEquals("取消失败", toastAfter(heart::performClick));
        assertTrue(heart.isLiked());
        assertEquals("2", text(page, R.id.tv_attention_number));
    }
}
