// Stand-in for Qiniu RTC's QNRoomState: the states a room connection reports.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTING
}
