/*
 * A FrameLayout holding a ViewPager of images with a half-transparent description bar over its
 * bottom edge. setImageResources copies the descriptions and urls, rebuilds the pages and shows
 * the first one; the listener given there loads each image into its ImageView and receives clicks.
 * startImageCycle schedules mCycle, which moves to the next page and re-posts itself every
 * CYCLE_DELAY milliseconds on the Handler created with the view.
 */
package com.brilarel.dingdang.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Banner carousel: one page per image url with its description below, turning to the next page
 * every few seconds once startImageCycle has been called.
 */
public class ImageCycleView extends FrameLayout {

	/**
	 * Milliseconds between page turns, so 4 seconds.
	 */
	private static final int CYCLE_DELAY = 4000;

	private ViewPager mViewPager;
	private TextView mDescText;
	private ArrayList<String> mDescs = new ArrayList<String>();
	private ArrayList<String> mUrls = new ArrayList<String>();
	private ImageCycleViewListener mListener;
	private Handler mHandler = new Handler();

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(int position, View imageView);
	}

	private Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			// With zero or one page nothing moves, but the runnable still re-posts itself below.
			if (mUrls.size() > 1) {
				// The modulo wraps the last page to the first: with 3 urls, item 2 goes to (2+1)%3
				// = 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
			}
			// Re-posting keeps the cycle running until removeCallbacks is called, which happens
			// only in startImageCycle before it schedules again.
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	private PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView itself, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the captured page index; mListener must have been set by
					// setImageResources before any page exists.
					mListener.onImageClick(position, v);
				}
			});
			container.addView(imageView);
			// Images load each time a page is created, so a page destroyed and rebuilt asks the
			// listener again.
			mListener.displayImage(mUrls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so replaced
			// urls show at once.
			return POSITION_NONE;
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// mDescs must have at least as many entries as mUrls, otherwise selecting a later
				// page throws.
				mDescText.setText(mDescs.get(position));
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDescText = new TextView(context);
		mDescText.setTextColor(Color.WHITE);
		// Alpha 0x66 is about 40% opaque black behind white text.
		mDescText.setBackgroundColor(0x66000000);
		mDescText.setPadding(16, 8, 16, 8);
		// Added after the pager, so it draws on top of the images, anchored to the bottom.
		addView(mDescText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * Replaces the pages. The lists are copied, so the caller may reuse them.
	 */
	public void setImageResources(ArrayList<String> imageDescList, ArrayList<String> urlList,
			ImageCycleViewListener imageCycleViewListener) {
		mDescs = new ArrayList<String>(imageDescList);
		mUrls = new ArrayList<String>(urlList);
		mListener = imageCycleViewListener;
		mAdapter.notifyDataSetChanged();
		// false jumps back to the first page without animating.
		mViewPager.setCurrentItem(0, false);
		mDescText.setText(mDescs.isEmpty() ? "" : mDescs.get(0));
		// The bar is hidden when there are no descriptions, so an empty bar never covers the
		// image.
		mDescText.setVisibility(mDescs.isEmpty() ? GONE : VISIBLE);
	}

	public void startImageCycle() {
		// Removing first keeps a single pending cycle even when this is called repeatedly.
		mHandler.removeCallbacks(mCycle);
		mHandler.postDelayed(mCycle, CYCLE_DELAY);
	}
}
