/*
 * Shows a paged order list that can be filtered by a stage menu, an order type, a grid-connection
 * status and a search text, with pull-to-refresh and load-more. Each user action (menu tap, picker
 * choice, text edit, refresh gesture) first updates the shared filter fields and pageNum, then
 * calls getApplayList. That call also starts getordernum to refresh the count shown on each menu
 * entry, and then posts the list request. A list response goes through setAdpterDates into
 * applyLists and the adapter, and stopResh then ends the refresh animations, hides the loading
 * dialog and toggles the empty-data view. Both requests are tagged with the fragment and cancelled
 * in onDestroy.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.fragments;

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
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.adapters.DaiLiShangOrderAdapter;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 订单列表页面
 */
public class DlsOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Title bar handed to ImmersionBar so that the status bar is laid out above it.
     */
    private RelativeLayout home_title_rel;
    /**
     * Hidden in initViews, so its click listener is registered but has no visible target.
     */
    private ImageView home_newadd_tv;
    //整个菜单
    private LinearLayout menu_all_ll,menu_huoke_ll,menu_kance_ll,menu_sheji_ll,menu_qianyue_ll,menu_wuliu_ll,
            menu_shigong_ll,menu_bingwang_ll,menu_jiesuan_ll,menu_yjc_ll,menu_zhengxin_ll,menu_shixiao_ll;
    //TV显示数量
    private TextView menu_all_tv,menu_huoke_tv,menu_kance_tv,menu_sheji_tv,menu_qianyue_tv,menu_wuliu_tv,
            menu_shigong_tv,menu_bingwang_tv,menu_jiesuan_tv,menu_yjc_tv,menu_zhengxin_tv,menu_shixiao_tv;
    //TV显示文字
    private TextView menu_all_title,menu_huoke_title,menu_kance_title,menu_sheji_title,menu_qianyue_title,
            menu_wuliu_title,menu_shigong_title,menu_bingwang_title,menu_jiesuan_title,menu_yjc_title,menu_zhengxin_title,
            menu_shixiao_title;
    //TV显示图片
    private ImageView  menu_all_img,menu_huoke_img,menu_kance_img,menu_sheji_img,menu_qianyue_img,menu_wuliu_img,
            menu_shigong_img,menu_bingwang_img,menu_jiesuan_img,menu_yjc_img,menu_zhengxin_img,menu_shixiao_img;

    //记录选中菜单
    private int menuType=100;

    //搜索框
    private EditText ordersearch_edt;
    //显示搜素类型
    private TextView orderlist_bingwang_status,orderlist_ddlx_status;
    /**
     * Trimmed search text sent as the "param" field of every list request, or an empty string when
     * the box holds only whitespace.
     */
    private String searhName = "";


    /**
     * Shown by stopResh whenever applyLists is empty after a request finishes, and hidden
     * otherwise.
     */
    private LinearLayout ll_null_data;
    private RecyclerView order_list;
    private DaiLiShangOrderAdapter orderAdapter;
    /**
     * The fragment owns this list and passes the same instance to the adapter after each merge.
     * Page 1 replaces its contents and later pages append to it.
     */
    private List<OrderListEntity.OrderListData> applyLists;
    private RefreshLayout smartrefresh;
    /**
     * Page to request next. Every filter change resets it to 1, load-more increments it, and a
     * failed request for a later page steps it back so that the next load-more retries that page.
     */
    private int pageNum = 1;
    /**
     * Number of the latest list request. A response from an earlier request is ignored.
     */
    private int requestSeq;
    /**
     * Sent as "isEnd". setMenuSelect sets it to "0" for a stage menu and to "" for the all-orders
     * menu, and the invalid-orders menu sets it to "1".
     */
    private String isEnd="0";
    /**
     * Sent as "bwType". It is "0" for all, "1" for waiting for grid connection and "2" for
     * grid-connected, as set by the grid-status picker. setMenuNormol resets it to "0" on every
     * menu change.
     */
    private String bingWangStatus = "0";
    /**
     * Sent as "type" to both endpoints. It is empty for all types, or "1" to "4" as chosen in the
     * order-type picker. Unlike the grid status, a menu change leaves it as it is.
     */
    private String ddType="";


    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_order;
    }


    @Override
    protected void initViews() {

        // getView() is non-null here, because every lookup below depends on the layout already
        // being inflated.
        home_title_rel = getView().findViewById(R.id.home_title_rel);
        ImmersionBar.with(this)
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .titleBar(home_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();

        home_newadd_tv = getView().findViewById(R.id.home_newadd_tv);
        home_newadd_tv.setVisibility(View.GONE);

        menu_all_tv = getView().findViewById(R.id.menu_all_tv);
        menu_huoke_tv = getView().findViewById(R.id.menu_huoke_tv);
        menu_kance_tv = getView().findViewById(R.id.menu_kance_tv);
        menu_sheji_tv = getView().findViewById(R.id.menu_sheji_tv);
        menu_qianyue_tv = getView().findViewById(R.id.menu_qianyue_tv);
        menu_wuliu_tv = getView().findViewById(R.id.menu_wuliu_tv);
        menu_shigong_tv = getView().findViewById(R.id.menu_shigong_tv);
        menu_bingwang_tv = getView().findViewById(R.id.menu_bingwang_tv);
        menu_jiesuan_tv = getView().findViewById(R.id.menu_jiesuan_tv);
        menu_yjc_tv = getView().findViewById(R.id.menu_yjc_tv);
        menu_zhengxin_tv = getView().findViewById(R.id.menu_zhengxin_tv);

        menu_all_ll = getView().findViewById(R.id.menu_all_ll);
        menu_huoke_ll = getView().findViewById(R.id.menu_huoke_ll);
        menu_kance_ll = getView().findViewById(R.id.menu_kance_ll);
        menu_sheji_ll = getView().findViewById(R.id.menu_sheji_ll);
        menu_qianyue_ll = getView().findViewById(R.id.menu_qianyue_ll);
        menu_wuliu_ll = getView().findViewById(R.id.menu_wuliu_ll);
        menu_shigong_ll = getView().findViewById(R.id.menu_shigong_ll);
        menu_bingwang_ll = getView().findViewById(R.id.menu_bingwang_ll);
        menu_jiesuan_ll = getView().findViewById(R.id.menu_jiesuan_ll);
        menu_yjc_ll = getView().findViewById(R.id.menu_yjc_ll);
        menu_zhengxin_ll = getView().findViewById(R.id.menu_zhengxin_ll);
        menu_shixiao_tv = getView().findViewById(R.id.menu_shixiao_tv);
        menu_shixiao_ll = getView().findViewById(R.id.menu_shixiao_ll);

        menu_all_title = getView().findViewById(R.id.menu_all_title);
        menu_huoke_title = getView().findViewById(R.id.menu_huoke_title);
        menu_kance_title = getView().findViewById(R.id.menu_kance_title);
        menu_sheji_title = getView().findViewById(R.id.menu_sheji_title);
        menu_qianyue_title = getView().findViewById(R.id.menu_qianyue_title);
        menu_shigong_title = getView().findViewById(R.id.menu_shigong_title);
        menu_bingwang_title = getView().findViewById(R.id.menu_bingwang_title);
        menu_wuliu_title = getView().findViewById(R.id.menu_wuliu_title);
        menu_jiesuan_title = getView().findViewById(R.id.menu_jiesuan_title);
        menu_yjc_title = getView().findViewById(R.id.menu_yjc_title);
        menu_zhengxin_title = getView().findViewById(R.id.menu_zhengxin_title);
        menu_shixiao_title = getView().findViewById(R.id.menu_shixiao_title);

        menu_all_img = getView().findViewById(R.id.menu_all_img);
        menu_huoke_img = getView().findViewById(R.id.menu_huoke_img);
        menu_kance_img = getView().findViewById(R.id.menu_kance_img);
        menu_sheji_img = getView().findViewById(R.id.menu_sheji_img);
        menu_qianyue_img = getView().findViewById(R.id.menu_qianyue_img);
        menu_shigong_img = getView().findViewById(R.id.menu_shigong_img);
        menu_bingwang_img = getView().findViewById(R.id.menu_bingwang_img);
        menu_wuliu_img = getView().findViewById(R.id.menu_wuliu_img);
        menu_jiesuan_img = getView().findViewById(R.id.menu_jiesuan_img);
        menu_yjc_img = getView().findViewById(R.id.menu_yjc_img);
        menu_zhengxin_img = getView().findViewById(R.id.menu_zhengxin_img);
        menu_shixiao_img = getView().findViewById(R.id.menu_shixiao_img);

        //显示并网状态
        orderlist_bingwang_status = getView().findViewById(R.id.orderlist_bingwang_status);
        // Hidden by default, because only the grid-connection menu (type 23) makes it visible.
        orderlist_bingwang_status.setVisibility(View.GONE);
        orderlist_ddlx_status = getView().findViewById(R.id.orderlist_ddlx_status);
        // setMenuNormol and setMenuSelect touch every menu title and image and the grid-status
        // view, so all of them must be found above this line. This call also highlights the
        // all-orders menu and starts the first load.
        setMenuSelect(menuType);


        //无数据提示
        ll_null_data = getView().findViewById(R.id.ll_null_data);

        smartrefresh = getView().findViewById(R.id.inputlist_smartrefresh);
        // Must exist before any list response is handled, because setAdpterDates, stopResh and the
        // load-more check all read it.
        applyLists = new ArrayList<>();

        order_list = getView().findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new DaiLiShangOrderAdapter(activity);
        order_list.setAdapter(orderAdapter);

        //搜索
        ordersearch_edt = getView().findViewById(R.id.ordersearch_edt);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        // headResh and footerResh are assigned in field initializers, so they are already set when
        // this runs.
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);

        //快速发布
        home_newadd_tv.setOnClickListener(this);
        //菜单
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
        // The credit-check count text is also clickable, and onClick lets its id fall through to
        // the credit-check menu case.
        menu_zhengxin_tv.setOnClickListener(this);
        menu_shixiao_ll.setOnClickListener(this);

        //选择并网状态
        orderlist_bingwang_status.setOnClickListener(this);
        //选择订单类型
        orderlist_ddlx_status.setOnClickListener(this);

        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so typing quickly starts one list request per keystroke.
                // The requestSeq check in getApplayList makes only the last of them update the
                // list.
                searhName = ordersearch_edt.getText().toString().trim();
                if(TextUtils.isEmpty(searhName)){
                    searhName="";
                }
                // A new search always starts again from the first page, so results from an older
                // query are never appended to it.
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });

    }


    /**
     * 下拉刷新
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any earlier no-more-data state, so that load-more works again after a
            // refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };


    /**
     * 上拉加载更多
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // If page 1 returned fewer rows than ReqestUrl.PAGESIZE, no later page can exist, so
            // the footer is closed without a request. For example, with PAGESIZE 10, 6 rows on
            // page 1 stop here, while 10 rows on page 1 lead to a request for page 2.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                //数据不超过10条，隐藏底部栏
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // pageNum is advanced before the request, and onError steps it back if the request
                // fails.
                pageNum = pageNum + 1;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Closing the keyboard before any action keeps it from covering the loading dialog or a
        // picker.
        SysUtils.closeKeyboard(activity);
        switch (v.getId()) {
            case R.id.menu_all_ll://整个菜单
                // 100 selects all orders. It is sent as the status value unchanged, and
                // setMenuSelect turns it into an empty isEnd.
                menuType=100;
                setMenuSelect(menuType);
                break;
            case R.id.menu_huoke_ll://获客
                menuType=2;
                setMenuSelect(menuType);
                break;
            case R.id.menu_kance_ll://勘察
                menuType=1;
                setMenuSelect(menuType);
                break;
            case R.id.menu_sheji_ll://设计
                menuType=5;
                setMenuSelect(menuType);
                break;
            case R.id.menu_qianyue_ll://签约
                menuType=10;
                setMenuSelect(menuType);
                break;
            case R.id.menu_wuliu_ll://物流
                menuType=26;
                setMenuSelect(menuType);
                break;
            case R.id.menu_shigong_ll://施工
                menuType=19;
                setMenuSelect(menuType);
                break;
            case R.id.menu_bingwang_ll://并网
                menuType=23;
                setMenuSelect(menuType);
                break;
            case R.id.menu_jiesuan_ll://结算
                menuType=27;
                setMenuSelect(menuType);
                break;
            case R.id.menu_yjc_ll://已建成
                menuType=33;
                setMenuSelect(menuType);
                break;
            case R.id.menu_zhengxin_tv:
            case R.id.menu_zhengxin_ll://征信
                menuType=8;
                setMenuSelect(menuType);
                break;
            case R.id.menu_shixiao_ll://失效
                // This branch does not go through setMenuSelect, because that method would force
                // isEnd back to "0" or "". It resets the highlights by hand, sets isEnd to "1"
                // with status 100, and then loads page 1 itself.
                setMenuNormol();
                isEnd="1";
                menuType=100;
                // setMenuNormol has just reset this image, so the highlight is set here after it.
                menu_shixiao_img.setImageResource(R.mipmap.order_shixiao_on_icon);
                menu_shixiao_title.setTextColor(getResources().getColor(R.color.tv_color8));
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
                break;
            case R.id.orderlist_bingwang_status://选择并网状态
                // The picker labels come from ConfigDatas. The chosen label is then mapped to
                // bwType inside the picker callback.
                showBingWangPickerView(orderlist_bingwang_status,ConfigDatas.getBingWangStatu());
                break;
            case R.id.orderlist_ddlx_status://选择订单类型
                showOrderPickerView(orderlist_ddlx_status,ConfigDatas.getOrderType());
                break;

        }
    }


    /**
     * 获取申请列表
     */
    public void getApplayList(String pages) {

        //获取菜单数量
        getordernum();
        // Gives this request a number of its own. A callback whose seq no longer equals requestSeq
        // belongs to a request that a later filter change has replaced, so it returns without
        // touching the list or pageNum.
        final int seq = ++requestSeq;

        OkHttpUtils.post().url("https://api.example/front/process/applyList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", pages)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId", shareUtils.getDeptId())
                .addParams("status", String.valueOf(menuType))
                .addParams("param", searhName)
                .addParams("type",TextUtils.isEmpty(ddType)?"":ddType)
                .addParams("isEnd",isEnd)
                .addParams("bwType",bingWangStatus)
                .tag(DlsOrderFragment.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A stale failure returns early so that it cannot roll back pageNum for
                        // the request now in flight.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Page 1 is never decremented, so pageNum stays at 1 or above.
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // rebacRequestJson returns null when the response should not be parsed.
                        // The list then stays as it is, but stopResh still runs.
                        String json = ReqestUrl.rebacRequestJson(response, activity);
                        if (json != null) {
                            // The raw response string is what gets parsed, not the returned json
                            // value.
                            OrderListEntity applayListEntity = JsonUtils.getObject(response, OrderListEntity.class);
                            if (applayListEntity != null && applayListEntity.code == 0) {
                                if (applayListEntity.data != null &&
                                        applayListEntity.data.size() > 0) {
                                    // Only non-empty data reaches the list. An empty page 1 clears
                                    // the list and resets the adapter, and an empty later page
                                    // leaves the list as it is.
                                    setAdpterDates(applayListEntity.data);
                                } else {
                                    // If PAGESIZE were 10 and page 3 came back empty, the 20 rows
                                    // already shown would stay, and stopResh would only close the
                                    // footer.
                                    if (pageNum == 1) {
                                        applyLists.clear();
                                        orderAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Runs after every current response, whether it succeeded or not, so that
                        // the spinners and loading dialog never stay open.
                        stopResh();
                    }
                });
    }



    /**
     * 刷新数据
     */
    public void setAdpterDates(List<OrderListEntity.OrderListData> beans) {
        // Page 1 replaces the list, so a new filter never shows rows from the previous one. Later
        // pages append.
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(beans);
            smartrefresh.finishRefresh();
            // A full page means more pages may exist. A short page marks the end, so the footer
            // shows no-more-data. For example, with PAGESIZE 10, page 2 returning 4 rows closes
            // loading for good until the next refresh.
            if (beans.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(beans);
            if (beans.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The same applyLists instance is handed over after each merge, so the adapter shows the
        // whole accumulated list.
        orderAdapter.setAdapterDatas(applyLists);
    }

    /**
     * 停止刷新
     */
    public void stopResh() {
        // Called by both the list and the count callbacks. Whichever finishes last decides the
        // final state of the empty-data view.
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // Reads applyLists, so the empty view reflects the list after the latest merge or clear.
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, both list and count, so no callback
        // touches views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Highlights the menu for the given status code, resets isEnd and the grid-status filter
     * through setMenuNormol, and reloads page 1. Codes without a case, other than 100, still clear
     * every highlight and reload.
     */
    public void setMenuSelect(int type) {
        // Set before the switch so that every stage menu sends isEnd "0". Only case 100 overrides
        // it.
        isEnd="0";
        setMenuNormol();
        switch (type) {
            case 100://总菜单
                menu_all_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_all_img.setImageResource(R.mipmap.order_all_on_icon);
                isEnd="";
                break;
            case 2://获客
                menu_huoke_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_huoke_img.setImageResource(R.mipmap.order_huoke_on_icon);
                break;
            case 1://勘察
                menu_kance_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_kance_img.setImageResource(R.mipmap.order_takan_on_icon);
                break;
            case 5://设计
                menu_sheji_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_sheji_img.setImageResource(R.mipmap.order_sheji_on_icon);
                break;
            case 10://签约
                menu_qianyue_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_qianyue_img.setImageResource(R.mipmap.order_qianyue_on_icon);
                break;
            case 19://施工
                menu_shigong_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_shigong_img.setImageResource(R.mipmap.order_shigong_on_icon);
                break;
            // Only this menu shows the grid-status picker trigger. setMenuNormol has already
            // hidden it and reset bwType to "0", so the trigger appears with its default label.
            case 23://并网
                //显示并网状态
                orderlist_bingwang_status.setVisibility(View.VISIBLE);
                menu_bingwang_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_bingwang_img.setImageResource(R.mipmap.order_bingwang_on_icon);
                break;
            case 26://物流
                menu_wuliu_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_wuliu_img.setImageResource(R.mipmap.order_wuliu_on_icon);
                break;
            case 27://结算
                menu_jiesuan_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_jiesuan_img.setImageResource(R.mipmap.order_jiesuan_on_icon);
                break;
            case 33://已建成
                menu_yjc_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_yjc_img.setImageResource(R.mipmap.order_yijiancheng_on_icon);
                break;
            case 8://征信
                menu_zhengxin_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_zhengxin_img.setImageResource(R.mipmap.order_zhengxin_on_icon);
                break;
            default:
                break;
        }
        // Every menu change shows the loading dialog. stopResh hides it when a response or error
        // comes back.
        showLoadingDialog();
        pageNum = 1;
        getApplayList(String.valueOf(pageNum));
    }

    //设置未选中状态
    public void setMenuNormol() {
        bingWangStatus="0";
        //隐藏并网状态选择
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


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Loads the per-stage order counts for the department and current order type, and writes them
     * onto the menu count views. These callbacks have no sequence check, so a late count response
     * can still overwrite the numbers.
     */
    public void getordernum() {
        OkHttpUtils.post().url("https://api.example/front/process/applyCount")
                .addParams("deptId", shareUtils.getDeptId())
                .addParams("token", shareUtils.getToken())
                .addParams("type", TextUtils.isEmpty(ddType)?"":ddType)
                .tag(DlsOrderFragment.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed count request also ends the refresh state and shows the failure
                        // toast, even if the list request succeeds.
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ReqestUrl.rebacRequestJson(response, activity);
                        if (json != null) {
                            OrdermlDetailEntity bean = JsonUtils.getObject(response, OrdermlDetailEntity.class);

                            if (bean != null && bean.code == 0) {
                                if (bean.data != null) {
                                    //菜单栏数量
                                    menu_all_tv.setText(bean.data.total);
                                    menu_kance_tv.setText(bean.data.kancha);
                                    menu_sheji_tv.setText(bean.data.sheji);
                                    menu_qianyue_tv.setText(bean.data.qianyue);
                                    menu_wuliu_tv.setText(bean.data.wuliu);
                                    menu_shigong_tv.setText(bean.data.shigong);
                                    menu_bingwang_tv.setText(bean.data.bingwang);
                                    menu_jiesuan_tv.setText(bean.data.jiesuan);
                                    menu_yjc_tv.setText(bean.data.jiancheng);
                                    menu_zhengxin_tv.setText(bean.data.zhengxin);
                                    // An empty invalid-order count is shown as "0". The other
                                    // counts are written as received.
                                    menu_shixiao_tv.setText(TextUtils.isEmpty(bean.data.shixiao)?"0":bean.data.shixiao);

                                    //验收后验收数量，物流前物流数量。实际上是一个
                                    menu_wuliu_tv.setText(bean.data.yanshou);

                                    //意向签订
                                    menu_huoke_tv.setText(bean.data.huoke);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Like the list callback, this always ends the refresh animations and
                        // updates the empty-data view, even when parsing fails.
                        stopResh();
                    }
                });
    }



    /***
     * 选择并网状态
     */
    private void showBingWangPickerView(final TextView showView, final List<String> datas) {
        // The picker has a single level, so only options1 is used as an index into datas.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                showView.setText(datas.get(options1));
                // The label is written before the match, so "全部" has to put the placeholder title
                // back. A label that matches none of these branches keeps the previous bwType but
                // still triggers a reload.
                if ("全部".equals(datas.get(options1))) {
                    bingWangStatus = "0";
                    showView.setText("并网状态");
                }else if("已并网".equals(datas.get(options1))){
                    bingWangStatus = "2";
                }else if("待并网".equals(datas.get(options1))){
                    bingWangStatus = "1";
                }
                // A grid-status choice keeps the current menu and search text and reloads from
                // page 1.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        builder.setTitleText("并网状态");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(datas);
        pickerView.show();
    }

    /**
     * 选择订单类型
     */
    private void showOrderPickerView(final TextView showView, final List<String> datas) {
        // Same single-level picker as the grid-status one, but it maps the chosen label to ddType,
        // which both the list and count requests send.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                showView.setText(datas.get(options1));
                // "全部" clears ddType and restores the placeholder label. A label that is not
                // listed here keeps the previous ddType but still reloads.
                if ("全部".equals(datas.get(options1))) {
                    showView.setText("订单类型");
                    ddType = "";
                }else if("全款".equals(datas.get(options1))){
                    ddType = "1";
                }else if("贷款".equals(datas.get(options1))){
                    ddType = "2";
                }else if("租赁".equals(datas.get(options1))){
                    ddType = "3";
                }else if("托管".equals(datas.get(options1))){
                    ddType = "4";
                }
                // Changing the order type reloads page 1, and through getordernum also refreshes
                // the menu counts for the new type.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        builder.setTitleText("订单类型");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(datas);
        pickerView.show();
    }


}
