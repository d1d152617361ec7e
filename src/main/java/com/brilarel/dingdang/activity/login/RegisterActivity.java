/*
 * Runs the code-and-password step of registration. On creation it requests an SMS code for the
 * phone number passed in the launching intent, then checks the code and both password fields
 * before it sends a register request. Both server calls report back through one Handler, whose
 * codes 9000 to 9003 mean sent, send failed, registered and register failed. On success it opens
 * LoginActivity and finishes, and the TimeButton is released when the activity is destroyed.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private HeadControlPanel headControlPanel;
    private EditText regist_edit_verification_code;
    private Button btn_register;
    private EditText edt_pwd;
    private EditText edt_pwd_two;
    private TimeButton timeButton;
    private TextView txt_already_send;
    private final String TAG = "_RegisterActivity-->";
    /**
     * Read from the intent extra "phone" in the send-click branch; it stays null until that branch
     * has run.
     */
    private String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_verificationcode;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("注册");
        initView();
        listener();
        // Simulates a send click so the first code goes out without user action. listener() must
        // have run first, or the click would reach no listener and phone would stay unset.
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
                // Clears the previous "sent to" line so it only comes back once code 9000 confirms
                // the new send.
                txt_already_send.setText("");
                phone = getIntent().getStringExtra("phone");
                DingDangServer.getInstance().sendMessage(phone, TAG, handler);
                ProgressUtil.setDialog(RegisterActivity.this, "正在发送验证码");
                break;
            case R.id.regist_finish:
                String pwd = edt_pwd.getText().toString();
                String pwd_two = edt_pwd_two.getText().toString();
                String verification_code = regist_edit_verification_code.getText().toString();
                // The checks run in a fixed order and stop at the first failure: code present,
                // both passwords present, passwords equal, then length.
                if(verification_code.equals("")){
                    ToastUtil.show(getApplicationContext(),"验证码不能为空");
                }else {
                    if (pwd.equals("") || pwd_two.equals("")) {
                        ToastUtil.show(getApplicationContext(), "密码不能为空");
                    } else {
                        if (pwd.equals(pwd_two)) {
                            // The length must be 6 to 16 inclusive, so 5 characters is rejected, 6
                            // and 16 pass, and 17 is rejected. Passwords are not trimmed, so
                            // spaces count toward the length.
                            if (pwd.length() < 6 || pwd.length() > 16) {
                                ToastUtil.show(getApplicationContext(), "密码长度在6-16位");
                            } else {
                                // phone holds whatever the most recent send click read from the
                                // intent.
                                DingDangServer.getInstance().register(phone, pwd,verification_code, TAG, handler);
                                ProgressUtil.setDialog(RegisterActivity.this, "正在注册");
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(), "两次密码输入不一致");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main thread when the activity is constructed, so it may update views. Unmatched
     * codes fall through to default and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    ProgressUtil.dissmisDialog();
                    // Builds the confirmation text from the phone field read in the send branch.
                    txt_already_send.setText("已向" + phone + "发送验证码短信");
                    break;
                case 9001:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getApplicationContext(), "发送验证码失败,请重新发送");
                    break;
                case 9002:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getApplicationContext(), "注册成功");
                    // A new LoginActivity starts before this one finishes, so the user lands on
                    // the login screen instead of the previous step.
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 9003:
                    ProgressUtil.dissmisDialog();
                    // For code 9003, msg.obj is the failure text, added after the fixed prefix.
                    String message = (String)msg.obj;
                    ToastUtil.show(getApplicationContext(),"注册失败"+message);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The TimeButton is released before the activity's own teardown runs.
        timeButton.onDestroy();
        super.onDestroy();
    }
}
