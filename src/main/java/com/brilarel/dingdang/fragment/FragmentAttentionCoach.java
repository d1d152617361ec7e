/*
 * Lists the coaches the user follows and opens a coach's page on tap. request reads the user id
 * and location from shared preferences and asks DingDangServer for the list with this fragment's
 * handler. Message 9010 fills the ListView through a new NearbyCoachAdapter, 9003 shows a failure
 * toast, and both hide the spinner and stop the pull-to-refresh indicator. Loads run when the view
 * is first built, on swipe refresh, and when the host ActivityAttention fires its
 * TFragmentDataListener callback, which also arms the refresh flag.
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
import com.brilarel.dingdang.activity.searchschoolandcoach.TeacherInfoActivity;
import com.brilarel.dingdang.adapter.NearbyCoachAdapter;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.NearbyCoach;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.mianfragment.BaseFragment;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentAttentionCoach extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    private String TAG = "FragmentAttentionSchool-->";
    private ProgressWheel progressWheel;
    private RefreshLayout mSwipeRefreshLayoutCoach;
    private ListView search_coach;
    private ArrayList<NearbyCoach> coaches;
    private NearbyCoachAdapter nearbyCoachAdapter;
    public static WeakReference<View> mRootView;
    /**
     * Set to 1 by the activity callback and reset by the next reply, so the cancel message shows
     * only when that action's reload is empty.
     */
    private int refresh = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any host other than ActivityAttention throws ClassCastException here. The callback uses
        // progressWheel, so it must not fire before onCreateView has built the view.
        ActivityAttention activityAttention = (ActivityAttention) getActivity();
        activityAttention.setTFragmentDataListener(new ActivityAttention.TFragmentDataListener() {
            @Override
            public void onclicked() {
                refresh =1;
                progressWheel.setVisibility(View.VISIBLE);
                request();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same static view cache as the school list: the first request goes out only when the view
        // is built. A new instance (the screen opened again) builds its own.
        if (mRootView == null || mRootView.get() == null || progressWheel == null) {
            View view = inflater.inflate(R.layout.layout_attention_coach, null);
            progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            mSwipeRefreshLayoutCoach = (RefreshLayout) view.findViewById(R.id.refresh_layout_coach);
            // The swipe indicator cycles through these four colours while spinning.
            mSwipeRefreshLayoutCoach.setColorSchemeResources(R.color.colorAccent,
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.white);
            mSwipeRefreshLayoutCoach.setOnRefreshListener(this);

            // Sets the indicator's end offset to 24dp converted to pixels: at density 3.0 that is
            // 72px, and the int cast drops any fraction.
            mSwipeRefreshLayoutCoach.setProgressViewOffset(false, 0,
                    (int) TypedValue
                            .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    24, getResources()
                                            .getDisplayMetrics()));

            search_coach = (ListView) view.findViewById(R.id.search_coach);
            search_coach.setOnItemClickListener(this);
            // The spinner covers only the first load and callback reloads. refresh is still 0
            // here, so an empty first reply shows no toast.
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
                    // Clearing the flag on failure keeps a later empty reply from being reported
                    // as a successful cancel.
                    refresh = 0;
                    progressWheel.setVisibility(View.GONE);
                    mSwipeRefreshLayoutCoach.setRefreshing(false);
                    ToastUtil.show(getContext(),"查询关注失败，请重新查询");
                    break;
                case 9010:
                    progressWheel.setVisibility(View.GONE);
                    // Each reply replaces both the list and the adapter, so the positions
                    // onItemClick receives index this same list.
                    coaches = (ArrayList<NearbyCoach>) msg.obj;

                    // Worked case: the activity callback sets refresh to 1 and the reply is empty,
                    // so the list is cleared, the toast shows and the flag drops to 0. An empty
                    // reply after a swipe finds the flag at 0 and shows nothing.
                    if(coaches.size()<=0){
                        mSwipeRefreshLayoutCoach.setRefreshing(false);
                        search_coach.setAdapter(null);
                        if(refresh==1){
                            refresh = 0;
                            ToastUtil.show(getContext(),"取消所有关注成功");
                        }
                        break;
                    }

                    refresh = 0;
                    mSwipeRefreshLayoutCoach.setRefreshing(false);

                    nearbyCoachAdapter = new NearbyCoachAdapter(getContext(), coaches);
                    search_coach.setAdapter(nearbyCoachAdapter);
                    break;

            }

        }

        ;
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String coachId;
        switch (parent.getId()) {
            case R.id.search_coach:
                Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
                // position indexes coaches directly, which holds because the adapter was built
                // from that same list.
                coachId = "" + coaches.get(position).getId();
                intent.putExtra("teacherId", coachId);
                // Stored in preferences as well as in the extra, because
                // CoachAgentFragment.request reads this "teacherId" key. "wholeType" is set to "2"
                // here and to "1" by the school list.
                BaseApplication.SharePref.setPref("teacherId", coachId);
                BaseApplication.SharePref.setPref("wholeType", "2");
                startActivity(intent);
                break;

        }

    }

    /**
     * A missing location or user id is sent as an empty string; the fourth argument is "0" here
     * and "1" in the school list.
     */
    public void request() {
        String lat = BaseApplication.SharePref.getPref("latitude","");
        String lng = BaseApplication.SharePref.getPref("longitude","");
        String userId = BaseApplication.SharePref.getPref("id","");
        DingDangServer.getInstance().attentionCoach(userId,lat,lng,"0",TAG,handler);
    }
}
