/*
 * Sends the answer module's requests to the backend with xUtils HTTP POST and reports each outcome
 * to an Android Handler that the caller passes in, as a numeric message code. Each public method
 * builds RequestParams for one UrlConstant endpoint, either as a JSON body serialized by fastjson
 * or as form fields, then posts asynchronously and returns at once. The anonymous callback parses
 * the reply, reads its "flag" field, and sends one message: a success code for "1", or a failure
 * code carrying the server's "msg" for "0". Most methods send their failure code as an empty
 * message when the flag is missing, parsing inside the try throws, the request errors or it is
 * cancelled. The class keeps no state besides its single instance, so requests may overlap and
 * each reply goes only to the handler passed with it.
 */
package com.brilarel.dingdang.answer.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.answer.bean.BaseQuestion;
import com.brilarel.dingdang.answer.bean.FavoriteQuestion;
import com.brilarel.dingdang.answer.bean.MyErrQuestion;
import com.brilarel.dingdang.answer.bean.MyExam;
import com.brilarel.dingdang.constant.UrlConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Screens share one object, and every method takes the log tag and the Handler that should receive
 * its result, so callers tell replies apart only by the message codes.
 */
public class AnswerServer {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object on every call.
     */
    private static final AnswerServer instance = new AnswerServer();

    /**
     * Private so that getInstance is the only way to reach the object.
     */
    private AnswerServer() {
    }

    public static AnswerServer getInstance() {
        return instance;
    }

