/*
 * Supplies one ImageFragment per drawable id, in array order, and tells each fragment whether it
 * is the last page.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brilarel.dingdang.fragment.ImageFragment;

/**
 * Describe:引导页ViewPager
 */
public class GuideViewPagerAdapter extends FragmentPagerAdapter {
    private int[] mImgs;
    private Context mContext;

    public GuideViewPagerAdapter(FragmentManager fm, int[] imgIds) {
        super(fm);
        this.mImgs = imgIds;
    }


    @Override
    public Fragment getItem(int position) {
        // With three ids, position 2 gives 3 == 3, so only that fragment is flagged as last.
        return ImageFragment.newInstance(mImgs[position], position + 1 == mImgs.length);
    }

    @Override
    public int getCount() {
        return mImgs.length;
    }
}
