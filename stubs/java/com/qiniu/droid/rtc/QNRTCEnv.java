// Stand-in for Qiniu RTC's QNRTCEnv: the SDK set-up the app does at start; no media engine is loaded.
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {

    private static QNLogLevel logLevel;
    private static Context appContext;
    private static boolean logFileEnabled;

    public static void setLogLevel(QNLogLevel level) {
        logLevel = level;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setLogFileEnabled(boolean enabled) {
        logFileEnabled = enabled;
    }
}