    /**
     * 交卷时调用这个方法
     */
    public void submitExamination(MyExam myExam, List<MyErrQuestion> myErrQuestionList, final String TAG, final Handler handler) {
        // The map becomes a JSON object whose keys are the names the backend reads, e.g.
        // {"myErrQuestionList":[...],"myExam":{...}}.
        Map<String, Object> JsonMap = new HashMap<String, Object>();
        JsonMap.put("myErrQuestionList", myErrQuestionList);
        JsonMap.put("myExam", myExam);
        String s = JSON.toJSONString(JsonMap);
        Log.i(TAG, "SubmitExamination:向后台传输的参数 " + s);
        RequestParams params = new RequestParams(UrlConstant.SUBMIT_EXAMINATION);
        // setBodyContent posts the JSON text as the raw request body, unlike the methods further
        // down that send form fields with addBodyParameter.
        params.setBodyContent(s);
        // post returns immediately and the outcome arrives later through this callback, so the
        // caller must wait for a message on its handler rather than on the return of this method.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "获得考试试题请求成功" + result);
                // fastjson's getString returns the value's text, so a numeric flag 1 matches "1"
                // just as a string flag does.
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    // obtainMessage takes a pooled Message already targeted at this handler; it is
                    // delivered only on the paths that reach sendMessage.
                    Message msg = handler.obtainMessage();
                    try {
                        // Worked case: {"flag":"1"} yields what 100017 with no obj, and
                        // {"flag":"0","msg":"x"} yields 100018 with obj "x".
                        if ("1".equals(jo.getString("flag"))) {
                            msg.what = 100017;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100018;
                            Log.i(TAG, jo.getString("flag"));
                            // If the reply has no msg, getString gives null and this toString
                            // throws, so the catch sends an empty 100018 in place of the prepared
                            // message.
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100018);
                    }
                } else {
                    // A reply without a flag counts as a failure and carries no obj, so a handler
                    // for 100018 must allow obj to be null.
                    handler.sendEmptyMessage(100018);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "获得考试试题请求失败");
                // Network and server errors report the same 100018 as a "0" flag, only without the
                // message text.
                handler.sendEmptyMessage(100018);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");
                // Cancellation reports 100016 here, a code separate from this method's failure
                // code 100018.
                handler.sendEmptyMessage(100016);
            }

            @Override
            public void onFinished() {
                // onFinished runs after whichever outcome callback fired and only logs; the
                // handler has already received its message by then.
                Log.i(TAG, "获得考试试题请求完成");
            }
        });
    }

    /**
     * 我的专项选择题目数量时调用这个方法
     */
    public void mySpecial(String subjectFlg, final String TAG, final Handler handler){
        RequestParams params = new RequestParams(UrlConstant.MY_SPECIAL);
        // A single form field goes to the endpoint; note the spelling subjectFlg, which
        // getSpecialQuestion also uses.
        params.addBodyParameter("subjectFlg",subjectFlg);
        Log.i(TAG, "myBySpecial: params:"+params.getBodyContent());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "请求成功"+result);
                JSONObject jo = JSONObject.parseObject(result);
                if(jo.containsKey("flag")){
                    Message msg = handler.obtainMessage();
                    try {
                        if("1".equals(jo.getString("flag"))){
                            msg.what = 100021;
                            // On success the whole parsed reply, flag included, becomes obj, so
                            // the handler reads the fields it needs from it directly.
                            msg.obj = JSON.parse(result);
                        }else if("0".equals(jo.getString("flag"))){
                            msg.obj = jo.getString("msg");
                            // Codes 100021 and 100022 belong to this request only.
                            msg.what = 100022;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());

                        }
                        handler.sendMessage(msg);
                    }catch (Exception e){
                        Log.e(TAG,e.toString());
                        // Any exception thrown inside the try turns into an empty 100022, with no
                        // server text attached.
                        handler.sendEmptyMessage(100022);
                    }
                }else{
                    handler.sendEmptyMessage(100022);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "请求失败");
                handler.sendEmptyMessage(100022);
            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "请求取消");
                // Unlike submitExamination, cancellation here shares the failure code 100022.
                handler.sendEmptyMessage(100022);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "请求完成");
            }
        });
    }

    /**
     * 获取错题本调用这个方法
     */
    public void getByErrQuestion(String userId,String SubjectType, final String TAG, final Handler handler) {

        RequestParams params = new RequestParams(UrlConstant.GET_ERR_QUESTION);
        Log.i(TAG, "getByErrQuestion: 参数 userid"+userId+"subjectFlag" + SubjectType);
        params.addBodyParameter("userId", userId);
        // This endpoint reads the key subjectFlag, while mySpecial and getSpecialQuestion send
        // subjectFlg; each name has to match what its own endpoint expects.
        params.addBodyParameter("subjectFlag",SubjectType);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                Log.i(TAG, jo.toString());
                // These logs run before the containsKey check; String.valueOf turns a missing flag
                // into the text "null" instead of failing.
                Log.i(TAG, String.valueOf(jo.getString("flag")));
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            JSONArray jsonArray = jo.getJSONArray("subject");
                            // If "subject" is missing, getJSONArray gives null and this call
                            // throws, so the catch sends an empty 100020.
                            Log.i(TAG, jsonArray.toString());
                            // Turning the array back into text and parsing it as BaseQuestion maps
                            // each element onto that class, and the ArrayList wrapper gives the
                            // handler a list of its own.
                            List<BaseQuestion> questions = new ArrayList<BaseQuestion>(JSONArray.parseArray(jsonArray.toJSONString(), BaseQuestion.class));
                            msg.what = 100019;
                            // For 100019 obj is a List<BaseQuestion>; for 100020 it is the
                            // server's message String, or null when the message is empty.
                            msg.obj = questions;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100020;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100020);
                    }
                } else {
                    // A missing flag gives an empty 100020, the same code a "0" flag uses.
                    handler.sendEmptyMessage(100020);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "获得错题本请求失败");
                // Errors and cancellation both end as an empty 100020.
                handler.sendEmptyMessage(100020);
            }
            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "获得错题本请求取消");
                handler.sendEmptyMessage(100020);
            }
            @Override
            public void onFinished() {
                Log.i(TAG, "获得错题本请求完成");
            }
        });
    }


