/*
 * Lists the signed-in user's messages, using the id stored in SharePref. onCreate sends the
 * request and shows the refresh spinner. The reply comes back on handler as code 9021, which
 * replaces the adapter and shows the tishi view when the list is empty. Pull-to-refresh repeats
 * the same request, and tapping a row opens MyMessageMsgActivity for that row's id.
 */
package com.brilarel.dingdang.activity.my;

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
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.message.MyMessageAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.message.MyMessageBean;
import com.brilarel.dingdang.http.MessageServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.view.RefreshLayout;

import java.util.List;

public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private MyMessageAdapter adapter;
    private HeadControlPanel headControlPanel;
    private ListView myMessageList;
    private TextView tishi;
    private RefreshLayout refreshLayout;
    private String TAG = "MessageFragment";
    private String userId;
    private List<MyMessageBean> myMessageListData;
    /**
     * Messages posted here run on the main thread after onCreate returns, so initView() has set up
     * the views even though the request is sent before it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The spinner stops for any reply code, including ones the switch ignores, so a failed
            // load still ends the refresh.
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 9021:
                    myMessageListData = (List<MyMessageBean>) msg.obj;
                    // A new adapter is built per reply, so a refresh replaces the whole list
                    // rather than appending to it.
                    adapter = new MyMessageAdapter(getContext(), myMessageListData);
                    myMessageList.setAdapter(adapter);
                    // tishi is the empty-state view, shown only when the reply list has no rows.
                    if (myMessageListData.size() == 0) {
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
        return R.layout.activity_my_message;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        userId = BaseApplication.SharePref.getPref("id", "");
        MessageServer.getInstance().MyMessage(userId, TAG, handler);
        initView();
        refreshLayout.setRefreshing(true);
    }

    private void initView() {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("我的消息");
        myMessageList = (ListView) findViewById(R.id.list_my_message);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.white);
        refreshLayout.setOnRefreshListener(this);
        // Spinner end offset of 24 dp converted to pixels. For example, that is 48 px on a screen
        // with density 2.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        myMessageList.setOnItemClickListener(this);
        tishi = (TextView) findViewById(R.id.tishi);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_my_message:
                Intent intent = new Intent(getContext(), MyMessageMsgActivity.class);
                // Positions index myMessageListData, the list the current adapter was built from.
                // The row's id becomes a string under the key messageType, which
                // MyMessageMsgActivity reads back as dicId.
                String messageMsgId = myMessageListData.get(position).getId() + "";
                intent.putExtra("messageType", messageMsgId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        MessageServer.getInstance().MyMessage(userId, TAG, handler);

    }

    @Override
    public void onLoad() {

    }
}
