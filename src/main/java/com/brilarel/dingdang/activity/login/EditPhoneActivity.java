/*
 * Serves as the first step of registration. It takes a phone number, checks its format and the
 * agreement box, then opens RegisterActivity with the number as the phone extra. onCreate sets the
 * header title, initView binds the views, and listener routes both the next button and the user
 * protocol link to onClick. Moving on also requires the shared static Constant.SEND_MESSAGE_TIME
 * to be zero; any other value shows a too-frequent-SMS toast instead.
 */
package com.brilarel.dingdang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.baokaoxuzhi.UserProtocolActivity;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.RegularExpressionUtil;
import com.brilarel.dingdang.util.ToastUtil;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox regist_check;
    private Button regist_next;
    private EditText regist_edit_phone;
    private HeadControlPanel headControlPanel;
    private TextView user_protocol;// 用户协议

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_inputphone;
    }

    @Override
    public void onCreate(FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("注册");
        initView();
        listener();
    }

    public void initView() {
        regist_next = (Button) findViewById(R.id.app_next);
        regist_check = (CheckBox) findViewById(R.id.input_check);
        regist_edit_phone = (EditText) findViewById(R.id.input_phone);
        user_protocol = (TextView) findViewById(R.id.tv_user_protocol);
    }

    public void listener() {
        regist_next.setOnClickListener(this);
        user_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_next:
                String phone = regist_edit_phone.getText().toString();
                // The format check comes first; the empty-number and agreement checks are reached
                // only after isPhone accepts the text.
                boolean isphone = RegularExpressionUtil.isPhone(phone);
                if(!isphone){
                    ToastUtil.show(getApplicationContext(), "手机号码格式不正确");
                }else{
                    if(!phone.equals("") && phone != null){
                        if(regist_check.isChecked()){
                            // Constant.SEND_MESSAGE_TIME is static state shared with other
                            // screens. Any non-zero value blocks moving on, even when the number
                            // and agreement box are valid.
                            if (Constant.SEND_MESSAGE_TIME == 0) {
                                if (regist_check.isChecked() && !phone.equals("") && phone != null && isphone) {
                                    Intent intent = new Intent();
                                    // RegisterActivity receives the number under the key phone.
                                    intent.putExtra("phone", phone);
                                    intent.setClass(getApplicationContext(), RegisterActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so
                                    // pressing back in RegisterActivity does not return here.
                                    finish();
                                }
                            } else {
                                ToastUtil.show(getApplicationContext(), "发送短信过于频繁，请稍后再试");
                            }
                        }else{
                            ToastUtil.show(getApplicationContext(), "请同意叮当学车用户协议");
                        }
                    }else{
                        ToastUtil.show(getApplicationContext(), "手机号码不能为空");
                    }
                }
                break;

            case R.id.tv_user_protocol:
                // Opens the user agreement without finishing, so pressing back returns to this
                // form.
                Intent intent2 = new Intent(EditPhoneActivity.this,
                        UserProtocolActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
