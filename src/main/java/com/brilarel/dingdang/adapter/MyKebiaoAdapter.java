/*
 * Builds a weekly timetable grid in which each row is one time slot and up to seven check boxes
 * show that slot on each day. A reservation status code fills each cell's label and background.
 * The mode set through setChecked() enables the boxes for "cancel" and disables them otherwise.
 * Toggling a box moves that cell's status between "0" and "4", directly in the shared bean lists.
 * It then gathers every status-"4" bean across all days and passes them to the registered
 * OnDataChangeListener.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.KeBiaoBean;

import java.util.ArrayList;
import java.util.List;

public class MyKebiaoAdapter extends BaseAdapter {

    /**
     * One list per day, indexed the same as the check boxes, so there can be at most 7. Every list
     * must have at least as many slots as the first, which sets the row count.
     */
    private List<KeBiaoBean>[] mCourses;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * "cancel" enables the day check boxes; "finish" and any other value disable them.
     */
    private String type = "";

    private List<Long> num = new ArrayList<>();


    /**
     * Reused across changes: it is cleared and refilled on every toggle, and the same instance is
     * handed to the listener each time.
     */
    private List<KeBiaoBean> keChengInfos = new ArrayList<>();

    public MyKebiaoAdapter(Context mContext, List<KeBiaoBean>[] mCourses) {
        layoutInflater = LayoutInflater.from(mContext);
        this.mCourses = mCourses;
        this.mContext = mContext;
    }

    public interface OnDataChangeListener {
        void OnDataChange(List<KeBiaoBean> keChengInfos);
    }

    private OnDataChangeListener mOnDataChangeListener;

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    /**
     * Stores the mode and redraws every visible row so the enabled state of the boxes follows it.
     */
    public void setChecked(String flag) {
        this.type = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCourses[0].size();
    }

    @Override
    public Object getItem(int position) {
        return mCourses[0].get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each bind gets new
        // check boxes with new listeners.
        ViewHolder holder = new ViewHolder();
        View view = layoutInflater.inflate(R.layout.item_kebiao_layout, null, false);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        holder.tvName1 = (CheckBox) view.findViewById(R.id.tv_name1);
        holder.tvName2 = (CheckBox) view.findViewById(R.id.tv_name2);
        holder.tvName3 = (CheckBox) view.findViewById(R.id.tv_name3);
        holder.tvName4 = (CheckBox) view.findViewById(R.id.tv_name4);
        holder.tvName5 = (CheckBox) view.findViewById(R.id.tv_name5);
        holder.tvName6 = (CheckBox) view.findViewById(R.id.tv_name6);
        holder.tvName7 = (CheckBox) view.findViewById(R.id.tv_name7);
        holder.view_line = view.findViewById(R.id.view_line);

        final CheckBox[] checks = {holder.tvName1, holder.tvName2, holder.tvName3, holder.tvName4, holder.tvName5, holder.tvName6, holder.tvName7};
        if (TextUtils.equals(this.type, "cancel")) {
            for (int i = 0; i < mCourses.length; i++) {  //每一天
                checks[i].setEnabled(true);
            }
        } else if (TextUtils.equals(this.type, "finish")) {
            for (int i = 0; i < mCourses.length; i++) {  //每一天
                checks[i].setEnabled(false);
            }
        } else {
            for (int i = 0; i < mCourses.length; i++) {  //每一天
                checks[i].setEnabled(false);
            }
        }
        // The slot name must contain "-": "08:00-09:00" shows as "08:00", "-", "09:00" on three
        // lines.
        String[] sourceStrArray = mCourses[0].get(position).getName().split("-");
        holder.tvTime.setText(sourceStrArray[0] + "\n-\n" + sourceStrArray[1]);

        //根据预约状态显示文案和背景
        for (int i = 0; i < mCourses.length; i++) {  //每一天
            // Status "3" gives a plain white cell with no label. Codes 0, 1, 2 and 4 give the
            // not-studied, studied, cancelled and selected labels and colors.
            if (TextUtils.equals("3", mCourses[i].get(position).getResvStatus())
                    || mCourses[i] == null) { //当课程没有时
                checks[i].setBackgroundColor(Color.WHITE);

            } else if (TextUtils.equals("0", mCourses[i].get(position).getResvStatus())) {
                checks[i].setText("未学");
                checks[i].setBackgroundColor(0xfffebebf);

            } else if (TextUtils.equals("1", mCourses[i].get(position).getResvStatus())) {
                checks[i].setText("已学");
                checks[i].setBackgroundColor(0xffadd8e6);

            } else if (TextUtils.equals("2", mCourses[i].get(position).getResvStatus())) {
                checks[i].setText("已取消");
                checks[i].setBackgroundColor(0xffcccccc);

            } else if (TextUtils.equals("4", mCourses[i].get(position).getResvStatus())) {//当已经选中课程时
                checks[i].setText("已选");
                checks[i].setBackgroundColor(0xff2bb8aa);

            }
        }

        // Listeners are attached after labels and colors are set, so the initial drawing does not
        // trigger them.
        for (int i = 0; i < mCourses.length; i++) {
            final int finalI = i;
            checks[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    keChengInfos.clear();

                    // Only not-studied ("0") and selected ("4") cells can toggle. The current
                    // label decides the direction: "已选" goes back to "0", anything else becomes
                    // "4".
                    if (TextUtils.equals("0", mCourses[finalI].get(position).getResvStatus())
                            || TextUtils.equals("4", mCourses[finalI].get(position).getResvStatus())) {
                        if (TextUtils.equals("已选", checks[finalI].getText().toString())) {
                            checks[finalI].setText("未学");
                            checks[finalI].setBackgroundColor(0xfffebebf);
                            mCourses[finalI].get(position).setResvStatus("0");

                        } else {
                            checks[finalI].setText("已选");
                            checks[finalI].setBackgroundColor(0xff2bb8aa);
                            mCourses[finalI].get(position).setResvStatus("4");

                        }
                    }

                    // Rescans every day and slot rather than tracking the single change, so the
                    // reported list always matches the beans' statuses.
                    for (int i = 0; i < mCourses.length; i++) {        //每一天
                        for (int j = 0; j < mCourses[i].size(); j++) { //当天每个时段的课程
                            if (TextUtils.equals(mCourses[i].get(j).getResvStatus(), "4")) {
                                keChengInfos.add(mCourses[i].get(j));
                            }
                        }
                    }
                    if (mOnDataChangeListener != null) {
                        mOnDataChangeListener.OnDataChange(keChengInfos);
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView tvTime;
        CheckBox tvName1, tvName2, tvName3, tvName4, tvName5, tvName6, tvName7;

        View view_line;
    }
}
