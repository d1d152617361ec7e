/*
 * Shows coaches in the filtered coach list, one row per NearbyCoach, reusing the
 * item_home_nearby_jl row layout. getView inflates only when the ListView offers no recycled view
 * and keeps the looked-up child views in a ViewHolder tag. Each bind fills name, rating, licence,
 * subject, pass rate, school and distance, and loads the avatar through the shared ImageLoader.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.NearbyCoach;

import java.util.List;

/**
 * 描述: 筛选 教练Adapter
 */
public class SelectCoachAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, so the count and the rows follow the caller's list as it
     * changes.
     */
    private List<NearbyCoach> coaches;

    public SelectCoachAdapter(Context context, List<NearbyCoach> coaches) {
        this.context = context;
        this.coaches = coaches;
    }

    @Override
    public int getCount() {
        return coaches.size();
    }

    @Override
    public Object getItem(int position) {
        return coaches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row indexes only and shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated and their views found once; reused rows take the cached holder
        // from the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_home_nearby_jl,null);
            holder.tv_coach_name = (TextView) convertView.findViewById(R.id.tv_coach_name);
            holder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.tv_license_type = (TextView) convertView.findViewById(R.id.tv_license_type);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.passrate = (TextView) convertView.findViewById(R.id.passrate);
            holder.agent_name = (TextView) convertView.findViewById(R.id.agent_name);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.iv_headportrait = (ImageView) convertView.findViewById(R.id.iv_headportrait);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        NearbyCoach coach = coaches.get(position);
        String coach_name = coach.getTeacherName();//教练名字
        // Shared by the RatingBar and the text, e.g. 3.5f gives three and a half stars and "3.5分".
        float score_ratin = coach.getScore();
        String score = String.valueOf(score_ratin);//得分
        String tv_license_type = coach.getLicenseName();//驾照类型
        String tv_subject = coach.getSubjectsName();//第几科目
        String passrate = coach.getPassrate();//学员通过率
        // The pass rate comes as a fraction string: "0.8" gives 80.0, cast to 80, shown as
        // "学员通过率:80%"; an empty string shows 0%.
        if (passrate.equals("")){
            holder.passrate.setText("学员通过率:0%");
        }else {
            float pass = Float.valueOf(passrate)*100;
            int pass_ = (int)pass;
            holder.passrate.setText("学员通过率:"+pass_+"%");

        }

        String agent_name = coach.getAgentName();//所属驾校名字
        String distance = coach.getDistance();//距离

        // "".equals(distance) comes first because it tolerates null, and the null test guards the
        // split below; without a distance the view is hidden.
        if (!"".equals(distance) && distance != null){
            holder.distance.setVisibility(View.VISIBLE);
            // The dot is escaped as "[.]" because split takes a regex; only the whole-metre part
            // before it is parsed.
            int juli_ = Integer.parseInt(distance.split("[.]")[0]);
            // Kilometres with their fraction, e.g. 999 -> "0.999km", 1500 -> "1.5km".
            float juli = juli_/1000f;
            holder.distance.setText(juli+"km");
        }else {
            holder.distance.setVisibility(View.GONE);
        }


        String head_url = coach.getAvator();//头像

        holder.tv_coach_name.setText(coach_name);
        holder.room_ratingbar.setRating(score_ratin);
        holder.score.setText(score + "分");
        holder.tv_license_type.setText(tv_license_type);
        holder.tv_subject.setText(tv_subject);
        holder.agent_name.setText(agent_name);

        // The default head image covers loading and failure; RGB_565 stores two bytes per pixel
        // instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_head_portrait)
                .showImageOnFail(R.mipmap.default_head_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Re-requested on every bind, since a recycled row may still show another coach's photo.
        ImageLoader.getInstance().displayImage(head_url,holder.iv_headportrait,options);


        return convertView;
    }

   /**
    * One per inflated row, kept in its tag so rebinding skips findViewById.
    */
   class ViewHolder{
        TextView tv_coach_name;//教练名字
        RatingBar room_ratingbar;//ratingbar
        TextView score;//得分
        TextView tv_license_type;//驾照类型
        TextView tv_subject;//第几科目
        TextView passrate;//学员通过率
        TextView agent_name;//所属驾校名字
        TextView distance;//距离
        ImageView iv_headportrait;//头像
    }
}
