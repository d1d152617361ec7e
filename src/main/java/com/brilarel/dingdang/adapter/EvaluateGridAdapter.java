/*
 * Feeds a grid of review photo thumbnails. Each cell is a URL string from the list, handed to
 * ImageLoaderHelper to load into the cell. No ViewHolder is used, because the cell view is itself
 * the target image view.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 描述: 评价里的晒图宫格，每格一张缩略图
 */
public class EvaluateGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> thumbUrls;

    public EvaluateGridAdapter(Context context, ArrayList<String> thumbUrls) {
        this.context = context;
        this.thumbUrls = thumbUrls;
    }

    @Override
    public int getCount() {
        return thumbUrls == null ? 0 : thumbUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 格子的布局本身就是一个ImageView
        if (convertView == null) {
            // Only new cells are inflated. A recycled cell is already that ImageView and just gets
            // a new URL, which the cast on the next line depends on.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_grid, parent, false);
        }
        ImageLoaderHelper.getInstance().loadImage(thumbUrls.get(position), (ImageView) convertView);
        return convertView;
    }
}
