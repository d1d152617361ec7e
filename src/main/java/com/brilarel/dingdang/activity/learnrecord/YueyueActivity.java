/*
 * Lists the user's booking records. onCreate binds the header and list and shows the progress
 * wheel. request then sends the user id stored in shared preferences to DingDangServer.yuyueCoach,
 * with handler as the reply target. handler hides the wheel for either result and fills the list
 * with a YuyueCoachAdapter only when the reply holds at least one record.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.alipay.YuyueCoachAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.YuyueCoachBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.List;

/**
 * 预约记录
 */
public class YueyueActivity extends BaseActivity {

    private String TAG = "YueyueActivity-->";
    private ProgressWheel progressWheel;
    private HeadControlPanel headControlPanel;
    private List<YuyueCoachBean> yuyueCoachBeans;
    private YuyueCoachAdapter yuyueCoachAdapter;
    private ListView list_my_record;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_record;
    }

    @Override
    public void onCreate(FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        // initView must run before request, because handler uses progressWheel and list_my_record
        // when the reply arrives.
        initView();
        request();

    }

    public void initView() {
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("我的学车记录");
        list_my_record = (ListView) findViewById(R.id.list_my_record);
        // A transparent selector removes the default highlight drawn on a pressed row.
        list_my_record.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public void request(){
        String userId = BaseApplication.SharePref.getPref("id","");
        DingDangServer.getInstance().yuyueCoach(userId, TAG, handler);
    }

    /**
     * Bound to the thread that constructs the activity. Code 9002 carries a List<YuyueCoachBean>
     * in msg.obj, and 9003 means the query failed.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002://查询成功
                    progressWheel.setVisibility(View.GONE);
                    yuyueCoachBeans = (List<YuyueCoachBean>) msg.obj;
                    // With zero records, no adapter is set and a toast asks the user to go and
                    // pick lessons instead.
                    if(yuyueCoachBeans.size()>0){
                        yuyueCoachAdapter = new YuyueCoachAdapter(getContext(),yuyueCoachBeans);
                        list_my_record.setAdapter(yuyueCoachAdapter);
                    }else{
                        ToastUtil.show(getContext(), "您还没有学车记录，赶快去选课吧!");
                    }
                    break;
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    ToastUtil.show(getContext(), "查询记录失败，请重新查询");
                    break;
            }
        }
    };
}
