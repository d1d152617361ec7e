/*
 * Turns each server endpoint of the app into one method. Each method builds xUtils RequestParams
 * from a UrlConstant address or from a URL the caller passes in, fills it with form fields, a raw
 * JSON body or a multipart file, and posts it through x.http(). The reply text is parsed with
 * fastjson and branched on its string field "flag". The parsed beans, lists of beans, nested lists
 * or HashMaps of several results become the Message payload for the caller's Handler. Each method
 * returns before the reply arrives, so results reach the caller only through that Handler, later
 * and in whatever order the server answers. The methods share no state beyond the single instance
 * from getInstance; only getbannerByCache keeps per-request fields, inside its own callback, to
 * combine a cached reply with a fresh one.
 */
package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.answer.bean.BaseQuestion;
import com.brilarel.dingdang.bean.AgentCoachBean;
import com.brilarel.dingdang.bean.BanCheXianLu;
import com.brilarel.dingdang.bean.BannerBean;
import com.brilarel.dingdang.bean.CoachAgentBean;
import com.brilarel.dingdang.bean.CoachEvaluateAllBean;
import com.brilarel.dingdang.bean.CoachInfoBean;
import com.brilarel.dingdang.bean.CoursesOfDay;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.EvaluateImgGlary;
import com.brilarel.dingdang.bean.HotCityBean;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.bean.InfoByResvDateID;
import com.brilarel.dingdang.bean.JiaXiaoBanChe;
import com.brilarel.dingdang.bean.KeBiaoBean;
import com.brilarel.dingdang.bean.KeChengInfo;
import com.brilarel.dingdang.bean.LableBean;
import com.brilarel.dingdang.bean.LevelListBean;
import com.brilarel.dingdang.bean.MyCoupons;
import com.brilarel.dingdang.bean.NearbyCoach;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.bean.OrderBean;
import com.brilarel.dingdang.bean.OrderDetailsBean;
import com.brilarel.dingdang.bean.PostImgBean;
import com.brilarel.dingdang.bean.RecordBean;
import com.brilarel.dingdang.bean.SchoolInfoBean;
import com.brilarel.dingdang.bean.SelectCityBean;
import com.brilarel.dingdang.bean.SelectSubjectsBean;
import com.brilarel.dingdang.bean.SiteBean;
import com.brilarel.dingdang.bean.SpecialBean;
import com.brilarel.dingdang.bean.SubjectsListBean;
import com.brilarel.dingdang.bean.UpDateBean;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.bean.WholeClassBean;
import com.brilarel.dingdang.bean.YuyueCoachBean;
import com.brilarel.dingdang.bean.my.OrderSubjectStateBean;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.constant.UrlConstant;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**单例
 * 网络请求
 * Each public method posts one request and reports the outcome to the caller's Handler as a
 * Message. On success, what holds a success code and obj holds the parsed payload. On failure,
 * what holds a failure code and obj holds the server's "msg" when there is one. Callers must tell
 * calls apart by the what code alone, and several methods share 9002 and 9003.
 */
//用于存放网络请求的类
public class DingDangServer {

    /**
     * A holder class for the single instance. The JVM initialises MyStatic, and so builds the
     * instance, on the first access to it, which is the first getInstance call. Class
     * initialisation is locked by the JVM, so concurrent first calls still create only one object.
     */
    static class MyStatic {
        private static DingDangServer instance = new DingDangServer();
    }

