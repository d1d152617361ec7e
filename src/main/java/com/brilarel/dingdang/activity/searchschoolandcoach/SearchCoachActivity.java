/*
 * Lists coaches for an optional city and re-requests the list with different sort settings.
 * onCreate binds the header, the four sort labels, the swipe-refresh layout and the list, shows
 * the progress wheel and sends a default unsorted request. Pull-to-refresh repeats that default
 * request, while each sort label sends the same city with its own sortName and sortType; every
 * reply goes through the handler, where the 9010 branch replaces the list adapter and the 9003
 * branch hides the wheel. Tapping a row opens TeacherInfoActivity with the coach's teacherId and
 * also saves teacherId and wholeType "2" in shared preferences.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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

public class SearchCoachActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private HeadControlPanel headControlPanel;
    private String cityid;
    private TextView txt_zonghe;
    private TextView txt_near;
    private TextView txt_cheap;
    private TextView txt_high;
    private ProgressWheel progressWheel;
    /**
     * Pull-to-refresh container; this activity is its refresh listener, and both handler branches
     * stop its spinner.
     */
    private RefreshLayout mSwipeRefreshLayoutCoach;

    private NearbyCoachAdapter nearbyCoachAdapter;
    private ListView search_coach;
    /**
     * Latest reply; each row position in search_coach indexes into it.
     */
    private ArrayList<NearbyCoach> coaches;

    private String TAG = "SearchCoachActivity";
    /**
     * Created on the main thread, so handleMessage runs there and may update views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9010:
                    progressWheel.setVisibility(View.GONE);
                    coaches = (ArrayList<NearbyCoach>) msg.obj;
                    // An empty reply clears the list with a null adapter and shows a toast rather
                    // than keeping stale rows.
                    if (coaches.size() <= 0) {
                        mSwipeRefreshLayoutCoach.setRefreshing(false);
                        ToastUtil.show(getContext(), "没有查询到符合类型的教练");
                        search_coach.setAdapter(null);
                    } else {
                        mSwipeRefreshLayoutCoach.setRefreshing(false);
                        nearbyCoachAdapter = new NearbyCoachAdapter(getContext(), coaches);
                        search_coach.setAdapter(nearbyCoachAdapter);
                    }
                    break;
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    ToastUtil.show(getContext(), "该地区暂时没有教练");
                    mSwipeRefreshLayoutCoach.setRefreshing(false);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_coach;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        search_coach = (ListView) findViewById(R.id.search_coach);
        headControlPanel.setMiddleTitle("找教练");
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        txt_zonghe = (TextView) findViewById(R.id.txt_zonghe);
        txt_near = (TextView) findViewById(R.id.txt_near);
        txt_cheap = (TextView) findViewById(R.id.txt_cheap);
        txt_high = (TextView) findViewById(R.id.txt_high);
        
        txt_high.setOnClickListener(this);
        txt_zonghe.setOnClickListener(this);
        txt_near.setOnClickListener(this);
        txt_cheap.setOnClickListener(this);
        mSwipeRefreshLayoutCoach = (RefreshLayout) findViewById(R.id.refresh_layout_coach);
        // The refresh spinner cycles through these four colours.
        mSwipeRefreshLayoutCoach.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.white);
        mSwipeRefreshLayoutCoach.setOnRefreshListener(this);
        // The spinner ends 24dp down, converted to pixels for the screen, e.g. 48px at a density
        // of 2.0.
        mSwipeRefreshLayoutCoach.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        cityid = getIntent().getStringExtra("cityid");
        // The wheel shows before the first request and is hidden by either handler branch.
        progressWheel.setVisibility(View.VISIBLE);

        // A null or empty cityid is sent as "", so the server gets an empty city rather than null.
        if (TextUtils.equals(cityid, "") || cityid == null) {
            requestCoach("", "", "", "", "", "", "");
        } else {
            requestCoach(cityid, "", "", "", "", "", "");
        }
        search_coach.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Refresh always sends the default request without sort fields, whichever sort label was
        // tapped last.
        if (TextUtils.equals(cityid, "") || cityid == null) {
            requestCoach("", "", "", "", "", "", "");
        } else {
            requestCoach(cityid, "", "", "", "", "", "");
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only search_coach is handled; clicks from any other list fall to default and are
        // ignored.
        switch (parent.getId()) {
            case R.id.search_coach:
                Intent intent = new Intent(getContext(), TeacherInfoActivity.class );
                String coachId = coaches.get(position).getId() + "";
                intent.putExtra("teacherId", coachId);
                // Saved both as an extra and in preferences; the school search screen stores
                // agentId and wholeType "1" the same way.
                BaseApplication.SharePref.setPref("teacherId", coachId);
                BaseApplication.SharePref.setPref("wholeType", "2");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Always reads location from preferences, so every call, sorted or not, sends the stored
     * coordinates, or "" when none are stored.
     */
    public void requestCoach(String cityid, String levelId,
                             String subjectsId, String sex, String sortName, String sortType, String name) {
        String lat = BaseApplication.SharePref
                .getPref("latitude", "");
        String lng = BaseApplication.SharePref
                .getPref("longitude", "");
        // The arguments are passed in a different order than requestCoach declares: sortType goes
        // before sortName.
        DingDangServer.getInstance().learncarcoach(lat, lng, cityid, levelId, subjectsId, sex, sortType, sortName, name, TAG, handler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This label sets sortName "synthesis" with an empty sortType, unlike the three below,
            // which each give a direction.
            case R.id.txt_zonghe:
                if (TextUtils.equals(cityid, "") || cityid == null) {
                    requestCoach("", "", "", "", "synthesis", "", "");
                } else {
                    requestCoach(cityid, "", "", "", "synthesis", "", "");
                }
                break;
            case R.id.txt_near:
                // The three remaining labels pair a field with a direction: distance and price
                // ascending, score descending.
                if (TextUtils.equals(cityid, "") || cityid == null) {
                    requestCoach("", "", "", "", "distance", "asc", "");
                } else {
                    requestCoach(cityid, "", "", "", "distance", "asc", "");
                }
                break;
            case R.id.txt_cheap:
                if (TextUtils.equals(cityid, "") || cityid == null) {
                    requestCoach("", "", "", "", "price", "asc", "");
                } else {
                    requestCoach(cityid, "", "", "", "price", "asc", "");
                }
                break;
            case R.id.txt_high:
                if (TextUtils.equals(cityid, "") || cityid == null) {
                    requestCoach("", "", "", "", "score", "desc", "");
                } else {
                    requestCoach(cityid, "", "", "", "score", "desc", "");
                }
                break;
            default:
                break;
        }

    }
}
