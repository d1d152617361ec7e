/*
 * Hosts two ViewPager tabs, one for followed driving schools and one for followed coaches, and
 * lets the user clear all follows from a header button. Clearing asks for confirmation in a
 * SweetAlertDialog, then sends a clear request with the user id stored in shared preferences. On
 * reply code 9002 it calls whichever of the two listeners have been set through the setters. The
 * back button first calls clear() on each fragment class's static mRootView where one is set, and
 * then finishes.
 */
package com.brilarel.dingdang.activity.my;

import android.app.FragmentTransaction;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.MyFragmentAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.fragment.FragmentAttentionCoach;
import com.brilarel.dingdang.fragment.FragmentAttentionSchool;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class ActivityAttention extends BaseActivity implements View.OnClickListener{
    private HeadControlPanel headControlPanel;
    private PagerSlidingTabStrip tabs;
    private MyFragmentAdapter adapter;
    private ViewPager viewPager;
    private String TAG = "ActivityAttention-->";
    /**
     * Page order must match titles: index 0 is the school page and index 1 is the coach page.
     */
    private ArrayList<Fragment> lists = new ArrayList<>();
    private FragmentTransaction transaction;
    private RelativeLayout clear;
    private Matrix matrix =new Matrix();
    /**
     * Each slot holds a single callback; calling its setter again replaces the previous one, and
     * an empty slot is skipped when 9002 arrives.
     */
    private IFragmentDataListener iFragmentDataListener;
    private TFragmentDataListener tFragmentDataListener;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("我的关注");
        headControlPanel.setRightText("清空");
        // The header's right layout serves as the clear button. This is the only view given this
        // activity as its click listener, so onClick always means a clear request.
        clear = headControlPanel.getmHeadRightLayout();
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(this);
        tabs= (PagerSlidingTabStrip) findViewById(R.id.tabs);
        headControlPanel.setmHeadBackOnclik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRootView is static on each fragment class, so it keeps its contents beyond this
                // activity unless cleared here; the null checks skip a class whose mRootView is
                // unset.
                if(FragmentAttentionSchool.mRootView!=null){
                    FragmentAttentionSchool.mRootView.clear();
                }
                if(FragmentAttentionCoach.mRootView!=null){
                    FragmentAttentionCoach.mRootView.clear();
                }
                finish();
            }
        });

        lists.add(new FragmentAttentionSchool());
        lists.add(new FragmentAttentionCoach());
        // titles is declared further down, but as an instance field initializer it is already set
        // by the time onCreate runs.
        adapter = new MyFragmentAdapter(getSupportFragmentManager(),titles,lists);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }
    /**
     * Tab labels in page order: schools first, then coaches.
     */
    private String[] titles = new String[] {"驾校","教练"};
    @Override
    public void onClick(View v) {
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("清空关注")
                .setContentText("确实要清空所有关注吗？")
                .setCancelText("取消")
                .setConfirmText("确认")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Reads the stored user id under the key "id"; if nothing is stored, the
                        // given default is sent instead.
                        String userId = BaseApplication.SharePref.getPref("id","");
                        DingDangServer.getInstance().clearAttention(userId,TAG,handler);
                    }
                })
                .show();
    }
    /**
     * Only code 9002 is handled; any other reply code is ignored and leaves the pages unchanged.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 9002:
                    if(iFragmentDataListener!=null) {
                        iFragmentDataListener.onclicked();
                    }
                    if(tFragmentDataListener!=null) {
                        tFragmentDataListener.onclicked();
                    }
                    break;
            }
        }
    };
    /**
     * The two interfaces each have one identical method but use separate slots, so two callbacks
     * can be registered at once without replacing each other.
     */
    public void setIFragmentDataListener(IFragmentDataListener iFragmentDataListener){
        this.iFragmentDataListener = iFragmentDataListener;
    }
    public void setTFragmentDataListener(TFragmentDataListener tFragmentDataListener){
        this.tFragmentDataListener = tFragmentDataListener;
    }
    public interface IFragmentDataListener{
        void onclicked();
    }
    public interface TFragmentDataListener{
        void onclicked();
    }
}
