/*
 * Shows the account tab: a header with login and register links or the user's name and avatar, a
 * settings button, and a fixed list of eight shortcuts that each open another activity. On every
 * resume, checkIsLogin reads the login flag from shared preferences. When the flag is set,
 * selectInfo asks DingDangServer for the profile, which comes back through handler as message
 * 9017. The handler stores the profile in userInfoBean, and setView renders it and saves it to
 * preferences. The isLogin flag set in checkIsLogin decides where the avatar tap and the
 * login-gated list rows lead.
 */
package com.brilarel.dingdang.mianfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.learnrecord.ActivityRecord;
import com.brilarel.dingdang.activity.learnrecord.YueyueActivity;
import com.brilarel.dingdang.activity.login.EditPhoneActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.my.ActivityAttention;
import com.brilarel.dingdang.activity.my.MyInfoActivity;
import com.brilarel.dingdang.activity.my.MyKebiaoActivity;
import com.brilarel.dingdang.activity.my.MyMessageActivity;
import com.brilarel.dingdang.activity.my.MyServiceActivity;
import com.brilarel.dingdang.activity.my.baokaoxuzhi.LearnFlowActivity;
import com.brilarel.dingdang.activity.setting.SettingActivity;
import com.brilarel.dingdang.adapter.my.MyListAdapter;
import com.brilarel.dingdang.answer.activity.ErrQuestionActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.bean.my.MylistBean;
import com.brilarel.dingdang.http.DingDangServer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageButton my_setting;
	private TextView my_to_login, my_to_register, my_userid;
	private CircleImageView my_head_portrait;
	private DisplayImageOptions option;
	private ListView mListView;
	private MyListAdapter mMyAdapter;
	/**
	 * Refreshed only in checkIsLogin, so it holds the state read at the last onResume.
	 */
	private boolean isLogin;
	private String TAG = MyFragment.class.getSimpleName();
	/**
	 * Last profile received from the server; it stays null until the first 9017 reply arrives.
	 */
	private UserInfoBean userInfoBean;
	/**
	 * Row order here matches ListView positions, which onItemClick uses directly as indexes.
	 */
	private ArrayList<MylistBean> mListBeans;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View settingLayout = inflater.inflate(R.layout.fragment_my_layout,
				container, false);
		my_userid = (TextView) settingLayout.findViewById(R.id.txt_my_userid);
		my_setting = (ImageButton) settingLayout
				.findViewById(R.id.btn_my_setting);
		my_to_login = (TextView) settingLayout.findViewById(R.id.my_to_login);
		my_to_register = (TextView) settingLayout
				.findViewById(R.id.my_to_register);
		my_head_portrait = (CircleImageView) settingLayout
				.findViewById(R.id.my_head_portrait);
		mListView = (ListView) settingLayout.findViewById(R.id.listView);
		// On a rebuilt view, a profile from an earlier reply is shown at once, before the next
		// onResume fetch.
		if (userInfoBean != null) {
			setView();
		}
		initListener();
		initData();
		return settingLayout;
	}

	/**
	 * Builds the menu rows in display order and binds them; it runs on each onCreateView, so a new
	 * list and adapter replace the old ones.
	 */
	private void initData() {
		mListBeans = new ArrayList<>();
		mListBeans.add(new MylistBean(R.mipmap.icon_my_1, "预约课时", false,
				ActivityRecord.class, true));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_2, "我的课表", false,
				MyKebiaoActivity.class, true));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_3, "我的关注", false,
				ActivityAttention.class, true));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_4, "我的错题", false,
				ErrQuestionActivity.class, true));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_5, "学车评价", false,
				YueyueActivity.class, true));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_7, "我的消息", true,
				MyMessageActivity.class, true));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_8, "报考须知", false,
				LearnFlowActivity.class, false));
		mListBeans.add(new MylistBean(R.mipmap.icon_my_9, "客服中心", true,
				MyServiceActivity.class, false));

		mMyAdapter = new MyListAdapter(getContext(), mListBeans);
		mListView.setAdapter(mMyAdapter);
	}

	/**
	 * Requires a non-null userInfoBean. Shows the nickname, and falls back to the phone number
	 * when the nickname is null or empty, so a profile with an empty nickname shows its phone. It
	 * then saves the profile through BaseApplication and loads the avatar URL with memory and disk
	 * caching.
	 */
	private void setView() {
		if (userInfoBean.getNickName() == null
				|| (TextUtils.equals(userInfoBean.getNickName(), ""))) {
			my_userid.setText(userInfoBean
					.getPhone());
		} else {
			my_userid.setText(userInfoBean.getNickName());

		}

		BaseApplication.getInstance().saveUserInfoByShareP(userInfoBean);
		option = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(userInfoBean.getAvator(),
				my_head_portrait, option);
	}

	/**
	 * Handles server replies for this fragment; only what 9017 is acted on, and other codes are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9017:
				userInfoBean = (UserInfoBean) msg.obj;
				setView();
				break;
			}
		}
	};

	/**
	 * Sends the profile request with the stored user id, or an empty id if none is saved; the
	 * reply reaches handler.
	 */
	public void selectInfo() {
		String userId = BaseApplication.SharePref.getPref("id", "");
		DingDangServer.getInstance().select(userId, TAG, handler);
	}

	private void initListener() {
		my_setting.setOnClickListener(this);
		my_to_login.setOnClickListener(this);
		my_head_portrait.setOnClickListener(this);
		my_to_register.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		// Runs before super.onResume so the header and isLogin are current each time the tab is
		// shown.
		checkIsLogin();
		super.onResume();
		// Records this tab as current in MainActivity's static field.
		MainActivity.currFragTag = "我的";
	}

	private void checkIsLogin() {
		isLogin = BaseApplication.SharePref.getPref("Login", false);
		if (isLogin) {
			// The cached nickname fills the header until the fresh profile arrives and setView
			// replaces it.
			String username = BaseApplication.SharePref.getPref("nickName", "");
			my_to_login.setVisibility(View.GONE);
			my_to_register.setVisibility(View.GONE);
			my_userid.setVisibility(View.VISIBLE);
			my_userid.setText(username);
			selectInfo();
		} else {
			my_to_login.setVisibility(View.VISIBLE);
			my_to_register.setVisibility(View.VISIBLE);
			my_userid.setVisibility(View.GONE);
			// Logging out resets the avatar and drops the fetched profile, which onCreateView
			// would otherwise show and save again.
			my_head_portrait.setImageResource(R.mipmap.default_head_portrait);
			userInfoBean = null;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The avatar opens the profile screen when logged in and the login screen otherwise.
		case R.id.my_head_portrait:
			if (isLogin) {
				intent = new Intent(getActivity(), MyInfoActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.btn_my_setting:
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.my_to_login:
			intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.my_to_register:
			intent = new Intent(getActivity(), EditPhoneActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose isCheckLogin is true send a logged-out user to LoginActivity instead of their
		// target; other rows always open their target.
		if (mListBeans.get(position).isCheckLogin()) {
			if (isLogin) {
				Intent intent = new Intent(getActivity(), mListBeans.get(
						position).getTagActivity());
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(getActivity(), mListBeans.get(position)
					.getTagActivity());
			startActivity(intent);
		}
	}

}
