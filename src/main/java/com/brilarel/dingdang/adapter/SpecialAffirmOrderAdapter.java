/*
 * Lists the special-training items on the order confirmation page. Each row shows a SpecialBean's
 * name, its subject-two price after a yuan sign, and its lesson count after an "x". The inflater
 * is built once from the constructor's context, and rows recycle through a ViewHolder kept in the
 * view tag.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.SpecialBean;

import java.util.ArrayList;

/**
 * 专项训练确认订单：选中的训练项目，每行是名字、单价和课时数
 */
public class SpecialAffirmOrderAdapter extends BaseAdapter {

    private ArrayList<SpecialBean> mArrayList;
    private LayoutInflater inflater;

    public SpecialAffirmOrderAdapter(ArrayList<SpecialBean> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called without a check.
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
            convertView = inflater.inflate(R.layout.item_special_affirm_order, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cash = (TextView) convertView.findViewById(R.id.tv_cash);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpecialBean specialBean = mArrayList.get(position);
        holder.name.setText(specialBean.getName());
        // The price is shown as given and is not multiplied by the count: a price of 120 with 2
        // lessons shows "￥120" and "x2".
        holder.cash.setText("￥" + specialBean.getSubjectTwoPrice());
        holder.number.setText("x" + specialBean.getNumber());
        return convertView;
    }

    private class ViewHolder {
        // 名字、单价、课时数
        private TextView name;
        private TextView cash;
        private TextView number;
    }
}
