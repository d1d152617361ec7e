package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.CoachEvaluateAllBean;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.EvaluateImgGlary;
import com.brilarel.dingdang.bean.LableBean;
import com.brilarel.dingdang.bean.SelectCityBean;
import com.brilarel.dingdang.bean.SubjectsListBean;
import com.brilarel.dingdang.constant.UrlConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Each public method posts one request and reports the outcome to the caller's Handler as a
 * Message. On success, what holds a success code and obj holds the parsed payload. On failure,
 * what holds a failure code and obj holds the server's "msg" when there is one. Callers must tell
 * calls apart by the what code alone, and several methods share 9002 and 9003.
 */
public class DingDangServer {
    //用于存放网络请求的类


    //评价教练

    public void coachEvaluate(String classId, String url, String pj, String flag, String tag, final Handler handler) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("status", pj);
        // TextUtils.equals is used so that a null flag compares without throwing and simply falls
        // to the agentId branch.
        if (TextUtils.equals("2", flag)) {
            params.addBodyParameter("teacherId", classId);  //教练id
        } else {
            params.addBodyParameter("agentId", classId);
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

                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.i(tag, jsonObject.toString());
                // A reply without "flag" is treated as failure and sent as an empty 9003, so the
                // handler gets no msg text in that case.
                if (jsonObject.containsKey("flag")) {
                    // The message comes from the handler's pool, so it is sent once per reply. If
                    // flag is neither "1" nor "0", it goes out with what left at 0 and no obj.
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jsonObject.getString("flag"));
                            // appraiseTotal, appList and impressLabelList are all read inside the
                            // try. A missing array makes toString throw, and the catch turns that
                            // into an empty 9003 instead of a partial result.
                            CoachEvaluateAllBean indep = jsonObject.getObject("appraiseTotal", CoachEvaluateAllBean.class);
                            JSONArray pinglunlist = jsonObject.getJSONArray("appList");
                            Log.i(tag, "评价" + pinglunlist.toString());
                            // The parsed list is copied into a new ArrayList so the handler
                            // receives a plain mutable list.
                            List<EvaluateBean> evaluateBeanList = new ArrayList<EvaluateBean>(JSONArray.parseArray(pinglunlist.toJSONString(), EvaluateBean.class));
                            JSONArray biaoqianlist = jsonObject.getJSONArray("impressLabelList");
                            Log.i(tag, "标签" + biaoqianlist.toString());
                            List<LableBean> lableBeanList = new ArrayList<LableBean>(JSONArray.parseArray(biaoqianlist.toJSONString(), LableBean.class));

                            // Map keys are what the receiving handler looks up; renaming any of
                            // them breaks the screen that reads this result.
                            HashMap<String, Object> result1 = new HashMap<>();
                            result1.put("coachEvaluateAllBean", indep);
                            result1.put("evaluateList", evaluateBeanList);
                            result1.put("lableList", lableBeanList);
                            message.what = 9002;
                            message.obj = result1;
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "失败");
                            message.obj = jsonObject.getString("msg");
                            message.what = 9003;
                            Log.i(tag, jsonObject.getString("flag"));
                            // getString returns null for an absent "msg", so this call throws in
                            // that case. The catch then sends a second message, 9003, after
                            // nothing was sent yet, because sendMessage comes later.
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        // Sent for both the "1" and "0" branches; the catch only runs if parsing
                        // or logging threw before this point.
                        handler.sendMessage(message);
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

