/*
 * Shows the lessons a coach has open for booking and submits the ones the user picks. onCreate
 * reads the licence name, coach name, coach id and agent id from the launching intent. It binds
 * the views, shows the progress wheel and calls request, which asks DingDangServer for the coach's
 * lessons and passes handler as the reply target. handler fills mCourses from the reply and
 * attaches a NameListAdapter, whose change callback keeps keChengInfos and the count label matched
 * to the user's picks. onClick serialises keChengInfos to JSON and sends it through commitKeshi,
 * whose reply reaches the same handler and closes the screen on success.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.DatePagerAdapter;
import com.brilarel.dingdang.adapter.NameListAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.KeChengInfo;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SyllabusActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private DatePagerAdapter pagerAdapter;
    private static final String TAG = "SyllabusActivity";
    private ViewPager viewPager;
    /**
     * Seven slots, one list of lessons each, filled in order from the server reply in
     * handleMessage and handed as a whole array to NameListAdapter.
     */
    private List<KeChengInfo>[] mCourses = new List[7];
    private Calendar newCalendar = Calendar.getInstance();
    private Date newDate = new Date();
    private Date[] mData;
    private NameListAdapter listAdapter;
    private ListView listView;
    private ArrayList<List<KeChengInfo>> lists;
    private String agentId;
    private String licenseName;
    private String coachId;//教练id
    private HeadControlPanel headControlPanel;
    private String coachName;
    /**
     * Starts as an empty list, so pressing commit before the adapter reports any selection shows
     * the nothing-selected toast.
     */
    private List<KeChengInfo> keChengInfos = new ArrayList<>();//选择课程数据
    private TextView txt_keshi_num;
    private Button commit;
    private ProgressWheel progressWheel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yuyue_layout;
    }

    @Override
    public void onCreate(FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        Intent intent = getIntent();
        licenseName = intent.getStringExtra("licenseName");
        coachName = intent.getStringExtra("coachName");
        coachId = intent.getStringExtra("coachId");
        agentId = intent.getStringExtra("agentId");
        pagerAdapter = new DatePagerAdapter(getContext());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle(coachName);
        listView = (ListView) findViewById(R.id.listView);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        txt_keshi_num = (TextView) findViewById(R.id.txt_keshi_num);
        viewPager.setAdapter(pagerAdapter);
        // Opens the date pager at item 499. The touch listener below consumes every touch event,
        // so the user cannot swipe away from this page.
        viewPager.setCurrentItem(499);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;// 防止viewpager滑动
            }
        });
        // The wheel stays visible until handler receives the query result, whether it succeeds or
        // fails.
        progressWheel.setVisibility(View.VISIBLE);
        request();
    }

    public void request(){
        // The server call gets TAG and handler; handler tells query replies (9002, 9003) apart
        // from booking replies (100035, 100036) by msg.what.
        DingDangServer.getInstance().subscribeKeshi(coachId, TAG, handler);
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so its branches update views
     * directly. Both request and the commit in onClick report here.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002://查询成功
                    progressWheel.setVisibility(View.GONE);
                    lists = (ArrayList<List<KeChengInfo>>) msg.obj;
                    // An empty reply list leaves the list view without an adapter and only shows
                    // the no-lessons toast.
                    if(lists.size()>0){
                        for (int i = 0; i < lists.size(); i++) {
                            // Each pass copies one reply list into its slot, then builds a new
                            // adapter over the whole array and attaches it, so the adapter from
                            // the last pass is the one that stays. For example, with 3 lists,
                            // slots 0 to 2 are filled and slots 3 to 6 stay null.
                            mCourses[i] = lists.get(i);
                            listAdapter = new NameListAdapter(getContext(), mCourses);
                            listAdapter.setOnDataChangeListener(new NameListAdapter.OnDataChangeListener() {
                                @Override
                                public void OnDataChange(int num,List<KeChengInfo> classes) {
                                   // The adapter reports the running count and the current
                                   // selection. keChengInfos is replaced by that selection, and it
                                   // is the list that onClick submits.
                                   txt_keshi_num.setText(num+"");
                                    keChengInfos = classes;
                                }
                            });
                            listView.setAdapter(listAdapter);
                        }
                    }else{
                        ToastUtil.show(getContext(), "该教练暂时没有可预约课程");
                    }
                    break;
                case 9003://查询失败
                    progressWheel.setVisibility(View.GONE);
                    ToastUtil.show(getContext(), "该教练暂时没有可预约课程");
                    break;
                case 100035://预约成功
                    // Closes the dialog that onClick opened with setProgressDialog before calling
                    // commitKeshi.
                    dissmisDialog();
                    ToastUtil.show(getContext(), "预约成功");
                    finish();
                    break;
                case 100036://预约失败
                    dissmisDialog();
                    // Any failure text from the server is shown as it comes. With a null payload,
                    // the dialog closes and no toast is shown.
                    if(msg.obj != null){
                        ToastUtil.show(getContext(), msg.obj.toString());
                    }
                    break;
            }
        }
    };

    /**
     * The page callbacks are left empty, so page changes do not affect the lesson list.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit://点击预约
                HashMap<String,Object> map = new HashMap<>();
                // The user id is read from shared preferences under the key id.
                String userId = BaseApplication.SharePref.getPref("id","");
                map.put("coursesList",keChengInfos);
                // The payload is a single object whose coursesList key holds the selected lessons,
                // as in {"coursesList":[...]}. It is built before the empty check below.
                String data = JSON.toJSONString(map);
                if(keChengInfos.size()<=0){
                    ToastUtil.show(getContext(), "您没有选择任何课时");
                }else{
                    setProgressDialog("正在提交预约...");
                    DingDangServer.getInstance().commitKeshi(userId,agentId,coachId,licenseName,data,TAG,handler);
                }
                break;
        }
    }
}
