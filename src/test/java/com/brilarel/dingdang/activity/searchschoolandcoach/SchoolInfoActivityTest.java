/*
 * Tests the school screen opened with only a school id, the way a paid package order waiting for a
 * coach opens it. A successful load shows a success toast and closes the loading dialog. It fills
 * the header, intro, reviews and coaches, and taps then lead to the coach page, the image pager,
 * the bus lines and the training sites, each with the school's data. If the server no longer has
 * the school, a failure toast appears, the dialog still closes, and the call and site taps start
 * nothing.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.SearchScreens.toastAfter;
import static com.brilarel.dingdang.TestApplication.server;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SchoolInfoActivityTest {

    /** The Intent a paid package order waiting for a coach (MyOrderFragmentPay) opens the school with. */
    private static Intent fromOrder(String agentId) {
        // Only the agentId extra is set, so everything else on the screen must come from the
        // server.
        return new Intent(RuntimeEnvironment.getApplication(), SchoolInfoActivity.class).putExtra("agentId", agentId);
    }

    @Test
    public void theSchoolWithItsCoachesReviewsPicturesBusesAndSites() {
        // A one-element array lets the lambda hand back the opened activity, since a lambda cannot
        // assign a local variable.
        SchoolInfoActivity[] opened = new SchoolInfoActivity[1];
        assertEquals("加载驾校成功", toastAfter(() -> opened[0] = open(SchoolInfoActivity.class, fromOrder("1"))));
        SchoolInfoActivity page = opened[0];
        // The loading dialog must be dismissed once the load ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("叮当驾校", text(page, R.id.tv_jiaxiao_name));
        assertEquals("120+名教练", text(page, R.id.tv_coach_number));
        assertEquals("850+名学员", text(page, R.id.tv_students_number));
        // trim lets the intro carry surrounding whitespace.
        assertEquals("叮当驾校成立于2008年，拥有标准训练场地三处。", text(page, R.id.tv_jiaxiao_jianjie).trim());
        assertEquals("4.6分", text(page, R.id.tv_score));
        assertEquals("2张", text(page, R.id.img_numbers));
        assertEquals(asList("学员乙", "学员甲", "小叮当"), texts((ListView) page.findViewById(R.id.school_evaluate_list), R.id.evaluate_user_name));

        GridView coaches = page.findViewById(R.id.school_coach_list);
        assertEquals(asList("张建国", "李秀英"), texts(coaches, R.id.tv_coach_name));
        click(coaches, 0);
        Intent coach = next(page);
        assertEquals(CoachInfoActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("1", coach.getStringExtra("teacherId"));

        page.findViewById(R.id.school_img).performClick();
        assertEquals(ImagePagerActivity.class.getName(), next(page).getComponent().getClassName());
        page.findViewById(R.id.layout_send_online).performClick();
        Intent buses = next(page);
        assertEquals(JiaXIaoBanCheActivity.class.getName(), buses.getComponent().getClassName());
        assertEquals("1", buses.getStringExtra("agentId"));
        // The sites screen gets both the school id and the loaded school name.
        page.findViewById(R.id.layout_site).performClick();
        Intent sites = next(page);
        assertEquals(SiteActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals("1", sites.getStringExtra("agentId"));
        assertEquals("叮当驾校", sites.getStringExtra("schoolName"));
    }

    @Test
    public void aSchoolTheServerNoLongerHasIsToldAndTheWaitEnds() {
        // Removing school 1 from the server's agents table makes the load fail.
        server.table("agents").remove(server.find("agents", "id", "1"));
        SchoolInfoActivity[] opened = new SchoolInfoActivity[1];
        assertEquals("加载驾校失败", toastAfter(() -> opened[0] = open(SchoolInfoActivity.class, fromOrder("1"))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // with no school there is no number to dial nor name for the sites
        opened[0].findViewById(R.id.call_phone).performClick();
        opened[0].findViewById(R.id.layout_site).performClick();
        // With no school loaded there is no phone number or name to pass on, so neither tap starts
        // an activity and next returns null.
        assertNull(next(opened[0]));
    }
}
