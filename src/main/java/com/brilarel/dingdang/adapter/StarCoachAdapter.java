/*
 * Fills a grid of a driving school's coaches. Each cell shows an AgentCoachBean's avatar, name and
 * score with "分" appended. Avatars load through the shared Universal Image Loader instance with
 * options built once per adapter, and cells recycle through a ViewHolder kept in the view tag. A
 * null list gives zero cells.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.AgentCoachBean;

import java.util.List;

/**
 * 描述: 驾校教练宫格，每格头像、名字和评分
 */
public class StarCoachAdapter extends BaseAdapter {

    private Context context;
    private List<AgentCoachBean> coaches;
    /**
     * Shows the default head portrait while loading and on failure, and caches in memory and on
     * disk. It decodes as RGB_565, which uses two bytes per pixel instead of the four that
     * ARGB_8888 uses.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.default_head_portrait)
            .showImageOnFail(R.mipmap.default_head_portrait)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public StarCoachAdapter(Context context, List<AgentCoachBean> coaches) {
        this.context = context;
        this.coaches = coaches;
    }

    @Override
    public int getCount() {
        return coaches == null ? 0 : coaches.size();
    }

    @Override
    public Object getItem(int position) {
        return coaches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_star_coach, parent, false);
            holder.avator = (ImageView) convertView.findViewById(R.id.iv_coach_avator);
            holder.name = (TextView) convertView.findViewById(R.id.tv_coach_name);
            holder.score = (TextView) convertView.findViewById(R.id.tv_coach_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AgentCoachBean coach = coaches.get(position);
        holder.name.setText(coach.getTeacherName());
        // The score is concatenated as is, so its text format comes from the getter's type.
        holder.score.setText(coach.getScore() + "分");
        // This runs for recycled cells too, so the avatar of the coach now at this position
        // replaces whatever the reused ImageView showed before.
        ImageLoader.getInstance().displayImage(coach.getAvator(), holder.avator, options);
        return convertView;
    }

    class ViewHolder {
        ImageView avator;//头像
        TextView name;//教练名字
        TextView score;//评分
    }
}
