/*
 * Lists driving schools for one city, lets the user re-sort them, and opens SpecialActivity for
 * the school tapped. onCreate binds the views, reads the city id from the "cityid" intent extra
 * and makes a first unsorted request. Pull-to-refresh repeats that request, and each of the four
 * sort labels asks again with its own sort key. requestSchool adds the stored latitude and
 * longitude and passes everything to DingDangServer.learncar together with the handler field,
 * whose handleMessage reacts to codes 9003 and 9013. A 9013 message replaces the schools list that
 * onItemClick indexes into.
 */
package com.brilarel.dingdang.activity.special;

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

//专项陪练 ，选择驾校
public class SpecialSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {
  /**
   * Sort labels: each click makes a new request with its own sort key and order (see onClick).
   */
  private TextView txt_zonghe,
          txt_near,
          txt_cheap,
          txt_high;
  private ListView search_school;
  private NearbySchoolAdapter nearbySchoolAdapter;
  private HeadControlPanel headControlPanel;
  private ProgressWheel progressWheel;
  /**
   * List from the latest 9013 message, also given to the adapter, so list positions and indexes
   * match; it stays null until that message arrives.
   */
  private ArrayList<NearbySchool> schools;
  /**
   * City id from the intent; it may be null or empty when the caller sent none.
   */
  private String cityid;
  /**
   * Sent to learncar with every request, so it is not only a log tag.
   */
  private String TAG="SpecialSchoolActivity";

  private RefreshLayout mSwipeRefreshLayoutSchool;

  @Override protected int getLayoutId() {
    return R.layout.activity_special_school;
  }

  @Override public void onCreate(FragmentManager fg, Bundle savedInstanceState) {
    headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
    headControlPanel.setVisibility_HeadGeneralLayout(true);
    search_school = (ListView) findViewById(R.id.search_school);
    headControlPanel.setMiddleTitle("专项训练");
    progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    txt_zonghe = (TextView) findViewById(R.id.txt_zonghe);//综合
    txt_near = (TextView) findViewById(R.id.txt_near);//最近
    txt_cheap = (TextView) findViewById(R.id.txt_cheap);//最便宜
    txt_high = (TextView) findViewById(R.id.txt_high);//最高分
    txt_high.setOnClickListener(this);
    txt_zonghe.setOnClickListener(this);
    txt_near.setOnClickListener(this);
    txt_cheap.setOnClickListener(this);
    //init refresh
    mSwipeRefreshLayoutSchool = (RefreshLayout) findViewById(R.id.refresh_layout_school);
    mSwipeRefreshLayoutSchool.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.white);
    // 设置下拉刷新事件监听
    mSwipeRefreshLayoutSchool.setOnRefreshListener(this);
    // The spinner's end offset is 24dp converted to pixels, for example 72 px on a screen with
    // density 3.
    mSwipeRefreshLayoutSchool.setProgressViewOffset(false, 0,
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getResources().getDisplayMetrics()));


    cityid=getIntent().getStringExtra("cityid");//接收传进来的城市id
    progressWheel.setVisibility(View.VISIBLE);
    // TextUtils.equals accepts null, so both tests are safe in this order; a missing or empty id
    // becomes an empty city id, and any other id is sent as given.
    if(TextUtils.equals(cityid,"")||cityid==null){
      requestSchool("","", "", "");
    }else {
      requestSchool(cityid, "", "", "");
    }
    search_school.setOnItemClickListener(this);


  }

  @Override public void onLoad() {

  }

  /**
   * Repeats the unsorted first request, so a sort chosen with the labels is not kept after a
   * pull-to-refresh.
   */
  @Override public void onRefresh() {
    if(TextUtils.equals(cityid,"")||cityid==null){
      requestSchool("","", "", "");
    }else {
      requestSchool(cityid, "", "", "");
    }

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent;
    switch (parent.getId()) {
      case R.id.search_school:
        intent = new Intent(getContext(), SpecialActivity.class);
        // Position indexes schools, the same list the current adapter was built from.
        String schoolId=""+schools.get(position).getId();
        intent.putExtra("agentId",schoolId);
        // The id goes into the intent extra and into the preferences, and wholeType is set, all
        // before startActivity runs.
        BaseApplication.SharePref.setPref("agentId",schoolId);// 别的地方要用这个进入的驾校id
        BaseApplication.SharePref.setPref("wholeType","1");//专项训练  1   整体的类型
        startActivity(intent);
        break;
    }


  }

  //获取数据的请求
  public void requestSchool(String cityid,String sortName, String sortType, String keys) {
    // Both values fall back to an empty string when no location has been stored.
    final String latitude=BaseApplication.SharePref.getPref("latitude","");
    final String longitude=BaseApplication.SharePref.getPref("longitude","");

    DingDangServer.getInstance()
            .learncar(latitude,longitude,cityid,sortName, sortType, keys, TAG, handler);
  }

  //设置排序需要的东西
  @Override public void onClick(View v) {
    // Each label maps to a sort key and order, for example txt_near gives "distance" with "asc"
    // and txt_high gives "star" with "desc"; txt_zonghe sends an empty order.
    switch (v.getId()) {
      case R.id.txt_zonghe:
        requestSchool(cityid,"synthesis", "", "");
        break;

      case R.id.txt_near:
        requestSchool(cityid,"distance", "asc", "");
        break;

      case R.id.txt_cheap:
        requestSchool(cityid,"start_price", "asc", "");
        break;

      case R.id.txt_high:
        requestSchool(cityid,"star", "desc", "");
        break;


    }

  }

  /**
   * Built in a field initializer, so it is bound to the looper of the thread that creates the
   * activity; the code below touches views, so messages must be handled on that thread.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        // No schools: hides both spinners and shows a toast, but leaves the current list and
        // adapter as they were.
        case 9003:
          progressWheel.setVisibility(View.GONE);
          ToastUtil.show(getContext(), "该地区暂时没有驾校");
          mSwipeRefreshLayoutSchool.setRefreshing(false);
          break;
        case 9013:
          progressWheel.setVisibility(View.GONE);
          // msg.obj is cast without a check, so the sender must put an ArrayList of NearbySchool
          // in it; a non-empty result gets a new adapter each time.
          schools = (ArrayList<NearbySchool>) msg.obj;
          if (schools.size() > 0) {
            mSwipeRefreshLayoutSchool.setRefreshing(false);
            nearbySchoolAdapter = new NearbySchoolAdapter(getContext(), schools);
            search_school.setAdapter(nearbySchoolAdapter);
          } else {
            mSwipeRefreshLayoutSchool.setRefreshing(false);
            ToastUtil.show(getContext(), "没有查询到符合类型的驾校");
            // Clears the list; schools is now empty, so no item is left to click.
            search_school.setAdapter(null);
          }
          break;
      }
    }
  };

}
