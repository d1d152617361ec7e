/*
 * Lists the schools the user follows and opens AgentInfoActivity for a tapped school. request
 * reads the user id and location from shared preferences and asks DingDangServer for the list with
 * this fragment's handler. Message 9013 replaces the ListView's adapter with a new
 * NearbySchoolAdapter, 9003 shows a failure toast, and both hide the spinner and stop the
 * pull-to-refresh indicator. Loads run when the view is first built, on swipe refresh, and when
 * ActivityAttention fires its IFragmentDataListener callback. Unlike the coach list, an empty
 * reply here shows no message.
 */
package com.brilarel.dingdang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.ActivityAttention;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;
import com.brilarel.dingdang.adapter.NearbySchoolAdapter;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.mianfragment.BaseFragment;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentAttentionSchool extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener,AdapterView.OnItemClickListener{
    private String TAG = "FragmentAttentionSchool-->";
    private ProgressWheel progressWheel;
    private RefreshLayout mSwipeRefreshLayoutSchool;
    private ListView search_school;
    private ArrayList<NearbySchool> schools;
    private NearbySchoolAdapter nearbySchoolAdapter;
    public static WeakReference<View> mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any host other than ActivityAttention throws ClassCastException. The callback touches
        // progressWheel, which is null until onCreateView runs, so the activity must not fire it
        // earlier.
        ActivityAttention activityAttention = (ActivityAttention)getActivity();
        activityAttention.setIFragmentDataListener(new ActivityAttention.IFragmentDataListener() {
            @Override
            public void onclicked() {
                // The spinner shows for this reload and is hidden by the handler on either reply
                // code.
                progressWheel.setVisibility(View.VISIBLE);
                request();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and makes the first request once; later calls reuse the static cached
        // view. A new instance (the screen opened again) builds its own.
        if(mRootView == null || mRootView.get()==null || progressWheel == null){
            View view = inflater.inflate(R.layout.layout_attention_school,null);
            progressWheel = (ProgressWheel)view.findViewById(R.id.progress_wheel);
            mSwipeRefreshLayoutSchool = (RefreshLayout) view.findViewById(R.id.refresh_layout_school);
            mSwipeRefreshLayoutSchool.setColorSchemeResources(R.color.colorAccent,
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.white);
            mSwipeRefreshLayoutSchool.setOnRefreshListener(this);

            // Sets the indicator's end offset to 24dp in pixels, for example 72px at density 3.0,
            // truncated by the int cast.
            mSwipeRefreshLayoutSchool.setProgressViewOffset(false, 0,
                    (int) TypedValue
                            .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    24, getResources()
                                            .getDisplayMetrics()));

            search_school = (ListView)view.findViewById(R.id.search_school);
            search_school.setOnItemClickListener(this);
            // The spinner is shown only on this first build and on callback reloads; a swipe
            // reload relies on the swipe indicator instead.
            progressWheel.setVisibility(View.VISIBLE);
            request();
            mRootView = new WeakReference<View>(view);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        return mRootView.get();
    }

    // The cached view goes with this fragment's view, so a later visit builds it and the fields again.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        request();
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 9003:
                    // Hides both progress indicators before the toast, so a failed load never
                    // leaves a spinner running.
                    progressWheel.setVisibility(View.GONE);
                    mSwipeRefreshLayoutSchool.setRefreshing(false);
                    ToastUtil.show(getContext(),"查询关注失败，请重新查询");
                    break;
                case 9013:
                    progressWheel.setVisibility(View.GONE);

                    // Replaces the list that onItemClick indexes, keeping positions in step with
                    // the new adapter.
                    schools = (ArrayList<NearbySchool>) msg.obj;

                    // An empty reply clears the list by removing the adapter rather than keeping
                    // stale rows.
                    if(schools.size()<=0){
                        mSwipeRefreshLayoutSchool.setRefreshing(false);
                        search_school.setAdapter(null);
                        break;
                    }

                    mSwipeRefreshLayoutSchool.setRefreshing(false);


                    nearbySchoolAdapter = new NearbySchoolAdapter(getContext(), schools);
                    search_school.setAdapter(nearbySchoolAdapter);
                    break;
            }

        }

        ;
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String agentId;
        switch (parent.getId()) {

            case R.id.search_school:
                Intent intent = new Intent(getContext(), AgentInfoActivity.class);
                // position indexes schools directly, which holds because the adapter was built
                // from that same list.
                agentId = "" + schools.get(position).getId();
                intent.putExtra("agentId", agentId);
                // The id is stored in preferences as well as in the extra, and "wholeType" is set
                // to "1" here, where the coach list stores "2".
                BaseApplication.SharePref.setPref("agentId", agentId);
                BaseApplication.SharePref.setPref("wholeType", "1");
                startActivity(intent);
                break;

        }

    }

    public void request() {
        // A missing location or user id is sent as an empty string; the fourth argument is "1"
        // here and "0" in the coach list.
        String lat = BaseApplication.SharePref.getPref("latitude","");
        String lng = BaseApplication.SharePref.getPref("longitude", "");
        String userId = BaseApplication.SharePref.getPref("id","");
        DingDangServer.getInstance().attentionSchool(userId,lat,lng,"1",TAG,handler);
    }
}
