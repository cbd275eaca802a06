package com.bravalor.xtbx.ycxny.utils;

import android.widget.Toast;

import com.bravalor.xtbx.ycxny.base.BaseApplication;

/**
 * 描述：相同内容的吐司在短时间内只弹一次
 */
public class ToastUtils {

    private static final int SHORT_DELAY = 2000; // 2 seconds

    // 上一个吐司的内容
    private static String lastToastString = "";
    // 上一个吐司吐出来的时间
    private static long lastTimeMillis;

    private ToastUtils() {
    }

    /**
     * 弹吐司
     */
    public static void popUpToast(String msg) {
        if (msg == null || "".equals(msg)) {
            return;
        }
        popUpToast(msg, Toast.LENGTH_SHORT);
    }

    public static void popUpToast(int strId) {
        popUpToast(strId, Toast.LENGTH_SHORT);
    }

    public static void popUpToast(String msg, int showTime) {
        if (!isSameMsg(msg, showTime)) {
            Toast.makeText(BaseApplication.myAppContext, msg, showTime).show();
        }
    }

    public static void popUpToast(int strId, int showTime) {
        if (!isSameMsg(strId, showTime)) {
            Toast.makeText(BaseApplication.myAppContext, strId, showTime).show();
        }
    }

    /**
     * 判断是否是一个吐司
     */
    private static boolean isSameMsg(String msg, int showTime) {
        if (lastTimeMillis > System.currentTimeMillis() - SHORT_DELAY
                && lastToastString.equals(msg)) {
            return true;
        } else {
            lastTimeMillis = System.currentTimeMillis();
            lastToastString = msg;
            return false;
        }
    }

    private static boolean isSameMsg(int strId, int showTime) {
        String msg = BaseApplication.myAppContext.getResources().getString(strId);
        if (lastTimeMillis > System.currentTimeMillis() - SHORT_DELAY
                && lastToastString.equals(msg)) {
            return true;
        } else {
            lastTimeMillis = System.currentTimeMillis();
            lastToastString = msg;
            return false;
        }
    }
}
