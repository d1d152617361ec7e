/*
 * Shows a shuttle route's stops in a list. getCount sizes the list from the stop list it was
 * given, and getView fills each row's two text views from the stop at that position, numbering the
 * rows by position. Rows are recycled through a ViewHolder stored as the view tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.BanCheXianLu;

import java.util.ArrayList;

/**
 * 描述: 班车路线的站点列表，每行一个站点名和到站时间
 */
public class BanCheXianLuAdapter extends BaseAdapter {
    /**
     * Kept by reference and not copied; a null list yields zero rows.
     */
    private ArrayList<BanCheXianLu> busLinesList;
    private LayoutInflater inflater;

    public BanCheXianLuAdapter(ArrayList<BanCheXianLu> busLinesList, Context context) {
        this.busLinesList = busLinesList;
        // The inflater is built once here and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return busLinesList == null ? 0 : busLinesList.size();
    }

    @Override
    public Object getItem(int position) {
        return busLinesList.get(position);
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
            convertView = inflater.inflate(R.layout.item_banche_xianlu, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_way_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_way_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is the first stop, so the name prefix is position + 1: the third row reads
        // "3. " before the stop name.
        BanCheXianLu banCheXianLu = busLinesList.get(position);
        // 站点按顺序编号，从1开始
        holder.name.setText((position + 1) + ". " + banCheXianLu.getWayName());
        holder.time.setText(banCheXianLu.getWayTime());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;//站点名
        private TextView time;//到站时间
    }
}
