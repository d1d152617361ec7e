/*
 * Covers the path from a subject's 选教练 button to the coach list, the coach's page and the
 * all-reviews screen, and also the page opened directly with a teacherId extra. The static helpers
 * selectCoach and firstCoach chain the activities by building each one from the Intent that
 * shadowOf(...).getNextStartedActivity() recorded on the previous one, and SyllabusActivityTest
 * reuses them. Assertions rest on the seeded server data, and each value that arrives over the
 * network is read only after waitFor sees it.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.MyTab;
import com.brilarel.dingdang.activity.searchschoolandcoach.JiaXIaoBanCheActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SiteActivity;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.like.LikeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.logIn;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a coach for a subject of the learning record, the coach's page and all the coach's reviews. */
@RunWith(RobolectricTestRunner.class)
public class CoachInfoActivityTest {

    /** Logs the enrolled user in and goes 我的 → 预约课时 → 科目二 选教练; gives the coach list screen. */
    static SelectCoachActivity selectCoach() {
        // This phone's user is the enrolled one whose learning record lists 科目二 in row 1.
        logIn("13800000002");
        ActivityRecord record = Robolectric.buildActivity(ActivityRecord.class, MyTab.open("预约课时")).setup().get();
        ListView subjects = record.findViewById(R.id.list_my_record);
        waitFor(() -> subjects.getAdapter() != null);
        // Clicking row 1's button records the intent that carries subjectsId "11" to the coach
        // list.
        row(subjects, 1).findViewById(R.id.btn_goto_select).performClick();
        return Robolectric.buildActivity(SelectCoachActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
    }

    /** Taps the first coach of the list; gives the coach's page. */
    static CoachInfoActivity firstCoach(SelectCoachActivity select) {
        ListView coaches = select.findViewById(R.id.search_coach);
        waitFor(() -> coaches.getAdapter() != null);
        // performItemClick with a null view fires the list's item listener for position 0 without
        // needing the row view.
        coaches.performItemClick(null, 0, 0);
        CoachInfoActivity coach = Robolectric.buildActivity(CoachInfoActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // The name is filled from a later response, so waiting for it makes sure the fields the
        // caller checks have loaded.
        waitFor(() -> text(coach, R.id.tv_coach_name).length() > 0);
        return coach;
    }

    @Test
    public void theSchoolsCoachesOfTheSubjectLeadToACoachsPageWithItsWaysOn() {
        SelectCoachActivity select = selectCoach();
        ListView coaches = select.findViewById(R.id.search_coach);
        waitFor(() -> coaches.getAdapter() != null);
        // School 1 (the user's) has one coach of 科目二, 3.4 km from the device (北京 39.915, 116.404).
        assertEquals(1, coaches.getAdapter().getCount());
        assertEquals("张建国", text(row(coaches, 0), R.id.tv_coach_name));
        // The distance is shown in km with three decimals, so a change to the device location or
        // to the formatting shows up here.
        assertEquals("3.389km", text(row(coaches, 0), R.id.distance));

        CoachInfoActivity coach = firstCoach(select);
        assertEquals("科目二", text(coach, R.id.tv_subject));
        assertEquals("￥150元/课时", text(coach, R.id.price));
        assertEquals("通过率92%", text(coach, R.id.tv_passingit));
        assertEquals("叮当驾校", text(coach, R.id.tv_jiaxiao_name));
        // Two reviews are listed on the page itself; the all-reviews screen shows the same two.
        assertEquals(2, ((ListView) coach.findViewById(R.id.coach_evaluate_list)).getAdapter().getCount());

        // The user follows this coach: the heart unfollows it.
        LikeButton heart = coach.findViewById(R.id.ibtn_heart);
        assertTrue(heart.isLiked());
        assertEquals("1", text(coach, R.id.tv_attention_number));
        heart.performClick();
        // The counter changes only after the server answers, so the test waits on it before it
        // checks the heart and the toast.
        waitFor(() -> "0".equals(text(coach, R.id.tv_attention_number)));
        assertFalse(heart.isLiked());
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        // After the unfollow, no row with type "0" is left in the server's "follows" table.
        assertNull(server.find("follows", "type", "0"));

        ((GridView) coach.findViewById(R.id.cocah_gridview)).performItemClick(null, 0, 0);
        Intent photos = shadowOf(coach).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
        // Photo addresses are the server base URL plus the file path, so the pager gets absolute
        // URLs.
        assertEquals(server.url() + "/files/coach.png", photos.getStringArrayListExtra("image_urls").get(0));
        coach.findViewById(R.id.layout_site).performClick();
        Intent sites = shadowOf(coach).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), sites.getComponent().getClassName());
        // The site screen receives the school's id as "agentId".
        assertEquals("1", sites.getStringExtra("agentId"));
        coach.findViewById(R.id.layout_send_online).performClick();
        assertEquals(JiaXIaoBanCheActivity.class.getName(), shadowOf(coach).getNextStartedActivity().getComponent().getClassName());
        coach.findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(coach).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with a tel: URI through ACTION_DIAL and does not place
        // the call itself.
        assertEquals("tel:13910000001", dial.getDataString());
    }

