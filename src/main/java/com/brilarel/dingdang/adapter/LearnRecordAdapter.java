/*
 * Backs a list of learning-course records, one row per RecordBean, showing its subject name, its
 * content and the lessons left, styled by the record's course status and subject code. Rows
 * recycle views through a ViewHolder stored in the row's tag. The status string picks one of three
 * looks: status "0" shows a muted row with both action panels hidden, status "1" shows the learn
 * panel and status "2" shows the evaluate panel. getDicIds() values 10 to 13 choose the icon pair
 * for subjects one to four. In status "1" that value also chooses which screen the action button
 * opens.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.learnrecord.SelectCoachActivity;
import com.brilarel.dingdang.activity.order.EvaluateActivity;
import com.brilarel.dingdang.answer.activity.SpecialExerciseListActivity;
import com.brilarel.dingdang.bean.RecordBean;

import java.util.List;

/**
 * getCount() and getView() read straight from the list passed in, so it must not be null and must
 * contain no null entries.
 */
public class LearnRecordAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list reference, so changes made by the caller show up
     * after notifyDataSetChanged().
     */
    private List<RecordBean> recordBeans;
    private Context mContext;

    public LearnRecordAdapter(Context mContext, List<RecordBean> list) {
        this.mContext = mContext;
        this.recordBeans = list;
    }

    @Override
    public int getCount() {
        return recordBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is empty; otherwise position must be a valid index or
        // List.get throws.
        return recordBeans.size() <= 0 ? null : recordBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, look up each child once and cache them
        // in a holder on the tag. A recycled row reuses the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the layout's root layout params are not applied
            // against a parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_learncar_record, null, false);
            holder.view_vertical_line = convertView.findViewById(R.id.view_vertical_line);
            holder.line = convertView.findViewById(R.id.line);
            holder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
            holder.iv_biaoshi = (ImageView) convertView.findViewById(R.id.iv_biaoshi);
            holder.txt_license = (TextView) convertView.findViewById(R.id.txt_license);
            holder.txt_license_message = (TextView) convertView.findViewById(R.id.txt_license_message);

            holder.btn_goto_select = (Button) convertView.findViewById(R.id.btn_goto_select);
            holder.btn_goto_evaluate = (Button) convertView.findViewById(R.id.btn_goto_evaluate);

            holder.layout_learn = (RelativeLayout) convertView.findViewById(R.id.layout_learn);
            holder.layout_evaluate = (RelativeLayout) convertView.findViewById(R.id.layout_evaluate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final because the evaluate click listener reads the teacher id from it when
        // clicked.
        final RecordBean recordBean = recordBeans.get(position);
        holder.txt_license.setText(recordBean.getSubjectName());
        // For content "A" and a count of 5, the message reads "A", a line break, then "还可学习5课时"
        // (can still study 5 lessons).
        holder.txt_license_message.setText(recordBean.getContent() + "\n还可学习" + recordBean.getMySubjectCount() + "课时");
        // TextUtils.equals treats a null status like any other unmatched value, so none of the
        // three branches runs for it.
        String flag = recordBean.getCourseStatus();
        // Status "0": both action panels are hidden, the lines are white and the title is grey.
        // The icons use the white set for the subject.
        if (TextUtils.equals("0", flag)) {
            holder.view_vertical_line.setBackgroundColor(Color.WHITE);
            holder.layout_learn.setVisibility(View.GONE);
            holder.layout_evaluate.setVisibility(View.GONE);

            holder.line.setBackgroundColor(Color.WHITE);
            holder.txt_license.setTextColor(0xff999999);
            // The subject code maps 10, 11, 12 and 13 to icon pairs 1 to 4; any other code leaves
            // the icons as they were.
            if (recordBean.getDicIds() == 10) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke1_white);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu1_white);
            } else if (recordBean.getDicIds() == 11) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke2_white);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu2_white);
            } else if (recordBean.getDicIds() == 12) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke3_white);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu3_white);
            } else if (recordBean.getDicIds() == 13) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke4_white);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu4_white);
            }
        } else if (TextUtils.equals("1", flag)) {
            // Status "1": the lines and title take the 0xff2bb8aa color, the learn panel shows and
            // the evaluate panel is hidden.
            holder.line.setBackgroundColor(0xff2bb8aa);
            holder.view_vertical_line.setBackgroundColor(0xff2bb8aa);
            holder.txt_license.setTextColor(0xff2bb8aa);
            holder.layout_evaluate.setVisibility(View.GONE);
            holder.layout_learn.setVisibility(View.VISIBLE);
            if (recordBean.getDicIds() == 10) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke1_orange);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu1_green);
                // The button text and listener are set on every bind, so a recycled button opens
                // the screen for the current row's subject, not the previous one.
                holder.btn_goto_select.setText("去学习");
                holder.btn_goto_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent is built with the application context, but it is started from
                        // mContext.
                        Intent intent = new Intent(mContext.getApplicationContext(), SpecialExerciseListActivity.class);
                        intent.putExtra("subject", "1");
                        mContext.startActivity(intent);
                    }
                });
            } else if (recordBean.getDicIds() == 11) {//科二
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke2_orange);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu2_green);
                holder.btn_goto_select.setText("选教练");
                holder.btn_goto_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SelectCoachActivity.class);
                        intent.putExtra("licenseName", "2");
                        intent.putExtra("subjectsId", "11");
                        mContext.startActivity(intent);
                    }
                });
            } else if (recordBean.getDicIds() == 12) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke3_orange);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu3_green);
                holder.btn_goto_select.setText("选教练");
                holder.btn_goto_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SelectCoachActivity.class);
                        intent.putExtra("licenseName", "3");
                        intent.putExtra("subjectsId", "12");
                        mContext.startActivity(intent);
                    }
                });
            } else if (recordBean.getDicIds() == 13) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke4_oragen);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu4_green);
                // Subject four uses the same button text as subject one and opens
                // SpecialExerciseListActivity with "subject" "4".
                holder.btn_goto_select.setText("去学习");
                holder.btn_goto_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext.getApplicationContext(), SpecialExerciseListActivity.class);
                        intent.putExtra("subject", "4");
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (TextUtils.equals("2", flag)) {
            // Status "2": only the evaluate panel is shown, with the same 0xff2bb8aa styling as
            // status "1".
            holder.layout_learn.setVisibility(View.GONE);
            holder.layout_evaluate.setVisibility(View.VISIBLE);

            holder.line.setBackgroundColor(0xff2bb8aa);
            holder.view_vertical_line.setBackgroundColor(0xff2bb8aa);
            holder.txt_license.setTextColor(0xff2bb8aa);
            if (recordBean.getDicIds() == 10) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke1_orange);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu1_green);
            }
            // This starts a second if chain, but the code values are mutually exclusive, so each
            // code still gets exactly one icon pair.
            if (recordBean.getDicIds() == 11) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke2_orange);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu2_green);
            } else if (recordBean.getDicIds() == 12) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke3_orange);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu3_green);
            } else if (recordBean.getDicIds() == 13) {
                holder.left_icon.setBackgroundResource(R.mipmap.img_ke4_oragen);
                holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu4_green);
            }
            holder.btn_goto_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    // The record's teacher id is sent under the key "coachid"; the evaluate
                    // listener is replaced on every bind along with it.
                    intent.putExtra("coachid", recordBean.getTeacherId());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        View view_vertical_line;
        View line;
        ImageView left_icon;
        ImageView iv_biaoshi;
        TextView txt_license;
        TextView txt_license_message;
        Button btn_goto_select;

        Button btn_goto_evaluate;
        RelativeLayout layout_learn;
        RelativeLayout layout_evaluate;
    }
}
