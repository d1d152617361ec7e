/*
 * Shows the signed-in user's driving-school enrollment records in a list. onCreate prepares the
 * views and shows a progress wheel, then request sends the stored user id to DingDangServer
 * together with the handler. The reply arrives as a Message, and its code decides whether the list
 * is filled, a "not enrolled yet" toast is shown, or a failure toast appears.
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
import com.brilarel.dingdang.adapter.LearnRecordAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.RecordBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.List;

/**
 * @描述 报名驾校的记录
 */
public class ActivityRecord extends BaseActivity {

    private HeadControlPanel headControlPanel;
    private String TAG = "ActivityRecord-->";
    private ListView list_my_record;
    private LearnRecordAdapter learnRecordAdapter;
    private ProgressWheel progressWheel;
    private List<RecordBean> recordBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_record;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        initView();
        request();
    }

    public void initView() {
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("预约课时");
        list_my_record = (ListView) findViewById(R.id.list_my_record);
        // A transparent selector removes the highlight normally drawn behind a pressed row.
        list_my_record.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public void request() {
        // If no id has been saved, the empty default is sent to the server as is.
        String userId = BaseApplication.SharePref.getPref("id", "");
        DingDangServer.getInstance().record(userId, TAG, handler);
    }

    /**
     * Built when the activity object is constructed, so it already exists when onCreate calls
     * request; the server reply is delivered to it as a Message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 9002 carries the record list in msg.obj; the wheel is hidden before the
                // list is checked so it disappears in both outcomes.
                case 9002:
                    progressWheel.setVisibility(View.GONE);
                    recordBeans = (List<RecordBean>) msg.obj;
                    // An empty list leaves the ListView with no adapter and only shows the toast.
                    if (recordBeans.size() > 0) {
                        learnRecordAdapter = new LearnRecordAdapter(getContext(), recordBeans);
                        list_my_record.setAdapter(learnRecordAdapter);
                    } else {
                        ToastUtil.show(getContext(), "您还没有报名驾校，赶快去报名吧!");
                    }
                    break;
                // Code 9003 is treated as a failed query: the wheel is hidden and a retry hint is
                // shown, but nothing here sends the request again.
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    ToastUtil.show(getContext(), "查询记录失败，请重新查询");
                    break;
            }
        }
    };
}
