/*
 * Stand-in for the Alipay SDK's payment call, com.alipay.sdk.app.PayTask. The SDK is not served by
 * any Maven registry reachable here, so this keeps the one member the app calls, payV2, with the
 * SDK's signature: it blocks (the caller must run it off the main thread) and answers a Map with
 * "resultStatus", "result" and "memo". It takes no money and talks to nobody.
 * It answers "6001" (the user cancelled) unless a test has called setAnswerPaid(true); then it
 * answers "9000" (paid) and, as the payment service does once paid, first posts the payment
 * notice to the order string's notify_url: the order's fields (biz_content's among them) with
 * trade_status TRADE_SUCCESS. Nothing in the app sets it: no setting, property or app path reaches it.
 * WeChat Pay goes through the same stand-in (see wxapi.WxPayUtil), as the WeChat app that would
 * take the payment is not on the device.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;
    private static volatile String lastOrderInfo;

    /**
     * The activity is ignored and no payment page is shown, unlike the SDK.
     */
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
            notifyPaid(orderInfo);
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

    /** Posts the paid notice of an order string (key=value&..., values URL-encoded) to its notify_url. */
    private static void notifyPaid(String orderInfo) {
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String notifyUrl = fields.remove("notify_url");
            String bizContent = fields.remove("biz_content");
            if (notifyUrl == null) {
                return;
            }
            if (bizContent != null) {
                JSONObject content = JSON.parseObject(bizContent);
                for (String key : content.keySet()) {
                    fields.put(key, content.getString(key));
                }
            }
            fields.put("trade_status", "TRADE_SUCCESS");
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            Log.i("PayTask", "notify " + notifyUrl + ": " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            // The payment stands; the service would send the notice again later.
            Log.w("PayTask", "notify failed", e);
        }
    }
}
