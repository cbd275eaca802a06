/*
 * Shows a read-only construction-feedback menu for one order, which arrives under the
 * "orderEntity" extra. initViews reads that order, binds the rows and starts the auxiliary-roof
 * list request. initDatas then marks rows as entered when the order's matching photo URL is
 * non-empty, and it asks the server whether scan records exist. Tapping a row opens the matching
 * detail screen with the same order object attached. Both server replies arrive asynchronously and
 * only update status labels, the roof container and its adapter.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGonLr_NbqPdxMenu_Activity;
import com.bravalor.xtbx.ycxny.shigongPart.adapters.ShiGonFuRoomTopAdapter;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShiGonFkMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order received from the caller. initViews sets it, and initDatas, both requests (through its
     * id) and every child screen opened from onClick rely on it.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private RelativeLayout shigongrymsg_rel;
    private RelativeLayout querentuzhi_rel;
    private RelativeLayout xianchanhuanjing_rel;
    private RelativeLayout jichudajian_rel;
    private RelativeLayout zhijiaanzhuang_rel;
    private RelativeLayout saomajilu_rel;
    private RelativeLayout fljdx_rel;
    private RelativeLayout nbq_pdx_rel;
    private RelativeLayout xianlananzhuang_rel;
    private RelativeLayout zujiananzhuang_rel;
    private TextView fljdx_statu_tv;
    private TextView nbq_pdx_statu_tv;
    private TextView xianlananzhuang_statu_tv;
    private TextView saomajilu_statu_tv;
    private TextView zhijiaanzhuang_status_tv;
    private TextView qurentz_status_tv;
    private TextView jichudajian_statu_tv;
    private TextView zujiananzhuang_status_tv;
    private Button shigongbf_save_btn;

    private TextView sgrymsg_status_tv;
    private TextView xianchanhuanjing_status_tv;
    private ShadowLayout furoomtop_part;//辅房屋顶列表的容器
    private TextView furoomtop_add_tv;
    private RecyclerView fwditem_recy;
    /**
     * Backing list for roomTopAdapter. Each successful roof-list reply clears and refills it, so
     * the same list instance is always the one the adapter holds.
     */
    private List<FuRoomTopListEntity.FuRoomTopListData> fuRoomTopLists;
    private ShiGonFuRoomTopAdapter roomTopAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_shigongfankui;
    }

    /**
     * Needs orderEntity to have been set by initViews. A row's label changes to the entered text
     * only when its URL field is non-empty; null or empty leaves the layout's default text. The
     * scan-record row has no URL field on the order, so its label is set later by the
     * GETShiGongBase reply.
     */
    @Override
    protected void initDatas() {
        //获取扫码记录
        GETShiGongBase();

        //施工人员信息
        if (!TextUtils.isEmpty(orderEntity.sgdAnquan1Url)) {
            sgrymsg_status_tv.setText("已录入");
        }

        if (!TextUtils.isEmpty(orderEntity.sgdXianchangxnUrl)) {
            xianchanhuanjing_status_tv.setText("已录入");
        }

        if (!TextUtils.isEmpty(orderEntity.sgdJichunanUrl)) {
            jichudajian_statu_tv.setText("已录入");
        }

        if (!TextUtils.isEmpty(orderEntity.sgdZhijiananUrl)) {
            zhijiaanzhuang_status_tv.setText("已录入");
        }

        if (!TextUtils.isEmpty(orderEntity.sgdZujianquanUrl)) {
            zujiananzhuang_status_tv.setText("已录入");
        }

        if (!TextUtils.isEmpty(orderEntity.sgdWudingxianUrl)) {
            xianlananzhuang_statu_tv.setText("已录入");
        }

        // The lightning-protection row is judged by sgdFanglei1Url alone, although
        // ShiGonFk_FLJDmsg_Activity displays up to five images for it.
        if (!TextUtils.isEmpty(orderEntity.sgdFanglei1Url)) {
            fljdx_statu_tv.setText("已录入");
        }

        // The inverter/distribution-box row is judged by sgdJiexian2Url alone.
        if (!TextUtils.isEmpty(orderEntity.sgdJiexian2Url)) {
            nbq_pdx_statu_tv.setText("已录入");
        }
    }

    /**
     * Must run before initDatas and setLisener, because they use orderEntity and the views bound
     * here.
     */
    @Override
    protected void initViews() {
        // A missing extra makes getSerializableExtra return null. The cast assumes the caller
        // stored an OrderDetailData under this key.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");

        //获取辅房屋顶列表
        getFuRoomTopList();

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("施工反馈信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        shigongrymsg_rel = (RelativeLayout) findViewById(R.id.shigongrymsg_rel);
        sgrymsg_status_tv = (TextView) findViewById(R.id.sgrymsg_status_tv);

        querentuzhi_rel = (RelativeLayout) findViewById(R.id.querentuzhi_rel);
        qurentz_status_tv = (TextView) findViewById(R.id.qurentz_status_tv);
        xianchanhuanjing_rel = (RelativeLayout) findViewById(R.id.xianchanhuanjing_rel);
        xianchanhuanjing_status_tv = (TextView) findViewById(R.id.xianchanhuanjing_status_tv);
        jichudajian_rel = (RelativeLayout) findViewById(R.id.jichudajian_rel);
        jichudajian_statu_tv = (TextView) findViewById(R.id.jichudajian_statu_tv);
        zhijiaanzhuang_rel = (RelativeLayout) findViewById(R.id.zhijiaanzhuang_rel);
        zhijiaanzhuang_status_tv = (TextView) findViewById(R.id.zhijiaanzhuang_status_tv);
        zujiananzhuang_rel = (RelativeLayout) findViewById(R.id.zujiananzhuang_rel);
        zujiananzhuang_status_tv = (TextView) findViewById(R.id.zujiananzhuang_status_tv);
        saomajilu_rel = (RelativeLayout) findViewById(R.id.saomajilu_rel);
        saomajilu_statu_tv = (TextView) findViewById(R.id.saomajilu_statu_tv);
        xianlananzhuang_rel = (RelativeLayout) findViewById(R.id.xianlananzhuang_rel);
        xianlananzhuang_statu_tv = (TextView) findViewById(R.id.xianlananzhuang_statu_tv);
        nbq_pdx_rel = (RelativeLayout) findViewById(R.id.nbq_pdx_rel);
        nbq_pdx_statu_tv = (TextView) findViewById(R.id.nbq_pdx_statu_tv);
        fljdx_rel = (RelativeLayout) findViewById(R.id.fljdx_rel);
        fljdx_statu_tv = (TextView) findViewById(R.id.fljdx_statu_tv);

        shigongbf_save_btn = (Button) findViewById(R.id.shigongbf_save_btn);
        // The save button and the add link are hidden, so the screen only displays recorded data.
        shigongbf_save_btn.setVisibility(View.GONE);

        furoomtop_part = (ShadowLayout) findViewById(R.id.furoomtop_part);
        // The roof container stays hidden until getFuRoomTopList receives a non-empty list.
        furoomtop_part.setVisibility(View.GONE);
        furoomtop_add_tv = (TextView) findViewById(R.id.furoomtop_add_tv);
        furoomtop_add_tv.setVisibility(View.GONE);
        fwditem_recy = (RecyclerView) findViewById(R.id.fwditem_recy);
        fwditem_recy.setLayoutManager(new LinearLayoutManager(this));
        roomTopAdapter = new ShiGonFuRoomTopAdapter(this);
        roomTopAdapter.setIsShowType("1");
        fuRoomTopLists = new ArrayList<>();
        // The adapter is attached with no data. fuRoomTopLists reaches it only through
        // setAdapterDatas in the roof-list reply.
        fwditem_recy.setAdapter(roomTopAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        shigongrymsg_rel.setOnClickListener(this);
        querentuzhi_rel.setOnClickListener(this);
        xianchanhuanjing_rel.setOnClickListener(this);
        jichudajian_rel.setOnClickListener(this);
        zhijiaanzhuang_rel.setOnClickListener(this);
        saomajilu_rel.setOnClickListener(this);
        xianlananzhuang_rel.setOnClickListener(this);
        nbq_pdx_rel.setOnClickListener(this);
        fljdx_rel.setOnClickListener(this);
        zujiananzhuang_rel.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view id. Each navigation case passes the same orderEntity under
     * the "orderEntity" key. Only the inverter/distribution-box menu also gets "isShow" set to
     * "SHOW". Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.reback_btn://返回按钮
                finish();
                break;
            case R.id.shigongrymsg_rel://施工人员信息
                intent = new Intent(this, ShiGonFk_Personmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.querentuzhi_rel://施工图纸
                intent = new Intent(this, SheJiMsgActivity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.xianchanhuanjing_rel://现场环境
                intent = new Intent(this, ShiGonFk_XCHJmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.jichudajian_rel://基础打建
                intent = new Intent(this, ShiGonFk_JCDJmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.zhijiaanzhuang_rel://支架安装
                intent = new Intent(this, ShiGonFk_ZJAZmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.saomajilu_rel://扫描记录
                intent = new Intent(this, ShiGonFk_SaoMajl_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.xianlananzhuang_rel://线缆安装
                intent = new Intent(this, ShiGonFk_XLAZmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.nbq_pdx_rel://逆变器-配电箱
                intent = new Intent(this, ShiGonLr_NbqPdxMenu_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                intent.putExtra("isShow", "SHOW");
                startActivity(intent);
                break;
            case R.id.fljdx_rel://防雷地线系统
                intent = new Intent(this, ShiGonFk_FLJDmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            case R.id.zujiananzhuang_rel://组件安装
                intent = new Intent(this, ShiGonFk_ZuJianAnZhuangmsg_Activity.class);
                intent.putExtra("orderEntity", orderEntity);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取扫码记录，有记录时标记为已录入
     */
    public void GETShiGongBase() {
        // Posts the token, the order id and type "1" to the scan-record endpoint. tag(this) marks
        // the request with this activity.
        OkHttpUtils.post().url("https://app.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every transport failure shows the same timeout toast, whatever the
                        // exception is.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from rebacRequestJson stops handling, and the labels stay
                        // as they are. Otherwise the raw response, not the returned string, is
                        // what gets parsed below.
                        String json = ReqestUrl.rebacRequestJson(response, ShiGonFkMainActivity.this);
                        if (json == null) {
                            return;
                        }

                        SaoMaListEntity entity = JsonUtils.getObject(response, SaoMaListEntity.class);
                        // Code 0 with at least one record marks the scan row entered. Code 0 with
                        // a null or empty list changes nothing. Any other code toasts the server's
                        // msg. A null parse result is ignored.
                        if (entity != null && entity.code == 0) {
                            if (entity.data != null && entity.data.size() > 0) {
                                saomajilu_statu_tv.setText("已录入");
                            }
                        } else if (entity != null) {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    }
                });
    }


    /**
     * 获取辅房屋顶列表
     */
    public void getFuRoomTopList() {
        // Requests the auxiliary-roof list for this order. Unlike the scan request, it sends no
        // type parameter.
        OkHttpUtils.post().url("https://app.example/front/process/fuList")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ReqestUrl.rebacRequestJson(response, ShiGonFkMainActivity.this);
                        if (json == null) {
                            return;
                        }

                        final FuRoomTopListEntity entity = JsonUtils.getObject(response, FuRoomTopListEntity.class);
                        // There are three outcomes. Code 0 with non-empty data shows the container
                        // and replaces the list. Code 0 without data hides the container. A
                        // non-zero code toasts msg and hides it, and a null parse result also
                        // hides it, with no toast.
                        if (entity != null && entity.code == 0) {
                            if (entity.data != null && entity.data.size() > 0) {

                                furoomtop_part.setVisibility(View.VISIBLE);
                                //加载数据
                                fuRoomTopLists.clear();
                                fuRoomTopLists.addAll(entity.data);
                                roomTopAdapter.setAdapterDatas(fuRoomTopLists);

                            } else {
                                furoomtop_part.setVisibility(View.GONE);
                            }
                        } else {
                            if (entity != null) {
                                ToastUtils.popUpToast(entity.msg);
                            }
                            furoomtop_part.setVisibility(View.GONE);
                        }
                    }
                });

    }
}
