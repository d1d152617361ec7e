/*
 * Shows a list of group-buy classes for the id passed to newInstance, loaded when the view is
 * created and again on each swipe to refresh. newInstance puts the activity type and id into the
 * arguments, onCreate reads them back, and onCreateView inflates once per instance and calls
 * request(), which picks the endpoint by type. Replies come back to the handler, which stops both
 * loading indicators and, on success, replaces the list adapter.
 */
package com.brilarel.dingdang.fragment;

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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.WholeBuyAdapter;
import com.brilarel.dingdang.bean.OrderBean;
import com.brilarel.dingdang.bean.WholeClassBean;
import com.brilarel.dingdang.constant.UrlConstant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.view.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WholeBuyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Overwritten in onCreate from the arguments; 1 and 2 select the two endpoints in request(),
     * and any other value sends nothing.
     */
    private int activityType = 1;// 默认值
    private String requestId;
    private String TAG = WholeBuyFragment.class.getSimpleName();
    private List<WholeClassBean> wholes;
    private WholeBuyAdapter adapter;
    private ListView search_whole;
    private ProgressWheel progressWheel;
    private ArrayList<OrderBean> orderBeans;
    /**
     * Static cache of the inflated view, reused only by the instance whose fields point into it.
     */
    public static WeakReference<View> mRootView;

    private static String KEY_ACTIVITY_TYPE = "key.activityType";
    private static String KEY_REQUEST_ID = "key.requestId";

    private RefreshLayout mSwipeRefreshLayout;

    /**
     * Stores both values in the arguments bundle, which onCreate reads back and which the platform
     * keeps when it recreates the fragment.
     */
    public static WholeBuyFragment newInstance(int activityType, String requestId) {
        WholeBuyFragment wholeBuyFragment = new WholeBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ACTIVITY_TYPE,activityType);
        bundle.putString(KEY_REQUEST_ID,requestId);
        wholeBuyFragment.setArguments(bundle);
        return wholeBuyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // If the type key is absent, getInt returns 0 and request() sends nothing.
        activityType = bundle.getInt(KEY_ACTIVITY_TYPE);
        requestId = bundle.getString(KEY_REQUEST_ID);
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses search_whole as the sign that this instance has already bound a view; a cached view is
     * detached from its old parent before it is returned, because a view can be attached to only
     * one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first request is made only when a new view is inflated; a reused view keeps its old
        // data. A new instance (another school or coach, or a recreated page) inflates its own.
        if (mRootView==null || mRootView.get()==null || search_whole==null){
            View contentView = inflater.inflate(R.layout.item_school_whole, null);
            search_whole = (ListView) contentView.findViewById(R.id.search_whole);
            progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_wheel);

            // The progress offset set below converts 24dp to pixels for the current screen, for
            // example 72 px at density 3, with the fraction cut off by the int cast.
            mSwipeRefreshLayout=(RefreshLayout)contentView.findViewById(R.id.refresh_layout_whole);
            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.colorAccent,
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.white
            );

            // Each pull calls onRefresh, which reruns request() with the same type and id.
            mSwipeRefreshLayout.setOnRefreshListener(this);

            //这个的原理就是改变刷新图标的显示位置
            //第一个参数控制着刷新图标是放大浮现还是缩小隐藏，true表示放大浮现，false表示缩小隐藏。
            //第二个参数表示刷新图标开始出现的位置
            //第三个参数表示刷新图标最终停留的位置   像素为单位的
            //使用dp值更好，这样能兼容不同屏幕
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


            progressWheel.setVisibility(View.VISIBLE);
            // The progress wheel stays visible until a reply reaches the handler.
            request();
            mRootView = new WeakReference<View>(contentView);
        } else {
            // 已有的rootView需要先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        return mRootView.get();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void request() {
        if (activityType == 1) {
            DingDangServer.getInstance().subscribe(requestId, UrlConstant.SUCBSCRIBE_AGENT, activityType, TAG, handler);
        } else if (activityType == 2) {
            DingDangServer.getInstance().subscribe(requestId, UrlConstant.SUCBSCRIBE, activityType, TAG, handler);
        }
    }

    /**
     * Both cases stop the refresh spinner and the progress wheel, so a refresh started by
     * onRefresh ends once a reply arrives, whether it succeeded or failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9014://获取团购列表成功
                    mSwipeRefreshLayout.setRefreshing(false);//刷新动画移除
                    progressWheel.setVisibility(View.GONE);
                    // Each success builds a new adapter over the returned list, replacing whatever
                    // the previous request showed.
                    wholes= (List<WholeClassBean>) msg.obj;
                    adapter = new WholeBuyAdapter(getActivity(), wholes);
                    search_whole.setAdapter(adapter);
                    break;
                case 90020://获取团购列表失败
                    mSwipeRefreshLayout.setRefreshing(false);//刷新动画移除
                    progressWheel.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        request();
    }
}
