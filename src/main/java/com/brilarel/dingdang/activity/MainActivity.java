package com.brilarel.dingdang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.start.GuideActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.mianfragment.HomeFragment;
import com.brilarel.dingdang.mianfragment.KeTangFragment;
import com.brilarel.dingdang.mianfragment.MyFragment;
import com.brilarel.dingdang.mianfragment.OrderFragment;
import com.brilarel.dingdang.ui.BottomControlPanel;

/**
 * The launcher and main screen: four tab fragments (首页, 课堂, 订单, 我的) above the bottom bar.
 * Until the guide pages have been left through their last page ("is_guide" false), it opens them
 * instead and closes itself. Activity results reach the tab fragments through FragmentActivity
 * (HomeFragment's city picker, request 1001).
 */
public class MainActivity extends FragmentActivity implements BottomControlPanel.BottomPanelCallback {

    /**
     * Tag (Constant.FRAGMENT_FLAG_*) of the tab in front; each tab fragment writes it in onResume.
     */
    public static String currFragTag;

    private static final String[] FRAGMENT_TAGS = {Constant.FRAGMENT_FLAG_HOME, Constant.FRAGMENT_FLAG_KETANG,
            Constant.FRAGMENT_FLAG_ORDER, Constant.FRAGMENT_FLAG_MY};

    private BottomControlPanel bottomPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseApplication.SharePref.getPref("is_guide", true)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        bottomPanel = (BottomControlPanel) findViewById(R.id.bottom_layout);
        bottomPanel.initBottomPanel();
        bottomPanel.setBottomCallback(this);
        bottomPanel.defaultBtnChecked();
        switchFragment(Constant.FRAGMENT_FLAG_HOME);
    }

    @Override
    public void onBottomPanelClick(int index) {
        switch (index) {
            case Constant.BTN_FLAG_HOME:
                switchFragment(Constant.FRAGMENT_FLAG_HOME);
                break;
            case Constant.BTN_FLAG_KETANG:
                switchFragment(Constant.FRAGMENT_FLAG_KETANG);
                break;
            case Constant.BTN_FLAG_ORDER:
                switchFragment(Constant.FRAGMENT_FLAG_ORDER);
                break;
            case Constant.BTN_FLAG_MY:
                switchFragment(Constant.FRAGMENT_FLAG_MY);
                break;
            default:
                break;
        }
    }

    /**
     * Brings the tab with this tag to the front. The other tabs are detached, not removed: their
     * instances stay in the FragmentManager and only their views go, and attaching again runs
     * onCreateView and onResume (which sets currFragTag and, on 我的, re-reads the login state).
     */
    private void switchFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every other tab is detached, not only currFragTag's: that one is written in onResume and
        // lags behind a switch whose transaction has not run yet.
        for (String other : FRAGMENT_TAGS) {
            Fragment fragment = fm.findFragmentByTag(other);
            if (fragment != null && !other.equals(tag) && !fragment.isDetached()) {
                ft.detach(fragment);
            }
        }
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            ft.add(R.id.fragment_content, newFragment(tag), tag);
        } else if (target.isDetached()) {
            ft.attach(target);
        }
        ft.commit();
    }

    private Fragment newFragment(String tag) {
        if (Constant.FRAGMENT_FLAG_KETANG.equals(tag)) {
            return new KeTangFragment();
        } else if (Constant.FRAGMENT_FLAG_ORDER.equals(tag)) {
            return new OrderFragment();
        } else if (Constant.FRAGMENT_FLAG_MY.equals(tag)) {
            return new MyFragment();
        }
        return new HomeFragment();
    }
}
