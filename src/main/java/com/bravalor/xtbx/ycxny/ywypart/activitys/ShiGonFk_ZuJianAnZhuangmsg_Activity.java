/*
 * Shows three installation photos for an order and opens a full-screen viewer for whichever photo
 * is tapped. initViews reads the order from one of two serializable intent extras and finds the
 * title bar and three image views. setLisener attaches click handling to those views. initDatas
 * loads each image from the fixed server prefix joined to a relative path on the order. Both
 * initDatas and onClick prefer orderEntity and fall back to fuorderEntity; if neither extra is
 * present, the images stay blank and taps do nothing. setLisener and initDatas use the views found
 * in initViews, so initViews must run before them.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShiGonFk_ZuJianAnZhuangmsg_Activity extends BaseActivity implements View.OnClickListener{
    /**
     * Only one of these two is read: every branch checks orderEntity first and uses fuorderEntity
     * only when orderEntity is null.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity=null;
    private ImageView zjaz_dong_img,zjaz_nan_img,zjaz_xi_img;
    /**
     * Replaced on each tap by a new one-element list, so it never holds more than the last URL
     * opened.
     */
    private List<String> imgUrls=null;//显示大的图片集
    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_zujiananzhuangmsg;
    }
    @Override
    protected void initViews() {
        // getSerializableExtra returns null when the extra is missing, and the null checks in
        // initDatas and onClick depend on that.
        orderEntity=(OrdermlDetailEntity.OrderDetailData)getIntent().getSerializableExtra("orderEntity");
        fuorderEntity=(FuRoomTopDetailEntity.FuRoomTopDetailData)getIntent().getSerializableExtra("fuorderEntity");
        titlebarview= (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn= (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv= (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("组件安装信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();
        zjaz_dong_img= (ImageView) findViewById(R.id.zjaz_dong_img);
        zjaz_xi_img= (ImageView) findViewById(R.id.zjaz_xi_img);
        zjaz_nan_img= (ImageView) findViewById(R.id.zjaz_nan_img);

    }
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zjaz_dong_img.setOnClickListener(this);
        zjaz_xi_img.setOnClickListener(this);
        zjaz_nan_img.setOnClickListener(this);
    }
    @Override
    protected void initDatas() {
        if(orderEntity!=null){
            // A null path field does not throw here; concatenation turns it into the prefix
            // followed by "null", which fails to load as an image.
            PicUtils.showImg(this,zjaz_dong_img, "https://app-server.example"+orderEntity.sgdZujiandongUrl);
            PicUtils.showImg(this,zjaz_xi_img, "https://app-server.example"+orderEntity.sgdZujianxiUrl);
            // The view named nan shows sgdZujianquanUrl, and onClick uses the same pairing, so the
            // tapped image matches the enlarged one.
            PicUtils.showImg(this,zjaz_nan_img, "https://app-server.example"+orderEntity.sgdZujianquanUrl);
        }else if(fuorderEntity!=null){
            PicUtils.showImg(this,zjaz_dong_img, "https://app-server.example"+fuorderEntity.sgdZujiandongUrl);
            PicUtils.showImg(this,zjaz_xi_img, "https://app-server.example"+fuorderEntity.sgdZujianxiUrl);
            PicUtils.showImg(this,zjaz_nan_img, "https://app-server.example"+fuorderEntity.sgdZujianquanUrl);
        }

    }

    @Override
    public void onClick(View view) {
        // Each image case rebuilds the same URL that initDatas loaded, so the viewer opens the
        // picture that was tapped.
        switch(view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.zjaz_dong_img:
                if(orderEntity!=null) {
                    showBigImagview("https://app-server.example"+orderEntity.sgdZujiandongUrl);
                }else if(fuorderEntity!=null){
                    showBigImagview("https://app-server.example"+fuorderEntity.sgdZujiandongUrl);
                }
                    break;
            case R.id.zjaz_xi_img:
                if(orderEntity!=null) {
                    showBigImagview("https://app-server.example"+orderEntity.sgdZujianxiUrl);
                }else if(fuorderEntity!=null){
                    showBigImagview("https://app-server.example"+fuorderEntity.sgdZujianxiUrl);
                }
                break;
            case R.id.zjaz_nan_img:
                if(orderEntity!=null) {
                    showBigImagview("https://app-server.example"+orderEntity.sgdZujianquanUrl);
                }else if(fuorderEntity!=null){
                    showBigImagview("https://app-server.example"+fuorderEntity.sgdZujianquanUrl);
                }
                break;
        }
    }

    /**
     * Wraps the single URL in a list and opens the viewer at index 0. The Serializable cast
     * selects the putExtra overload for the list extra.
     */
    public void showBigImagview(String imgurl){
        imgUrls = new ArrayList<>();
        imgUrls.add(imgurl);
        startActivity(new Intent(this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0 ));
    }
}
