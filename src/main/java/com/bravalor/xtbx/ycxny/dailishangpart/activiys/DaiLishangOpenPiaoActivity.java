/*
 * Shows one image for an order passed in as a serialized "orderEntity" extra. The image address is
 * the fixed host joined with the order's qyQianyueUrl path. It is loaded into openpiao_img when
 * the screen opens, and tapping it opens ShowBigImgeActivity full-screen with a one-item list
 * starting at position 0.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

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

public class DaiLishangOpenPiaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be sent by the caller: initDatas and onClick read its qyQianyueUrl with no null check.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    /**
     * Rebuilt on each tap, holding only the one image address.
     */
    private List<String> imgUrls = null;

    private ImageView openpiao_img;

    @Override
    protected int setLayoutId() {
        return R.layout.dailishang_activity_openpiao;
    }

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("开票信息");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        openpiao_img = (ImageView) findViewById(R.id.openpiao_img);
    }

    @Override
    protected void initDatas() {
        // The same host-plus-path address is built again in onClick for the full-screen view.
        PicUtils.showImg(this, openpiao_img, "https://api.example" + orderEntity.qyQianyueUrl);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        openpiao_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();

                break;

            case R.id.openpiao_img:
                showBigImagview("https://api.example" + orderEntity.qyQianyueUrl);

                break;
        }
    }

    /**
     * Wraps the single address in a list because the viewer takes "imgUrls" as a list plus a start
     * index; ArrayList is Serializable, so the cast holds.
     */
    public void showBigImagview(String oneImg) {
        imgUrls = new ArrayList<>();

        imgUrls.add(oneImg);

        startActivity(new Intent(this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0)
        );
    }
}
