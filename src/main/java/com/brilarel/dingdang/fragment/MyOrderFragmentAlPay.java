/*
 * Fetches the logged-in user's orders with the fixed arguments "1" and "10" and shows them in a
 * list. It switches between a pull-to-refresh layout around the list and a second one for the
 * empty state. request reads the stored id and passes handler to the server call; on message 9002
 * the handler fills the list through a new adapter or shows the empty layout, and on 9003 it only
 * stops both spinners. Requests come from the first onActivityCreated while logged in, from every
 * onResume, and from a pull on either layout.
 */
package com.brilarel.dingdang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.adapter.MyOrderAdapterAllPay;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.OrderBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderFragmentAlPay extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshLayout refreshLayout;//刷新
    /**
     * Static, so the inflated view is reused when this instance's view is recreated, until it is
     * garbage collected.
     */
    public static WeakReference<View> mRootView;
    private ProgressBar progressBar;
    private ListView orderListView;
    private String TAG="_MyOrderFragmentAlPay-->";
    private HashMap<Object, Object> map;
    private ArrayList<OrderBean> orderBeans;
    private MyOrderAdapterAllPay myOrderAdapter;
    /**
     * Cleared only after a logged-in first request, so while logged out each onActivityCreated
     * checks the login flag again.
     */
    private boolean isFirstIn=true;
    private RefreshLayout refresh;//无数据内容刷新


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate when no cached view survives or this is a new instance (a recreated screen):
        // a cached view is reused only by the instance whose fields point into it.
        if (mRootView == null || mRootView.get() == null || orderListView == null) {
            // Inflated without a parent; the returned view is attached by whoever called
            // onCreateView.
            View rootView=inflater.inflate(R.layout.my_dingdan_all,null);
            //列表
            refreshLayout=(RefreshLayout) rootView.findViewById(R.id.refresh_order);
            refreshLayout.setColorSchemeResources(R.color.colorAccent,  //下拉刷新球圈圈的颜色
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.white);
            // Both layouts register this fragment, so pulling either the list or the empty view
            // ends up in onRefresh.
            refreshLayout.setOnRefreshListener(this);
            // The spinner's end offset is 24dp converted to pixels, e.g. 48 at density 2.0, with
            // any fraction dropped by the int cast.
            refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));//显示刷新的小图标
            //没有数据时
            refresh=(RefreshLayout) rootView.findViewById(R.id.refresh_order_too);
            refresh.setColorSchemeResources(R.color.colorAccent,  //下拉刷新球圈圈的颜色
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.white);
            refresh.setOnRefreshListener(this);
            refresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));//显示刷新的小图标
            orderListView=(ListView)rootView.findViewById(R.id.list_my_order);
            mRootView=new WeakReference<>(rootView);

        }else{
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned to be attached again.
            ViewGroup parent = (ViewGroup)mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }

        return mRootView.get();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         //第一次进入
        if(isFirstIn) {
            if(BaseApplication.SharePref.getPref("Login", false)){
                request();
                isFirstIn=false;
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests on every resume whatever the login state, so the first display sends a second
        // request right after the one from onActivityCreated.
        request();
    }

    /*
    * 订单请求
    * */
    public void request(){
        // With no stored id, the request goes out with an empty string.
        String id=BaseApplication.SharePref.getPref("id","");
        DingDangServer.getInstance().order(id,"1","10",TAG,handler);
    }
    /*
    * 线程
    * */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002://订单数据返回
                    // msg.obj must be a HashMap that holds the order list under the key
                    // "orderBean".
                    map=(HashMap<Object, Object>)msg.obj;
                    orderBeans=(ArrayList<OrderBean>)map.get("orderBean");
                    // Non-empty result: both spinners stop, the list layout is shown, the empty
                    // layout is hidden, and a new adapter replaces the old one.
                    if (orderBeans.size()>0){
                        refreshLayout.setRefreshing(false);
                        refresh.setRefreshing(false);
                        refresh.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        myOrderAdapter=new MyOrderAdapterAllPay(getActivity(),orderBeans,"3",handler);
                        //适配器
                        orderListView.setAdapter(myOrderAdapter);

                    }else{
                        // Empty result: the empty layout is shown, and it can still be pulled to
                        // retry.
                        refreshLayout.setRefreshing(false);
                        refresh.setRefreshing(false);
                        refresh.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }

                    break;
                // Stops the spinners but leaves the current list and the layout visibility as they
                // are.
                case 9003://停止刷新
                    refresh.setRefreshing(false);
                    refreshLayout.setRefreshing(false);

            }
        }
    };

    /*
    * 刷新
    * */
    @Override
    public void onRefresh() {
        // Both refresh layouts share this listener; when logged out both spinners are stopped.
        if(BaseApplication.SharePref.getPref("Login",false)){
            request();
        }else{
            // No request is made here, so no handler message would stop the spinners;
            // LoginActivity opens instead.
            ToastUtil.show(getContext(),"您还没有登录!");
            refreshLayout.setRefreshing(false);
            refresh.setRefreshing(false);
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
}
