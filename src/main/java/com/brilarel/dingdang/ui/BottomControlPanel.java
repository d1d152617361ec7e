/*
 * Bottom tab bar built from four ImageText buttons. When inflation ends, onFinishInflate finds the
 * buttons by id and paints the bar's background. The host then calls initBottomPanel, which sets
 * each button's icon and label and makes this panel the click listener of its children. On a
 * click, every button is set back through initBottomPanel, the clicked one is checked with its
 * Constant flag, and that flag goes to the registered BottomPanelCallback.
 */
package com.brilarel.dingdang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class BottomControlPanel extends LinearLayout implements View.OnClickListener {

	private ImageText mOrderBtn = null;
	private ImageText mMyBtn = null;
	private ImageText mHomeBtn = null;

	private ImageText mKeTangBtn = null;


	/**
	 * Gets the Constant flag of the clicked button, or -1 when the clicked view's id matches none
	 * of the four buttons.
	 */
	public static interface BottomPanelCallback {
		// 点击了哪个按钮
		public void onBottomPanelClick(int index);
	}

	/**
	 * Read in a field initializer, which runs after the LinearLayout constructor returns, so
	 * getResources can already be used here.
	 */
	private int DEFALUT_BACKGROUND_COLOR = getResources().getColor(
			R.color.bottom_tag_bg);



	private BottomPanelCallback mBottomCallback = null;

	public BottomControlPanel(Context context, AttributeSet attr) {
		super(context, attr);
	}

	private List<ImageText> viewList = new ArrayList<ImageText>();

	/**
	 * Children exist only once inflation has finished, so the id lookups happen here and not in
	 * the constructor; a missing id leaves that field null, and initBottomPanel skips null
	 * buttons.
	 */
	@Override
	protected void onFinishInflate() {
		mHomeBtn = (ImageText) findViewById(R.id.btn_bttom_home);
		mKeTangBtn = (ImageText) findViewById(R.id.btn_bttom_ketang);
		mOrderBtn = (ImageText) findViewById(R.id.btn_bottom_order);
		mMyBtn = (ImageText) findViewById(R.id.btn_bottom_my);
		setBackgroundColor(DEFALUT_BACKGROUND_COLOR);
		
		viewList.add(mHomeBtn);
		viewList.add(mKeTangBtn);
		viewList.add(mOrderBtn);
		viewList.add(mMyBtn);
		super.onFinishInflate();
	}

	public void initBottomPanel() {
		if (mHomeBtn != null) {
			mHomeBtn.setImage(R.mipmap.icon_home);
			mHomeBtn.setText(getResources().getString(R.string.main_one));
		}

		if (mKeTangBtn != null) {
			mKeTangBtn.setImage(R.mipmap.icon_ketang);
			mKeTangBtn.setText(getResources().getString(R.string.main_two));
		}

		if (mOrderBtn != null) {
			mOrderBtn.setImage(R.mipmap.icon_order);
			mOrderBtn.setText(getResources().getString(R.string.main_three));
		}

		if (mMyBtn != null) {
			mMyBtn.setImage(R.mipmap.icon_my);
			mMyBtn.setText(getResources().getString(R.string.main_four));
		}

		setBtnListener();
	}

	/**
	 * Walks only the direct children, and every one of them, not just the four buttons, sends its
	 * clicks to onClick.
	 */
	private void setBtnListener() {
		int num = BottomControlPanel.this.getChildCount();
		for (int i = 0; i < num; i++) {
			View v = BottomControlPanel.this.getChildAt(i);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	public void setBottomCallback(BottomPanelCallback bottomCallback) {
		this.mBottomCallback = bottomCallback;
	}

	@Override
	public void onClick(View v) {
		int index = -1;
		// Every button gets its default icon and text again, and the listeners are set again,
		// before the clicked button is checked.
		initBottomPanel();
		
		switch (v.getId()) {

		case R.id.btn_bttom_home:

			index = Constant.BTN_FLAG_HOME;

			mHomeBtn.setChecked(Constant.BTN_FLAG_HOME);
			break;
		case R.id.btn_bttom_ketang:

			index = Constant.BTN_FLAG_KETANG;

			mKeTangBtn.setChecked(Constant.BTN_FLAG_KETANG);
			break;
		case R.id.btn_bottom_order:

			index = Constant.BTN_FLAG_ORDER;
			mOrderBtn.setChecked(Constant.BTN_FLAG_ORDER);

			break;
		case R.id.btn_bottom_my:

			index = Constant.BTN_FLAG_MY;

			mMyBtn.setChecked(Constant.BTN_FLAG_MY);
			break;
		default:
			break;
		}

		// The callback still fires, with -1, for a child whose id is none of the four buttons.
		if (mBottomCallback != null) {
			mBottomCallback.onBottomPanelClick(index);
		}
	}

	/**
	 * Checks the home button without notifying the callback.
	 */
	public void defaultBtnChecked() {
		if (mHomeBtn != null) {
			mHomeBtn.setChecked(Constant.BTN_FLAG_HOME);
		}
	}
}
