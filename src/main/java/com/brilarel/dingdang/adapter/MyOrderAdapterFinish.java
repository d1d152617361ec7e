/*
 * Binds a list of orders to rows of two layouts. Orders whose order type is "0" get the
 * school-package row, and all others get the coach-lesson row; each row keeps its view holder in
 * its tag for reuse. For each row, getView sets button labels, colors and the status line from the
 * pay status and order status. It then attaches click listeners that either start another activity
 * or confirm in a SweetAlertDialog and send a cancel, delete or commit request through
 * DingDangServer. A Handler made per bind receives the outcome, closes the progress dialog, shows
 * a toast and, on success, asks for a fresh order list, which is delivered to the listHandler
 * given to the constructor.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.order.ActivityOrderDetails;
import com.brilarel.dingdang.activity.order.EvaluateActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.activity.pay.PaySuccessActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SchoolInfoActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.OrderBean;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyOrderAdapterFinish extends BaseAdapter {
	/**
	 * Tag string handed to every DingDangServer call made here, the list reloads included.
	 */
	private String TAG = "_MyOrderAdapter-->";

	/**
	 * Must equal the number of distinct values getItemViewType returns; ListView keeps one recycle
	 * pool per type, which is what lets the holder casts in getView match the recycled row.
	 */
	final int VIEW_TYPE = 2;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	/**
	 * Replaced in the constructor by the caller's own list reference, so changes the caller makes
	 * to it appear here once the adapter is told its data changed.
	 */
	private ArrayList<OrderBean> orderBeanlList = new ArrayList<OrderBean>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Tab filter, "1" to "4", copied into each row's handler to choose the reload query; other
	 * values make success messages skip the reload.
	 */
	private String type = "";
	/**
	 * Receives the reloaded order list; this adapter only passes it on to DingDangServer.order and
	 * never reads it itself.
	 */
	private Handler listHandler;

	/**
	 * Stores the arguments as given; the inflater is created later in getView, and the list is
	 * shared with the caller rather than copied.
	 */
	public MyOrderAdapterFinish(Context mContext,
			ArrayList<OrderBean> orderBeanlList, String type, Handler listHandler) {
		this.mContext = mContext;
		this.orderBeanlList = orderBeanlList;
		this.type = type;
		this.listHandler = listHandler;

	}

	@Override
	public int getCount() {
		return orderBeanlList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderBeanlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an id follows the slot, not the order, when the list
		// changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Only an order type of exactly "0" selects the school layout; any other value, including
		// null, selects the coach layout, because "0".equals(null) is false.
		if ("0".equals(orderBeanlList.get(position).getOrderType())) {
			return TYPE_1;
		} else
			return TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	/**
	 * Binds one row in three steps: build a Handler for this row's request results, inflate a
	 * layout and holder or reuse the recycled ones from the tag, then fill the views and reattach
	 * listeners. Every listener and the handler capture this call's orderBean, so a recycled row
	 * acts on the order it shows now, not the one it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		final OrderBean orderBean = orderBeanlList.get(position);
		// Snapshot of the tab filter taken before the local int named type below hides the field;
		// the handler's reload reads this copy.
		final String tp = type;

		int type = getItemViewType(position);
		// String form of the id, used by cancelOrder and deleteOrder; commitOrder takes getId()
		// without conversion.
		final String orderId = orderBean.getId() + "";
		// One Handler per bind, tied to the looper of the thread calling getView; it receives
		// results of requests started from this row and keeps this row's orderBean for the
		// pay-success case.
		final Handler handler = new Handler() {
			// Reloads the list with tp's filter, so the changed order drops out of the tab that
			// shows it; any other tp reloads nothing.
			private void reload(String userId) {
				if (tp.equals("1")) {
					DingDangServer.getInstance().order(userId, "", "", TAG,
							listHandler);
				} else if (tp.equals("2")) {
					DingDangServer.getInstance().order(userId, "0", "1",
							TAG, listHandler);
				} else if (tp.equals("3")) {
					DingDangServer.getInstance().order(userId, "1", "10",
							TAG, listHandler);
				} else if (tp.equals("4")) {
					DingDangServer.getInstance().order(userId, "", "4",
							TAG, listHandler);
				}
			}

			@Override
			public void handleMessage(Message msg) {
				// Read on every message; if no "id" preference is stored, the reload asks with an
				// empty user id.
				String userId = BaseApplication.SharePref.getPref("id", "");
				switch (msg.what) {
				// After a coach order is confirmed as finished, the list is reloaded with tp's filter,
				// as after a cancel below, and the result goes to listHandler, the handler passed in by
				// the owner of the list.
				case Constant.COMMIT_ORDER_SUCCESS:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(mContext, "确认提交成功");
					reload(userId);
					break;
				// The failure text arrives in msg.obj and is cast to String for the toast; no
				// reload follows.
				case Constant.REQUEST_FAIL:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(mContext, (String) msg.obj);
					break;
				case Constant.REQUEST_SUCCESS:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(mContext, "取消订单成功");
					// After a cancel, the reload filter follows tp: "1" asks with empty filters,
					// "2" with "0","1", "3" with "1","10", "4" with "","4"; any other tp reloads
					// nothing.
					reload(userId);
					break;
				// A delete reloads the list the same way as a cancel.
				case Constant.DELETE_ORDER_SUCCESS:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(mContext, "删除订单成功");
					reload(userId);
					break;
				case Constant.ORDER_PAY_SUCCESS:
					// 支付成功跳入成功界面
					Intent i = new Intent(mContext, PaySuccessActivity.class);
					// Uses the virtual serial of the order bound when this handler was made.
					i.putExtra("vmOrderSn", orderBean.getVirtualSn());
					mContext.startActivity(i);
					break;
				// Only a toast here: no reload and no progress dialog dismissal.
				case Constant.ORDER_PAY_FAIL:
					ToastUtil.show(mContext, "支付失败，请重试");
					break;
				}
			}
		};
		// A new row is inflated only when ListView has none to recycle; the holder goes into the
		// tag so later binds skip the findViewById calls.
		if(convertView==null){
		inflater = LayoutInflater.from(mContext);
		switch (type) {
		case TYPE_1:
			convertView = inflater.inflate(R.layout.item_myorder_school, parent,
					false);
			holder1 = new ViewHolder1();
			holder1.txt_subject = (TextView) convertView
					.findViewById(R.id.txt_subject);
			holder1.txt_jiazhao = (TextView) convertView
					.findViewById(R.id.txt_jiazhao);
			holder1.price = (TextView) convertView.findViewById(R.id.price);
			holder1.txt_cartype = (TextView) convertView.findViewById(R.id.txt_cartype);
			holder1.shuoming = (TextView) convertView.findViewById(R.id.shuoming);
			holder1.keshi_num = (TextView) convertView
					.findViewById(R.id.keshi_num);
			holder1.heji = (TextView) convertView.findViewById(R.id.heji);
			holder1.school_name = (TextView) convertView.findViewById(R.id.school_name);
			holder1.txt_cartype = (TextView) convertView.findViewById(R.id.txt_cartype);
			holder1.order_type = (TextView) convertView.findViewById(R.id.order_type);
			holder1.img_school=(ImageView) convertView.findViewById(R.id.img_school);
			holder1.btn_cancel = (Button) convertView
					.findViewById(R.id.btn_cancel);
			holder1.btn_xiangqing = (Button) convertView
					.findViewById(R.id.btn_xiangqing);
			holder1.btn_sure = (Button) convertView.findViewById(R.id.btn_sure);
			convertView.setTag(holder1);		
			break;
		case TYPE_2:
			convertView = inflater.inflate(R.layout.item_myorder_coach, parent,
					false);
			holder2 = new ViewHolder2();
			holder2.coach_name = (TextView) convertView.findViewById(R.id.coach_name);
			holder2.txt_jiazhao = (TextView) convertView.findViewById(R.id.txt_jiazhao);
			holder2.subjectName = (TextView) convertView.findViewById(R.id.subjectName);
			holder2.learn_data = (TextView) convertView
					.findViewById(R.id.lenar_data);
			holder2.count = (TextView) convertView.findViewById(R.id.num_keshi);
			holder2.price = (TextView) convertView.findViewById(R.id.price);
			holder2.order_type = (TextView) convertView
					.findViewById(R.id.order_type);
			holder2.school_name = (TextView) convertView
					.findViewById(R.id.school_name);
			holder2.heji = (TextView) convertView.findViewById(R.id.heji);
			holder2.btn_cancel = (Button) convertView
					.findViewById(R.id.btn_cancel);
			holder2.btn_xiangqing = (Button) convertView
					.findViewById(R.id.btn_xiangqing);
			holder2.btn_sure = (Button) convertView.findViewById(R.id.btn_sure);
			holder2.coach_head=(ImageView)convertView.findViewById(R.id.coach_head);
			holder2.grid_time=(NoScrollGridView)convertView.findViewById(R.id.grid_time);
			convertView.setTag(holder2);		
			break;
		}}else{
		// The recycled row came from the pool of the same view type, so its tag holds the matching
		// holder class.
		switch (type) {
		case TYPE_1:
			holder1 = (ViewHolder1) convertView.getTag();
			break;
		case TYPE_2:
			holder2 = (ViewHolder2) convertView.getTag();
			break;
		}}


		// Runs on every bind, fresh or recycled, so each text, button state and listener is
		// overwritten with this order's data.
		switch (type) {
		case TYPE_1:
			holder1.school_name
			.setText(orderBean.getAgentName());
			holder1.txt_cartype.setText(orderBean.getAgentSub());
			
			holder1.txt_subject.setText(orderBean.getGoodsName());
			holder1.price.setText("￥" + orderBean.getGoodsAmount());
			holder1.txt_jiazhao
					.setText(orderBean.getCarName());
			holder1.heji.setText("合计￥" + orderBean.getGoodsAmount());
			holder1.keshi_num.setText(orderBean.getCourseIntroduction());
			// Tapping the school name opens the agent page; the agent id goes both into the intent
			// and into shared preferences, with wholeType set to "1".
			holder1.school_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,AgentInfoActivity.class);
					String schoolId=orderBean.getAgentId();
					intent.putExtra("agentId", schoolId);
					BaseApplication.SharePref.setPref("agentId", schoolId);
					BaseApplication.SharePref.setPref("wholeType", "1");
					mContext.startActivity(intent);
				}
			});
			// Options are rebuilt on each bind; the same default image shows while loading and on
			// failure, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.defult_img) // 设置图片下载期间显示的图片
			.showImageOnFail(R.mipmap.defult_img) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
			.build(); // 创建配置过得DisplayImageOption对象
			
			//加载图片
			ImageLoader.getInstance().displayImage(orderBean.getAgentAvator(), holder1.img_school, options);
			
			// Status table for school orders: pay "0" with order "1" offers payment, and pay "1"
			// with order "3" offers booking a coach. Order "2" offers only delete, with the left
			// button hidden, and order "4" offers delete on the left and continued booking on the
			// right. For example, pay "1" with order "3" shows both buttons labelled cancel and
			// book coach.
			if ("0".equals(orderBean.getPayStatus())
					&& "1".equals(orderBean.getOrderStatus())) {
				holder1.btn_cancel.setVisibility(View.VISIBLE);
				holder1.btn_cancel.setText("取消订单");
				holder1.btn_sure.setText("付款");
				holder1.btn_sure.setBackgroundColor(0xfff26422);
				holder1.btn_sure.setTextColor(0xffffffff);
				holder1.btn_sure.setEnabled(true);
				holder1.order_type.setText("等待学员付款");
			} else if ("1".equals(orderBean.getPayStatus())
					&& "3".equals(orderBean.getOrderStatus())) {
				holder1.btn_cancel.setVisibility(View.VISIBLE);
				holder1.btn_cancel.setText("取消订单");
				holder1.btn_sure.setText("约教练");
				holder1.btn_sure.setBackgroundColor(0xfff26422);
				holder1.btn_sure.setTextColor(0xffffffff);
				holder1.btn_sure.setEnabled(true);
				holder1.order_type.setText("学员已付款");
			} else if ("2".equals(orderBean.getOrderStatus())) {
				holder1.btn_cancel.setVisibility(View.GONE);
				holder1.btn_sure.setText("删除订单");
				holder1.btn_sure.setBackgroundColor(0xfff26422);
				holder1.btn_sure.setTextColor(0xffffffff);
				holder1.btn_sure.setEnabled(true);
				holder1.order_type.setText("订单已取消");
			} else if ("4".equals(orderBean.getOrderStatus())) {
				holder1.btn_cancel.setVisibility(View.VISIBLE);
				holder1.btn_cancel.setText("删除订单");
				holder1.btn_sure.setText("继续预约");
				// Status "4" swaps the right button's text and background colors compared with the
				// other states.
				holder1.btn_sure.setTextColor(0xfff26422);
				holder1.btn_sure.setBackgroundColor(0xffffffff);
				holder1.btn_sure.setEnabled(true);
				holder1.order_type.setText("学员已学完");
			}

			// The click branches mirror the display table so each label does what it shows;
			// orderBean is read at click time and is the order bound at this bind.
			holder1.btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("0".equals(orderBean.getPayStatus())
							&& "1".equals(orderBean.getOrderStatus())) {
						Intent intent = new Intent(mContext, PayActivity.class);
						intent.putExtra("vmOrderSn",
								orderBean.getVirtualSn());
						// The amount string is parsed on click, e.g. "120.5" becomes 120.5f; a
						// null or non-numeric amount makes Float.parseFloat throw here.
						intent.putExtra("price",
								Float.parseFloat(orderBean
										.getGoodsAmount()));
						intent.putExtra("name", "整体预约");
						intent.putExtra("notice", "整体购买了"
								+ orderBean.getAgentName()
								+ "课时");
						mContext.startActivity(intent);
					} else if ("1".equals(orderBean.getPayStatus())
							&& "3".equals(orderBean.getOrderStatus())
							|| "4".equals(orderBean.getOrderStatus())) {
						// Reached for pay "1" with order "3", or for order "4" whatever the pay
						// status, since && binds tighter than ||; both cases open the school page.
						Intent intent = new Intent(mContext, SchoolInfoActivity.class);
						String schoolId=orderBean.getAgentId();
						intent.putExtra("agentId", schoolId);
						mContext.startActivity(intent);
					} else if ("2".equals(orderBean.getOrderStatus())) {
						// In this dialog the cancel button is labelled delete and performs the
						// deletion, while the confirm button, labelled keep, only dismisses; every
						// dialog in this adapter uses the same arrangement.
						new SweetAlertDialog(mContext,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("删除订单")
								.setContentText("确定要删除订单吗？")
								.setCancelText("删除订单")
								.setConfirmText("不要删除")
								.showCancelButton(true)
								.setCancelClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
												// The progress dialog opened here is closed by the
												// row handler when the delete succeeds or fails.
												ProgressUtil.setDialog(mContext, "正在删除订单...");
												DingDangServer.getInstance()
														.deleteOrder(orderId,
																TAG, handler);

											}
										})
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();

					}
				}
			});

			holder1.btn_xiangqing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ActivityOrderDetails.class);
					intent.putExtra("orderId", orderBean.getId());
					intent.putExtra("orderType", orderBean.getOrderType());
					mContext.startActivity(intent);
				}
			});

			// For school orders the cancel button opens the cancel dialog, and the delete dialog in
			// status "4" where its label reads delete.
			holder1.btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Decided at click time from the current status, so dialog text, progress text
					// and the request sent all agree with the label set during binding.
					final boolean delete = "4".equals(orderBean.getOrderStatus());
					new SweetAlertDialog(mContext,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText(delete ? "删除订单" : "取消订单")
							.setContentText(delete ? "确定要删除订单吗？" : "确定要取消订单吗？")
							.setCancelText(delete ? "删除订单" : "是，取消订单")
							.setConfirmText(delete ? "不要删除" : "不，要接着学")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sDialog.dismiss();
											ProgressUtil.setDialog(mContext, delete
													? "正在删除订单..." : "正在取消订单...");
											if (delete) {
												DingDangServer.getInstance()
														.deleteOrder(orderId, TAG,
																handler);
											} else {
												DingDangServer.getInstance()
														.cancelOrder(orderId, TAG,
																handler);
											}

										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sDialog.dismiss();
										}
									}).show();

				}
			});
			break;

		case TYPE_2:
			holder2.coach_name
					.setText(orderBean.getTeacherName());
			holder2.txt_jiazhao
					.setText(orderBean.getLicenseName());
			holder2.subjectName
			.setText(orderBean.getSubjectName());
			// A new formatter per bind turns the lesson date into year-month-day text; a null date
			// makes format throw.
			SimpleDateFormat  formatDate=new SimpleDateFormat("yyyy-MM-dd");
			Date date=orderBean.getCouseDate();
			String addDate=formatDate.format(date);
			holder2.learn_data.setText("学车时间:"
					+addDate);
			holder2.school_name
					.setText("驾校:"+orderBean.getAgentName());
			holder2.count
					.setText("X"+orderBean.getCount());
			holder2.price
					.setText("￥" + orderBean.getTeacherPrice());
			holder2.heji
					.setText("合计:￥" + orderBean.getGoodsAmount());
			DisplayImageOptions option = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.default_head_portrait) // 设置图片下载期间显示的图片
			.showImageOnFail(R.mipmap.default_head_portrait) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
			.build(); // 创建配置过得DisplayImageOption对象
			//加载图片
			ImageLoader.getInstance().displayImage(orderBean.getTeacherAvator(), holder2.coach_head, option);
			// A fresh grid adapter over this order's course list is built on each bind, replacing
			// whatever the recycled row showed.
			LearnCarTimeAdapter learnCarTimeAdapter=new LearnCarTimeAdapter(convertView.getContext(), orderBean.getCourse());
			holder2.grid_time.setAdapter(learnCarTimeAdapter);
			// Status table for coach orders: pay "0" with order "1" offers payment, and pay "1"
			// with order "1" offers confirming the lessons are finished. Order "2" offers delete,
			// order "3" an evaluation, and order "4" both delete and booking the same coach again.
			// Only the two status-"1" states and status "4" keep the left button visible.
			if ("0".equals(orderBean.getPayStatus())
					&& "1".equals(orderBean.getOrderStatus())) {
				holder2.btn_cancel.setVisibility(View.VISIBLE);
				holder2.btn_cancel.setText("取消订单");
				holder2.btn_sure.setText("付款");
				holder2.btn_sure.setBackgroundColor(0xfff26422);
				holder2.btn_sure.setTextColor(0xffffffff);
				holder2.btn_sure.setEnabled(true);
				holder2.order_type.setText("等待学员付款");
			} else if ("1".equals(orderBean.getPayStatus())
					&& "1".equals(orderBean.getOrderStatus())) {
				holder2.btn_cancel.setVisibility(View.VISIBLE);
				holder2.btn_cancel.setText("取消订单");
				holder2.btn_sure.setText("确认学完");
				holder2.btn_sure.setBackgroundColor(0xfff26422);
				holder2.btn_sure.setTextColor(0xffffffff);
				holder2.btn_sure.setEnabled(true);
				holder2.order_type.setText("学员已付款");
			} else if ("2".equals(orderBean.getOrderStatus())) {
				holder2.btn_cancel.setVisibility(View.GONE);
				holder2.btn_sure.setText("删除订单");
				holder2.btn_sure.setBackgroundColor(0xfff26422);
				holder2.btn_sure.setTextColor(0xffffffff);
				holder2.btn_sure.setEnabled(true);
				holder2.order_type.setText("订单已取消");
			} else if ("3".equals(orderBean.getOrderStatus())) {
				holder2.btn_cancel.setVisibility(View.GONE);
				holder2.btn_sure.setText("立即评价");
				holder2.btn_sure.setBackgroundColor(0xfff26422);
				holder2.btn_sure.setTextColor(0xffffffff);
				holder2.btn_sure.setEnabled(true);
				holder2.order_type.setText("学员已付款");
			}
			 else if ("4".equals(orderBean.getOrderStatus())) {
				holder2.btn_cancel.setVisibility(View.VISIBLE);
				holder2.btn_cancel.setText("删除订单");
				holder2.btn_sure.setText("继续预约");
				holder2.btn_sure.setBackgroundColor(0xfff26422);
				holder2.btn_sure.setTextColor(0xffffffff);
				holder2.btn_sure.setEnabled(true);
				holder2.order_type.setText("学员已评价");
			}
			holder2.btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("0".equals(orderBean.getPayStatus())
							&& "1".equals(orderBean.getOrderStatus())) {
						Intent intent = new Intent(mContext, PayActivity.class);
						intent.putExtra("vmOrderSn",
								orderBean.getVirtualSn());
						intent.putExtra("price", Float.parseFloat(orderBean
								.getGoodsAmount()));
						intent.putExtra("name", "碎片预约");
						intent.putExtra("notice", "碎片购买了"
								+ orderBean.getTeacherName()
								+ "课时");
						mContext.startActivity(intent);
					} else if ("1".equals(orderBean.getPayStatus())
							&& "1".equals(orderBean.getOrderStatus())) {
						// Confirming completion needs no dialog; success arrives as
						// COMMIT_ORDER_SUCCESS on the row handler, which then reloads the list.
						DingDangServer.getInstance().commitOrder(
								orderBean.getId(), TAG, handler);
						ProgressUtil.setDialog(mContext, "正在确认学完");
					} else if ("2".equals(orderBean.getOrderStatus())) {
						new SweetAlertDialog(mContext,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("删除订单")
								.setContentText("确定要删除订单吗？")
								.setCancelText("删除订单")
								.setConfirmText("不要删除")
								.showCancelButton(true)
								.setCancelClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
												ProgressUtil.setDialog(mContext,
														"正在删除订单...");
												DingDangServer.getInstance()
														.deleteOrder(orderId,
																TAG, handler);
											}
										})
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();

					}

					else if ("3".equals(orderBean.getOrderStatus())) {
						Intent intent=new Intent(mContext,EvaluateActivity.class);
						intent.putExtra("coachid", orderBean.getTeacherId());
						intent.putExtra("recordid", orderBean.getId());
						mContext.startActivity(intent);
					}
					
					else if ("4".equals(orderBean.getOrderStatus())) {
						// Continuing to book opens the coach page of this order's teacher.
						Intent intent=new Intent(mContext,CoachInfoActivity.class);
						intent.putExtra("teacherId", orderBean.getTeacherId());
						mContext.startActivity(intent);
					}
				}
			});

			holder2.btn_xiangqing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ActivityOrderDetails.class);
					intent.putExtra("orderId", orderBean.getId());
					intent.putExtra("orderType", orderBean.getOrderType());
					mContext.startActivity(intent);
				}
			});

			holder2.btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The left button cancels in both status-"1" states, unpaid and paid, and
					// deletes in status "4"; in statuses "2" and "3" it is hidden, so no branch is
					// needed for them.
					if (("0".equals(orderBean.getPayStatus())
							&& "1".equals(orderBean.getOrderStatus()))
							|| ("1".equals(orderBean.getPayStatus()) && "1"
									.equals(orderBean.getOrderStatus()))) {
						new SweetAlertDialog(mContext,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("取消订单")
								.setContentText("确定要取消订单吗？")
								.setCancelText("是，取消订单")
								.setConfirmText("不，要接着学")
								.showCancelButton(true)
								.setCancelClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
												ProgressUtil.setDialog(mContext,
														"正在取消订单...");
												DingDangServer.getInstance()
														.cancelOrder(orderId,
																TAG, handler);

											}
										})
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();
					} else if ("4".equals(orderBean.getOrderStatus())) {
						new SweetAlertDialog(mContext,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("删除订单")
								.setContentText("确定要删除订单吗？")
								.setCancelText("删除订单")
								.setConfirmText("不要删除")
								.showCancelButton(true)
								.setCancelClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
												ProgressUtil.setDialog(mContext,
														"正在删除订单...");
												DingDangServer.getInstance()
														.deleteOrder(orderId,
																TAG, handler);

											}
										})
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();

					}
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Cached views of the school row, looked up once at inflation and kept in the row's tag.
	 */
	class ViewHolder1 {
		private TextView txt_subject;
		private TextView txt_jiazhao;
		private TextView price;
		private TextView heji;
		private TextView shuoming;
		private TextView keshi_num;
		private TextView school_name;
		private TextView txt_cartype;
		private TextView order_type;
		private ImageView img_school;
		private Button btn_xiangqing;
		private Button btn_sure;
		private Button btn_cancel;
	}

	/**
	 * Cached views of the coach row, including the grid bound to the order's course list.
	 */
	class ViewHolder2 {
		private TextView coach_name;
		private TextView txt_jiazhao;
		private TextView subjectName;
		private TextView learn_data;
		private TextView count;
		private TextView price;
		private TextView heji;
		private TextView school_name;
		private TextView order_type;
		private ImageView coach_head;
		private Button btn_xiangqing;
		private Button btn_sure;
		private Button btn_cancel;
		private NoScrollGridView grid_time;
	}

}
