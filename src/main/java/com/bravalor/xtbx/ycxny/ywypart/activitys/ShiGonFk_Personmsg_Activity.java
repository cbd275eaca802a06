/*
 * Shows the construction crew details of an order passed in the intent: an address text and two
 * photos, either of which opens full-screen when tapped. initViews reads the "orderEntity" extra
 * and binds the views, initDatas fills them and setLisener routes clicks to onClick. initDatas and
 * onClick read the order without a null check, so the extra must be present.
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
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 施工人员信息
 */
public class ShiGonFk_Personmsg_Activity extends BaseActivity implements View.OnClickListener {
    private TextView sgfk_rywz_tv;
    private ImageView sgfk_ry1_img, sgfk_ry2_img;
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;//传过来的对象
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {

        // sgdAdress goes straight to setText, and a TextView shows null as empty text.
        sgfk_rywz_tv.setText(orderEntity.sgdAdress);

        // Photo URLs are the fixed host prefix plus the relative sgdAnquan1Url and sgdAnquan2Url
        // paths. onClick rebuilds the same strings, so the viewer opens the photo that was tapped.
        PicUtils.showImg(this,sgfk_ry1_img, "https://app.example"+orderEntity.sgdAnquan1Url);
        PicUtils.showImg(this,sgfk_ry2_img, "https://app.example"+orderEntity.sgdAnquan2Url);
    }

    @Override
    protected void initViews() {
        // getSerializableExtra yields null when the extra is missing, and initDatas would then
        // dereference that null.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("施工人员信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        sgfk_rywz_tv = (TextView) findViewById(R.id.sgfk_rywz_tv);
        sgfk_ry1_img = (ImageView) findViewById(R.id.sgfk_ry1_img);
        sgfk_ry2_img = (ImageView) findViewById(R.id.sgfk_ry2_img);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sgfk_ry1_img.setOnClickListener(this);
        sgfk_ry2_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_personmsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sgfk_ry1_img:
                showBigImagview("https://app.example" + orderEntity.sgdAnquan1Url);
                break;
            case R.id.sgfk_ry2_img:
                showBigImagview("https://app.example" + orderEntity.sgdAnquan2Url);
                break;
            default:
                break;
        }
    }

    //显示大图
    public void showBigImagview(String path) {
        // A fresh one-element list is built on each call, and currentPosition 0 selects its only
        // entry.
        imgUrls = new ArrayList<>();
        imgUrls.add(path);
        startActivity(new Intent(ShiGonFk_Personmsg_Activity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", 0));
    }
}
