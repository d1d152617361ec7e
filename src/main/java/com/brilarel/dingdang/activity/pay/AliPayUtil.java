package com.brilarel.dingdang.activity.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.constant.UrlConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付：把订单拼成支付宝 App 支付的订单串，由 PayFlow 付款并处理结果
 */
public class AliPayUtil {

    private static AliPayUtil instance = new AliPayUtil();

    private AliPayUtil() {
    }

    public static AliPayUtil getInstance() {
        return instance;
    }

    /**
     * @param price     金额，单位元
     * @param tradeName 商品名称
     * @param vmOrderSn 订单号
     * @param notice    商品描述
     * @param orderIds  一起付款的订单 id（{"orderIds":[...]}），没有时为 null
     * @param activity  付款的界面
     */
    public void startPay(float price, String tradeName, String vmOrderSn, String notice, String orderIds, Activity activity) {
        PayFlow.pay(activity, orderInfo(price, tradeName, vmOrderSn, notice, orderIds), vmOrderSn);
    }

    /**
     * 订单串（未签名）：biz_content 里是订单号、金额（元，两位小数）、名称、描述和原样回传的订单 id，
     * 支付结果通知发到 UrlConstant.PAY_BACK
     */
    private String orderInfo(float price, String tradeName, String vmOrderSn, String notice, String orderIds) {
        JSONObject bizContent = new JSONObject(true);
        bizContent.put("out_trade_no", vmOrderSn);
        bizContent.put("total_amount", String.format(Locale.US, "%.2f", price));
        bizContent.put("subject", tradeName);
        bizContent.put("body", notice);
        bizContent.put("passback_params", orderIds);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");

        Map<String, String> params = new LinkedHashMap<>();
        params.put("biz_content", bizContent.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", UrlConstant.PAY_BACK);
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        return PayFlow.toQuery(params);
    }
}
