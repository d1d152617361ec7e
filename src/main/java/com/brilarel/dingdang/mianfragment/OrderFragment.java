/*
 * Shows the orders tab: a titled header and a tab strip over a ViewPager of four order list
 * fragments, one per entry in titles. The inflated layout is kept through a weak reference, so
 * later onCreateView calls reuse it instead of inflating again.
 */
package com.brilarel.dingdang.mianfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.adapter.MyFragmentAdapter;
import com.brilarel.dingdang.fragment.MyOrderFragmentAlPay;
import com.brilarel.dingdang.fragment.MyOrderFragmentAll;
import com.brilarel.dingdang.fragment.MyOrderFragmentFinish;
import com.brilarel.dingdang.fragment.MyOrderFragmentPay;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.view.PagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements View.OnClickListener {

	private HeadControlPanel headPanel;
	protected WeakReference<View> mRootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	private ArrayList<Fragment> lists = new ArrayList<Fragment>();
	private MyFragmentAdapter adapter;
	/**
	 * Tab labels, matched by index to the fragments added to lists.
	 */
	private String[] titles = { "全部", "待支付", "已付款", "已完成" };

	@ Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only when no cached view exists or the weak reference has been cleared.
		if (mRootView == null || mRootView.get() == null) {
			View newsLayout = inflater.inflate(R.layout.activity_my_dingdan,
					container, false);
			headPanel = (HeadControlPanel) newsLayout
					.findViewById(R.id.head_layout);
			tabs = (PagerSlidingTabStrip) newsLayout.findViewById(R.id.tabs);
			viewPager = (ViewPager) newsLayout.findViewById(R.id.viewPager);
			lists.add(new MyOrderFragmentAll());
			lists.add(new MyOrderFragmentPay());
			lists.add(new MyOrderFragmentAlPay());
			lists.add(new MyOrderFragmentFinish());
			// The child fragment manager makes the pages nested fragments of this one.
			adapter = new MyFragmentAdapter(getChildFragmentManager(), titles,
					lists);
			viewPager.setAdapter(adapter);
			tabs.setViewPager(viewPager);
			mRootView = new WeakReference<View>(newsLayout);
		} else {
			// A reused view may still be attached to its old container; it must be detached,
			// because a view can have only one parent.
			ViewGroup parent = (ViewGroup) mRootView.get().getParent();
			if (parent != null) {
				parent.removeView(mRootView.get());
			}
		}
		// Header settings are reapplied on every call, whether the view is fresh or reused.
		headPanel.setVisibility_HeadGeneralLayout(true);
		headPanel.setMiddleTitle("我的订单");
		headPanel.setVisibility_BackBtn(false);
		return mRootView.get();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currFragTag = "订单";

	}
}
