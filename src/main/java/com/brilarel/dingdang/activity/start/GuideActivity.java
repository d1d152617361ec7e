/*
 * Shows the three guide images as swipeable pages, using a GuideViewPagerAdapter built with the
 * FragmentManager that BaseActivity passes to onCreate, and links a CircleIndicator to the pager
 * so its dots follow the current page.
 */
package com.brilarel.dingdang.activity.start;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.GuideViewPagerAdapter;
import com.brilarel.dingdang.base.BaseActivity;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {
    private CircleIndicator indicator;
    private ViewPager mPage;
    ArrayList list;
    /**
     * Page order; the adapter marks the last image as the final page.
     */
    private int[] imgIds = {R.drawable.img_guide_1, R.drawable.img_guide_2,
            R.drawable.img_guide_3};

    @Override
    public void onCreate(FragmentManager fg, Bundle b) {
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        mPage = (ViewPager) findViewById(R.id.viewPager);
        list = new ArrayList();
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(fg, imgIds);
        mPage.setAdapter(adapter);
        // Called after setAdapter, so the indicator can read the page count from the adapter.
        indicator.setViewPager(mPage);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
