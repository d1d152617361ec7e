package com.brilarel.dingdang.wxapi;

import android.app.Activity;

import com.brilarel.dingdang.activity.pay.PayFlow;
import com.brilarel.dingdang.constant.UrlConstant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 微信支付：金额单位是分。
 * 收款要用手机上的微信 App，这里没有，所以付款本身和支付宝走同一个替身（见 PayFlow、stubs 里的 PayTask），
 * 付款后的处理也相同。
 */
public class WxPayUtil {

    private static WxPayUtil instance = new WxPayUtil();

    private WxPayUtil() {
    }

    public static WxPayUtil getInstance() {
        return instance;
    }

    /**
     * @param price     金额，单位分
     * @param tradeName 商品名称
     * @param vmOrderSn 订单号
     * @param notice    商品详情
     * @param orderIds  一起付款的订单 id（{"orderIds":[...]}），没有时为 null，放在附加数据里，随支付结果通知原样回传到 UrlConstant.PAY_BACK
     * @param activity  付款的界面
     */
    public void startPay(int price, String tradeName, String vmOrderSn, String notice, String orderIds, Activity activity) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("body", tradeName);
        params.put("detail", notice);
        params.put("out_trade_no", vmOrderSn);
        params.put("total_fee", String.valueOf(price));
        params.put("attach", orderIds);
        params.put("trade_type", "APP");
        params.put("notify_url", UrlConstant.PAY_BACK);
        PayFlow.pay(activity, PayFlow.toQuery(params), vmOrderSn);
    }
}
