/*
 * Tests the unpaid tab of the orders screen. Ticking orders with the select-all box or per-row
 * boxes updates the total shown, and submitting starts PayActivity with the ids and the sum. A
 * paid answer from PayTask then marks those orders paid on the server. PayTask.setAnswerPaid is
 * static and shared across tests, so tests that set it rely on the @After method to reset it. The
 * last test stops MainActivity while paying and restarts it to check that the tab reloads.
 */
package com.brilarel.dingdang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.activity.pay.PaySuccessActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.mianfragment.OrderFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.ids;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.list;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.ordersTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 待支付: paying the ticked orders together, or one row. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentPayTest {

    @After
    public void unpaidAgain() {
        // Resets the static answer so that PayTask does not report payment in a later test.
        PayTask.setAnswerPaid(false);
    }

    @Test
    public void theTickedOrdersAndTheirTotalArePaidTogether() {
        // a third unpaid lesson order of user 2, listed first as the newest
        JSONObject newest = (JSONObject) server.find("orders", "id", "3").clone();
        // Only id and virtualSn change, so order 9 keeps order 3's price and unpaid status.
        newest.put("id", "9");
        newest.put("virtualSn", "VM202611280009");
        server.table("orders").add(newest);
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView unpaid = list(main, 1, 3);
        CheckBox all = main.findViewById(R.id.check_cancel_all);

        // Select-all over the three unpaid orders gives 140 (order 9) + 140 (order 3) + 300 (order
        // 2) = 580. A second click clears the total to 0.
        all.performClick();
        assertEquals("￥580.0", total(main));
        all.performClick();
        assertEquals("￥0.0", total(main));
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("您没有选择任何订单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Position 1 is order 3, since order 9 comes first. Ticking it toasts the count and adds
        // 140.
        View ticked = unpaid.getAdapter().getView(1, null, unpaid);
        ticked.findViewById(R.id.check_all).performClick();
        assertEquals("选择了1", ShadowToast.getTextOfLatestToast());
        assertEquals("￥140.0", total(main));
        // its row, recycled for the next order, leaves it ticked
        unpaid.getAdapter().getView(2, ticked, unpaid);
        assertEquals("￥140.0", total(main));
        // Ticking order 2 at position 2 adds 300, for a total of 440.
        unpaid.getAdapter().getView(2, null, unpaid).findViewById(R.id.check_all).performClick();
        assertEquals("￥440.0", total(main));
        main.findViewById(R.id.btn_submit).performClick();
        Intent payIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The ids travel as a JSON string, order 3 then order 2, and the price as the float total.
        assertEquals("{\"orderIds\":[\"3\",\"2\"]}", payIntent.getStringExtra("orderIds"));
        assertEquals(440f, payIntent.getFloatExtra("price", 0), 0.001);

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals("VM202611280003", ((TextView) pay.findViewById(R.id.orderNum)).getText().toString());
        PayTask.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("1", server.find("orders", "id", "3").getString("payStatus"));
        assertEquals("1", server.find("orders", "id", "2").getString("payStatus"));
        // Order 9 was not submitted, so its payStatus stays 0.
        assertEquals("0", server.find("orders", "id", "9").getString("payStatus"));
    }

    @Test
    public void withNothingToPayTheSelectionStaysEmpty() {
        TestApplication.logIn();
        MainActivity main = ordersTab();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> main.findViewById(R.id.check_cancel_all) != null
                && OrderFragmentTest.page(main, 1).getView().findViewById(R.id.refresh_order_too).isShown());
        main.findViewById(R.id.check_cancel_all).performClick();
        assertEquals("￥0.0", total(main));
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("您没有选择任何订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowPaidFromThisTabLeavesItOnReturn() {
        TestApplication.logIn("13800000002");
        BaseApplication.SharePref.setPref("is_guide", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btn_bottom_order).performClick();
        ShadowLooper.idleMainLooper();
        // Without the extra order, user 2 has two unpaid orders, 3 and 2.
        ListView unpaid = list(main, 1, 2);

        // The row's own sure button pays only order 2.
        unpaid.getAdapter().getView(1, null, unpaid).findViewById(R.id.btn_sure).performClick();
        Intent payIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("{\"orderIds\":[\"2\"]}", payIntent.getStringExtra("orderIds"));
        // MainActivity is paused and stopped while PayActivity covers it, so the return to it goes
        // through restart.
        controller.pause().stop();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        PayTask.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "1".equals(server.find("orders", "id", "2").getString("payStatus")) && pay.isFinishing());
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btn_ikonw).performClick();

        // On restart the unpaid tab reloads and lists only order 3.
        controller.restart().resume();
        assertEquals("3", ids(list(main, 1, 1)));
    }

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_price_all)).getText().toString();
    }
}
