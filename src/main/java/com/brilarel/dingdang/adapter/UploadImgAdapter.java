/*
 * Previews the images picked for a review before they are uploaded. Each cell is a local file path
 * from the list, shown by the shared Universal Image Loader instance in the ImageView that is the
 * root of item_upload_img. The list must be non-null, because getCount calls size() directly.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.brilarel.dingdang.R;

import java.util.ArrayList;

/**
 * 评价时选好的图片（本地文件路径），上传前先显示出来
 */
public class UploadImgAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> paths;
    /**
     * Uses the default image while loading and on failure. It follows EXIF orientation so photos
     * appear upright, and decodes as RGB_565 to halve the memory per pixel.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.defult_img)
            .showImageOnFail(R.mipmap.defult_img)
            .cacheInMemory(true)
            .cacheOnDisk(false) // 本来就是本地文件
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public UploadImgAdapter(Context context, ArrayList<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_upload_img, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(paths.get(position)), imageView, options);
        return imageView;
    }
}
