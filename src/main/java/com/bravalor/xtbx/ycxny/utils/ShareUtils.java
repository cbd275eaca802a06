package com.bravalor.xtbx.ycxny.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存登录信息、定位等，取不到的字符串返回 ""
 */
public class ShareUtils {

    private static final String FILE_NAME = "ycxny_share";

    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String DEPT_ID = "deptId";
    private static final String USER_NAME = "userName";
    private static final String ROAL_TYPE = "roalType";
    private static final String IS_FIRST_RUNNING = "isFirstRunning";
    private static final String PROVIEN_CITY = "provienCity";
    private static final String IS_CALL_ING = "isCallIng";
    private static final String LAT = "lat";
    private static final String LOG = "log";
    private static final String ADRESS = "adress";

    private SharedPreferences sp;

    public ShareUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getToken() {
        return sp.getString(TOKEN, "");
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public String getUserId() {
        return sp.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public String getDeptId() {
        return sp.getString(DEPT_ID, "");
    }

    public void setDeptId(String deptId) {
        putString(DEPT_ID, deptId);
    }

    public String getUserName() {
        return sp.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        putString(USER_NAME, userName);
    }

    /**
     * 角色 "00".."08"
     */
    public String getRoalType() {
        return sp.getString(ROAL_TYPE, "");
    }

    public void setRoalType(String roalType) {
        putString(ROAL_TYPE, roalType);
    }

    public boolean getIsFirstRunning() {
        return sp.getBoolean(IS_FIRST_RUNNING, false);
    }

    public void setIsFirstRunning(boolean isFirstRunning) {
        sp.edit().putBoolean(IS_FIRST_RUNNING, isFirstRunning).apply();
    }

    /**
     * 省市区数据（接口返回的 JSON 原文）
     */
    public String getProvienCity() {
        return sp.getString(PROVIEN_CITY, "");
    }

    public void setProvienCity(String provienCity) {
        putString(PROVIEN_CITY, provienCity);
    }

    public boolean getIsCallIng() {
        return sp.getBoolean(IS_CALL_ING, false);
    }

    public void setIsCallIng(boolean isCallIng) {
        sp.edit().putBoolean(IS_CALL_ING, isCallIng).apply();
    }

    // 定位信息由 LocationUtils 写入
    public String getLat() {
        return sp.getString(LAT, "");
    }

    public void setLat(String lat) {
        putString(LAT, lat);
    }

    public String getlog() {
        return sp.getString(LOG, "");
    }

    public void setlog(String log) {
        putString(LOG, log);
    }

    public String gettAdress() {
        return sp.getString(ADRESS, "");
    }

    public void settAdress(String adress) {
        putString(ADRESS, adress);
    }

    /**
     * 退出登录，下次启动进入登录页
     */
    public void clearUserInfo() {
        sp.edit()
                .remove(TOKEN)
                .remove(USER_ID)
                .remove(DEPT_ID)
                .remove(USER_NAME)
                .remove(ROAL_TYPE)
                .remove(IS_FIRST_RUNNING)
                .apply();
    }
}
