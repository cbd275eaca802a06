package com.bravalor.xtbx.ycxny.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * 定位一次，把经纬度和地址存进 ShareUtils（getLat/getlog/gettAdress）
 */
public class LocationUtils implements LocationListener {

    private static LocationUtils instance;

    private Context context;
    private ShareUtils shareUtils;

    private LocationUtils(Context context) {
        this.context = context.getApplicationContext();
        shareUtils = new ShareUtils(this.context);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public void startLocaton() {
        // 有的角色登录时没有申请定位权限，此时不定位
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        Location lastLocation = locationManager.getLastKnownLocation(provider);
        if (lastLocation != null) {
            saveLocation(lastLocation);
        }
        locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
    }

    private void saveLocation(final Location location) {
        shareUtils.setLat(String.valueOf(location.getLatitude()));
        shareUtils.setlog(String.valueOf(location.getLongitude()));
        // 地址反查要联网，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        shareUtils.settAdress(addresses.get(0).getAddressLine(0));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
