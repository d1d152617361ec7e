/*
 * Shows the routes of one school bus, whose id comes in the "busLines" extra. onCreate sends the
 * request, and when the handler gets code 100045 it binds the returned list to the ListView. Other
 * message codes are ignored, and the list stays empty until that result arrives.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.BanCheXianLuAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.BanCheXianLu;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;

import java.util.ArrayList;

public class BanCheXianLuActivity extends BaseActivity {
	private HeadControlPanel headControlPanel;
	private ListView mListView;
	private BanCheXianLuAdapter adapter;
	private String TAG = "busLines";
	private ArrayList<BanCheXianLu> busLinesList;
	private ArrayList<BanCheXianLu> mArrayList = new ArrayList<BanCheXianLu>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_banchexianlu;
	}

	@Override
	public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
		headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);// 初始化findViewById
		headControlPanel.setVisibility_HeadGeneralLayout(true);// 显示标题容器UI_P，初始化为false
		headControlPanel.setMiddleTitle("班车路线");// 设置中间标题UI_P
		request();
	}

	private void request() {
		// JiaXIaoBanCheActivity puts the bus id here as a string.
		String busLinesId = getIntent().getStringExtra("busLines");
		Log.i(TAG,"request"+busLinesId);
		// The result comes back through handler as code 100045.
		DingDangServer.getInstance().BusLines(busLinesId, TAG, handler);
	}

	private void setInfo() {
		// The ListView is looked up only when data arrives, not in onCreate.
		mListView = (ListView) findViewById(R.id.listView);
		// The adapter is given the received list itself; a second 100045 result would build a new
		// adapter.
		adapter = new BanCheXianLuAdapter(busLinesList, getContext());
		mListView.setAdapter(adapter);
	}

	/**
	 * 班车路线网络请求回调
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100045:
					// msg.obj is cast without a check, so the sender must pass an ArrayList of
					// BanCheXianLu.
					busLinesList = (ArrayList<BanCheXianLu>) msg.obj;
					setInfo();
					break;
				default:
					break;
			}
		}
	};
}
