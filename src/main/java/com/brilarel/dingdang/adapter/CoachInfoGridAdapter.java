/*
 * Fills the photo grid on a coach's detail page. Each cell is one ImgBean from the list, loaded
 * into an ImageView by the shared Universal Image Loader instance, using display options taken
 * from the application object. A ViewHolder kept in the view tag lets recycled cells skip
 * findViewById.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.ImgBean;

import java.util.List;

/**
 * 描述: 教练风采（教练详情页的相册）Adapter
 */
public class CoachInfoGridAdapter extends BaseAdapter {

    /**
     * Used only to inflate new cells in getView.
     */
    private Context mContext;
    private List<ImgBean> imgList;

    public CoachInfoGridAdapter(Context mContext, List<ImgBean> imgList) {
        this.mContext = mContext;
        this.imgList = imgList;
    }

    /**
     * One cell per photo; a null list shows no cells.
     */
    @Override
    public int getCount() {
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the photo itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coach_info_grid, parent, false);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            // A recycled cell always carries the holder set when it was inflated, because this
            // adapter has only one cell type.
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid shows the thumbnails; the same thumbnail urls are what the coach page hands to
        // the image browser, in the same order.
        ImageLoader.getInstance().displayImage(imgList.get(position).getThumbUrl(), holder.iv_img,
                BaseApplication.getInstance().getAnswerOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;//教练照片
    }
}