    //上传图片
    public void uploadimg(String url, String tag, final Handler handler) {  //图片上传
        File file = new File(url);
        RequestParams params = new RequestParams(UrlConstant.UPLOAD_IMG);
        // Multipart is required to send the file as a form part named "file". The null content
        // type leaves the choice to the library.
        params.setMultipart(true);
        params.addBodyParameter("file", file, null);
        Log.i("**************", url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag, "返回");
                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.i(tag, jsonObject.toString());
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jsonObject.getString("flag"));
                            // All three URL fields are filled from the same originalImg value, so
                            // the thumbnail and the full image point at one address.
                            EvaluateImgGlary evaluateImgUrl = new EvaluateImgGlary();
                            evaluateImgUrl.setUrl(jsonObject.getString("originalImg"));
                            evaluateImgUrl.setImgUrl(jsonObject.getString("originalImg"));
                            evaluateImgUrl.setThumbUrl(jsonObject.getString("originalImg"));
                            Log.i(tag, evaluateImgUrl.getImgUrl());
                            message.obj = evaluateImgUrl;
                            message.what = 9016;
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "失败");
                            message.obj = jsonObject.getString("msg");
                            message.what = 9018;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        Log.i("aaaaaa", "失败了");
                        handler.sendEmptyMessage(9018);
                    }
                } else {
                    Log.e("传图失败", "传图失败了");
                    handler.sendEmptyMessage(9018);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9018);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9018);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Pays for the order given by its vmOrderSn, the value returned by the order-creation calls.
     * Replies with 10011 on "1" and 10012 otherwise, with no obj on either path.
     */
    public void OrderPay(String id, String tag, final Handler handler) {  //订单支付
        RequestParams params = new RequestParams(UrlConstant.ORDER_PAY);
        params.addBodyParameter("vmOrderSn", id);
        Log.i(tag, "参数:》》》》vmOrderSn:>" + id);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag, "返回");
                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.i(tag, jsonObject.toString());
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {

                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");

                            // Payment success carries no payload; only the what code tells the
                            // caller it worked.
                            message.what = 10011;
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "失败");
                            message.what = 10012;
                            Log.i(tag, jsonObject.getString("flag"));
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(10012);
                    }
                } else {
                    handler.sendEmptyMessage(10012);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(10012);
            }

            // Cancellation sends nothing here, so a caller waiting on 10011 or 10012 gets no
            // message after a cancel.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始提交订单信息 ");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Posts the JSON string as the raw request body, not as form fields. Replies with 100039 and a
     * map holding orderId and vmOrderSn, or with 100040.
     */
    public void specialOverall(String param, String tag, final Handler handler) {  //生成订单
        RequestParams params = new RequestParams(UrlConstant.SAVE_SPECIAL_OVERALL);
        // setBodyContent sends param unchanged, so the caller must pass a complete JSON document.
        params.setBodyContent(param);
        Log.i(tag, "参数:》》》》json:>" + param);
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
                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.i(tag, jsonObject.toString());
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");
                            message.what = 100039;
                            HashMap<String, String> list = new HashMap<String, String>();
                            // Both ids are read as strings; if the server omits one, its map value
                            // is null rather than the call failing.
                            list.put("orderId", jsonObject.getString("orderId"));
                            list.put("vmOrderSn", jsonObject.getString("vmOrderSn"));
                            message.obj = list;
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "失败");
                            message.obj = jsonObject.getString("msg");
                            message.what = 100040;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(100040);
                    }
                } else {
                    handler.sendEmptyMessage(100040);
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(100040);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(100040);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same flow as specialOverall against SAVE_ORDER_OVERALL, using codes 100013 for success and
     * 100014 for failure.
     */
    public void saveOrderOverall(String param, String tag, final Handler handler) {  //生成订单
        RequestParams params = new RequestParams(UrlConstant.SAVE_ORDER_OVERALL);
        params.setBodyContent(param);
        Log.i(tag, "参数:》》》》json:>" + param);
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
                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.i(tag, jsonObject.toString());
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");
                            message.what = 100013;
                            HashMap<String, String> list = new HashMap<String, String>();
                            list.put("orderId", jsonObject.getString("orderId"));
                            list.put("vmOrderSn", jsonObject.getString("vmOrderSn"));
                            message.obj = list;
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "失败");
                            message.obj = jsonObject.getString("msg");
                            message.what = 100014;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(100014);
                    }
                } else {
                    handler.sendEmptyMessage(100014);
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(100014);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // On cancel this sends 100010, not 100014, so a handler that only checks 100014
                // will not see a cancelled request as a failure.
                handler.sendEmptyMessage(100010);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Resets the password for a phone number using a verification code. Replies with 9002 and no
     * obj on success, or with 9003.
     */
    public void findpwd(String phone, String password, String code, String tag, final Handler handler) {  //修改密码
        RequestParams params = new RequestParams(UrlConstant.FIND_PWD);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("password", password);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始修改密码");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jsonObject = JSONObject.parseObject(s);
                // Unlike the other calls, this reply is not logged, so the server's answer to a
                // password request does not appear in the log.
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            message.what = 9002;
                            Log.i(tag, jsonObject.getString("flag"));
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            message.obj = jsonObject.getString("msg");
                            message.what = 9003;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Takes no parameters and returns the province list as SelectCityBean items under 9002, or
     * 9003.
     */
    public void selectprovince(String tag, final Handler handler) {  //查询省
        RequestParams params = new RequestParams(UrlConstant.SELECT_PROVINCE);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始查询省");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jsonObject = JSONObject.parseObject(s);
                Log.i(tag, jsonObject.toString());
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // A reply with flag "1" but no "list" array throws on toJSONString and
                            // is reported as 9003.
                            List<SelectCityBean> selectCityBeen = new ArrayList<SelectCityBean>(JSONArray.parseArray(jsonArray.toJSONString(), SelectCityBean.class));
                            message.what = 9002;
                            message.obj = selectCityBeen;
                            Log.i(tag, jsonObject.getString("flag"));
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            message.obj = jsonObject.getString("msg");
                            message.what = 9003;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * id is the parent province id, and the cities come back as SelectCityBean items under 9002. A
     * caller handling both province and city results on one Handler cannot tell them apart by
     * code.
     */
    public void selectcity(String id, String tag, final Handler handler) {  //查询市
        RequestParams params = new RequestParams(UrlConstant.SELECT_CITY);
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始查询市");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<SelectCityBean> list = new ArrayList<SelectCityBean>(JSONArray.parseArray(jsonArray.toJSONString(), SelectCityBean.class));
                            message.what = 9002;
                            message.obj = list;
                            Log.i(tag, jsonObject.getString("flag"));
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            message.obj = jsonObject.getString("msg");
                            message.what = 9003;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Subjects use 9019 for success but share 9003 for failure with the region and password calls.
     */
    public void getsubject(String tag, final Handler handler) {  //查询科目
        RequestParams params = new RequestParams(UrlConstant.SELECT_SUBJECT);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                // This log text is the same as the province lookup's, so log lines under a shared
                // tag do not distinguish the two requests.
                Log.i(tag, "开始查询省");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jsonObject = JSONObject.parseObject(s);
                Log.i(tag, jsonObject.toString());
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<SubjectsListBean> selectCityBeen = new ArrayList<SubjectsListBean>(JSONArray.parseArray(jsonArray.toJSONString(), SubjectsListBean.class));
                            message.what = 9019;
                            message.obj = selectCityBeen;
                            Log.i(tag, jsonObject.getString("flag"));
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            message.obj = jsonObject.getString("msg");
                            message.what = 9003;
                            Log.i(tag, jsonObject.getString("flag"));
                            Log.i(tag, jsonObject.getString("msg").toString());
                        }
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9003);
                    }
                } else {
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
