/*
 * Shows three bracket-installation photos of one order and opens any of them full size when
 * tapped. The order arrives in the intent, either as an OrderDetailData under "orderEntity" or as
 * a FuRoomTopDetailData under "fuorderEntity". initViews stores both extras and finds the image
 * views. initDatas then builds each URL from the chosen order's path field and loads it. onClick
 * rebuilds the same URL for the tapped view and starts ShowBigImgeActivity with it. orderEntity is
 * preferred whenever it is non-null.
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

public class ShiGonFk_ZJAZmsg_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Only one of the two orders is read; when both are set, fuorderEntity is ignored.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;

    /**
     * dong is paired with sgdZhijiadongUrl, xi with sgdZhijiaxiUrl and nan with sgdZhijiananUrl,
     * in initDatas and again in onClick.
     */
    private ImageView zjaz_dong_img, zjaz_xi_img, zjaz_nan_img;
    //查看大图
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {

        // Needs the fields that initViews sets; if both are still null, nothing is loaded and the
        // views stay blank.
        if (orderEntity != null) {

            PicUtils.showImg(this, zjaz_dong_img, "https://service.example" + orderEntity.sgdZhijiadongUrl);
            PicUtils.showImg(this, zjaz_xi_img, "https://service.example" + orderEntity.sgdZhijiaxiUrl);
            PicUtils.showImg(this, zjaz_nan_img, "https://service.example" + orderEntity.sgdZhijiananUrl);
        } else if (fuorderEntity != null) {

            PicUtils.showImg(this, zjaz_dong_img, "https://service.example" + fuorderEntity.sgdZhijiadongUrl);
            PicUtils.showImg(this, zjaz_xi_img, "https://service.example" + fuorderEntity.sgdZhijiaxiUrl);
            PicUtils.showImg(this, zjaz_nan_img, "https://service.example" + fuorderEntity.sgdZhijiananUrl);
        }
    }

    @Override
    protected void initViews() {

        // Both casts run on every start; an extra that was not passed yields null, and that branch
        // is skipped later.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        // The title is a constant string, set the same way for both kinds of order.
        titleTv.setText("支架安装信息");

        // Status-bar setup through ImmersionBar, anchored to titlebarview with dark icons.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        zjaz_dong_img = findViewById(R.id.zjaz_dong_img);
        zjaz_xi_img = findViewById(R.id.zjaz_xi_img);
        zjaz_nan_img = findViewById(R.id.zjaz_nan_img);
    }

    @Override
    protected void setLisener() {

        reback_btn.setOnClickListener(this);
        // All three photos share this activity as their listener, and onClick tells them apart by
        // view id.
        zjaz_dong_img.setOnClickListener(this);
        zjaz_xi_img.setOnClickListener(this);
        zjaz_nan_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_zjazmsg;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.reback_btn:

                finish();
                break;

            case R.id.zjaz_dong_img:

                // Same order precedence as initDatas, so the tapped thumbnail and the enlarged
                // view show the same picture.
                if (orderEntity != null) {

                    showBigImagview("https://service.example" + orderEntity.sgdZhijiadongUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdZhijiadongUrl);
                }
                break;

            case R.id.zjaz_xi_img:

                if (orderEntity != null) {

                    // Rebuilt from the order field rather than read from the view, so it matches
                    // the URL initDatas loaded.
                    showBigImagview("https://service.example" + orderEntity.sgdZhijiaxiUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdZhijiaxiUrl);
                }
                break;

            case R.id.zjaz_nan_img:

                if (orderEntity != null) {

                    // With neither order set, this case falls through to break and nothing opens.
                    showBigImagview("https://service.example" + orderEntity.sgdZhijiananUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdZhijiananUrl);
                }
                break;

        }

    }

    //查看大图
    public void showBigImagview(String url) {

        // A fresh single-item list on each call means the viewer gets only the tapped photo.
        imgUrls = new ArrayList<>();
        imgUrls.add(url);
        // currentPosition 0 is the index of that one URL in the list passed as "imgUrls".
        startActivity(new Intent(ShiGonFk_ZJAZmsg_Activity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0));
    }
}
