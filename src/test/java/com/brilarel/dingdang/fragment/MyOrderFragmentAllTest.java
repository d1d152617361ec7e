/*
 * Exercises the buttons on the order-list rows of MainActivity's orders tab for user 13800000002.
 * Each test checks the toasts, the SweetAlert confirmations, the intents started and the order
 * rows on the server. Rows are built through the adapter instead of being read from the laid-out
 * list, so any position can be reached. After each change, list(main, tab, n) from
 * OrderFragmentTest is called again with the expected count, because the fragment reloads. Every
 * confirmation is answered through answer(), which first checks the dialog's title.
 */
package com.brilarel.dingdang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.learnrecord.ActivityRecord;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SchoolInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.ids;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.list;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.ordersTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The actions on the rows of the order lists. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentAllTest {

    @Test
    public void cancellingDeletingAndConfirmingChangeTheOrdersAndTheListFollows() {
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView all = list(main, 0, 8);

        // The all-orders list runs newest first, 8 down to 1, so row 5 is order 3. Cancelling sets
        // its orderStatus to 2.
        row(all, 5).findViewById(R.id.btn_cancel).performClick();
        // The action runs on the dialog's cancel_button. In the 确认学完 case below, confirm_button
        // leaves the order unchanged.
        answer("取消订单", cn.pedant.SweetAlert.R.id.cancel_button);
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.find("orders", "id", "3").getString("orderStatus"));
        // The list is fetched again inside the wait, because the fragment reloads after the cancel
        // and the old ListView need not show the new status.
        waitFor(() -> "订单已取消".equals(((TextView) row(list(main, 0, 8), 5).findViewById(R.id.order_type)).getText().toString()));
        all = list(main, 0, 8);

        // Row 1 is order 7. Here its sure button deletes, which leaves seven orders without 7.
        row(all, 1).findViewById(R.id.btn_sure).performClick();
        answer("删除订单", cn.pedant.SweetAlert.R.id.cancel_button);
        all = list(main, 0, 7);
        assertEquals("8,6,5,4,3,2,1", ids(all));
        assertNull(server.find("orders", "id", "7"));

        // Row 3 of the shorter list is order 4. Confirming it opens no dialog and sets orderStatus
        // 3.
        row(all, 3).findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "确认提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.find("orders", "id", "4").getString("orderStatus"));
    }

    @Test
    public void theRowButtonsOpenPaymentTheSchoolAndTheCoach() {
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView all = list(main, 0, 8);

        // Row 6 is order 2, which is unpaid, so its sure button opens payment with the order's
        // virtual number and its price of 300.
        row(all, 6).findViewById(R.id.btn_sure).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("VM202611280002", pay.getStringExtra("vmOrderSn"));
        assertEquals(300f, pay.getFloatExtra("price", 0), 0.001);

        // Row 2 (order 6) opens the coach page with teacherId 2.
        row(all, 2).findViewById(R.id.btn_sure).performClick();
        Intent coach = shadowOf(main).getNextStartedActivity();
        assertEquals(CoachInfoActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("2", coach.getStringExtra("teacherId"));

        // Row 7 is order 1, the package. Its school name opens the agent page and its sure button
        // opens the learning record.
        View packageRow = row(all, 7);
        packageRow.findViewById(R.id.school_name).performClick();
        Intent school = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentInfoActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("1", school.getStringExtra("agentId"));
        packageRow.findViewById(R.id.btn_sure).performClick();
        assertEquals(ActivityRecord.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tab 3 lists three orders. The first row's button opens the school page, carrying agentId
        // 1.
        row(list(main, 3, 3), 0).findViewById(R.id.btn_sure).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1", book.getStringExtra("agentId"));
    }

    @Test
    public void ordersOnlyChangeAsTheirStateAllowsAndEachTabKeepsItsOwnList() {
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();

        // a paid package cannot be cancelled
        row(list(main, 0, 8), 7).findViewById(R.id.btn_cancel).performClick();
        answer("取消订单", cn.pedant.SweetAlert.R.id.cancel_button);
        waitFor(() -> "已付款的课程不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.find("orders", "id", "1").getString("orderStatus"));

        // deleting on 已完成 leaves 已完成's other orders listed
        ListView finished = list(main, 3, 3);
        assertEquals("8,6,5", ids(finished));
        // Row 1 on this tab is order 6. Here deleting goes through btn_cancel, unlike btn_sure on
        // the all-orders tab.
        row(finished, 1).findViewById(R.id.btn_cancel).performClick();
        answer("删除订单", cn.pedant.SweetAlert.R.id.cancel_button);
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8,5", ids(list(main, 3, 2)));

        // 已付款 asks before confirming lessons learnt, and the lesson then leaves 已付款
        row(list(main, 2, 2), 0).findViewById(R.id.btn_sure).performClick();
        // confirm_button closes the dialog without changing order 4, so the row is still listed
        // and is tapped again.
        answer("确认学完", cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("1", server.find("orders", "id", "4").getString("orderStatus"));
        row(list(main, 2, 2), 0).findViewById(R.id.btn_sure).performClick();
        answer("确认学完", cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("1", ids(list(main, 2, 1)));
        assertEquals("3", server.find("orders", "id", "4").getString("orderStatus"));
    }

    @Test
    public void aFinishedPackageIsBookedOnAtItsSchoolOrDeleted() {
        // Sets order 8's status to 4 and appends a clone of it as order 9, the newest. The
        // all-orders list then holds nine rows.
        server.find("orders", "id", "8").put("orderStatus", "4");
        JSONObject newest = (JSONObject) server.find("orders", "id", "8").clone();
        newest.put("id", "9");
        server.table("orders").add(newest);
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView all = list(main, 0, 9);

        // the paid package bound to the finished one's recycled row still offers to cancel
        View paid = all.getAdapter().getView(8, row(all, 0), all);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("取消订单", ((TextView) paid.findViewById(R.id.btn_cancel)).getText().toString());

        // The same book-then-delete steps run on the all-orders tab and on tab 3. Each pass
        // deletes that tab's first row, so the expected ids and counts differ per tab.
        for (int tab : new int[]{0, 3}) {
            ListView finished = list(main, tab, tab == 0 ? 9 : 3);
            row(finished, 0).findViewById(R.id.btn_sure).performClick();
            Intent book = shadowOf(main).getNextStartedActivity();
            assertEquals(SchoolInfoActivity.class.getName(), book.getComponent().getClassName());
            assertEquals("1", book.getStringExtra("agentId"));
            row(finished, 0).findViewById(R.id.btn_cancel).performClick();
            answer("删除订单", cn.pedant.SweetAlert.R.id.cancel_button);
            assertEquals(tab == 0 ? "8,7,6,5,4,3,2,1" : "6,5", ids(list(main, tab, tab == 0 ? 8 : 2)));
        }
    }

    /**
     * Builds a fresh row with no view to reuse. Its buttons act on the order at that position,
     * whatever the list has laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a button of the confirmation the row opened. */
    private static void answer(String title, int button) {
        // Takes the latest dialog Robolectric recorded, so it must be called right after the tap
        // that opens it.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, dialog.getTitleText());
        dialog.findViewById(button).performClick();
    }
}
