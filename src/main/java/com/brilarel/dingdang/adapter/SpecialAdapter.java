/*
 * Lists small-class options, each row with a name, a price and a quantity changed by plus and
 * minus buttons. The buttons change the number stored in the shared SpecialBean list. They then
 * call notifyDataSetChanged, so every visible row rebinds from the new counts. After that they
 * tell the optional OnDataChangeListener which position changed, so outside code can recompute
 * from the same list. setData swaps in a whole new list and refreshes the rows.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.SpecialBean;

import java.util.ArrayList;

/**
 * 小班Adapter
 */
public class SpecialAdapter extends BaseAdapter {

    /**
     * Optional; each click checks it for null, so the buttons work without one.
     */
    private OnDataChangeListener mOnDataChangeListener;
    private LayoutInflater inflater = null;
    private ArrayList<SpecialBean> mArrayList;
    private Context context;

    public SpecialAdapter(ArrayList<SpecialBean> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnDataChangeListener(OnDataChangeListener mOnDataChangeListener) {
        this.mOnDataChangeListener = mOnDataChangeListener;
    }

    /**
     * Replaces the list reference and redraws, so getCount and getView read the new items at once.
     */
    public void setData(ArrayList<SpecialBean> mArrayList) {
        this.mArrayList = mArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // final so the click listeners created below can reach this row's buttons.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_special, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cash = (TextView) convertView.findViewById(R.id.tv_cash);
            holder.jian = (Button) convertView.findViewById(R.id.btn_jian);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.jia = (Button) convertView.findViewById(R.id.btn_jia);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        //设置TextView显示的内容，即我们存放在动态数组中的数据
        holder.name.setText(mArrayList.get(position).getName());
        // The "" prefix turns the price and count into strings; passing a bare int to setText
        // would be taken as a resource id.
        holder.cash.setText("" + mArrayList.get(position).getSubjectTwoPrice());
        holder.number.setText("" + mArrayList.get(position).getNumber());
        // A new listener is set on every bind because recycled rows change position, and each
        // listener captures the final position it was bound for.
        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is kept in the bean, not the view, so it survives recycling and the
                // rebind triggered next.
                mArrayList.get(position).setNumber(mArrayList.get(position).getNumber()+1);
                if (mArrayList.get(position).getNumber()>0){
                    holder.jian.setBackgroundResource(R.mipmap.icon_square_jian);//数量大于0时重新启用减号按钮
                    holder.jian.setClickable(true);
                }
                // The list redraws before the listener runs, so the listener sees the updated
                // count in the list.
                notifyDataSetChanged();
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });

        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zero the count is left as is and the button is disabled, so it never goes
                // below 0.
                if (mArrayList.get(position).getNumber() == 0) {
                    holder.jian.setBackgroundResource(R.mipmap.icon_square_jian1);
                    holder.jian.setClickable(false);
                } else {
                    mArrayList.get(position).setNumber(mArrayList.get(position).getNumber()-1);
                    // A step from 1 to 0 disables the minus button straight away, e.g. 1 becomes 0
                    // and the grey icon shows.
                    if (mArrayList.get(position).getNumber() == 0){
                        holder.jian.setBackgroundResource(R.mipmap.icon_square_jian1);
                        holder.jian.setClickable(false);
                    }
                }
                notifyDataSetChanged();
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.OnDataChange(position);
                }
            }
        });
        // The minus button follows this row's count, after setOnClickListener made it clickable.
        boolean canLessen = mArrayList.get(position).getNumber() > 0;
        holder.jian.setBackgroundResource(canLessen ? R.mipmap.icon_square_jian : R.mipmap.icon_square_jian1);
        holder.jian.setClickable(canLessen);
        return convertView;
    }

    /**
     * Caches one row's five views; its private fields are reachable here because it is nested in
     * the adapter.
     */
    private class ViewHolder {
        // 姓名、课钱、减号、数字、加号
        private TextView name;
        private TextView cash;
        private Button jian;
        private TextView number;
        private Button jia;
    }

    /**
     * Called after each plus or minus click with the changed row's position.
     */
    public interface OnDataChangeListener {
        void OnDataChange(int position);
    }
}
