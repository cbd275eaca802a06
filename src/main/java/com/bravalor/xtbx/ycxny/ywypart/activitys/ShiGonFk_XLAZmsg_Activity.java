/*
 * Shows two cable-installation photos of one order and opens either of them full size when tapped.
 * The order comes from the intent as an OrderDetailData under "orderEntity" or a
 * FuRoomTopDetailData under "fuorderEntity", and orderEntity takes precedence when both exist.
 * initDatas loads sgdWudingxianUrl into xlaz_wd_img and sgdXiaqiangUrl into xlaz_xl_img. onClick
 * sends the same URL of the tapped view to ShowBigImgeActivity as a one-item list.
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

public class ShiGonFk_XLAZmsg_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in initViews; whichever extra was not passed stays null.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;

    /**
     * xlaz_wd_img shows sgdWudingxianUrl and xlaz_xl_img shows sgdXiaqiangUrl, both here and in
     * onClick.
     */
    private ImageView xlaz_wd_img, xlaz_xl_img;
    //查看大图
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {

        // orderEntity is checked first, so the second order is used only when the first extra is
        // absent.
        if (orderEntity != null) {

            PicUtils.showImg(this, xlaz_wd_img, "https://service.example" + orderEntity.sgdWudingxianUrl);
            PicUtils.showImg(this, xlaz_xl_img, "https://service.example" + orderEntity.sgdXiaqiangUrl);
        } else if (fuorderEntity != null) {

            PicUtils.showImg(this, xlaz_wd_img, "https://service.example" + fuorderEntity.sgdWudingxianUrl);
            PicUtils.showImg(this, xlaz_xl_img, "https://service.example" + fuorderEntity.sgdXiaqiangUrl);
        }
    }

    @Override
    protected void initViews() {

        // Both extras have to be read before initDatas runs, because initDatas only looks at these
        // two fields.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        // Fixed title text, the same for both kinds of order.
        titleTv.setText("线缆安装信息");

        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        xlaz_wd_img = findViewById(R.id.xlaz_wd_img);
        xlaz_xl_img = findViewById(R.id.xlaz_xl_img);
    }

    @Override
    protected void setLisener() {

        reback_btn.setOnClickListener(this);
        // Both photos use this activity as their listener, and onClick branches on the view id.
        xlaz_wd_img.setOnClickListener(this);
        xlaz_xl_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_xlazmsg;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.reback_btn:

                finish();
                break;

            case R.id.xlaz_wd_img:

                // The same precedence as in initDatas keeps the enlarged photo the same as the
                // thumbnail.
                if (orderEntity != null) {

                    showBigImagview("https://service.example" + orderEntity.sgdWudingxianUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdWudingxianUrl);
                }
                break;

            case R.id.xlaz_xl_img:

                if (orderEntity != null) {

                    // Builds the full URL the same way as initDatas, so the viewer loads the same
                    // address.
                    showBigImagview("https://service.example" + orderEntity.sgdXiaqiangUrl);
                } else if (fuorderEntity != null) {

                    showBigImagview("https://service.example" + fuorderEntity.sgdXiaqiangUrl);
                }
                break;

        }

    }

    //查看大图
    public void showBigImagview(String url) {

        // Each call replaces the list with a new one holding only this URL, so the viewer opens at
        // index 0 with nothing to page through.
        imgUrls = new ArrayList<>();
        imgUrls.add(url);
        // The list is passed as a Serializable extra together with currentPosition 0, the index of
        // the single URL.
        startActivity(new Intent(ShiGonFk_XLAZmsg_Activity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0));
    }
}
