/*
 * Stand-in for the Alipay SDK's payment call, com.alipay.sdk.app.PayTask. The SDK is not served by
 * any Maven registry reachable here, so this keeps the one member the app calls, payV2, with the
 * SDK's signature: it blocks (the caller must run it off the main thread) and answers a Map with
 * "resultStatus", "result" and "memo". It takes no money and talks to nobody.
 * It answers "6001" (the user cancelled) unless a test has called setAnswerPaid(true); then it
 * answers "9000" (paid). Nothing in the app sets it: no setting, property or app path reaches it.
 * WeChat Pay goes through the same stand-in (see wxapi.WxPayUtil), as the WeChat app that would
 * take the payment is not on the device.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: true makes every later payV2 answer paid ("9000"), false unpaid ("6001").
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * The order string of the last payV2 call (null before any), for tests to read.
     */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The SDK's documentation requires calling payV2 off the main thread; this holds to it.
            throw new IllegalStateException("PayTask.payV2 must not run on the main thread");
        }
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
