/*
 * Shows an agent's bank details for one order, read-only. initViews wires up the text fields, the
 * bank-card image and five two-column photo grids, and each grid opens the full-screen viewer when
 * tapped. initDatas then fills in the text from the order and starts one photoSee request for each
 * photo type that applies. Each response becomes a list of image items, and setImageShowView uses
 * the type code to put them into the matching grid, replacing what was there. The order field is
 * shared by initDatas, the click handler and every request, so initViews must set it before the
 * others run.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

import android.content.Intent;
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

/**
 *  类名称：代理商银行信息查看
 */
public class DlsBankShowMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the order's bankNum.
     */
    private TextView input_YHKH_tv;                                     // 银行卡号
    /**
     * Filled from the order's bankAdress.
     */
    private TextView input_KHZH_tv;
    /**
     * Shows 租赁 when wudingxingzhi is "1", otherwise 自有.
     */
    private TextView wdxz_gybzh_tv;                                     // 屋顶性质
    private TextView input_yjylphone_tv;                                // 银行预留手机号
    /**
     * Loaded from the server host plus fangchanzhengUrl; tapping it opens that same URL full
     * screen.
     */
    private ImageView bankcardpiandhoe_img;
    /**
     * bankms_zlxy_part is visible only when wudingxingzhi is "1", and dls_dkorqk_ll only when the
     * order type is "2" or "4".
     */
    private LinearLayout bankms_zlxy_part,dls_dkorqk_ll;       // 租赁协议部分,代款情况
    /**
     * Each grid pairs with the adapter in the same position on the next line.
     */
    private RecyclerView zlxy_recy,fangchanzhengmingimg_recy,zhengxinimg_recy,zhengxinsqcxsimg_recy,dsjcxsqsimg_recy;// 租赁协议
    /**
     * setImageShowView fills these by type code: zlxy 10, fczm 11, zhengxin 3, zxsqcxs 2, dsjcxsqs
     * 4.
     */
    private FilePhotoAdapter zlxyPhotoAdapter,fczmPhotoAdapter,zhengxinPhotoAdapter,zxsqcxsPhotoAdapter,dsjcxsqsPhotoAdapter;

    /**
     * Read from the "orderEntity" extra in initViews; initDatas, onClick and getMoreImg use it
     * without a null check, so the launching screen must supply it.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;                 // 业务详情
    /**
     * Rebuilt on every showBigImagview call and holds a single URL.
     */
    private List<String> imgUrls = null;                                            // 图片链接地址

    @Override
    protected int setLayoutId() {
        return R.layout.dls_activity_bankshmsg;
    }

    @Override
    protected void initViews() {
        // Must run before initDatas, which reads the order's fields straight away.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("银行信息");
        // Lets the custom title bar sit under the status bar, with dark status-bar text.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        input_YHKH_tv = (TextView) findViewById(R.id.input_YHKH_tv);
        input_KHZH_tv = (TextView) findViewById(R.id.input_KHZH_tv);
        wdxz_gybzh_tv = (TextView) findViewById(R.id.wdxz_gybzh_tv);
        input_yjylphone_tv = (TextView)findViewById(R.id.input_yjylphone_tv);
        dls_dkorqk_ll = (LinearLayout) findViewById(R.id.dls_dkorqk_ll);
        bankcardpiandhoe_img = (ImageView) findViewById(R.id.bankcardpiandhoe_img);
        bankms_zlxy_part = (LinearLayout) findViewById(R.id.bankms_zlxy_part);
        zlxy_recy = (RecyclerView) findViewById(R.id.zlxy_recy);
        // Two-column grid; the other four grids are set up the same way.
        zlxy_recy.setLayoutManager(new GridLayoutManager(this, 2));
        zlxyPhotoAdapter = new FilePhotoAdapter(this);
        // Seeds the lease grid with one item built with 0 before any data arrives, while the other
        // grids start empty. If the type 10 request returns photos, setImageShowView clears the
        // list and this item is replaced; if it returns none, the item stays.
        zlxyPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        zlxy_recy.setAdapter(zlxyPhotoAdapter);
        zlxyPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> paths) {
                // Passes the adapter's path list and the tapped index to ShowBigImgeActivity,
                // casting the list to Serializable so it fits the extra; the other four listeners
                // do the same.
                startActivity(new Intent(DlsBankShowMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) paths).putExtra("currentPosition",position));
            }
        });
        fangchanzhengmingimg_recy = (RecyclerView) findViewById(R.id.fangchanzhengmingimg_recy);
        fangchanzhengmingimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        fczmPhotoAdapter = new FilePhotoAdapter(this);
        fangchanzhengmingimg_recy.setAdapter(fczmPhotoAdapter);
        fczmPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> paths) {
                startActivity(new Intent(DlsBankShowMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) paths).putExtra("currentPosition",position));
            }
        });

        zhengxinimg_recy = (RecyclerView) findViewById(R.id.zhengxinimg_recy);
        zhengxinimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        zhengxinPhotoAdapter = new FilePhotoAdapter(this);
        zhengxinimg_recy.setAdapter(zhengxinPhotoAdapter);
        zhengxinPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> paths) {
                startActivity(new Intent(DlsBankShowMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) paths).putExtra("currentPosition",position));
            }
        });

        zhengxinsqcxsimg_recy = (RecyclerView) findViewById(R.id.zhengxinsqcxsimg_recy);
        zhengxinsqcxsimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        zxsqcxsPhotoAdapter = new FilePhotoAdapter(this);
        zhengxinsqcxsimg_recy.setAdapter(zxsqcxsPhotoAdapter);
        zxsqcxsPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> paths) {
                startActivity(new Intent(DlsBankShowMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) paths).putExtra("currentPosition",position));
            }
        });

        dsjcxsqsimg_recy = (RecyclerView) findViewById(R.id.dsjcxsqsimg_recy);
        dsjcxsqsimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        dsjcxsqsPhotoAdapter = new FilePhotoAdapter(this);
        dsjcxsqsimg_recy.setAdapter(dsjcxsqsPhotoAdapter);
        dsjcxsqsPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> paths) {
                startActivity(new Intent(DlsBankShowMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) paths).putExtra("currentPosition",position));
            }
        });

    }

    @Override
    protected void initDatas() {
        // Assumes initViews has already set every view; the values are shown as received.
        input_YHKH_tv.setText(orderEntity.bankNum);
        input_KHZH_tv.setText(orderEntity.bankAdress);
        input_yjylphone_tv.setText(orderEntity.bankPhone);
        PicUtils.showImg(this, bankcardpiandhoe_img, "https://server.example" + orderEntity.fangchanzhengUrl);
        // Any value other than "1", null included, counts as 自有 and hides the lease section.
        if ("1".equals(orderEntity.wudingxingzhi)) {
            wdxz_gybzh_tv.setText("租赁");
            bankms_zlxy_part.setVisibility(View.VISIBLE);
        } else {
            wdxz_gybzh_tv.setText("自有");
            bankms_zlxy_part.setVisibility(View.GONE);
        }
        // Lease photos (type 10) are requested only for leased roofs, so the hidden section never
        // fetches; type 11 is requested for every order.
        if ("1".equals(orderEntity.wudingxingzhi)) {
            // 租赁协议
            getMoreImg("10");
        }
        getMoreImg("11");

        // Types "2" and "4" show the extra section and fetch three more photo sets, so such an
        // order starts up to five requests at once, each showing the loading dialog.
        if ("2".equals(orderEntity.type) || "4".equals(orderEntity.type)) {
            dls_dkorqk_ll.setVisibility(View.VISIBLE);
            getMoreImg("2");
            getMoreImg("3");
            getMoreImg("4");
        } else {
            dls_dkorqk_ll.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        bankcardpiandhoe_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setLisener registers this listener on two views: the back button and the bank-card
        // image.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.bankcardpiandhoe_img:
                showBigImagview("https://server.example" + orderEntity.fangchanzhengUrl);
                break;
            default:
                break;
        }
    }

    // 大图片显示
    public void showBigImagview(String imgUrl) {
        // A fresh one-item list, so the viewer opens at position 0 with just this image.
        imgUrls = new ArrayList<>();
        imgUrls.add(imgUrl);
        startActivity(new Intent(DlsBankShowMsgActivity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition",0));
    }

    /**
     * 功能： 查看更多的图片
     */
    public void getMoreImg(final String type) {
        // Each call opens the dialog, and both callbacks close it, on error or on response.
        showLoadingDialog("正在加载...");// 开启加载框
        // Posts the user's token, the order id and the type code, tagged with this activity. The
        // callback captures the type, so each response reaches the right grid even when several
        // requests finish out of order.
        OkHttpUtils.post().url("https://server.example/front/process/photoSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", type)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                // A transport failure is reported as a timeout and the grid is left as it was.
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // Goes on only when ReqestUrl.rebacRequestJson returns non-null; the body is then
                // parsed again as a PhotoShowListEntity.
                if (ReqestUrl.rebacRequestJson(response, DlsBankShowMsgActivity.this) != null) {
                    PhotoShowListEntity orderNumEntity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                    // Code 0 means success. Any other code shows the server's msg, and a body that
                    // fails to parse does nothing.
                    if (orderNumEntity != null && orderNumEntity.code == 0) {
                        // A missing or empty data list leaves the grid unchanged, so an earlier
                        // placeholder or result is kept.
                        if (orderNumEntity.data != null && orderNumEntity.data.size() > 0 && orderNumEntity.data != null && orderNumEntity.data.size() > 0) {
                            List<PImageItem> imgList = new ArrayList<PImageItem>();
                            for (PhotoShowListEntity.PhotoShowData photoEntity : orderNumEntity.data) {
                                // Server photos are built with 1, unlike the 0 placeholder. Each
                                // gets the host prefixed to its relative url and keeps the
                                // server's id.
                                PImageItem pItem = new PImageItem(1);
                                pItem.setFilePath("https://server.example" + photoEntity.url);
                                pItem.setPicid(photoEntity.id);
                                imgList.add(pItem);
                            }
                            setImageShowView(imgList, type);
                        }
                    } else if (orderNumEntity != null) {
                        ToastUtils.popUpToast(orderNumEntity.msg);
                    }

                }
            }
        });
    }

    /**
     * Picks the adapter for a type code and replaces its list with imgList, so a repeated response
     * never adds duplicates. Codes other than 2, 3, 4, 10 and 11 are ignored.
     */
    public void setImageShowView(List<PImageItem> imgList, String imgType) {
        if ("3".equals(imgType)) {
            if (zhengxinPhotoAdapter.getPhotoPaths().size() > 0) {
                zhengxinPhotoAdapter.getPhotoPaths().clear();
            }
            zhengxinPhotoAdapter.getPhotoPaths().addAll(imgList);
            // Hands the adapter's own list back through setPhotoPaths after editing it in place;
            // the other branches do the same.
            zhengxinPhotoAdapter.setPhotoPaths(zhengxinPhotoAdapter.getPhotoPaths());
        } else if ("10".equals(imgType)) {
            if (zlxyPhotoAdapter.getPhotoPaths().size() > 0) {
                zlxyPhotoAdapter.getPhotoPaths().clear();
            }
            zlxyPhotoAdapter.getPhotoPaths().addAll(imgList);
            zlxyPhotoAdapter.setPhotoPaths(zlxyPhotoAdapter.getPhotoPaths());
        } else if ("2".equals(imgType)) {
            if (zxsqcxsPhotoAdapter.getPhotoPaths().size() > 0) {
                zxsqcxsPhotoAdapter.getPhotoPaths().clear();
            }
            zxsqcxsPhotoAdapter.getPhotoPaths().addAll(imgList);
            zxsqcxsPhotoAdapter.setPhotoPaths(zxsqcxsPhotoAdapter.getPhotoPaths());
        } else if ("4".equals(imgType)) {
            if (dsjcxsqsPhotoAdapter.getPhotoPaths().size() > 0) {
                dsjcxsqsPhotoAdapter.getPhotoPaths().clear();
            }
            dsjcxsqsPhotoAdapter.getPhotoPaths().addAll(imgList);
            dsjcxsqsPhotoAdapter.setPhotoPaths(dsjcxsqsPhotoAdapter.getPhotoPaths());
        } else if ("11".equals(imgType)) {
            if (fczmPhotoAdapter.getPhotoPaths().size() > 0) {
                fczmPhotoAdapter.getPhotoPaths().clear();
            }
            fczmPhotoAdapter.getPhotoPaths().addAll(imgList);
            fczmPhotoAdapter.setPhotoPaths(fczmPhotoAdapter.getPhotoPaths());
        }
    }

}
