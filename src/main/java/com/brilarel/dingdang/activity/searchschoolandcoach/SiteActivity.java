/*
 * Shows the practice grounds of one driving school. onCreate sets up the header, and initView
 * takes the agentId and school name from the launching intent. Only after that does request send
 * the agentId and the saved coordinates to DingDangServer. The reply reaches the handler as 9002
 * with a list or as 9003, and both an empty list and 9003 show the same toast.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.SiteAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.SiteBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SiteActivity extends BaseActivity {

    private String TAG="SiteActivity";
    private HeadControlPanel headControlPanel;
    private TextView schoolName;
    private ListView listSite;
    private SiteAdapter siteAdapter;
    private String agentId;
    private String school_name;
    private List<SiteBean> siteBeans=new ArrayList<>();

    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //搜索练车场地成功
                case 9002:
                    // The reply replaces the initial empty list; when it is empty, the list view
                    // keeps its current adapter and only a toast is shown.
                    siteBeans= (List<SiteBean>) msg.obj;
                    if (siteBeans.size()>0){
                        siteAdapter=new SiteAdapter(getContext(),siteBeans);
                        listSite.setAdapter(siteAdapter);

                    }else {
                        ToastUtil.show(getContext(),"暂时没有查询到练车场地");
                    }
                    break;
                    //搜索练车场地失败
                case 9003:
                    ToastUtil.show(getContext(),"暂时没有查询到练车场地");
                    break;
            }

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_site;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager,Bundle savedInstanceState) {
        headControlPanel=(HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("练车场地");
        // initView must run before request, because it fills agentId, which request sends.
        initView();
        request();
    }

    public void initView(){
        schoolName= (TextView) findViewById(R.id.school_name);
        listSite= (ListView) findViewById(R.id.list_site);
        Intent intent=getIntent();
        agentId=intent.getStringExtra("agentId");
        school_name=intent.getStringExtra("schoolName");
        schoolName.setText(school_name);
    }

    //请求练车场地
    public void request(){
        // Both coordinates fall back to "" when no location has been saved.
        String lat=BaseApplication.SharePref.getPref("latitude","");
        String lng=BaseApplication.SharePref.getPref("longitude","");
        DingDangServer.getInstance().searchSite(agentId,lat,lng,TAG,handler);
    }
}
