package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.answer.bean.BaseQuestion;
import com.brilarel.dingdang.bean.BannerBean;
import com.brilarel.dingdang.bean.LevelListBean;
import com.brilarel.dingdang.bean.PostImgBean;
import com.brilarel.dingdang.bean.RecordBean;
import com.brilarel.dingdang.bean.YuyueCoachBean;
import com.brilarel.dingdang.constant.UrlConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * HTTP request methods that send requests to the server, parse the JSON replies
 * and pass the results to a Handler.
 */
public class DingDangServer {
    /**
     * 获取用户的历史记录
     *
     * @param userId
     * @param TAG
     */
    public void record(String userId, final String TAG, Handler handler) {
        // The user id is sent as a form body field of a POST request.
        RequestParams params = new RequestParams(UrlConstant.RECORD);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");


            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "返回");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    // The message is obtained before the try block. If parsing throws, the catch
                    // sends a separate empty message instead, so the half-filled msg is never
                    // sent.
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(TAG, "成功");
                            Log.i(TAG, jo.getString("flag"));
                            JSONArray LearningRecord = jo.getJSONArray("LearningRecord");
                            Log.i(TAG, LearningRecord.toString());
                            // The parsed list is wrapped in a new ArrayList. The handler receives
                            // msg.obj as a List<RecordBean> under what 0x232A.
                            List<RecordBean> recordList = new ArrayList<>(JSONArray.parseArray(LearningRecord.toJSONString(), RecordBean.class));
                            msg.what = 0x232A;
                            msg.obj = recordList;

                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            // On a server-side failure, msg.obj holds the server's "msg" text.
                            // Every other failure path sends an empty 0x232B with a null obj, so
                            // the handler must accept both forms.
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        // A missing "LearningRecord" array, or a reply that does not map onto
                        // RecordBean, ends up here as the same 0x232B code.
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    // A reply without a "flag" key is treated like any other failure.
                    handler.sendEmptyMessage(0x232B);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors and cancellation use the same code as server failures, so the
                // caller cannot tell them apart.
                handler.sendEmptyMessage(0x232B);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(0x232B);


            }

            @Override
            public void onFinished() {


            }
        });

    }

    /**
     * 预约中的教练
     *
     * @param userId
     * @param TAG
     */
    public void yuyueCoach(String userId, final String TAG, Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.YUYUE_COACH);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");


            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "返回");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(TAG, "成功");
                            Log.i(TAG, jo.getString("flag"));
                            JSONArray ResvRecord = jo.getJSONArray("ResvRecord");
                            Log.i(TAG, ResvRecord.toString());
                            // Success puts the reservation list in msg.obj as a
                            // List<YuyueCoachBean> under 0x232A, which is the same code the other
                            // list requests use.
                            List<YuyueCoachBean> yuyueCoachBeen = new ArrayList<>(JSONArray.parseArray(ResvRecord.toJSONString(), YuyueCoachBean.class));
                            msg.what = 0x232A;
                            msg.obj = yuyueCoachBeen;

                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x232B);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(0x232B);


            }

            @Override
            public void onFinished() {


            }
        });

    }

    /**
     * 清空关注
     *
     * @param userId
     * @param TAG
     */
    public void clearAttention(String userId, final String TAG, Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.CLEAR_ATTENTION);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");


            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "返回");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(TAG, "成功");
                            Log.i(TAG, jo.getString("flag"));
                            // Clearing has no payload. On success only what is set and obj stays
                            // null.
                            msg.what = 0x232A;


                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x232B);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(0x232B);


            }

            @Override
            public void onFinished() {


            }
        });

    }

    /**
     * 获取分类
     * handler
     */
    public void getlevel(final String TAG, final Handler handler) {
        // The level list takes no request parameters.
        RequestParams params = new RequestParams(UrlConstant.SELECT_LEVEL);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始查询省");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");

            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "请求成功");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray list = jo.getJSONArray("list");
                            ArrayList<LevelListBean> levelListBeen = new ArrayList<>(JSONArray.parseArray(list.toJSONString(), LevelListBean.class));
                            // Levels use their own success code, 0x233C. Failures still use the
                            // shared 0x232B.
                            msg.what = 0x233C;
                            msg.obj = levelListBeen;
                            Log.i(TAG, jo.getString("flag"));

                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x232B);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(0x232B);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上传图片修改个人信息
     * handler
     * filePath 文件地址
     * url  修改信息头像地址
     */
    //上传图片
    public void upLoadHeadImage(String filePath, String url, final String TAG, final Handler handler) {

        RequestParams params = new RequestParams(url);
        // Multipart must be switched on before the file body parameter is sent, or the upload is
        // not encoded as a form.
        params.setMultipart(true);
        // The photo is sent as the multipart part "file", with a null content type left for xUtils
        // to decide. The path must point to an existing file.
        params.addBodyParameter("file", new File(filePath), null);
        Log.i("**************", filePath);
        Log.i(TAG, filePath);
        Log.i(TAG, url);
        Log.i(TAG, new File(filePath) + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "返回");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(TAG, "成功");
                            Log.i(TAG, jo.getString("flag"));

                            // The three image URLs are copied field by field from the top level of
                            // the reply rather than from a nested object.
                            PostImgBean postImgBean = new PostImgBean();
                            postImgBean.setGoodsImg(jo.getString("goodsImg"));
                            postImgBean.setGoodsThumb(jo.getString("goodsThumb"));
                            postImgBean.setOriginalImg(jo.getString("originalImg"));
                            Log.i(TAG, postImgBean.getOriginalImg());
                            msg.obj = postImgBean;
                            // Upload success uses its own code, 0x2338, and puts a PostImgBean in
                            // msg.obj.
                            msg.what = 0x2338;


                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x232B);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(0x232B);

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 获取模拟考试试题
     *
     * @param subjectFlg
     * @param TAG
     * @param handler
     */
    public void getBaseQuestions(String subjectFlg, final String TAG, final Handler handler) {
        // subjectFlg is sent unchanged, and the server uses it to choose which question set to
        // return.
        RequestParams params = new RequestParams(UrlConstant.GET_MONI_QUESTION);
        params.addBodyParameter("subjectFlg", subjectFlg);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                // This reads "flag" before the containsKey check. When the key is absent the log
                // receives a null value.
                Log.i(TAG, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {

                            JSONArray subjectJsons = jo.getJSONArray("subject");

                            Log.i(TAG, subjectJsons.toString());

                            List<BaseQuestion> baseQuestions = new ArrayList<>(JSONArray.parseArray(subjectJsons.toJSONString(), BaseQuestion.class));

                            // Exam questions use their own pair of codes: 0x186AF for the question
                            // list and 0x186B0 for every failure, including network errors and
                            // cancellation.
                            msg.what = 0x186AF;
                            msg.obj = baseQuestions;


                        } else if ("0".equals(jo.getString("flag"))) {

                            msg.obj = jo.getString("msg");
                            msg.what = 0x186B0;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        // The exam failure paths send 0x186B0, not the 0x232B used elsewhere.
                        handler.sendEmptyMessage(0x186B0);
                    }
                } else {
                    handler.sendEmptyMessage(0x186B0);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                Log.i(TAG, "获得考试试题请求失败");
                handler.sendEmptyMessage(0x186B0);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");

                handler.sendEmptyMessage(0x186B0);
            }

            @Override
            public void onFinished() {

                // onFinished runs after success, error and cancel alike, so this line is logged
                // for every request.
                Log.i(TAG, "获得考试试题请求完成");
            }
        });
    }

    /**
     * 获取banner
     * handler
     * TAG
     * <p>
     * 写缓存
     */

    public void getbannerByCache(final String TAG, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.BANNER);
        //单位毫秒
        params.setCacheMaxAge(1000 * 60 * 60);
        x.http().post(params, new Callback.CacheCallback<String>() {
            // These two fields carry state from onSuccess and onError to onFinished, which runs
            // last. Each request creates a new anonymous callback, so separate calls never share
            // them.
            private boolean hasError = false;
            private String result = null;

            //有缓存的时候返回结果
            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                Log.d(TAG, "onCache: " + result);
                // Cached data goes to the handler first, and returning false still starts the
                // network request. If that request succeeds, onFinished sends a second banner
                // message, so the handler must accept two in a row: the cached one, then the fresh
                // one.
                dataHandling(result);
                // true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess: " + result);
                // 注意: 如果服务返回304或 onCache 选择了信任缓存, 这时result为null.
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            // Cancellation sends nothing to the handler. onFinished still runs, but result is
            // still null, so nothing is delivered.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                Log.d(TAG, "onFinished: " + result);
                // A null result means either the server answered 304 or no body came back. In both
                // cases the cached copy, if any, was already delivered from onCache, so nothing
                // more is sent.
                if (!hasError && result != null) {
                    // 成功获取数据
                    dataHandling(result);
                }
            }

            // This is the same parsing as getbanner's dataHandling. It is called both for cached
            // text and for network text, so the two paths produce identical messages.
            private void dataHandling(String result) {
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray bannerPic = jo.getJSONArray("bannerPic");
                            ArrayList<BannerBean> bannerBean = new ArrayList<>(JSONArray.parseArray(bannerPic.toJSONString(), BannerBean.class));
                            // Banner success uses 0x186B3 with an ArrayList<BannerBean>. Failures
                            // fall back to the shared 0x232B.
                            msg.what = 0x186B3;
                            msg.obj = bannerBean;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }
            }
        });

    }

    /**
     * 获取首页 轮播图片
     * handler
     * TAG
     */
    public void getbanner(final String TAG, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.BANNER);
        // The progress callbacks only log, and all results are delivered through the handler.
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始请求");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");

            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "请求成功");
                // Unlike getbannerByCache, this request uses no cache and delivers the result
                // directly in onSuccess, so the handler receives exactly one message per call.
                dataHandling(result);

            }

            private void dataHandling(String result) {
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray bannerPic = jo.getJSONArray("bannerPic");
                            ArrayList<BannerBean> bannerBean = new ArrayList<>(JSONArray.parseArray(bannerPic.toJSONString(), BannerBean.class));
                            msg.what = 0x186B3;
                            msg.obj = bannerBean;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x232B);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(0x232B);

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 获取城市id
     *
     * @param cityName
     * @param TAG
     */
    public void location(String cityName, final String TAG, final Handler handler) {
        // The city is looked up by name, so the spelling must match what the server expects.
        RequestParams params = new RequestParams(UrlConstant.LOCATION);
        params.addBodyParameter("cityName", cityName);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始请求");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");
            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "请求成功");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // The city id is passed on as the raw string from the reply, under
                            // 0x186B4. It is null if the key is absent.
                            msg.obj = jo.getString("cityId");
                            msg.what = 0x186B4;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 0x232B;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x232B);
                    }
                } else {
                    handler.sendEmptyMessage(0x232B);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x232B);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(0x232B);

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 关注和取消关注
     */
    public void attention(final String userId, String attentionId, final String attentionType, String attentionFlag,
                          final String TAG, final Handler handler) {
        // All four values are sent as form fields unchanged. Which action is taken, follow or
        // unfollow, is decided by the server from attentionFlag.
        RequestParams params = new RequestParams(UrlConstant.ATTENTION_CANCELATENTION);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("attentionId", attentionId);
        params.addBodyParameter("attentionType", attentionType);
        params.addBodyParameter("attentionFlag", attentionFlag);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(TAG, "等待");

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "开始请求");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(TAG, "进度");

            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "请求成功");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 0x186B5;
                            // On success, obj is the attentionType that was passed in, not server
                            // data. This lets the handler know which kind of item was followed or
                            // unfollowed.
                            msg.obj = attentionType;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            // Attention requests report every failure as 0x186B6, so callers of
                            // this method do not watch for 0x232B.
                            msg.what = 0x186B6;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(0x186B6);
                    }
                } else {
                    handler.sendEmptyMessage(0x186B6);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0x186B6);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(0x186B6);

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
