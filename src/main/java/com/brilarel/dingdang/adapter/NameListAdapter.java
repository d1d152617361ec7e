/*
 * Builds a weekly booking grid in which each row is one time slot and up to seven check boxes show
 * it on each day. A slot's time status marks the cell unavailable, full or open; open cells keep
 * their checked state in the bean's isChecked flag. Checking a box is refused once four slots are
 * already checked that day. After each change, the total checked across all days is written to
 * Constant.KESHI_SELECT_NUM. That total and the list of checked beans are then passed to the
 * registered listener.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.KeChengInfo;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NameListAdapter extends BaseAdapter {

    /**
     * One list per day, matching the check box order, so at most 7 lists. Each must hold at least
     * as many slots as the first, which gives the row count.
     */
    private List<KeChengInfo>[] mCourses;
    private LayoutInflater layoutInflater;

    private Context mContext;

    /**
     * Cleared and refilled on each toggle; the listener always receives this same instance.
     */
    private List<KeChengInfo> keChengInfos = new ArrayList<>();

    public NameListAdapter(Context mContext, List<KeChengInfo>[] mCourses) {
        layoutInflater = LayoutInflater.from(mContext);
        this.mCourses = mCourses;
        this.mContext = mContext;
    }

    public interface OnDataChangeListener {
        /**
         * num is the count of checked slots across all days and equals the size of mCourses.
         */
        void OnDataChange(int num, List<KeChengInfo> mCourses);
    }

    private OnDataChangeListener mOnDataChangeListener;

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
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
        ViewHolder holder = new ViewHolder();
        // Each call inflates a new row and ignores convertView, so the state of each box comes
        // entirely from the beans.
        View view = layoutInflater.inflate(R.layout.item_date_layout, null, false);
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

        // The slot name must contain "-"; "08:00-09:00" is shown as three lines.
        String[] sourceStrArray = mCourses[0].get(position).getName().split("-");
        holder.tvTime.setText(sourceStrArray[0] + "\n-\n" + sourceStrArray[1]);

        //根据每天可预约的课时数处理文案
        for (int i = 0; i < mCourses.length; i++) {  //每一天
            // Time status "1" means not bookable and "2" means full, and both disable the box.
            // Status "0" enables it and restores "我约" or "可约" from the bean's isChecked flag.
            if (TextUtils.equals("1", mCourses[i].get(position).getResvTimeStatus())
                    || mCourses[i] == null) { //当课程没有时
                checks[i].setText("不可约");
                checks[i].setBackgroundColor(0xffcccccc);
                checks[i].setEnabled(false);

            } else if (TextUtils.equals("2", mCourses[i].get(position).getResvTimeStatus())) { //当课程约满时
                checks[i].setText("约满");
                checks[i].setBackgroundColor(0xffadd8e6);
                checks[i].setEnabled(false);

            } else if (TextUtils.equals("0", mCourses[i].get(position).getResvTimeStatus())) {//当有课时时
                checks[i].setEnabled(true);
                checks[i].setBackgroundResource(R.drawable.bg_yueke);
                if (!mCourses[i].get(position).isChecked()) {
                    checks[i].setChecked(false);
                    checks[i].setText("可约");
                } else {
                    checks[i].setText("我约");
                    checks[i].setChecked(true);
                }
            }
        }

        // Listeners are attached only after setChecked has restored state above, so that restore
        // does not fire them.
        for (int i = 0; i < mCourses.length; i++) { //控制每天最多选择4节课
            final int finalI = i;
            checks[finalI].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    keChengInfos.clear();
                    // Counts the day's checked slots before this change is saved. With 3 already
                    // checked, snum is 3 and the new check is allowed, making 4; with 4 already
                    // checked it is refused.
                    int snum = 0;
                    // The global total is reset here and rebuilt in the full scan below, so it
                    // never builds up across calls.
                    Constant.KESHI_SELECT_NUM = 0;
                    for (int j = 0; j < mCourses[finalI].size(); j++) {
                        if (mCourses[finalI].get(j).isChecked()) {
                            snum = snum + 1;
                        }
                    }

                    if (isChecked) {
                        if (snum < 4) {
                            checks[finalI].setText("我约");
                            mCourses[finalI].get(position).setIsChecked(isChecked);
                        } else {

                            ToastUtil.show(mContext, "同一天只能选择4个课时");
                            // Unchecking here fires this listener again with isChecked false,
                            // which stores false on the bean and resets the label to "可约".
                            checks[finalI].setChecked(false);
                        }
                    } else {
                        mCourses[finalI].get(position).setIsChecked(isChecked);
                        checks[finalI].setText("可约");
                    }

                    // Recounts every day rather than adjusting by one, so the global total and the
                    // list always match the beans' flags.
                    for (int i = 0; i < mCourses.length; i++) {        //每一天
                        for (int j = 0; j < mCourses[i].size(); j++) { //当天每个时段的课程
                            if (mCourses[i].get(j).isChecked()) {
                                Constant.KESHI_SELECT_NUM = Constant.KESHI_SELECT_NUM + 1;
                                keChengInfos.add(mCourses[i].get(j));
                            }
                        }
                    }
                    if (mOnDataChangeListener != null) {
                        mOnDataChangeListener.OnDataChange(Constant.KESHI_SELECT_NUM, keChengInfos);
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
