// Stand-in for ImagePicker (com.lcw.library.imagepicker): picks the newest images in the device's picture folder (up to
// the max count), shows them through the set loader and returns their paths as "selectItems".
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        setTitle(picker.title);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (files == null || files.length == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> paths = new ArrayList<>();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        for (int i = 0; i < files.length && i < picker.maxCount; i++) {
            paths.add(files[i].getPath());
            ImageView imageView = new ImageView(this);
            layout.addView(imageView);
            picker.imageLoader.loadImage(imageView, files[i].getPath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        finish();
    }
}
