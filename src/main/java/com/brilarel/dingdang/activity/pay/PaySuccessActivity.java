/*
 * Shows the order number passed in as "vmOrderSn" after a payment and hides the header back arrow.
 * The system back key is ignored, so the page can be left only through its two buttons: one
 * finishes this page, and the other opens MainActivity.
 */
package com.brilarel.dingdang.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

/**
 * 支付结果返回界面
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
    private HeadControlPanel headControlPanel;//头布局
    private Button btn_iknow,btn_checkcoach;//返回按钮
    private TextView orderId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_returnparameters;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);//初始化findViewById
        headControlPanel.setVisibility_HeadGeneralLayout(true);//显示标题容器UI_P，初始化为false
        headControlPanel.setMiddleTitle("支付成功");//设置中间标题UI_P
        // Together with the empty onBackPressed, this leaves the two buttons as the only way off
        // the page.
        headControlPanel.setVisibility_BackBtn(false);
        orderId=(TextView)findViewById(R.id.orderId);
        Intent intent = getIntent();
        String  vmOrderSn=intent.getStringExtra("vmOrderSn");
        // A missing extra gives null, which leaves the order number field empty.
        orderId.setText(vmOrderSn);
        initView();
        listenre();
    }
    public void initView(){
        btn_iknow=(Button)findViewById(R.id.btn_ikonw);
        btn_checkcoach=(Button)findViewById(R.id.btn_checkcoach);
    }
    public void listenre(){
        btn_iknow.setOnClickListener(this);
        btn_checkcoach.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ikonw:
                // finish returns to whatever activity sits below this one in the task.
                finish();//关闭界面
                break;
            case R.id.btn_checkcoach:
                // MainActivity is started without flags and this page is not finished, so it stays
                // in the back stack beneath it.
                Intent intent=new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                break;
            default:break;
        }
    }
    /**
     * super is not called, so the back key does nothing here; hiding the back arrow alone would
     * not stop the system back key.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
