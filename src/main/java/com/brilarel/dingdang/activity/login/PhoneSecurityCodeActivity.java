/*
 * Shows the verification-code screen and starts the TimeButton countdown as soon as the activity
 * is created. It forwards the activity's create and destroy calls to the button.
 */
package com.brilarel.dingdang.activity.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.view.TimeButton;

public class PhoneSecurityCodeActivity extends BaseActivity   {
      private TimeButton mBtnSend;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_verificationcode;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        mBtnSend = (TimeButton) findViewById(R.id.btn_send);
        //【注意】需要在TimeButton 的声明周期方法内调用对应的方法 我这里在activity中
        mBtnSend.onCreate(savedInstanceState);

        // The setters chain because each returns the button; the length is 30 * 1000 = 30000, in
        // whatever units TimeButton expects.
        mBtnSend.setTextAfter("已发送").setTextBefore("重新发送").setLenght(30 * 1000);

        mBtnSend.startTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBtnSend.onDestroy();
    }
}
