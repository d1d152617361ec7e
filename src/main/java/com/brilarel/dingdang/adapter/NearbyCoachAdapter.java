/*
 * Fills a list of nearby coaches, one row per NearbyCoach in the list passed in, using the
 * item_home_nearby_jl layout. getView inflates a row only when no recycled view is offered and
 * caches its child views in a ViewHolder stored as the view's tag. Each bind then copies name,
 * score, price, licence, subject, pass rate, school and distance into those views and asks the
 * shared ImageLoader for the avatar. Pass rate and distance arrive as strings and are reformatted
 * for display.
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
 * 描述: 附近教练Adapter
 */
public class NearbyCoachAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as the reference passed in, so getCount, getItem and getView all read whatever the list
     * holds at the time of the call.
     */
    private List<NearbyCoach> coaches;

    public NearbyCoachAdapter(Context context, List<NearbyCoach> coaches) {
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
        // The id is just the row index, not a value taken from the coach, so it changes whenever
        // rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh row pays for inflation and findViewById; a recycled row gets its cached
        // views back from the tag set below.
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_home_nearby_jl,null);
            holder.tv_coach_name = (TextView) convertView.findViewById(R.id.tv_coach_name);
            holder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            holder.price = (TextView) convertView.findViewById(R.id.price);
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
        // The same float drives both the RatingBar stars and the text, e.g. 4.5f shows 4.5 stars
        // and "4.5分".
        float score_ratin = coach.getScore();
        String score = String.valueOf(score_ratin);//得分
        String price = coach.getStartPrice()+"";
        String tv_license_type = coach.getLicenseName();//驾照类型
        String tv_subject = coach.getSubjectsName();//第几科目
        String passrate = coach.getPassrate();//学员通过率
        // The pass rate is a fraction held as text: "0.956" becomes 95.6, and the int cast
        // truncates it to "学员通过率:95%"; an empty string shows 0%.
        if (passrate.equals("")){
            holder.passrate.setText("学员通过率:0%");
        }else {
            float pass = Float.valueOf(passrate)*100;
            int pass_ = (int)pass;
            holder.passrate.setText("学员通过率:"+pass_+"%");

        }

        String agent_name = coach.getAgentName();//所属驾校名字
        String distance = coach.getDistance();//距离

        // The empty check comes first because "".equals(...) accepts null; a null or empty
        // distance hides the view so the row shows no distance.
        if (!"".equals(distance) && distance != null){
            holder.distance.setVisibility(View.VISIBLE);
            // split takes a regex, so "[.]" matches a literal dot; "1234.56" keeps "1234", the
            // only part Integer.parseInt accepts.
            int juli_ = Integer.parseInt(distance.split("[.]")[0]);
            // Metres are turned into kilometres with float division, e.g. 1234 becomes 1.234 and
            // the text "1.234km".
            float juli = juli_/1000f;
            holder.distance.setText(juli+"km");
        }else {
            holder.distance.setVisibility(View.GONE);
        }


        String head_url = coach.getAvator();//头像

        holder.tv_coach_name.setText(coach_name);
        holder.room_ratingbar.setRating(score_ratin);
        holder.score.setText(score + "分");
        holder.price.setText("￥"+price+"起");
        holder.tv_license_type.setText(tv_license_type);
        holder.tv_subject.setText(tv_subject);
        holder.agent_name.setText(agent_name);

        // The default head image shows while loading and on failure; RGB_565 drops alpha and uses
        // two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_head_portrait)
                .showImageOnFail(R.mipmap.default_head_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The image is requested on every bind, because a recycled row may still hold another
        // coach's avatar.
        ImageLoader.getInstance().displayImage(head_url,holder.iv_headportrait,options);


        return convertView;
    }

   /**
    * Holds a row's child views so rebinding needs no lookups; one instance lives in each inflated
    * row's tag.
    */
   class ViewHolder{
        TextView tv_coach_name;//教练名字
        RatingBar room_ratingbar;//ratingbar
        TextView score;//得分
        TextView tv_license_type;//驾照类型
        TextView tv_subject;//第几科目
        TextView price;//价格
        TextView passrate;//学员通过率
        TextView agent_name;//所属驾校名字
        TextView distance;//距离
        ImageView iv_headportrait;//头像
    }
}
