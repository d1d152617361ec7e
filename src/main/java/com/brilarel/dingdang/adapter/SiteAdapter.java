/*
 * Lists practice venues. Each row shows a SiteBean's name, address and distance, with the distance
 * turned from meters into a kilometer string with one decimal place. Rows recycle through a
 * ViewHolder kept in the view tag, and a null list gives zero rows.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.SiteBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 描述: 练车场地列表，每行场地名、地址和距离
 */
public class SiteAdapter extends BaseAdapter {

    private Context context;
    private List<SiteBean> sites;

    public SiteAdapter(Context context, List<SiteBean> sites) {
        this.context = context;
        this.sites = sites;
    }

    @Override
    public int getCount() {
        return sites == null ? 0 : sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_site, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_site_name);
            holder.address = (TextView) convertView.findViewById(R.id.tv_site_address);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_site_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SiteBean site = sites.get(position);
        holder.name.setText(site.getName());
        holder.address.setText(site.getAddress());
        // 距离以米为单位，显示为公里，例如 "1500" -> "1.5km"；没有距离时不显示
        String distance = site.getDistance();
        // TextUtils.isEmpty treats null and "" alike, so both hide the distance label.
        if (TextUtils.isEmpty(distance)) {
            holder.distance.setVisibility(View.GONE);
        } else {
            // Set to VISIBLE again because a recycled row may still be GONE from a site that had
            // no distance.
            holder.distance.setVisibility(View.VISIBLE);
            // The distance must be numeric text, because Double.parseDouble throws
            // NumberFormatException otherwise. "2346" gives 2.346, shown as "2.3km", and "300"
            // gives "0.3km" because the pattern keeps the leading zero.
            double km = Double.parseDouble(distance) / 1000;
            holder.distance.setText(new DecimalFormat("0.0").format(km) + "km");
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;//场地名
        TextView address;//地址
        TextView distance;//距离
    }
}
