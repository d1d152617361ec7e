/*
 * Shows an order's number and total from the launching intent and lets the user pick Alipay or
 * WeChat Pay before handing the order to that provider's helper. The choice lives in PAY_TAG:
 * onClick sets it when a radio button is tapped and reads it when the pay button is tapped. The
 * other intent extras are kept in fields only so the pay button can pass them to the helper.
 */
package com.brilarel.dingdang.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.wxapi.WxPayUtil;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener{
    private HeadControlPanel headControlPanel;//头布局
    private RadioButton checkbox_pay_wx,checkbox_pay_zhifubao;//微信和支付宝选中按钮
    private Button pay;//确认支付按钮
    /**
     * Only 0 and 1 are ever assigned, and it starts at 0, so Alipay is used if the user taps pay
     * without touching either radio button.
     */
    private int PAY_TAG=0;//0代表支付宝，1代表微信
    private TextView orderNum,money;//订单编号和总价
    private String vmOrderSn;//订单号
    private float price;//总金额
    private String tradeName;//交易名称
    private String notice;//备注
    private String orderIds;//订单ids
    private String agentId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);//初始化findViewById
        headControlPanel.setVisibility_HeadGeneralLayout(true);//显示标题容器UI_P，初始化为false
        headControlPanel.setMiddleTitle("订单支付");//设置中间标题UI_P
        Intent intent = getIntent();
        vmOrderSn=intent.getStringExtra("vmOrderSn");
        // A missing "price" extra gives 0.0f, which is then shown and sent to the provider as a
        // zero amount.
        price=intent.getFloatExtra("price",0.0f);
        tradeName=intent.getStringExtra("name");
        notice=intent.getStringExtra("notice");
        orderIds=intent.getStringExtra("orderIds");
        agentId=intent.getStringExtra("agentId");
        initView();
        listener();
    }
    public void initView(){
        pay=(Button)findViewById(R.id.btn_pay);
        checkbox_pay_wx=(RadioButton)findViewById(R.id.checkbox_pay_wx);
        checkbox_pay_zhifubao=(RadioButton)findViewById(R.id.checkbox_pay_zhifubao);
        orderNum=(TextView)findViewById(R.id.orderNum);
        money=(TextView)findViewById(R.id.price);
        orderNum.setText(vmOrderSn);
        // Float concatenation keeps one decimal for whole values: 20f shows "20.0元", and 12.9f
        // shows "12.9元".
        money.setText(price+"元");
    }
    public void listener(){
        checkbox_pay_wx.setOnClickListener(this);
        checkbox_pay_zhifubao.setOnClickListener(this);
        pay.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_pay_zhifubao:
                // The two buttons are kept mutually exclusive by hand here and in the WeChat case,
                // each tap checking its own button and unchecking the other.
                checkbox_pay_zhifubao.setChecked(true);
                checkbox_pay_wx.setChecked(false);
                PAY_TAG=0;
                break;
            case R.id.checkbox_pay_wx:
                checkbox_pay_wx.setChecked(true);
                checkbox_pay_zhifubao.setChecked(false);
                PAY_TAG=1;
                break;
            case R.id.btn_pay:
                if(PAY_TAG==0){//支付宝支付
                    // Alipay receives the price as the float in yuan, unconverted, while the
                    // WeChat branch converts it first.
                    AliPayUtil.getInstance().startPay(price,tradeName,vmOrderSn,notice,orderIds,PayActivity.this);
                }else if(PAY_TAG==1){//微信支付
                    // WeChat takes the amount in fen: 12.9 yuan is 1290.
                    int mPrice=Math.round(price*100);
                    // The fen amount is rounded, not cast, because a float times 100 can land just
                    // below a whole number and a cast would drop one fen.
                    WxPayUtil.getInstance().startPay(mPrice,tradeName,vmOrderSn,notice,orderIds,PayActivity.this);
                }
                break;

            default:
                break;
        }
    }


}
