// Stand-in for GalleryPick (com.yancy.gallerypick): the image loader the picker is configured with.
package com.yancy.gallerypick.inter;

public interface ImageLoader extends java.io.Serializable {
    void displayImage(android.app.Activity activity, android.content.Context context, String path, android.widget.ImageView imageView, int width, int height);
}
