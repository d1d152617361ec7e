/*
 * Shows the messages for one id passed in under the messageType extra. onCreate stores that id in
 * dicId and requests the list from MessageServer. The reply arrives on handler as code 9023, which
 * replaces the adapter and toggles the tishi empty view. Pull-to-refresh asks again with the same
 * dicId, and tapping a row opens MessageDetailActivity with the whole bean as its data extra.
 */
package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.message.MyMessageMsgAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.message.MyMessageMsgBean;
import com.brilarel.dingdang.http.MessageServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.view.RefreshLayout;

import java.util.List;

/**
 * 我的消息列表
 */
public class MyMessageMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private String TAG = "MessageFragment";
    private HeadControlPanel headControlPanel;
    private TextView tishi;
    private RefreshLayout refreshLayout;
    private List<MyMessageMsgBean> myMessageMsgListData;
    private MyMessageMsgAdapter adapter;
    private String dicId;
    private ListView myMessageMsgList;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Any reply code stops the spinner, so an unknown or failed reply still ends the
            // refresh.
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 9023:
                    myMessageMsgListData = (List<MyMessageMsgBean>) msg.obj;
                    // Rebuilt on each reply, so a refresh replaces the list instead of adding to
                    // it.
                    adapter = new MyMessageMsgAdapter(getContext(), myMessageMsgListData);
                    myMessageMsgList.setAdapter(adapter);
                    if (myMessageMsgListData.size() == 0) {
                        tishi.setVisibility(View.VISIBLE);
                    } else {
                        tishi.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message_msg;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        // Views are looked up first because the request below and its reply use refreshLayout and
        // the list.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            dicId = intent.getStringExtra("messageType");
            Log.i(TAG, "onCreate: " + dicId);
            // getStringExtra returns null when the extra is absent, and that null is what is sent
            // here and again on every refresh.
            MessageServer.getInstance().MyMessageMsg(dicId, TAG, handler);
            refreshLayout.setRefreshing(true);
        }
    }

    private void initView() {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("我的消息");
        myMessageMsgList = (ListView) findViewById(R.id.list_my_message);
        tishi = (TextView) findViewById(R.id.tishi);
        myMessageMsgList.setOnItemClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.white);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        MyMessageMsgBean myMessageMsgBean = myMessageMsgListData.get(position);
        // putExtra with a bean compiles only if MyMessageMsgBean is Serializable or Parcelable.
        intent.putExtra("data", myMessageMsgBean);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        MessageServer.getInstance().MyMessageMsg(dicId, TAG, handler);
    }
}
