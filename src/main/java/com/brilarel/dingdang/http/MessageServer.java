/*
 * Posts the two message requests with xUtils and turns each reply into a bean list for the
 * caller's Handler. MyMessage and MyMessageMsg only build the RequestParams with one body
 * parameter and choose the what codes; both then go through postForList. postForList parses the
 * reply with fastjson and sends a success or fail message, with failures carrying the server's msg
 * or null.
 */
package com.brilarel.dingdang.http;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.message.MyMessageBean;
import com.brilarel.dingdang.bean.message.MyMessageMsgBean;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.constant.UrlConstant;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息的网络请求，单例
 */
public class MessageServer {

    /**
     * The instance is created when this holder class is first initialised, that is on the first
     * getInstance call, and class initialisation makes that happen once.
     */
    static class MyStatic {
        private static MessageServer instance = new MessageServer();
    }

    public static MessageServer getInstance() {
        return MessageServer.MyStatic.instance;
    }

    /**
     * 我的消息：消息分类列表
     *
     * @param userId  用户id
     * @param tag     日志打印标签
     * @param handler 成功9021（obj为List<MyMessageBean>），失败9022（obj为服务器的msg或null）
     */
    public void MyMessage(String userId, final String tag, final Handler handler) {
        // The user id goes in the POST body, not the url.
        RequestParams params = new RequestParams(UrlConstant.MESSAGE);
        params.addBodyParameter("userId", userId);
        postForList(params, MyMessageBean.class, Constant.MESSAGE_SUCCESS, Constant.MESSAGE_FAIL, tag, handler);
    }

    /**
     * 某一类的消息列表
     *
     * @param dicId   消息分类id
     * @param tag     日志打印标签
     * @param handler 成功9023（obj为List<MyMessageMsgBean>），失败9024（obj为服务器的msg或null）
     */
    public void MyMessageMsg(String dicId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.MESSAGE_MSG);
        params.addBodyParameter("dicId", dicId);
        postForList(params, MyMessageMsgBean.class, Constant.MESSAGE_MSG_SUCCESS, Constant.MESSAGE_MSG_FAIL, tag, handler);
    }

    /**
     * 发请求：flag为"1"时把回复的"list"数组转成beanClass的列表，用success发给handler；
     * 其他回复（没有"list"的也算）、网络错误和取消都发fail，obj为服务器的msg或null
     */
    private <T> void postForList(RequestParams params, final Class<T> beanClass, final int success, final int fail,
                                 final String tag, final Handler handler) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the whole reply body under the caller's tag.
                Log.i(tag, result);
                try {
                    // Non-JSON text throws and ends in the catch below. Example:
                    // {"flag":"1","list":[]} gives success with an empty list,
                    // {"flag":"0","msg":"x"} gives fail with "x", and flag 1 without "list" gives
                    // a null array, whose toJavaList throws and so also ends in fail with null.
                    JSONObject jo = JSONObject.parseObject(result);
                    if ("1".equals(jo.getString("flag"))) {
                        // getString turns a numeric flag 1 into "1" as well, so either form counts
                        // as success.
                        handler.obtainMessage(success, jo.getJSONArray("list").toJavaList(beanClass)).sendToTarget();
                    } else {
                        handler.obtainMessage(fail, jo.getString("msg")).sendToTarget();
                    }
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                    // sendEmptyMessage leaves obj null, so the caller cannot tell a parse failure
                    // from a fail reply that had no msg.
                    handler.sendEmptyMessage(fail);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(tag, ex.toString());
                // Network and server errors reach the caller as the same fail code, with null obj.
                handler.sendEmptyMessage(fail);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request also reports fail, so the caller still hears back.
                handler.sendEmptyMessage(fail);
            }

            // Nothing to release, since every outcome is reported in the callbacks above.
            @Override
            public void onFinished() {
            }
        });
    }
}
