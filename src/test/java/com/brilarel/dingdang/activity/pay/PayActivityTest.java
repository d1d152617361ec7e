/*
 * Tests the payment screen for a package order bought through the booking dialog. A static switch
 * on PayTask decides whether a payment reports paid, and its last order info records what was
 * sent. The switch is reset after every test so the static state cannot leak. A paid payment opens
 * the success screen and marks the order paid. Logging in again then shows the user enrolled at
 * the package's school. An unpaid payment leaves the order and the user unchanged, and the WeChat
 * option sends the total in fen along with the notify URL.
 */
package com.brilarel.dingdang.activity.pay;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.searchschoolandcoach.YuyueDialogActivityTest;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.constant.UrlConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void unpaidAgain() {
        // PayTask's answer is static and lives for the whole JVM, so without this reset a paid
        // answer would carry into the next test.
        PayTask.setAnswerPaid(false);
    }

    @Test
    public void aPaidPackageIsMarkedPaidAndEnrolsTheUserAtItsSchool() {
        TestApplication.logIn();
        Intent payIntent = YuyueDialogActivityTest.buy("1", 0);
        String vmOrderSn = payIntent.getStringExtra("vmOrderSn");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals(vmOrderSn, ((TextView) pay.findViewById(R.id.orderNum)).getText().toString());
        // The price is shown as the double value with its ".0", followed by the yuan unit.
        assertEquals("3800.0元", ((TextView) pay.findViewById(R.id.price)).getText().toString());

        PayTask.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        // The payment result arrives off the main thread, so the test waits for the started intent
        // instead of reading it at once.
        Intent success = YuyueDialogActivityTest.waitForStarted(pay);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        PaySuccessActivity shown = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals(vmOrderSn, ((TextView) shown.findViewById(R.id.orderId)).getText().toString());
        assertEquals("1", server.find("orders", "virtualSn", vmOrderSn).getString("payStatus"));

        // Logging in again reloads the profile, which now carries school 1 as the agentid stored
        // in shared preferences as a long.
        TestApplication.logIn();
        assertEquals(1L, BaseApplication.SharePref.getPref("agentid", 0L));
    }

    @Test
    public void anUnpaidPaymentLeavesTheOrderWaitingAndWeChatIsChargedInFen() throws Exception {
        TestApplication.logIn();
        Intent payIntent = YuyueDialogActivityTest.buy("1", 0);
        JSONObject order = server.find("orders", "virtualSn", payIntent.getStringExtra("vmOrderSn"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();

        pay.findViewById(R.id.btn_pay).performClick();
        // The failure toast comes asynchronously. After it, the screen is still open, payStatus
        // stays "0" and the user's agentId stays "0".
        waitFor(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("0", order.getString("payStatus"));
        assertEquals("0", server.find("users", "id", "1").getString("agentId"));

        // Clearing the toasts keeps the next wait from matching the failure toast left by the
        // first attempt.
        ShadowToast.reset();
        pay.findViewById(R.id.checkbox_pay_wx).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // 3800.0 yuan times 100 gives total_fee=380000 in fen. The notify_url must appear
        // URL-encoded as UTF-8.
        assertTrue(PayTask.getLastOrderInfo().contains("total_fee=380000"));
        assertTrue(PayTask.getLastOrderInfo().contains("notify_url=" + URLEncoder.encode(UrlConstant.PAY_BACK, "UTF-8")));
        assertFalse(pay.isFinishing());
        assertEquals("0", order.getString("payStatus"));
    }
}
