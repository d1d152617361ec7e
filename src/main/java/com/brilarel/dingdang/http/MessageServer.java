package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.message.MyMessageBean;
import com.brilarel.dingdang.bean.message.MyMessageMsgBean;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.constant.UrlConstant;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息的网络请求，单例
 */
public class MessageServer {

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
        RequestParams params = new RequestParams(UrlConstant.MESSAGE);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String result) {
                Log.i(tag, "返回");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // The categories come from the "list" array; a missing key throws
                            // below and is reported as 9022.
                            JSONArray jsonArray = jo.getJSONArray("list");
                            List<MyMessageBean> list = new ArrayList<MyMessageBean>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), MyMessageBean.class));
                            msg.what = Constant.MESSAGE_SUCCESS;
                            msg.obj = list;
                            Log.i(tag, "成功");
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.MESSAGE_FAIL;
                        } else {
                            msg.what = Constant.MESSAGE_FAIL;
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(Constant.MESSAGE_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.MESSAGE_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(tag, ex.toString());
                handler.sendEmptyMessage(Constant.MESSAGE_FAIL);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(Constant.MESSAGE_FAIL);
            }

            @Override
            public void onFinished() {

            }
        });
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
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String result) {
                Log.i(tag, "返回");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("list");
                            List<MyMessageMsgBean> list = new ArrayList<MyMessageMsgBean>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), MyMessageMsgBean.class));
                            msg.what = Constant.MESSAGE_MSG_SUCCESS;
                            msg.obj = list;
                            Log.i(tag, "成功");
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.MESSAGE_MSG_FAIL;
                        } else {
                            msg.what = Constant.MESSAGE_MSG_FAIL;
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(Constant.MESSAGE_MSG_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.MESSAGE_MSG_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(tag, ex.toString());
                handler.sendEmptyMessage(Constant.MESSAGE_MSG_FAIL);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(Constant.MESSAGE_MSG_FAIL);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
