package com.bravalor.xtbx.ycxny.utils;

import android.widget.ImageView;

import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * ImagePicker 选图界面的图片加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        PicUtils.showImg(imageView.getContext(), imageView, imagePath);
    }
}
