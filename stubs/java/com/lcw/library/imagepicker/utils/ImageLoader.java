// Stand-in for ImagePicker (com.lcw.library.imagepicker): the image loader the picker shows its images with.
package com.lcw.library.imagepicker.utils;

public interface ImageLoader extends java.io.Serializable {
    void loadImage(android.widget.ImageView imageView, String imagePath);
}
