/*
 * Lists route-learning lessons. Each row binds a LineLearn's title and time text to two TextViews
 * from item_line_learn. The inflater is built once in the constructor, and recycled rows reach
 * their views through a ViewHolder stored as the view tag.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.LineLearn;

import java.util.ArrayList;

/**
 * 线路学习Adapter: one row per lesson, its title and its duration.
 */
public class LineLearnAdapter extends BaseAdapter {

    /**
     * Set in the constructor, so the null initializer is overwritten before any getView call.
     */
    private LayoutInflater inflater = null;
    private ArrayList<LineLearn> mArrayList;

    /**
     * The list is kept by reference, so rows the caller adds later show on the next layout pass.
     */
    public LineLearnAdapter(ArrayList<LineLearn> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null check here, so the constructor must be given a non-null list; an empty
        // list shows no rows.
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_line_learn, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // Every recycled row comes from this adapter's single layout, so its tag is always a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        LineLearn lineLearn = mArrayList.get(position);
        holder.title.setText(lineLearn.getTitle());
        holder.time.setText(lineLearn.getTime());
        return convertView;
    }

    private class ViewHolder {
        // 名字、时长
        private TextView title;
        private TextView time;
    }
}
