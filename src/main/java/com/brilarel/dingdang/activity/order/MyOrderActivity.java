/*
 * Shows the user's orders on four swipeable pages under a tab strip. onCreate titles the header,
 * builds one fragment per page, hands the fragments and their titles to MyFragmentAdapter, sets
 * that adapter on the ViewPager and only then links the tab strip to the pager.
 */
package com.brilarel.dingdang.activity.order;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.MyFragmentAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.fragment.MyOrderFragmentAlPay;
import com.brilarel.dingdang.fragment.MyOrderFragmentAll;
import com.brilarel.dingdang.fragment.MyOrderFragmentFinish;
import com.brilarel.dingdang.fragment.MyOrderFragmentPay;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

	private ViewPager viewPager;

	private PagerSlidingTabStrip tabs;

	private HeadControlPanel headPanel;

	private MyFragmentAdapter adapter;

	private ArrayList<Fragment> lists = new ArrayList<Fragment>();

	private Matrix matrix = new Matrix();

	/**
	 * Tab titles by position; each must line up with the fragment added at the same index in
	 * onCreate.
	 */
	private String[] titles={"全部", "待支付", "已付款", "已完成"};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_dingdan;
	}

	@Override
	public void onCreate(FragmentManager fragmentManager, Bundle onSavedInstanceState) {
		headPanel = (HeadControlPanel) findViewById(R.id.head_layout);
		headPanel.setVisibility_HeadGeneralLayout(true);
		headPanel.setMiddleTitle("我的订单");

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		lists.add(new MyOrderFragmentAll());
		lists.add(new MyOrderFragmentPay());
		lists.add(new MyOrderFragmentAlPay());
		lists.add(new MyOrderFragmentFinish());
		adapter = new MyFragmentAdapter(getSupportFragmentManager(), titles, lists);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		// Keeps one page on each side of the current page alive, so next-door order lists are not
		// rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(1);
		// Called after the pager has its adapter, so the strip is linked to a pager that already
		// holds all four pages.
		tabs.setViewPager(viewPager);


	}
}
