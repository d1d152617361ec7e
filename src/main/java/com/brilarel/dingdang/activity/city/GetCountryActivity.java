/*
 * Shows the regions under a parent region and returns the tapped one to its caller. The parentId
 * and city extras from the intent choose the query and the title, and selectcity is called with
 * this screen's handler. When code 9002 arrives, the handler keeps the list in a field and binds
 * it to the ListView. onItemClick indexes that field by row position, then sets cityname and
 * cityid as the result and finishes.
 */
package com.brilarel.dingdang.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.SelectCityAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.SelectCityBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;

import java.util.ArrayList;

public class GetCountryActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private String TAG = "GetCountryActivity-->";
    private HeadControlPanel headControlPanel;
    private ListView province;
    private SelectCityAdapter selectCityAdapter;
    //城市Bean
    private ArrayList<SelectCityBean> selectCityBeans;
    /**
     * Built while the activity is constructed on the UI thread, so messages are handled on the
     * main thread; codes other than 9002 fall through unhandled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    // onItemClick reads this field, so a row position maps to the same bean the
                    // adapter shows.
                    selectCityBeans = (ArrayList<SelectCityBean>) msg.obj;
                    selectCityAdapter = new SelectCityAdapter(getContext(), selectCityBeans);
                    province.setAdapter(selectCityAdapter);
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_province;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel)findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        province = (ListView) findViewById(R.id.select_city);
        province.setOnItemClickListener(this);
        Intent intent = getIntent();
        // parentId chooses the server's region list; city is only shown as the title.
        String id = intent.getStringExtra("parentId");
        String city = intent.getStringExtra("city");
        headControlPanel.setMiddleTitle(city);
        request(id);
    }

    //地区
    public void request(String id){
        DingDangServer.getInstance().selectcity(id, TAG, handler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cityname = selectCityBeans.get(position).getKeyName();
        String cityid = selectCityBeans.get(position).getId();
        Intent intent = new Intent();
        intent.putExtra("cityname", cityname);
        intent.putExtra("cityid", cityid);
        // The caller gets RESULT_OK plus the two extras, and this screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
