/*
 * Shows a salesperson's order list, fetched one page at a time from the server and narrowed by a
 * status menu, a search box, an "expired" entry and two pickers (bingWang status and order type).
 * Every filter change stores its value in a field, sets pageNum back to 1 and calls getApplayList.
 * getApplayList also refreshes the per-status counts shown on the menu, then sends all current
 * filter fields as request parameters. Replies fill applyLists through setAdpterDates, and
 * stopResh ends the spinners and toggles the empty view. initViews must bind the views before
 * setLisener attaches listeners to them, and initViews itself starts the first load.
 */
package com.bravalor.xtbx.ycxny.ywypart.fragments;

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
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.NewsActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.bravalor.xtbx.ycxny.ywypart.adapters.YwyOrderAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *
 * 业务员的订单列表页面
 */

public class YWOrderFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout home_title_rel;
    private RelativeLayout reback_btn;
    private ImageView home_newadd_tv; //新增按钮

    private LinearLayout menu_all_ll, menu_huoke_ll, menu_kance_ll, menu_sheji_ll, menu_qianyue_ll,
            menu_wuliu_ll, menu_shigong_ll, menu_bingwang_ll, menu_jiesuan_ll, menu_yjc_ll,
            menu_zhengxin_ll, menu_shixiao_ll;
    private ImageView menu_all_img, menu_huoke_img, menu_kance_img, menu_sheji_img, menu_qianyue_img,
            menu_wuliu_img, menu_shigong_img, menu_bingwang_img, menu_jiesuan_img, menu_yjc_img,
            menu_zhengxin_img, menu_shixiao_img;
    private TextView menu_all_tv, menu_huoke_tv, menu_kance_tv, menu_sheji_tv, menu_qianyue_tv,
            menu_wuliu_tv, menu_shigong_tv, menu_bingwang_tv, menu_jiesuan_tv, menu_yjc_tv,
            menu_zhengxin_tv, menu_shixiao_tv;

    private TextView menu_all_title, menu_huoke_title, menu_kance_title, menu_sheji_title, menu_qianyue_title,
            menu_shigong_title, menu_bingwang_title, menu_wuliu_title, menu_jiesuan_title, menu_yjc_title,
            menu_zhengxin_title, menu_shixiao_title;

    private RecyclerView order_list;
    private LinearLayout ll_null_data;
    private EditText ordersearch_edt;
    private TextView orderlist_bingwang_status, orderlist_ddlx_status;

    private YwyOrderAdapter orderAdapter;
    private RefreshLayout smartrefresh;
    /**
     * Sent as the "status" parameter of the list request; onClick sets it to one of 100, 2, 1, 5,
     * 10, 19, 23, 26, 27, 33 or 8, and the expired entry also uses 100.
     */
    private int menuType = 100; // 全部100
    /**
     * Trimmed search box text, sent as the "param" parameter; it stays "" while the box is empty,
     * and changing the menu does not clear it.
     */
    private String searhName = "";
    /**
     * One-based page index. Every filter change and pull-to-refresh sets it to 1, load-more raises
     * it by one, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    // Number of the latest list request; a reply to an earlier one is ignored.
    private int requestSeq;
    /**
     * Sent as "isEnd": setMenuSelect makes it "0", or "" for entry 100, and only the expired entry
     * sets "1".
     */
    private String isEnd = "0";
    /**
     * Written by the bingWang picker and reset to "0" by every menu change, including the expired
     * entry.
     */
    private String bingWangStatus = "0"; // 0全部 1待并网 2并网完成
    /**
     * Either "" or "1" to "4", set by the order type picker; unlike the menu fields, it goes into
     * both the list request and the count request.
     */
    private String ddType = "";

    /**
     * Rows gathered across every page loaded so far; the same list is passed to the adapter, and
     * whether it is empty decides if the empty view shows.
     */
    private List<OrderListEntity.OrderListData> applyLists;

    /**
     * Pull-to-refresh handler; resetNoMoreData reopens a footer that an earlier short page closed,
     * so paging can continue after a reload.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    /**
     * Load-more handler. If only page 1 is loaded and it held fewer than PAGESIZE rows, it closes
     * the footer without a request. For example, with PAGESIZE 10 and 7 rows on page 1, nothing is
     * sent. Past page 1 it always asks for the next page.
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // applyLists.size() is read here, so the list must already exist; initViews creates it
            // before any gesture can reach this handler.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };


    @Override
    protected void initViews() {
        home_title_rel = (RelativeLayout) getView().findViewById(R.id.home_title_rel);
        reback_btn = (RelativeLayout) getView().findViewById(R.id.reback_btn);
        // The back button is shown here and then opens NewsActivity in onClick, rather than
        // leaving the screen.
        reback_btn.setVisibility(View.VISIBLE);
        // ImmersionBar pads home_title_rel under the status bar, uses dark status bar text and
        // adjusts the layout for the keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();

        home_newadd_tv = (ImageView) getView().findViewById(R.id.home_newadd_tv);


        menu_all_tv = (TextView) getView().findViewById(R.id.menu_all_tv);
        menu_huoke_tv = (TextView) getView().findViewById(R.id.menu_huoke_tv);
        menu_kance_tv = (TextView) getView().findViewById(R.id.menu_kance_tv);
        menu_sheji_tv = (TextView) getView().findViewById(R.id.menu_sheji_tv);
        menu_qianyue_tv = (TextView) getView().findViewById(R.id.menu_qianyue_tv);
        menu_wuliu_tv = (TextView) getView().findViewById(R.id.menu_wuliu_tv);
        menu_shigong_tv = (TextView) getView().findViewById(R.id.menu_shigong_tv);
        menu_bingwang_tv = (TextView) getView().findViewById(R.id.menu_bingwang_tv);
        menu_jiesuan_tv = (TextView) getView().findViewById(R.id.menu_jiesuan_tv);
        menu_yjc_tv = (TextView) getView().findViewById(R.id.menu_yjc_tv);
        menu_zhengxin_tv = (TextView) getView().findViewById(R.id.menu_zhengxin_tv);

        menu_all_ll = (LinearLayout) getView().findViewById(R.id.menu_all_ll);
        menu_huoke_ll = (LinearLayout) getView().findViewById(R.id.menu_huoke_ll);
        menu_kance_ll = (LinearLayout) getView().findViewById(R.id.menu_kance_ll);
        menu_sheji_ll = (LinearLayout) getView().findViewById(R.id.menu_sheji_ll);
        menu_qianyue_ll = (LinearLayout) getView().findViewById(R.id.menu_qianyue_ll);
        menu_wuliu_ll = (LinearLayout) getView().findViewById(R.id.menu_wuliu_ll);
        menu_shigong_ll = (LinearLayout) getView().findViewById(R.id.menu_shigong_ll);
        menu_bingwang_ll = (LinearLayout) getView().findViewById(R.id.menu_bingwang_ll);
        menu_jiesuan_ll = (LinearLayout) getView().findViewById(R.id.menu_jiesuan_ll);
        menu_yjc_ll = (LinearLayout) getView().findViewById(R.id.menu_yjc_ll);
        menu_zhengxin_ll = (LinearLayout) getView().findViewById(R.id.menu_zhengxin_ll);

        menu_all_title = (TextView) getView().findViewById(R.id.menu_all_title);
        menu_huoke_title = (TextView) getView().findViewById(R.id.menu_huoke_title);
        menu_kance_title = (TextView) getView().findViewById(R.id.menu_kance_title);
        menu_sheji_title = (TextView) getView().findViewById(R.id.menu_sheji_title);
        menu_qianyue_title = (TextView) getView().findViewById(R.id.menu_qianyue_title);
        menu_shigong_title = (TextView) getView().findViewById(R.id.menu_shigong_title);
        menu_bingwang_title = (TextView) getView().findViewById(R.id.menu_bingwang_title);
        menu_wuliu_title = (TextView) getView().findViewById(R.id.menu_wuliu_title);
        menu_jiesuan_title = (TextView) getView().findViewById(R.id.menu_jiesuan_title);
        menu_yjc_title = (TextView) getView().findViewById(R.id.menu_yjc_title);
        menu_zhengxin_title = (TextView) getView().findViewById(R.id.menu_zhengxin_title);
        menu_shixiao_title = (TextView) getView().findViewById(R.id.menu_shixiao_title);

        menu_all_img = (ImageView) getView().findViewById(R.id.menu_all_img);
        menu_huoke_img = (ImageView) getView().findViewById(R.id.menu_huoke_img);
        menu_kance_img = (ImageView) getView().findViewById(R.id.menu_kance_img);
        menu_sheji_img = (ImageView) getView().findViewById(R.id.menu_sheji_img);
        menu_qianyue_img = (ImageView) getView().findViewById(R.id.menu_qianyue_img);
        menu_shigong_img = (ImageView) getView().findViewById(R.id.menu_shigong_img);
        menu_bingwang_img = (ImageView) getView().findViewById(R.id.menu_bingwang_img);
        menu_wuliu_img = (ImageView) getView().findViewById(R.id.menu_wuliu_img);
        menu_jiesuan_img = (ImageView) getView().findViewById(R.id.menu_jiesuan_img);
        menu_yjc_img = (ImageView) getView().findViewById(R.id.menu_yjc_img);
        menu_zhengxin_img = (ImageView) getView().findViewById(R.id.menu_zhengxin_img);
        menu_shixiao_img = (ImageView) getView().findViewById(R.id.menu_shixiao_img);
        menu_shixiao_tv = (TextView) getView().findViewById(R.id.menu_shixiao_tv);
        menu_shixiao_ll = (LinearLayout) getView().findViewById(R.id.menu_shixiao_ll);

        ll_null_data = (LinearLayout) getView().findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) getView().findViewById(R.id.inputlist_smartrefresh);
        // Created before setMenuSelect at the end of this method, because that call starts a
        // request whose reply writes into this list.
        applyLists = new ArrayList<>();
        order_list = (RecyclerView) getView().findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new YwyOrderAdapter(activity);
        order_list.setAdapter(orderAdapter);
        ordersearch_edt = (EditText) getView().findViewById(R.id.ordersearch_edt);
        orderlist_bingwang_status = (TextView) getView().findViewById(R.id.orderlist_bingwang_status);
        // The bingWang status label stays hidden until menu entry 23 is selected; setMenuNormol
        // hides it again on each menu change.
        orderlist_bingwang_status.setVisibility(View.GONE);
        orderlist_ddlx_status = (TextView) getView().findViewById(R.id.orderlist_ddlx_status);
        // First load; menuType is 100 here, so the "all" entry is highlighted and isEnd goes out
        // as "".
        setMenuSelect(menuType);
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

        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit, including deleting the last character, restarts from page 1 without a
            // loading dialog. One request goes out per keystroke, and requestSeq keeps only the
            // reply to the last one.
            @Override
            public void afterTextChanged(Editable s) {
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
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_order;
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so any click on this fragment hides the soft keyboard first.
        SysUtils.closeKeyboard(activity);
        switch (v.getId()) {
            case R.id.reback_btn:
                startActivity(new Intent(activity, NewsActivity.class));
                break;
            case R.id.home_newadd_tv:
                // Request code 1001 is the one onActivityResult checks to reload the list after
                // the add screen closes.
                startActivityForResult(new Intent(activity, UserNewAddActivity.class), 1001);
                break;
            case R.id.menu_all_ll:
                // Each menu case sets menuType and passes the same value to setMenuSelect, which
                // resets isEnd and bingWangStatus, highlights the entry and loads page 1.
                menuType = 100;
                setMenuSelect(100);
                break;
            case R.id.menu_huoke_ll:
                menuType = 2;
                setMenuSelect(2);
                break;
            case R.id.menu_kance_ll:
                menuType = 1;
                setMenuSelect(1);
                break;
            case R.id.menu_sheji_ll:
                menuType = 5;
                setMenuSelect(5);
                break;
            case R.id.menu_qianyue_ll:
                menuType = 10;
                setMenuSelect(10);
                break;
            case R.id.menu_shigong_ll:
                menuType = 19;
                setMenuSelect(19);
                break;
            case R.id.menu_bingwang_ll:
                menuType = 23;
                setMenuSelect(23);
                break;
            case R.id.menu_wuliu_ll:
                menuType = 26;
                setMenuSelect(26);
                break;
            case R.id.menu_jiesuan_ll:
                menuType = 27;
                setMenuSelect(27);
                break;
            case R.id.menu_yjc_ll:
                menuType = 33;
                setMenuSelect(33);
                break;
            case R.id.menu_zhengxin_ll:
                menuType = 8;
                setMenuSelect(8);
                break;
            case R.id.menu_shixiao_ll:
                // The expired entry skips setMenuSelect, so it clears every highlight itself, sets
                // isEnd to "1" and menuType to 100, marks only its own icon and title, and loads
                // page 1.
                setMenuNormol();
                isEnd = "1";
                bingWangStatus = "0";
                menuType = 100;
                menu_shixiao_img.setImageResource(R.mipmap.order_shixiao_on_icon);
                menu_shixiao_title.setTextColor(getResources().getColor(R.color.tv_color8));
                pageNum = 1;
                showLoadingDialog();
                getApplayList(String.valueOf(pageNum));
                break;
            case R.id.orderlist_bingwang_status:
                // Both labels open a picker whose options come from ConfigDatas; the chosen option
                // is turned into a filter value inside the show...PickerView methods.
                showBingWangPickerView(orderlist_bingwang_status, ConfigDatas.getBingWangStatu());
                break;
            case R.id.orderlist_ddlx_status:
                showOrderPickerView(orderlist_ddlx_status, ConfigDatas.getOrderType());
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for request code 1001 whatever resultCode is, so closing the add screen
        // without saving also reloads.
        if (requestCode == 1001) {
            pageNum = 1;
            getApplayList(String.valueOf(1));
        }
    }

    /**
     * str is the page number as text, and every caller passes the current pageNum. The call
     * numbers itself, refreshes the menu counts and posts the list request with all current
     * filters.
     */
    public void getApplayList(String str) {
        // Each call takes a new number, and both callbacks compare it with requestSeq. For
        // example, with calls 5 and 6 in flight, the reply to 5 is dropped even if it arrives
        // after 6.
        final int seq = ++requestSeq;

        // Sent on every list load; its own callbacks carry no sequence check, so count replies are
        // applied in whatever order they arrive.
        getordernum();

        // tag(this) links the request to this fragment so onDestroy can cancel it; bwType carries
        // bingWangStatus and type carries ddType.
        OkHttpUtils.post()
                .url("https://api.example/front/process/applyList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", str)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId", shareUtils.getDeptId())
                .addParams("status", String.valueOf(menuType))
                .addParams("param", searhName)
                .addParams("type", TextUtils.isEmpty(ddType) ? "" : ddType)
                .addParams("isEnd", isEnd)
                .addParams("bwType", bingWangStatus)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On a network error, the spinners and dialog are stopped and the list stays as
                    // it was. A failed later page rolls pageNum back so it is requested again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A reply to any request but the latest is ignored, leaving pageNum and
                        // the spinners to the newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Rolls the page back so the next load-more asks for the same page again;
                        // for example, if loading page 3 fails, pageNum goes from 3 back to 2.
                        // Page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // The result is only checked for null; the entity below is parsed from the
                        // raw response, not from resultStr.
                        String resultStr = ReqestUrl.rebacRequestJson(response, activity);
                        if (resultStr != null) {
                            OrderListEntity orderListEntity = JsonUtils.getObject(response, OrderListEntity.class);
                            if (orderListEntity != null && orderListEntity.code == 0) {
                                // A non-empty page goes to setAdpterDates, which also decides
                                // whether the footer can load more.
                                if (orderListEntity.data != null && orderListEntity.data.size() > 0) {
                                    setAdpterDates(orderListEntity.data);
                                } else {
                                    // An empty page 1 clears the shown list. An empty later page
                                    // leaves the list as it is, and pageNum keeps the raised
                                    // value.
                                    if (pageNum == 1) {
                                        applyLists.clear();
                                        orderAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                // Reached when parsing gives null or the server code is not 0; the
                                // list is left unchanged.
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Runs for every reply that is not stale, including one where
                        // rebacRequestJson returned null, so the spinners always stop.
                        stopResh();
                    }
                });
    }

    /**
     * Page 1 replaces the list and ends the refresh; later pages append. A page with at least
     * PAGESIZE rows keeps load-more open, while a shorter one marks no more data. For example,
     * with PAGESIZE 10, 10 rows leave the footer open and 4 rows close it.
     */
    public void setAdpterDates(List<OrderListEntity.OrderListData> listData) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(listData);
            smartrefresh.finishRefresh();
            if (listData.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(listData);
            if (listData.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The whole gathered list is handed over each time, not just the new page.
        orderAdapter.setAdapterDatas(applyLists);
    }



    /**
     * 停止刷新
     **/
    public void stopResh() {
        // Called from both callbacks of both the list and the count request, so whichever reply
        // comes first hides the loading dialog. The empty view follows applyLists as it stands at
        // that moment.
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any list or count request still tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    /**
     * 选择菜单
     */
    public void setMenuSelect(int type) {
        isEnd = "0";
        bingWangStatus = "0";
        setMenuNormol();
        switch (type) {
            case 100:
                menu_all_title.setTextColor(getResources().getColor(R.color.tv_color8));
                menu_all_img.setImageResource(R.mipmap.order_all_on_icon);
                // The "all" entry sends isEnd as "" instead of the "0" set above.
                isEnd = "";
                break;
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
                // Only entry 23 shows the bingWang status label; setMenuNormol above has just
                // hidden it and restored its placeholder text.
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
        }
        // Every menu change shows the loading dialog and loads from page 1 with the current
        // menuType.
        showLoadingDialog();
        pageNum = 1;
        getApplayList(String.valueOf(1));
    }

    /**
     * Puts every menu entry, the expired one included, back to its normal color and icon, hides
     * the bingWang label and restores its placeholder text. It changes no filter fields.
     */
    public void setMenuNormol() {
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
     * 获取订单审批 数量
     **/
    public void getordernum() {
        // Sends only deptId, token and ddType. The counts therefore follow the order type filter
        // but not the status menu, search text, isEnd or bingWang status.
        OkHttpUtils.post()
                .url("https://api.example/front/process/applyCount")
                .addParams("deptId", shareUtils.getDeptId())
                .addParams("token", shareUtils.getToken())
                .addParams("type", TextUtils.isEmpty(ddType) ? "" : ddType)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String resultStr = ReqestUrl.rebacRequestJson(response, activity);
                        if (resultStr != null) {
                            // On code 0 with data present, each count field is written into its
                            // menu TextView.
                            OrdermlDetailEntity orderListEntity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            if (orderListEntity != null && orderListEntity.code == 0) {
                                if (orderListEntity.data != null) {
                                    menu_all_tv.setText(orderListEntity.data.total);
                                    menu_kance_tv.setText(orderListEntity.data.kancha);
                                    menu_sheji_tv.setText(orderListEntity.data.sheji);
                                    menu_qianyue_tv.setText(orderListEntity.data.qianyue);
                                    menu_wuliu_tv.setText(orderListEntity.data.wuliu);
                                    menu_shigong_tv.setText(orderListEntity.data.shigong);
                                    menu_bingwang_tv.setText(orderListEntity.data.bingwang);
                                    menu_jiesuan_tv.setText(orderListEntity.data.jiesuan);
                                    menu_yjc_tv.setText(orderListEntity.data.jiancheng);
                                    menu_zhengxin_tv.setText(orderListEntity.data.zhengxin);

                                    /** 已失效 **/
                                    menu_shixiao_tv.setText(orderListEntity.data.shixiao);
                                    menu_wuliu_tv.setText(orderListEntity.data.yanshou);
                                    menu_huoke_tv.setText(orderListEntity.data.huoke);


                                }
                            } else {
                                // Shown when parsing fails or the code is not 0; the counts keep
                                // their previous text.
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Also runs for replies to earlier calls, because this request has no
                        // sequence check.
                        stopResh();
                    }
                });
    }


    /**
     * 选择并网状态
     **/
    private void showBingWangPickerView(TextView showView, List<String> datas) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label is shown before matching, so an option that matches no branch is still
                // displayed while bingWangStatus keeps its old value.
                showView.setText(datas.get(options1));
                if ("全部".equals(datas.get(options1))) {
                    showView.setText("并网状态");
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
        // Same styling as the order type picker: title, confirm and cancel text, 16 sp sizes,
        // colors and line spacing.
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
        builder.setLineSpacingMultiplier(5);
        OptionsPickerView optionsPickerView = builder.build();
        // datas supplies both the wheel items and the labels read back by index options1 in the
        // callback.
        optionsPickerView.setPicker(datas);
        optionsPickerView.show();
    }


    /**
     * 选择订单类型
     **/
    private void showOrderPickerView(TextView showView, List<String> datas) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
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
                // Any confirmed choice reloads from page 1, even if ddType is unchanged.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        // Styled the same as the bingWang picker; only the title text differs.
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
        builder.setLineSpacingMultiplier(5);
        OptionsPickerView optionsPickerView = builder.build();
        // The wheel shows one column built from datas, and the confirm callback reads the option
        // at options1 from the same list.
        optionsPickerView.setPicker(datas);
        optionsPickerView.show();
    }

    
}
