/*
 * Checks the coach page. It covers the header fields, the three pager tabs (packages, the coach's
 * school with its pictures, and reviews), the following and unfollowing of a logged-in user, a
 * coach that fails to load, a page the system recreates, and score formatting under a
 * comma-decimal locale. Each tab loads its data separately, so every test waits on a visible sign
 * of that tab's data before reading it. leavePages runs after each test.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.coachPage;
import static com.brilarel.dingdang.SearchScreens.follow;
import static com.brilarel.dingdang.SearchScreens.leavePages;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.start;
import static com.brilarel.dingdang.SearchScreens.tab;
import static com.brilarel.dingdang.SearchScreens.tap;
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
public class TeacherInfoActivityTest {

    @After
    public void leave() {
        leavePages();
    }

    @Test
    public void theCoachPageShowsTheCoachItsPackagesSchoolAndReviews() {
        TeacherInfoActivity page = coachPage(0);
        assertEquals("张建国", text(page, R.id.tv_coach_name));
        assertEquals("C1", text(page, R.id.tv_license_type));
        assertEquals("叮当驾校", text(page, R.id.agent_name));
        // The follower count starts at 1. The follow test below raises it to 2 and lowers it back.
        assertEquals("1", text(page, R.id.tv_attention_number));
        assertEquals("4.8分", text(page, R.id.score));
        assertEquals("科目二", text(page, R.id.tv_subject));
        assertEquals("驾龄12年", text(page, R.id.drive_age));
        assertEquals("金牌教练", text(page, R.id.grade));

        // The pager that tab returns is reused for the later tabs. Each tab's content arrives on
        // its own, so each one is waited on before its texts are read.
        ViewPager pager = tab(page, 0);
        ListView packages = pager.findViewById(R.id.search_whole);
        waitFor(() -> packages.getAdapter() != null);
        assertEquals(asList("普通班", "VIP班"), texts(packages, R.id.tv_class_name));

        tab(page, 1);
        // The school tab fills its name view once its data has loaded, so a non-empty name marks
        // arrival.
        waitFor(() -> !text(pager, R.id.tv_jiaxiao_name).isEmpty());
        assertEquals("叮当驾校", text(pager, R.id.tv_jiaxiao_name));
        assertEquals("叮当驾校成立于2008年，拥有标准训练场地三处。", text(pager, R.id.tv_jiaxiao_jianjie).trim());
        assertEquals("4.6分", text(pager, R.id.tv_score));
        assertEquals("2张", text(pager, R.id.img_numbers));
        pager.findViewById(R.id.school_img).performClick();
        Intent pictures = next(page);
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        // The "2" picture count shown as text matches the two URLs passed to the image pager.
        assertEquals(2, pictures.getStringArrayListExtra("image_urls").size());

        tab(page, 2);
        ListView reviews = pager.findViewById(R.id.listView_evaluate_all);
        waitFor(() -> reviews.getAdapter() != null);
        assertEquals("4.5", text(pager, R.id.synthesis_score));
        assertEquals("共2人评价", text(pager, R.id.evaluate_num));
        assertEquals(asList("学员甲", "小叮当"), texts(reviews, R.id.evaluate_user_name));
    }

    @Test
    public void aCoachThatFailedToLoadLeavesTheRowsAndTheHeartAlone() {
        // Removing coach 1 from the test server makes the page's load fail. The user is then
        // logged in, so a missing login cannot be what blocks the controls.
        server.table("teachers").remove(server.find("teachers", "id", "1"));
        TestApplication.logIn();
        TeacherInfoActivity page = open(TeacherInfoActivity.class, new Intent().putExtra("teacherId", "1"));
        waitFor(() -> ShadowToast.showedToast("加载教练失败"));
        // Each of the four controls is pressed on a page that has no coach data. None of them may
        // start a screen, and the heart must stay unliked.
        for (int control : new int[] {R.id.layout_site, R.id.layout_send_online, R.id.call_phone, R.id.ibtn_heart}) {
            page.findViewById(control).performClick();
        }
        assertNull(next(page));
        assertFalse(((LikeButton) page.findViewById(R.id.ibtn_heart)).isLiked());
    }

    @Test
    public void aLoggedInUserFollowsAndUnfollowsTheCoach() {
        TestApplication.logIn();
        TeacherInfoActivity page = coachPage(0);
        LikeButton heart = page.findViewById(R.id.ibtn_heart);
        assertFalse(heart.isLiked());
        // Following shows a toast, likes the heart, raises the shown count from 1 to 2 and makes
        // follow("0") find a record. Unfollowing below reverses all three.
        assertEquals("关注成功", toastAfter(heart::performClick));
        assertTrue(heart.isLiked());
        assertEquals("2", text(page, R.id.tv_attention_number));
        assertTrue(follow("0") != null);

        assertEquals("取消关注", toastAfter(heart::performClick));
        assertFalse(heart.isLiked());
        assertEquals("1", text(page, R.id.tv_attention_number));
        assertNull(follow("0"));
    }

    @Test
    public void aCoachPageTheSystemRecreatesLoadsItsSchoolAndReviewsAgain() {
        SearchCoachActivity coaches = open(SearchCoachActivity.class, tap(start(), R.id.layout_find_coach));
        ListView list = coaches.findViewById(R.id.search_coach);
        waitFor(() -> list.getAdapter() != null);
        click(list, 0);
        // The page is built with a controller rather than open so that recreate can be called
        // later. Both the school tab and the review tab load before recreating, so the check runs
        // on a page that already had data.
        ActivityController<TeacherInfoActivity> controller = Robolectric.buildActivity(TeacherInfoActivity.class, next(coaches)).setup();
        ViewPager before = tab(controller.get(), 2);
        waitFor(() -> !text(before, R.id.tv_jiaxiao_name).isEmpty() && !text(before, R.id.evaluate_num).isEmpty());

        // recreate destroys the activity and builds it again, as a configuration change would. The
        // new instance has to fetch its school again, which shows when the name fills in and the
        // picture click still starts the image pager.
        TeacherInfoActivity page = controller.recreate().get();
        ViewPager pager = tab(page, 1);
        waitFor(() -> !text(pager, R.id.tv_jiaxiao_name).isEmpty());
        pager.findViewById(R.id.school_img).performClick();
        assertEquals(ImagePagerActivity.class.getName(), next(page).getComponent().getClassName());
        // Ticking the bad-review filter on the recreated page has to set an adapter with zero
        // rows, which shows that the review data was loaded again and then filtered.
        tab(page, 2);
        ((RadioButton) pager.findViewById(R.id.evaluate_radioGroup_bad)).setChecked(true);
        ListView reviews = pager.findViewById(R.id.listView_evaluate_all);
        waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 0);
    }

    @Test
    @Config(qualifiers = "de")
    public void theReviewScoreShowsOnADeviceWhoseDecimalSeparatorIsAComma() {
        ViewPager pager = tab(coachPage(0), 2);
        waitFor(() -> !text(pager, R.id.evaluate_num).isEmpty());
        assertEquals("4.5", text(pager, R.id.synthesis_score));
    }
}
