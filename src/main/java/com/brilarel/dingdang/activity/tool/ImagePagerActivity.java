package com.brilarel.dingdang.activity.tool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看一组网络图片，从 "image_index" 指定的那张开始，点击图片关闭
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager mPager;
    private TextView indicator;
    private ArrayList<String> urls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // Callers put the list through the Serializable overload; it reads back as the same list.
        urls = getIntent().getStringArrayListExtra("image_urls");
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        showIndicator(mPager.getCurrentItem());
    }

    // 显示“当前张数/总张数”，没有图片时给出提示
    private void showIndicator(int position) {
        if (urls.size() == 0) {
            indicator.setText("暂无图片");
        } else {
            indicator.setText((position + 1) + "/" + urls.size());
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderHelper.getInstance().loadImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
