// Stand-in for Qiniu RTC's QNRoomEventListener: room state changes and errors, reported on the main thread.
package com.qiniu.droid.rtc;

public interface QNRoomEventListener {

    void onRoomStateChanged(QNRoomState state);

    void onError(int errorCode, String description);
}
