/*
 * Displays one message passed in from the previous screen. It reads a serialized MyMessageMsgBean
 * from the launching intent's "data" extra and shows its remark as the title, its content as the
 * body and its add time as the date.
 */
package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.message.MyMessageMsgBean;
import com.brilarel.dingdang.ui.HeadControlPanel;

public class MessageDetailActivity extends BaseActivity {
    private HeadControlPanel headControlPanel;
    private TextView message_title;
    private TextView message_info;
    private TextView messag_date;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        message_title = (TextView) findViewById(R.id.message_title);
        message_info = (TextView) findViewById(R.id.message_info);
        messag_date = (TextView) findViewById(R.id.message_date);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("消息详情");
        Intent intent = getIntent();
        if(intent!=null){
            // The extra must hold a MyMessageMsgBean under the key "data"; a serialized object of
            // any other type makes this cast throw.
            MyMessageMsgBean  myMessageMsgBean= (MyMessageMsgBean) intent.getSerializableExtra("data");
            // The title view is filled from the bean's remark field, not from a separate title
            // field.
            message_title.setText(myMessageMsgBean.getRemark());
            message_info.setText(myMessageMsgBean.getContent());
            messag_date.setText(myMessageMsgBean.getAddTime());
        }
    }
}
