/*
 * Lists province, city or district choices. Each row shows one SelectCityBean's key name in a
 * TextView from item_select_city. A ViewHolder in the view tag saves lookups on recycled rows, and
 * a null list gives zero rows.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.SelectCityBean;

import java.util.ArrayList;

/**
 * 描述: 省/市/区选择列表，每行一个地区名
 */
public class SelectCityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SelectCityBean> cities;

    public SelectCityAdapter(Context context, ArrayList<SelectCityBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the SelectCityBean at that position. The ids below are positions, not region
        // keys.
        return cities.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the key name is shown; no other field of the bean is read here.
        holder.name.setText(cities.get(position).getKeyName());
        return convertView;
    }

    class ViewHolder {
        TextView name;//地区名
    }
}
