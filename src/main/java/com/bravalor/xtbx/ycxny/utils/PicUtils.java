package com.bravalor.xtbx.ycxny.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravalor.xtbx.ycxny.R;

public class PicUtils {

    /**
     * 加载网络图片或本地路径，缩放方式由 ImageView 的 scaleType 决定
     */
    public static void showImg(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.product_photo_null)
                .error(R.mipmap.product_photo_null)
                .into(imageView);
    }
}
