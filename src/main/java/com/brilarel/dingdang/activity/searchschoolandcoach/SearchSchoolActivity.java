/*
 * Lists driving schools for a city and lets the user re-sort them or open one. Every request goes
 * through requestSchool, which adds the saved latitude and longitude and passes the handler to
 * DingDangServer. Replies come back to the handler as message 9013 with a school list or 9003 with
 * none. Both codes hide the progress wheel and stop the pull-to-refresh spinner. The schools field
 * holds the list the adapter shows, so onItemClick reads the tapped school from it by position.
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
import com.brilarel.dingdang.adapter.NearbySchoolAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.RefreshLayout;

import java.util.ArrayList;

public class SearchSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener,View.OnClickListener {

    private  String TAG="SearchSchoolActivity";
    private ListView search_school;
    private HeadControlPanel headControlPanel;
    private ProgressWheel progressWheel;
    private  RefreshLayout mSwipeRefreshLayoutSchool;
    private NearbySchoolAdapter  nearbySchoolAdapter;
    private ArrayList<NearbySchool> schools;
    private  TextView txt_zonghe,txt_near,txt_cheap,txt_high;
    private  String cityid;
    /**
     * Receives the results of requestSchool by message code; it is created as a field, so it is
     * bound to the thread that builds the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //查询驾校成功
                case 9013:
                    progressWheel.setVisibility(View.GONE);
                    // Each reply replaces the whole list, so a refresh or a new sort order swaps
                    // the adapter rather than appending, and onItemClick stays in step with what
                    // the list shows.
                    schools  = (ArrayList<NearbySchool>) msg.obj;
                    if (schools.size()>0){
                        mSwipeRefreshLayoutSchool.setRefreshing(false);
                        nearbySchoolAdapter=new NearbySchoolAdapter(getContext(),schools);
                        search_school.setAdapter(nearbySchoolAdapter);
                    }else {
                        mSwipeRefreshLayoutSchool.setRefreshing(false);
                        ToastUtil.show(getContext(),"没有查询到符合类型的驾校");
                        // An empty result drops the adapter, so schools from an earlier sort no
                        // longer appear or can be tapped.
                        search_school.setAdapter(null);
                    }

                    break;

                // No schools for the region: the list keeps whatever it showed before, and only
                // the loading indicators are reset.
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    ToastUtil.show(getContext(),"该地区暂时没有驾校");
                    mSwipeRefreshLayoutSchool.setRefreshing(false);
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_school;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager,Bundle savedInstanceState) {

        headControlPanel= (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        search_school= (ListView) findViewById(R.id.search_school);
        headControlPanel.setMiddleTitle("找驾校");
        progressWheel=(ProgressWheel)findViewById(R.id.progress_wheel);
        txt_zonghe= (TextView) findViewById(R.id.txt_zonghe);
        txt_near= (TextView) findViewById(R.id.txt_near);
        txt_cheap= (TextView) findViewById(R.id.txt_cheap);
        txt_high= (TextView) findViewById(R.id.txt_high);
        txt_high.setOnClickListener(this);
        txt_zonghe.setOnClickListener(this);
        txt_near.setOnClickListener(this);
        txt_cheap.setOnClickListener(this);
        mSwipeRefreshLayoutSchool=(RefreshLayout) findViewById(R.id.refresh_layout_school);
        mSwipeRefreshLayoutSchool.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary, R.color.colorPrimaryDark,R.color.white);
        mSwipeRefreshLayoutSchool.setOnRefreshListener(this);
        /* 设置下拉圆圈的位置偏移*/
        mSwipeRefreshLayoutSchool.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // A missing or empty city id is sent as an empty region id, so this path never passes null
        // to requestSchool.
        cityid=getIntent().getStringExtra("cityid");
        // The wheel is shown only for this first load; refreshes rely on the swipe spinner
        // instead.
        progressWheel.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(cityid,"")&&cityid!=null){
            requestSchool(cityid,"","","");
        }else {
            requestSchool("","","","");
        }
        search_school.setOnItemClickListener(this);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Uses the same region rule as the first load in onCreate.
        if (!TextUtils.equals(cityid,"")&&cityid!=null){
            requestSchool(cityid,"","","");
        }else {
            requestSchool("","","","");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.search_school:
                Intent intent=new Intent(getContext(),AgentInfoActivity.class);
                // The id is made a String by concatenation and is stored both as the agentId extra
                // and in shared preferences, along with wholeType "1".
                String schoolId=schools.get(position).getId()+"";
                intent.putExtra("agentId",schoolId);
                BaseApplication.SharePref.setPref("agentId",schoolId);
                BaseApplication.SharePref.setPref("wholeType","1");
                startActivity(intent);
                break;

        }
    }

    //查找驾校
    public void requestSchool(String regionid,String sortName,String sort,String name){
        // Both reads default to "", so a device with no saved location sends empty coordinates.
        String lat=BaseApplication.SharePref.getPref("latitude","");
        String lng=BaseApplication.SharePref.getPref("longitude","");
        // The reply arrives later on the handler as 9013 or 9003.
        DingDangServer.getInstance().learncar(lat,lng,regionid,sortName,sort,name,TAG,handler);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a sort field and direction: synthesis with no direction, distance and
        // start_price ascending, star descending.
        switch (v.getId()){
            case  R.id.txt_zonghe:
                requestSchool(cityid,"synthesis","","");
                break;
            case  R.id.txt_near:
                requestSchool(cityid,"distance","asc","");
                break;
            case  R.id.txt_cheap:
                requestSchool(cityid,"start_price","asc","");
                break;
            case  R.id.txt_high:
                requestSchool(cityid,"star","desc","");
                break;
        }
    }
}
