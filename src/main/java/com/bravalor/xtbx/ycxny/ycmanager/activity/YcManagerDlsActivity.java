/*
 * Shows a paged, filterable list of orders loaded from a backend, with a row of status tabs whose
 * badge counts come from a second request. Intent extras seed the department, starting tab and
 * order type. Tabs, the expiry tab, two pickers and the search box each change one filter field
 * and restart at page 1 through getApplayList, which also refreshes the counts through
 * getordernum. List replies pass through setAdpterDates, which replaces or appends rows and sets
 * the footer state, and stopResh ends the spinners and toggles the empty view. Each list request
 * takes a new number in requestSeq so that an older reply cannot overwrite newer results, and
 * every request is tagged with the activity so onDestroy can cancel them.
 */
package com.bravalor.xtbx.ycxny.ycmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.adapters.DaiLiShangOrderAdapter;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One click listener serves the back button, the add button, every tab and both filter labels, and
 * onClick tells them apart by view id.
 */
public class YcManagerDlsActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout home_title_rel;

    private RecyclerView  order_list;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private EditText ordersearch_edt;
    /**
     * Rows collected across all loaded pages and the only list handed to the adapter; page-1
     * results replace it and later pages append to it.
     */
    private List<OrderListEntity.OrderListData> applyLists;
    private RelativeLayout reback_btn;
    private ImageView reback_img,home_newadd_tv;

    /**
     * Sent as the "status" form field; 100 is the value for the all tab, used when the intent
     * carries no menuType, and the other values are the ones set per tab in onClick.
     */
    private int menuType=100;
    /**
     * Trimmed search box text, or "" when the box is blank, sent as "param".
     */
    private String searhName="";
    /**
     * Page last requested; every filter change resets it to 1, and a failed request for a later
     * page steps it back so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    // Number of the latest list request; a reply to an earlier one is ignored.
    private int requestSeq;
    /**
     * Sent as "isEnd": "1" only after the expiry tab, "" for the all tab and "0" for every other
     * tab, all set through setMenuSelect or the expiry branch of onClick.
     */
    private String isEnd="0";
    private String deptId="";
    /**
     * Grid filter sent as "bwType"; the picker sets "0", "1" or "2", and setMenuNormol puts it
     * back to "0" whenever the tab changes.
     */
    private String bingWangStatus="0";
    /**
     * Order type from the intent, which may be null; null or empty is sent as "", and the type
     * picker sets "1" to "4" or "".
     */
    private String ddType="";
    private LinearLayout menu_all_ll,menu_huoke_ll,menu_kance_ll,menu_sheji_ll,menu_qianyue_ll,menu_wuliu_ll,menu_shigong_ll,menu_bingwang_ll,menu_jiesuan_ll,
            menu_yjc_ll,menu_zhengxin_ll,menu_shixiao_ll;
    private TextView menu_huoke_title,menu_all_title,menu_kance_title,menu_sheji_title,menu_qianyue_title,menu_wuliu_title,menu_shigong_title,menu_bingwang_title,menu_jiesuan_title,
            menu_yjc_title,menu_zhengxin_title,menu_shixiao_title;
    private ImageView menu_huoke_img,menu_all_img,menu_kance_img,menu_sheji_img,menu_qianyue_img,menu_wuliu_img,menu_shigong_img,menu_bingwang_img,menu_jiesuan_img,
            menu_yjc_img,menu_zhengxin_img,menu_shixiao_img;

    private TextView menu_all_tv,menu_huoke_tv,menu_kance_tv,menu_sheji_tv,menu_qianyue_tv,menu_wuliu_tv,menu_shigong_tv,menu_bingwang_tv,menu_jiesuan_tv,
            menu_yjc_tv,menu_zhengxin_tv,menu_shixiao_tv;
    private TextView orderlist_bingwang_status,orderlist_ddlx_status;
    

    private DaiLiShangOrderAdapter orderAdapter;

    /**
     * Pull-to-refresh handler; resetNoMoreData comes first so that a footer marked finished on an
     * earlier short page can load more again after the reload of page 1.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {

            // A first page shorter than PAGESIZE rows means there is no page 2, so the footer is
            // closed without a request. After page 1 the list size equals that page's row count,
            // so this compares the first reply's length.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // pageNum is raised before the request so the reply handlers see the page being
                // loaded; onError lowers it again on failure.
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_order;
    }

    /**
     * Reads the intent extras first, because setMenuSelect below starts the first request with
     * them.
     */
    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is absent; every place that sends deptId or
        // ddType turns null into "".
        deptId = getIntent().getStringExtra("deptId");
        menuType = getIntent().getIntExtra("menuType",100);
        ddType = getIntent().getStringExtra("ddType");
        home_title_rel  = (RelativeLayout) findViewById(R.id.home_title_rel);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        reback_btn.setVisibility(View.VISIBLE);
        reback_img = (ImageView) findViewById(R.id.reback_img);
        reback_img.setImageResource(R.mipmap.reback_white_icon);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true,0.1f)
                .init();
        home_newadd_tv = (ImageView) findViewById(R.id.home_newadd_tv);
        home_newadd_tv.setVisibility(View.GONE);

        menu_all_tv= (TextView) findViewById(R.id.menu_all_tv);
        menu_huoke_tv= (TextView) findViewById(R.id.menu_huoke_tv);
        menu_kance_tv= (TextView) findViewById(R.id.menu_kance_tv);
        menu_sheji_tv= (TextView) findViewById(R.id.menu_sheji_tv);
        menu_qianyue_tv= (TextView) findViewById(R.id.menu_qianyue_tv);
        menu_wuliu_tv= (TextView) findViewById(R.id.menu_wuliu_tv);
        menu_shigong_tv= (TextView) findViewById(R.id.menu_shigong_tv);
        menu_bingwang_tv= (TextView) findViewById(R.id.menu_bingwang_tv);
        menu_jiesuan_tv= (TextView) findViewById(R.id.menu_jiesuan_tv);
        menu_yjc_tv= (TextView) findViewById(R.id.menu_yjc_tv);
        menu_zhengxin_tv= (TextView) findViewById(R.id.menu_zhengxin_tv);

        menu_all_ll = (LinearLayout) findViewById(R.id.menu_all_ll);
        menu_huoke_ll = (LinearLayout) findViewById(R.id.menu_huoke_ll);
        menu_kance_ll = (LinearLayout) findViewById(R.id.menu_kance_ll);
        menu_sheji_ll = (LinearLayout) findViewById(R.id.menu_sheji_ll);
        menu_qianyue_ll = (LinearLayout) findViewById(R.id.menu_qianyue_ll);
        menu_wuliu_ll = (LinearLayout) findViewById(R.id.menu_wuliu_ll);
        menu_shigong_ll = (LinearLayout) findViewById(R.id.menu_shigong_ll);
        menu_bingwang_ll = (LinearLayout) findViewById(R.id.menu_bingwang_ll);
        menu_jiesuan_ll = (LinearLayout) findViewById(R.id.menu_jiesuan_ll);
        menu_yjc_ll = (LinearLayout) findViewById(R.id.menu_yjc_ll);
        menu_zhengxin_ll = (LinearLayout) findViewById(R.id.menu_zhengxin_ll);
        menu_shixiao_tv= (TextView) findViewById(R.id.menu_shixiao_tv);
        menu_shixiao_ll = (LinearLayout) findViewById(R.id.menu_shixiao_ll);

        menu_all_title=(TextView) findViewById(R.id.menu_all_title);
        menu_huoke_title=(TextView) findViewById(R.id.menu_huoke_title);
        menu_kance_title=(TextView) findViewById(R.id.menu_kance_title);
        menu_sheji_title=(TextView) findViewById(R.id.menu_sheji_title);
        menu_qianyue_title=(TextView) findViewById(R.id.menu_qianyue_title);
        menu_shigong_title=(TextView) findViewById(R.id.menu_shigong_title);
        menu_bingwang_title=(TextView) findViewById(R.id.menu_bingwang_title);
        menu_wuliu_title=(TextView) findViewById(R.id.menu_wuliu_title);
        menu_jiesuan_title=(TextView) findViewById(R.id.menu_jiesuan_title);
        menu_yjc_title=(TextView) findViewById(R.id.menu_yjc_title);
        menu_zhengxin_title=(TextView) findViewById(R.id.menu_zhengxin_title);
        menu_shixiao_title=(TextView) findViewById(R.id.menu_shixiao_title);

        menu_all_img= (ImageView) findViewById(R.id.menu_all_img);
        menu_huoke_img= (ImageView) findViewById(R.id.menu_huoke_img);
        menu_kance_img= (ImageView) findViewById(R.id.menu_kance_img);
        menu_sheji_img= (ImageView) findViewById(R.id.menu_sheji_img);
        menu_qianyue_img= (ImageView) findViewById(R.id.menu_qianyue_img);
        menu_shigong_img= (ImageView) findViewById(R.id.menu_shigong_img);
        menu_bingwang_img= (ImageView) findViewById(R.id.menu_bingwang_img);
        menu_wuliu_img= (ImageView) findViewById(R.id.menu_wuliu_img);
        menu_jiesuan_img= (ImageView) findViewById(R.id.menu_jiesuan_img);
        menu_yjc_img= (ImageView) findViewById(R.id.menu_yjc_img);
        menu_zhengxin_img= (ImageView) findViewById(R.id.menu_zhengxin_img);
        menu_shixiao_img= (ImageView) findViewById(R.id.menu_shixiao_img);

        orderlist_bingwang_status = (TextView) findViewById(R.id.orderlist_bingwang_status);
        // The grid-status label stays hidden until the tab with value 23 is chosen.
        orderlist_bingwang_status.setVisibility(View.GONE);
        orderlist_ddlx_status= (TextView) findViewById(R.id.orderlist_ddlx_status);
        // The label shows the chosen order type; a non-empty ddType outside "1" to "4" leaves the
        // label as the layout defines it.
        if (TextUtils.isEmpty(ddType)) {
            orderlist_ddlx_status.setText("订单类型");
        } else {
            if ("1".equals(ddType)) {
                orderlist_ddlx_status.setText("全款");
            } else if ("2".equals(ddType)) {
                orderlist_ddlx_status.setText("贷款");
            } else if ("3".equals(ddType)) {
                orderlist_ddlx_status.setText("租赁");
            } else if ("4".equals(ddType)) {
                orderlist_ddlx_status.setText("托管");
            }
        }

        // This starts the first request before ll_null_data, smartrefresh, applyLists and the
        // adapter are assigned below. Those fields are only read in the request callbacks, so
        // anything added to the synchronous part of getApplayList or getordernum must not touch
        // them.
        setMenuSelect(menuType);

        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);

        smartrefresh = (RefreshLayout) findViewById(R.id.inputlist_smartrefresh);
        applyLists = new ArrayList<>();
        order_list = (RecyclerView) findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new DaiLiShangOrderAdapter(this);
        order_list.setAdapter(orderAdapter);

        ordersearch_edt = (EditText) findViewById(R.id.ordersearch_edt);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        home_newadd_tv.setOnClickListener(this);
        menu_all_ll.setOnClickListener(this);
        menu_huoke_ll.setOnClickListener(this);
        menu_kance_ll.setOnClickListener(this);
        menu_sheji_ll.setOnClickListener(this);
        menu_qianyue_ll.setOnClickListener(this);
        menu_wuliu_ll.setOnClickListener(this);
        menu_shigong_ll.setOnClickListener(this);
        menu_bingwang_ll.setOnClickListener(this);
        menu_jiesuan_ll.setOnClickListener(this);
        menu_yjc_ll.setOnClickListener(this);
        menu_zhengxin_ll.setOnClickListener(this);
        menu_shixiao_ll.setOnClickListener(this);
        orderlist_bingwang_status.setOnClickListener(this);
        orderlist_ddlx_status.setOnClickListener(this);

        // Typing in the search box reloads the list from page 1 after every edit.
        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke starts a new request; requestSeq makes the replies for earlier
                // keystrokes get dropped, so only the text at the last edit decides the rows
                // shown.
                searhName = ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName)) {
                    searhName = "";
                }
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any click is handled so it does not cover the list or a
        // picker.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.home_newadd_tv:
                startActivity(new Intent(this, UserNewAddActivity.class));
                break;
            case R.id.menu_all_ll:
                // Each tab stores menuType before calling setMenuSelect. The argument only picks
                // which tab to highlight, while the request reads the menuType field, so the two
                // must match.
                menuType = 100;
                setMenuSelect(100);
                break;
            case R.id.menu_huoke_ll:
                menuType=2;
                setMenuSelect(2);
                break;
            case R.id.menu_kance_ll:
                menuType=1;
                setMenuSelect(1);
                break;
            case R.id.menu_sheji_ll:
                menuType=5;
                setMenuSelect(5);
                break;
            case R.id.menu_qianyue_ll:
                menuType=10;
                setMenuSelect(10);
                break;
            case R.id.menu_wuliu_ll:
                menuType=26;
                setMenuSelect(26);
                break;
            case R.id.menu_shigong_ll:
                menuType=19;
                setMenuSelect(19);
                break;
            case R.id.menu_bingwang_ll:
                menuType=23;
                setMenuSelect(23);
                break;
            case R.id.menu_jiesuan_ll:
                menuType=27;
                setMenuSelect(27);
                break;
            case R.id.menu_yjc_ll:
                menuType=33;
                setMenuSelect(33);
                break;
            case R.id.menu_zhengxin_ll:
                menuType=8;
                setMenuSelect(8);
                break;
            case R.id.menu_shixiao_ll:
                // The expiry tab does not call setMenuSelect, because that would reset isEnd and
                // then set it to "" for value 100. It clears the tab styles, sends menuType 100
                // with isEnd "1" and highlights only itself.
                setMenuNormol();
                isEnd = "1";
                menuType = 100;
                menu_shixiao_img.setImageResource(R.mipmap.order_shixiao_on_icon);
                menu_shixiao_title.setTextColor(getResources().getColor(R.color.tv_color8));
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(1));
                break;

            case R.id.orderlist_bingwang_status:
                // Both pickers take their option lists from ConfigDatas, and their callbacks match
                // against the label text in those lists.
                showBingWangPickerView(orderlist_bingwang_status, ConfigDatas.getBingWangStatu());
                break;
            case R.id.orderlist_ddlx_status:
                showOrderPickerView(orderlist_ddlx_status, ConfigDatas.getOrderType());
                break;
        }
    }

    /**
     * Posts the list query built from the current filter fields, so callers must set pageNum,
     * menuType, ddType, isEnd, bingWangStatus and searhName before calling. Page is the page
     * number as a string. Each call also starts a count request.
     */
    public void getApplayList(String Page) {
        // Numbers this request. A later call raises requestSeq, so this request's callbacks see a
        // mismatch and stop.
        final int seq = ++requestSeq;

        getordernum();

        PostFormBuilder bolock = OkHttpUtils
                .post()
                .url("https://backend.example/front/process/applyList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", Page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("status", String.valueOf(menuType))
                .addParams("param", searhName)
                .addParams("type", TextUtils.isEmpty(ddType) ? "" : ddType)
                .addParams("isEnd", isEnd)
                .addParams("deptId", TextUtils.isEmpty(deptId) ? "" : deptId)
                .addParams("bwType", bingWangStatus)
                .tag(this);

        bolock.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A superseded reply is dropped without calling stopResh; the reply to the
                        // newest request ends the spinners instead.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Example: a failed request for page 3 leaves pageNum at 2, so the next
                        // load-more increments it and asks for page 3 again. Page 1 is never
                        // lowered.
                        if (pageNum > 1) pageNum--;
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // The body is parsed only when ReqestUrl.rebacRequestJson returns
                        // non-null; otherwise the list stays as it is and only stopResh runs.
                        if (ReqestUrl.rebacRequestJson(response,YcManagerDlsActivity.this) != null) {
                            OrderListEntity enty = JsonUtils.getObject(response, OrderListEntity.class);

                            // A reply that does not parse to an entity, or parses with a non-zero
                            // code, leaves the rows unchanged and shows a format-error toast.
                            if (enty != null && enty.code == 0) {

                                // An empty or missing data array clears the rows only on page 1,
                                // so a new filter with no matches shows the empty view. On a later
                                // page the loaded rows stay, and stopResh ends the footer with
                                // finishLoadmore rather than no-more-data.
                                if (enty.data != null && enty.data.size() > 0) {
                                    setAdpterDates(enty.data);

                                } else {
                                    if (pageNum == 1) {
                                        applyLists.clear();
                                        orderAdapter.reshAdapterData();
                                    }

                                }

                            } else {
                                ToastUtils.popUpToast("数据格式错误!");

                            }
                        }
                        // Runs for every reply to the newest request, whether or not it parsed, so
                        // the loading dialog and the refresh animations always stop.
                        stopResh();
                    }

                });
    }

    /**
     * Merges one page of rows into applyLists using pageNum: page 1 replaces the rows and ends the
     * header refresh, and later pages append. A full page keeps load-more open and a shorter one
     * closes it. With a page size of 10, a page-2 reply of 4 rows after a full page 1 shows 14
     * rows and stops further loads.
     */
    public void setAdpterDates(List<OrderListEntity.OrderListData> temp) {

        if (pageNum == 1) {

            if (applyLists.size() > 0) applyLists.clear();
            applyLists.addAll(temp);
            smartrefresh.finishRefresh();
            if (temp.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }

        } else {
            applyLists.addAll(temp);
            if (temp.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The whole accumulated list, not just the new page, is given to the adapter each time.
        orderAdapter.setAdapterDatas(applyLists);

    }

    /**
     * Called after list replies, count replies and errors. It stops both footer and header
     * animations, hides the loading dialog and shows the empty view exactly when applyLists has no
     * rows.
     */
    public void stopResh(){
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        }else{
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, both list and count, so no callback
        // touches views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the tab badge counts, filtered only by deptId and ddType. Status, search text, isEnd
     * and grid status are not sent, so the badges do not change with the selected tab or the
     * search.
     */
    public void getordernum(){
        OkHttpUtils
                .post()
                .url("https://backend.example/front/process/applyCount")
                .addParams("token", shareUtils.getToken())
                .addParams("deptId", TextUtils.isEmpty(deptId) ? "" : deptId)
                .addParams("type", TextUtils.isEmpty(ddType) ? "" : ddType)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A count failure also runs stopResh and shows the request-failed toast,
                        // even when the list request succeeds.
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Each field of the count payload is written as text into its tab's badge;
                        // a missing data object leaves the old counts in place.
                        if (ReqestUrl.rebacRequestJson(response,YcManagerDlsActivity.this) != null) {
                            OrdermlDetailEntity enty = JsonUtils.getObject(response, OrdermlDetailEntity.class);

                            if (enty != null && enty.code == 0) {

                                if(enty.data!=null){
                                    menu_all_tv.setText(enty.data.total);
                                    menu_kance_tv.setText(enty.data.kancha);
                                    menu_sheji_tv.setText(enty.data.sheji);
                                    menu_qianyue_tv.setText(enty.data.qianyue);
                                    menu_wuliu_tv.setText(enty.data.wuliu);
                                    menu_shigong_tv.setText(enty.data.shigong);
                                    menu_bingwang_tv.setText(enty.data.bingwang);
                                    menu_jiesuan_tv.setText(enty.data.jiesuan);
                                    menu_yjc_tv.setText(enty.data.jiancheng);
                                    menu_zhengxin_tv.setText(enty.data.zhengxin);
                                    menu_shixiao_tv.setText(enty.data.shixiao);
                                    menu_wuliu_tv.setText(enty.data.yanshou);
                                    menu_huoke_tv.setText(enty.data.huoke);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        stopResh();
                    }

                });
    }
    /**
     * Restyles the tabs for the given value and reloads page 1. isEnd becomes "0" for every value
     * and "" for 100, and setMenuNormol also clears the grid filter. A value with no case gets no
     * highlight but still reloads.
     */
    public void setMenuSelect(int type){
        isEnd = "0";
        setMenuNormol();
        switch (type){
            case 1:
                menu_kance_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_kance_img.setImageResource(R.mipmap.order_takan_on_icon);
                break;
            case 2:
                menu_huoke_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_huoke_img.setImageResource(R.mipmap.order_huoke_on_icon);
                break;
            case 5:
                menu_sheji_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_sheji_img.setImageResource(R.mipmap.order_sheji_on_icon);
                break;
            case 8:
                menu_zhengxin_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_zhengxin_img.setImageResource(R.mipmap.order_zhengxin_on_icon);
                break;
            case 10:
                menu_qianyue_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_qianyue_img.setImageResource(R.mipmap.order_qianyue_on_icon);
                break;
            case 19:
                menu_shigong_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_shigong_img.setImageResource(R.mipmap.order_shigong_on_icon);
                break;
            case 23:
                // Only the grid tab shows the grid-status picker label; setMenuNormol hides it
                // again and resets its text and bingWangStatus, so that filter never carries over
                // to another tab.
                orderlist_bingwang_status.setVisibility(View.VISIBLE);
                menu_bingwang_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_bingwang_img.setImageResource(R.mipmap.order_bingwang_on_icon);
                break;
            case 26:
                menu_wuliu_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_wuliu_img.setImageResource(R.mipmap.order_wuliu_on_icon);
                break;
            case 27:
                menu_jiesuan_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_jiesuan_img.setImageResource(R.mipmap.order_jiesuan_on_icon);
                break;
            case 33:
                menu_yjc_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_yjc_img.setImageResource(R.mipmap.order_yijiancheng_on_icon);
                break;
            case 100:
                isEnd = "";
                menu_all_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_all_img.setImageResource(R.mipmap.order_all_on_icon);
                break;

        }
        // The loading dialog is shown here and hidden in stopResh once a reply or error arrives.
        showLoadingDialog();
        pageNum = 1;
        getApplayList(String.valueOf(1));
    }
    /**
     * Puts every tab back to the unselected colour and icon and clears the grid-status filter. It
     * does not load data and does not change isEnd or menuType, so callers set those themselves.
     */
    public void setMenuNormol(){
        bingWangStatus = "0";
        orderlist_bingwang_status.setVisibility(View.GONE);
        orderlist_bingwang_status.setText("并网状态");
        menu_all_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_all_img.setImageResource(R.mipmap.order_all_icon);
        menu_huoke_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_huoke_img.setImageResource(R.mipmap.order_huoke_icon);
        menu_kance_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_kance_img.setImageResource(R.mipmap.order_takan_icon);
        menu_sheji_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_sheji_img.setImageResource(R.mipmap.order_sheji_icon);
        menu_qianyue_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_qianyue_img.setImageResource(R.mipmap.order_qianyue_icon);
        menu_shigong_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_shigong_img.setImageResource(R.mipmap.order_shigong_icon);
        menu_bingwang_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_bingwang_img.setImageResource(R.mipmap.order_bingwang_icon);
        menu_wuliu_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_wuliu_img.setImageResource(R.mipmap.order_wuliu_icon);
        menu_jiesuan_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_jiesuan_img.setImageResource(R.mipmap.order_jiesuan_icon);
        menu_yjc_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_yjc_img.setImageResource(R.mipmap.order_yijiancheng_icon);
        menu_zhengxin_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_zhengxin_img.setImageResource(R.mipmap.order_zhengxin_icon);
        menu_shixiao_img.setImageResource(R.mipmap.order_shixiao_icon);
        menu_shixiao_title.setTextColor(getResources().getColor(R.color.tv_color7));
    }

    /**
     * 选择并网状态
     */
    private void showBingWangPickerView(final TextView showView, final List<String> datas) {
        // options1 is the index of the chosen row in datas. The label shows that row's text, and
        // the three known labels map to bingWangStatus "0", "2" and "1"; any other text keeps the
        // previous status but still reloads page 1.
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                showView.setText(datas.get(options1));
                if ("全部".equals(datas.get(options1))) {
                    bingWangStatus = "0";
                } else if ("已并网".equals(datas.get(options1))) {
                    bingWangStatus = "2";
                } else if ("待并网".equals(datas.get(options1))) {
                    bingWangStatus = "1";
                }
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });

        // The picker title, button texts, colours, text sizes and line spacing are set on the
        // builder before build, because the built view is created from them.
        optionsPickerBuilder.setTitleText("并网状态");
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);//标题背景颜色
        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        optionsPickerBuilder.setLineSpacingMultiplier(5);

        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        // Only one column of options is given, so option2 and options3 in the callback are not
        // used.
        optionsPickerView.setPicker(datas);
        optionsPickerView.show();
    }

    /**
     * 订单类型
     */
    private void showOrderPickerView(final TextView showView, final List<String> datas) {
        // Maps the chosen label to ddType "1" to "4". "全部" puts back the placeholder label and
        // sends "" so the list is not filtered by type. Because getordernum also sends ddType, the
        // reload below refreshes the badge counts for the new type too.
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                showView.setText(datas.get(options1));
                if ("全部".equals(datas.get(options1))) {
                    showView.setText("订单类型");
                    ddType = "";
                } else if ("全款".equals(datas.get(options1))) {
                    ddType = "1";
                } else if ("贷款".equals(datas.get(options1))) {
                    ddType = "2";
                } else if ("租赁".equals(datas.get(options1))) {
                    ddType = "3";
                } else if ("托管".equals(datas.get(options1))) {
                    ddType = "4";
                }

                // The type change keeps the current tab, search text and grid filter and only
                // restarts paging at page 1.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });

        optionsPickerBuilder.setTitleText("订单类型");
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);//标题背景颜色
        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        optionsPickerBuilder.setLineSpacingMultiplier(5);

        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(datas);
        optionsPickerView.show();
    }
}