    /**
     * Returns the same object on every call. The class has no instance fields, so calls made
     * through it never interfere with one another; each request lives only in its own
     * RequestParams and anonymous callback.
     */
    public static DingDangServer getInstance() {
        return DingDangServer.MyStatic.instance;
    }
    /**
     * 发送验证码的请求
     *
     * @param phone   手机号
     * @param tag     日志打印标签
     * @param handler 向activity主线程传值的handler对象
     */
    public void sendMessage(String phone, final String tag, final
    Handler handler) {
        // The request goes to UrlConstant.SEND_MESSAGE with one form field, phone, passed as given
        // with no check here. The final modifiers on tag and handler let the anonymous callback
        // below use them after this method has already returned.
        final RequestParams params = new RequestParams(UrlConstant.SEND_MESSAGE);
        params.addBodyParameter("phone", phone);

        // post() queues the request and returns at once; the outcome comes back later through this
        // callback. The onWaiting, onStarted and onLoading overrides only write to the log, so the
        // caller receives no progress messages, only the result codes.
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
            public void onSuccess(String json) {
                Log.i(tag, "请求成功");
                // 返回值
                JSONObject jo = JSONObject.parseObject(json);
                // The reply is only examined if it has a flag key. Flag "1" sends 9000 with a null
                // obj, and flag "0" sends 9001 with the server's msg. Any other value, say "2",
                // matches neither branch, and the obtained Message goes out with what still 0, the
                // default that obtainMessage gives it. A handler that switches only on 9000 and
                // 9001 therefore sees neither outcome.
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 9000;
                            Log.i(tag, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 9001;
                            Log.i(tag, jo.getString("flag"));
                            // If flag is "0" but msg is absent, getString returns null and
                            // toString throws. The catch then sends an empty 9001, and the Message
                            // prepared above is never sent, so the caller gets the failure code
                            // without any text.
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9001);
                    }
                } else {
                    // A reply without a flag key at all, for example {"code":1}, is treated as a
                    // failure and sends 9001 with a null obj.
                    handler.sendEmptyMessage(9001);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors and cancellation use the same 9001 as a server refusal, with a
                // null obj. The caller can tell them apart from a flag "0" reply only by obj being
                // null, and a flag "0" reply that lacks msg looks the same.
                handler.sendEmptyMessage(9001);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9001);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 注册账户
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     * @param tag      日志打印标签
     * @param handler  向activity主线程传值的handler对象
     */
    public void register(String phone, final String password, String code, final String tag, final Handler handler) {
        // Posts phone, code and password as form fields to UrlConstant.REGISTER. Results come back
        // as 9002 and 9003 rather than the 9000/9001 pair that sendMessage uses, so one screen can
        // run the code request and the registration on one Handler and tell the two apart.
        final RequestParams params = new RequestParams(UrlConstant.REGISTER);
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
                Log.i(tag, "开始注册");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String json) {
                Log.i(tag, "请求成功");
                // 返回值
                JSONObject jo = JSONObject.parseObject(json);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        // Success carries no payload: obj stays null, and the caller learns only
                        // that flag was "1". A flag other than "1" or "0" leaves what at 0.
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 9002;
                            Log.i(tag, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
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
                    // A missing flag, and the network error and cancellation handlers below, all
                    // report 9003 with a null obj.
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
     * 查询附近教练的信息
     *
     * @param lng     经度
     * @param lat     纬度
     * @param tag     日志打印标签
     * @param handler 向activity主线程传值的handler对象
     */
    public void nearbyCoach(final String lng, final String lat, final String tag, final Handler handler) {
        // The coordinates are sent as the strings given, lng first and then lat; no range or
        // format check happens here. Both are final because onStarted logs them from inside the
        // callback.
        final RequestParams params = new RequestParams(UrlConstant.NEARBY_COACH);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);

        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                Log.i(tag, "等待");
            }

            @Override
            public void onStarted() {
                Log.i(tag, "开始请求");
                Log.i(tag, lng+"--------"+lat);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i(tag, "进度");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, jo.getString("flag"));
                            // On flag "1" the coaches come from the teachers array. If that key is
                            // missing, getJSONArray returns null and the toString on the next line
                            // throws, which the catch turns into an empty 9011.
                            JSONArray jsonArray = jo.getJSONArray("teachers");
                            Log.i(tag, jsonArray.toString());
                            // The array is written back to text, parsed into NearbyCoach objects
                            // and copied into a new ArrayList that becomes msg.obj. For
                            // {"flag":"1","teachers":[{...},{...}]} the handler gets 9010 with a
                            // two-element list. An empty teachers array gives 9010 with an empty
                            // list, not a failure.
                            List<NearbyCoach> coachlist = new ArrayList<NearbyCoach>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbyCoach.class));
                            msg.what = 9010;
                            msg.obj = coachlist;
                            Log.i(tag,"返回成功");
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 9011;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                            // The numbered log texts mark which failure path ran: 0 for a flag "0"
                            // reply, 1 for a reply without a flag, and 3 for an exception while
                            // parsing.
                            Log.i(tag,"返回失败0");
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9011);
                        Log.i(tag,"返回失败3");
                    }
                } else {
                    Log.i(tag,"返回失败1");
                    handler.sendEmptyMessage(9011);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors and cancellation both send 9011 with a null obj, the same code as
                // a server refusal.
                handler.sendEmptyMessage(9011);
            }

            @Override
            public void onCancelled(CancelledException e) {
            handler.sendEmptyMessage(9011);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 查询附近驾校的信息
     *
     * @param lng     经度
     * @param lat     纬度
     * @param tag     日志打印标签
     * @param handler 向activity线程传值的handler对象
     */
    public void nearbySchool(String lng,String lat, final String tag, final
    Handler handler) {
        // Unlike most methods here, success is flag "2", not "1". The school list comes from the
        // agents array as NearbySchool objects under 9013, and refusals and errors use 9012. A
        // reply with flag "1" matches neither branch and is sent with what 0.
        final RequestParams params = new RequestParams(UrlConstant.NEARBY_SCHOOL);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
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
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("2".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agents");
                            Log.i(tag, jsonArray.toString());
                            // The copy is a plain ArrayList, so the handler may add or remove
                            // items. The 9013 code with a NearbySchool list is shared with
                            // learncar, attentionSchool and searchByName, so one handler branch
                            // can render results from any of them.
                            List<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 9012;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        // A missing agents array, or an element that cannot be mapped onto
                        // NearbySchool, lands here, and the caller gets an empty 9012.
                        handler.sendEmptyMessage(9012);
                    }
                } else {
                    handler.sendEmptyMessage(9012);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(9012);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9012);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 根据搜索内容查询驾校的信息
     *
     * @param addressName 地址名称
     * @param name        名称
     * @param tag         日志打印标签
     * @param handler     向activity线程传值的handler对象
     */
    public void searchSchool(String addressName,String name, final String tag, final
    Handler handler) {
        // Searches by addressName and name, both sent as form fields. The list is read from
        // agentList, not agents as in nearbySchool, and arrives under 9002 rather than 9013. A
        // handler that also serves other 9002 requests must know which one it issued before
        // casting obj to a list of NearbySchool.
        final RequestParams params = new RequestParams(UrlConstant.SEARCH_SCHOOL);
        params.addBodyParameter("addressName", addressName);
        params.addBodyParameter("name", name);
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
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        // Only flag "1" counts as success here; a flag of "2", which nearbySchool
                        // accepts, would leave what at 0.
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());
                            List<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9002;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 根据条件搜索驾校
     *
     * @param lat      纬度
     * @param lng      经度
     * @param regionId 地区id
     * @param sortName 排序字段
     * @param sortType 排序方式
     * @param name     名称
     * @param tag      日志打印标签
     * @param handler  向activity线程传值的handler对象
     */
    public void learncar(String lat, String lng, String regionId, String sortName,String sortType,String name, final String tag, final
    Handler handler) {
        // Filters schools by position, region, sort field, sort order and name. Each value is a
        // String passed straight into the form, so a caller with no filter for a field still has
        // to pass some value for that argument. Only the two coordinates are logged before
        // posting.
        final RequestParams params = new RequestParams(UrlConstant.LEARN_CAR_SCHOOL);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("regionId", regionId);
        params.addBodyParameter("sortName", sortName);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("name", name);
        Log.i(tag,String.valueOf(lat));
        Log.i(tag,String.valueOf(lng));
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
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        // Success is flag "1", with agentList read into an ArrayList of
                        // NearbySchool under 9013, the code nearbySchool uses. Failures here use
                        // 9003 rather than nearbySchool's 9012, so a handler serving both must
                        // watch for both failure codes.
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());
                            ArrayList<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 收藏的驾校
     *
     * @param userId  用户id
     * @param lng     经度
     * @param lat     纬度
     * @param tag     日志打印标签
     * @param handler 向activity线程传值的handler对象
     */
    public void attentionSchool(String userId, String lat, String  lng, String myLikeFlag, final String tag, final
    Handler handler) {
        // Lists the schools the user follows by posting userId, lat, lng and myLikeFlag to
        // UrlConstant.ATTENTION. attentionCoach posts the same four fields to the same address but
        // reads a different array, so this method's parsing succeeds only when the reply carries
        // myLikeByAgentList.
        final RequestParams params = new RequestParams(UrlConstant.ATTENTION);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("myLikeFlag", myLikeFlag);
        Log.i(tag,String.valueOf(lat));
        Log.i(tag,String.valueOf(lng));
        Log.i(tag,userId);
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
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // If the reply holds only myLikeByTeacherList, this getJSONArray
                            // returns null, the toString on the next line throws, and the caller
                            // receives an empty 9003 instead of a list.
                            JSONArray jsonArray = jo.getJSONArray("myLikeByAgentList");
                            Log.i(tag, jsonArray.toString());
                            ArrayList<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            // Success shares 9013 and the NearbySchool list type with
                            // nearbySchool, learncar and searchByName, so the receiving screen can
                            // reuse the same rendering branch.
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 根据条件搜索教练
     *
     * @param lat        纬度
     * @param lng        经度
     * @param regionId   地区id
     * @param levelId    等级id
     * @param subjectsId 科目id
     * @param sex        性别
     * @param sortType   排序方式
     * @param sortName   排序字段
     * @param name       名称
     * @param tag        日志打印标签
     * @param handler    向activity线程传值的handler对象
     */
    public void learncarcoach(String  lat, String  lng, String regionId, String levelId,String subjectsId, String sex,String sortType,String sortName,String name, final String tag, final
    Handler handler) {
        // Filters coaches by position, region, level, subject, sex, sort and name. Callers must
        // follow the declared argument order, in which sortType precedes sortName, unlike learncar
        // where sortName comes first. Both are Strings, so a swap compiles without warning.
        final RequestParams params = new RequestParams(UrlConstant.LEARN_CAR_COACH);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("regionId", regionId);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("sortName", sortName);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("name", name);
        params.addBodyParameter("levelId", levelId);
        params.addBodyParameter("subjectsId", subjectsId);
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
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // Coaches come from teacherList and arrive under 9010 as NearbyCoach
                            // objects, the same code and type nearbyCoach uses. Failures here
                            // report 9003 rather than nearbyCoach's 9011.
                            JSONArray jsonArray = jo.getJSONArray("teacherList");
                            Log.i(tag, jsonArray.toString());
                            ArrayList<NearbyCoach> coachList = new ArrayList<NearbyCoach>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbyCoach.class));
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
     * 挑选教练接口
     *
     * @param userId     用户id
     * @param subjectsId 科目id
     * @param lat        纬度
     * @param lng        经度
     * @param tag        日志打印标签
     * @param handler    向activity线程传值的handler对象
     */
    public void selectCoach(String userId, String subjectsId,String lat, String lng,  final String tag, final
    Handler handler) {
        // The debug line writes all four inputs into one log entry, separated by newlines, before
        // the request is built.
        Log.d(tag, "selectCoach: " +
                "String userId"+userId+"\n String subjectsId" +subjectsId+"\n" +
                "String lat" +lat+"\n" +
                "String lng"+lng);
        // Only userId, subjectsId and the coordinates are sent. The reply is parsed exactly as in
        // learncarcoach, from teacherList into NearbyCoach under 9010, with 9003 for each failure.
        final RequestParams params = new RequestParams(UrlConstant.SELECT_COACH);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("subjectsId", subjectsId);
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
            public void onSuccess(String s) {
                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(s);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("teacherList");
                            Log.i(tag, jsonArray.toString());
                            ArrayList<NearbyCoach> coachList = new ArrayList<NearbyCoach>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbyCoach.class));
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
     * Uses the same endpoint and the same four fields as attentionSchool, but reads the list from
     * myLikeByTeacherList and delivers it as NearbyCoach under 9010. A reply carrying only the
     * school array makes getJSONArray return null and ends in an empty 9003.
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
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("myLikeByTeacherList");
                            Log.i(tag, jsonArray.toString());
                            // The diamond copy builds a mutable ArrayList. A reply whose array is
                            // empty yields 9010 with an empty list rather than a failure.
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
     * Posts phone and password to UrlConstant.LOGIN. On success the handler gets 9004 with a
     * UserInfoBean built from the reply's user object, and the failure paths send 9005.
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
                Log.i(tag, "返回" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            msg.what = 9004;
                            // getObject maps the user field onto UserInfoBean. If user is absent,
                            // the result is null, the user.toString() in the log two lines down
                            // throws, and the catch reports 9005. A flag "1" reply without a user
                            // object therefore reaches the caller as a failure.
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
     * Loads the data for one coach's page: the teacher and agent objects and the appList and
     * galleryList arrays from UrlConstant.TEACHER_INFO, all packed into one HashMap under 9002.
     * teacherId is final because onWaiting logs it.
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
                            CoachInfoBean coachInfoBean = jo.getObject("teacher", CoachInfoBean.class);
                            // If agent is absent, getObject gives null, and that null is stored in
                            // the map without error, so readers of coachagent must check it for
                            // null.
                            CoachAgentBean coachagent = jo.getObject("agent", CoachAgentBean.class);
                            List<EvaluateBean> evaluateList;
                            // The size check reads appList twice. An empty array skips parsing and
                            // yields a fresh empty list, so evaluateList is non-null on success.
                            // If appList is missing entirely, size() on null throws, and the
                            // caller gets an empty 9003.
                            if (jo.getJSONArray("appList").size() > 0) {
                                JSONArray evaluate = jo.getJSONArray("appList");
                                Log.i(tag, "评价" + evaluate.toString());
                                evaluateList = new ArrayList<>(JSONArray.parseArray(evaluate.toJSONString(), EvaluateBean.class));

                            } else {
                                evaluateList = new ArrayList<EvaluateBean>();

                            }
                            List<ImgBean> imgList;
                            // galleryList follows the same rule: an empty array becomes an empty
                            // list, and a missing key becomes a 9003 failure.
                            if (jo.getJSONArray("galleryList").size() > 0) {
                                JSONArray galleryList = jo.getJSONArray("galleryList");
                                Log.i(tag, galleryList.toString());
                                imgList = new ArrayList<>(JSONArray.parseArray(galleryList.toJSONString(), ImgBean.class));
                            } else {
                                imgList = new ArrayList<>();
                            }
                            // The map keys are the contract with the receiving screen:
                            // coachInfoBean, coachagent, evaluateList and imgList. Renaming one
                            // here without changing the reader silently yields null on the other
                            // side. teacherInfo uses the first two of these same keys.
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
     * The arguments are teacherId then userId, the reverse of coachInfo. Both are Strings, so a
     * swap compiles. The request goes to UrlConstant.COACH_INFO, and only the teacher and agent
     * objects are kept from the reply.
     */
    public void teacherInfo(String teacherId, String userId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.COACH_INFO);
        params.addBodyParameter("teacherId", teacherId);
        params.addBodyParameter("userId", userId);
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
                            CoachInfoBean coachInfoBean = jo.getObject("teacher", CoachInfoBean.class);
                            CoachAgentBean coachagent = jo.getObject("agent", CoachAgentBean.class);
                            // The two keys, coachInfoBean and coachagent, are named as in
                            // coachInfo, so one reader can handle either map. evaluateList and
                            // imgList are absent here, and map.get returns null for them.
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
     * Fetches a school's page data by agentId: the agent object plus three arrays, appResult,
     * agentGallery and teachers. Unlike coachInfo there is no size check, but an empty array still
     * parses to an empty list; only a missing key causes the 9003 path.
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
                            JSONArray evaluate = jo.getJSONArray("appResult");
                            Log.i(tag, "评价" + evaluate.toString());
                            List<EvaluateBean> evaluateList = new ArrayList<>(JSONArray.parseArray(evaluate.toJSONString(), EvaluateBean.class));
                            JSONArray galleryList = jo.getJSONArray("agentGallery");
                            Log.i(tag, galleryList.toString());
                            List<ImgBean> imgList = new ArrayList<>(JSONArray.parseArray(galleryList.toJSONString(), ImgBean.class));
                            JSONArray teachers = jo.getJSONArray("teachers");
                            Log.i(tag, teachers.toString());
                            List<AgentCoachBean> teachersList = new ArrayList<>(JSONArray.parseArray(teachers.toJSONString(), AgentCoachBean.class));
                            // The keys are schoolInfoBean, teachersList, evaluateList and imgList.
                            // evaluateList and imgList share their names with coachInfo's map,
                            // while schoolInfoBean takes the place of coachInfoBean.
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
     * Returns only the teachers array of a school, as a List of AgentCoachBean. The list itself is
     * msg.obj under 9002, not wrapped in a map as in the detail calls.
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
     * Given a teacherId, fetches an agent object and its agentGallery array. The map uses the keys
     * schoolInfoBean and imgList, the same as agent(), so the same screen code can read either
     * result.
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
     * Posts to UrlConstant.SCHOOL_INFO, the address schoolInfo uses, but adds userId and keeps
     * only the agent object and agentGallery; any appResult or teachers array in the reply is
     * ignored. The URL and both ids are logged before posting.
     */
    public void agent(String agentId, String userId, final String tag, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.SCHOOL_INFO);
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("userId", userId);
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
                Log.i(tag, jo.toString());
                if (jo.containsKey("flag")) {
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


	public void special(String agentId, String userId, final String tag, final Handler handler) {
		// Sends agentId and userId. The reply's subject array becomes SpecialBean objects under
		// 100037, and each failure sends 100038, codes no other method here uses.
		RequestParams params = new RequestParams(UrlConstant.SPECIAL_INFO);
		params.addBodyParameter("agentId", agentId);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray galleryList = jo.getJSONArray("subject");
							Log.i(tag, galleryList.toString());
							// The local is declared as an ArrayList, so the receiver may cast obj
							// to ArrayList of SpecialBean as well as to List.
							ArrayList<SpecialBean> specialList = new ArrayList<SpecialBean>(JSONArray.parseArray(galleryList.toJSONString(), SpecialBean.class));
							msg.what = 100037;
							msg.obj = specialList;
						} else if ("0".equals(jo.getString("flag"))) {
							Log.i(tag, "失败");
							msg.obj = jo.getString("msg");
							msg.what = 100038;
							Log.i(tag, jo.getString("flag"));
							Log.i(tag, jo.getString("msg").toString());
						}
						handler.sendMessage(msg);
					} catch (Exception e) {
						Log.e(tag, e.toString());
						handler.sendEmptyMessage(100038);
					}
				} else {
					handler.sendEmptyMessage(100038);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				handler.sendEmptyMessage(100038);
			}

			@Override
			public void onCancelled(CancelledException e) {
				handler.sendEmptyMessage(100038);
			}

			@Override
			public void onFinished() {

			}
		});

	}

	public void agentBus(String agentId, final String tag, final Handler handler) {
		// Lists a school's buses: the buses array becomes JiaXiaoBanChe objects under 100043, and
		// each failure sends 100044. These codes differ from those of BusLines, so a screen can
		// load buses and lines on one Handler.
		RequestParams params = new RequestParams(UrlConstant.AGENT_BUS);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agentBus = jo.getJSONArray("buses");
							Log.i(tag, agentBus.toString());
							ArrayList<JiaXiaoBanChe> agentBusList = new ArrayList<JiaXiaoBanChe>(JSONArray.parseArray(agentBus.toJSONString(), JiaXiaoBanChe.class));
							msg.what = 100043;
							msg.obj = agentBusList;
						} else if ("0".equals(jo.getString("flag"))) {
							Log.i(tag, "失败");
							msg.obj = jo.getString("msg");
							msg.what = 100044;
							Log.i(tag, jo.getString("flag"));
							Log.i(tag, jo.getString("msg").toString());
						}
						handler.sendMessage(msg);
					} catch (Exception e) {
						Log.e(tag, e.toString());
						handler.sendEmptyMessage(100044);
					}
				} else {
					handler.sendEmptyMessage(100044);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				handler.sendEmptyMessage(100044);
			}

			@Override
			public void onCancelled(CancelledException e) {
				handler.sendEmptyMessage(100044);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	public void BusLines(String busLinesId, final String tag, final Handler handler) {
		RequestParams params = new RequestParams(UrlConstant.BUS_LINES);
		// The Java parameter is called busLinesId, but the form field is named busId, which is the
		// only name the server sees.
		params.addBodyParameter("busId", busLinesId);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							// The lines array becomes a list of BanCheXianLu under 100045, and
							// failures send 100046.
							JSONArray busLines = jo.getJSONArray("lines");
							Log.i(tag, busLines.toString());
							ArrayList<BanCheXianLu> busLinesList = new ArrayList<BanCheXianLu>(JSONArray.parseArray(busLines.toJSONString(), BanCheXianLu.class));
							msg.what = 100045;
							msg.obj = busLinesList;
						} else if ("0".equals(jo.getString("flag"))) {
							Log.i(tag, "失败");
							msg.obj = jo.getString("msg");
							msg.what = 100046;
							Log.i(tag, jo.getString("flag"));
							Log.i(tag, jo.getString("msg").toString());
						}
						handler.sendMessage(msg);
					} catch (Exception e) {
						Log.e(tag, e.toString());
						handler.sendEmptyMessage(100046);
					}
				} else {
					handler.sendEmptyMessage(100046);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				handler.sendEmptyMessage(100046);
			}

			@Override
			public void onCancelled(CancelledException e) {
				handler.sendEmptyMessage(100046);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Queries the user's orders, filtered by payStatus and orderStatus. Flags "1" to "5" each
	 * count as success, and the payload is a HashMap holding the flag string and the resultCourse
	 * list, both under 9002. The caller reads map.get("flag") to learn which of the five it was.
	 */
	public void order(String userId, String payStatus, String orderStatus, final String tag, final Handler handler) {
		RequestParams params = new RequestParams(UrlConstant.ORDER);
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("payStatus", payStatus);
		params.addBodyParameter("orderStatus", orderStatus);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						// The five success branches are identical apart from the flag value they
						// match, so a change to how resultCourse is parsed has to be repeated in
						// all five. For {"flag":"3","resultCourse":[{...}]} the handler gets 9002
						// with a map whose flag is "3" and whose orderBean is a one-element
						// ArrayList of OrderBean.
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agent = jo.getJSONArray("resultCourse");
							Log.i(tag, agent.toString());
							ArrayList<OrderBean> orderBean = new ArrayList<OrderBean>(JSONArray.parseArray(agent.toJSONString(), OrderBean.class));
							// The map is typed HashMap of Object to Object, so the receiver casts
							// both entries itself: flag to String and orderBean to a list of
							// OrderBean.
							HashMap<Object, Object> map = new HashMap<>();
							map.put("flag", jo.getString("flag"));
							map.put("orderBean", orderBean);
							msg.what = 9002;
							msg.obj = map;
						}else if ("2".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agent = jo.getJSONArray("resultCourse");
							Log.i(tag, agent.toString());
							ArrayList<OrderBean> orderBean = new ArrayList<OrderBean>(JSONArray.parseArray(agent.toJSONString(), OrderBean.class));
							HashMap<Object, Object> map = new HashMap<>();
							map.put("flag", jo.getString("flag"));
							map.put("orderBean", orderBean);
							msg.what = 9002;
							msg.obj = map;
						}else if ("3".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agent = jo.getJSONArray("resultCourse");
							Log.i(tag, agent.toString());
							ArrayList<OrderBean> orderBean = new ArrayList<OrderBean>(JSONArray.parseArray(agent.toJSONString(), OrderBean.class));
							HashMap<Object, Object> map = new HashMap<>();
							map.put("flag", jo.getString("flag"));
							map.put("orderBean", orderBean);
							msg.what = 9002;
							msg.obj = map;
						}else if ("4".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agent = jo.getJSONArray("resultCourse");
							Log.i(tag, agent.toString());
							ArrayList<OrderBean> orderBean = new ArrayList<OrderBean>(JSONArray.parseArray(agent.toJSONString(), OrderBean.class));
							HashMap<Object, Object> map = new HashMap<>();
							map.put("flag", jo.getString("flag"));
							map.put("orderBean", orderBean);
							msg.what = 9002;
							msg.obj = map;
						}else if ("5".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agent = jo.getJSONArray("resultCourse");
							Log.i(tag, agent.toString());
							ArrayList<OrderBean> orderBean = new ArrayList<OrderBean>(JSONArray.parseArray(agent.toJSONString(), OrderBean.class));
							HashMap<Object, Object> map = new HashMap<>();
							map.put("flag", jo.getString("flag"));
							map.put("orderBean", orderBean);
							msg.what = 9002;
							msg.obj = map;
						} else if ("0".equals(jo.getString("flag"))) {
							Log.i(tag, "失败");
							msg.obj = jo.getString("msg");
							msg.what = 9003;
							Log.i(tag, jo.getString("flag"));
							Log.i(tag, jo.getString("msg").toString());
						}
						// Flag "0" is the only refusal; a reply with "6" or any other unmatched
						// value is sent here with what 0 and a null obj.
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

	public void orderDetail(String orderId, String orderType, final String tag, final Handler handler) {
		// Fetches one order by orderId and orderType. The orderInfo object is mapped straight into
		// msg.obj as an OrderDetailsBean under 9002.
		RequestParams params = new RequestParams(UrlConstant.ORDER_DETAIL);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("orderType", orderType);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							// If orderInfo is missing, getObject returns null, and the handler
							// receives 9002 with a null obj rather than a failure, so the receiver
							// has to check obj before use.
							msg.obj = jo.getObject("orderInfo", OrderDetailsBean.class);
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

	public void cancelOrder(String orderId, final String tag, final Handler handler) {
		// Sends only orderId and reports 9002 with no payload on success. Nothing about the
		// changed order comes back, so a screen showing the order list has to request it again to
		// see the change.
		RequestParams params = new RequestParams(UrlConstant.CANCEL_ORDER);
		params.addBodyParameter("orderId", orderId);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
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

	public void deleteOrder(String orderId, final String tag, final Handler handler) {
		// Success uses its own code, 100017, while refusals and errors share 9003 with most other
		// calls. A handler that runs both cancelOrder and deleteOrder can tell their successes
		// apart but not their failures.
		RequestParams params = new RequestParams(UrlConstant.DELETE_ORDER);
		params.addBodyParameter("orderId", orderId);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							msg.what = 100017;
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

	public void commitSure(String ids, String recordid, final String tag, final Handler handler) {
		// Posts ids as given, together with recordid under the field name orderId. The layout of
		// ids, such as any separator, is left to the caller. Success is 9002 with no payload.
		RequestParams params = new RequestParams(UrlConstant.SURE_TIME);
		params.addBodyParameter("ids", ids);
		params.addBodyParameter("orderId", recordid);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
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

	public void commitOrder(String orderId, final String tag, final Handler handler) {
		// Posts to UrlConstant.SURE_TIME, the same address as commitSure, but sends only orderId
		// and signals success with 100018 instead of 9002. Failures in both methods use 9003.
		RequestParams params = new RequestParams(UrlConstant.SURE_TIME);
		params.addBodyParameter("orderId", orderId);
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
			public void onLoading(long total, long current, boolean b) {
				Log.i(tag, "进度");
			}

			@Override
			public void onSuccess(String s) {
				Log.i(tag, "返回");
				JSONObject jo = JSONObject.parseObject(s);
				Log.i(tag, jo.toString());
				if (jo.containsKey("flag")) {
					Message msg = handler.obtainMessage();
					try {
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							msg.what = 100018;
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


    public void evaluate(String evaluateInfo, final String tag, final Handler handler) {
        // The evaluation is sent with setBodyContent as one raw body string rather than as form
        // fields, so the caller must build the whole text first. Results use 9008 and 9009, codes
        // no other method here sends.
        RequestParams params = new RequestParams(UrlConstant.EVALUATE);
        params.setBodyContent(evaluateInfo);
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
                            msg.what = 9008;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = 9009;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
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
                handler.sendEmptyMessage(9009);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                handler.sendEmptyMessage(9009);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    public void findCoursesOfDay(String resvDateId, final String tag, final Handler handler) {
        // Looks up one day's courses by resvDateId. The list array becomes CoursesOfDay objects
        // under 10003, and failures send 10004.
        RequestParams params = new RequestParams(UrlConstant.COURSERS_OF_DAY);
        params.addBodyParameter("resvDateId", resvDateId);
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
                            // what is set before the list is parsed. If parsing throws, this
                            // Message is abandoned and the catch sends a fresh empty 10004
                            // instead, so a half-built success never reaches the handler.
                            msg.what = 10003;
                            JSONArray courses = jo.getJSONArray("list");
                            List<CoursesOfDay> coursesOfDays = new ArrayList<CoursesOfDay>(
                                    JSONArray.parseArray(courses.toJSONString(), CoursesOfDay.class));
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

    public void findInfo(String resvDateId, final String tag, final Handler handler) {
        // Takes the same resvDateId as findCoursesOfDay but returns a single result object, mapped
        // onto InfoByResvDateID under 10005; 10006 covers the failures. A reply without result
        // gives 10005 with a null obj.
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
                            msg.obj = jo.getObject("result", InfoByResvDateID.class);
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
        // The method has the same name as the bean type MyCoupons. Java keeps method names and
        // type names apart, so MyCoupons.class and the List of MyCoupons inside still refer to the
        // class.
        RequestParams params = new RequestParams(UrlConstant.MY_COUPONS);

        params.addBodyParameter("userId", userId);
        params.addBodyParameter("agentId", agentId);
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
                            // Coupons are read from the result array under 10007. An empty array
                            // gives an empty list, while a missing one goes through the catch to
                            // 10008.
                            JSONArray coupons = jo.getJSONArray("result");
                            List<MyCoupons> myCouponss = new ArrayList<MyCoupons>(
                                    JSONArray.parseArray(coupons.toJSONString(), MyCoupons.class));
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
        // Books a course by posting the caller's JSON text as the body; the same text is logged.
        // Success under 10009 carries a HashMap of two Strings, orderId and vmOrderSn, and
        // failures use 100010.
        RequestParams params = new RequestParams(UrlConstant.SAVE_ORDER_COURSE);
        params.setBodyContent(content);//json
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
                            // Either value is null when its key is missing from the reply, and the
                            // map is still sent. OrderPay posts a field with the same name,
                            // vmOrderSn.
                            HashMap<String, String> orderIds = new HashMap<String, String>();
                            orderIds.put("orderId", jo.getString("orderId"));
                            orderIds.put("vmOrderSn", jo.getString("vmOrderSn"));
                            msg.obj = orderIds;
                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败了");
                            msg.obj = jo.getString("msg");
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
        // Sends userId and the feedback text as form fields. Success is 9002 with no payload, and
        // refusals and errors are 9003.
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
        // The url is chosen by the caller. activityType 2 sends the id as teacherId, 1 sends it as
        // agentId, and any other value adds no id field to the request at all.
        RequestParams params = new RequestParams(url);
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
                    // Flag "2" is tested by its own if, ahead of the if/else-if chain for "1" and
                    // "0". For flag "2" that chain matches nothing, so what stays 9015 and obj
                    // holds the NearbyCoach list taken from teacherResult.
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
                            // Flag "1" carries goodsList, parsed as WholeClassBean objects under
                            // 9014. Flag "0" sends 90020 with msg. A flag outside "0" to "2"
                            // leaves what at 0.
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
        // The UserInfoBean is serialised to JSON with fastjson and sent as the raw body. Under
        // fastjson's default settings, fields that are null are left out of that text, so the
        // server sees only the fields that were set.
        String content = JSONObject.toJSONString(userInfoBean);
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
                            // Success 9025 and failure 9026 are used by this method only, so a
                            // profile screen can tell its save result from other calls on the same
                            // Handler.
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
        // Reads the user object into UserInfoBean under 9017. Unlike login, this method never
        // calls toString on the bean, so a reply without user arrives as 9017 with a null obj
        // instead of as a failure.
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

    public void update(final String tag, final Handler handler) {
        // The two fields are fixed, versionType "0" and type "1", so callers pass only tag and
        // handler. The entity object becomes an UpDateBean under 9002, and a missing entity gives
        // a null obj with that code.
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




    //评价教练

    public void coachEvaluate(String classId, String url, String pj, String flag, String tag, final Handler handler) {
        // url comes from the caller, and pj is sent as status. TextUtils.equals accepts a null
        // flag, so only the exact string "2" sends the id as teacherId; anything else, null
        // included, sends it as agentId. subscribe, by contrast, switches on an int.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("status", pj);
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
                if (jsonObject.containsKey("flag")) {
                    Message message = handler.obtainMessage();
                    try {
                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jsonObject.getString("flag"));
                            CoachEvaluateAllBean coachEvaluateAllBean = jsonObject.getObject("appraiseTotal", CoachEvaluateAllBean.class);
                            JSONArray pinglunlist = jsonObject.getJSONArray("appList");
                            Log.i(tag, "评价" + pinglunlist.toString());
                            List<EvaluateBean> evaluateBeanList = new ArrayList<EvaluateBean>(JSONArray.parseArray(pinglunlist.toJSONString(), EvaluateBean.class));
                            JSONArray biaoqianlist = jsonObject.getJSONArray("impressLabelList");
                            Log.i(tag, "标签" + biaoqianlist.toString());
                            List<LableBean> lableBeanList = new ArrayList<LableBean>(JSONArray.parseArray(biaoqianlist.toJSONString(), LableBean.class));

                            // The keys are coachEvaluateAllBean, evaluateList and lableList, spelt
                            // as written, so the reader must use these exact strings. A missing
                            // appList or impressLabelList makes toString throw, and the whole
                            // reply becomes an empty 9003.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("coachEvaluateAllBean", coachEvaluateAllBean);
                            map.put("evaluateList", evaluateBeanList);
                            map.put("lableList", lableBeanList);
                            message.what = 9002;
                            message.obj = map;
                        } else if ("0".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "失败");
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
    public void uploadimg(String filePath, String tag, final Handler handler) {  //图片上传
        // Uploads one file as a multipart part named file. The third argument of addBodyParameter
        // is the content type, left null here. The path is logged under a fixed tag rather than
        // under the caller's tag.
        File file = new File(filePath);
        RequestParams params = new RequestParams(UrlConstant.UPLOAD_IMG);
        params.setMultipart(true);
        params.addBodyParameter("file", file, null);
        Log.i("**************", filePath);
        // CommonCallback has no waiting or progress hooks, so nothing is logged while the file is
        // sent. Success is 9016 with an EvaluateImgGlary, and failures send 9018.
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
                            // The bean's url, imgUrl and thumbUrl fields are all filled from the
                            // same originalImg value in the reply, so a missing originalImg leaves
                            // all three null while the call still reports success.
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

    public void OrderPay(String id, String tag, final Handler handler) {  //订单支付
        // Posts the order serial under the field name vmOrderSn, the value that SaveOrderCourse,
        // specialOverall and saveOrderOverall return in their maps. The argument is called id
        // here.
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

                        // Unlike the other methods, any flag other than "1", including "0" or "7",
                        // takes the else branch and sends 10012, so there is no case with what 0.
                        // The server's msg is not passed on, and obj stays null.
                        if ("1".equals(jsonObject.getString("flag"))) {
                            Log.i(tag, "成功");

                            message.what = 10011;
                        } else {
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

    public void specialOverall(String param, String tag, final Handler handler) {  //生成订单
        // Creates an order from the caller's JSON body and returns orderId and vmOrderSn in a
        // HashMap under 100039; refusals and errors use 100040. A missing key in the reply leaves
        // its map value null.
        RequestParams params = new RequestParams(UrlConstant.SAVE_SPECIAL_OVERALL);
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
                            HashMap<String, String> orderIds = new HashMap<String, String>();
                            orderIds.put("orderId", jsonObject.getString("orderId"));
                            orderIds.put("vmOrderSn", jsonObject.getString("vmOrderSn"));
                            message.obj = orderIds;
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

    public void saveOrderOverall(String param, String tag, final Handler handler) {  //生成订单
        // Posts to UrlConstant.SAVE_ORDER_OVERALL. On success it builds the same orderId and
        // vmOrderSn map as specialOverall, under 100013, and a refusal or network error sends
        // 100014.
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
                            HashMap<String, String> orderIds = new HashMap<String, String>();
                            orderIds.put("orderId", jsonObject.getString("orderId"));
                            orderIds.put("vmOrderSn", jsonObject.getString("vmOrderSn"));
                            message.obj = orderIds;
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
                handler.sendEmptyMessage(100010);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    public void findpwd(String phone, String password, String code, String tag, final Handler handler) {  //修改密码
        // Sends the same three fields as register, with the same argument order, password before
        // code. Success is 9002 with no payload, so a screen calling sendMessage first can keep
        // 9000/9001 for the code step and 9002/9003 for the reset.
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

    public void selectprovince(String tag, final Handler handler) {  //查询省
        // Takes no request fields. The list array becomes SelectCityBean objects under 9002;
        // selectcity returns the same bean type, so one adapter can show both provinces and
        // cities.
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

    public void selectcity(String id, String tag, final Handler handler) {  //查询市
        // The parent id goes in the id field, and the reply's list is parsed exactly as in
        // selectprovince. Unlike selectprovince, the parsed reply is not logged here.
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

    public void getsubject(String tag, final Handler handler) {  //查询科目
        // Takes no request fields. The list array becomes SubjectsListBean objects under 9019, a
        // code only this method sends, while failures share 9003.
        RequestParams params = new RequestParams(UrlConstant.SELECT_SUBJECT);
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
                            List<SubjectsListBean> subjectsList = new ArrayList<SubjectsListBean>(JSONArray.parseArray(jsonArray.toJSONString(), SubjectsListBean.class));
                            message.what = 9019;
                            message.obj = subjectsList;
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
     * 获取用户的历史记录
     *
     * @param userId
     * @param TAG
     */
    public void record(String userId, final String TAG, Handler handler) {
        // The handler parameter is not declared final. The callback may still use it because it is
        // never reassigned, which Java accepts as effectively final; adding an assignment to it in
        // this method would stop the code compiling.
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
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(TAG, "成功");
                            Log.i(TAG, jo.getString("flag"));
                            // The key LearningRecord is matched exactly, capital L included; a
                            // reply that spells it differently gives a null array here.
                            JSONArray LearningRecord = jo.getJSONArray("LearningRecord");
                            Log.i(TAG, LearningRecord.toString());
                            // The parsed list is wrapped in a new ArrayList. The handler receives
                            // msg.obj as a List<RecordBean> under what 9002.
                            List<RecordBean> recordList = new ArrayList<>(JSONArray.parseArray(LearningRecord.toJSONString(), RecordBean.class));
                            msg.what = Constant.REQUEST_SUCCESS;
                            msg.obj = recordList;

                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            // On a server-side failure, msg.obj holds the server's "msg" text.
                            // Every other failure path sends an empty 9003 with a null obj, so
                            // the handler must accept both forms.
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        // A missing "LearningRecord" array, or a reply that does not map onto
                        // RecordBean, ends up here as the same 9003 code.
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(Constant.REQUEST_FAIL);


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
        // Reads ResvRecord, another key with a capital first letter, into YuyueCoachBean objects.
        // Like record, it reports through the shared Constant codes rather than literal numbers.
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
                            // List<YuyueCoachBean> under 9002, which is the same code the other
                            // list requests use.
                            List<YuyueCoachBean> yuyueCoachBeen = new ArrayList<>(JSONArray.parseArray(ResvRecord.toJSONString(), YuyueCoachBean.class));
                            msg.what = Constant.REQUEST_SUCCESS;
                            msg.obj = yuyueCoachBeen;

                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            // A refusal carries the server's msg. A reply with flag "0" but no msg
                            // throws at the toString two lines down, and the catch sends an empty
                            // REQUEST_FAIL instead.
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(Constant.REQUEST_FAIL);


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
        // Only userId is sent. Success carries no payload, so nothing about the removed follows
        // comes back to the caller.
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
                            msg.what = Constant.REQUEST_SUCCESS;


                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(Constant.REQUEST_FAIL);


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
        // Takes no request fields. The reply's list array becomes an ArrayList of LevelListBean; a
        // missing list throws at toString and ends in an empty REQUEST_FAIL.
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
                            // Levels use their own success code, 9020. Failures still use the
                            // shared 9003.
                            msg.what = Constant.GETLEVEL_SUCCESS;
                            msg.obj = levelListBeen;
                            Log.i(TAG, jo.getString("flag"));

                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);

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

        // The url is supplied by the caller, unlike uploadimg, which uses UrlConstant.UPLOAD_IMG.
        // The file goes as a multipart part named file with a null content type. The path, the url
        // and the File are all logged before posting.
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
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

                            // The three image fields are copied one by one from goodsImg,
                            // goodsThumb and originalImg in the reply. A missing key leaves its
                            // field null without failing the call.
                            PostImgBean postImgBean = new PostImgBean();
                            postImgBean.setGoodsImg(jo.getString("goodsImg"));
                            postImgBean.setGoodsThumb(jo.getString("goodsThumb"));
                            postImgBean.setOriginalImg(jo.getString("originalImg"));
                            Log.i(TAG, postImgBean.getOriginalImg());
                            msg.obj = postImgBean;
                            // Upload success uses its own code, 9016, and puts a PostImgBean in
                            // msg.obj.
                            msg.what = Constant.POST_IMG_SUCCESS;


                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(TAG, "失败");
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);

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
        // Sends subjectFlg as the only field and uses CommonCallback, so there are no waiting or
        // progress logs. onFinished logs completion after the result has been handled.
        RequestParams params = new RequestParams(UrlConstant.GET_MONI_QUESTION);
        params.addBodyParameter("subjectFlg", subjectFlg);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                Log.i(TAG, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {

                            // The subject array is parsed into BaseQuestion objects from the
                            // answer package. special reads a key with the same name but maps it
                            // onto SpecialBean, so the two replies must not be mixed up.
                            JSONArray subjectJsons = jo.getJSONArray("subject");

                            Log.i(TAG, subjectJsons.toString());

                            List<BaseQuestion> baseQuestions = new ArrayList<>(JSONArray.parseArray(subjectJsons.toJSONString(), BaseQuestion.class));

                            // Exam questions use their own pair of codes: 100015 for the question
                            // list and 100016 for every failure, including network errors and
                            // cancellation.
                            msg.what = Constant.GETQUESTION_SUCCESS;
                            msg.obj = baseQuestions;


                        } else if ("0".equals(jo.getString("flag"))) {

                            msg.obj = jo.getString("msg");
                            msg.what = Constant.GETQUESTION_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        // The exam failure paths send 100016, not the 9003 used elsewhere.
                        handler.sendEmptyMessage(Constant.GETQUESTION_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.GETQUESTION_FAIL);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                Log.i(TAG, "获得考试试题请求失败");
                handler.sendEmptyMessage(Constant.GETQUESTION_FAIL);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");

                handler.sendEmptyMessage(Constant.GETQUESTION_FAIL);
            }

            @Override
            public void onFinished() {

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
        // setCacheMaxAge takes milliseconds: 1000 * 60 * 60 = 3,600,000 ms, which is one hour. A
        // stored banner reply older than that is not offered to onCache.
        RequestParams params = new RequestParams(UrlConstant.BANNER);
        //单位毫秒
        params.setCacheMaxAge(1000 * 60 * 60);
        // CacheCallback adds onCache to the usual hooks. onCache runs first, and only if a fresh
        // stored copy exists. The network request follows, then onSuccess or onError, and the
        // fresh reply is parsed in onFinished.
        x.http().post(params, new Callback.CacheCallback<String>() {
            // These fields carry state from onCache, onSuccess and onError to the callbacks that
            // follow, onFinished last. Each request creates a new anonymous callback, so separate
            // calls never share them.
            private boolean hasError = false;
            private boolean cached = false;
            private String result = null;

            //有缓存的时候返回结果
            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                Log.d(TAG, "onCache: " + result);
                // Cached data is parsed and sent at once, and because this method returns false,
                // the network request still runs. When that request succeeds with a body,
                // onFinished parses again, so the handler can receive BANNER_SUCCESS twice, the
                // cached list first and the fresh one second.
                dataHandling(result);
                cached = true;
                // true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // onSuccess only stores the text. Parsing waits for onFinished, where hasError and
                // a null check decide whether a second delivery happens.
                Log.d(TAG, "onSuccess: " + result);
                // 注意: 如果服务返回304或 onCache 选择了信任缓存, 这时result为null.
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // hasError keeps onFinished from parsing after a failure. When a cached copy was
                // already sent, the error produces no message, and the caller keeps showing the
                // cached banners.
                hasError = true;
                // Without a cached copy the caller hears of the failure, as getbanner's callers do.
                if (!cached) {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                Log.d(TAG, "onFinished: " + result);
                // Parses only when no error occurred and text arrived. A 304 reply, or a cache
                // this callback had trusted, leaves result null, so no second message follows the
                // cached one.
                if (!hasError && result != null) {
                    // 成功获取数据
                    dataHandling(result);
                }
            }

            // A private helper of the anonymous callback, shared by onCache and onFinished so that
            // cached and fresh replies are parsed identically. getbanner has its own copy of the
            // same code.
            private void dataHandling(String result) {
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray bannerPic = jo.getJSONArray("bannerPic");
                            ArrayList<BannerBean> bannerBean = new ArrayList<>(JSONArray.parseArray(bannerPic.toJSONString(), BannerBean.class));
                            // Banner success uses 100019 with an ArrayList<BannerBean>. Failures
                            // fall back to the shared 9003.
                            msg.what = Constant.BANNER_SUCCESS;
                            msg.obj = bannerBean;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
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
        // Fetches the banner list with no caching, so each call goes to the network. Results use
        // the same codes as getbannerByCache, so a screen can switch between the two without
        // changing its handler.
        RequestParams params = new RequestParams(UrlConstant.BANNER);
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
                // Parsing is delegated to a private helper shaped like the one in
                // getbannerByCache. A change to the banner reply format has to be made in both
                // copies.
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
                            msg.what = Constant.BANNER_SUCCESS;
                            msg.obj = bannerBean;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);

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
        // Sends the city name as cityName and expects a cityId back. Network errors and
        // cancellation also send REQUEST_FAIL.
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
                            // 100020. It is null if the key is absent.
                            msg.obj = jo.getString("cityId");
                            msg.what = Constant.LOCATION_SUCCESS;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            // A refusal without msg throws at the toString three lines down and
                            // becomes an empty REQUEST_FAIL, so obj may be null even for a server
                            // refusal.
                            msg.obj = jo.getString("msg");
                            msg.what = Constant.REQUEST_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(Constant.REQUEST_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                handler.sendEmptyMessage(Constant.REQUEST_FAIL);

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
        // Follows or unfollows: userId, attentionId, attentionType and attentionFlag go as form
        // fields. attentionType is final because the callback puts it into msg.obj on both success
        // and refusal, so the caller can see which kind of target the reply concerns without
        // keeping its own record.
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
                            msg.what = Constant.ATTENTION_SUCCESS;
                            msg.obj = attentionType;
                            Log.i(TAG, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = attentionType;
                            // Attention requests report every failure as 100022, so callers of
                            // this method do not watch for 9003.
                            msg.what = Constant.ATTENTION_FAIL;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(Constant.ATTENTION_FAIL);
                    }
                } else {
                    // An empty ATTENTION_FAIL from the catch, from a missing flag, from an error
                    // or from a cancellation has a null obj, so attentionType is not available to
                    // the caller in those cases.
                    handler.sendEmptyMessage(Constant.ATTENTION_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(Constant.ATTENTION_FAIL);


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                handler.sendEmptyMessage(Constant.ATTENTION_FAIL);

            }

            @Override
            public void onFinished() {

            }
        });
    }






    /**
     * 热门城市驾校查询
     *
     * @param regionId
     * @param tag
     * @param handler
     */
    public void hotCity(final String regionId, final String tag, final Handler handler) {
        // Lists the schools for one regionId. agentList becomes HotCityBean objects under 9002, a
        // different bean from the NearbySchool that the other agentList readers produce.
        RequestParams Parames = new RequestParams(UrlConstant.HOT_CITY);

        /**向请求内添加参数*/
        Parames.addBodyParameter("regionId", regionId);

        x.http().post(Parames, new Callback.ProgressCallback<String>() {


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


                    /**处理数据*/
                    Message msg = handler.obtainMessage();
                    try {
                        //处理结果
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());

                            // A missing agentList throws at the toString above and ends in an
                            // empty 9003. An empty one gives 9002 with an empty list.
                            List<HotCityBean> agentList = new ArrayList<>(JSONArray.parseArray(jsonArray.toJSONString(), HotCityBean.class));

                            msg.obj = agentList;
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


    /**
     * 通过关键字查询驾校
     *
     * @param lat
     * @param lng
     * @param regionId
     * @param name
     * @param tag
     * @param handler
     */
    public void searchByName(final String lat, final String lng,
                             final String regionId, final String name,
                             final String tag, final Handler handler) {

        // Keyword search by position, region and name, without the sort fields that learncar
        // sends. The reply is read the same way, agentList into NearbySchool under 9013, with 9003
        // for failures.
        RequestParams params = new RequestParams(UrlConstant.SELECT_BY_NAME);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("regionId", regionId);
        params.addBodyParameter("name", name);
        Log.i(tag, String.valueOf(lat));
        Log.i(tag, String.valueOf(lng));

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
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());
                            List<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray(jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 用户预定课程
     *
     * @param teacherId
     * @param tag
     * @param handler
     */
    public void subscribeKeshi(final String teacherId, final String tag, final Handler handler) {
        // Fetches the bookable lessons for a teacherId. The reply's result field holds arrays of
        // arrays rather than a flat list of objects.
        RequestParams params = new RequestParams(UrlConstant.SUBSCRIBE_KESHI);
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

                Log.i(tag, "请求成功");
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("result");
                            Log.i(tag, jsonArray.toString());
                            /*创建一个新的ArrayList在JSon数组里面有几个JSON数组就有几个子ArrayList*/
                            List<List<KeChengInfo>> keChengListBeans = new ArrayList<List<KeChengInfo>>();
                            // Each inner array becomes its own list, kept in reply order. For
                            // result [[a,b],[c]] the outer list has two entries of sizes 2 and 1,
                            // and an empty result gives an empty outer list under 9002. A null
                            // inner value makes toJSONString throw, and the whole reply becomes
                            // 9003.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONArray ch = jsonArray.getJSONArray(i);
                                List<KeChengInfo> keChengInfo = new ArrayList<>(JSONArray.parseArray(ch.toJSONString(), KeChengInfo.class));
                                keChengListBeans.add(keChengInfo);
                            }
                            msg.what = 9002;
                            // obj is a List of Lists of KeChengInfo, and the receiver must cast it
                            // to that nested type.
                            msg.obj = keChengListBeans;

                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 我的课表属性
     *
     * @param userId
     * @param startDate
     * @param endDate
     * @param tag
     * @param handler
     */
    public void myKebiao(final String userId, String startDate, String endDate, final String tag, final Handler handler) {
        // startDate and endDate are sent under the field names startTime and endTime. Their format
        // is whatever the caller passes; no parsing or check happens here.
        RequestParams params = new RequestParams(UrlConstant.MY_KEBIAO);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("startTime", startDate);
        params.addBodyParameter("endTime", endDate);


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
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("result");
                            Log.i(tag, jsonArray.toString());
                            /*创建一个新的ArrayList在JSon数组里面有几个JSON数组就有几个子ArrayList*/
                            List<List<KeBiaoBean>> kebiaoLists = new ArrayList<>();
                            // Same nested parsing as in subscribeKeshi, with KeBiaoBean inside:
                            // one inner list for each inner array of result, in reply order,
                            // delivered under 9002.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONArray ch = jsonArray.getJSONArray(i);
                                List<KeBiaoBean> keBiaoBeanList = new ArrayList<>(JSONArray.parseArray(ch.toJSONString(), KeBiaoBean.class));
                                kebiaoLists.add(keBiaoBeanList);
                            }
                            msg.what = 9002;
                            msg.obj = kebiaoLists;

                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 提交课程的预定
     *
     * @param userId
     * @param agentId
     * @param coachId
     * @param licenseName
     * @param json
     * @param tag
     * @param handler
     */
    public void commitKeshi(final String userId, final String agentId, final String coachId, final String licenseName, final String json, final String tag, final Handler handler) {
        // coachId is posted under the field name teacherId. Form fields and a raw JSON body are
        // both set on the same RequestParams, and the JSON text is logged before posting.
        RequestParams params = new RequestParams(UrlConstant.COMMIT_KESHI);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("teacherId", coachId);
        params.addBodyParameter("licenseName", licenseName);
        params.setBodyContent(json);

        Log.i(tag, "参数:》》》》json:>" + json);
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
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        // Success 100035 carries no payload; refusals and errors send 100036. No
                        // other method here uses these codes.
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 100035;

                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100036;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(100036);
                    }

                } else {
                    handler.sendEmptyMessage(100036);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                handler.sendEmptyMessage(100036);
            }

            @Override
            public void onCancelled(CancelledException cex) {

                handler.sendEmptyMessage(100036);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 取消预订项目
     *
     * @param userId
     * @param json
     * @param tag
     * @param handler
     */
    public void cancelKeshi(final String userId, final String json, final String tag, final Handler handler) {
        // Sends userId as a form field and the caller's JSON as the body. Success is 100041 and
        // each failure is 100042. The log line joins userId and the JSON with three dashes.
        RequestParams params = new RequestParams(UrlConstant.CANCEL_KESHI);
        params.addBodyParameter("userId", userId);
        params.setBodyContent(json);

        Log.i(tag, "参数:》》》》json:>" + userId + "---" + json);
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
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 100041;

                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100042;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(100042);
                    }

                } else {
                    handler.sendEmptyMessage(100042);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                handler.sendEmptyMessage(100042);
            }

            @Override
            public void onCancelled(CancelledException cex) {

                handler.sendEmptyMessage(100042);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 驾校课程查询
     *
     * @param agentId
     * @param classId
     * @param tag
     * @param handler
     */
    public void selectSubject(final String agentId, final String classId, final String tag, final Handler handler) {
        // Looks up one class of a school by agentId and classId. The goods object becomes a
        // SelectSubjectsBean under 9002, and a reply without goods gives 9002 with a null obj
        // rather than a failure.
        RequestParams Parames = new RequestParams(UrlConstant.SELECT_SUBJECTS);
        /**向请求内添加参数*/
        Parames.addBodyParameter("agentId", agentId);
        Parames.addBodyParameter("classId", classId);
        Log.d(tag, "selectSubject: 请求参数驾校id：\t" + agentId + "\n课程id\t:" + classId);

        x.http().post(Parames, new Callback.ProgressCallback<String>() {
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
                Log.d(tag, "驾校课程onSuccess: " + result);
                Log.i(tag, "返回");


                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());

                if (jo.containsKey("flag")) {


                    /**处理数据*/
                    Message msg = handler.obtainMessage();
                    try {
                        //处理结果
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, "成功");
                            Log.i(tag, jo.getString("flag"));

                            SelectSubjectsBean selectSubjectsBean = jo.getObject("goods", SelectSubjectsBean.class);
                            msg.what = 9002;
                            msg.obj = selectSubjectsBean;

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
     * 课场查询
     *
     * @param agentId
     * @param lat
     * @param lng
     * @param tag
     * @param handler
     */
    public void searchSite(final String agentId, final String lat, final String lng, final String tag, final Handler handler) {

        // The signature takes lat before lng. The result array becomes SiteBean objects under
        // 9002, and failures send 9003.
        RequestParams params = new RequestParams(UrlConstant.LEARN_SITE);
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        Log.i(tag, agentId);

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
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("result");
                            Log.i(tag, jsonArray.toString());

                            List<SiteBean> siteBeans = new ArrayList<SiteBean>(JSONArray.parseArray(jsonArray.toJSONString(), SiteBean.class));
                            msg.what = 9002;
                            msg.obj = siteBeans;

                        } else if ("0".equals(jo.getString("flag"))) {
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
     * 获取用户预定科目状态
     *
     * @param tag
     * @param userId
     * @param handler
     */
    public void getOrderSubjectState(final String tag, final String userId, final Handler handler) {

        // The argument order here is tag before userId, unlike the other methods. Both are
        // Strings, so swapping them compiles and sends the tag as the user id.
        RequestParams Parames = new RequestParams(UrlConstant.GET_ORDER_SUBJECT_STATE);
        /**向请求内添加参数*/
        Parames.addBodyParameter("userId", userId);
        Log.d(tag, "selectSubject: 请求参数用户id：\t" + userId);

        x.http().post(Parames, new Callback.ProgressCallback<String>() {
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
                Log.d(tag, "用户报名课程信息Success: " + result);


                JSONObject jo = JSONObject.parseObject(result);
                Log.i(tag, jo.toString());

                if (jo.containsKey("flag")) {


                    /**处理数据*/
                    Message msg = handler.obtainMessage();
                    try {
                        //处理结果
                        if ("1".equals(jo.getString("flag"))) {
                            // subjectInfo maps onto OrderSubjectStateBean under 100047. A missing
                            // key gives a null obj with the success code.
                            OrderSubjectStateBean orderSubjectStateBean = jo.getObject("subjectInfo", OrderSubjectStateBean.class);
                            msg.what = 100047;
                            msg.obj = orderSubjectStateBean;

                        } else if ("0".equals(jo.getString("flag"))) {
                            // This refusal branch neither logs nor calls toString on msg. A flag
                            // "0" reply without msg therefore still sends 100048 with a null obj,
                            // rather than falling into the catch.
                            msg.obj = jo.getString("msg");
                            msg.what = 100048;
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        // The catch sends 100048 without logging, so a parse failure in this
                        // method leaves no exception text in the log.
                        handler.sendEmptyMessage(100048);
                    }


                } else {
                    handler.sendEmptyMessage(100048);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                handler.sendEmptyMessage(100048);

            }

            @Override
            public void onCancelled(CancelledException cex) {

                handler.sendEmptyMessage(100048);
            }

            @Override
            public void onFinished() {

            }

        });
    }

}
