/*
 * Binds a list of booking records to list rows, each showing the subject name, the status, the
 * booked time range with the coach's name, subject icons and an evaluate button. getView inflates
 * the row layout only when no recycled view is given and keeps the row's child views in a
 * ViewHolder stored as its tag, so later binds only look up the record and rewrite the row. The
 * button's visibility depends first on the status name and then on the appraise flag. Tapping the
 * button opens EvaluateActivity with that row's coach id and appraise id.
 */
package com.brilarel.dingdang.alipay;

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
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.order.EvaluateActivity;
import com.brilarel.dingdang.bean.YuyueCoachBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class YuyueCoachAdapter extends BaseAdapter {
    private List<YuyueCoachBean> yuyueCoachBeans;
    private Context mContext;

    /**
     * Caches the row's child views so findViewById runs only when a new row is inflated.
     */
    class ViewHolder {
        View view_vertical_line;
        View line;
        ImageView left_icon;
        ImageView iv_biaoshi;
        TextView txt_license;
        TextView txt_license_message;
        TextView status;
        Button btn_goto_evaluate;
    }

    /**
     * The list must be non-null, since getCount and getView call it directly; the adapter keeps
     * the reference rather than a copy.
     */
    public YuyueCoachAdapter(Context mContext, List<YuyueCoachBean> yuyueCoachBeans) {
        this.mContext = mContext;
        this.yuyueCoachBeans = yuyueCoachBeans;
    }

    @Override
    public int getCount() {
        return yuyueCoachBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; for a non-empty list, an out-of-range position
        // throws from List.get.
        return yuyueCoachBeans.size() <= 0 ? null : yuyueCoachBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes if it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent and attachToRoot false, so the row comes back unattached and
            // the ListView adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yuyue_coach, null, false);
            holder.view_vertical_line = convertView.findViewById(R.id.view_vertical_line);
            holder.line = convertView.findViewById(R.id.line);
            holder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
            holder.iv_biaoshi = (ImageView) convertView.findViewById(R.id.iv_biaoshi);
            holder.txt_license = (TextView) convertView.findViewById(R.id.txt_license);
            holder.txt_license_message = (TextView) convertView.findViewById(R.id.txt_license_message);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.btn_goto_evaluate = (Button) convertView.findViewById(R.id.btn_goto_evaluate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is rewritten on each bind because a recycled row still holds the
        // previous record's values.
        final YuyueCoachBean yuyueCoachBean = yuyueCoachBeans.get(position);
        holder.txt_license.setText(yuyueCoachBean.getSubjectsName());
        holder.status.setText(yuyueCoachBean.getResvStatusName());
        // Date and time, so a booking from 09:00 to 11:00 on one day shows its time range.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String startTime = formatDate.format(yuyueCoachBean.getStartTime());
        String endTime = formatDate.format(yuyueCoachBean.getEndTime());
        String content = "您在" + startTime + "到" + endTime + "预约了" + yuyueCoachBean.getTeacherName() + "教练的课时。";
        holder.txt_license_message.setText(content);

        // Order matters: status 已取消 hides the button whatever the appraise flag is. Otherwise,
        // flag "1" hides it and replaces the status text with 已评价, flag "0" shows it, and any
        // other value, null included, hides it.
        if(TextUtils.equals(yuyueCoachBean.getResvStatusName(), "已取消")) {
            holder.btn_goto_evaluate.setVisibility(View.GONE);
        } else if(TextUtils.equals(yuyueCoachBean.getAppraiseStatus(),"1")) {
            holder.btn_goto_evaluate.setVisibility(View.GONE);
            holder.status.setText("已评价");
        } else if(TextUtils.equals(yuyueCoachBean.getAppraiseStatus(),"0")) {
            holder.btn_goto_evaluate.setVisibility(View.VISIBLE);
        } else {
            holder.btn_goto_evaluate.setVisibility(View.GONE);
        }


        // The line, the vertical bar and the subject text always get the same fixed color.
        holder.line.setBackgroundColor(Color.parseColor("#2bb8aa"));
        holder.view_vertical_line.setBackgroundColor(Color.parseColor("#2bb8aa"));
        holder.txt_license.setTextColor(Color.parseColor("#2bb8aa"));
        // Subject ids 10 to 13 each pick a matching left icon and badge. For example, id 12 fails
        // the first check and the 11 test, then sets the third pair.
        if (yuyueCoachBean.getSubjectsId() == 10) {
            holder.left_icon.setBackgroundResource(R.mipmap.img_ke1_orange);
            holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu1_green);
        }
        if (yuyueCoachBean.getSubjectsId() == 11) {
            holder.left_icon.setBackgroundResource(R.mipmap.img_ke2_orange);
            holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu2_green);
        } else if (yuyueCoachBean.getSubjectsId() == 12) {
            holder.left_icon.setBackgroundResource(R.mipmap.img_ke3_orange);
            holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu3_green);
        } else if (yuyueCoachBean.getSubjectsId() == 13) {
            holder.left_icon.setBackgroundResource(R.mipmap.img_ke4_oragen);
            holder.iv_biaoshi.setBackgroundResource(R.mipmap.img_kemu4_green);
        }

        // A new listener is set on every bind so the click captures this row's final record, not
        // one from an earlier use of the view.
        holder.btn_goto_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,EvaluateActivity.class);
                // The ids are turned into strings by concatenation with an empty string, so
                // EvaluateActivity receives String extras under "coachid" and "appraiseId".
                intent.putExtra("coachid", "" + yuyueCoachBean.getTeacherId());
                intent.putExtra("appraiseId", "" + yuyueCoachBean.getAppraiseId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
