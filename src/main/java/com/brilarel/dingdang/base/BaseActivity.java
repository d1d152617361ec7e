package com.brilarel.dingdang.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of the screens: sets the layout from getLayoutId() and then hands over to
 * onCreate(FragmentManager, Bundle).
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;

	private ProgressDialog mProgressDialog;

	protected abstract int getLayoutId();

	public abstract void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout and the subclass hook, so onCreate(FragmentManager, Bundle) can
		// already use it.
		mContext = this;
		setContentView(getLayoutId());
		// Runs after setContentView, so the layout's views can be looked up here.
		onCreate(getSupportFragmentManager(), savedInstanceState);
	}

	public Context getContext() {
		return this;
	}

	/**
	 * Shows a modal progress dialog with the message, replacing one already shown.
	 */
	public void setProgressDialog(String msg) {
		dissmisDialog();
		// The dialog is indeterminate and not cancelable, so the user cannot close it and
		// dissmisDialog must be called.
		mProgressDialog = ProgressDialog.show(this, null, msg, true, false);
	}

	public void dissmisDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
