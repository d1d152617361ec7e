/*
 * Backs a list of the user's driving-school orders, drawing each row as either a school package
 * order or a coach lesson order, picked by the order's type field. getView binds the row's text,
 * image and status-dependent buttons, and wires each button to another screen or to an order
 * request on DingDangServer. Every bind builds its own Handler that receives that request's
 * result. On success the handler shows a toast, then reloads the list for the tab in the type
 * field, sending the response to the caller's listHandler. The view types and ViewHolder classes
 * must stay in step so recycled rows are cast to the right holder.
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

public class MyOrderAdapterAll extends BaseAdapter {
    /**
     * Passed as the tag argument of every DingDangServer call made from this adapter, including
     * the reloads.
     */
    private String TAG = "_MyOrderAdapter-->";
    private Context mContext;
    /**
     * Must equal the number of distinct values getItemViewType can return (TYPE_1 and TYPE_2).
     * ListView keeps one recycle pool per type, so a wrong count would hand getView a row of the
     * other layout.
     */
    final int VIEW_TYPE = 2;  //  视图类型总数
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads whatever the caller's list holds at each call.
     */
    private ArrayList<OrderBean> orderBeanlList = new ArrayList<>();
    /**
     * Tab filter chosen by the caller: "1" to "4" select which order query reload sends after an
     * action succeeds. Any other value makes reload do nothing.
     */
    private String type = "";
    private LayoutInflater inflater;
    /**
     * Supplied by the owner. Every reload request sends its response here rather than to the
     * per-row handler.
     */
    private Handler listHandler;
    final int TYPE_1 = 0;  //  第一种ItemView:驾校
    final int TYPE_2 = 1;  //  第二种ItemView:教练

    /**
     * All four arguments are stored as given. mContext is used both to inflate rows and to start
     * every activity the buttons open.
     */
    public MyOrderAdapterAll(Context mContext, ArrayList<OrderBean> orderBeanlList, String type, Handler listHandler) {
        this.mContext = mContext;
        this.orderBeanlList = orderBeanlList;
        this.type = type;
        this.listHandler = listHandler;
    }

    @Override
    public int getCount() {
        // Row count follows the backing list directly, so the caller must call
        // notifyDataSetChanged after changing that list.
        return orderBeanlList.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands out the stored OrderBean itself; callers can cast the result to OrderBean.
        return orderBeanlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever the list is reordered or reloaded.
        return position;
    }



    //  返回某一位置的视图类型
    public int getItemViewType(int position) {
        // Only orderType "0" selects the school layout; any other value, including null (the
        // constant-first equals tolerates it), selects the coach layout.
        return "0".equals(orderBeanlList.get(position).getOrderType()) ? TYPE_1 : TYPE_2;
    }


    //  返回视图类型的总数
    public int getViewTypeCount() {
        // Two row layouts: item_myorder_school for TYPE_1 and item_myorder_coach for TYPE_2.
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        final OrderBean orderBean = orderBeanlList.get(position);
        // The field type is copied into tp here because the next line declares a local int also
        // named type. That local shadows the field for the rest of the method, and the handler
        // below needs the tab filter.
        final String tp = type;
        // From here on, type means the row's view type (0 or 1), not the tab filter.
        final int type = getItemViewType(position);
        // String form of the numeric id, for example id 57 gives "57". The cancel and delete
        // requests use this string, while commitOrder takes getId() directly.
        final String orderId = "" + orderBean.getId();
        // A new handler is built on every bind and captures this row's orderBean and tp. Each
        // request started from this row's dialogs and buttons reports back here. The no-argument
        // Handler binds to the current thread's Looper, which for getView is the UI thread, so
        // toasts and activity starts run there.
        final Handler handler = new Handler() {

            // Reloads the list with tp's filter, so the changed order drops out of the tab that
            // shows it; any other tp reloads nothing.
            private void reload(String userId) {
                // tp "1" sends empty filter strings. The other tabs pass pairs such as "0","1" or
                // "1","10" to DingDangServer.order, and the response always goes to listHandler.
                if (tp.equals("1")) {//全部订单
                    DingDangServer.getInstance().order(userId, "", "", TAG, listHandler);
                } else if (tp.equals("2")) {//未完成
                    DingDangServer.getInstance().order(userId, "0", "1", TAG, listHandler);
                } else if (tp.equals("3")) {//订单待评价
                    DingDangServer.getInstance().order(userId, "1", "10", TAG, listHandler);
                } else if (tp.equals("4")) {//已完成
                    DingDangServer.getInstance().order(userId, "0", "4", TAG, listHandler);
                }
            }

            public void handleMessage(Message msg) {
                // The user id is read from shared preferences each time a message arrives; it
                // defaults to "" when none is stored.
                String userId = BaseApplication.SharePref.getPref("id", "");
                switch (msg.what) {
                    // On failure, msg.obj is cast to String and shown as the toast text, and the
                    // progress dialog opened before the request is closed.
                    case Constant.REQUEST_FAIL:
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, (String) msg.obj);
                        break;
                    // Reached after cancelOrder, whose confirmation toast this branch shows. The
                    // progress dialog is closed before the list is reloaded.
                    case Constant.REQUEST_SUCCESS:
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, "取消订单成功");
                        reload(userId);
                        break;
                    // Opens the pay-success screen keyed by this row's virtual order serial.
                    // Unlike the other result branches, it neither closes a progress dialog nor
                    // reloads.
                    case Constant.ORDER_PAY_SUCCESS:


                        Intent i = new Intent(mContext, PaySuccessActivity.class);
                        i.putExtra("vmOrderSn", orderBean.getVirtualSn());
                        mContext.startActivity(i);
                        break;
                    case Constant.ORDER_PAY_FAIL:
                        ToastUtil.show(mContext, "支付失败，请重试");
                        break;
                    // Reply to commitOrder from the coach row's confirm-finished button.
                    case Constant.COMMIT_ORDER_SUCCESS:
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, "确认提交成功");
                        reload(userId);
                        break;
                    // Shared reply for every delete path: the school and coach buttons, and the
                    // school cancel button on completed orders.
                    case Constant.DELETE_ORDER_SUCCESS:
                        ProgressUtil.dissmisDialog();
                        ToastUtil.show(mContext, "删除订单成功");
                        reload(userId);
                        break;
                    default:
                        break;
                }
            }
        };
        // Rows are inflated only when the list has no recycled view to offer. The ViewHolder built
        // here is kept in the view's tag so later binds skip findViewById.
        if (convertview == null) {
            inflater = LayoutInflater.from(mContext);


            // The layout and holder class are picked by view type. Layout resource ids such as
            // R.id.price exist in both layouts and resolve within the inflated row.
            switch (type) {
                case TYPE_1:
                    convertview = inflater.inflate(R.layout.item_myorder_school, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.txt_subject = (TextView) convertview.findViewById(R.id.txt_subject);//科目
                    holder1.txt_jiazhao = (TextView) convertview.findViewById(R.id.txt_jiazhao);//驾照
                    holder1.price = (TextView) convertview.findViewById(R.id.price);//价格
                    holder1.txt_cartype = (TextView) convertview.findViewById(R.id.txt_cartype);//队标
                    holder1.shuoming = (TextView) convertview.findViewById(R.id.shuoming);//说明
                    holder1.keshi_num = (TextView) convertview.findViewById(R.id.keshi_num);//课时数
                    holder1.heji = (TextView) convertview.findViewById(R.id.heji);//合计
                    holder1.school_name = (TextView) convertview.findViewById(R.id.school_name);//驾校名称
                    holder1.txt_cartype = (TextView) convertview.findViewById(R.id.txt_cartype);//队标
                    holder1.order_type = (TextView) convertview.findViewById(R.id.order_type);//订单状态


                    holder1.img_school = (ImageView) convertview.findViewById(R.id.img_school);//驾校头像
                    holder1.btn_cancel = (Button) convertview.findViewById(R.id.btn_cancel);
                    holder1.btn_xiangqing = (Button) convertview.findViewById(R.id.btn_xiangqing);
                    holder1.btn_sure = (Button) convertview.findViewById(R.id.btn_sure);
                    convertview.setTag(holder1);
                    break;
                case TYPE_2:
                    convertview = inflater.inflate(R.layout.item_myorder_coach, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.coach_name = (TextView) convertview.findViewById(R.id.coach_name);//教练
                    holder2.txt_jiazhao = (TextView) convertview.findViewById(R.id.txt_jiazhao);//驾照类型
                    holder2.subjectName = (TextView) convertview.findViewById(R.id.subjectName);//科目
                    holder2.learn_data = (TextView) convertview.findViewById(R.id.lenar_data);//学车时间
                    holder2.count = (TextView) convertview.findViewById(R.id.num_keshi);//课时
                    holder2.price = (TextView) convertview.findViewById(R.id.price);//价格
                    holder2.order_type = (TextView) convertview.findViewById(R.id.order_type);//订单状态
                    holder2.school_name = (TextView) convertview.findViewById(R.id.school_name);//隶属驾校
                    holder2.heji = (TextView) convertview.findViewById(R.id.heji);//合计
                    holder2.btn_cancel = (Button) convertview.findViewById(R.id.btn_cancel);
                    holder2.btn_xiangqing = (Button) convertview.findViewById(R.id.btn_xiangqing);
                    holder2.btn_sure = (Button) convertview.findViewById(R.id.btn_sure);
                    holder2.coach_head = (ImageView) convertview.findViewById(R.id.coach_head);//教练头像
                    holder2.grid_time = (NoScrollGridView) convertview.findViewById(R.id.grid_time);//预约时间段
                    convertview.setTag(holder2);
                    break;

                default:
                    break;
            }


        } else {

            // A recycled view always comes from the pool of the same view type, so the tag can be
            // cast to the matching holder without checking.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertview.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertview.getTag();
                    break;
                default:
                    break;
            }

        }


        // Binding runs on every call, including for recycled rows. Each setter and listener below
        // overwrites what the previous row left, and the listeners capture this call's orderBean,
        // orderId and handler.
        switch (type) {
            case TYPE_1:
                // The school row shows goodsAmount both as the unit price and as the total.
                holder1.school_name.setText(orderBean.getAgentName());
                holder1.txt_cartype.setText(orderBean.getAgentSub());
                holder1.txt_subject.setText(orderBean.getGoodsName());
                holder1.price.setText("￥" + orderBean.getGoodsAmount());
                holder1.txt_jiazhao.setText(orderBean.getCarName());
                holder1.heji.setText("合计￥" + orderBean.getGoodsAmount());
                holder1.keshi_num.setText(orderBean.getCourseIntroduction());

                // Tapping the school name stores agentId and wholeType "1" in shared preferences,
                // as well as passing agentId as an extra, before opening AgentInfoActivity.
                holder1.school_name.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AgentInfoActivity.class);
                        String schoolId = orderBean.getAgentId();
                        intent.putExtra("agentId", schoolId);
                        BaseApplication.SharePref.setPref("agentId", schoolId);
                        BaseApplication.SharePref.setPref("wholeType", "1");

                        mContext.startActivity(intent);
                    }
                });

                //加载学校图片
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.defult_img) // resource or drawable
                        .showImageOnFail(R.mipmap.defult_img) // resource or drawable
                        .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                // The default image shows while the avatar loads and when it fails. Results are
                // cached in memory and on disk, and decoded as RGB_565 to halve memory per pixel
                // compared with ARGB_8888.
                ImageLoader.getInstance().displayImage(orderBean.getAgentAvator(), holder1.img_school, options);

                // The button states follow payStatus and orderStatus. Unpaid 0/1 shows Cancel and
                // Pay; paid 1/1 shows Cancel and Book lessons; status 2 hides Cancel and offers
                // Delete. Status 4 turns the cancel button into Delete, and Continue booking gets
                // orange text on a white background, the reverse of the other states.
                if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//未支付，订单待确认-取消支付
                    holder1.btn_cancel.setVisibility(View.VISIBLE);
                    holder1.btn_cancel.setText("取消订单");
                    holder1.btn_sure.setText("付款");
                    holder1.btn_sure.setBackgroundColor(0xfff26422);
                    holder1.btn_sure.setTextColor(0xffffffff);
                    holder1.btn_sure.setEnabled(true);
                    holder1.order_type.setText("等待学员付款");
                } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//已付款 订单待确认-预约课时
                    holder1.btn_cancel.setVisibility(View.VISIBLE);
                    holder1.btn_cancel.setText("取消订单");
                    holder1.btn_sure.setText("预约课时");
                    holder1.btn_sure.setBackgroundColor(0xfff26422);
                    holder1.btn_sure.setTextColor(0xffffffff);
                    holder1.btn_sure.setEnabled(true);
                    holder1.order_type.setText("学员已付款");
                } else if ("2".equals(orderBean.getOrderStatus())) {//已经取消        取消订单-删除订单
                    holder1.btn_cancel.setVisibility(View.GONE);
                    holder1.btn_sure.setText("删除订单");
                    holder1.btn_sure.setBackgroundColor(0xfff26422);
                    holder1.btn_sure.setTextColor(0xffffffff);
                    holder1.btn_sure.setEnabled(true);
                    holder1.order_type.setText("订单已取消");
                } else if ("4".equals(orderBean.getOrderStatus())) {//已完成       删除订单-继续预约
                    holder1.btn_cancel.setVisibility(View.VISIBLE);
                    holder1.btn_cancel.setText("删除订单");
                    holder1.btn_sure.setText("继续预约");
                    holder1.btn_sure.setTextColor(0xfff26422);
                    holder1.btn_sure.setBackgroundColor(0xffffffff);
                    holder1.btn_sure.setEnabled(true);
                    holder1.order_type.setText("学员已学完");
                }

                // The click handler checks the statuses again when it runs, against the same
                // orderBean, with the same conditions as the display branches above. The action
                // always matches the label the row was drawn with.
                holder1.btn_sure.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Example: payStatus "0", orderStatus "1", goodsAmount "120.5" opens
                        // PayActivity with price 120.5f. The notice string is built from the
                        // school's name.
                        if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {

                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("vmOrderSn", orderBean.getVirtualSn());//虚拟订单号
                            intent.putExtra("price", Float.parseFloat(orderBean.getGoodsAmount()));//订单金额
                            intent.putExtra("name", "整体预约");//类别
                            intent.putExtra("agentId",orderBean.getAgentId());
                            intent.putExtra("notice", "整体购买了" + orderBean.getAgentName() + "课时");

                            mContext.startActivity(intent);
                        } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//预约课时

                            // Paid but not yet confirmed school orders open the lesson-booking
                            // record screen without extras.
                            Intent intent = new Intent(mContext, ActivityRecord.class);
                            mContext.startActivity(intent);
                        } else if ("2".equals(orderBean.getOrderStatus())) {//删除订单
                            // In this dialog the cancel button carries the destructive action and
                            // is labelled Delete order, while the confirm button labelled Don't
                            // delete only dismisses. A progress dialog is opened before the
                            // request, and the handler closes it on success or failure.
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除订单")
                                    .setContentText("确定要删除订单吗？")
                                    .setCancelText("删除订单")
                                    .setConfirmText("不要删除")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在删除订单...");
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    });
                            pDialog.show();
                        } else if ("4".equals(orderBean.getOrderStatus())) {//继续预约
                            // Completed school orders reopen the school's info page for the same
                            // agentId.
                            Intent intent = new Intent(mContext, SchoolInfoActivity.class);
                            intent.putExtra("agentId", orderBean.getAgentId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                // Both layouts open the same details screen, passing the order id and orderType so
                // it can tell school and coach orders apart.
                holder1.btn_xiangqing.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityOrderDetails.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("orderType", orderBean.getOrderType());
                        mContext.startActivity(intent);
                    }
                });
                holder1.btn_cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        //取消订单，已完成的订单删除订单
                        final boolean delete = "4".equals(orderBean.getOrderStatus());
                        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(delete ? "删除订单" : "取消订单")
                                .setContentText(delete ? "确定要删除订单吗？" : "确定要取消订单吗？")
                                .setCancelText(delete ? "删除订单" : "是，取消订单")
                                .setConfirmText(delete ? "不要删除" : "不，要接着学")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        ProgressUtil.setDialog(mContext, delete ? "正在删除订单..." : "正在取消订单...");
                                        if (delete) {
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);
                                        } else {
                                            DingDangServer.getInstance().cancelOrder(orderId, TAG, handler);
                                        }

                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                });
                        pDialog.show();
                    }
                });

                break;
            case TYPE_2:
                holder2.coach_name.setText(orderBean.getTeacherName());
                holder2.txt_jiazhao.setText(orderBean.getLicenseName());
                holder2.subjectName.setText(orderBean.getSubjectName());
                // Formats the lesson date as year-month-day with zero-padded month and day. This
                // needs getCouseDate to return a Date.
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                Date date = orderBean.getCouseDate();
                String addDate = formatDate.format(date);
                holder2.learn_data.setText("学车时间:" + addDate);
                holder2.school_name.setText("驾校:" + orderBean.getAgentName());
                holder2.count.setText("X" + orderBean.getCount());
                holder2.price.setText("￥" + orderBean.getTeacherPrice());
                holder2.heji.setText("合计:￥" + orderBean.getGoodsAmount());
                //加载教练图片
                DisplayImageOptions option = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.default_head_portrait) // resource or drawable
                        .showImageOnFail(R.mipmap.default_head_portrait) // resource or drawable
                        .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(orderBean.getTeacherAvator(), holder2.coach_head, option);
                // A new LearnCarTimeAdapter is built on every bind from this order's course list,
                // so the grid of booked time slots always reflects the current row.
                LearnCarTimeAdapter learnCarTimeAdapter = new LearnCarTimeAdapter(convertview.getContext(), orderBean.getCourse());
                holder2.grid_time.setAdapter(learnCarTimeAdapter);

                // Coach rows add a status 3 case (awaiting evaluation, only Evaluate shown). Their
                // status 1/1 paid case confirms the lessons are finished, where school rows book
                // lessons instead.
                if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//未支付，订单待确认-取消支付
                    holder2.btn_cancel.setVisibility(View.VISIBLE);
                    holder2.btn_cancel.setText("取消订单");
                    holder2.btn_sure.setText("付款");
                    holder2.btn_sure.setBackgroundColor(0xfff26422);
                    holder2.btn_sure.setTextColor(0xffffffff);
                    holder2.btn_sure.setEnabled(true);
                    holder2.order_type.setText("等待学员付款");
                } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//已付款 订单待确认-确认学完
                    holder2.btn_cancel.setVisibility(View.VISIBLE);
                    holder2.btn_cancel.setText("取消订单");
                    holder2.btn_sure.setText("确认学完");
                    holder2.btn_sure.setBackgroundColor(0xfff26422);
                    holder2.btn_sure.setTextColor(0xffffffff);
                    holder2.btn_sure.setEnabled(true);
                    holder2.order_type.setText("学员已付款");
                } else if ("2".equals(orderBean.getOrderStatus())) {//已经取消        取消订单-删除订单
                    holder2.btn_cancel.setVisibility(View.GONE);
                    holder2.btn_sure.setText("删除订单");
                    holder2.btn_sure.setBackgroundColor(0xfff26422);
                    holder2.btn_sure.setTextColor(0xffffffff);
                    holder2.btn_sure.setEnabled(true);
                    holder2.order_type.setText("订单已取消");
                } else if ("3".equals(orderBean.getOrderStatus())) {//未评价       立即评价
                    holder2.btn_cancel.setVisibility(View.GONE);
                    holder2.btn_sure.setText("立即评价");
                    holder2.btn_sure.setBackgroundColor(0xfff26422);
                    holder2.btn_sure.setTextColor(0xffffffff);
                    holder2.btn_sure.setEnabled(true);
                    holder2.order_type.setText("学员已付款");
                } else if ("4".equals(orderBean.getOrderStatus())) {//已完成       删除订单-继续预约
                    holder2.btn_cancel.setVisibility(View.VISIBLE);
                    holder2.btn_cancel.setText("删除订单");
                    holder2.btn_sure.setText("继续预约");
                    holder2.btn_sure.setBackgroundColor(0xfff26422);
                    holder2.btn_sure.setTextColor(0xffffffff);
                    holder2.btn_sure.setEnabled(true);
                    holder2.order_type.setText("学员已评价");
                }
                // The click dispatch mirrors the coach display branches, so each label leads to
                // its matching action.
                holder2.btn_sure.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//点击付款

                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("vmOrderSn", orderBean.getVirtualSn());//虚拟订单号
                            // Parses goodsAmount as a float at click time. Unlike the school case,
                            // no agentId extra is sent and the notice uses the coach's name.
                            intent.putExtra("price", Float.parseFloat(orderBean.getGoodsAmount()));//订单金额
                            intent.putExtra("name", "碎片预约");//类别
                            intent.putExtra("notice", "碎片购买了" + orderBean.getTeacherName() + "课时");

                            mContext.startActivity(intent);
                        } else if ("1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//已付款 订单待确认-点击确认学完
                            // The confirm request is sent first and the progress dialog is opened
                            // just after. The handler's COMMIT_ORDER_SUCCESS or REQUEST_FAIL
                            // branch closes it.
                            DingDangServer.getInstance().commitOrder(orderBean.getId(), TAG, handler);
                            ProgressUtil.setDialog(mContext, "正在确认学完");
                        } else if ("2".equals(orderBean.getOrderStatus())) {//点击删除订单
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除订单")
                                    .setContentText("确定要删除订单吗？")
                                    .setCancelText("删除订单")
                                    .setConfirmText("不要删除")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在删除订单...");
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    });
                            pDialog.show();
                        } else if ("3".equals(orderBean.getOrderStatus())) {//点击立即评价
                            // Passes the teacher id and the order id, keyed as coachid and
                            // recordid, to the evaluation screen.
                            Intent intent = new Intent(mContext, EvaluateActivity.class);
                            intent.putExtra("coachid", orderBean.getTeacherId());
                            intent.putExtra("recordid", orderBean.getId());
                            mContext.startActivity(intent);

                        } else if ("4".equals(orderBean.getOrderStatus())) {//继续预约
                            // Completed coach orders reopen that coach's info page to book again.
                            Intent intent = new Intent(mContext, CoachInfoActivity.class);
                            intent.putExtra("teacherId", orderBean.getTeacherId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                holder2.btn_xiangqing.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityOrderDetails.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("orderType", orderBean.getOrderType());

                        mContext.startActivity(intent);
                    }
                });
                holder2.btn_cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // && binds tighter than ||, so this is (payStatus 0 and status 1) or
                        // (payStatus 1 and status 1). That means any status 1 order with pay
                        // status 0 or 1, the two states whose cancel button reads Cancel order.
                        if ("0".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus()) || "1".equals(orderBean.getPayStatus()) && "1".equals(orderBean.getOrderStatus())) {//生成订单-取消订单
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("取消订单")
                                    .setContentText("确定要取消订单吗？")
                                    .setCancelText("是，取消订单")
                                    .setConfirmText("不，要接着学")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在取消订单...");
                                            DingDangServer.getInstance().cancelOrder(orderId, TAG, handler);

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    });
                            pDialog.show();
                        } else if ("4".equals(orderBean.getOrderStatus())) {//已经完成   删除订单
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除订单")
                                    .setContentText("确定要删除订单吗？")
                                    .setCancelText("删除订单")
                                    .setConfirmText("不要删除")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            ProgressUtil.setDialog(mContext, "正在删除订单...");
                                            DingDangServer.getInstance().deleteOrder(orderId, TAG, handler);

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    });
                            pDialog.show();
                        }
                    }
                });

                break;
            default:
                break;
        }
        // Returns the same view the ListView passed in when it was recycled, or the newly inflated
        // one, now bound to this position.
        return convertview;
    }

    /**
     * Cached child views of the school row layout. One instance lives in each inflated school
     * row's tag and is reused for every order later bound to that row.
     */
    class ViewHolder1 {
        private TextView school_name;
        private TextView shuoming;
        private Button btn_sure;
        private Button btn_xiangqing;
        private Button btn_cancel;
        private TextView order_type;
        private TextView txt_cartype;//队标
        private ImageView img_school;//驾校头像
        private TextView txt_subject;//科目
        private TextView txt_jiazhao;//驾照类型
        private TextView price;//价格
        private TextView heji;//合计
        private TextView keshi_num;//课时数
    }

    /**
     * Cached child views of the coach row layout, stored in the row's tag. It adds the date line,
     * lesson count and the grid of booked time slots.
     */
    class ViewHolder2 {
        private TextView coach_name;//教练名称
        private TextView txt_jiazhao;//驾照类型
        private TextView subjectName;//科目
        private TextView learn_data;//日期
        private TextView school_name;//隶属驾校
        private TextView price;//价格
        private TextView heji;//合计
        private TextView count;//课时

        private TextView order_type;//订单状态
        private Button btn_sure;
        private Button btn_xiangqing;
        private Button btn_cancel;
        private NoScrollGridView grid_time;//预约时间段
        private ImageView coach_head;//教练头像
    }
}
