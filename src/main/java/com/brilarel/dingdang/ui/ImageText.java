package com.brilarel.dingdang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.constant.Constant;

/**
 * One button of the bottom tab bar: an icon above a label. setChecked shows the selected icon of
 * the tab and a green label; setImage and setText put it back to the plain look.
 */
public class ImageText extends LinearLayout {

	private ImageView mImageView;
	private TextView mTextView;

	public ImageText(Context context, AttributeSet attr) {
		super(context, attr);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mImageView = new ImageView(context);
		mTextView = new TextView(context);
		// Sizes in sp scale with the user's font setting.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mTextView.setTextColor(getResources().getColor(R.color.TextQianHuiSe));
		addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setImage(int resId) {
		mImageView.setImageResource(resId);
	}

	public void setText(String text) {
		mTextView.setText(text);
		// Setting the text also resets the label to the plain colour, so call setChecked after
		// setText.
		mTextView.setTextColor(getResources().getColor(R.color.TextQianHuiSe));
	}

	/**
	 * The icon follows btnFlag. An unknown flag keeps the current icon but still turns the label
	 * green.
	 */
	public void setChecked(int btnFlag) {
		switch (btnFlag) {
		case Constant.BTN_FLAG_HOME:
			mImageView.setImageResource(R.mipmap.icon_home_selected);
			break;
		case Constant.BTN_FLAG_KETANG:
			mImageView.setImageResource(R.mipmap.icon_ketang_selected);
			break;
		case Constant.BTN_FLAG_ORDER:
			mImageView.setImageResource(R.mipmap.icon_order_selected);
			break;
		case Constant.BTN_FLAG_MY:
			mImageView.setImageResource(R.mipmap.icon_my_selected);
			break;
		default:
			break;
		}
		mTextView.setTextColor(getResources().getColor(R.color.Green));
	}

	/**
	 * Touches on the icon or the label go to this view, so its click listener covers the whole area.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true also means the icon and label never receive touches themselves.
		return true;
	}
}
