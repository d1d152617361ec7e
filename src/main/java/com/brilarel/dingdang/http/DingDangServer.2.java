package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.AgentCoachBean;
import com.brilarel.dingdang.bean.CoachAgentBean;
import com.brilarel.dingdang.bean.CoachInfoBean;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.bean.NearbyCoach;
import com.brilarel.dingdang.bean.SchoolInfoBean;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.constant.UrlConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求
 */

public class DingDangServer {

    /**
     * Posts the user's position and like flag, and reports the liked coaches to the handler.
     * Success sends what 9010 with a List of NearbyCoach. A server refusal sends 9003 with the
     * server's msg text. Any other failure sends an empty 9003.
     */
    public void attentionCoach(String userId, String lat, String lng, String myLikeFlag, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.ATTENTION);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("myLikeFlag", myLikeFlag);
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
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());
                // This runs before the containsKey check below, so it logs the flag even for a
                // reply that turns out to have none.
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        // The flag is compared as a string, so a reply carrying the number 1 and
                        // one carrying the text "1" both match through getString. A flag that is
                        // neither "1" nor "0" still reaches sendMessage with what left at the
                        // default from obtainMessage.
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("myLikeByTeacherList");
                            Log.i(tag, jsonArray.toString());
                            // The array is serialised back to text and parsed again to get typed
                            // NearbyCoach beans. Wrapping it in a new ArrayList gives the handler
                            // its own list.
                            List<NearbyCoach> coachList = new ArrayList<>(JSONArray.parseArray(jsonArray.toJSONString(), NearbyCoach.class));
                            msg.what = 9010;
                            msg.obj = coachList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 9003;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        // Any parse or mapping failure inside the try, including a missing array,
                        // is reported the same way as a server refusal, but without a message
                        // text.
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
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the phone and password and reports the result to the handler. Success sends what 9004
     * with a UserInfoBean. A refusal sends 9005 with the server's msg. Transport errors,
     * cancellation and malformed replies send an empty 9005.
     */
    public void login(String phone, String password, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.LOGIN);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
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
                // Logs the whole raw reply, including the returned user object.
                Log.i(tag, "返回" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            msg.what = 9004;
                            // The bean is mapped from the "user" object. If that key is absent,
                            // the toString call two lines down throws, and the catch turns it into
                            // an empty 9005.
                            UserInfoBean user = jo.getObject("user", UserInfoBean.class);
                            msg.obj = user;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, user.toString());
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9005;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9005);
                    }
                } else {
                    handler.sendEmptyMessage(9005);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9005);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9005);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads a teacher's profile from TEACHER_INFO. Success sends what 9002 with a map holding
     * "coachInfoBean", "coachagent", "evaluateList" and "imgList". Failure sends 9003, as in the
     * other lookups.
     */
    public void coachInfo(String userId, final String teacherId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.TEACHER_INFO);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("teacherId", teacherId);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
                Log.i(tag, teacherId);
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
                            // The "teacher" and "agent" objects are mapped independently. A
                            // missing key leaves its map entry null rather than failing the
                            // request.
                            CoachInfoBean coachInfoBean = jo.getObject("teacher", CoachInfoBean.class);
                            CoachAgentBean coachagent = jo.getObject("agent", CoachAgentBean.class);
                            List<EvaluateBean> evaluateList;
                            // The size check only picks between parsing and a fresh empty list. If
                            // "appList" is missing altogether, size() throws and the catch sends
                            // an empty 9003. The same holds for "galleryList" below.
                            if (jo.getJSONArray("appList").size() > 0) {
                                JSONArray evaluate = jo.getJSONArray("appList");
                                Log.i(tag, "评价" + evaluate.toString());
                                evaluateList = new ArrayList<>(JSONArray.parseArray(evaluate.toJSONString(), EvaluateBean.class));

                            } else {
                                evaluateList = new ArrayList<EvaluateBean>();

                            }
                            List<ImgBean> imgList;
                            if (jo.getJSONArray("galleryList").size() > 0) {
                                JSONArray galleryList = jo.getJSONArray("galleryList");
                                Log.i(tag, galleryList.toString());
                                imgList = new ArrayList<>(JSONArray.parseArray(galleryList.toJSONString(), ImgBean.class));
                            } else {
                                imgList = new ArrayList<>();
                            }
                            // Callers read these exact key strings back out of msg.obj. Renaming a
                            // key here silently yields null on the receiving side.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("coachInfoBean", coachInfoBean);
                            map.put("coachagent", coachagent);
                            map.put("evaluateList", evaluateList);
                            map.put("imgList", imgList);
                            msg.what = 9002;
                            msg.obj = map;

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
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Uses COACH_INFO, not TEACHER_INFO as coachInfo does, and returns only "coachInfoBean" and
     * "coachagent" in the 9002 map. A handler shared with coachInfo must cope with the list
     * entries being absent.
     */
    public void teacherInfo(String teacherId, String userId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.COACH_INFO);
        params.addBodyParameter("teacherId", teacherId);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
                // teacherId is captured without a final modifier, so it must stay effectively
                // final for this anonymous class to compile.
                Log.i(tag, teacherId);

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
                            CoachInfoBean coachInfoBean = jo.getObject("teacher", CoachInfoBean.class);
                            CoachAgentBean coachagent = jo.getObject("agent", CoachAgentBean.class);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("coachInfoBean", coachInfoBean);
                            map.put("coachagent", coachagent);
                            msg.what = 9002;
                            msg.obj = map;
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
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads a school by agentId. Success sends what 9002 with a map holding "schoolInfoBean",
     * "teachersList", "evaluateList" and "imgList".
     */
    public void schoolInfo(String agentId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.SCHOOL_INFO);
        params.addBodyParameter("agentId", agentId);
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
                            SchoolInfoBean schoolInfoBean = jo.getObject("agent", SchoolInfoBean.class);
                            // Unlike coachInfo, the arrays here are not size-checked. A missing
                            // "appResult", "agentGallery" or "teachers" fails the whole request
                            // with an empty 9003 instead of giving an empty list.
                            JSONArray evaluate = jo.getJSONArray("appResult");
                            Log.i(tag, "评价" + evaluate.toString());
                            List<EvaluateBean> evaluateList = new ArrayList<>(JSONArray.parseArray(evaluate.toJSONString(), EvaluateBean.class));
                            JSONArray galleryList = jo.getJSONArray("agentGallery");
                            Log.i(tag, galleryList.toString());
                            List<ImgBean> imgList = new ArrayList<>(JSONArray.parseArray(galleryList.toJSONString(), ImgBean.class));
                            JSONArray teachers = jo.getJSONArray("teachers");
                            Log.i(tag, teachers.toString());
                            List<AgentCoachBean> teachersList = new ArrayList<>(JSONArray.parseArray(teachers.toJSONString(), AgentCoachBean.class));
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("schoolInfoBean", schoolInfoBean);
                            map.put("teachersList", teachersList);
                            map.put("evaluateList", evaluateList);
                            map.put("imgList", imgList);
                            msg.what = 9002;
                            msg.obj = map;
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
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists the coaches under an agent. Success sends what 9002 with a bare List of AgentCoachBean
     * rather than a map, so its handler must cast msg.obj differently from the other 9002 senders.
     */
    public void agentCoach(String agentId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.AGENT_COACH);
        params.addBodyParameter("agentId", agentId);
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
                            // Unlike the sibling lookups, this success branch does not log the
                            // flag first, but it handles a missing "teachers" array the same way,
                            // through the catch and an empty 9003.
                            JSONArray teachers = jo.getJSONArray("teachers");
                            Log.i(tag, teachers.toString());
                            List<AgentCoachBean> teachersList = new ArrayList<>(JSONArray.parseArray(teachers.toJSONString(), AgentCoachBean.class));
                            msg.what = 9002;
                            msg.obj = teachersList;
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
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Looks up the agent of a teacher. Success sends what 9002 with a map holding "schoolInfoBean"
     * and "imgList".
     */
    public void coachAgent(String teacherId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.COACH_AGENT);
        params.addBodyParameter("teacherId", teacherId);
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
                            // The reply's "agent" object is mapped to SchoolInfoBean, the same
                            // bean schoolInfo and agent produce, so the same handler code can read
                            // all three.
                            SchoolInfoBean schoolInfoBean = jo.getObject("agent", SchoolInfoBean.class);
                            JSONArray galleryList = jo.getJSONArray("agentGallery");
                            Log.i(tag, galleryList.toString());
                            List<ImgBean> imgList = new ArrayList<>(JSONArray.parseArray(galleryList.toJSONString(), ImgBean.class));
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("schoolInfoBean", schoolInfoBean);
                            map.put("imgList", imgList);
                            msg.what = 9002;
                            msg.obj = map;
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
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts to the same SCHOOL_INFO endpoint as schoolInfo but also sends userId. Only "agent" and
     * "agentGallery" are read from the reply; any teachers or reviews in it are ignored.
     */
    public void agent(String agentId, String userId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.SCHOOL_INFO);
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("userId", userId);
        // Logs the endpoint and both ids before sending, to trace which request produced a given
        // reply.
        Log.d(tag, "url:" + UrlConstant.SCHOOL_INFO);
        Log.d(tag, "agent:" + agentId);
        Log.d(tag, "userId:" + userId);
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
                // Like every onSuccess here, parseObject runs outside the try. A body that is not
                // a JSON object is therefore not turned into a 9003 by this method's catch.
                Log.i(tag, jo.toString());
                if (jo.containsKey("flag")) {
                    // obtainMessage takes a pooled Message bound to this handler. It is sent
                    // exactly once, either here or replaced by the empty message in the catch.
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            SchoolInfoBean schoolInfoBean = jo.getObject("agent", SchoolInfoBean.class);
                            JSONArray galleryList = jo.getJSONArray("agentGallery");
                            Log.i(tag, galleryList.toString());
                            List<ImgBean> imgList = new ArrayList<>(JSONArray.parseArray(galleryList.toJSONString(), ImgBean.class));
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("schoolInfoBean", schoolInfoBean);
                            map.put("imgList", imgList);
                            msg.what = 9002;
                            msg.obj = map;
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

            // Network errors and failures thrown from inside the callbacks all collapse into an
            // empty 9003. The handler cannot tell them apart from a server refusal except by
            // msg.obj being null.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(9003);
            }

            // Cancellation is reported like a failure, so a waiting screen still gets a message
            // and can stop its progress state.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(9003);
            }

            // Left empty because every path above already sends exactly one message. Adding a send
            // here would reach the handler a second time.
            @Override
            public void onFinished() {

            }
        });
    }

}
