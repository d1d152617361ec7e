package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.CoursesOfDay;
import com.brilarel.dingdang.bean.InfoByResvDateID;
import com.brilarel.dingdang.bean.MyCoupons;
import com.brilarel.dingdang.bean.NearbyCoach;
import com.brilarel.dingdang.bean.UpDateBean;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.bean.WholeClassBean;
import com.brilarel.dingdang.constant.UrlConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Network methods that post requests to the server and pass the parsed
 * outcome back to a Handler as messages.
 */
public class DingDangServer {

    /**
     * Posts the evaluation text as the raw request body. The handler receives 9008 on success and
     * 9009 on any failure.
     */
    public void evaluate(String evaluateInfofinal, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.EVALUATE);
        params.setBodyContent(evaluateInfofinal);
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
                // Every call in this class follows the same reply contract. The body is a JSON
                // object whose "flag" is "1" for success or "0" for failure; on failure, "msg"
                // holds a text that is passed on as msg.obj.
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());
                // A reply without "flag" is reported as the failure code with no obj, just like a
                // network error.
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    // An exception while reading the fields, such as a missing "msg" on the
                    // failure branch, is caught and turned into the failure code. The Message
                    // already obtained is then left unsent.
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 9008;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9009;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        // The message is sent only after both the code and obj are set, so the
                        // handler never sees a half-filled message.
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9009);
                    }
                } else {
                    handler.sendEmptyMessage(9009);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors and cancellation both map to the same code as a server-reported
                // failure. The handler cannot tell them apart, except that msg.obj is only set in
                // the server case.
                handler.sendEmptyMessage(9009);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9009);
            }

            // Nothing is done here because every outcome has already been sent to the handler in
            // the callbacks above.
            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Asks for the courses of one reservation date. On success, 10003 carries a List of
     * CoursesOfDay; on failure, 10004 is sent, with the server's message as obj when there is one.
     */
    public void findCoursesOfDay(String resvDateId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.COURSERS_OF_DAY);
        params.addBodyParameter("resvDateId", resvDateId);
        // The id is logged before the request is sent, so the value appears in the log even if the
        // post fails.
        Log.i(tag, "resvDateId" + resvDateId);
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
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 10003;
                            // The course list is read from "list", which differs from the "result"
                            // key used by the coupon call below.
                            JSONArray marks = jo.getJSONArray("list");
                            // The parsed list is copied into an ArrayList, so the handler gets a
                            // list type it can change.
                            List<CoursesOfDay> coursesOfDays = new ArrayList<CoursesOfDay>(
                                    JSONArray.parseArray(marks.toJSONString(), CoursesOfDay.class));
                            msg.obj = coursesOfDays;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 10004;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(10004);
                    }
                } else {
                    handler.sendEmptyMessage(10004);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(10004);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(10004);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Looks up details for one reservation date. 10005 carries an InfoByResvDateID object read
     * from "result", and 10006 signals failure.
     */
    public void findInfo(String resvDateId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.FIND_INFO_BY_DATEID);
        params.addBodyParameter("resvDateId", resvDateId);
        Log.i(tag, "resvDateId_findInfo" + resvDateId);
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
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 10005;
                            InfoByResvDateID infoByResvDateID = jo
                                    .getObject("result", InfoByResvDateID.class);
                            msg.obj = infoByResvDateID;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 10006;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(10006);
                    }
                } else {
                    handler.sendEmptyMessage(10006);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(10006);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(10006);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 查询优惠券
     *
     * @param userId
     * @param agentId
     * @param tag
     * @param handler
     */
    public void MyCoupons(String userId, String agentId, final String tag, final Handler handler) {
        // Coupons are looked up by both user and agent id. 10007 carries a List of MyCoupons, and
        // 10008 signals failure.
        RequestParams params = new RequestParams(UrlConstant.MY_COUPONS);

        params.addBodyParameter("userId", userId);
        params.addBodyParameter("agentId", agentId);
        // Both ids are logged on one line, separated by a tab, before the request is posted.
        Log.i(tag, "参数:》》》》userId:>" + userId + "\tagentId:" + agentId);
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
                            Log.i(tag, "成功");
                            msg.what = 10007;
                            // Here the list sits under "result" rather than "list".
                            JSONArray marks = jo.getJSONArray("result");
                            List<MyCoupons> myCouponss = new ArrayList<MyCoupons>(
                                    JSONArray.parseArray(marks.toJSONString(), MyCoupons.class));
                            msg.obj = myCouponss;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 10008;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(10008);
                    }
                } else {
                    handler.sendEmptyMessage(10008);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(10008);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(10008);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 预约课程
     *
     * @param content
     * @param tag
     * @param handler
     */
    public void SaveOrderCourse(String content, final String tag, final Handler handler) {
        // Sends the booking as a JSON string in the request body. 10009 carries the new order's
        // ids, and 100010 signals failure.
        RequestParams params = new RequestParams(UrlConstant.SAVE_ORDER_COURSE);
        params.setBodyContent(content);//json
        // The whole booking JSON is written to the log before the post.
        Log.i(tag, "参数:》》》》json:>" + content);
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
                            Log.i(tag, "成功");
                            msg.what = 10009;
                            // Only "orderId" and "vmOrderSn" are taken from the reply, keyed by
                            // the same names in the map, so the handler reads them with those two
                            // keys.
                            HashMap<String, String> result1 = new HashMap<String, String>();
                            result1.put("orderId", jo.getString("orderId"));
                            result1.put("vmOrderSn", jo.getString("vmOrderSn"));
                            msg.obj = result1;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败了");
                            msg.obj = jo.getString("msg");
                            // The failure code is the six-digit 100010, not 10010; a handler has
                            // to match this exact value.
                            msg.what = 100010;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(100010);
                    }
                } else {
                    handler.sendEmptyMessage(100010);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(100010);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(100010);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 意见反馈
     * @param userId
     * @param content
     * @param tag
     * @param handler
     */
    public void feedback(String userId, String content,
                         final String tag, final Handler handler) {
        // Submits a feedback text for a user. 9002 means success and 9003 means failure.
        RequestParams params = new RequestParams(UrlConstant.SUGGEST);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("content", content);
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
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            // The same pair of codes, 9002 and 9003, is also sent by update(), so
                            // a handler shared by both calls cannot tell them apart by what alone.
                            msg.what = 9002;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9003;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    // 点击关注机构或教练
    public void subscribe(String teacherId, String url, int activityType, final String tag,
                          final Handler handler) {
        // The endpoint comes from the caller, so this one method can post to different targets;
        // the id parameter is sent under a key chosen by activityType.
        RequestParams params = new RequestParams(url);
        // activityType 2 sends the id as "teacherId" and 1 sends it as "agentId". Any other value
        // posts the request with no id parameter at all.
        if (activityType == 2) {
            params.addBodyParameter("teacherId", teacherId);
        } else if (activityType == 1) {
            params.addBodyParameter("agentId", teacherId);
        }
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
                        //教练列表返回
                        if ("2".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            JSONArray jsonArray = jo.getJSONArray("teacherResult");
                            Log.i(tag, jsonArray.toString());
                            List<NearbyCoach> coachList = new ArrayList<NearbyCoach>(
                                    JSONArray.parseArray(jsonArray.toJSONString(), NearbyCoach.class));
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 9015;
                            msg.obj = coachList;
                        }
                        //机构列表返回
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            JSONArray jsonArray = jo.getJSONArray("goodsList");
                            Log.i(tag, jsonArray.toString());
                            List<WholeClassBean> wholeList = new ArrayList<WholeClassBean>(
                                    JSONArray.parseArray(jsonArray.toJSONString(), WholeClassBean.class));
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 9014;
                            msg.obj = wholeList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            // 90020 is the failure code for a server-reported failure, for an
                            // exception, and for a reply without "flag".
                            msg.what = 90020;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(90020);
                    }
                } else {
                    handler.sendEmptyMessage(90020);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors and cancellation here report 9003 rather than the 90020 used on
                // the success path. A handler for this call must watch both codes to catch every
                // failure.
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    //完善信息
    public void saveinfo(UserInfoBean userInfoBean, final String tag, final Handler handler) {
        // The bean is serialised to JSON here and posted as the raw body. The fields that are sent
        // are those fastjson writes for UserInfoBean.
        String content = JSONObject.toJSONString(userInfoBean);
        // The body is logged twice, once before and once after the request params are built; both
        // lines show the same text.
        Log.i(tag, content);
        RequestParams params = new RequestParams(UrlConstant.SAVE_INFO);
        params.setBodyContent(content);
        Log.i(tag, content);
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
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 9025;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9026;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9026);
                    }
                } else {
                    handler.sendEmptyMessage(9026);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9026);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9026);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    //查询个人信息
    public void select(String userId, final String tag, final Handler handler) {
        // Fetches a user's profile by id. 9017 carries a UserInfoBean read from "user", and
        // failure uses 9003.
        RequestParams params = new RequestParams(UrlConstant.SELECT_INFO);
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
                            // The bean is built before the log lines, so an error while converting
                            // "user" skips them and lands in the catch as 9003.
                            UserInfoBean userInfoBeans = jo
                                    .getObject("user", UserInfoBean.class);
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 9017;
                            msg.obj = userInfoBeans;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9003;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Asks the server for version information. The two fixed parameters, versionType "0" and type
     * "1", are always sent and cannot be changed by the caller.
     */
    public void update(final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.UPDATE);
        params.addBodyParameter("versionType", "0");
        params.addBodyParameter("type", "1");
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
                            // The version data is read from "entity". 9002 carries the UpDateBean,
                            // or null when that key is absent.
                            UpDateBean upDateBean = jo.getObject("entity", UpDateBean.class);
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            msg.what = 9002;
                            msg.obj = upDateBean;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9003;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }

        });
    }

}
