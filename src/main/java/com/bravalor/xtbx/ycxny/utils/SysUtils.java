package com.bravalor.xtbx.ycxny.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.bravalor.xtbx.ycxny.BuildConfig;

public class SysUtils {

    private static final int CLICK_DELAY = 500;
    private static long lastClickTime;

    public static String getVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 用窗口的 token，没有获得焦点的控件时也能关闭
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 两次点击间隔小于 500ms 时返回 true
     */
    public static boolean clickFilter() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < CLICK_DELAY;
        lastClickTime = time;
        return isFast;
    }
}
