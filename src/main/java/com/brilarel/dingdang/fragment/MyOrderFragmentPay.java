/*
 * Fragment that lists the user's orders fetched with the query pair "0","1", with a ListView
 * adapter that draws two row layouts and lets the user tick orders whose type is not "0" so they
 * can be paid together. Data flows from request() through DingDangServer to the fragment handler.
 * On 9002 that handler takes the map's "orderBean" list, resets the selection and installs a fresh
 * adapter, or shows the second refresh layout when the list is empty. The fragment and its inner
 * adapter share orderBeans, each bean's check flag, orderIdList and tv_price_all: the select-all
 * box, each row checkbox and getPrice read or write them, and the submit button turns orderIdList
 * into a JSON extra for PayActivity. Row buttons cancel, delete, confirm, pay, rate or rebook a
 * single order, and their server replies reach a per-row handler that reloads the list through the
 * fragment handler. Loading needs the "Login" preference and runs in onActivityCreated the first
 * time and in onResume afterwards.
 */
package com.brilarel.dingdang.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.order.ActivityOrderDetails;
import com.brilarel.dingdang.activity.order.EvaluateActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.activity.pay.PaySuccessActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SchoolInfoActivity;
import com.brilarel.dingdang.adapter.LearnCarTimeAdapter;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.OrderBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.NoScrollGridView;
import com.brilarel.dingdang.view.RefreshLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 待付款订单
 */

