/*
 * Displays lightning-protection grounding photos for either a main order (the "orderEntity" extra)
 * or an auxiliary-roof record (the "fuorderEntity" extra). The main order wins when both are
 * present. initViews reads both extras and, for an auxiliary record, hides the two-image row and
 * its caption row. initDatas loads each image by prefixing its stored path with the server base.
 * Tapping an image opens it full screen through showBigImagview. A main order loads five images
 * and an auxiliary record loads three.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ShiGonFk_FLJDmsg_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Main order. When it is non-null, it takes precedence over fuorderEntity in initDatas and
     * onClick.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Auxiliary-roof record, used only when orderEntity is null. Only its Fanglei 1, 2 and 5 paths
     * are read.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;
    private ImageView sglr_fljd1_img;
    private ImageView sglr_fljd2_img;
    private ImageView sglr_fljd3_img;
    private ImageView sglr_fljd4_img;
    private ImageView sgfk_zjjd1_img;
    /**
     * Rebuilt on every showBigImagview call, so it holds only the URL most recently tapped.
     */
    private List<String> imgUrls = null;
    private LinearLayout fljd_twoimg_ll;
    private LinearLayout fljd_twoimgtv_ll;

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_fljdmsg;
    }

    /**
     * Relies on the extras read in initViews. If neither extra is present, no image is loaded.
     * Each URL is the base followed by the stored path; for example, a path "/p/a.jpg" is appended
     * directly after the base.
     */
    @Override
    protected void initDatas() {
        if (orderEntity != null) {
            PicUtils.showImg(this, sglr_fljd1_img, "https://app.example" + orderEntity.sgdFanglei1Url);
            PicUtils.showImg(this, sglr_fljd2_img, "https://app.example" + orderEntity.sgdFanglei2Url);
            PicUtils.showImg(this, sglr_fljd3_img, "https://app.example" + orderEntity.sgdFanglei3Url);
            PicUtils.showImg(this, sglr_fljd4_img, "https://app.example" + orderEntity.sgdFanglei4Url);
            PicUtils.showImg(this, sgfk_zjjd1_img, "https://app.example" + orderEntity.sgdFanglei5Url);
        } else if (fuorderEntity != null) {
            PicUtils.showImg(this, sglr_fljd1_img, "https://app.example" + fuorderEntity.sgdFanglei1Url);
            PicUtils.showImg(this, sglr_fljd2_img, "https://app.example" + fuorderEntity.sgdFanglei2Url);
            PicUtils.showImg(this, sgfk_zjjd1_img, "https://app.example" + fuorderEntity.sgdFanglei5Url);
        }
    }

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("防雷接地信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        sglr_fljd1_img = (ImageView) findViewById(R.id.sgfk_fljd1_img);
        sglr_fljd2_img = (ImageView) findViewById(R.id.sgfk_fljd2_img);
        sglr_fljd3_img = (ImageView) findViewById(R.id.sgfk_fljd3_img);
        sglr_fljd4_img = (ImageView) findViewById(R.id.sgfk_fljd4_img);
        sgfk_zjjd1_img = (ImageView) findViewById(R.id.sgfk_zjjd1_img);
        fljd_twoimg_ll = (LinearLayout) findViewById(R.id.fljd_twoimg_ll);
        fljd_twoimgtv_ll = (LinearLayout) findViewById(R.id.fljd_twoimgtv_ll);

        // For an auxiliary record, the two-image row and its caption are hidden. This matches
        // initDatas, which loads only images 1, 2 and 5 in that case.
        if (fuorderEntity != null) {
            fljd_twoimg_ll.setVisibility(View.GONE);
            fljd_twoimgtv_ll.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sglr_fljd1_img.setOnClickListener(this);
        sglr_fljd2_img.setOnClickListener(this);
        sglr_fljd3_img.setOnClickListener(this);
        sglr_fljd4_img.setOnClickListener(this);
        sgfk_zjjd1_img.setOnClickListener(this);
    }

    /**
     * Images 1, 2 and 5 follow the same precedence as initDatas. Images 3 and 4 read orderEntity
     * directly, because their row is hidden when only fuorderEntity is present.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn://返回按钮
                finish();
                break;
            case R.id.sgfk_fljd1_img:
                if (orderEntity != null) {
                    showBigImagview("https://app.example" + orderEntity.sgdFanglei1Url);
                } else if (fuorderEntity != null) {
                    showBigImagview("https://app.example" + fuorderEntity.sgdFanglei1Url);
                }
                break;
            case R.id.sgfk_fljd2_img:
                if (orderEntity != null) {
                    showBigImagview("https://app.example" + orderEntity.sgdFanglei2Url);
                } else if (fuorderEntity != null) {
                    showBigImagview("https://app.example" + fuorderEntity.sgdFanglei2Url);
                }
                break;
            case R.id.sgfk_fljd3_img:
                showBigImagview("https://app.example" + orderEntity.sgdFanglei3Url);
                break;
            case R.id.sgfk_fljd4_img:
                showBigImagview("https://app.example" + orderEntity.sgdFanglei4Url);
                break;
            case R.id.sgfk_zjjd1_img:
                if (orderEntity != null) {
                    showBigImagview("https://app.example" + orderEntity.sgdFanglei5Url);
                } else if (fuorderEntity != null) {
                    showBigImagview("https://app.example" + fuorderEntity.sgdFanglei5Url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the single URL in a one-element list and opens the viewer at position 0, so the viewer
     * shows exactly the tapped image. The ArrayList is passed as Serializable under "imgUrls".
     */
    public void showBigImagview(String url) {
        imgUrls = new ArrayList<>();
        imgUrls.add(url);
        Intent intent = new Intent(this, ShowBigImgeActivity.class);
        intent.putExtra("imgUrls", (Serializable) imgUrls);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }
}