    @Test
    public void allReviewsOfTheCoachFilteredByBand() {
        CoachInfoActivity coach = firstCoach(selectCoach());
        coach.findViewById(R.id.check_all).performClick();
        CoachEvaluateAll all = Robolectric.buildActivity(CoachEvaluateAll.class, shadowOf(coach).getNextStartedActivity()).setup().get();
        ListView reviews = all.findViewById(R.id.listView_evaluate_all);
        waitFor(() -> reviews.getAdapter() != null);
        assertEquals(2, reviews.getAdapter().getCount());
        // The overall score and the count of 2 come from the same two reviews listed on the coach
        // page.
        assertEquals("4.5", text(all, R.id.synthesis_score));
        assertEquals("共2人评价", text(all, R.id.evaluate_num));
        assertEquals(3, ((GridView) all.findViewById(R.id.grid_lable)).getAdapter().getCount());

        ((RadioButton) all.findViewById(R.id.evaluate_radioGroup_bad)).setChecked(true);
        // Checking the bad band reloads the list, and none of the two seeded reviews falls in it;
        // checking the good band brings both back.
        waitFor(() -> reviews.getAdapter().getCount() == 0);
        ((RadioButton) all.findViewById(R.id.evaluate_radioGroup__good)).setChecked(true);
        waitFor(() -> reviews.getAdapter().getCount() == 2);
    }

    @Test
    @Config(qualifiers = "de")
    public void allReviewsShowTheScoreOnADeviceWhoseDecimalSeparatorIsAComma() {
        CoachInfoActivity coach = firstCoach(selectCoach());
        coach.findViewById(R.id.check_all).performClick();
        CoachEvaluateAll all = Robolectric.buildActivity(CoachEvaluateAll.class, shadowOf(coach).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ListView) all.findViewById(R.id.listView_evaluate_all)).getAdapter() != null);
        // Under the de qualifier, locale-default number formatting would print a comma, as in
        // "4,5"; the screen must still show "4.5".
        assertEquals("4.5", text(all, R.id.synthesis_score));
    }

    @Test
    public void aCoachThatFailsToLoadLeavesTheButtonsIdle() {
        // No coach has id "99" on the server, so the load fails and only the toast appears.
        CoachInfoActivity coach = Robolectric.buildActivity(CoachInfoActivity.class,
                new Intent().putExtra("teacherId", "99")).setup().get();
        waitFor(() -> "加载教练失败".equals(ShadowToast.getTextOfLatestToast()));
        LikeButton heart = coach.findViewById(R.id.ibtn_heart);
        heart.performClick();
        // Before a coach has loaded, the heart does not stay liked and the site button starts
        // nothing.
        assertFalse(heart.isLiked());
        coach.findViewById(R.id.layout_site).performClick();
        assertNull(shadowOf(coach).getNextStartedActivity());
    }

    @Test
    public void aFollowThatTheServerRefusesPutsTheHeartBack() {
        // A school's coach list (AgentCoachFragment) opens the page with the coach's id for anyone, logged in or not.
        CoachInfoActivity coach = Robolectric.buildActivity(CoachInfoActivity.class,
                new Intent().putExtra("teacherId", "1")).setup().get();
        waitFor(() -> text(coach, R.id.tv_coach_name).length() > 0);
        LikeButton heart = coach.findViewById(R.id.ibtn_heart);
        // No user is logged in here, so the heart starts empty; when the server refuses, the page
        // must undo the toggle the click made and keep the count at 1.
        assertFalse(heart.isLiked());
        heart.performClick();
        waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(heart.isLiked());
        assertEquals("1", text(coach, R.id.tv_attention_number));
    }
}
