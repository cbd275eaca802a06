/*
 * Shows one location on an embedded AMap view and offers navigation to it through external map
 * apps. initViews reads the latitude, longitude and address from intent string extras and parses
 * the coordinates into the double fields before creating the map. It must do this first because
 * initAMap and drawMarkers read those fields to centre the camera and place a single marker. The
 * MapView has to receive each activity lifecycle call, which the overrides forward to it. The
 * navigation button opens a dialog whose three callbacks each check that an app is installed, then
 * either launch it with the stored target or show a toast.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.ServiceSettings;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dialogs.MapDaoHangDialog;
import com.bravalor.xtbx.ycxny.utils.MapUtil;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;

/**
 * 查看地图位置
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    MapView mMapView = null;
    AMap mAMap = null;

    /**
     * Raw coordinate strings from the intent; they are only used to derive latitude and longitude.
     */
    private String lat = "";//地址纬度
    private String lon = "";//地址经度
    private String adress = "";//地址

    //经纬度
    private double latitude;
    /**
     * Parsed once in initViews and then shared by the camera, the marker and all three navigation
     * callbacks.
     */
    private double longitude;

    /**
     * Recreated on every press of the navigation button; the field only keeps the latest instance.
     */
    private MapDaoHangDialog mapDaoHangDialog = null;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        adress = getIntent().getStringExtra("adress");
        // A missing or empty address becomes an empty string, so the marker snippet and the
        // navigation calls never receive null.
        if (TextUtils.isEmpty(adress)) {
            adress = "";
        }
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("位置");

        RIGHT_btn = (RelativeLayout) findViewById(R.id.RIGHT_btn);
        RIGHT_btn.setVisibility(View.VISIBLE);
        right_imge = (ImageView) findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.daohang_icon);

        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();

        // Both extras must be numeric strings, because Double.valueOf throws on null or
        // non-numeric text. The parse must also happen before initAMap reads these fields.
        latitude = Double.valueOf(lat);
        longitude = Double.valueOf(lon);

        // Privacy display and consent are reported to the AMap SDK before the map view is touched.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        initAMap();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        RIGHT_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.RIGHT_btn:
                //导航
                mapDaoHangDialog = new MapDaoHangDialog(this);
                mapDaoHangDialog.show();
                mapDaoHangDialog.setOnItemClickLicener(new MapDaoHangDialog.OnItemClickLicener() {
                    @Override
                    public void toGaoDe() {
                        if (MapUtil.isGdMapInstalled()) {
                            // The leading arguments are passed as zero coordinates and null,
                            // followed by the parsed destination and the address; the other two
                            // callbacks follow the same pattern.
                            MapUtil.openGaoDeNavi(MapActivity.this, 0.0, 0.0, null, latitude, longitude, adress);
                        } else {
                            ToastUtils.popUpToast("尚未安装高德地图");
                        }
                    }

                    @Override
                    public void toBaiDu() {
                        if (MapUtil.isBaiduMapInstalled()) {
                            MapUtil.openBaiDuNavi(MapActivity.this, 0.0, 0.0, null, latitude, longitude, adress);
                        } else {
                            ToastUtils.popUpToast("尚未安装百度地图");
                        }
                    }

                    @Override
                    public void toTengXun() {
                        if (MapUtil.isTencentMapInstalled()) {
                            MapUtil.openTencentMap(MapActivity.this, 0.0, 0.0, null, latitude, longitude, adress);
                        } else {
                            ToastUtils.popUpToast("尚未安装腾讯地图");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        mAMap = mMapView.getMap();
        // Example: lat "30.5" and lon "114.3" centre the camera on (30.5, 114.3) with zoom 15,
        // tilt 0 and a 30 degree bearing, and moveCamera applies it at once without animation.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15, 0, 30));
        mAMap.moveCamera(update);

        drawMarkers();
    }

    /**
     * 在地图上添加marker
     */
    public void drawMarkers() {
        MarkerOptions markerOptions = new MarkerOptions().position(
                new LatLng(latitude, longitude)).snippet(adress).
                icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_xd_icon)).draggable(true);
        Marker tmp = mAMap.addMarker(markerOptions);
        // showInfoWindow opens the bubble with the address snippet right away instead of waiting
        // for a tap; an empty address gives an empty bubble.
        tmp.showInfoWindow();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These forwards keep the map view in step with the activity; without them the map would
        // not pause, resume or release its resources.
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
