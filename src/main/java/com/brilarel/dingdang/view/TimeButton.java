package com.brilarel.dingdang.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.brilarel.dingdang.constant.Constant;

/**
 * Button for sending a verification code. A click starts the countdown and then runs the
 * caller's listener; while counting the button is disabled and shows the seconds left.
 * Constant.SEND_MESSAGE_TIME holds the end of the running countdown (SystemClock.elapsedRealtime)
 * and is 0 when none runs.
 */
public class TimeButton extends Button implements View.OnClickListener {

	// Clears SEND_MESSAGE_TIME once a countdown left behind by onDestroy has run out.
	private static final Handler sResetHandler = new Handler(Looper.getMainLooper());
	private static final Runnable sReset = new Runnable() {
		@Override
		public void run() {
			Constant.SEND_MESSAGE_TIME = 0;
		}
	};

	private long lenght = 60 * 1000;
	private String textAfter = "秒后重新获取";
	private String textBefore = "获取验证码";
	private OnClickListener mOnclickListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = Constant.SEND_MESSAGE_TIME - SystemClock.elapsedRealtime();
			if (left > 0) {
				setText((left + 999) / 1000 + textAfter);
				mHandler.postDelayed(this, Math.min(left, 1000));
			} else {
				Constant.SEND_MESSAGE_TIME = 0;
				setEnabled(true);
				setText(textBefore);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnclickListener = l;
	}

	@Override
	public void onClick(View v) {
		startTime();
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
	}

	/**
	 * Picks up a countdown that is still running from an earlier screen.
	 */
	public void onCreate(Bundle bundle) {
		if (Constant.SEND_MESSAGE_TIME > SystemClock.elapsedRealtime()) {
			sResetHandler.removeCallbacks(sReset);
			setEnabled(false);
			mTick.run();
		}
	}

	/**
	 * Stops updating the button; the countdown itself keeps running until its end.
	 */
	public void onDestroy() {
		mHandler.removeCallbacks(mTick);
		if (Constant.SEND_MESSAGE_TIME != 0) {
			sResetHandler.postDelayed(sReset, Math.max(Constant.SEND_MESSAGE_TIME - SystemClock.elapsedRealtime(), 0));
		}
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	public void startTime() {
		sResetHandler.removeCallbacks(sReset);
		mHandler.removeCallbacks(mTick);
		Constant.SEND_MESSAGE_TIME = SystemClock.elapsedRealtime() + lenght;
		setEnabled(false);
		mTick.run();
	}
}
