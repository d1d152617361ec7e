/*
 * Top step of the region picker: it loads the province list and, once a province is tapped, opens
 * GetCityActivity for that province and relays the city picked there back to its own caller.
 * onCreate fixes the title and calls selectprovince with the handler, which on code 9002 stores
 * the list and binds it to the ListView. onItemClick reads the same list to pass parentId and city
 * to the child. onActivityResult copies cityname and cityid from the child's result into a new
 * result and finishes, so both screens close together.
 */
package com.brilarel.dingdang.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.SelectCityAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.SelectCityBean;
import com.brilarel.dingdang.constant.RequestCode;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;

import java.util.ArrayList;

public class GetProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private String TAG = "GetProvinceActivity-->";
    private HeadControlPanel headControlPanel;
    private ListView province;
    private SelectCityAdapter selectCityAdapter;
    //城市Bean
    private ArrayList<SelectCityBean> selectCityBeans;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_province;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel)findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("全国");
        province = (ListView) findViewById(R.id.select_city);
        request();
        province.setOnItemClickListener(this);
    }
    //地区
    public void request(){
        DingDangServer.getInstance().selectprovince(TAG, handler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // data is null when the child closes without setting a result, such as on back, so nothing
        // is relayed and this list stays open; resultCode is not checked.
        if(data!=null){
            switch (requestCode){
                case RequestCode.GET_PROVINCE:
                    String cityname = data.getStringExtra("cityname");
                    String cityid = data.getStringExtra("cityid");
                    Intent intent = new Intent();
                    intent.putExtra("cityname", cityname);
                    intent.putExtra("cityid", cityid);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GetCityActivity.class);
        // The province id becomes the child's parent id, and its name the child's title.
        intent.putExtra("parentId", selectCityBeans.get(position).getId());
        intent.putExtra("city", selectCityBeans.get(position).getKeyName());
        // The request code must match the case in onActivityResult for the pick to be passed
        // back.
        startActivityForResult(intent, RequestCode.GET_PROVINCE);
    }
    /**
     * Declared after the methods but assigned during construction, so it already exists when
     * onCreate calls request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    selectCityBeans = (ArrayList<SelectCityBean>) msg.obj;
                    selectCityAdapter = new SelectCityAdapter(getApplicationContext(), selectCityBeans);
                    province.setAdapter(selectCityAdapter);
                    break;
            }
        }
    };
}
