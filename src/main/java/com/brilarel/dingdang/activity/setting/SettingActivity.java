/*
 * Builds the settings screen. onCreate sets the header title, then calls initView, checkListener,
 * listener and getCacheSize in that order: the listener methods and getCacheSize use fields that
 * initView fills, so they would hit null fields if run first. The four switches only show a toast
 * for their new state. The rows start an update check, clear the image cache after confirmation,
 * open FeedBackActivity or AboutActivity, or sign out. Sign-out confirmation only appears when the
 * stored Login flag is true, and confirming resets that flag, clears stored user info, finishes
 * this page and clears the cached order and purchase fragment views.
 */
package com.brilarel.dingdang.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.fragment.MyOrderFragmentAlPay;
import com.brilarel.dingdang.fragment.MyOrderFragmentAll;
import com.brilarel.dingdang.fragment.MyOrderFragmentFinish;
import com.brilarel.dingdang.fragment.MyOrderFragmentPay;
import com.brilarel.dingdang.fragment.WholeBuyFragment;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.update.UpdateManager;
import com.brilarel.dingdang.util.DataCleanManager;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;

//设置
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

	private HeadControlPanel headControlPanel;
	/**
	 * Switch states are not saved here; onCheckedChanged only reacts when one changes.
	 */
	private CheckBox sw_receive_favorable, sw_remind_message, sw_voice, sw_shake;
	private RelativeLayout layout_update, layout_clearCache, layout_feedback, layout_about, exit;
	private TextView cache_size; // 设置缓存大小
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_setting;
	}

	@Override
	public void onCreate(FragmentManager mSupportMManager,Bundle savedInstanceState) {
		
		headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
		headControlPanel.setVisibility_HeadGeneralLayout(true);
		headControlPanel.setMiddleTitle("设置");
		
		initView();
		checkListener();
		listener();
		getCacheSize();
		
	}
	
	public void initView(){
		cache_size = (TextView) findViewById(R.id.cache_size);
		sw_receive_favorable = (CheckBox) findViewById(R.id.sw_receive_favorable);
		sw_remind_message = (CheckBox) findViewById(R.id.sw_remind_message);
		sw_voice = (CheckBox) findViewById(R.id.sw_voice);
		sw_shake = (CheckBox) findViewById(R.id.sw_shake);
		layout_update = (RelativeLayout) findViewById(R.id.layout_update);
		layout_clearCache = (RelativeLayout) findViewById(R.id.layout_clearcache);
		layout_feedback = (RelativeLayout) findViewById(R.id.layout_feedback);
		layout_about = (RelativeLayout) findViewById(R.id.layout_about);
		exit = (RelativeLayout) findViewById(R.id.layout_sign_out);
	}
	
	/**
	 * Shows the size of the cache folder that 清除缓存 empties; any exception is printed and the
	 * label keeps its previous text.
	 */
	private void getCacheSize() {
		try {
			cache_size.setText(DataCleanManager.getCacheSize(StorageUtils.getCacheDirectory(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void checkListener(){
		sw_receive_favorable.setOnCheckedChangeListener(this);
		sw_remind_message.setOnCheckedChangeListener(this);
		sw_voice.setOnCheckedChangeListener(this);
		sw_shake.setOnCheckedChangeListener(this);
	}
	
	public void listener(){
		layout_update.setOnClickListener(this);
		layout_clearCache.setOnClickListener(this);
		layout_feedback.setOnClickListener(this);
		layout_about.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	/**
	 * One listener serves all four switches and picks the toast by view id. An id not listed
	 * matches no case, and with no default nothing happens.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.sw_receive_favorable:
			if(isChecked){
				ToastUtil.show(getApplicationContext(),"开启接收优惠信息");
			}else{
				ToastUtil.show(getApplicationContext(),"关闭接受优惠信息");
			}
			break;
		case R.id.sw_remind_message:
			if(isChecked){
				ToastUtil.show(getApplicationContext(),"开启消息提醒");
			}else{
				ToastUtil.show(getApplicationContext(),"关闭消息提醒");
			}
			break;
		case R.id.sw_voice:
			if(isChecked){
				ToastUtil.show(getApplicationContext(),"开启声音");
			}else{
				ToastUtil.show(getApplicationContext(),"关闭声音");
			}
			break;
		case R.id.sw_shake:
			if(isChecked){
				ToastUtil.show(getApplicationContext(),"开启震动");
			}else{
				ToastUtil.show(getApplicationContext(),"关闭震动");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_update:
			// 检查更新
			UpdateManager updateManager = new UpdateManager(this);
			updateManager.checkUpdate();
			// The progress dialog is shown right after the check is started, not before it.
			ProgressUtil.setDialog(mContext, "正在检查更新");
			break;
		case R.id.layout_clearcache:
			// Clearing waits for the user to confirm; the cancel button only dismisses the dialog.
			new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("确定要清除缓存吗")
				.setCancelText("取消")
				.setConfirmText("确认")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						 sDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Deletes under the image loader's cache directory with false as the
						// second argument, then re-reads its size.
						DataCleanManager.deleteFolderFile(StorageUtils.getCacheDirectory(SettingActivity.this.getContext()).getPath(), false);
						// Reads the size again after the deletion, so the row label matches what
						// is left in the folder.
						getCacheSize();
						ToastUtil.show(SettingActivity.this.getApplicationContext(), "缓存已清除");
						sDialog.dismiss();
					}
				})
				.show();
			
			break;
			
		case R.id.layout_feedback:
			// Started without flags, so this page stays below the feedback page and back returns
			// here.
			Intent intentFe=new Intent(SettingActivity.this.getContext(),FeedBackActivity.class);
			startActivity(intentFe);
			
			break;
			
		case R.id.layout_about:
			Intent intentAb=new Intent(SettingActivity.this.getContext(),AboutActivity.class);
			startActivity(intentAb);
			
			break;
			
		case R.id.layout_sign_out:
			
			// Defaults to false, so if no Login value is stored the user counts as logged out and
			// gets the not-logged-in dialog instead.
			final boolean isLogin = BaseApplication.SharePref.getPref("Login", false);
			
			if(isLogin)
			{
				SweetAlertDialog sweetExitlLogin = new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("确定退出登录吗")
						.setCancelText("返回叮当")
						.setConfirmText("退出登录")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								 sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								
								Intent mIntent = new Intent();
								//恢复登录状态
								BaseApplication.SharePref.setPref("Login",false);
								// Runs after the flag is reset, so stored user data and the Login
								// flag are cleared together before the page closes.
								BaseApplication.getInstance().cleanUserInfoByShareP();
								
								// finish only schedules the close, so clearView and dismiss still
								// run in this same callback afterwards.
								SettingActivity.this.finish();
								clearView();
								sDialog.dismiss();
							}
						});
				sweetExitlLogin.show();
			}
			else
			{
				// Logged-out case: a plain dialog whose content view is replaced with
				// dialog_edittext, closable by back or by a touch outside it.
				SweetAlertDialog sw=new SweetAlertDialog(SettingActivity.this);
				sw.setTitleText("您还没有登录");
				sw.setContentView(R.layout.dialog_edittext);
				sw.setCancelable(true);
				sw.setCanceledOnTouchOutside(true);
				sw.setConfirmText("确定");
				sw.show();
			}
			break;
			
		}
	}
	
	//一旦login值变成false、清除fragment数据。
	public void clearView() {
		// Each static mRootView may still be null if that fragment has not created it; the null
		// checks skip those, and clear runs on each one that is set.
		if (MyOrderFragmentAll.mRootView != null) {
			MyOrderFragmentAll.mRootView.clear();
		}
		if (MyOrderFragmentAlPay.mRootView != null) {
			MyOrderFragmentAlPay.mRootView.clear();
		}
		if (MyOrderFragmentFinish.mRootView != null) {
			MyOrderFragmentFinish.mRootView.clear();
		}
		if (MyOrderFragmentPay.mRootView != null) {
			MyOrderFragmentPay.mRootView.clear();
		}
		if (MyOrderFragmentPay.mRootView != null) {
			MyOrderFragmentPay.mRootView.clear();
		}
		if (WholeBuyFragment.mRootView != null) {
			WholeBuyFragment.mRootView.clear();
		}
	}

}
