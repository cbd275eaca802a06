/*
 * Shows one read-only section of a site survey record, picked by the integer "Flag" extra, using
 * the order object passed as the "orderEntity" extra. initViews binds every view of every section
 * and sets up a two-column photo grid. initDatas then fills in and reveals only the one section
 * matching Flag, and sets the title. Tapping a photo opens ShowBigImgeActivity with a list of URLs
 * and a start position. For the basic-info section of order types "1" and "3", getMoreImg posts to
 * the photoSee endpoint and setImageShowView swaps the returned photos into the grid adapter.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.PhotoShowListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class KanCeShowDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout showkc_roombasemsg_ll;//房屋基本信息（会显示的 基本信息里会调用图片）
    private LinearLayout kance_fwjbxx_ll;//点击更多信息布局
    private LinearLayout showkc_roomZbmsg_ll;//房屋周边信息（会隐藏的）
    private LinearLayout showkc_tksjct_ll;//提勘设计草图（会隐藏的）
    private LinearLayout showkc_mbz_ll;//明白纸
    private LinearLayout showkc_zhuwujbemsg_ll;//屋内基本信息
    private LinearLayout showkc_wdjbxx_ll;//屋顶基本信息隐藏
    private LinearLayout showkc_ygptmsg_ll;//檐沟平台隐藏
    private LinearLayout showkc_zdwmsg_ll;//屋顶遮挡物隐藏
    private TextView showkc_fwwdlx_tv;// 屋顶类型
    private TextView showkc_fwnf_tv;//建成年份  房龄
    private TextView showkc_shuinidui_tv;//水泥对
    private TextView showkc_dbcs_tv;//电表数量
    private TextView showkc_jhx_tv;//进户线数量
    private TextView showkc_cd_tv;//当前施工房屋 周边信息 车道
    private TextView showkc_sjctremark_tv;//草图说明
    private TextView showkc_fwjg_tv;//房屋结构
    private TextView showkc_zllx_tv;//梁柱类型
    private TextView showkc_fwcs_tv;// 层数
    private TextView showkc_zgd_tv;//最高点
    private TextView showkc_fwlx_tv;// 房屋类型
    private TextView showkc_wdcnjd_tv;// 屋顶初角度
    private TextView showkc_wdcc_tv;//屋顶尺寸
    private TextView showkc_wdblx_tv;//屋顶标类型
    private TextView showkc_wdhd_tv;//厚度
    private TextView showkc_dxlx_tv;// 对象类型
    private TextView showkc_wyfd_tv;//位置朝向
    private TextView showkc_jlfddby_tv;//距房顶东边
    private TextView showkc_fdxby_tv;//距房顶西边
    private TextView showkc_ptcc_tv;//平台尺寸
    private TextView showkc_zdwlx_tv;//遮挡物类型
    private TextView showkc_zdwwyfd_tv;//遮挡物位置朝向
    private TextView showkc_jlfdxby_tv;//距房顶西边
    private TextView showkc_fdnby_tv;//距房顶南边
    private TextView showkc_zdwcc_tv;//遮挡物尺寸
    private TextView showkc_sfyc_tv;//是否移除
    private ImageView showkc_fwqjt_img;//房屋的全景图
    private ImageView showkc_zhct_img;//方案设计 自绘草图
    private ImageView showkc_fwfsqjt_img;//房屋的方案的全景图
    private ImageView showkc_mbz_img;// 明白纸
    private ImageView showkc_rhqjt_img;//室内全景图
    private ImageView showkc_wddongnan_img;//屋顶东南
    private ImageView showkc_wdxinan_img;//屋顶西南
    private ImageView showkc_wdzhennan_img;//屋顶 正南
    private ImageView showkc_wdcl_img;//屋顶测量

    private ImageView showkc_swtp_img;// 檐沟实物图片
    private ImageView showkc_zdwswtp_img;//遮挡物实物图片

    private RecyclerView fangchanzhengmingimg_recy;
    private LinearLayout kance_fczm_ll;
    /**
     * Read in initDatas from the "Flag" extra. Only 1001 to 1008 select a section; any other
     * value, including the default 0, leaves every section and the title untouched.
     */
    private int Flag;//传递过来的标记位
    /**
     * Set from the "KFSH" extra and compared against the literal "KFSH". A null from a missing
     * extra simply fails that comparison.
     */
    private String KFSH = "";//勘测审核过来的
    /**
     * Deserialized from the intent in initViews and read by initDatas, onClick and getMoreImg, so
     * it must be present before any of them runs.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FilePhotoAdapter fczmPhotoAdapter;
    /**
     * Rebuilt as a fresh one-element list on every single-image tap; it never holds the grid's
     * photo list.
     */
    private List<String> imgUrls = null;//传递给看图的

    @Override
    protected int setLayoutId() {
        return R.layout.show_activity_kancedetail;
    }

    @Override
    protected void initViews() {
        // Every later method dereferences this object, so the launching screen must always supply
        // it under this key.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        // Places the custom title bar below the status bar and asks for dark status-bar text. The
        // title bar views must be bound before this call.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        //房屋的基本信息
        showkc_roombasemsg_ll = (LinearLayout) findViewById(R.id.showkc_roombasemsg_ll);
        kance_fwjbxx_ll = (LinearLayout) findViewById(R.id.kance_fwjbxx_ll);
        showkc_fwwdlx_tv = (TextView) findViewById(R.id.showkc_fwwdlx_tv);
        showkc_fwnf_tv = (TextView) findViewById(R.id.showkc_fwnf_tv);
        showkc_shuinidui_tv = (TextView) findViewById(R.id.showkc_shuinidui_tv);
        showkc_fwqjt_img = (ImageView) findViewById(R.id.showkc_fwqjt_img);
        kance_fczm_ll = findViewById(R.id.kance_fczm_ll);
        fangchanzhengmingimg_recy = (RecyclerView) findViewById(R.id.fangchanzhengmingimg_recy);
        // Two photos per row; the rows come from the adapter list that setImageShowView fills.
        fangchanzhengmingimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        fczmPhotoAdapter = new FilePhotoAdapter(this);
        fangchanzhengmingimg_recy.setAdapter(fczmPhotoAdapter);
        // Grid taps pass the adapter's whole list and the tapped index, so the viewer can page
        // through every proof photo. The single-image taps in onClick send only one URL at index
        // 0.
        fczmPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final View v, final int position, List<String> imgs) {
                startActivity(new Intent(KanCeShowDetailActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) imgs)
                        .putExtra("currentPosition", position));
            }
        });
        // Uses the same type test as the fetch in initDatas, so the grid is visible exactly when
        // its photos may be requested.
        if ("1".equals(orderEntity.type) || "3".equals(orderEntity.type)) {
            kance_fczm_ll.setVisibility(View.VISIBLE);
        } else {
            kance_fczm_ll.setVisibility(View.GONE);
        }
        //当前施工房屋 周边信息(显示值)
        showkc_roomZbmsg_ll = (LinearLayout) findViewById(R.id.showkc_roomZbmsg_ll);
        showkc_dbcs_tv = (TextView) findViewById(R.id.showkc_dbcs_tv);
        showkc_jhx_tv = (TextView) findViewById(R.id.showkc_jhx_tv);
        showkc_cd_tv = (TextView) findViewById(R.id.showkc_cd_tv);
        //勘测安装 提勘设计草图(方案草图 + 勘测设计图纸)
        showkc_tksjct_ll = (LinearLayout) findViewById(R.id.showkc_tksjct_ll);
        showkc_zhct_img = (ImageView) findViewById(R.id.showkc_zhct_img);
        showkc_fwfsqjt_img = (ImageView) findViewById(R.id.showkc_fwfsqjt_img);
        showkc_sjctremark_tv = (TextView) findViewById(R.id.showkc_sjctremark_tv);
        //勘测安装 明白纸
        showkc_mbz_ll = (LinearLayout) findViewById(R.id.showkc_mbz_ll);
        showkc_mbz_img = (ImageView) findViewById(R.id.showkc_mbz_img);
        //屋内基本信息
        showkc_zhuwujbemsg_ll = (LinearLayout) findViewById(R.id.showkc_zhuwujbemsg_ll);
        showkc_fwjg_tv = (TextView) findViewById(R.id.showkc_fwjg_tv);
        showkc_zllx_tv = (TextView) findViewById(R.id.showkc_zllx_tv);
        showkc_fwcs_tv = (TextView) findViewById(R.id.showkc_fwcs_tv);
        showkc_zgd_tv = (TextView) findViewById(R.id.showkc_zgd_tv);
        showkc_fwlx_tv = (TextView) findViewById(R.id.showkc_fwlx_tv);
        showkc_rhqjt_img = (ImageView) findViewById(R.id.showkc_rhqjt_img);
        //屋顶基本信息隐藏
        showkc_wdjbxx_ll = (LinearLayout) findViewById(R.id.showkc_wdjbxx_ll);
        showkc_wdcnjd_tv = (TextView) findViewById(R.id.showkc_wdcnjd_tv);
        showkc_wdcc_tv = (TextView) findViewById(R.id.showkc_wdcc_tv);
        showkc_wdblx_tv = (TextView) findViewById(R.id.showkc_wdblx_tv);
        showkc_wdhd_tv = (TextView) findViewById(R.id.showkc_wdhd_tv);
        showkc_wddongnan_img = (ImageView) findViewById(R.id.showkc_wddongnan_img);
        showkc_wdzhennan_img = (ImageView) findViewById(R.id.showkc_wdzhennan_img);
        showkc_wdxinan_img = (ImageView) findViewById(R.id.showkc_wdxinan_img);
        showkc_wdcl_img = (ImageView) findViewById(R.id.showkc_wdcl_img);
        //檐沟平台隐藏
        showkc_ygptmsg_ll = (LinearLayout) findViewById(R.id.showkc_ygptmsg_ll);
        showkc_dxlx_tv = (TextView) findViewById(R.id.showkc_dxlx_tv);
        showkc_wyfd_tv = (TextView) findViewById(R.id.showkc_wyfd_tv);
        showkc_jlfddby_tv = (TextView) findViewById(R.id.showkc_jlfddby_tv);
        showkc_fdxby_tv = (TextView) findViewById(R.id.showkc_fdxby_tv);
        showkc_ptcc_tv = (TextView) findViewById(R.id.showkc_ptcc_tv);
        showkc_swtp_img = (ImageView) findViewById(R.id.showkc_swtp_img);
        //屋顶遮挡物隐藏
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
    protected void initDatas() {
        // Read here rather than in initViews. The branches below rely on the views and orderEntity
        // that initViews has already set.
        Flag = getIntent().getIntExtra("Flag", 0);
        KFSH = getIntent().getStringExtra("KFSH");
        // The branches are mutually exclusive. Each one sets the title, reveals its own container
        // and fills only that container's fields.
        if (1001 == Flag) {//房屋基本信息
            showkc_roombasemsg_ll.setVisibility(View.VISIBLE);
            showkc_fwwdlx_tv.setText(orderEntity.wudingleixing);
            // Each numeric field gets its unit appended as text. For example, 2015 shows as
            // "2015年" and a height of 7 shows as "7米".
            showkc_fwnf_tv.setText(orderEntity.jbxxNianfen + "年");
            showkc_shuinidui_tv.setText(orderEntity.bingwangUrl);
            // Image fields are paths relative to the server. The base address is prefixed here,
            // and onClick builds the same string so the thumbnail and the enlarged view match.
            PicUtils.showImg(this, showkc_fwqjt_img, "https://api.example" + orderEntity.jbxxQuanjingUrl);
            // On the KFSH entry path, the section is titled as the property-proof screen and the
            // "more info" layout is hidden.
            if ("KFSH".equals(KFSH)) {
                titleTv.setText("房产证明");
                kance_fwjbxx_ll.setVisibility(View.GONE);
            } else {
                titleTv.setText("房屋基本信息");
            }
            // Starts the only network request on this screen, and only for Flag 1001. Other
            // sections show data already carried in orderEntity.
            if ("1".equals(orderEntity.type) || "3".equals(orderEntity.type)) {
                getMoreImg("11");
            }
        } else if (1002 == Flag) {//房屋周边信息
            titleTv.setText("房屋周边信息");
            showkc_roomZbmsg_ll.setVisibility(View.VISIBLE);
            showkc_dbcs_tv.setText(orderEntity.fwzbDianbiao);
            showkc_jhx_tv.setText(orderEntity.fwzbJinhuxian);
            showkc_cd_tv.setText(orderEntity.fwzbChangdu + "米");
        } else if (1003 == Flag) {//提勘设计草图
            titleTv.setText("踏勘设计草图");
            showkc_tksjct_ll.setVisibility(View.VISIBLE);
            PicUtils.showImg(this, showkc_zhct_img, "https://api.example" + orderEntity.tksjZihuiUrl);
            PicUtils.showImg(this, showkc_fwfsqjt_img, "https://api.example" + orderEntity.tksjQuanjingUrl);
            showkc_sjctremark_tv.setText(orderEntity.tksjRemark);
        } else if (1004 == Flag) {//明白纸
            titleTv.setText("明白纸");
            showkc_mbz_ll.setVisibility(View.VISIBLE);
            PicUtils.showImg(this, showkc_mbz_img, "https://api.example" + orderEntity.mingbaizhiUrl);
        } else if (1005 == Flag) {//室内基本信息
            titleTv.setText("屋内基本信息");
            showkc_zhuwujbemsg_ll.setVisibility(View.VISIBLE);
            showkc_fwjg_tv.setText(orderEntity.zwjbxxFwjiegou);
            showkc_zllx_tv.setText(orderEntity.zwjbxxZllengxing);
            showkc_fwcs_tv.setText(orderEntity.zwjbxxCengshu + "层");
            showkc_zgd_tv.setText(orderEntity.zwjbxxGaodu + "米");
            showkc_fwlx_tv.setText(orderEntity.zwjbxxLeixing);
            PicUtils.showImg(this, showkc_rhqjt_img, "https://api.example" + orderEntity.zwjbxxQuanjingUrl);
        } else if (1006 == Flag) {//屋顶基本信息
            titleTv.setText("屋顶基本信息");
            showkc_wdjbxx_ll.setVisibility(View.VISIBLE);
            showkc_wdcnjd_tv.setText(orderEntity.wdjbxxCnjiaodu + "度");
            // The size is stored as two numbers joined by a comma. For example, "5,8" becomes
            // "5*8平米". A blank value or one without a comma leaves the text view as the layout set
            // it.
            if (!TextUtils.isEmpty(orderEntity.wdjbxxWdchicun) && orderEntity.wdjbxxWdchicun.contains(",")) {
                showkc_wdcc_tv.setText(orderEntity.wdjbxxWdchicun.replace(",", "*") + "平米");
            }
            showkc_wdblx_tv.setText(orderEntity.wdjbxxWdbleixing);
            showkc_wdhd_tv.setText(orderEntity.wdjbxxHoudu + "mm");
            PicUtils.showImg(this, showkc_wddongnan_img, "https://api.example" + orderEntity.wdjbxxDongnanUrl);
            PicUtils.showImg(this, showkc_wdzhennan_img, "https://api.example" + orderEntity.wdjbxxZhengnanUrl);
            PicUtils.showImg(this, showkc_wdxinan_img, "https://api.example" + orderEntity.wdjbxxXinanUrl);
            PicUtils.showImg(this, showkc_wdcl_img, "https://api.example" + orderEntity.wdjbxxCeliangUrl);
        } else if (1007 == Flag) {//檐沟平台信息
            titleTv.setText("檐沟&平台信息");
            showkc_ygptmsg_ll.setVisibility(View.VISIBLE);
            showkc_dxlx_tv.setText(orderEntity.ygDuixiangleixing);
            showkc_wyfd_tv.setText(orderEntity.ygWeiyufangding);
            showkc_jlfddby_tv.setText(orderEntity.ygFangdingdong + "米");
            showkc_fdxby_tv.setText(orderEntity.ygFangdingxi + "米");
            // Same comma-to-asterisk formatting as the roof size: "3,4" shows as "3*4平米". Values
            // without a comma are not displayed.
            if (!TextUtils.isEmpty(orderEntity.ygPingtaichicun) && orderEntity.ygPingtaichicun.contains(",")) {
                showkc_ptcc_tv.setText(orderEntity.ygPingtaichicun.replace(",", "*") + "平米");
            }
            PicUtils.showImg(this, showkc_swtp_img, "https://api.example" + orderEntity.ygShiwuUrl);
        } else if (1008 == Flag) {//屋顶遮挡物信息
            titleTv.setText("屋顶遮挡物信息");
            showkc_zdwmsg_ll.setVisibility(View.VISIBLE);
            showkc_zdwlx_tv.setText(orderEntity.zdwLeixing);
            showkc_zdwwyfd_tv.setText(orderEntity.zdwWeiyufangding);
            showkc_jlfdxby_tv.setText(orderEntity.zdwJlfdxby + "米");
            showkc_fdnby_tv.setText(orderEntity.zdwJlfdnby + "米");
            // Obstruction size follows the same rule: only comma-separated values are shown, with
            // the comma replaced by "*".
            if (!TextUtils.isEmpty(orderEntity.zdwChicun) && orderEntity.zdwChicun.contains(",")) {
                showkc_zdwcc_tv.setText(orderEntity.zdwChicun.replace(",", "*") + "平米");
            }
            showkc_sfyc_tv.setText(orderEntity.zdwYichu);
            PicUtils.showImg(this, showkc_zdwswtp_img, "https://api.example" + orderEntity.zdwShiwuUrl);
        }
    }

    @Override
    protected void setLisener() {
        // Listeners are attached to images in every section. Views in sections left GONE cannot be
        // tapped, so only the shown section responds.
        reback_btn.setOnClickListener(this);
        showkc_fwqjt_img.setOnClickListener(this);
        showkc_zhct_img.setOnClickListener(this);
        showkc_fwfsqjt_img.setOnClickListener(this);
        showkc_mbz_img.setOnClickListener(this);
        showkc_rhqjt_img.setOnClickListener(this);

        showkc_wddongnan_img.setOnClickListener(this);
        showkc_wdzhennan_img.setOnClickListener(this);
        showkc_wdxinan_img.setOnClickListener(this);
        showkc_wdcl_img.setOnClickListener(this);

        showkc_swtp_img.setOnClickListener(this);
        showkc_zdwswtp_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each image case rebuilds the exact URL its thumbnail loaded in initDatas, and passes it
        // as a one-item list.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.showkc_fwqjt_img:
                showBigImagview("https://api.example" + orderEntity.jbxxQuanjingUrl);
                break;
            case R.id.showkc_zhct_img:
                showBigImagview("https://api.example" + orderEntity.tksjZihuiUrl);
                break;
            case R.id.showkc_fwfsqjt_img:
                showBigImagview("https://api.example" + orderEntity.tksjQuanjingUrl);
                break;
            case R.id.showkc_mbz_img:
                showBigImagview("https://api.example" + orderEntity.mingbaizhiUrl);
                break;
            case R.id.showkc_rhqjt_img:
                showBigImagview("https://api.example" + orderEntity.zwjbxxQuanjingUrl);
                break;
            case R.id.showkc_wddongnan_img:
                showBigImagview("https://api.example" + orderEntity.wdjbxxDongnanUrl);
                break;
            case R.id.showkc_wdzhennan_img:
                showBigImagview("https://api.example" + orderEntity.wdjbxxZhengnanUrl);
                break;
            case R.id.showkc_wdxinan_img:
                showBigImagview("https://api.example" + orderEntity.wdjbxxXinanUrl);
                break;
            case R.id.showkc_wdcl_img:
                showBigImagview("https://api.example" + orderEntity.wdjbxxCeliangUrl);
                break;
            case R.id.showkc_swtp_img:
                showBigImagview("https://api.example" + orderEntity.ygShiwuUrl);
                break;
            case R.id.showkc_zdwswtp_img:
                showBigImagview("https://api.example" + orderEntity.zdwShiwuUrl);
                break;
        }
    }

    /**
     * Replaces imgUrls with a new list holding just this URL and opens the viewer at position 0.
     */
    public void showBigImagview(String cimgUrl) {
        imgUrls = new ArrayList<>();
        imgUrls.add(cimgUrl);
        startActivity(new Intent(this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0));
    }

    public void getMoreImg(final String type) {
        // Shown before the request; both callbacks below hide it, whether the request fails or a
        // response arrives.
        showLoadingDialog("正在加载...");
        // Sends the session token, the order id and the requested photo type as form parameters.
        // The request is tagged with this activity.
        OkHttpUtils.post().url("https://api.example/front/process/photoSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The body is parsed only when this helper returns a non-null code.
                        // Otherwise nothing further happens here.
                        String code = ReqestUrl.rebacRequestJson(response, KanCeShowDetailActivity.this);
                        if (null != code) {
                            PhotoShowListEntity photoShowListEntity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            // A code of 0 counts as success. Any other code with a parsed body
                            // shows the server's msg text instead.
                            if (null != photoShowListEntity && photoShowListEntity.code == 0) {
                                // A null or empty data list leaves the grid exactly as it was, so
                                // earlier photos stay visible.
                                if (photoShowListEntity.data != null && photoShowListEntity.data.size() > 0) {
                                    List<PImageItem> imgitems = null;
                                    if (photoShowListEntity.data != null && photoShowListEntity.data.size() > 0) {
                                        imgitems = new ArrayList<>();
                                        for (PhotoShowListEntity.PhotoShowData photoShowData : photoShowListEntity.data) {
                                            // Each server record becomes one grid item that
                                            // carries the absolute URL and the server id of the
                                            // photo.
                                            PImageItem imgitem = new PImageItem(1);
                                            // Uses the same base-address prefix as the single
                                            // images, so the grid loader and the viewer receive
                                            // full URLs.
                                            imgitem.setFilePath("https://api.example" + photoShowData.url);
                                            imgitem.setPicid(photoShowData.id);
                                            imgitems.add(imgitem);
                                        }
                                        // Runs only once every record has been converted, so the
                                        // grid is updated in one step.
                                        setImageShowView(imgitems, type);
                                    }
                                }
                            } else if (null != photoShowListEntity) {
                                ToastUtils.popUpToast(photoShowListEntity.msg);
                            }
                        }
                    }
                });
    }

    //设置各种查询到的图片的展示UI
    public void setImageShowView(List<PImageItem> imgitems, String type) {
        // Clearing before adding makes this a full replacement. A second response shows only the
        // new photos and never duplicates.
        if (fczmPhotoAdapter.getPhotoPaths().size() > 0) {
            fczmPhotoAdapter.getPhotoPaths().clear();
        }
        fczmPhotoAdapter.getPhotoPaths().addAll(imgitems);
        // Passes the adapter its own, now-updated list back through setPhotoPaths after the
        // in-place clear and addAll.
        fczmPhotoAdapter.setPhotoPaths(fczmPhotoAdapter.getPhotoPaths());
    }
}
