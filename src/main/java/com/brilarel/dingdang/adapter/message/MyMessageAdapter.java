/*
 * Lists message categories on the my-messages page. Each row shows a MyMessageBean's name and its
 * count followed by "条". Rows recycle through a ViewHolder stored as the view tag, so the two
 * TextViews are looked up only once per inflated row, and a null list gives zero rows.
 */
package com.brilarel.dingdang.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.message.MyMessageBean;

import java.util.List;

/**
 * 描述: 消息分类Adapter（我的消息），每行一个分类：名称和消息条数
 */
public class MyMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyMessageBean> list;

    public MyMessageAdapter(Context mContext, List<MyMessageBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the MyMessageBean, so callers can read the category at a given position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the category list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_message, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_message_name);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_message_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessageBean myMessageBean = list.get(position);
        holder.tv_name.setText(myMessageBean.getName());
        // The count is concatenated as is: a count of 3 shows "3条".
        holder.tv_count.setText(myMessageBean.getCount() + "条");
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;//分类名称
        TextView tv_count;//消息数量
    }
}
