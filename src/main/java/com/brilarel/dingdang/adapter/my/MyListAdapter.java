/*
 * Builds the menu on the "my" page. Each row shows a MylistBean's icon resource and text, with a
 * spacer above it when the bean asks for one. Rows are recycled through a ViewHolder held in the
 * view tag, so the spacer, icon and text views are found only once per inflated row.
 */
package com.brilarel.dingdang.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.my.MylistBean;

import java.util.ArrayList;

//"我的"页面菜单列表的适配器
public class MyListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null, because getCount calls size() without a check.
     */
    private ArrayList<MylistBean> mListBeans;

    public MyListAdapter(Context context, ArrayList<MylistBean> listBeans) {
        this.mContext = context;
        this.mListBeans = listBeans;
    }

    @Override
    public int getCount() {
        return mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_list, parent, false);
            viewHolder.view_space = convertView.findViewById(R.id.view_space);
            viewHolder.img_my_item = (ImageView) convertView.findViewById(R.id.img_my_item);
            viewHolder.txt_my_item = (TextView) convertView.findViewById(R.id.txt_my_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both visibility states are set every time, because a recycled row may still carry the
        // spacer state of the bean it showed before.
        MylistBean bean = mListBeans.get(position);
        // A gap above the row starts a new group of entries.
        viewHolder.view_space.setVisibility(bean.isShowSpace() ? View.VISIBLE : View.GONE);
        // getIconId must return a drawable resource id, because the ImageView loads it directly.
        viewHolder.img_my_item.setImageResource(bean.getIconId());
        viewHolder.txt_my_item.setText(bean.getText());
        return convertView;
    }

    class ViewHolder {
        private View view_space;
        private ImageView img_my_item;
        private TextView txt_my_item;
    }
}
