// Stand-in for GalleryPick (com.yancy.gallerypick): opens no camera or album; hands back the newest images in the
// device's picture folder, as many as the config allows.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        pick();
    }

    public void openCamera(Activity activity) {
        pick();
    }

    private void pick() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        List<String> paths = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            int count = config.multiSelect ? config.maxSize : 1;
            for (int i = 0; i < files.length && i < count; i++) {
                paths.add(files[i].getPath());
            }
        }
        config.iHandlerCallBack.onStart();
        if (paths.isEmpty()) {
            config.iHandlerCallBack.onCancel();
        } else {
            config.iHandlerCallBack.onSuccess(paths);
        }
        config.iHandlerCallBack.onFinish();
    }
}
