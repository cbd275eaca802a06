/*
 * Shows three site-environment photos of one order and opens any of them full size when tapped.
 * The order comes from the intent, either as an OrderDetailData under "orderEntity" or as a
 * FuRoomTopDetailData under "fuorderEntity". initViews reads both extras and finds the views.
 * initDatas loads the images from whichever order is present, and onClick uses the same order to
 * pick the URL it hands to ShowBigImgeActivity. When both extras are present, orderEntity wins.
 * When neither is present, the image views get no image and taps on them do nothing.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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

public class ShiGonFk_XCHJmsg_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * At most one of these two is used; orderEntity is checked first everywhere.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;

    /**
     * Each view is paired with one photo-URL field: dongnan with sgdXianchangdnUrl, zhengnan with
     * sgdXianchangznUrl, xinan with sgdXianchangxnUrl. initDatas and onClick keep the same
     * pairing.
     */
    private ImageView sgfk_dongnan_img, sgfk_zhengnan_img, sgfk_xinan_img;
    //查看大图
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {

        // Depends on initViews having read the extras first; with both fields null, neither branch
        // runs.
        if (orderEntity != null) {

            PicUtils.showImg(this, sgfk_dongnan_img, "https://service.example" + orderEntity.sgdXianchangdnUrl);
            PicUtils.showImg(this, sgfk_zhengnan_img, "https://service.example" + orderEntity.sgdXianchangznUrl);
            PicUtils.showImg(this, sgfk_xinan_img, "https://service.example" + orderEntity.sgdXianchangxnUrl);
        } else if (fuorderEntity != null) {

            PicUtils.showImg(this, sgfk_dongnan_img, "https://service.example" + fuorderEntity.sgdXianchangdnUrl);
            PicUtils.showImg(this, sgfk_zhengnan_img, "https://service.example" + fuorderEntity.sgdXianchangznUrl);
            PicUtils.showImg(this, sgfk_xinan_img, "https://service.example" + fuorderEntity.sgdXianchangxnUrl);
        }
    }

    @Override
    protected void initViews() {

        // Both extras are read without checks; the one that was not passed stays null.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        // The title is fixed text; it does not depend on which order was passed.
        titleTv.setText("现场环境信息");

        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        sgfk_dongnan_img = findViewById(R.id.sgfk_dongnan_img);
        sgfk_zhengnan_img = findViewById(R.id.sgfk_zhengnan_img);
        sgfk_xinan_img = findViewById(R.id.sgfk_xinan_img);
    }

    @Override
    protected void setLisener() {

        reback_btn.setOnClickListener(this);
        // The three photos share this activity as their click listener, and onClick tells them
        // apart by view id.
        sgfk_dongnan_img.setOnClickListener(this);
        sgfk_zhengnan_img.setOnClickListener(this);
        sgfk_xinan_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_xchjmsg;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.reback_btn:

                finish();
                break;

            case R.id.sgfk_dongnan_img:

                // Uses the same order as initDatas, so the enlarged image is the one shown in the
                // thumbnail.
                if (orderEntity != null) {

                    showBigImagview("https://service.example" + orderEntity.sgdXianchangdnUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdXianchangdnUrl);
                }
                break;

            case R.id.sgfk_xinan_img:

                if (orderEntity != null) {

                    showBigImagview("https://service.example" + orderEntity.sgdXianchangxnUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdXianchangxnUrl);
                }
                break;

            case R.id.sgfk_zhengnan_img:

                if (orderEntity != null) {

                    showBigImagview("https://service.example" + orderEntity.sgdXianchangznUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdXianchangznUrl);
                }

                break;

        }

    }

    //查看大图
    public void showBigImagview(String url) {

        // A new one-item list is built on each tap, so the viewer only gets the tapped photo, and
        // currentPosition 0 points at it.
        imgUrls = new ArrayList<>();
        imgUrls.add(url);
        // The ArrayList is cast to Serializable so that putExtra takes the Serializable overload
        // for the list.
        startActivity(new Intent(ShiGonFk_XCHJmsg_Activity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0));
    }
}
