/*
 * Fills a list of nearby driving schools from NearbySchool items, using the item_home_nearby_jx
 * layout. A row is inflated only when no recycled view is given. Its child views are cached in a
 * ViewHolder kept as the view's tag. Each bind fills the row with name, rating, starting price,
 * address, student and coach counts, and distance. It then has the shared ImageLoader fetch the
 * school thumbnail.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.brilarel.dingdang.bean.NearbySchool;

import java.util.List;

/**
 * 描述: 附近驾校Adapter
 */
public class NearbySchoolAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read live by getCount, getItem and getView, since the adapter keeps the caller's list rather
     * than a copy.
     */
    private List<NearbySchool> schools;

    public NearbySchoolAdapter(Context context, List<NearbySchool> schools) {
        this.context = context;
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id; no school field is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries a ViewHolder in its tag, so only new rows are
        // inflated and searched.
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_home_nearby_jx,null);
            for (int i = 0; i < schools.size(); i++) {}
            holder.tv_jiaxiao_name = (TextView) convertView.findViewById(R.id.tv_jiaxiao_name);//驾校名字
            holder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);//ratingbar
            holder.price = (TextView) convertView.findViewById(R.id.tv_rmb);//金额

            holder.txt_star = (TextView) convertView.findViewById(R.id.txt_star);//得分
            holder.tv_students_number = (TextView) convertView.findViewById(R.id.tv_students_number);//学员
            holder.tv_coach_number = (TextView) convertView.findViewById(R.id.tv_coach_number);//教练
            holder.distance = (TextView) convertView.findViewById(R.id.distance);//距离
            holder.iv_jiaxiao = (ImageView) convertView.findViewById(R.id.iv_jiaxiao);//头像
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        NearbySchool school = schools.get(position);
        String school_name = school.getName();
        // One value feeds the stars and the label, e.g. 4.0f gives four stars and "4.0分".
        float txt_star = school.getAppraiseScore();//总评
        String score = String.valueOf(txt_star);
        String price = school.getStartPrice()+"";//起步价
        String tv_students_number = school.getStudentCount();//学员数量
        String tv_coach_number = school.getTeacherCount() ;//教练数量
        String distance = school.getDistance();//距离
        String address = school.getAddress();//地址

        // "".equals is checked first because it tolerates null, and the null test must pass before
        // split is called; otherwise the distance view is hidden.
        if (!"".equals(distance) && distance != null){
            holder.distance.setVisibility(View.VISIBLE);
            // The regex "[.]" splits on a literal dot, so "2500.7" leaves "2500" for parseInt,
            // which accepts whole numbers only.
            int juli_ = Integer.parseInt(distance.split("[.]")[0]);
            // Dividing by 1000f gives kilometres with a fraction: 2500 becomes 2.5, shown as
            // "2.5km".
            float juli = juli_/1000f;
            holder.distance.setText(juli + "km");
        }else {
            holder.distance.setVisibility(View.GONE);
        }


        String thumb_url = school.getThumbUrl();//头像

        holder.tv_jiaxiao_name.setText(school_name);
        holder.room_ratingbar.setRating(txt_star);
        holder.price.setText(price+"");
        holder.address.setText(address);
        holder.txt_star.setText(score + "分");
        // A missing or empty student count falls back to "学员0+"; a value such as "120" shows as
        // "学员120+".
        if (tv_students_number == null || TextUtils.equals(tv_students_number,"")){
            holder.tv_students_number.setText("学员"+ "0"+"+");
        }else {
            holder.tv_students_number.setText("学员"+ tv_students_number +"+");
        }

        holder.tv_coach_number.setText("教练"+ tv_coach_number);

        // The default school image covers both loading and failure; both caches are on, and
        // RGB_565 halves bitmap memory by dropping alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defult_img)
                .showImageOnFail(R.mipmap.defult_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Requested on each bind so a reused row never keeps the previous school's thumbnail.
        ImageLoader.getInstance().displayImage(thumb_url,holder.iv_jiaxiao,options);
        return convertView;
    }

    /**
     * Caches one row's views; stored as the tag of the row it was built for.
     */
    class ViewHolder{
        TextView tv_jiaxiao_name;//驾校名字
        RatingBar room_ratingbar;//ratingbar
        TextView price;//起步价

        TextView txt_star;//总评
        TextView tv_students_number;//学生数量
        TextView tv_coach_number;//教练数量
        TextView distance;//距离
        ImageView iv_jiaxiao;//头像
        TextView address;
    }
}
