/*
 * Displays one section of a secondary roof survey record passed in by
 * KanCeFuRoomTopShowMainActivity. The "orderEntity" extra carries the record, and the "Flag" extra
 * picks which of three panels (main house, roof, roof obstruction) is made visible and filled.
 * initViews binds the views and reads the record, then initDatas writes into them, so initViews
 * has to run first. Image paths in the record are relative and get the server base address
 * prefixed, both for the thumbnails and, on tap, for the full-size viewer ShowBigImgeActivity.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KanCeFuTopMsgShowDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Thumbnails; tapping one opens that same photo full size.
     */
    private ImageView showkc_rhqjt_img, showkc_wdcl_img, showkc_wddongnan_img, showkc_wdzhennan_img, showkc_wdxinan_img, showkc_zdwswtp_img;
    /**
     * Panel containers; initDatas makes at most one of them visible, the one matching Flag.
     */
    private LinearLayout showkc_zhuwujbemsg_ll, showkc_wdjbxx_ll, showkc_zdwmsg_ll;
    private TextView showkc_fwjg_tv, showkc_zllx_tv, showkc_fwcs_tv, showkc_zgd_tv, showkc_fwlx_tv;
    private TextView showkc_wdcnjd_tv, showkc_wdcc_tv, showkc_wdblx_tv, showkc_wdhd_tv;
    private TextView showkc_zdwlx_tv, showkc_zdwwyfd_tv, showkc_jlfdxby_tv, showkc_fdnby_tv, showkc_zdwcc_tv, showkc_sfyc_tv;


    private FuRoomTopDetailEntity.FuRoomTopDetailData orderEntity = null;
    /**
     * Rebuilt on each image tap so that it holds exactly one URL for the viewer.
     */
    private List<String> imgUrls = null;
    /**
     * Section code from the launching Intent. It is 0 when absent, which matches none of the three
     * branches, so no panel is shown and no title is set.
     */
    private int Flag;

    @Override
    protected int setLayoutId() {
        return R.layout.show_activity_kancedetail;
    }

    @Override
    protected void initDatas() {
        // Each branch sets the title and fills only its own panel's views; views in the other
        // panels are left untouched.
        Flag = getIntent().getIntExtra("Flag",0);
        if(KanCeFuRoomTopShowMainActivity.ZHUWUJBXINXI == Flag){
            titleTv.setText("屋内基本信息");
            showkc_zhuwujbemsg_ll.setVisibility(View.VISIBLE);
            showkc_fwjg_tv.setText(orderEntity.zwjbxxFwjiegou);
            showkc_zllx_tv.setText(orderEntity.zwjbxxZllengxing);
            // Units are added by string concatenation, so a storey count of 5 shows as "5层" and a
            // height of 6 shows as "6米".
            showkc_fwcs_tv.setText(orderEntity.zwjbxxCengshu+"层");
            showkc_zgd_tv.setText(orderEntity.zwjbxxGaodu+"米");
            showkc_fwlx_tv.setText(orderEntity.zwjbxxLeixing);
            // The stored path is relative, so it is prefixed with the base address before
            // PicUtils.showImg loads it into the thumbnail.
            PicUtils.showImg(this,showkc_rhqjt_img, "https://app.example"+orderEntity.zwjbxxQuanjingUrl);

        }else if(KanCeFuRoomTopShowMainActivity.WUDINGJBXINXI==Flag){
            titleTv.setText("屋顶基本信息");
            showkc_wdjbxx_ll.setVisibility(View.VISIBLE);
            showkc_wdcnjd_tv.setText(orderEntity.wdjbxxCnjiaodu+"度");
            // Dimensions are stored as a comma-joined pair, so "3,4" is shown as "3*4平米". An empty
            // value or one without a comma leaves the view's layout text in place.
            if(!TextUtils.isEmpty(orderEntity.wdjbxxWdchicun)&&orderEntity.wdjbxxWdchicun.contains(",")){
                showkc_wdcc_tv.setText(orderEntity.wdjbxxWdchicun.replace(",","*")+"平米");
            }
            showkc_wdblx_tv.setText(orderEntity.wdjbxxWdbleixing);
            showkc_wdhd_tv.setText(orderEntity.wdjbxxHoudu+"mm");
            PicUtils.showImg(this,showkc_wddongnan_img,"https://app.example"+orderEntity.wdjbxxDongnanUrl);
            PicUtils.showImg(this,showkc_wdzhennan_img,"https://app.example"+orderEntity.wdjbxxZhengnanUrl);
            PicUtils.showImg(this,showkc_wdxinan_img,"https://app.example"+orderEntity.wdjbxxXinanUrl);
            PicUtils.showImg(this,showkc_wdcl_img,"https://app.example"+orderEntity.wdjbxxCeliangUrl);
        }else if(KanCeFuRoomTopShowMainActivity.WDZDWJBXINXI==Flag){
            titleTv.setText("屋顶遮挡物信息");
            showkc_zdwmsg_ll.setVisibility(View.VISIBLE);
            showkc_zdwlx_tv.setText(orderEntity.zdwLeixing);
            showkc_zdwwyfd_tv.setText(orderEntity.zdwWeiyufangding);
            showkc_jlfdxby_tv.setText(orderEntity.zdwJlfdxby+"米");
            showkc_fdnby_tv.setText(orderEntity.zdwJlfdnby+"米");
            // Same comma-pair rule as the roof size: "2,5" is shown as "2*5平米".
            if(!TextUtils.isEmpty(orderEntity.zdwChicun)&&orderEntity.zdwChicun.contains(",")){
                showkc_zdwcc_tv.setText(orderEntity.zdwChicun.replace(",","*")+"平米");
            }
            showkc_sfyc_tv.setText(orderEntity.zdwYichu);
            PicUtils.showImg(this,showkc_zdwswtp_img,"https://app.example"+orderEntity.zdwShiwuUrl);
        }
    }
    @Override
    protected void initViews() {
        // Read here, before initDatas uses it. The cast requires the extra to be a
        // FuRoomTopDetailData.
        orderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        showkc_zhuwujbemsg_ll = (LinearLayout) findViewById(R.id.showkc_zhuwujbemsg_ll);
        showkc_fwjg_tv = (TextView) findViewById(R.id.showkc_fwjg_tv);
        showkc_zllx_tv = (TextView) findViewById(R.id.showkc_zllx_tv);
        showkc_fwcs_tv = (TextView) findViewById(R.id.showkc_fwcs_tv);
        showkc_zgd_tv = (TextView) findViewById(R.id.showkc_zgd_tv);
        showkc_fwlx_tv = (TextView) findViewById(R.id.showkc_fwlx_tv);
        showkc_rhqjt_img = (ImageView) findViewById(R.id.showkc_rhqjt_img);
        showkc_wdjbxx_ll = (LinearLayout) findViewById(R.id.showkc_wdjbxx_ll);
        showkc_wdcnjd_tv = (TextView) findViewById(R.id.showkc_wdcnjd_tv);
        showkc_wdcc_tv = (TextView) findViewById(R.id.showkc_wdcc_tv);
        showkc_wdblx_tv = (TextView) findViewById(R.id.showkc_wdblx_tv);
        showkc_wdhd_tv = (TextView) findViewById(R.id.showkc_wdhd_tv);
        showkc_wddongnan_img = (ImageView) findViewById(R.id.showkc_wddongnan_img);
        showkc_wdzhennan_img = (ImageView) findViewById(R.id.showkc_wdzhennan_img);
        showkc_wdxinan_img = (ImageView) findViewById(R.id.showkc_wdxinan_img);
        showkc_wdcl_img = (ImageView) findViewById(R.id.showkc_wdcl_img);
        showkc_zdwmsg_ll = (LinearLayout) findViewById(R.id.showkc_zdwmsg_ll);
        showkc_zdwlx_tv = (TextView) findViewById(R.id.showkc_zdwlx_tv);
        showkc_zdwwyfd_tv = (TextView) findViewById(R.id.showkc_zdwwyfd_tv);
        showkc_jlfdxby_tv = (TextView) findViewById(R.id.showkc_jlfdxby_tv);
        showkc_fdnby_tv = (TextView) findViewById(R.id.showkc_fdnby_tv);
        showkc_zdwcc_tv = (TextView) findViewById(R.id.showkc_zdwcc_tv);
        showkc_sfyc_tv = (TextView) findViewById(R.id.showkc_sfyc_tv);
        showkc_zdwswtp_img = (ImageView) findViewById(R.id.showkc_zdwswtp_img);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        // All six thumbnails get listeners whichever panel is showing; each tap reads its URL from
        // orderEntity again.
        showkc_rhqjt_img.setOnClickListener(this);
        showkc_wddongnan_img.setOnClickListener(this);
        showkc_wdzhennan_img.setOnClickListener(this);
        showkc_wdxinan_img.setOnClickListener(this);
        showkc_wdcl_img.setOnClickListener(this);
        showkc_zdwswtp_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.showkc_rhqjt_img:
                // The full URL is rebuilt from the record with the same prefix as the thumbnail,
                // so the viewer loads the same image.
                showBigImagview("https://app.example"+orderEntity.zwjbxxQuanjingUrl);

                break;
            case R.id.showkc_wddongnan_img:
                showBigImagview("https://app.example"+orderEntity.wdjbxxDongnanUrl);

                break;
            case R.id.showkc_wdzhennan_img:
                showBigImagview("https://app.example"+orderEntity.wdjbxxZhengnanUrl);

                break;
            case R.id.showkc_wdxinan_img:
                showBigImagview("https://app.example"+orderEntity.wdjbxxXinanUrl);

                break;
            case R.id.showkc_wdcl_img:
                showBigImagview("https://app.example"+orderEntity.wdjbxxCeliangUrl);

                break;
            case R.id.showkc_zdwswtp_img:
                showBigImagview("https://app.example"+orderEntity.zdwShiwuUrl);

                break;
        }
    }
    /**
     * Wraps the single URL in a one-element list and opens the viewer at position 0. The cast to
     * Serializable holds because ArrayList implements it.
     */
    public void showBigImagview(String url){
        imgUrls = new ArrayList<>();
        imgUrls.add(url);
        startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", 0));
    }
}
