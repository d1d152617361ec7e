/*
 * Shows a static about page: getLayoutId names the layout, and onCreate finds the header panel,
 * makes its general layout visible and sets the middle title to 关于我们.
 */
package com.brilarel.dingdang.activity.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

//关于我们
public class AboutActivity extends BaseActivity{

	private HeadControlPanel headControlPanel;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_app;
	}

	@Override
	public void onCreate(FragmentManager mSupportManager,Bundle savedInstanceState) {
		headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
		headControlPanel.setVisibility_HeadGeneralLayout(true);
		headControlPanel.setMiddleTitle("关于我们");
	}
	

}