public class MyOrderFragmentPay extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Passed with each list request this fragment makes; the adapter passes its own tag with row
     * requests and its reloads.
     */
    private String TAG = "_MyOrderFragmentPay-->";
    /**
     * Held in a static field so the instance that inflated the view tree reuses it. Being a
     * WeakReference, the tree can still be collected once nothing else holds it, and then the next
     * onCreateView inflates a fresh one.
     */
    public static WeakReference<View> mRootView;
    /**
     * Stays true until the end of the first onResume, so onActivityCreated performs the first load
     * and onResume performs every later one, with no double request on the first show.
     */
    private boolean isFirstIn = true;
    /**
     * refreshLayout wraps the order list and refresh stands in for it when the list is empty. Both
     * use this fragment as refresh listener, and every load result stops the spinners of both.
     */
    private RefreshLayout refreshLayout, refresh;
    private ListView orderListView;
    private MyOrderAdapterPay myOrderAdapter;
    /**
     * Last result object from the server; only its "orderBean" entry is read.
     */
    private HashMap<Object, Object> map;
    /**
     * Current orders, null before the first load. The adapter is given this same list object, so
     * flags set here by select-all are what the rows read when they are redrawn.
     */
    private ArrayList<OrderBean> orderBeans;
    /**
     * Select-all box; its listener is this fragment's onCheckedChanged.
     */
    private CheckBox select_all;

    /**
     * Shows getPrice() with a "￥" prefix and is redrawn after each load, select-all change and row
     * tick.
     */
    private TextView tv_price_all;
    private Button btn_submit;
    /**
     * JSON built from orderIdList on the last submit, for example {"orderIds":["12","15"]}.
     */
    private String orderIds = null;
    //存储学车订单的id
    private ArrayList<String> orderIdList = new ArrayList<>();

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs the
     * fragment. It receives results of request() and, because the adapter gets it as
     * callbackHandler, of every reload a row action starts.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    // Unchecked casts: for 9002, obj has to be a HashMap whose "orderBean" entry
                    // is an ArrayList of OrderBean.
                    map = (HashMap<Object, Object>) msg.obj;
                    orderBeans = (ArrayList<OrderBean>) map.get("orderBean");
                    // A new list starts with nothing ticked.
                    orderIdList.clear();
                    // CompoundButton only calls its listener when the state changes, so
                    // onCheckedChanged runs here only if the box was ticked; it then clears every
                    // new bean's flag and the id list again. If the box was already clear, no
                    // callback runs and the beans keep the flags they arrived with.
                    select_all.setChecked(false);
                    // Total for the new list, for example "￥0.0" when no non-"0" order is ticked.
                    tv_price_all.setText("￥" + getPrice());
                    if (orderBeans.size() > 0) {
                        refreshLayout.setRefreshing(false);
                        refresh.setRefreshing(false);
                        refresh.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // A new adapter per load. Type "2" makes its reload use the same "0","1"
                        // pair as request(), and passing handler sends those results back to this
                        // case 9002.
                        myOrderAdapter = new MyOrderAdapterPay(getActivity(), orderBeans, "2", handler);
                        orderListView.setAdapter(myOrderAdapter);

                    } else {
                        // Empty list: the list layout is hidden and the second layout shown, so a
                        // pull still reaches onRefresh on an empty screen. The previous adapter
                        // stays set on the hidden list.
                        refreshLayout.setRefreshing(false);
                        refresh.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);
                    }
                    break;
                // Failed load: only the spinners stop; the shown list, ticks and total stay as
                // they were.
                case 9003:
                    refreshLayout.setRefreshing(false);
                    refresh.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate and wire the views when no cached root is alive or this is a new instance (a
        // recreated screen). Otherwise reuse the cached root, which first has to be detached from
        // its old parent, because a View can have only one parent.
        if (mRootView == null || mRootView.get() == null || orderListView == null) {
            // Inflated with a null parent, so the layout_ attributes of the XML root are not
            // applied here; the fragment container attaches the view after onCreateView returns
            // it.
            View contentView = inflater.inflate(R.layout.my_dingdan_daizhifu, null);
            refreshLayout = contentView.findViewById(R.id.refresh_order);
            refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.white);
            refreshLayout.setOnRefreshListener(this);
            // End offset of the spinner is 24dp converted to pixels by the screen density; at
            // density 3.0 that is 24 × 3 = 72px, with the start at 0 and no scaling.
            refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            refresh = contentView.findViewById(R.id.refresh_order_too);
            refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.white);
            refresh.setOnRefreshListener(this);
            refresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            orderListView = contentView.findViewById(R.id.list_my_order);
            select_all = contentView.findViewById(R.id.check_cancel_all);
            select_all.setOnCheckedChangeListener(this);
            tv_price_all = contentView.findViewById(R.id.tv_price_all);
            btn_submit = contentView.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(this);
            // Caching the root together with setting orderListView is what lets a later
            // onCreateView on this instance take the reuse branch.
            mRootView = new WeakReference<>(contentView);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }

        return mRootView.get();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 活动第一在前台并且登陆了
        if (isFirstIn && BaseApplication.SharePref.getPref("Login", false)) {
            // First load of this instance; later loads come from onResume or a pull to refresh.
            request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on coming back (the first load is onActivityCreated's), so an order paid
        // meanwhile leaves this tab.
        if (!isFirstIn && BaseApplication.SharePref.getPref("Login", false)) {
            request();
        }
        // Cleared only after the check, so the onResume that follows the first onActivityCreated
        // does not request the list a second time.
        isFirstIn = false;
    }


    public void request() {
        // An unset "id" preference gives an empty string, which is passed on as it is.
        String userId = BaseApplication.SharePref.getPref("id", "");
        // The "0","1" pair is the same one the adapter uses for type "2" and for case 100017, so
        // every reload of this tab asks for the same list; the reply arrives as 9002 or 9003 on
        // handler.
        DingDangServer.getInstance().order(userId, "0", "1", TAG, handler);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh when not logged in stops the spinners and opens the login screen
        // instead of requesting.
        if (BaseApplication.SharePref.getPref("Login", false)) {
            request();
        } else {
            // Both spinners are stopped by hand here because no request will come back to stop
            // them.
            ToastUtil.show(getContext(), "您还没有登录!");
            refreshLayout.setRefreshing(false);
            refresh.setRefreshing(false);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The select-all box sets the check flag on every order, including the whole-package orders
     * (type "0"). Ticking it puts the ids of the non-"0" orders in orderIdList, because only those
     * are paid together from the submit button; unticking it empties the list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Cleared first, so unticking leaves it empty and ticking again cannot add an id twice.
        orderIdList.clear();
        // Before the first load or with an empty list nothing is flagged, but the rows are still
        // notified and the total is still redrawn.
        if (orderBeans != null && orderBeans.size() != 0) {
            for (OrderBean o : orderBeans) {
                o.setIsCheck(isChecked);
                // Example: orders A (type "0"), B (type "1") and C (type "1") with the box ticked
                // set all three flags but put only B's and C's ids in the list, in list order.
                if (isChecked && !TextUtils.equals(o.getOrderType(), "0")) {
                    orderIdList.add(o.getId());
                }
            }
        }
        // Redraws the rows so each row checkbox shows the new flag (no rows, no adapter), then
        // recomputes the total.
        if (myOrderAdapter != null) {
            myOrderAdapter.notifyDataSetChanged();
        }
        tv_price_all.setText("￥" + getPrice());
    }

    /**
     * Sums goodsAmount over beans that are ticked and not type "0". Example: ticked B "120.5" and
     * C "80" plus a ticked type-"0" order of "3000" give 200.5, since the "0" order is skipped.
     * Float.parseFloat throws on a null or non-numeric amount, and the sum is a float, so cents
     * can pick up float rounding.
     */
    float getPrice() {
        float price = 0.0f;
        if (orderBeans != null && orderBeans.size() != 0) {
            for (OrderBean o : orderBeans) {
                if (o.isCheck() && !TextUtils.equals(o.getOrderType(), "0")) {
                    price += Float.parseFloat(o.getGoodsAmount());
                }
            }
        }
        return price;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; other ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submitting needs at least one ticked id. Otherwise a toast is shown and nothing
                // is started.
                if (orderIdList == null || orderIdList.size() <= 0) {
                    ToastUtil.show(getActivity(), "您没有选择任何订单");
                    return;
                }
                // fastjson writes the map as one object, for example {"orderIds":["12","15"]},
                // which PayActivity receives as a string extra.
                HashMap<String, ArrayList<String>> orders = new HashMap<String, ArrayList<String>>();
                orders.put("orderIds", orderIdList);
                orderIds = JSONObject.toJSONString(orders);
                Intent intent = new Intent(getActivity(), PayActivity.class);
                // The virtual order number is the first ticked order's.
                for (OrderBean o : orderBeans) {
                    if (TextUtils.equals(o.getId(), orderIdList.get(0))) {
                        intent.putExtra("vmOrderSn", o.getVirtualSn());
                    }
                }
                // The same float shown in tv_price_all, recomputed at click time from the ticked
                // flags.
                intent.putExtra("price", getPrice());
                intent.putExtra("name", "碎片预约");
                intent.putExtra("notice", "碎片购买了课时");
                intent.putExtra("orderIds", orderIds);
                // Logs the JSON of the ticked ids at info level.
                Log.i("==========++++", orderIds);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the order list. It picks one of two row layouts by order type, fills the row and
     * sets its buttons from the pay and order status. As an inner class it writes straight into
     * the fragment's orderIdList and tv_price_all from the row checkbox.
     */
    class MyOrderAdapterPay extends BaseAdapter {

        private Context mContext;
        /**
         * Holds the list object passed to the constructor, not a copy, so flag changes made by the
         * fragment show up on the next redraw.
         */
        private ArrayList<OrderBean> orderBeanlList = new ArrayList<>();
        /**
         * Chooses which query the per-row handler reloads with; this fragment passes "2".
         */
        private String type = ""; // 1 全部 2 待付款 3 代约课 4代评价
        private LayoutInflater inflater;
        /**
         * Receives list reloads started by row actions; here it is the fragment's handler, whose
         * case 9002 rebuilds the list and adapter.
         */
        private Handler callbackHandler;
        private String TAG = "_MyOrderAdapter-->";
        /**
         * Number of row layouts returned by getViewTypeCount.
         */
        final int VIEW_TYPE = 2;
        /**
         * ListView requires each view type to lie in the range 0 to getViewTypeCount() − 1, so
         * these must stay 0 and 1 while VIEW_TYPE is 2.
         */
        final int TYPE_1 = 0, TYPE_2 = 1;

        public MyOrderAdapterPay(Context mContext,
                                 ArrayList<OrderBean> orderBeanlList, String type,
                                 Handler callbackHandler) {
            this.mContext = mContext;
            this.orderBeanlList = orderBeanlList;
            this.type = type;
            this.callbackHandler = callbackHandler;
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
            // The position doubles as id, so ids are not stable when a reload changes the list.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            int p = 1;
            // 判断类型
            if ("0".equals(orderBeanlList.get(position).getOrderType())) {
                p = TYPE_1;
            } else {// 学车订单
                p = TYPE_2;
            }
            return p;
        }

        // 返回布局类型的数量
        @Override
        public int getViewTypeCount() {
            // With two types the ListView keeps a recycle pool per type, so the convertView passed
            // in for a position always came from a row of the same type; the holder casts in
            // getView rely on that.
            return VIEW_TYPE;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            // Final so the listeners and the per-row handler created in this call act on the bean
            // shown at this position when they were bound.
            final OrderBean orderBean = orderBeanlList.get(position);
            // 设置两个type
            final String tp = type;
            int viewType = getItemViewType(position);
            // orderId
            final String orderId = orderBean.getId() + "";
            // A new Handler is made on each getView call, on the UI thread, capturing this row's
            // bean, orderId and tp. Replies to this row's cancel, delete and commit requests come
            // here, not to the fragment handler, and each reply that succeeds hands off a reload
            // to callbackHandler.
            final Handler handler = new Handler() {
                // Reloads the list with the query for tp; any other tp reloads nothing.
                private void reload(String userId) {
                    if (tp.equals("1")) {
                        DingDangServer.getInstance().order(userId, "", "", TAG, callbackHandler);
                    } else if (tp.equals("2")) {
                        DingDangServer.getInstance().order(userId, "0", "1", TAG, callbackHandler);
                    } else if (tp.equals("3")) {
                        DingDangServer.getInstance().order(userId, "1", "10", TAG, callbackHandler);
                    } else if (tp.equals("4")) {
                        DingDangServer.getInstance().order(userId, "0", "4", TAG, callbackHandler);
                    }
                }

                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {
                    // Read when the reply arrives, so the reload uses the user id stored at that
                    // moment.
                    String userId = BaseApplication.SharePref.getPref("id", "");
                    switch (msg.what) {
                        // Reply after cancelOrder: the progress dialog opened by the cancel dialog
                        // is closed and the list reloaded with the tp query.
                        case 9002:
                            ProgressUtil.dissmisDialog();
                            ToastUtil.show(mContext, "取消订单成功");
                            reload(userId);
                            break;
                        // Failure reply: obj must be a String and is shown as a toast; the list is
                        // not reloaded.
                        case 9003:
                            ProgressUtil.dissmisDialog();
                            String info = (String) msg.obj;
                            ToastUtil.show(mContext, info);
                            break;
                        // Opens PaySuccessActivity with this row's virtual order number; 10012
                        // only shows a toast, and neither case closes the progress dialog.
                        case 10011:
                            Intent i = new Intent(mContext,
                                    PaySuccessActivity.class);
                            i.putExtra("vmOrderSn", orderBean.getVirtualSn());
                            mContext.startActivity(i);
                            break;
                        case 10012:
                            ToastUtil.show(mContext, "支付失败，请重试");
                            break;
                        // Reply after deleteOrder. This reload uses the "0","1" pair whatever tp
                        // is, unlike cases 9002 and 100018, which go through reload(tp).
                        case 100017:
                            ProgressUtil.dissmisDialog();
                            ToastUtil.show(mContext, "删除订单成功");
                            DingDangServer.getInstance().order(
                                    userId,
                                    "0", "1", TAG, callbackHandler);
                            break;
                        // Reply after commitOrder from the "确认学完" button; reloads with the tp
                        // query.
                        case 100018:
                            ProgressUtil.dissmisDialog();
                            ToastUtil.show(mContext, "确认提交成功");
                            reload(userId);

                            break;
                        default:
                            break;
                    }
                }
            };

            if (convertView == null) {
                // The inflater is taken from mContext on each new inflation and kept in the field.
                inflater = LayoutInflater.from(mContext);
                switch (viewType) {
                    case TYPE_1:
                        // attachToRoot false lets the ListView add the row itself, while parent
                        // still supplies the layout params for the row root.
                        convertView = inflater.inflate(
                                R.layout.item_myorder_school, parent, false);
                        holder1 = new ViewHolder1();
                        holder1.txt_subject = convertView
                                .findViewById(R.id.txt_subject);
                        holder1.txt_jiazhao = convertView
                                .findViewById(R.id.txt_jiazhao);
                        holder1.price = convertView.findViewById(R.id.price);
                        holder1.txt_cartype = convertView
                                .findViewById(R.id.txt_cartype);
                        holder1.shuoming = convertView
                                .findViewById(R.id.shuoming);
                        holder1.keshi_num = convertView
                                .findViewById(R.id.keshi_num);
                        holder1.heji = convertView.findViewById(R.id.heji);
                        holder1.school_name = convertView
                                .findViewById(R.id.school_name);
                        holder1.txt_cartype = convertView
                                .findViewById(R.id.txt_cartype);
                        holder1.order_type = convertView
                                .findViewById(R.id.order_type);
                        holder1.img_school = convertView
                                .findViewById(R.id.img_school);
                        holder1.btn_cancel = convertView
                                .findViewById(R.id.btn_cancel);
                        holder1.btn_xiangqing = convertView
                                .findViewById(R.id.btn_xiangqing);
                        holder1.btn_sure = convertView
                                .findViewById(R.id.btn_sure);
                        holder1.oldprice = convertView
                                .findViewById(R.id.oldprice);

                        // The holder is kept as the row's tag so recycled rows skip every
                        // findViewById.
                        convertView.setTag(holder1);
                        break;
                    case TYPE_2:// 学车订单
                        convertView = inflater.inflate(
                                R.layout.item_myorder_coach, parent, false);
                        holder2 = new ViewHolder2();
                        holder2.coach_name = convertView
                                .findViewById(R.id.coach_name);
                        holder2.txt_jiazhao = convertView
                                .findViewById(R.id.txt_jiazhao);
                        holder2.subjectName = convertView
                                .findViewById(R.id.subjectName);
                        holder2.learn_data = convertView
                                .findViewById(R.id.lenar_data);
                        holder2.count = convertView
                                .findViewById(R.id.num_keshi);
                        holder2.price = convertView.findViewById(R.id.price);
                        holder2.order_type = convertView
                                .findViewById(R.id.order_type);
                        holder2.school_name = convertView
                                .findViewById(R.id.school_name);
                        holder2.heji = convertView.findViewById(R.id.heji);

                        holder2.btn_cancel = convertView
                                .findViewById(R.id.btn_cancel);
                        holder2.btn_xiangqing = convertView
                                .findViewById(R.id.btn_xiangqing);
                        holder2.btn_sure = convertView
                                .findViewById(R.id.btn_sure);
                        holder2.coach_head = convertView
                                .findViewById(R.id.coach_head);
                        holder2.grid_time = convertView
                                .findViewById(R.id.grid_time);
                        // Only the coach layout has this checkbox; type-"0" rows cannot be ticked
                        // one by one.
                        holder2.check_all = (CheckBox) convertView.findViewById(R.id.check_all);

                        convertView.setTag(holder2);
                        break;
                    default:
                        break;
                }
            } else {
                // Recycled row: the holder matches viewType because the ListView only passes back
                // a view of the same type.
                switch (viewType) {
                    case TYPE_1:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE_2:// 学车订单
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }

            switch (viewType) {
                case TYPE_1:
                    // 填充数据
                    holder1.school_name.setText(orderBean.getAgentName());
                    holder1.txt_cartype.setText(orderBean.getAgentSub());
                    holder1.txt_subject.setText(orderBean.getGoodsName());
                    // Price, old price and total all show goodsAmount; the total here has no "￥"
                    // sign, unlike the coach row's.
                    holder1.price.setText("￥" + orderBean.getGoodsAmount());
                    holder1.txt_jiazhao.setText(orderBean.getCarName());
                    holder1.oldprice.setText("￥" + orderBean.getGoodsAmount());
                    holder1.heji.setText("合计:" + orderBean.getGoodsAmount());
                    holder1.keshi_num.setText(orderBean.getCourseIntroduction());
                    holder1.school_name
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext,
                                            AgentInfoActivity.class);
                                    // The agent id is also stored in shared preferences with
                                    // wholeType "1" before AgentInfoActivity starts, besides going
                                    // in as an extra.
                                    String schoolId = orderBean.getAgentId();
                                    intent.putExtra("agentId", schoolId);
                                    BaseApplication.SharePref.setPref("agentId",
                                            schoolId);
                                    BaseApplication.SharePref.setPref("wholeType",
                                            "1");
                                    mContext.startActivity(intent);
                                }
                            });

                    // RGB_565 uses 2 bytes per pixel instead of 4, so a 200×200 logo takes 80,000
                    // bytes rather than 160,000; the default image shows while loading and on
                    // failure, and each image is cached in memory and on disk.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.defult_img)
                            .showImageOnFail(R.mipmap.defult_img)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                    ImageLoader.getInstance().displayImage(
                            orderBean.getAgentAvator(), holder1.img_school,
                            options);
                    // 判断状态，设置按钮
                    if ("0".equals(orderBean.getPayStatus())
                            && "1".equals(orderBean.getOrderStatus())) {// 待付款
                        holder1.btn_cancel.setVisibility(View.VISIBLE);
                        holder1.btn_cancel.setText("取消订单");
                        holder1.btn_sure.setText("付款");
                        holder1.btn_sure.setBackgroundColor(0xfff26422);
                        holder1.btn_sure.setTextColor(Color.WHITE);
                        holder1.btn_sure.setEnabled(true);
                        holder1.order_type.setText("等待学员付款");

                    } else if ("1".equals(orderBean.getPayStatus())
                            && "3".equals(orderBean.getOrderStatus())) {// 待约教练（代约课）
                        holder1.btn_cancel.setVisibility(View.VISIBLE);
                        holder1.btn_cancel.setText("取消订单");
                        holder1.btn_sure.setText("约教练");
                        holder1.btn_sure.setBackgroundColor(0xfff26422);
                        holder1.btn_sure.setTextColor(Color.WHITE);
                        holder1.btn_sure.setEnabled(true);
                        holder1.order_type.setText("学员已付款");
                    } else if ("2".equals(orderBean.getOrderStatus())) {// 已取消
                        holder1.btn_cancel.setVisibility(View.GONE);
                        holder1.btn_sure.setText("删除订单");
                        holder1.btn_sure.setBackgroundColor(0xfff26422);
                        holder1.btn_sure.setTextColor(Color.WHITE);
                        holder1.btn_sure.setEnabled(true);
                        holder1.order_type.setText("订单已取消");
                    }
                    // The status is checked again at click time with the same conditions used for
                    // display, so the action matches the label set above for this bean.
                    holder1.btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(orderBean.getPayStatus())
                                    && "1".equals(orderBean.getOrderStatus())) {// 待付款
                                Intent intent = new Intent(mContext,
                                        PayActivity.class);
                                intent.putExtra("vmOrderSn", orderBean.getVirtualSn());
                                // The single order's price is parsed from goodsAmount, which
                                // throws if that text is not a number.
                                intent.putExtra("price", Float.parseFloat(orderBean.getGoodsAmount()));
                                intent.putExtra("name", "整体预约");
                                intent.putExtra("notice", "整体购买了" + orderBean.getAgentName() + "课时");
                                mContext.startActivity(intent);
                            } else if ("1".equals(orderBean.getPayStatus())
                                    && "3".equals(orderBean.getOrderStatus())) {// 待约教练（代约课）
                                Intent intent = new Intent(mContext, SchoolInfoActivity.class);
                                String schoolId = orderBean.getAgentId();
                                intent.putExtra("agentId", schoolId);
                                mContext.startActivity(intent);
                            } else if ("2".equals(orderBean.getOrderStatus())) {// 已取消
                                // The roles are swapped on purpose: the dialog's cancel button is
                                // labelled to delete and sends deleteOrder, while its confirm
                                // button, labelled to keep the order, only closes the dialog.
                                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("删除订单")
                                        .setContentText("确定要删除订单吗？")
                                        .setCancelText("删除订单").setConfirmText("不要删除")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                // 删除订单
                                                ProgressUtil.setDialog(mContext, "正在删除订单...");
                                                // The reply comes back to this row's handler as
                                                // 100017, which closes the progress dialog and
                                                // reloads.
                                                DingDangServer.getInstance().deleteOrder(orderId,
                                                        TAG, handler);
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
                    holder1.btn_xiangqing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ActivityOrderDetails.class);
                            // Details get the order id and type, so the details screen is opened
                            // the same way for both row layouts.
                            intent.putExtra("orderId", orderBean.getId());
                            intent.putExtra("orderType",
                                    orderBean.getOrderType());
                            mContext.startActivity(intent);
                        }
                    });
                    holder1.btn_cancel
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same swapped roles: the cancel button cancels the order and
                                    // the confirm button keeps it. A reply of 9002 on the row
                                    // handler reloads with the tp query, and 9003 shows the
                                    // server's message.
                                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("取消订单").setContentText("确定要取消订单吗？")
                                            .setCancelText("是，取消订单").setConfirmText("不，要接着学")
                                            .showCancelButton(true)
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    // 取消订单
                                                    ProgressUtil.setDialog(mContext, "正在取消订单...");
                                                    DingDangServer.getInstance().cancelOrder(orderId,
                                                            TAG, handler);
                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            }).show();
                                }
                            });
                    break;
                case TYPE_2:// 学车订单

                    // Set visible on each bind of a coach row.
                    holder2.check_all.setVisibility(View.VISIBLE);

                    holder2.coach_name.setText(orderBean.getTeacherName());
                    holder2.txt_jiazhao.setText(orderBean.getLicenseName());
                    holder2.subjectName.setText(orderBean.getSubjectName());
                    // Formats the course date as four-digit year, two-digit month and two-digit
                    // day joined by dashes; a new formatter is made for each bind.
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = orderBean.getCouseDate();
                    String addDate = formatDate.format(date);
                    holder2.learn_data.setText("学车时间:" + addDate);
                    holder2.school_name.setText("驾校:" + orderBean.getAgentName());
                    // Shows the lesson count with an "X" prefix, for example "X3".
                    holder2.count.setText("X" + orderBean.getCount());
                    holder2.price.setText("￥" + orderBean.getTeacherPrice());
                    holder2.heji.setText("合计:￥" + orderBean.getGoodsAmount());
                    // The box is set from the bean before this row's listener is attached, and
                    // with no listener, so a recycled row's old listener does not tick its order.
                    holder2.check_all.setOnCheckedChangeListener(null);
                    holder2.check_all.setChecked(orderBean.isCheck());
                    // Ticking a row updates its bean, the ids paid by the submit button and the total.
                    holder2.check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            orderBean.setIsCheck(isChecked);
                            // ArrayList.remove(Object) drops the first equal id, so the id is
                            // never held twice and a new tick moves it to the end. Example: list
                            // [B, C], ticking B again gives [C, B], and unticking C gives [B].
                            orderIdList.remove(orderBean.getId());
                            if (isChecked) {
                                orderIdList.add(orderBean.getId());
                            }
                            tv_price_all.setText("￥" + getPrice());
                        }
                    });
                    final ViewHolder2 finalHolder = holder2;
                    // CompoundButton toggles before it calls click listeners, so isChecked()
                    // already holds the new state here; this toast runs in addition to the change
                    // listener above.
                    holder2.check_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalHolder.check_all.isChecked()) {
                                ToastUtil.show(mContext, "选择了" + position);
                            } else {
                                ToastUtil.show(mContext, "取消选择了" + position);
                            }

                        }
                    });
                    DisplayImageOptions option = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.default_head_portrait)
                            .showImageOnFail(R.mipmap.default_head_portrait)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                    ImageLoader.getInstance().displayImage(
                            orderBean.getTeacherAvator(), holder2.coach_head,
                            option);

                    // A new time-grid adapter is made for this bean's course list on every bind.
                    LearnCarTimeAdapter learnCarTimeAdapter = new LearnCarTimeAdapter(
                            convertView.getContext(), orderBean.getCourse());

                    holder2.grid_time.setAdapter(learnCarTimeAdapter);
                    // 判断状态，设置按钮
                    if ("0".equals(orderBean.getPayStatus())
                            && "1".equals(orderBean.getOrderStatus())) {// 待付款
                        holder2.btn_cancel.setVisibility(View.VISIBLE);
                        holder2.btn_cancel.setText("取消订单");
                        holder2.btn_sure.setText("付款");
                        holder2.btn_sure.setBackgroundColor(0xfff26422);
                        holder2.btn_sure.setTextColor(Color.WHITE);
                        holder2.btn_sure.setEnabled(true);
                        holder2.order_type.setText("等待学员付款");

                    } else if ("1".equals(orderBean.getPayStatus())
                            && "1".equals(orderBean.getOrderStatus())) {// 待提交
                        holder2.btn_cancel.setVisibility(View.VISIBLE);
                        holder2.btn_cancel.setText("取消订单");
                        holder2.btn_sure.setText("确认学完");
                        holder2.btn_sure.setBackgroundColor(0xfff26422);
                        holder2.btn_sure.setTextColor(Color.WHITE);
                        holder2.btn_sure.setEnabled(true);
                        holder2.order_type.setText("学员已付款");
                    } else if ("2".equals(orderBean.getOrderStatus())) {// 已取消
                        holder2.btn_cancel.setVisibility(View.GONE);
                        holder2.btn_sure.setText("删除订单");
                        holder2.btn_sure.setBackgroundColor(0xfff26422);
                        holder2.btn_sure.setTextColor(Color.WHITE);
                        holder2.btn_sure.setEnabled(true);
                        holder2.order_type.setText("订单已取消");
                    } else if ("3".equals(orderBean.getOrderStatus())) {// 待评价
                        holder2.btn_cancel.setVisibility(View.GONE);
                        holder2.btn_sure.setText("立即评价");
                        holder2.btn_sure.setBackgroundColor(0xfff26422);
                        holder2.btn_sure.setTextColor(Color.WHITE);
                        holder2.btn_sure.setEnabled(true);
                        holder2.order_type.setText("学员已付款");
                    } else if ("4".equals(orderBean.getOrderStatus())) {// 已评价
                        holder2.btn_cancel.setVisibility(View.VISIBLE);
                        holder2.btn_cancel.setText("删除订单");
                        holder2.btn_sure.setText("继续预约");
                        holder2.btn_sure.setBackgroundColor(0xfff26422);
                        holder2.btn_sure.setTextColor(Color.WHITE);
                        holder2.btn_sure.setEnabled(true);
                        holder2.order_type.setText("学员已评价");
                    }
                    // Chooses the action by status at click time, matching the label set for this
                    // bean: pay, confirm, delete, rate or book again.
                    holder2.btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(orderBean.getPayStatus())
                                    && "1".equals(orderBean.getOrderStatus())) {// 待付款
                                Intent intent = new Intent(mContext,
                                        PayActivity.class);
                                intent.putExtra("vmOrderSn", orderBean.getVirtualSn());
                                intent.putExtra("price", Float.parseFloat(orderBean.getGoodsAmount()));
                                intent.putExtra("name", "碎片预约");
                                intent.putExtra("notice", "碎片购买了" + orderBean.getTeacherName() + "课时");

                                // Pays this one order with the same {"orderIds":[…]} JSON shape
                                // the fragment's submit button builds for several.
                                HashMap<String, ArrayList<String>> orders = new HashMap<String, ArrayList<String>>();
                                ArrayList<String> order = new ArrayList<String>();
                                order.add(orderBean.getId());
                                orders.put("orderIds", order);
                                String orderIds = JSONObject.toJSONString(orders);
                                intent.putExtra("orderIds", orderIds);
                                mContext.startActivity(intent);
                            } else if ("1".equals(orderBean.getPayStatus())
                                    && "1".equals(orderBean.getOrderStatus())) {// 待提交
                                // The request is sent before the progress dialog is shown. Its
                                // reply is handled on the UI thread, so it cannot close the dialog
                                // until this click handler has returned.
                                DingDangServer.getInstance().commitOrder(
                                        orderBean.getId(), TAG, handler);
                                ProgressUtil.setDialog(mContext, "正在确认学完");
                            } else if ("2".equals(orderBean.getOrderStatus())) {// 已取消
                                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("删除订单")
                                        .setContentText("确定要删除订单吗？")
                                        .setCancelText("删除订单").setConfirmText("不要删除")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                // 删除订单
                                                ProgressUtil.setDialog(mContext, "正在删除订单...");
                                                DingDangServer.getInstance().deleteOrder(orderId,
                                                        TAG, handler);
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else if ("3".equals(orderBean.getOrderStatus())) {// 待评价
                                // 评价
                                Intent intent = new Intent(mContext,
                                        EvaluateActivity.class);
                                // The rating screen gets the teacher id as "coachid" and the order
                                // id as "recordid".
                                intent.putExtra("coachid", orderBean.getTeacherId());
                                intent.putExtra("recordid", orderBean.getId());
                                mContext.startActivity(intent);
                            } else if ("4".equals(orderBean.getOrderStatus())) {// 已评价
                                // 继续预约 到教练详情
                                Intent intent = new Intent(mContext,
                                        CoachInfoActivity.class);
                                // Booking again opens the coach screen with this order's teacher
                                // id.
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
                            intent.putExtra("orderType",
                                    orderBean.getOrderType());
                            mContext.startActivity(intent);
                        }
                    });
                    holder2.btn_cancel
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancelling is offered when the order status is "1", whether
                                    // the pay status is "0" or "1". Status "4" deletes instead,
                                    // and other statuses do nothing here, since their branches
                                    // above hide this button.
                                    if (("0".equals(orderBean.getPayStatus())
                                            && "1".equals(orderBean
                                            .getOrderStatus()))
                                            || ("1".equals(orderBean
                                            .getPayStatus()) && "1"
                                            .equals(orderBean
                                                    .getOrderStatus()))) {
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("取消订单")
                                                .setContentText("确定要取消订单吗？")
                                                .setCancelText("是，取消订单").setConfirmText("不，要接着学")
                                                .showCancelButton(true)
                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                        // 取消订单
                                                        ProgressUtil.setDialog(mContext, "正在取消订单...");
                                                        DingDangServer.getInstance().cancelOrder(orderId,
                                                                TAG, handler);
                                                    }
                                                })
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                    }
                                                }).show();
                                    } else if ("4".equals(orderBean
                                            .getOrderStatus())) {// 已评价
                                        // Same swapped dialog roles as the other delete: the
                                        // cancel button deletes, and the reply arrives as 100017.
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("删除订单")
                                                .setContentText("确定要删除订单吗？")
                                                .setCancelText("删除订单").setConfirmText("不要删除")
                                                .showCancelButton(true)
                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                        // 删除订单
                                                        ProgressUtil.setDialog(mContext, "正在删除订单...");
                                                        DingDangServer.getInstance().deleteOrder(orderId,
                                                                TAG, handler);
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
                default:
                    break;
            }
            // Returns the filled row, new or recycled.
            return convertView;
        }

        /**
         * Views of a type-"0" row, looked up once on inflation and reused through the row tag.
         */
        class ViewHolder1 {
            private TextView txt_subject;// 科目
            private TextView txt_jiazhao;// 驾照
            private TextView keshi_num;// 课时数
            private TextView shuoming;// 课时说明
            private TextView txt_cartype;// 车型
            private TextView price;
            private TextView oldprice;
            private TextView heji;// 合计
            private TextView school_name;// 驾校名字
            private TextView order_type;
            private ImageView img_school;
            private Button btn_cancel;
            private Button btn_xiangqing;
            private Button btn_sure;
        }

        /**
         * Views of a coach row, including the tick box that feeds the fragment's orderIdList and
         * total.
         */
        class ViewHolder2 {
            private TextView coach_name;// 教练名字
            private TextView txt_jiazhao;// 驾照
            private TextView subjectName;// 科目
            private TextView learn_data;// 学习时间
            private TextView count;// 课时总数
            private TextView price;// 金额
            private TextView heji;// 合计
            private TextView school_name;// 驾校名字
            private TextView order_type;
            private ImageView coach_head;// 头像
            private NoScrollGridView grid_time;// 学车时间
            private Button btn_cancel;
            private Button btn_xiangqing;
            private Button btn_sure;
            private CheckBox check_all;
        }
    }

}
