/*
 * List adapter for reviews: each row shows the nickname, the text, a star rating read from a
 * string, the date and time it was added, an avatar loaded with Universal Image Loader, and a grid
 * of photo thumbnails. Rows are reused through a ViewHolder kept in the view's tag. Tapping a
 * thumbnail opens ImagePagerActivity with all of that review's thumbnail URLs and the index that
 * was tapped.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.EvaluateImgBean;
import com.brilarel.dingdang.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluateBean> mList;
    public EvaluateAdapter(Context ctx, List<EvaluateBean> mList){
        this.mContext= ctx;
        this.mList=mList;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are then never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row keeps its holder in the tag, so findViewById runs only once per inflated
        // row.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_evaluate, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.head_portrait);
            holder.tv_title = (TextView) convertView.findViewById(R.id.evaluate_user_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.evaluate_message);
            holder.gridview = (NoScrollGridView)convertView.findViewById(R.id.evaluate_img_grid);
            holder.date = (TextView)convertView.findViewById(R.id.evaluate_user_date);
            holder.time = (TextView)convertView.findViewById(R.id.evaluate_user_time);
            holder.ratingBar =(RatingBar) convertView.findViewById(R.id.evaluate_score);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateBean evaluateBean = mList.get(position);
        holder.tv_title.setText(evaluateBean.getNickName());
        holder.tv_content.setText(evaluateBean.getConent());
        // getAppSource must hold a number written as text; other text throws NumberFormatException
        // and null throws NullPointerException.
        float star = Float.parseFloat(evaluateBean.getAppSource());
        holder.ratingBar.setRating(star);
        // Month-day and 24-hour time in the default time zone, for example "03-05" and "14:07";
        // both formatters are built again for each row.
        SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
        Date date = evaluateBean.getAddTime();
        String addDate = formatDate.format(date);
        String addTime = formatTime.format(date);
        holder.date.setText(addDate);
        holder.time.setText(addTime);
        // Shows the default avatar while loading and on failure, caches in memory and on disk, and
        // decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_head_portrait)
                .showImageOnFail(R.mipmap.default_head_portrait)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(evaluateBean.getUserAvator(), holder.iv_avatar, options);
        // A new list for each bind, declared final so the click listener below captures this row's
        // URLs.
        final ArrayList<String> imageUrls = new ArrayList<>();
        List<EvaluateImgBean> evaluateImgBeans = evaluateBean.getAppPhotos();
        // getAppPhotos must not return null; each photo contributes its thumbnail URL.
        for (int i=0;i<evaluateImgBeans.size();i++){
            imageUrls.add(evaluateImgBeans.get(i).getThumbUrl());
        }
        if (imageUrls==null || imageUrls.size() ==0){
            // A recycled row may still hold the previous review's grid adapter, so hiding the grid
            // keeps those photos from showing.
            holder.gridview.setVisibility(View.GONE);
        }else{
            holder.gridview.setVisibility(View.VISIBLE);
            holder.gridview.setAdapter(new EvaluateGridAdapter(mContext,imageUrls));
        }
        // The listener is replaced on every bind, so a reused row opens the current review's
        // images.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position, imageUrls);
            }
        });
        return convertView;
    }
    /**
     * Sends the URL list and start index as extras; FLAG_ACTIVITY_NEW_TASK is needed when mContext
     * is not an Activity.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    class ViewHolder{
        private ImageView iv_avatar;
        private TextView tv_title;
        private TextView tv_content;
        private NoScrollGridView gridview;
        private TextView date;
        private TextView time;
        private RatingBar ratingBar;
    }
}
