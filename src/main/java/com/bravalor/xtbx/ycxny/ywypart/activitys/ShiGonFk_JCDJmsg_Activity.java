/*
 * Displays two foundation photos of an order handed over in the launching intent and opens either
 * one full-screen when tapped. initViews reads the two serializable extras and binds the views,
 * initDatas loads the images and setLisener wires the clicks, so the fields set in initViews must
 * exist before the other two run. The object from the "orderEntity" extra wins over the one from
 * "fuorderEntity". Each relative photo path is appended to a fixed host prefix, and onClick passes
 * that same URL to showBigImagview, which starts the image viewer.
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

/**
 * 基础搭建信息
 */
public class ShiGonFk_JCDJmsg_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView jcdj_zhengnan_img, jcdj_zhengxi_img;
    /**
     * Set from the intent in initViews. When both extras are present this one is used and the
     * other is ignored; when both are null the images stay empty and taps on them do nothing.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;//传过来的对象
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;//传过来的对象
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {
        // Uses the same precedence as onClick, so the thumbnail and the enlarged image come from
        // the same object. A null path field is concatenated as the text "null".
        if (orderEntity != null) {
            PicUtils.showImg(this, jcdj_zhengnan_img, "https://app.example" + orderEntity.sgdJichunanUrl);
            PicUtils.showImg(this, jcdj_zhengxi_img, "https://app.example" + orderEntity.sgdJichuxiUrl);
        } else if (fuorderEntity != null) {
            PicUtils.showImg(this, jcdj_zhengnan_img, "https://app.example" + fuorderEntity.sgdJichunanUrl);
            PicUtils.showImg(this, jcdj_zhengxi_img, "https://app.example" + fuorderEntity.sgdJichuxiUrl);
        }

    }

    @Override
    protected void initViews() {
        // getSerializableExtra returns null for a missing key, so either field may end up null; a
        // cast throws ClassCastException if the extra holds another type.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("基础搭建信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        jcdj_zhengnan_img = (ImageView) findViewById(R.id.jcdj_zhengnan_img);
        jcdj_zhengxi_img = (ImageView) findViewById(R.id.jcdj_zhengxi_img);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        jcdj_zhengnan_img.setOnClickListener(this);
        jcdj_zhengxi_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_jcdjmsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.jcdj_zhengnan_img:
                if (orderEntity != null) {
                    showBigImagview("https://app.example" + orderEntity.sgdJichunanUrl);
                } else if (fuorderEntity != null) {
                    showBigImagview("https://app.example" + fuorderEntity.sgdJichunanUrl);
                }

                break;
            case R.id.jcdj_zhengxi_img:
                if (orderEntity != null) {
                    showBigImagview("https://app.example" + orderEntity.sgdJichuxiUrl);
                } else if (fuorderEntity != null) {
                    showBigImagview("https://app.example" + fuorderEntity.sgdJichuxiUrl);
                }

                break;
            default:
                break;
        }
    }

    //显示大图
    public void showBigImagview(String path) {
        // A new one-element list is built on every call, and currentPosition 0 points the viewer
        // at that only entry.
        imgUrls = new ArrayList<>();
        imgUrls.add(path);
        startActivity(new Intent(ShiGonFk_JCDJmsg_Activity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", 0));
    }
}
