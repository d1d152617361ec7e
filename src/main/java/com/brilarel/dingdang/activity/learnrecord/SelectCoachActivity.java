/*
 * Lists the coaches for one subject near the location stored in preferences, and opens
 * CoachInfoActivity for the coach that is tapped. onCreate reads licenseName and subjectsId from
 * the Intent, shows the progress wheel and sends the first request; a pull to refresh sends the
 * same request again. Each 9010 reply replaces both coaches and the adapter, so item positions
 * index the latest list, while a 9003 reply only shows a toast.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.NearbyCoachAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.NearbyCoach;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.RefreshLayout;

import java.util.ArrayList;

/**
 * 描述：选择教练
 */
public class SelectCoachActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    private ListView search_coach;
    private HeadControlPanel headControlPanel;
    private String TAG = "SelectCoachActivity";
    private String subjectsId;
    private RefreshLayout mSwipeRefreshLayoutCoach;
    private ProgressWheel progressWheel;
    /**
     * Replaced on each 9010 reply; item clicks index into it, so it has to stay the list the
     * adapter shows.
     */
    private ArrayList<NearbyCoach> coaches;
    private NearbyCoachAdapter nearbyCoachAdapter;
    private String licenseName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_coach;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        search_coach = (ListView) findViewById(R.id.search_coach);
        headControlPanel.setMiddleTitle("选教练");
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mSwipeRefreshLayoutCoach = (RefreshLayout) findViewById(R.id.refresh_layout_coach);
        mSwipeRefreshLayoutCoach.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.white);
        mSwipeRefreshLayoutCoach.setOnRefreshListener(this);
        // The refresh indicator travels from 0 to 24dp converted to pixels, e.g. 48px at density
        // 2.
        mSwipeRefreshLayoutCoach.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics()));
        Intent intent = getIntent();
        licenseName = intent.getStringExtra("licenseName");
        subjectsId = intent.getStringExtra("subjectsId");
        // The wheel is shown only for the first load, since pull refreshes use the swipe layout's
        // own spinner; either reply stops both.
        progressWheel.setVisibility(View.VISIBLE);
        requestCoach();
        search_coach.setOnItemClickListener(this);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        requestCoach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.search_coach:
                // Sets the extras that CoachInfoActivity.request reads: teacherId as a string and
                // the licenseName this screen was given.
                Intent intent = new Intent(getContext(), CoachInfoActivity.class);
                String coachId = "" + coaches.get(position).getId();
                intent.putExtra("teacherId", coachId);
                intent.putExtra("licenseName", licenseName);
                startActivity(intent);
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9010:
                    progressWheel.setVisibility(View.GONE);
                    coaches = (ArrayList<NearbyCoach>) msg.obj;
                    // An empty list clears the adapter so old rows are not left behind, and shows
                    // the same toast as a failed load.
                    if (coaches.size() > 0) {
                        mSwipeRefreshLayoutCoach.setRefreshing(false);
                        nearbyCoachAdapter = new NearbyCoachAdapter(getContext(), coaches);
                        search_coach.setAdapter(nearbyCoachAdapter);
                    } else {
                        mSwipeRefreshLayoutCoach.setRefreshing(false);
                        ToastUtil.show(getContext(), "没有查询到符合类型的教练");
                        search_coach.setAdapter(null);
                    }
                    break;
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    // A failed load keeps the previous list and adapter in place.
                    ToastUtil.show(getContext(), "没有查询到符合类型的教练");
                    mSwipeRefreshLayoutCoach.setRefreshing(false);
                    break;
            }
        }
    };

    public void requestCoach() {
        // Latitude and longitude are read as stored strings, "" when none were saved, and are sent
        // with subjectsId.
        String userId = BaseApplication.SharePref.getPref("id", "");
        String lat = BaseApplication.SharePref.getPref("latitude", "");
        String lng = BaseApplication.SharePref.getPref("longitude", "");
        DingDangServer.getInstance().selectCoach(userId, subjectsId, lat, lng, TAG, handler);
    }
}
