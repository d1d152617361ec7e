/*
 * Lists the messages in one category. Each row shows a MyMessageMsgBean's remark as the title, its
 * add time and its content in three TextViews from item_my_message_msg. The time text is shown
 * exactly as the getter returns it, with no formatting here. A ViewHolder kept in the view tag
 * lets recycled rows skip findViewById, and a null list gives zero rows.
 */
package com.brilarel.dingdang.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.message.MyMessageMsgBean;

import java.util.List;

/**
 * 描述: 一个分类下的消息列表Adapter，每行：标题（remark）、时间、一行内容
 */
public class MyMessageMsgAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so changes to it show once the caller notifies the adapter.
     */
    private List<MyMessageMsgBean> list;

    public MyMessageMsgAdapter(Context mContext, List<MyMessageMsgBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_message_msg, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
            convertView.setTag(holder);
        } else {
            // This adapter has one row type, so a recycled row's tag is the holder set when that
            // row was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessageMsgBean myMessageMsgBean = list.get(position);
        holder.tv_title.setText(myMessageMsgBean.getRemark());
        holder.tv_time.setText(myMessageMsgBean.getAddTime());
        // The layout keeps the content to one line; the whole text is on the detail page.
        holder.tv_content.setText(myMessageMsgBean.getContent());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;//标题
        TextView tv_time;//时间
        TextView tv_content;//内容
    }
}
