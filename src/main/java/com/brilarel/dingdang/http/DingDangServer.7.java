package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.HotCityBean;
import com.brilarel.dingdang.bean.KeBiaoBean;
import com.brilarel.dingdang.bean.KeChengInfo;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.bean.SelectSubjectsBean;
import com.brilarel.dingdang.bean.SiteBean;
import com.brilarel.dingdang.bean.my.OrderSubjectStateBean;
import com.brilarel.dingdang.constant.UrlConstant;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DingDangServer {


    /**
     * Holder class for a single shared DingDangServer, created when MyStatic is first loaded.
     * Nothing in this file reads instance, so every request method here works just as well on any
     * separately made object.
     */
    static class MyStatic {
        private static DingDangServer instance = new DingDangServer();
    }


    /**
     * 热门城市驾校查询
     *
     * @param regionId
     * @param tag
     * @param handler
     */
    public void hotCity(final String regionId, final String tag, final Handler handler) {
        RequestParams Parames = new RequestParams(UrlConstant.HOT_CITY);

        /**向请求内添加参数*/
        Parames.addBodyParameter("regionId", regionId);

        // Every callback of this request runs through the given handler, so the handler's thread
        // decides where the results are used. The what codes 9002 and 9003 are shared with the
        // other query methods and tell success from failure.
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
                            JSONArray jsonArray1 = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray1.toString());

                            // A successful reply sends the list of hot-city schools with what
                            // 9002; the caller has to cast obj back to List<HotCityBean>.
                            List<HotCityBean> agentList = new ArrayList<>(JSONArray.parseArray(jsonArray1.toJSONString(), HotCityBean.class));

                            msg.obj = agentList;
                            msg.what = 9002;

                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            String m = jo.getString("msg");
                            msg.obj = m;
                            msg.what = 9003;
                            Log.i(tag, jo.getString("flag"));
                            Log.i(tag, jo.getString("msg").toString());
                        }
                        // Sent outside the if/else so the "1" and "0" branches share one send. A
                        // parse failure above jumps to the catch before this line, so the handler
                        // gets exactly one message either way.
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        Log.e(tag, e.toString());
                        // sendEmptyMessage takes a fresh message, so the msg obtained above is
                        // never sent on this path. A failure here carries what 9003 and no text,
                        // unlike the server's own failure, which carries msg in obj.
                        handler.sendEmptyMessage(9003);
                    }


                } else {
                    // A reply without a flag key gets the same empty 9003 as a network error. The
                    // handler cannot tell the two apart.
                    handler.sendEmptyMessage(9003);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Transport errors, callback errors and cancellation all end in the same empty
                // 9003 the handler sees for a server-side failure.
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

        // All four values are sent as form fields even when null or empty. Only lat and lng are
        // logged.
        RequestParams params = new RequestParams(UrlConstant.SELECT_BY_NAME);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("regionId", regionId);
        params.addBodyParameter("name", name);
        Log.i(tag, lat);
        Log.i(tag, lng);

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
                // This logs flag before the containsKey check, so a reply without flag logs a null
                // value here before the empty 9003 is sent.
                Log.i(tag, jo.getString("flag"));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("agentList");
                            Log.i(tag, jsonArray.toString());
                            // The search result uses its own success code 9013, not 9002, so one
                            // handler can tell a name search apart from other school lists.
                            List<NearbySchool> schoolList = new ArrayList<NearbySchool>(JSONArray.parseArray(jsonArray.toJSONString(), NearbySchool.class));
                            msg.what = 9013;
                            msg.obj = schoolList;
                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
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
                            // getJSONArray(i) expects every element of result to be an array
                            // itself. A plain object at any index throws, and the catch then sends
                            // an empty 9003 in place of the partial list.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONArray ch = jsonArray.getJSONArray(i);
                                List<KeChengInfo> keChengInfo = new ArrayList<>(JSONArray.parseArray(ch.toJSONString(), KeChengInfo.class));
                                keChengListBeans.add(keChengInfo);
                            }
                            msg.what = 9002;
                            msg.obj = keChengListBeans;

                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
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
        // startDate and endDate are sent under the keys startTime and endTime. The names and
        // format must match what the server expects.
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
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONArray ch = jsonArray.getJSONArray(i);
                                List<KeBiaoBean> keBiaoBeanList = new ArrayList<>(JSONArray.parseArray(ch.toJSONString(), KeBiaoBean.class));
                                kebiaoLists.add(keBiaoBeanList);
                            }
                            msg.what = 9002;
                            msg.obj = kebiaoLists;

                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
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
        RequestParams params = new RequestParams(UrlConstant.COMMIT_KESHI);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("agentId", agentId);
        // The coach id is sent under the key teacherId, the same key subscribeKeshi uses.
        params.addBodyParameter("teacherId", coachId);
        params.addBodyParameter("licenseName", licenseName);
        // The JSON body content is set next to the form fields added above. How xUtils combines
        // the two in the request body is up to the library, so the server must accept what it
        // builds.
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
                        if ("1".equals(jo.getString("flag"))) {
                            // On success only what 100035 is set and obj stays empty. Failure uses
                            // 100036, with the server message in obj when one was returned.
                            msg.what = 100035;

                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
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
        RequestParams params = new RequestParams(UrlConstant.CANCEL_KESHI);
        params.addBodyParameter("userId", userId);
        // As in commitKeshi, userId travels as a form field and json as the body content of the
        // same request.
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
                            // Cancellation has its own code pair: 100041 for success with no obj,
                            // and 100042 for failure.
                            msg.what = 100041;

                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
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

                            // Here the payload is one object under goods, not a list, so obj holds
                            // a single SelectSubjectsBean with what 9002.
                            SelectSubjectsBean selectSubjectsBean = jo.getObject("goods", SelectSubjectsBean.class);
                            msg.what = 9002;
                            msg.obj = selectSubjectsBean;

                        } else if ("0".equals(jo.getString("flag"))) {
                            Log.i(tag, "失败");
                            String m = jo.getString("msg");
                            msg.obj = m;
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

        RequestParams params = new RequestParams(UrlConstant.LEARN_SITE);
        // Unlike searchByName, lng is added before lat. Parameters are matched by name, so the
        // order only changes how the body is laid out.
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

                            // The teaching sites come from result as a flat list; a missing result
                            // makes the call below throw, which ends in an empty 9003.
                            List<SiteBean> siteBeans = new ArrayList<SiteBean>(JSONArray.parseArray(jsonArray.toJSONString(), SiteBean.class));
                            msg.what = 9002;
                            msg.obj = siteBeans;

                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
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

        // The user's subject state is fetched with userId as the only parameter.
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
                            // The subject state comes from the subjectInfo object. Success is
                            // 100047 and every failure path is 100048, so this method does not
                            // share codes with the others.
                            OrderSubjectStateBean orderSubjectStateBean = jo.getObject("subjectInfo", OrderSubjectStateBean.class);
                            msg.what = 100047;
                            msg.obj = orderSubjectStateBean;

                        } else if ("0".equals(jo.getString("flag"))) {
                            String m = jo.getString("msg");
                            msg.obj = m;
                            msg.what = 100048;
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        // Unlike the other methods, this catch does not log the exception, so a
                        // parse failure shows only as an empty 100048.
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
