/*
 * Hands a url and an ImageView to Universal-Image-Loader's shared instance, which loads and shows
 * the image asynchronously with the configuration set at startup.
 */
package com.brilarel.dingdang.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用Universal-Image-Loader显示网络图片（配置在BaseApplication里初始化）
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance = new ImageLoaderHelper();

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        // ImageLoader throws IllegalStateException if its configuration was not initialised first.
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
