package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.bean.BanCheXianLu;
import com.brilarel.dingdang.bean.JiaXiaoBanChe;
import com.brilarel.dingdang.bean.OrderBean;
import com.brilarel.dingdang.bean.OrderDetailsBean;
import com.brilarel.dingdang.bean.SpecialBean;
import com.brilarel.dingdang.constant.UrlConstant;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

// HTTP request methods that post form parameters to the server and deliver the parsed results to a Handler.
public class DingDangServer {
	/**
	 * Requests the SPECIAL_INFO list for an agent and user. The result reaches the handler as
	 * 100037 with the list, or as 100038 on any failure. The tag is used only as the log tag.
	 */
	public void special(String agentId, String userId, final String tag, final Handler handler) {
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
				// A reply without "flag" is reported as failure. The request still succeeded at
				// the HTTP level, so only the callback code tells the caller it failed.
				if (jo.containsKey("flag")) {
					// The message is obtained from the handler's pool before parsing. It is sent
					// only on the normal path, while the catch path sends a separate empty message
					// instead.
					Message msg = handler.obtainMessage();
					try {
						// Only the strings "1" and "0" are handled. Any other flag value still
						// reaches sendMessage with what left at its default of 0 and obj left
						// null, so receivers should not treat 0 as a result code.
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray galleryList = jo.getJSONArray("subject");
							Log.i(tag, galleryList.toString());
							// Copies the parsed list into a new ArrayList so the handler always
							// receives an ArrayList of SpecialBean in msg.obj. If "subject" is
							// absent, galleryList is null, the toString call above throws, and the
							// catch sends an empty 100038 instead.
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
						// Parsing failures arrive as an empty 100038 with no obj. Receivers must
						// expect msg.obj to be null on this path, unlike the "0" branch, which
						// carries the server's "msg" string.
						handler.sendEmptyMessage(100038);
					}
				} else {
					handler.sendEmptyMessage(100038);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Network errors and cancellations produce the same empty failure code as a bad
				// reply, so the receiver cannot distinguish them.
				handler.sendEmptyMessage(100038);
			}

			@Override
			public void onCancelled(CancelledException e) {
				handler.sendEmptyMessage(100038);
			}

			// Nothing runs after completion. Every outcome has already been delivered by
			// onSuccess, onError or onCancelled.
			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * Requests the buses of an agent. Results arrive as 100043 on success and 100044 otherwise.
	 */
	public void agentBus(String agentId, final String tag, final Handler handler) {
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
							// Same pattern as special: the "buses" array becomes an ArrayList of
							// JiaXiaoBanChe under 100043. A missing array or a failure becomes
							// 100044.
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

	/**
	 * Requests the lines of one bus. Results arrive as 100045 on success and 100046 otherwise.
	 */
	public void BusLines(String busLinesId, final String tag, final Handler handler) {
		RequestParams params = new RequestParams(UrlConstant.BUS_LINES);
		// The server expects the field name "busId", while the parameter name here is busLinesId.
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
							JSONArray busLines = jo.getJSONArray("lines");
							Log.i(tag, busLines.toString());
							// The "lines" array becomes an ArrayList of BanCheXianLu under 100045.
							// Any failure path yields 100046.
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
	 * Requests the user's orders filtered by pay and order status. Results arrive as 9002 with a
	 * map on success and 9003 otherwise.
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
						if ("1".equals(jo.getString("flag"))) {
							Log.i(tag, "成功");
							Log.i(tag, jo.getString("flag"));
							JSONArray agent = jo.getJSONArray("resultCourse");
							Log.i(tag, agent.toString());
							ArrayList<OrderBean> orderBean = new ArrayList<OrderBean>(JSONArray.parseArray(agent.toJSONString(), OrderBean.class));
							// Flags "1" to "5" all produce the same what code, 9002. The flag is
							// stored in the map under "flag" next to "orderBean", so that is the
							// only way the receiver can tell the five cases apart.
							HashMap<Object, Object> map = new HashMap<>();
							map.put("flag", jo.getString("flag"));
							map.put("orderBean", orderBean);
							// 9002 and 9003 are shared with orderDetail, cancelOrder, commitSure
							// and the failure paths of deleteOrder and commitOrder. A handler
							// serving several of these calls cannot tell them apart by what alone.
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
	 * Requests one order's detail. Results arrive as 9002 with an OrderDetailsBean on success and
	 * 9003 otherwise.
	 */
	public void orderDetail(String orderId, String orderType, final String tag, final Handler handler) {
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
							// The detail arrives as a single object under "orderInfo", not as a
							// list. If the key is missing, getObject gives null and a 9002 message
							// is still sent with a null obj.
							OrderDetailsBean orderDetailsBeans = jo.getObject("orderInfo", OrderDetailsBean.class);

							msg.obj = orderDetailsBeans;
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

	/**
	 * Cancels an order. Results arrive as 9002 with no payload on success and 9003 otherwise.
	 */
	public void cancelOrder(String orderId, final String tag, final Handler handler) {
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
							// Success carries no payload. The receiver gets what only and obj
							// stays null.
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

	/**
	 * Deletes an order. Results arrive as 100017 on success and 9003 otherwise.
	 */
	public void deleteOrder(String orderId, final String tag, final Handler handler) {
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
							// Success uses 100017 rather than 9002, but failure still uses 9003,
							// the same code that order and cancelOrder use.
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

	/**
	 * Confirms the selected ids for an order through SURE_TIME. Results arrive as 9002 on success
	 * and 9003 otherwise.
	 */
	public void commitSure(String ids, String recordid, final String tag, final Handler handler) {
		RequestParams params = new RequestParams(UrlConstant.SURE_TIME);
		// "ids" is passed through unchanged as one form field, so any list of ids must already be
		// joined into a string by the caller.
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

	/**
	 * Confirms an order through SURE_TIME using only its id. Results arrive as 100018 on success
	 * and 9003 otherwise.
	 */
	public void commitOrder(String orderId, final String tag, final Handler handler) {
		// Posts to the same SURE_TIME endpoint as commitSure, but without the "ids" parameter. The
		// server tells the two requests apart only by which parameters are present.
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
							// Success is reported as 100018, distinct from commitSure's 9002, even
							// though both requests go to the same endpoint.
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
}
