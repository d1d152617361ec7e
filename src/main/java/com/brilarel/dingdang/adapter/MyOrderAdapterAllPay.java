/*
 * Binds a list of orders to two row layouts: school package rows for order type "0" and coach
 * lesson rows for any other type. Each row's buttons are wired to the order's current pay and
 * order status. For each bound row, getView builds a Handler that captures that row's OrderBean.
 * The row's dialogs show a progress dialog and then send cancel, delete or commit requests through
 * DingDangServer, with that handler as the callback. On success the handler dismisses the progress
 * dialog and requests the order list again with the filter given to the constructor, and the fresh
 * list goes to the caller's handler. Other buttons start payment, details, evaluation, school,
 * agent or coach activities, passing ids and amounts as extras.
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
import com.brilarel.dingdang.activity.learnrecord.ActivityRecord;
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

public class MyOrderAdapterAllPay extends BaseAdapter {
    /**
     * Two layouts are used, so getViewTypeCount returns this count and the list view keeps a
     * separate recycle pool per type; getItemViewType must therefore stay within 0 to 1.
     */
    final int VIEW_TYPE = 2;
    /**
     * View type for school package rows inflated from item_myorder_school; TYPE_2 is for coach
     * rows inflated from item_myorder_coach.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Passed as the tag argument to every DingDangServer request made from this adapter.
     */
    private String TAG = "_MyOrderAdapter-->";
    /**
     * The constructor replaces this with the caller's list, so the empty list created here is
     * dropped as soon as the adapter is built.
     */
    private ArrayList<OrderBean> orderBeanlList = new ArrayList<>();
    private Context mContext;
    /**
     * Caller's handler, given to the list request in reload(); the adapter itself never adds to or
     * removes from orderBeanlList, so showing the reloaded list is left to whoever handles these
     * messages.
     */
    private Handler listHandler;
    /**
     * List filter code; reload() maps "1" to "4" to the two extra query arguments of the order
     * request, and any other value, including this empty default, makes every reload a no-op.
     */
    private String type = "";

    /**
     * The list is kept by reference, so changes made by the caller show after
     * notifyDataSetChanged. type selects the list filter used when reloading, and handler receives
     * the reloaded order list.
     */
    public MyOrderAdapterAllPay(Context context, ArrayList<OrderBean> orderBeanList, String type, Handler handler) {
        mContext = context;
        orderBeanlList = orderBeanList;
        this.type = type;
        listHandler = handler;
    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so after the caller changes it, notifyDataSetChanged
        // must follow before the list view asks for rows again.
        return orderBeanlList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw IndexOutOfBoundsException; the list view only asks for
        // positions below getCount.
        return orderBeanlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes whenever the list is reloaded
        // or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only orderType "0" picks the school layout; any other value picks the coach layout, and
        // null does too since the literal is the receiver of equals. For example orderType "1"
        // gives TYPE_2.
        return "0".equals(orderBeanlList.get(position).getOrderType()) ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        // orderBean and orderId are final so the handler and the click listeners created below can
        // capture this row's order.
        final OrderBean orderBean = orderBeanlList.get(position);
        // tp copies the field now, because the next line declares a local named type that shadows
        // the field for the rest of the method.
        final String tp = type;
        int type = getItemViewType(position);
        // String form of the id, used by cancelOrder and deleteOrder; commitOrder below is given
        // getId() itself.
        final String orderId = "" + orderBean.getId();

        // A new handler is made on each bind and captures this row's order, so a reply to a
        // request started from a row acts on that row's order. The no-argument constructor ties it
        // to the looper of the thread calling getView, which is the list's UI thread, so
        // handleMessage can show toasts and start activities.
        final Handler handler = new Handler(){
            // Reloads the list with tp's filter, so the changed order drops out of the tab that
            // shows it; any other tp reloads nothing.
            private void reload(String userId) {
                if(tp.equals("1")){
                    DingDangServer.getInstance().order(userId, "", "", TAG, listHandler);
                }else if(tp.equals("2")){
                    DingDangServer.getInstance().order(userId, "0", "1", TAG, listHandler);
                }else if(tp.equals("3")){
                    DingDangServer.getInstance().order(userId, "1", "10", TAG, listHandler);
                }else if(tp.equals("4")){
                    DingDangServer.getInstance().order(userId, "0", "4", TAG, listHandler);
                }
            }

            @Override
            public void handleMessage(Message msg) {
                // Read afresh on every message from the shared preference "id", defaulting to the
                // empty string; it is the user passed to the list request.
                String userId = BaseApplication.SharePref.getPref("id", "");
                switch (msg.what) {
                    // order cancelled
                    case Constant.REQUEST_SUCCESS:
                        // Cancel, delete and commit each open the progress dialog before sending,
                        // so each result case closes it first; the three success paths differ only
                        // in the toast text.
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, "取消订单成功");
                        reload(userId);
                        break;
                    // order deleted
                    case Constant.DELETE_ORDER_SUCCESS:
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, "删除订单成功");
                        reload(userId);
                        break;
                    // order confirmed as finished
                    case Constant.COMMIT_ORDER_SUCCESS:
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, "确认提交成功");
                        reload(userId);
                        break;
                    // request failed, message text in obj
                    case Constant.REQUEST_FAIL:
                        // Failure also closes the progress dialog but does not reload the list;
                        // msg.obj must hold a String or the cast throws ClassCastException.
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, (String) msg.obj);
                        break;
                    // payment succeeded
                    case Constant.ORDER_PAY_SUCCESS:
                        // The pay result cases leave the progress dialog alone; the success page
                        // is given the order's virtual serial under the same vmOrderSn key that
                        // PayActivity receives.
                        Intent i = new Intent(mContext, PaySuccessActivity.class);
                        i.putExtra("vmOrderSn", orderBean.getVirtualSn());
                        mContext.startActivity(i);
                        break;
                    // payment failed
                    case Constant.ORDER_PAY_FAIL:
                        ToastUtil.show(mContext, "支付失败，请重试");
                        break;
                }
            }
        };

        // Inflation happens only when there is no recycled view; the holder caches the child
        // lookups in the view's tag, so later binds of a recycled row skip findViewById.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    // Inflated with the parent for layout params but with attachToRoot false,
                    // because the list view attaches the returned row itself.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_school, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.txt_subject = (TextView) convertView.findViewById(R.id.txt_subject);
                    holder1.txt_jiazhao = (TextView) convertView.findViewById(R.id.txt_jiazhao);
                    holder1.price = (TextView) convertView.findViewById(R.id.price);
                    holder1.txt_cartype = (TextView) convertView.findViewById(R.id.txt_cartype);
                    holder1.shuoming = (TextView) convertView.findViewById(R.id.shuoming);
                    holder1.keshi_num = (TextView) convertView.findViewById(R.id.keshi_num);
                    holder1.heji = (TextView) convertView.findViewById(R.id.heji);
                    holder1.school_name = (TextView) convertView.findViewById(R.id.school_name);
                    holder1.txt_cartype = (TextView) convertView.findViewById(R.id.txt_cartype);
                    holder1.order_type = (TextView) convertView.findViewById(R.id.order_type);
                    holder1.img_school = (ImageView) convertView.findViewById(R.id.img_school);
                    holder1.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
                    holder1.btn_xiangqing = (Button) convertView.findViewById(R.id.btn_xiangqing);
                    holder1.btn_sure = (Button) convertView.findViewById(R.id.btn_sure);
                    convertView.setTag(holder1);
                    break;

                case TYPE_2:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myorder_coach, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.coach_name = (TextView) convertView.findViewById(R.id.coach_name);
                    holder2.txt_jiazhao = (TextView) convertView.findViewById(R.id.txt_jiazhao);
                    holder2.subjectName = (TextView) convertView.findViewById(R.id.subjectName);
                    holder2.learn_data = (TextView) convertView.findViewById(R.id.lenar_data);
                    holder2.count = (TextView) convertView.findViewById(R.id.num_keshi);
                    holder2.price = (TextView) convertView.findViewById(R.id.price);
                    holder2.order_type = (TextView) convertView.findViewById(R.id.order_type);
                    holder2.school_name = (TextView) convertView.findViewById(R.id.school_name);
                    holder2.heji = (TextView) convertView.findViewById(R.id.heji);
                    holder2.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
                    holder2.btn_xiangqing = (Button) convertView.findViewById(R.id.btn_xiangqing);
                    holder2.btn_sure = (Button) convertView.findViewById(R.id.btn_sure);
                    holder2.coach_head = (ImageView) convertView.findViewById(R.id.coach_head);
                    holder2.grid_time = (NoScrollGridView) convertView.findViewById(R.id.grid_time);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // The list view only passes back a view from the pool of the same view type, so the
            // tag holds the holder class that matches type.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        // From here both paths set every shown field and listener again, since a recycled row
        // still carries the text, colours and listeners of the order it showed before.
        switch (type) {
            case TYPE_1: {
                holder1.school_name.setText(orderBean.getAgentName());
                holder1.txt_cartype.setText(orderBean.getAgentSub());
                holder1.txt_subject.setText(orderBean.getGoodsName());
                // Both the unit price and the total show the goods amount unchanged, prefixed with
                // the currency sign; nothing is multiplied here.
                holder1.price.setText("￥" + orderBean.getGoodsAmount());
                holder1.txt_jiazhao.setText(orderBean.getCarName());
                holder1.heji.setText("合计￥" + orderBean.getGoodsAmount());
                holder1.keshi_num.setText(orderBean.getCourseIntroduction());
                holder1.school_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Before the agent page opens, the agent id is both put in the intent and
                        // written to shared preferences, together with a wholeType of "1".
                        Intent intent = new Intent(mContext, AgentInfoActivity.class);
                        String schoolId = orderBean.getAgentId();
                        intent.putExtra("agentId", schoolId);
                        BaseApplication.SharePref.setPref("agentId", schoolId);
                        BaseApplication.SharePref.setPref("wholeType", "1");
                        mContext.startActivity(intent);
                    }
                });
                // The default image shows while the avatar loads and again if the load fails;
                // memory and disk caching avoid refetching when rows scroll back in, and RGB_565
                // uses 2 bytes per pixel instead of 4.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.defult_img) // resource or drawable
                        .showImageOnFail(R.mipmap.defult_img) // resource or drawable
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(orderBean.getAgentAvator(), holder1.img_school, options);
                // Buttons follow payStatus and orderStatus: unpaid open orders ("0", "1") get pay,
                // paid open ones ("1", "1") get booking, orderStatus "2" gets delete with cancel
                // hidden, and "4" gets delete on the cancel button plus continue booking. For
                // example payStatus "1" with orderStatus "1" shows the cancel button and an
                // enabled orange sure button.
                if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
                    // Each branch sets visibility, text, colours and enabled state again, because
                    // a recycled row may come from a branch that set them differently, such as a
                    // cancelled order whose cancel button is gone.
                    holder1.btn_cancel.setVisibility(View.VISIBLE);
                    holder1.btn_cancel.setText("取消订单");
                    holder1.btn_sure.setText("付款");
                    holder1.btn_sure.setBackgroundColor(0xfff26422);
                    holder1.btn_sure.setTextColor(0xffffffff);
                    holder1.btn_sure.setEnabled(true);
                    holder1.order_type.setText("等待学员付款");
                } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
                    holder1.btn_cancel.setVisibility(View.VISIBLE);
                    holder1.btn_cancel.setText("取消订单");
                    holder1.btn_sure.setText("预约课时");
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
                }else if("4".equals(orderBean.getOrderStatus())){
                    holder1.btn_cancel.setVisibility(View.VISIBLE);
                    holder1.btn_cancel.setText("删除订单");
                    holder1.btn_sure.setText("继续预约");
                    // Only this branch swaps the colours to orange text on white, where the others
                    // use white text on orange.
                    holder1.btn_sure.setTextColor(0xfff26422);
                    holder1.btn_sure.setBackgroundColor(0xffffffff);
                    holder1.btn_sure.setEnabled(true);
                    holder1.order_type.setText("学员已付款");
                }

                holder1.btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the status from the bean again rather than from the
                        // shown text, so the action follows the same branch that laid out the row.
                        if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("vmOrderSn", orderBean.getVirtualSn());
                            // getGoodsAmount must parse as a float here, or Float.parseFloat
                            // throws NumberFormatException on the click; for example "99.5" is
                            // sent as 99.5f.
                            intent.putExtra("price", Float.parseFloat(orderBean.getGoodsAmount()));
                            intent.putExtra("name", "整体预约");
                            intent.putExtra("notice", "整体购买了" + orderBean.getAgentName() + "课时");
                            mContext.startActivity(intent);
                        } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
                            // Paid open school order: opens ActivityRecord with no extras.
                            Intent intent = new Intent(mContext, ActivityRecord.class);
                            mContext.startActivity(intent);
                        } else if ("2".equals(orderBean.getOrderStatus())) {

                            // In these dialogs the cancel button carries the action and the
                            // confirm button only dismisses, so the server call lives in the
                            // cancel listener.
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除订单")
                                    .setContentText("确定要删除订单吗？")
                                    .setCancelText("删除订单")
                                    .setConfirmText("不要删除")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // The progress dialog opened here stays up until
                                            // handler receives the success or failure reply for
                                            // this request.
                                            ProgressUtil.setDialog(mContext, "正在删除订单...");
                                            // 删除订单
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else if ("4".equals(orderBean.getOrderStatus())) {
                            // Status "4" leads to SchoolInfoActivity for the same agent id, while
                            // a click on the school name opens AgentInfoActivity instead.
                            Intent intent = new Intent(mContext, SchoolInfoActivity.class);
                            intent.putExtra("agentId", orderBean.getAgentId());
                            mContext.startActivity(intent);
                        }

                    }
                });


                holder1.btn_xiangqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the dialogs, this passes getId() itself rather than the string
                        // orderId, so the extra has whatever type getId returns.
                        Intent intent = new Intent(mContext, ActivityOrderDetails.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("orderType", orderBean.getOrderType());
                        mContext.startActivity(intent);
                    }
                });

                // On school rows this button either cancels or deletes, decided only by which
                // dialog opens here: a finished order (status "4") is deleted, any other cancelled.
                holder1.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final boolean delete = "4".equals(orderBean.getOrderStatus());
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(delete ? "删除订单" : "取消订单")
                                .setContentText(delete ? "确定要删除订单吗？" : "确定要取消订单吗？")
                                .setCancelText(delete ? "删除订单" : "是，取消订单")
                                .setConfirmText(delete ? "不要删除" : "不，要接着学")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        ProgressUtil.setDialog(mContext, delete ? "正在删除订单..." : "正在取消订单...");
                                        if (delete) {
                                            // 删除订单
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);
                                        } else {
                                            // 取消订单
                                            DingDangServer.getInstance().cancelOrder(orderId, TAG, handler);
                                        }
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }
            break;
            case TYPE_2: {
                holder2.coach_name.setText(orderBean.getTeacherName());
                holder2.txt_jiazhao.setText(orderBean.getLicenseName());
                holder2.subjectName.setText(orderBean.getSubjectName());
                // A new formatter is made per bind; the pattern pads month and day to two digits.
                // getCouseDate must not return null, or format throws NullPointerException.
                SimpleDateFormat formatDate = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date date=orderBean.getCouseDate();
                String addDate = formatDate.format(date);
                holder2.learn_data.setText("学车时间:"+addDate);
                holder2.school_name.setText("驾校:" + orderBean.getAgentName());
                // Count, teacher unit price and total are shown as delivered; the total comes from
                // getGoodsAmount and is not worked out as count times price.
                holder2.count.setText("X" + orderBean.getCount());
                holder2.price.setText("￥" + orderBean.getTeacherPrice());
                holder2.heji.setText("合计:￥" + orderBean.getGoodsAmount());
                DisplayImageOptions option = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.default_head_portrait) // resource or drawable
                        .showImageOnFail(R.mipmap.default_head_portrait) // resource or drawable
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                ImageLoader.getInstance().displayImage(orderBean.getTeacherAvator(), holder2.coach_head, option);
                // A fresh LearnCarTimeAdapter is set on every bind, so the grid shows this order's
                // course entries and not those of the order the recycled view showed before.
                LearnCarTimeAdapter learnCarTimeAdapter = new LearnCarTimeAdapter(convertView.getContext(), orderBean.getCourse());
                holder2.grid_time.setAdapter(learnCarTimeAdapter);

                // Coach rows add status "3", which offers evaluation with cancel hidden; for paid
                // open orders ("1", "1") the sure button confirms the lessons are finished instead
                // of booking more.
                if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
                    holder2.btn_cancel.setVisibility(View.VISIBLE);
                    holder2.btn_cancel.setText("取消订单");
                    holder2.btn_sure.setText("付款");
                    holder2.btn_sure.setBackgroundColor(0xfff26422);
                    holder2.btn_sure.setTextColor(0xffffffff);
                    holder2.btn_sure.setEnabled(true);
                    holder2.order_type.setText("等待学员付款");

                } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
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

                } else if("4".equals(orderBean.getOrderStatus())){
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
                        // Same pay path as school rows, but the name and notice extras use the
                        // teacher's name instead of the agent's.
                        if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {
                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("vmOrderSn", orderBean.getVirtualSn());
                            intent.putExtra("price", Float.parseFloat(orderBean.getGoodsAmount()));
                            intent.putExtra("name", "碎片预约");
                            intent.putExtra("notice", "碎片购买了" + orderBean.getTeacherName() + "课时");
                            mContext.startActivity(intent);
                        } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {

                            // Confirming sends commitOrder; its COMMIT_ORDER_SUCCESS reply shows a
                            // toast and reloads the list through handler.
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确认学完")
                                    .setContentText("确定已经学完了吗？")
                                    .setCancelText("确定学完")
                                    .setConfirmText("还没学完")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在确认学完");
                                            // 确认学完
                                            DingDangServer.getInstance().commitOrder(orderBean.getId(), TAG, handler);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else if ("2".equals(orderBean.getOrderStatus())) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除订单")
                                    .setContentText("确定要删除订单吗？")
                                    .setCancelText("删除订单")
                                    .setConfirmText("不要删除")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在删除订单...");
                                            // 删除订单
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else if ("3".equals(orderBean.getOrderStatus())) {

                            // Evaluation gets the teacher id and this order's id, the latter under
                            // the key recordid.
                            Intent intent = new Intent(mContext, EvaluateActivity.class);
                            intent.putExtra("coachid", orderBean.getTeacherId());
                            intent.putExtra("recordid", orderBean.getId());
                            mContext.startActivity(intent);
                        }else if("4".equals(orderBean.getOrderStatus())){

                            // Status "4" opens CoachInfoActivity for this order's teacher.
                            Intent intent = new Intent(mContext, CoachInfoActivity.class);
                            intent.putExtra("teacherId",orderBean.getTeacherId());
                            mContext.startActivity(intent);
                        }

                    }
                });


                holder2.btn_xiangqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityOrderDetails.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("orderType", orderBean.getOrderType());
                        mContext.startActivity(intent);
                    }
                });

                holder2.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel dialog appears for orderStatus "1" with payStatus "0" or "1",
                        // and status "4" gets the delete dialog; any other combination, such as
                        // orderStatus "1" with payStatus "2", makes the click do nothing.
                        if (("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) || ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus()))) {

                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("取消订单")
                                    .setContentText("确定要取消订单吗？")
                                    .setCancelText("是，取消订单")
                                    .setConfirmText("不，要接着学")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在取消订单...");
                                            // 取消订单
                                            DingDangServer.getInstance().cancelOrder(orderId, TAG, handler);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();

                        } else if ("4".equals(orderBean.getOrderStatus())) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除订单")
                                    .setContentText("确定要删除订单吗？")
                                    .setCancelText("删除订单")
                                    .setConfirmText("不要删除")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在删除订单...");
                                            // 删除订单
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }


                    }
                });
                break;
            }
        }

        // The same view, now filled for this position, goes back to the list; it is not null here,
        // since getItemViewType only returns the two types that inflate a missing view.
        return convertView;
    }

    /**
     * Holds the coach row's child views, found once at inflation and kept in the row's tag for
     * reuse.
     */
    class ViewHolder2 {
        private TextView school_name;
        private TextView coach_name;
        private TextView txt_jiazhao;
        private TextView learn_data;
        private TextView count;
        private TextView price;
        private Button btn_cancel;
        private Button btn_xiangqing;
        private Button btn_sure;
        private ImageView coach_head;
        private TextView order_type;
        private TextView subjectName;
        private TextView heji;
        private NoScrollGridView grid_time;
    }

    /**
     * Holds the school row's child views, found once when the row is inflated and kept in the
     * row's tag for reuse.
     */
    class ViewHolder1 {
        private TextView txt_subject;
        private TextView txt_jiazhao;
        private TextView price;
        private TextView txt_cartype;
        private TextView shuoming;
        private TextView keshi_num;
        private TextView heji;
        private TextView school_name;
        private TextView order_type;
        private ImageView img_school;
        private Button btn_cancel;
        private Button btn_xiangqing;
        private Button btn_sure;
    }


}
