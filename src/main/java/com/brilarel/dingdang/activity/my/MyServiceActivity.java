/*
 * Customer service screen: it titles the header and, when the phone number text is tapped, hands
 * that text to the phone dialer.
 */
package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;

/**
 * 客户中心
 */
public class MyServiceActivity extends BaseActivity implements View.OnClickListener {
    private HeadControlPanel headControlPanel;
    private TextView phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_kefu;
    }
    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("客服中心");
        phone = (TextView) findViewById(R.id.txt_kefu_phone);
        phone.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills the dialer with the number and leaves placing the call to the
        // user. The number is whatever the text view shows, prefixed with tel:.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
