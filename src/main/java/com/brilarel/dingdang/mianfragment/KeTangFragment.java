/*
 * Builds the course tab. It inflates the layout, titles the header and gives each tile a click
 * handler. Most tiles go through the private startActivity(Class). It opens the target with a
 * "subject" extra of "1" when the stored login flag is set, and the login screen otherwise.
 * Special training also needs a non-zero agent id from the stored user info, and the exam-room
 * tile only shows a toast.
 */
package com.brilarel.dingdang.mianfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.special.SpecialActivity;
import com.brilarel.dingdang.answer.activity.ErrQuestionActivity;
import com.brilarel.dingdang.answer.activity.LineLearnActivity;
import com.brilarel.dingdang.answer.activity.MoNiKaoShiActivity;
import com.brilarel.dingdang.answer.activity.SpecialExerciseListActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

public class KeTangFragment extends BaseFragment{
	private static final String TAG = "KeTangFragment";
	private HeadControlPanel headControlPanel;
	private RadioGroup mHeadKeTangRadioGroup;
	/**
	 * Six tile containers, all looked up and wired in initView.
	 */
	private RelativeLayout layoutMonikaoshi, layoutLianxi, errQuestion,layoutZhuanXiangXunLian,layout_linelean,layoutKaochangmoni;
	/**
	 * Sent as the "subject" extra by startActivity(Class). Nothing in this class reassigns it.
	 */
	private String subject = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mKeTangLayout = inflater.inflate(R.layout.fragment_ketang_layout, container, false);
		initView(mKeTangLayout);
		return mKeTangLayout;
	}

	private void initView(View mKeTangLayout) {
		headControlPanel = (HeadControlPanel) mKeTangLayout.findViewById(R.id.head_layout);
		// Switches the shared header to its general layout with a title and no back button.
		headControlPanel.setVisibility_HeadGeneralLayout(true);
		headControlPanel.setMiddleTitle("课程定制");
		headControlPanel.setVisibility_BackBtn(false);
		layoutMonikaoshi = (RelativeLayout) mKeTangLayout.findViewById(R.id.layoutExam);
		layoutLianxi = (RelativeLayout) mKeTangLayout.findViewById(R.id.layoutTest);
		layout_linelean = (RelativeLayout) mKeTangLayout.findViewById(R.id.layout_linelean);
		errQuestion = (RelativeLayout) mKeTangLayout.findViewById(R.id.layoutCuotiben);
		layoutZhuanXiangXunLian= (RelativeLayout) mKeTangLayout.findViewById(R.id.layoutZhuanXiangXunLian);
		layoutKaochangmoni= (RelativeLayout) mKeTangLayout.findViewById(R.id.layoutmaonikaoshi);
		layoutKaochangmoni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.show(getContext(),"敬请期待，开发人员正在玩命赶工");
			}
		});
		layoutZhuanXiangXunLian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Login is checked first. Only a logged-in user gets the agent id check, which
				// reads the stored user info again for the extra.
				if (BaseApplication.getInstance().SharePref.getPref("Login", false)) {
					if (BaseApplication.getInstance().getUserInfoByShareP().getAgentId()==0) {
						Toast.makeText(getActivity(), "您还没有报名的驾校,请先报名", Toast.LENGTH_LONG).show();
					}else {
					// The agent id travels under the extra key "agentid".
					startActivity(new Intent(getActivity(), SpecialActivity.class).putExtra("agentid", BaseApplication.getInstance().getUserInfoByShareP().getAgentId()));
				}
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		layoutMonikaoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the private Class overload, not Fragment.startActivity(Intent), so the
				// login check applies.
				startActivity(MoNiKaoShiActivity.class);
			}
		});
		layout_linelean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(LineLearnActivity.class);
			}
		});

		layoutLianxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SpecialExerciseListActivity.class);
			}
		});

		errQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ErrQuestionActivity.class);
			}
		});
	}

	/**
	 * Java picks overloads by argument type, so the startActivity(intent) call in the else branch
	 * is Fragment's Intent version, not a recursive call. The logged-in path starts the target
	 * through the host activity.
	 */
	private void startActivity(Class clazz) {

		if (BaseApplication.getInstance().SharePref.getPref("Login", false)) {
			Intent intent = new Intent(getActivity(), clazz);
			intent.putExtra("subject", subject);
			getActivity().startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this tab in MainActivity's static field on each resume, as HomeFragment does for
		// its own tab.
		MainActivity.currFragTag = "课堂";
	}
}
