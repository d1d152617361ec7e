/*
 * Shows the confirmation for the special-training items picked on the previous screen and submits
 * them as an order. initView reads the school name and the full item list from the intent, totals
 * count times subject-two price into cash, and keeps only the items with a nonzero count in mData,
 * both for the list and for the order. Submitting sends a JSON order built from the stored agent
 * id, the user id and the mData ids. The handler then either opens payment with the returned order
 * number and the total and closes this screen, or shows a failure toast.
 */
package com.brilarel.dingdang.activity.special;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.MyInfoActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.adapter.SpecialAffirmOrderAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.SpecialBean;
import com.brilarel.dingdang.bean.SpecialOverallBean;
import com.brilarel.dingdang.bean.SpecialOverallList;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述    专项 确认订单
 */

public class SpecialAffirmOrderActivity extends BaseActivity {


    private String TAG = "SpecialAffirmOrderActivity---->";
    private ListView special_order;
    private HeadControlPanel headControlPanel;
    private SpecialAffirmOrderAdapter adapter;
    private TextView cashAll, tvPhone;
    private TextView tvUserName;
    private TextView tvSchoolName;
    private Button submit;
    private RelativeLayout user_info;

    /**
     * Server reply for a created order; only "vmOrderSn" is read from it.
     */
    private HashMap<String, String> result;

    /**
     * Every item passed in, zero counts included; replaced by the intent's list.
     */
    private ArrayList<SpecialBean> mArrayList = new ArrayList<>();
    /**
     * Only the items with a nonzero count, shown in the list and sent as the order lines.
     */
    private ArrayList<SpecialBean> mData=new ArrayList<>();
    /**
     * Unrounded total of count times price over all items. Zero-count items add nothing, so it
     * equals the total over mData. The raw value, not the rounded display, goes to the server and
     * to PayActivity.
     */
    private float cash;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100039:
                    // Both replies close the progress dialog opened on submit.
                    dissmisDialog();
                    result = (HashMap<String, String>) msg.obj;
                    Intent i = new Intent(getContext(), PayActivity.class);
                    i.putExtra("vmOrderSn", result.get("vmOrderSn"));
                    i.putExtra("price", cash);
                    i.putExtra("name", "专项训练");
                    i.putExtra("notice", " 购买了" + tvSchoolName.getText() + "专项训练");
                    startActivity(i);
                    // Closing this screen means going back from payment does not return to an
                    // order already submitted.
                    finish();
                    break;
                case 100040:

                    dissmisDialog();
                    ToastUtil.show(getContext(), "生成订单失败,请重试...");
                    break;

            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_affirm_order;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("确认订单");

        initView();


    }

    private void initView() {
        tvSchoolName = (TextView) findViewById(R.id.school_name);
        tvUserName = (TextView) findViewById(R.id.user_name);

        cashAll = (TextView) findViewById(R.id.tv_price);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        submit = (Button) findViewById(R.id.btn_submit);
        user_info = (RelativeLayout) findViewById(R.id.user_info);

        Intent intent = getIntent();
        if (intent != null) {
            String schoolName = intent.getStringExtra("schoolName");
            mArrayList = intent.getParcelableArrayListExtra("data");
            tvSchoolName.setText(schoolName);
        }
        // Example: counts 2 and 0 at prices 150 and 80 give a cash of 300, and mData holds only
        // the first item.
        for(SpecialBean sb:mArrayList){
            cash+=sb.getNumber()*sb.getSubjectTwoPrice();

            if(sb.getNumber()!=0){
                mData.add(sb);
            }
        }

        // Rounding is for display only: 300.004 becomes round(30000.4) = 30000, shown as ￥300.0.
        float money =  Math.round(cash *100)/100.0F ;
        cashAll.setText("￥" + money);
        UserInfoBean userInfoBean = BaseApplication.getInstance().getUserInfoByShareP();
        tvUserName.setText("学员：" + userInfoBean.getNickName());
        tvPhone.setText(userInfoBean.getPhone());
        special_order = (ListView) findViewById(R.id.special_order);
        adapter = new SpecialAffirmOrderAdapter(mData, getContext());
        special_order.setAdapter(adapter);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A zero total means nothing was chosen, so no request is sent.
                if(cash!=0) {

                    ArrayList<SpecialOverallList> ids = new ArrayList<>();
                    SpecialOverallBean so = new SpecialOverallBean();

                    // The agent id comes from shared preferences under "agentid", not from the
                    // intent, and defaults to 0.
                    Long agentId = BaseApplication.SharePref.getPref("agentid", 0l);
                    so.setAgentId(agentId + "");
                    so.setUserId(BaseApplication.SharePref.getPref("id", ""));
                    // Sent as the float's string form, e.g. "300.0".
                    so.setCourseAmount(cash + "");
                    // Ids of the items chosen (count not zero), the ones listed on screen.
                    for (SpecialBean sb : mData) {
                        SpecialOverallList id = new SpecialOverallList();
                        id.setResvTimeId(sb.getId());
                        ids.add(id);
                    }
                    so.setCoureList(ids);

                    Log.d("TAG", "onClick: " + JSON.toJSONString(so));

                    DingDangServer.getInstance().specialOverall(JSON.toJSONString(so), TAG, handler);
                    // The handler dismisses this dialog on either reply.
                    setProgressDialog("正在生成订单...");

                }else{
                    Toast.makeText(getContext(), "请返回选择训练项目", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the profile screen; the name and phone shown here are read only once, in initView.
        user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpecialAffirmOrderActivity.this, MyInfoActivity.class);
                startActivity(intent);
            }
        });
    }

}