/**
     * 获取专项练习调用这个方法
     */
    public void getSpecialQuestion(String subjectFlg, String questionType, String picType,final String TAG, final Handler handler){
        RequestParams params = new RequestParams(UrlConstant.GET_SPECIAL_QUESTION);
        params.addBodyParameter("subjectFlg",subjectFlg);
        params.addBodyParameter("questionType",questionType);
        // All three filters go as form fields, and each is sent even when the caller passes null,
        // leaving its handling to the library.
        params.addBodyParameter("picType",picType);
        Log.i(TAG, "myBySpecial: params:"+params.getBodyContent());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.i(TAG, "请求成功"+result);
                JSONObject jo = JSONObject.parseObject(result);
                if(jo.containsKey("flag")){
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // what is set before the array is parsed, but if parsing throws, the
                            // catch sends a new empty 100024 and this message is never delivered,
                            // so the caller never sees 100023 without a list.
                            msg.what = 100023;
                            JSONArray jsonArray = jo.getJSONArray("subject");
                            Log.i(TAG, jsonArray.toString());
                            // Same conversion as the error book: the "subject" array becomes a
                            // mutable list of BaseQuestion placed in obj.
                            List<BaseQuestion> questions = new ArrayList<BaseQuestion>(JSONArray.parseArray(jsonArray.toJSONString(), BaseQuestion.class));
                            msg.obj = questions;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100024;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        // One message per reply: either this send or the catch below runs, never
                        // both for the same failure.
                        handler.sendMessage(msg);
                    }catch (Exception e){
                        Log.e(TAG,e.toString());
                        handler.sendEmptyMessage(100024);
                    }
                }else{
                    handler.sendEmptyMessage(100024);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "请求失败");
                handler.sendEmptyMessage(100024);
            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "请求取消");
                // Cancellation and errors both end as an empty 100024.
                handler.sendEmptyMessage(100024);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "请求完成");
            }
        });
    }

    /**
     * 提交错题时用这个
     */
    public void submitErrQuestion(List<MyErrQuestion> myErrQuestionList, final String TAG, final Handler handler) {
        Map<String, Object> JsonMap = new HashMap<String, Object>();
        // Only the error list is wrapped, so the body is {"myErrQuestionList":[...]} with no exam
        // object.
        JsonMap.put("myErrQuestionList", myErrQuestionList);

        String s = JSON.toJSONString(JsonMap);
        Log.i(TAG, "SubmitExamination:向后台传输的参数 " + s);
        RequestParams params = new RequestParams(UrlConstant.SUBMIT_ERR_QUESTION);
        // Sent as the raw JSON body, like submitExamination, not as form fields.
        params.setBodyContent(s);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "提交错题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // Success 100025 carries no obj; the caller learns only that the
                            // server accepted the list.
                            msg.what = 100025;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100026;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100026);
                    }
                } else {
                    // Without a flag the reply counts as failure 100026.
                    handler.sendEmptyMessage(100026);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "提交错题请求失败");
                handler.sendEmptyMessage(100026);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "提交错题请求取消");
                // Errors and cancellation share 100026 here.
                handler.sendEmptyMessage(100026);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "提交错题请求完成");
            }
        });
    }
    /**
     * 提交收藏题时用这个
     */
    public void submitFavoriteQuestion(List<FavoriteQuestion>  favoriteQuestionList, final String TAG, final Handler handler) {
        Map<String, Object> JsonMap = new HashMap<String, Object>();
        // Same shape as submitErrQuestion, but the list is sent under the key favoriteQuestionList
        // and the codes are 100027 and 100028.
        JsonMap.put("favoriteQuestionList", favoriteQuestionList);

        String s = JSON.toJSONString(JsonMap);
        Log.i(TAG, "SubmitExamination:向后台传输的参数 " + s);
        RequestParams params = new RequestParams(UrlConstant.SUBMIT_FAVORITE_QUESTION);
        params.setBodyContent(s);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "提交收藏题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // No obj on success; the handler gets only the code 100027.
                            msg.what = 100027;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100028;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100028);
                    }
                } else {
                    // A reply with no flag is reported as an empty 100028.
                    handler.sendEmptyMessage(100028);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "收藏题请求失败");
                handler.sendEmptyMessage(100028);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "提交收藏题请求取消");
                // Cancellation shares the failure code 100028 with errors.
                handler.sendEmptyMessage(100028);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "提交收藏题请求完成");
            }
        });
    }

    /**
     * 交卷但没有错题时调用这个方法
     */
    public void submitExamination(MyExam myExam,final String TAG, final Handler handler) {
        Map<String, Object> JsonMap = new HashMap<String, Object>();
        // Overload without the error list: the body holds only the myExam key, yet it posts to the
        // same SUBMIT_EXAMINATION endpoint and reports the same 100017 and 100018 codes as the
        // overload that also takes the list.
        JsonMap.put("myExam", myExam);
        String s = JSON.toJSONString(JsonMap);
        Log.i(TAG, "SubmitExamination:向后台传输的参数 " + s);
        RequestParams params = new RequestParams(UrlConstant.SUBMIT_EXAMINATION);
        params.setBodyContent(s);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // Success here gives the same 100017 as the other overload, so one
                            // handler can serve both ways of handing in an exam.
                            msg.what = 100017;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100018;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100018);
                    }
                } else {
                    handler.sendEmptyMessage(100018);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "获得考试试题请求失败");
                handler.sendEmptyMessage(100018);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");
                // Here cancellation reports 100018, while the overload with the error list sends
                // 100016, so a handler serving both must accept either.
                handler.sendEmptyMessage(100018);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "获得考试试题请求完成");
            }
        });
    }

    /**
     * 删除错题时调用这个方法
     */
    public void deleteErrQuestion(String userId,String questionId,final String TAG, final Handler handler) {
        RequestParams params = new RequestParams(UrlConstant.DELETE_ERR_QUESTION);
        params.addBodyParameter("userId", userId);
        // One stored error question is identified by user id and question id, both sent as form
        // fields.
        params.addBodyParameter("questionId",questionId);
        Log.i(TAG, "deleteErrQuestion: usetid: "+ userId);
        Log.i(TAG, "deleteErrQuestion: questionId: "+ questionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // In this pair success is the higher code, 100030, and failure is
                            // 100029, the reverse of the order the other methods use.
                            msg.what = 100030;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100029;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100029);
                    }
                } else {
                    // A missing flag gives an empty 100029, the failure code of this pair.
                    handler.sendEmptyMessage(100029);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "获得考试试题请求失败");
                handler.sendEmptyMessage(100029);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");
                // Cancellation and errors both report 100029 without obj.
                handler.sendEmptyMessage(100029);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "获得考试试题请求完成");
            }
        });
    }
    /**
     * 删除收藏题时调用这个方法
     */
    public void deleteFavoriteQuestion(String userId,String questionId,final String TAG, final Handler handler) {
        // The handler codes below are the only result the caller sees.
        RequestParams params = new RequestParams(UrlConstant.DELETE_FAVORITE_QUESTION);
        // Same form fields as deleteErrQuestion but a different endpoint, with success 100033 and
        // failure 100034.
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("questionId",questionId);
        Log.i(TAG, "deleteErrQuestion: usetid: "+ userId);
        Log.i(TAG, "deleteErrQuestion: questionId: "+ questionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // Success carries no obj; the handler has to remove the question from
                            // its own list itself if it shows one.
                            msg.what = 100033;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100034;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100034);
                    }
                } else {
                    // Without a flag the reply counts as failure 100034.
                    handler.sendEmptyMessage(100034);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "获得考试试题请求失败");
                handler.sendEmptyMessage(100034);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");
                // Errors and cancellation share 100034.
                handler.sendEmptyMessage(100034);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "获得考试试题请求完成");
            }
        });
    }
    /**
     * 获取收藏题时调用这个方法
     */
    public void getFavoriteQuestion(String userId,String subjectFlag,final String TAG, final Handler handler) {
        // The key sent is "subjectFlag", the same name used by getByErrQuestion.
        RequestParams params = new RequestParams(UrlConstant.GET_FAVORITE_QUESTION);
        params.addBodyParameter("userId", userId);
        // Both values go as form fields: the user and the subject whose favorites are fetched.
        params.addBodyParameter("subjectFlag",subjectFlag);
        Log.i(TAG, "deleteErrQuestion: usetid: "+ userId);
        Log.i(TAG, "deleteErrQuestion: subjectFlag: "+ subjectFlag);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i(TAG, "获得考试试题请求成功" + result);
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.containsKey("flag")) {
                    Message msg = handler.obtainMessage();
                    try {
                        if ("1".equals(jo.getString("flag"))) {
                            // The favorite questions come as a "subject" array, as the error book does.
                            JSONArray jsonArray = jo.getJSONArray("subject");
                            // The parsed list becomes obj for 100031; if the array is missing,
                            // toJSONString throws and the catch sends an empty 100032 instead.
                            msg.obj = new ArrayList<BaseQuestion>(JSONArray.parseArray(jsonArray.toJSONString(), BaseQuestion.class));
                            msg.what = 100031;
                        } else if ("0".equals(jo.getString("flag"))) {
                            msg.obj = jo.getString("msg");
                            msg.what = 100032;
                            Log.i(TAG, jo.getString("flag"));
                            Log.i(TAG, jo.getString("msg").toString());
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        handler.sendEmptyMessage(100032);
                    }
                } else {
                    // A reply without a flag reports an empty 100032.
                    handler.sendEmptyMessage(100032);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i(TAG, "获得考试试题请求失败");
                handler.sendEmptyMessage(100032);            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.i(TAG, "获得考试试题请求取消");
                // Cancellation, like errors, ends as an empty 100032.
                handler.sendEmptyMessage(100032);
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "获得考试试题请求完成");
            }
        });
    }

}
