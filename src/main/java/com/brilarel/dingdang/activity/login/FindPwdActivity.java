/*
 * Serves as the second step of password recovery. It sends a verification code to the phone number
 * passed in, then submits that code with a new password. onCreate binds the views and simulates a
 * tap on the TimeButton, so onClick's send branch runs once on entry and stores phone from the
 * intent. The submit branch checks the code, both password fields, their match and the length
 * before calling findpwd. Both server calls report to one handler; on success it opens
 * LoginActivity and closes this screen.
 */
package com.brilarel.dingdang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.TimeButton;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_pwd, edt_pwd_two;
    private HeadControlPanel headControlPanel;
    private final String TAG = "_RegisterActivity-->";
    private TextView txt_already_send;
    /**
     * Set only in the send branch of onClick. The submit branch and the 9000 message both read it,
     * which is why onCreate triggers a send first.
     */
    private String phone;
    private EditText regist_edit_verification_code;
    private Button btn_register;
    private TimeButton timeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void onCreate(FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("找回密码");
        initView();
        listener();
        // performClick runs the listener registered in listener(), which is onClick with the
        // btn_send id, so listener must be called before this line.
        timeButton.performClick();
    }

    public void initView() {
        timeButton = (TimeButton) findViewById(R.id.btn_send);
        btn_register = (Button) findViewById(R.id.regist_finish);
        edt_pwd = (EditText) findViewById(R.id.register_edtitext_password);
        edt_pwd_two = (EditText) findViewById(R.id.register_edtitext_password_again);
        txt_already_send = (TextView) findViewById(R.id.txt_already_send);
        regist_edit_verification_code = (EditText) findViewById(R.id.regist_edit_verification_code);
    }

    public void listener() {
        timeButton.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Clears the old notice, which reappears only when handler receives 9000 for this
                // send.
                txt_already_send.setText("");
                phone = getIntent().getStringExtra("phone");
                DingDangServer.getInstance().sendMessage(phone, TAG, handler);
                // The dialog stays open until a handler message dismisses it.
                ProgressUtil.setDialog(this, "正在发送验证码");
                break;
            case R.id.regist_finish:
                String pwd = edt_pwd.getText().toString();
                String pwd_two = edt_pwd_two.getText().toString();
                String verification_code = regist_edit_verification_code.getText().toString();
                // Checks run in this order: code, then non-empty passwords, then match, then
                // length. Each failure shows its own toast and makes no server call.
                if(!verification_code.equals("")){
                    if (!pwd.equals("") && !pwd_two.equals("")) {
                        if (pwd.equals(pwd_two)) {
                            // Length counts chars and both bounds are inclusive: 6 and 16 pass,
                            // while 5 and 17 are rejected.
                            if(pwd.length()>=6 && pwd.length()<=16){
                                DingDangServer.getInstance().findpwd(phone, pwd, verification_code, TAG, handler);
                                ProgressUtil.setDialog(this, "正在修改密码...");
                            }else{
                                ToastUtil.show(getApplicationContext(), "密码长度在6-16位");
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(), "两次密码输入不一致");
                        }
                    } else {
                        ToastUtil.show(getApplicationContext(), "密码不能为空");
                    }
                }else{
                    ToastUtil.show(getApplicationContext(), "验证码不能为空");
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 9000 and 9001 follow sendMessage, and 9002 and 9003 follow findpwd. Every branch
                // dismisses the progress dialog before showing its result.
                case 9000:
                    ProgressUtil.dissmisDialog();
                    txt_already_send.setText("已向" + phone + "发送验证码短信");
                    break;
                case 9001:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getApplicationContext(), "发送验证码失败,请重新发送");
                    break;
                case 9002:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getApplicationContext(), "修改密码成功");
                    // After a successful reset, the user goes to LoginActivity and this screen is
                    // finished, so pressing back does not return to it.
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 9003:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getApplicationContext(), "修改密码失败");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The TimeButton is told first, before super.onDestroy runs.
        timeButton.onDestroy();
        super.onDestroy();
    }
}
