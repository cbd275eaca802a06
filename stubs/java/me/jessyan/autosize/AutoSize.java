// Stand-in for AndroidAutoSize's AutoSize: screen-density adaptation is not rebuilt; the app's start-up call is accepted
// and the screens keep the device's own density.
package me.jessyan.autosize;

import android.content.Context;

public class AutoSize {

    public static void initCompatMultiProcess(Context context) {
    }
}
