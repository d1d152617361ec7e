/*
 * List adapter for bus routes: each row shows a 1-based number and the route name of one
 * JiaXiaoBanChe. Row views are reused through a ViewHolder kept in the tag, and setData swaps in a
 * new list and redraws.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.JiaXiaoBanChe;

import java.util.ArrayList;

public class JiaXiaoBanCheAdapter extends BaseAdapter {
    private ArrayList<JiaXiaoBanChe> agentBusList;
    private Context context;
    private LayoutInflater inflater = null;

    public JiaXiaoBanCheAdapter(ArrayList<JiaXiaoBanChe> agentBusList, Context context) {
        this.agentBusList = agentBusList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, not a copy; it must not be null, because getCount calls size on
     * it.
     */
    public void setData(ArrayList<JiaXiaoBanChe> agentBusList){
        this.agentBusList = agentBusList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return agentBusList.size();
    }

    @Override
    public Object getItem(int position) {
        return agentBusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with no parent and attach set to false; the adapter's caller adds the row
            // to the list.
            convertView = inflater.inflate(R.layout.item_jiaxiaoxiangqing_banche,null,false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_jiaxiaobanche);
            holder.number = (TextView) convertView.findViewById(R.id.tv_jiaxiaobanche_number);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.name.setText(agentBusList.get(position).getRouteName());
        // Numbering is 1-based, so position 0 shows "1.".
        holder.number.setText((position+1) + ".");
        return convertView;
    }

    private class ViewHolder{
        private TextView name;

        private TextView number;
    }
}
