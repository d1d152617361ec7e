/*
 * Lists the buses of one school, whose id comes in the "agentId" extra. The handler gets code
 * 100043 with the bus list. A non-empty list is bound to the ListView, and tapping a row opens
 * BanCheXianLuActivity for that bus. An empty list shows a toast and leaves the ListView without
 * an adapter.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.JiaXiaoBanCheAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.JiaXiaoBanChe;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;

import java.util.ArrayList;

public class JiaXIaoBanCheActivity extends BaseActivity {
	private HeadControlPanel headControlPanel;
	private String TAG = "JiaXiaoBanCheActivity-->";
	private ArrayList<JiaXiaoBanChe> agentBusList;
	private ListView mListView;
	private JiaXiaoBanCheAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jiaxiaoxiangqing_banche;
	}
	@Override
	public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
		headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);// 初始化findViewById
		headControlPanel.setVisibility_HeadGeneralLayout(true);// 显示标题容器UI_P，初始化为false
		headControlPanel.setMiddleTitle("驾校班车");// 设置中间标题UI_P
		request();
	}
	public void request() {
		String agentId = getIntent().getStringExtra("agentId");
		// Concatenation turns a missing extra into the text "null" rather than passing null.
		DingDangServer.getInstance().agentBus("" + agentId, TAG, handler);
	}

	// 设置数据
	private void setInfo() {
		mListView = (ListView) findViewById(R.id.listView);
		// The adapter and the click listener share agentBusList, so a row's position indexes the
		// same list the adapter shows.
		adapter = new JiaXiaoBanCheAdapter(agentBusList, getContext());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(JiaXIaoBanCheActivity.this,BanCheXianLuActivity.class);
				// The bus id is sent as a string, because BanCheXianLuActivity reads it with
				// getStringExtra.
				String busLinesId = "" + agentBusList.get(position).getId();
				intent.putExtra("busLines",busLinesId);
				startActivity(intent);
			}
		});
	}

	/**
	 * 代理班车网络请求回调
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100043:
					agentBusList = (ArrayList<JiaXiaoBanChe>) msg.obj;
					// setInfo runs only for a non-empty list, so with no buses there are no rows
					// to click.
					if (agentBusList.size() != 0) {
						setInfo();
					} else {
						Toast.makeText(JiaXIaoBanCheActivity.this, "暂无班车数据", Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
			}
		}
	};
}
