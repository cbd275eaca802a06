// Stand-in for Qiniu RTC's RtcUtils: the device facts RtcConfigManager asks for.
package com.qiniu.droid.rtc.settings;

import android.content.Context;
import android.os.Build;

public class RtcUtils {

    public static boolean isAlignment32Required() {
        Integer alignment = RtcConfigManager.modelAlignmentMap.get(Build.MODEL);
        return alignment != null && alignment == 32;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
