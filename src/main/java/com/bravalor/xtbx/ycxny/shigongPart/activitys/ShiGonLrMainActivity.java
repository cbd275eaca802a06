/*
 * Shows the construction feedback screen for one order and submits it once every entry step has
 * data. The order comes from the intent extra "orderEntity". There is one row per step; tapping a
 * row opens that step's sub-screen with the current order, and each row's status label reads "已录入"
 * once data exists. On every resume, three independent POST requests run in parallel. One fetches
 * the order detail, which replaces orderEntity and marks rows whose fields are filled. One fetches
 * the roof list for the RecyclerView, and one fetches the scan records for the scan label. Labels
 * are only ever set, never cleared, and the save button validates against whatever orderEntity
 * holds at that moment.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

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
import com.bravalor.xtbx.ycxny.shigongPart.adapters.ShiGonFuRoomTopAdapter;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShiGonLrMainActivity extends BaseActivity implements View.OnClickListener {
    private Button shigongbf_save_btn;
    /**
     * onClick passes these constants as request codes. onActivityResult matches them against the
     * result code the sub-screen returns instead, so a label updates only when a sub-screen
     * finishes with one of these values as its result code.
     */
    public static final int SGPERSON = 1001;
    public static final int TZQR = 1002;
    public static final int XCHJ = 1003;
    public static final int JCDJ = 1004;
    public static final int ZJAZ = 1005;
    public static final int SMJL = 1006;
    public static final int XLAZ = 1007;
    public static final int NBQPDX = 1008;
    public static final int FLJD = 1009;
    public static final int ZUJIAN = 1010;

    /**
     * These are the clickable step rows, each wired to onClick in setLisener and mapped to one
     * sub-screen.
     */
    private RelativeLayout shigongrymsg_rel, querentuzhi_rel, xianchanhuanjing_rel, jichudajian_rel, zhijiaanzhuang_rel,
            zujiananzhuang_rel, saomajilu_rel, xianlananzhuang_rel, nbq_pdx_rel, fljdx_rel;
    /**
     * Each label sits beside one row, and this class only ever writes "已录入" into them. The scan
     * label's text also serves as the scan-records condition in the save validation.
     */
    private TextView sgrymsg_status_tv, qurentz_status_tv, xianchanhuanjing_status_tv, jichudajian_statu_tv,
            zhijiaanzhuang_status_tv, zujiananzhuang_status_tv, saomajilu_statu_tv, xianlananzhuang_statu_tv,
            nbq_pdx_statu_tv, fljdx_statu_tv;
    /**
     * Holds the intent's copy first, then the server copy once getOrderDetail succeeds. Every
     * request reads its id, and the save check reads its URL fields.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private ShadowLayout furoomtop_part;
    private TextView furoomtop_add_tv;
    /**
     * Backing list for the roof section. It is cleared and refilled on each non-empty roof-list
     * response, then handed to roomTopAdapter.
     */
    private List<FuRoomTopListEntity.FuRoomTopListData> fuRoomTopLists;
    private ShiGonFuRoomTopAdapter roomTopAdapter;
    private RecyclerView fwditem_recy;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_shigongfankui;
    }

    @Override
    protected void initViews() {
        // The caller must supply this extra, because every request and the save check dereference
        // orderEntity.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("施工反馈信息");

        // Sets up the immersive status bar with the title bar as its top view and dark status bar
        // font. keyboardEnable lets the layout react to the soft keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        shigongrymsg_rel = findViewById(R.id.shigongrymsg_rel);
        sgrymsg_status_tv = findViewById(R.id.sgrymsg_status_tv);
        querentuzhi_rel = findViewById(R.id.querentuzhi_rel);
        qurentz_status_tv = findViewById(R.id.qurentz_status_tv);
        xianchanhuanjing_rel = findViewById(R.id.xianchanhuanjing_rel);
        xianchanhuanjing_status_tv = findViewById(R.id.xianchanhuanjing_status_tv);
        jichudajian_rel = findViewById(R.id.jichudajian_rel);
        jichudajian_statu_tv = findViewById(R.id.jichudajian_statu_tv);
        zhijiaanzhuang_rel = findViewById(R.id.zhijiaanzhuang_rel);
        zhijiaanzhuang_status_tv = findViewById(R.id.zhijiaanzhuang_status_tv);
        zujiananzhuang_rel = findViewById(R.id.zujiananzhuang_rel);
        zujiananzhuang_status_tv = findViewById(R.id.zujiananzhuang_status_tv);
        saomajilu_rel = findViewById(R.id.saomajilu_rel);
        saomajilu_statu_tv = findViewById(R.id.saomajilu_statu_tv);
        xianlananzhuang_rel = findViewById(R.id.xianlananzhuang_rel);
        xianlananzhuang_statu_tv = findViewById(R.id.xianlananzhuang_statu_tv);
        nbq_pdx_rel = findViewById(R.id.nbq_pdx_rel);
        nbq_pdx_statu_tv = findViewById(R.id.nbq_pdx_statu_tv);
        fljdx_rel = findViewById(R.id.fljdx_rel);
        fljdx_statu_tv = findViewById(R.id.fljdx_statu_tv);
        shigongbf_save_btn = findViewById(R.id.shigongbf_save_btn);

        //forFuRoomTop
        furoomtop_part = findViewById(R.id.furoomtop_part);
        // The roof section starts hidden and becomes visible only when getFuRoomTopList returns at
        // least one entry.
        furoomtop_part.setVisibility(View.GONE);
        furoomtop_add_tv = findViewById(R.id.furoomtop_add_tv);
        // Nothing in this class makes the add label visible, so it stays hidden on this screen.
        furoomtop_add_tv.setVisibility(View.GONE);
        fwditem_recy = findViewById(R.id.fwditem_recy);
        fwditem_recy.setLayoutManager(new LinearLayoutManager(this));
        roomTopAdapter = new ShiGonFuRoomTopAdapter(this);
        roomTopAdapter.setIsShowType("0");
        // The adapter does not receive this list here, only after the first non-empty roof-list
        // response.
        fuRoomTopLists = new ArrayList<>();
        fwditem_recy.setAdapter(roomTopAdapter);
    }

    /**
     * Loading happens in onResume instead, so the data refreshes each time the user returns from a
     * sub-screen.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        shigongrymsg_rel.setOnClickListener(this);
        querentuzhi_rel.setOnClickListener(this);
        xianchanhuanjing_rel.setOnClickListener(this);
        jichudajian_rel.setOnClickListener(this);
        zhijiaanzhuang_rel.setOnClickListener(this);
        zujiananzhuang_rel.setOnClickListener(this);
        saomajilu_rel.setOnClickListener(this);
        xianlananzhuang_rel.setOnClickListener(this);
        nbq_pdx_rel.setOnClickListener(this);
        fljdx_rel.setOnClickListener(this);
        shigongbf_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.shigongrymsg_rel://施工人员
                // Each sub-screen receives the orderEntity held at tap time. If the detail request
                // has not returned yet, that is still the intent's copy.
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_Person_Activity.class)
                        .putExtra("orderEntity", orderEntity), SGPERSON);
                break;
            case R.id.querentuzhi_rel:
                // This row is opened without a request code, so it never produces an
                // onActivityResult callback here, and its label is never updated by this class.
                startActivity(new Intent(ShiGonLrMainActivity.this, SheJiMsgActivity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.xianchanhuanjing_rel://现场环境
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_XCHJ_Activity.class)
                        .putExtra("orderEntity", orderEntity), XCHJ);
                break;
            case R.id.jichudajian_rel://基础搭建
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_JCDJ_Activity.class)
                        .putExtra("orderEntity", orderEntity), JCDJ);
                break;
            case R.id.zhijiaanzhuang_rel://支架安装
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_ZJAZ_Activity.class)
                        .putExtra("orderEntity", orderEntity), ZJAZ);
                break;
            case R.id.zujiananzhuang_rel://组件安装
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_ZuJianAZ_Activity.class)
                        .putExtra("orderEntity", orderEntity), ZUJIAN);
                break;
            case R.id.saomajilu_rel://扫码记录
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_SaoMa_Activity.class)
                        .putExtra("orderEntity", orderEntity), SMJL);
                break;
            case R.id.xianlananzhuang_rel://线缆安装
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_XLAZ_Activity.class)
                        .putExtra("orderEntity", orderEntity), XLAZ);
                break;
            case R.id.nbq_pdx_rel://逆变器配电箱
                // This row is also opened without a request code. Its label changes only when
                // getOrderDetail finds sgdJiexian2Url filled.
                startActivity(new Intent(ShiGonLrMainActivity.this, ShiGonLr_NbqPdxMenu_Activity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.fljdx_rel://防雷接地
                startActivityForResult(new Intent(ShiGonLrMainActivity.this, ShiGonLr_FLJD_Activity.class)
                        .putExtra("orderEntity", orderEntity), FLJD);
                break;
            case R.id.shigongbf_save_btn://施工保存
                // The nine checks run in a fixed order and stop at the first empty value with a
                // toast, so uploadSg runs only when all nine pass. For example, if the personnel
                // and site fields are set but sgdJichunanUrl is empty, only the base toast shows
                // and nothing is submitted.
                if (TextUtils.isEmpty(orderEntity.sgdAnquan1Url)) {
                    ToastUtils.popUpToast("请录入施工人员信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdXianchangxnUrl)) {
                    ToastUtils.popUpToast("请录入现场环境信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdJichunanUrl)) {
                    ToastUtils.popUpToast("请录入基础搭建信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdZhijiananUrl)) {
                    ToastUtils.popUpToast("请录入支架安装信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdZujiandongUrl)) {
                    ToastUtils.popUpToast("请录入组件安装信息");
                    return;
                }
                // Scan records are checked through the label's trimmed text rather than an order
                // field. GETShiGongBase fills the label once the server returns at least one
                // record, and whitespace-only text counts as empty.
                if (TextUtils.isEmpty(saomajilu_statu_tv.getText().toString().trim())) {
                    ToastUtils.popUpToast("请录入扫码信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdWudingxianUrl)) {
                    ToastUtils.popUpToast("请录入线缆安装信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdJiexian2Url)) {
                    ToastUtils.popUpToast("请录入逆变器配电箱信息");
                    return;
                }
                if (TextUtils.isEmpty(orderEntity.sgdFanglei1Url)) {
                    ToastUtils.popUpToast("请录入防雷接地信息");
                    return;
                }
                uploadSg();
                break;
        }
    }

    /**
     * 提交施工反馈
     */
    public void uploadSg() {
        // Commits the whole feedback for this applyId. tag(this) groups the request under this
        // activity so it can be cancelled by tag through OkHttpUtils.
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/shigongCommit")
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
                        // A null from ReqestUrl.rebacRequestJson skips all further handling, and
                        // this callback shows no toast of its own in that case.
                        if (ReqestUrl.rebacRequestJson(response, ShiGonLrMainActivity.this) != null) {
                            SaoMaListEntity entity = JsonUtils.getObject(response, SaoMaListEntity.class);
                            // Code 0 is the success case. finish() then closes this screen, so the
                            // user returns to the previous activity.
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast("提交成功！");
                                finish();
                            } else {
                                // A null entity means the response could not be parsed into
                                // SaoMaListEntity, so a generic format message is shown. Otherwise
                                // the server's own msg is shown.
                                ToastUtils.popUpToast(entity == null ? "数据格式错误!" : entity.msg);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch keys on resultCode and ignores requestCode. For example, a result code of
        // 1003 matches XCHJ and marks xianchanhuanjing_status_tv. RESULT_OK (-1) or
        // RESULT_CANCELED (0) matches no case and changes nothing. The next onResume still
        // re-marks rows from the refreshed order detail.
        switch (resultCode) {
            case SGPERSON:
                sgrymsg_status_tv.setText("已录入");
                break;
            case XCHJ:
                xianchanhuanjing_status_tv.setText("已录入");
                break;
            case JCDJ:
                jichudajian_statu_tv.setText("已录入");
                break;
            case ZJAZ:
                zhijiaanzhuang_status_tv.setText("已录入");
                break;
            case XLAZ:
                xianlananzhuang_statu_tv.setText("已录入");
                break;
            case FLJD:
                fljdx_statu_tv.setText("已录入");
                break;
            case NBQPDX:
                nbq_pdx_statu_tv.setText("已录入");
                break;
            case ZUJIAN:
                zujiananzhuang_status_tv.setText("已录入");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These three requests run concurrently and may complete in any order. Only getOrderDetail
        // shows the loading dialog. The labels are not reset first, so a row marked earlier stays
        // marked even if a later response lacks its data.
        getOrderDetail();
        getFuRoomTopList();
        GETShiGongBase();
    }

    /**
     * Posts the applyId with type "1" and parses the reply as SaoMaListEntity. A non-empty data
     * list marks the scan label. An empty or null list leaves the label as it was.
     */
    public void GETShiGongBase() {
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, ShiGonLrMainActivity.this) != null) {
                            SaoMaListEntity entity = JsonUtils.getObject(response, SaoMaListEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    // 有扫码记录即视为已录入
                                    saomajilu_statu_tv.setText("已录入");
                                }
                            } else {
                                ToastUtils.popUpToast(entity == null ? "数据格式错误!" : entity.msg);
                            }
                        }
                    }
                });
    }

    //获取订单详情并刷新各项录入状态
    public void getOrderDetail() {
        // The dialog is hidden in both callbacks. In onResponse it is hidden before the
        // rebacRequestJson check, so it closes even when that check rejects the response.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, ShiGonLrMainActivity.this) != null) {
                            // This local variable shadows the field of the same name, which is why
                            // the following lines qualify the field with
                            // ShiGonLrMainActivity.this.
                            OrdermlDetailEntity orderEntity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            if (orderEntity != null && orderEntity.code == 0) {
                                if (orderEntity.data != null) {
                                    // The server copy replaces the field, so later row taps and
                                    // the save validation use fresh data. If data is null, the
                                    // previous orderEntity is kept and no label changes.
                                    ShiGonLrMainActivity.this.orderEntity = orderEntity.data;
                                    // Each non-empty URL field marks its row. Fields that are
                                    // empty leave the label untouched rather than clearing it.
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdAnquan1Url)) {
                                        //施工人员信息
                                        sgrymsg_status_tv.setText("已录入");
                                    }

                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdXianchangxnUrl)) {
                                        xianchanhuanjing_status_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdJichunanUrl)) {
                                        jichudajian_statu_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdZhijiananUrl)) {
                                        zhijiaanzhuang_status_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdWudingxianUrl)) {
                                        xianlananzhuang_statu_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdZujianquanUrl)) {
                                        zujiananzhuang_status_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdFanglei1Url)) {
                                        fljdx_statu_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(ShiGonLrMainActivity.this.orderEntity.sgdJiexian2Url)) {
                                        nbq_pdx_statu_tv.setText("已录入");
                                    }
                                }
                            } else {
                                // Any non-zero code or unparsable body shows this fixed message.
                                // The server's msg is not shown here, unlike the other requests.
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    //获取房屋顶名单
    public void getFuRoomTopList() {
        // Fetches the roof entries for this applyId and shows or hides the roof section based on
        // the result.
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/fuList")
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
                        if (ReqestUrl.rebacRequestJson(response, ShiGonLrMainActivity.this) != null) {
                            FuRoomTopListEntity entity = JsonUtils.getObject(response, FuRoomTopListEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    // The list is cleared before addAll, so repeated resumes
                                    // replace the entries instead of appending duplicates.
                                    furoomtop_part.setVisibility(View.VISIBLE);
                                    fuRoomTopLists.clear();
                                    fuRoomTopLists.addAll(entity.data);
                                    // The same list instance is passed on each refresh, so the
                                    // adapter always reflects the latest response.
                                    roomTopAdapter.setAdapterDatas(fuRoomTopLists);
                                } else {
                                    // An empty list only hides the section. The adapter keeps its
                                    // previous entries, which are simply not visible.
                                    furoomtop_part.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.popUpToast(entity == null ? "数据格式错误!" : entity.msg);
                                // A failed or unparsable response also hides the section after
                                // showing the message.
                                furoomtop_part.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

}
