// Stand-in for Qiniu RTC's QNLogLevel: the log level the app sets.
package com.qiniu.droid.rtc;

public enum QNLogLevel {
    INFO
}
