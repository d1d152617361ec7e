/*
 * Lists driving-skill videos by title and length in a ListView under a header titled for videos.
 * The six entries are hard-coded in initDate and shown through LineLearnAdapter, which is built on
 * the same mArrayList that initDate fills.
 */
package com.brilarel.dingdang.answer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.LineLearnAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.LineLearn;
import com.brilarel.dingdang.ui.HeadControlPanel;

import java.util.ArrayList;

public class LineLearnActivity extends BaseActivity{

    private ListView mlistView;
    private LineLearnAdapter adapter;
    private HeadControlPanel headControlPanel;
    /**
     * Created during field setup so the adapter receives a non-null list in initView.
     */
    private ArrayList<LineLearn>mArrayList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_learn;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        headControlPanel= (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("视频");
        initView();
        initDate();


    }
    private void initView(){
        mlistView=(ListView)findViewById(R.id.listView);
        adapter=new LineLearnAdapter(mArrayList,this.getContext());
        mlistView.setAdapter(adapter);
    }
    private void initDate(){
        // Each entry pairs a maneuver name with a length written as minutes:seconds.
        mArrayList.add(new LineLearn("倒车入库","20:20"));
        mArrayList.add(new LineLearn("侧方停车","15:17"));
        mArrayList.add(new LineLearn("直角拐弯","06:30"));
        mArrayList.add(new LineLearn("坡起","10:22"));
        mArrayList.add(new LineLearn("蛇形弯道","18:58"));
        mArrayList.add(new LineLearn("连续过弯","13:03"));
    }
}
