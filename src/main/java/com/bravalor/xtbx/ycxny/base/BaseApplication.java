/*
 * Application subclass that sets up process-wide services and tracks open activities. onCreate
 * stores itself in myAppContext for getInstance, starts the Qiniu RTC environment with file
 * logging, creates the shared ShareUtils and configures AutoSize. BaseActivity adds itself to the
 * static activity list and removes itself again; exitAllActivity finishes everything still in the
 * list.
 */
package com.bravalor.xtbx.ycxny.base;

import android.app.Activity;
import android.app.Application;

import com.qiniu.droid.rtc.QNLogLevel;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class BaseApplication extends Application {
    public static BaseApplication myAppContext;
    public static int width;
    public static int height;
    /**
     * Depends on onCreate having set shareUtils; a call before that throws NullPointerException.
     */
    public static void clearShareUtils(){
        shareUtils.clearUserInfo();
    }
    public static ShareUtils shareUtils;
    private static List<Activity> activityList = new LinkedList<>();
    public static BaseApplication getInstance() {
        return myAppContext;
    }
    public static BaseApplication myApp = null;
    /**
     * Lazily builds an object with new, separate from the instance getInstance returns; this
     * object does not go through onCreate.
     */
    public static BaseApplication getMyApp() {
        if (myApp == null) {
            myApp = new BaseApplication();
        }
        return myApp;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        myAppContext = this;
        initQiNiu();
        shareUtils = new ShareUtils(this);

        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSize.initCompatMultiProcess(this);
    }
     /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
    /**
     * 从容器中移除Activity
     */
    public void removeActivity(Activity activity){
        activityList.remove(activity);
    }
    /**
     * 遍历所有Activity并finish
     */
    public void exitAllActivity(){
        // finish() only schedules destruction. Each activity's removeActivity call comes later
        // from onDestroy, so the list is not modified during this loop.
        for(Activity activity:activityList){
            activity.finish();
        }
    }
    // 初始化七牛
    public void initQiNiu() {
        QNRTCEnv.setLogLevel(QNLogLevel.INFO);
        QNRTCEnv.init(getApplicationContext());
        QNRTCEnv.setLogFileEnabled(true);
    }


}
