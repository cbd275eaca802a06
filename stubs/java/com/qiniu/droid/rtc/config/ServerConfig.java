// Stand-in for Qiniu RTC's ServerConfig: where the SDK's device-configuration server is.
package com.qiniu.droid.rtc.config;

import android.content.Context;

public class ServerConfig {

    private static final String SERVER_URL = "https://rtc.example";

    public static String getServerUrl(Context context) {
        return SERVER_URL;
    }
}
