/*
 * Collects a feedback text and submits it. A click on the commit button calls request, which reads
 * the stored user id and the typed text, passes them with TAG and handler to
 * DingDangServer.feedback, and shows a progress dialog. The reply comes back to handler as a
 * Message. For what 9002 it closes the dialog, shows a success toast and finishes the page. For
 * 9003 it closes the dialog and shows a failure toast, keeping the typed text so it can be sent
 * again. Any other code is ignored.
 */
package com.brilarel.dingdang.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

//意见反馈页面
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private HeadControlPanel headControlPanel;
	private EditText edt_feedback;
	private Button btn_commit;

	/**
	 * Passed as the tag argument of every feedback request.
	 */
	private String TAG = "_FeedBackActivity-->";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_yijianfankui;
	}

	@Override
	public void onCreate(FragmentManager mSupportManager,Bundle savedInstanceState) {
		headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
		headControlPanel.setVisibility_HeadGeneralLayout(true);
		headControlPanel.setMiddleTitle("意见反馈");
		initView();
	}
	
	public void initView() {
		edt_feedback = (EditText) findViewById(R.id.edt_feedback);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
	}

	public void request() {
		// When no id is stored, the empty string is sent as the user id.
		String user_id = BaseApplication.SharePref.getPref("id", "");
		String user_suggestion = edt_feedback.getText().toString();

		DingDangServer.getInstance().feedback(user_id, user_suggestion, TAG,
				handler);
		setProgressDialog("正在提交...");
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is built, so
	 * handleMessage runs on that thread's looper, where touching dialogs and calling finish is
	 * allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9002:
				dissmisDialog();
				ToastUtil.show(FeedBackActivity.this.getContext(), "提交成功");
				finish();
				break;
			case 9003:
				dissmisDialog();
				ToastUtil.show(FeedBackActivity.this.getContext(), "提交失败，请重新提交");
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			request();
			break;
		default:
			break;
		}

	}

}
