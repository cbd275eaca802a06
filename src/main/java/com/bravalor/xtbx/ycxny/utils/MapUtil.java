package com.bravalor.xtbx.ycxny.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseApplication;

/**
 * 调起第三方地图导航，坐标为高德（gcj02）坐标；起点传 0,0 时从当前位置出发
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.myAppContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        Uri.Builder builder = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("sourceApplication", context.getString(R.string.app_name));
        if (sLat != 0 || sLon != 0) {
            builder.appendQueryParameter("slat", String.valueOf(sLat))
                    .appendQueryParameter("slon", String.valueOf(sLon))
                    .appendQueryParameter("sname", sName);
        }
        builder.appendQueryParameter("dlat", String.valueOf(dLat))
                .appendQueryParameter("dlon", String.valueOf(dLon))
                .appendQueryParameter("dname", dName)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0");
        openMap(context, PN_GAODE_MAP, builder.build());
    }

    public static void openBaiDuNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        Uri.Builder builder = Uri.parse("baidumap://map/direction").buildUpon();
        if (sLat != 0 || sLon != 0) {
            builder.appendQueryParameter("origin", "latlng:" + sLat + "," + sLon + "|name:" + sName);
        }
        builder.appendQueryParameter("destination", "latlng:" + dLat + "," + dLon + "|name:" + dName)
                .appendQueryParameter("coord_type", "gcj02")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName());
        openMap(context, PN_BAIDU_MAP, builder.build());
    }

    public static void openTencentMap(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        Uri.Builder builder = Uri.parse("qqmap://map/routeplan").buildUpon()
                .appendQueryParameter("type", "drive");
        if (sLat != 0 || sLon != 0) {
            builder.appendQueryParameter("from", sName)
                    .appendQueryParameter("fromcoord", sLat + "," + sLon);
        } else {
            builder.appendQueryParameter("fromcoord", "CurrentLocation");
        }
        builder.appendQueryParameter("to", dName)
                .appendQueryParameter("tocoord", dLat + "," + dLon)
                .appendQueryParameter("referer", context.getPackageName());
        openMap(context, PN_TENCENT_MAP, builder.build());
    }

    private static void openMap(Context context, String packageName, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
