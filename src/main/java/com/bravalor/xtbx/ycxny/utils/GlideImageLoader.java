package com.bravalor.xtbx.ycxny.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.yancy.gallerypick.inter.ImageLoader;

/**
 * GalleryPick 选图界面的图片加载，Glide 按 ImageView 的大小缩放
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        PicUtils.showImg(context, imageView, path);
    }
}
