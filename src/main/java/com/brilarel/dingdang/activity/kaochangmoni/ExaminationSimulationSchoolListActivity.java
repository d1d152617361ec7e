/*
 * Shows driving schools for a city and opens a school's training screen on tap. onCreate takes
 * cityid from the intent, shows the spinner and calls requestSchool, which adds the latitude and
 * longitude stored in shared preferences and sends the query through DingDangServer.learncar with
 * this screen's handler. The handler hides the spinner, stops the pull-to-refresh indicator and
 * either binds the returned list or shows a message; the schools field it fills is what
 * onItemClick indexes. Pull to refresh repeats the unsorted query, and the four tabs re-query with
 * a sort field and direction.
 */
package com.brilarel.dingdang.activity.kaochangmoni;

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
import com.brilarel.dingdang.activity.special.SpecialActivity;
import com.brilarel.dingdang.adapter.NearbySchoolAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.RefreshLayout;

import java.util.ArrayList;

public class ExaminationSimulationSchoolListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {
    private String TAG = "ExaminationSimulationSchoolListActivity";

    private HeadControlPanel headControlPanel;
    //菊花
    private ProgressWheel progressWheel;
    //ListView
    private ListView search_school;
    //下拉刷新
    private RefreshLayout mSwipeRefreshLayoutSchool;
    //驾校适配器
    private NearbySchoolAdapter nearbySchoolAdapter;
    //驾校实体Bean
    private ArrayList<NearbySchool> schools;
    //城市id
    private String cityid;
    private TextView txt_zonghe, txt_near, txt_cheap, txt_high;

    /**
     * Code 9013 carries the result list and 9003 means the region has none; other codes are
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    // The previous adapter and schools list are left in place, so rows from an
                    // earlier reply stay visible and clickable.
                    ToastUtil.show(getContext(), "该地区暂时没有驾校");
                    mSwipeRefreshLayoutSchool.setRefreshing(false);
                    break;
                case 9013:
                    progressWheel.setVisibility(View.GONE);
                    schools = (ArrayList<NearbySchool>) msg.obj;
                    // schools is replaced even when empty, keeping it in step with what the list
                    // shows.
                    if(schools.size()>0) {
                        mSwipeRefreshLayoutSchool.setRefreshing(false);
                        nearbySchoolAdapter = new NearbySchoolAdapter(getContext(),schools);
                        search_school.setAdapter(nearbySchoolAdapter);
                    }else{
                        mSwipeRefreshLayoutSchool.setRefreshing(false);
                        ToastUtil.show(getContext(), "没有查询到符合类型的驾校");
                        // Clearing the adapter removes rows left from an earlier sort.
                        search_school.setAdapter(null);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_school;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel)findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        search_school = (ListView) findViewById(R.id.search_school);
        headControlPanel.setMiddleTitle("专项训练");
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        txt_zonghe = (TextView) findViewById(R.id.txt_zonghe);
        txt_near = (TextView) findViewById(R.id.txt_near);
        txt_cheap = (TextView) findViewById(R.id.txt_cheap);
        txt_high = (TextView) findViewById(R.id.txt_high);
        txt_high.setOnClickListener(this);
        txt_zonghe.setOnClickListener(this);
        txt_near.setOnClickListener(this);
        txt_cheap.setOnClickListener(this);
        //下拉刷新
        mSwipeRefreshLayoutSchool = (RefreshLayout) findViewById(R.id.refresh_layout_school);
        mSwipeRefreshLayoutSchool.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.white);
        mSwipeRefreshLayoutSchool.setOnRefreshListener(this);
        // The spinner is pulled down 24 dp from the top; applyDimension converts dp to pixels,
        // e.g. 24 × density 2.0 gives 48 px, 24 × 3.0 gives 72 px.
        mSwipeRefreshLayoutSchool.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        //获取城市ID
        Intent intent = getIntent();
        cityid = intent.getStringExtra("cityid");
        progressWheel.setVisibility(View.VISIBLE);
        // A null or empty cityid both send an empty region id: with no cityid extra,
        // getStringExtra returns null, TextUtils.equals(null, "") is false, and cityid==null then
        // picks the first branch.
        if(TextUtils.equals(cityid,"") || cityid==null) {
            requestSchool("","","","");
        }else{
            requestSchool(cityid,"","","");
        }
        search_school.setOnItemClickListener(this);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Refresh always repeats the default query, so a sort picked from a tab is dropped.
        if(TextUtils.equals(cityid,"") || cityid==null) {
            requestSchool("","","","");
        }else{
            requestSchool(cityid,"","","");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (parent.getId()){

            case R.id.search_school:
                intent = new Intent(getContext(), SpecialActivity.class);
                // Concatenating with "" turns the id into a String for the extra and the
                // preference.
                String schoolId = "" + schools.get(position).getId();
                intent.putExtra("agentId", schoolId);
                // The id is stored in shared preferences as well as in the intent, with wholeType
                // set to "1".
                BaseApplication.SharePref.setPref("agentId", schoolId);
                BaseApplication.SharePref.setPref("wholeType", "1");
                startActivity(intent);
                break;
        }

    }

    //接口
    public void requestSchool(String regionId,String sortName, String sortType,String name){
        // Both default to "" when no position has been saved.
        String lat = BaseApplication.SharePref.getPref("latitude", "");
        String lng = BaseApplication.SharePref.getPref("longitude", "");
        DingDangServer.getInstance().learncar(lat, lng, regionId, sortName, sortType, name, TAG, handler);
    }

    @Override
    public void onClick(View v) {
        // Each tab sends a sort field and direction within the city id passed in.
        switch (v.getId()){
            // Unlike onCreate and onRefresh, the tabs pass cityid as read, so a missing extra
            // reaches the request as null.
            case R.id.txt_zonghe:
                // The default order sends synthesis with an empty direction, while the other three
                // tabs give one: asc for distance and start_price, desc for star.
                requestSchool(cityid,"synthesis","","");
                break;
            case R.id.txt_near:
                requestSchool(cityid,"distance","asc","");
                break;
            case R.id.txt_cheap:
                requestSchool(cityid,"start_price","asc","");
                break;
            case R.id.txt_high:
                requestSchool(cityid,"star","desc","");
                break;
        }
    }
}
