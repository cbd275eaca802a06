// Stand-in for Qiniu RTC's QNRTCManager: joining and leaving a room. No audio or video is carried; a join with a token
// reports CONNECTING then CONNECTED, a join without one reports an error, and leaving reports IDLE.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class QNRTCManager {

    private static final int ERROR_INVALID_TOKEN = 10001;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private QNRoomEventListener listener;
    private Context context;

    public QNRTCManager() {
    }

    public void setRoomEventListener(QNRoomEventListener l) {
        listener = l;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void joinRoom(String roomToken) {
        if (TextUtils.isEmpty(roomToken)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(ERROR_INVALID_TOKEN, "room token is empty");
                    }
                }
            });
            return;
        }
        report(QNRoomState.CONNECTING);
        report(QNRoomState.CONNECTED);
    }

    public void leaveRoom() {
        report(QNRoomState.IDLE);
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void report(final QNRoomState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRoomStateChanged(state);
                }
            }
        });
    }
}
