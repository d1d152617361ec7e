package com.brilarel.dingdang.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.manager.ActivityManager;
import com.brilarel.dingdang.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝和微信支付共用的付款流程（AliPayUtil、WxPayUtil 只负责拼各自的订单串）：
 * 在子线程里调起支付（支付调用会一直等到用户付完或放弃），回到主线程再看结果。
 * 已付款("9000") -> 告诉服务器 OrderPay(vmOrderSn) -> 10011：关掉下单流程里的界面，打开支付成功页，关掉付款的界面；
 * 10012，或者没有付款 -> 提示"支付失败，请重试"，留在付款的界面，订单仍是待支付。
 */
public class PayFlow {

    private static final String TAG = "PayFlow-->";

    /**
     * 支付结果里表示已付款的 resultStatus
     */
    private static final String PAID = "9000";

    private PayFlow() {
    }

    /**
     * @param activity  付款的界面，付款成功后关掉
     * @param orderInfo 交给支付的订单串
     * @param vmOrderSn 订单号，付款成功后报给服务器，并带到支付成功页
     */
    public static void pay(final Activity activity, final String orderInfo, final String vmOrderSn) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String resultStatus = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(activity, resultStatus, vmOrderSn);
                    }
                });
            }
        }).start();
    }

    private static void onPayResult(Activity activity, String resultStatus, String vmOrderSn) {
        Log.i(TAG, "resultStatus:" + resultStatus);
        if (PAID.equals(resultStatus)) {
            DingDangServer.getInstance().OrderPay(vmOrderSn, TAG, new OrderPayHandler(activity, vmOrderSn));
        } else {
            ToastUtil.show(activity.getApplicationContext(), "支付失败，请重试");
        }
    }

    /**
     * 把参数拼成 key=value&key=value，value 按 UTF-8 做 URL 编码；值为 null 的参数不拼
     */
    public static String toQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 总是有的
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * 收服务器对 OrderPay 的回答（在主线程）
     */
    private static class OrderPayHandler extends Handler {

        private final Activity activity;
        private final String vmOrderSn;

        OrderPayHandler(Activity activity, String vmOrderSn) {
            super(Looper.getMainLooper());
            this.activity = activity;
            this.vmOrderSn = vmOrderSn;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.ORDER_PAY_SUCCESS:
                    ActivityManager.getInstance().finishOrderActivity();
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    intent.putExtra("vmOrderSn", vmOrderSn);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case Constant.ORDER_PAY_FAIL:
                    ToastUtil.show(activity.getApplicationContext(), "支付失败，请重试");
                    break;
                default:
                    break;
            }
        }
    }
}
