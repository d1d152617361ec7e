/*
 * Covers buying a package from the package tab of a school or coach page. The path runs through
 * the subject dialog with its check boxes, then the order confirmation, then the payment screen
 * that submitting starts. Tests first edit rows on the shared test server (orders, goods, users),
 * log in, and then go through the static helpers, which chain schoolPage, packageRow, openDialog,
 * confirmation and waitForStarted in that order. Each step waits on a visible sign of loaded data,
 * and saved orders are read back from the server by their virtualSn.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.order.WholeOrderSubmitActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a package: a school's or coach's 预约 tab, the subject dialog, the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class YuyueDialogActivityTest {

    @Test
    public void buyingTheWholePackageOfASchoolMakesAnUnpaidOrderAndOpensPayment() {
        TestApplication.logIn();
        // Package 0 of school 1 with the default choice buys every subject. The stored order's
        // courseFlag is "1234", payStatus is "0" (unpaid), and the price extra is 3800.
        Intent pay = buy("1", 0);

        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The price extra is a float, so it is compared with a small tolerance.
        assertEquals(3800f, pay.getFloatExtra("price", 0), 0.001);
        JSONObject order = server.find("orders", "virtualSn", pay.getStringExtra("vmOrderSn"));
        assertEquals("1", order.getString("userId"));
        assertEquals("0", order.getString("orderType"));
        assertEquals("0", order.getString("payStatus"));
        assertEquals("1", order.getString("orderStatus"));
        assertEquals("1234", order.getString("courseFlag"));
        assertEquals("普通班", order.getString("goodsName"));
    }

    @Test
    public void theSubjectBoxesFollowTheirRulesAndNothingTickedIsRefused() {
        TestApplication.logIn();
        YuyueDialogActivity dialog = openDialog("1", 0);
        // boxes returns check0 to check4 by index. Box 0 starts ticked, and the traces below show
        // it cannot stay ticked together with the others.
        CheckBox[] box = boxes(dialog);
        assertTrue(box[0].isChecked());
        assertTrue(Color.luminance(box[0].getCurrentTextColor()) < 0.5f); // dark on the white sheet

        // Ticking box 3 also ticks boxes 1 and 2 and unticks box 0. Unticking box 1 then clears
        // boxes 1, 2 and 3, so no box stays ticked while a lower box from 1 upward is unticked.
        box[3].performClick();
        assertTrue(box[1].isChecked() && box[2].isChecked() && box[3].isChecked());
        assertFalse(box[0].isChecked());
        box[1].performClick();
        assertFalse(box[1].isChecked() || box[2].isChecked() || box[3].isChecked());
        // Box 1 is ticked again, then ticking box 0 unticks it. Unticking box 0 afterwards leaves
        // no box ticked, which is the state the commit must refuse.
        box[1].performClick();
        box[0].performClick();
        assertFalse(box[1].isChecked());
        box[0].performClick();

        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择要购买的课程", ShadowToast.getTextOfLatestToast());
        // A refused commit starts nothing and leaves the dialog open.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void aSubjectSoldOnlyInThePackageIsNotTickedWithTheNext() {
        // Dropping subjectOnePrice from goods 1 hides the first subject's row. Ticking box 2 then
        // pulls in neither box 0 nor box 1.
        server.find("goods", "id", "1").remove("subjectOnePrice");
        TestApplication.logIn();
        YuyueDialogActivity dialog = openDialog("1", 0);
        CheckBox[] box = boxes(dialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.kemu1).getVisibility());
        box[2].performClick();
        assertFalse(box[0].isChecked() || box[1].isChecked());
        // Ticking box 0 unticks box 2. Ticking box 2 again and committing gives a confirmation
        // priced at 1800.0 for that selection.
        box[0].performClick();
        assertFalse(box[2].isChecked());
        box[2].performClick();
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("￥1800.0", ((TextView) confirmation(dialog).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void boughtSubjectsAreLockedAndOnlyTheOthersCanBeBought() {
        // user 1 already paid for subject one at school 1
        JSONObject paid = JSONObject.parseObject("{\"id\":\"90\",\"userId\":\"1\",\"orderType\":\"0\",\"agentId\":\"1\","
                + "\"goodsId\":\"1\",\"payStatus\":\"1\",\"orderStatus\":\"1\",\"courseFlag\":\"1\",\"virtualSn\":\"VM90\"}");
        // The paid order with courseFlag "1", together with the user's agentId of 1, is what the
        // assertions below expect to lock boxes 0 and 1.
        server.table("orders").add(paid);
        server.find("users", "id", "1").put("agentId", 1L);
        TestApplication.logIn();

        YuyueDialogActivity dialog = openDialog("1", 1);
        CheckBox[] box = boxes(dialog);
        // Boxes 0 and 1 are locked and unticked. Ticking box 3 then pulls in box 2 but not the
        // locked box 1, so the saved order's courseFlag is "23".
        assertFalse(box[0].isEnabled() || box[1].isEnabled() || box[0].isChecked());
        assertTrue(box[2].isEnabled());
        box[3].performClick();
        assertTrue(box[2].isChecked());
        assertFalse(box[1].isChecked());
        dialog.findViewById(R.id.btn_commit).performClick();
        WholeOrderSubmitActivity submit = confirmation(dialog);
        assertEquals("￥4000.0", ((TextView) submit.findViewById(R.id.price)).getText().toString());
        submit.findViewById(R.id.btn_submit).performClick();
        Intent pay = waitForStarted(submit);
        assertEquals("23", server.find("orders", "virtualSn", pay.getStringExtra("vmOrderSn")).getString("courseFlag"));

        // user 2 holds every subject of school 1: nothing is left to buy
        TestApplication.logIn("13800000002");
        // Logging in as the second user switches the session. With every subject already held, the
        // commit button is disabled and its text is replaced.
        YuyueDialogActivity full = openDialog("1", 0);
        View commit = full.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled());
        assertEquals("您已经购买了所有课程", ((TextView) commit).getText().toString());
    }

    @Test
    public void buyingNeedsALoginAndTheSchoolTheUserIsEnrolledAt() {
        // Without a login, the buy button shows a toast and starts the login screen from the page
        // that holds the row, which is the button's context.
        View buy = packageRow(schoolPage("1"), 0).findViewById(R.id.btn_buy_now);
        buy.performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        Activity page = (Activity) buy.getContext();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // user 2 is enrolled at school 1; coach 3 teaches at school 2
        TestApplication.logIn("13800000002");
        // The coach page is built straight from an intent. The buy attempt must end in a toast and
        // start nothing.
        TeacherInfoActivity coach = Robolectric.buildActivity(TeacherInfoActivity.class,
                new Intent().putExtra("teacherId", "3")).setup().get();
        packageRow(coach, 0).findViewById(R.id.btn_buy_now).performClick();
        assertEquals("您已经购买了其他驾校的课程", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(coach).getNextStartedActivity());
    }

    /** The school page as the school list opens it. */
    static AgentInfoActivity schoolPage(String agentId) {
        // setup takes the activity through create, start and resume, so the page begins loading
        // its packages.
        return Robolectric.buildActivity(AgentInfoActivity.class, new Intent().putExtra("agentId", agentId)).setup().get();
    }

    /** A row of the 预约 tab's package list, once the list has arrived. */
    static View packageRow(Activity page, int position) {
        // The list view is looked up on every poll because the package tab may not have inflated
        // it yet, hence the null check before reading its adapter.
        waitFor(() -> page.findViewById(R.id.search_whole) != null
                && ((ListView) page.findViewById(R.id.search_whole)).getAdapter() != null);
        ListView list = page.findViewById(R.id.search_whole);
        // The adapter builds the row with no recycled view, which gives a fresh view whose buy
        // button works even though the list never lays it out.
        return list.getAdapter().getView(position, null, list);
    }

    /** 立即购买 on a package of the school's 预约 tab, and the dialog it opens with its prices loaded. */
    public static YuyueDialogActivity openDialog(String agentId, int position) {
        AgentInfoActivity page = schoolPage(agentId);
        packageRow(page, position).findViewById(R.id.btn_buy_now).performClick();
        // The dialog is built from the intent the page recorded as started, because Robolectric
        // does not start the next activity by itself.
        YuyueDialogActivity dialog = Robolectric.buildActivity(YuyueDialogActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Both waits are needed. A non-empty last price means the prices have loaded. check0 being
        // ticked, or disabled when already bought, means the default selection has been applied.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.price4)).getText().length() > 0);
        waitFor(() -> ((CheckBox) dialog.findViewById(R.id.check0)).isChecked() || !dialog.findViewById(R.id.check0).isEnabled());
        return dialog;
    }

    /** Buys a package with the dialog's first choice and submits the order; the intent it starts. */
    public static Intent buy(String agentId, int position) {
        YuyueDialogActivity dialog = openDialog(agentId, position);
        dialog.findViewById(R.id.btn_commit).performClick();
        // A commit that goes ahead finishes the dialog, unlike the refused one.
        assertTrue(dialog.isFinishing());
        WholeOrderSubmitActivity submit = confirmation(dialog);
        submit.findViewById(R.id.btn_submit).performClick();
        return waitForStarted(submit);
    }

    /** The order confirmation that the dialog started, once the user's profile has arrived. */
    private static WholeOrderSubmitActivity confirmation(Activity dialog) {
        WholeOrderSubmitActivity submit = Robolectric.buildActivity(WholeOrderSubmitActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) submit.findViewById(R.id.phone)).getText().length() > 0);
        return submit;
    }

    public static Intent waitForStarted(Activity activity) {
        // A one-element array carries the result out of the lambda. Each poll takes the next
        // started intent from the shadow's queue until one appears.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static CheckBox[] boxes(Activity dialog) {
        // The ids are listed in box order, so index i holds check i.
        int[] ids = {R.id.check0, R.id.check1, R.id.check2, R.id.check3, R.id.check4};
        CheckBox[] boxes = new CheckBox[ids.length];
        for (int i = 0; i < ids.length; i++) {
            boxes[i] = dialog.findViewById(ids[i]);
        }
        return boxes;
    }
}
