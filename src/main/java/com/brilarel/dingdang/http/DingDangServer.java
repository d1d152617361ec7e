package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.NearbyCoach;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.constant.UrlConstant;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**单例
 */
public class DingDangServer {

    /**
     * The nested holder class creates the single instance when getInstance first touches it. JVM
     * class initialization makes that creation happen once, even across threads.
     */
    static class MyStatic {
        private static DingDangServer instance = new DingDangServer();
    }

    /**
     * Every call returns the same instance. The class keeps no per-request state; each method
     * captures its tag and handler in its own callback.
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
        // Posts the phone number as a form body field. The result reaches the caller only through
        // the handler: 9000 on success, 9001 on any failure.
        final RequestParams params = new RequestParams(UrlConstant.SEND_MESSAGE);
        params.addBodyParameter("phone", phone);

        // xUtils runs the request asynchronously and calls back on the main thread. The handler
        // should be bound to the thread that reads the result.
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
                // The body must be a JSON object with a "flag" field. Flag "1" means success and
                // "0" means a server-side refusal with a "msg" text.
                Log.i(tag, "请求成功");
                // 返回值
                JSONObject jo = JSONObject.parseObject(json);
                if (jo.containsKey("flag")) {
                    // The message is taken from the handler's pool, so it targets this handler. If
                    // flag is neither "1" nor "0", it is still sent, with what left at 0 and no
                    // obj.
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 9000;
                            Log.i(tag, jo.getString("flag"));
                        } else if ("0".equals(jo.getString("flag"))) {
                            // On refusal, obj carries the server's "msg" string for the caller to
                            // show. When the request fails any other way, 9001 arrives with obj
                            // null.
                            msg.obj = jo.getString("msg");
                            msg.what = 9001;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        handler.sendEmptyMessage(9001);
                    }
                } else {
                    handler.sendEmptyMessage(9001);
                }


            }

            // Network errors and cancellation send the same 9001 as a server refusal. The caller
            // cannot tell them apart except by obj being null.
            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(9001);
            }

            @Override
            public void onCancelled(CancelledException e) {
                handler.sendEmptyMessage(9001);
            }

            // Left empty because every outcome already sent its message in onSuccess, onError or
            // onCancelled.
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
        // Sends phone, code and password as form fields in that order. The replies are 9002 on
        // success and 9003 on refusal or failure.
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
                // Same flag rules as sendMessage: "1" gives 9002, "0" gives 9003 with "msg" in
                // obj. Any other flag sends what 0.
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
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
                        // Exceptions during parsing or logging become an empty 9003.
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
     * 查询附近教练的信息
     *
     * @param lng     经度
     * @param lat     纬度
     * @param tag     日志打印标签
     * @param handler 向activity主线程传值的handler对象
     */
    public void nearbyCoach(final String lng, final String lat, final String tag, final Handler handler) {
        // Posts longitude and latitude as strings, which pass through unchanged. The replies are
        // 9010 with a list of NearbyCoach on success and 9011 otherwise.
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
                        // On success the coaches come from the "teachers" array. If that key is
                        // missing, getJSONArray returns null and the toString below throws, which
                        // lands in the catch and sends 9011.
                        if ("1".equals(jo.getString("flag"))) {
                            Log.i(tag, jo.getString("flag"));
                            JSONArray jsonArray = jo.getJSONArray("teachers");
                            Log.i(tag, jsonArray.toString());
                            // Re-serializes the array and binds each element to NearbyCoach by
                            // field name. The ArrayList wrapper gives the caller a mutable list in
                            // obj.
                            List<NearbyCoach> coachlist = new ArrayList<NearbyCoach>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbyCoach.class));
                            msg.what = 9010;
                            msg.obj = coachlist;
                            Log.i(tag,"返回成功");
                        } else if ("0".equals(jo.getString("flag"))) {
                            // A refusal puts the server text in obj with 9011. The numbered log
                            // lines only mark which failure branch was taken.
                            msg.obj = jo.getString("msg");
                            msg.what = 9011;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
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
                handler.sendEmptyMessage(9011);
            }

            @Override
            public void onCancelled(CancelledException e) {
            // Cancellation reports 9011, the same code as an error or a refusal.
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
        // Nearby schools use their own codes: 9013 with a list of NearbySchool on success and 9012
        // on failure.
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
                // Reads flag before the containsKey check below. The check still decides which
                // branch runs.
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        // Unlike the other requests, this endpoint marks success with flag "2",
                        // not "1". The schools come from the "agents" array.
                        if ("2".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agents");
                            Log.i(tag, jsonArray.toString());
                            List<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            // Flag "0" sends 9012 with "msg" in obj. In this method the failure
                            // code is lower than the success code.
                            msg.what = 9012;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(tag, e.toString());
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
        // Searches schools by address name and name. Success sends 9002 with a list of
        // NearbySchool, and failure sends 9003, the same numbers register uses.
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
                        if ("1".equals(jo.getString("flag"))) {
                            // Search results are read from "agentList". Elements are bound to
                            // NearbySchool just as the nearby lookup does.
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());
                            List<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            // A handler that serves both register and searchSchool gets 9002 from
                            // either one, with obj set only by this method.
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
        // Filter search for schools. Every filter is posted even when null or empty, and the
        // server decides how to treat each one.
        final RequestParams params = new RequestParams(UrlConstant.LEARN_CAR_SCHOOL);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("regionId", regionId);
        params.addBodyParameter("sortName", sortName);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("name", name);
        Log.i(tag,lat);
        Log.i(tag,lng);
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
                        // Flag "1" means success: the list in "agentList" is sent with 9013, the
                        // same code nearbySchool uses for success.
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());
                            ArrayList<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            // Failure here uses 9003, not the 9012 that nearbySchool pairs with
                            // 9013. A shared handler has to accept both codes.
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
        // Lists the user's favourite schools. The myLikeFlag argument is posted as is and not read
        // locally; the javadoc above does not list it.
        final RequestParams params = new RequestParams(UrlConstant.ATTENTION);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("myLikeFlag", myLikeFlag);
        // Note the parameter order is userId, lat, lng, myLikeFlag. The javadoc lists lng before
        // lat.
        Log.i(tag,lat);
        Log.i(tag,lng);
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
                            // Favourites come from "myLikeByAgentList". The result reuses 9013 and
                            // NearbySchool, so a caller cannot tell it apart from a search result
                            // by code.
                            JSONArray jsonArray = jo.getJSONArray("myLikeByAgentList");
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
        // Filter search for coaches. All nine filters are posted, null or empty ones included, and
        // the body field order does not matter to the form encoding.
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
                        // Coaches are read from "teacherList" and sent with 9010, the same code
                        // nearbyCoach uses.
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("teacherList");
                            Log.i(tag, jsonArray.toString());
                            ArrayList<NearbyCoach> coachList = new ArrayList<NearbyCoach>(JSONArray.parseArray
                                    (jsonArray.toJSONString(), NearbyCoach.class));
                            msg.what = 9010;
                            msg.obj = coachList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            // Failure sends 9003 here, while nearbyCoach's failure code is 9011.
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
        // Logs every argument before sending, each on its own line, to trace what the coach picker
        // posted.
        Log.d(tag, "selectCoach: " +
                "String userId"+userId+"\n String subjectsId" +subjectsId+"\n" +
                "String lat" +lat+"\n" +
                "String lng"+lng);
        // Posts userId, lat, lng and subjectsId. The reply format matches learncarcoach:
        // "teacherList" with 9010 on success and 9003 otherwise.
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
                            // Flag "1" with a missing "teacherList" throws on the log line below
                            // and ends in an empty 9003.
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

}
