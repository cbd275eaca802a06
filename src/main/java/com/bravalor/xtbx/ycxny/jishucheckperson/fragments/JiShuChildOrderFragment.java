/*
 * Shows one tab of orders for a single status as a paged, searchable list with pull-to-refresh and
 * load-more. Every load goes through getApplayList. If its reply is the latest, setAdpterDates
 * fills or extends applyLists and hands that list to JiShuShOrderAdapter, and stopResh ends the
 * indicators and toggles the empty view. Becoming visible, editing the search box, pulling down
 * and returning from a check screen all restart at page 1, while load-more advances pageNum.
 * Tapping a row opens a screen chosen by the tab status and the row status.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.BingWangCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.JuGonYanShowMainCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.SheJiMsgCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ShiGonFkMainCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.TaKanCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.adpters.JiShuShOrderAdapter;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class JiShuChildOrderFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView order_list;
    private JiShuShOrderAdapter orderAdapter;

    private EditText ordersearch_edt;
    private RefreshLayout smartrefresh;

    /**
     * Sent as the param field; it is the empty string when the box is blank or only whitespace.
     */
    private String searhName = "";
    private LinearLayout ll_null_data;
    /**
     * 1-based page of the last request; the reply handlers read it back to choose between
     * replacing and appending rows.
     */
    private int pageNum = 1;
    // Number of the latest list request; a reply to an earlier one is ignored.
    private int requestSeq;

    /**
     * Created in initViews; after the first non-empty page it is the very list the adapter shows,
     * so adapter positions index it directly.
     */
    private List<OrderListEntity.OrderListData> applyLists;

    private boolean loadingFirst = true;//收到响应前请求时显示加载框

    private String shStatus = "0";//订单状态，默认0


    /**
     * The value argument carries the status string that becomes shStatus and is sent with every
     * request.
     */
    public static JiShuChildOrderFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("value", value);
        JiShuChildOrderFragment fragment = new JiShuChildOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments shStatus keeps its default, and a null or empty value also falls back
        // to "0".
        if (arguments != null) {
            shStatus = arguments.getString("value");
            if (TextUtils.isEmpty(shStatus)) {
                shStatus = "0";
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.jishucheck_fragmet_childorder;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the tab shows, the list reloads from page 1 and any earlier no-more flag is
        // cleared.
        if (isVisible) {
            isFirst = true;
            pageNum = 1;
            if (smartrefresh != null)
                smartrefresh.resetNoMoreData();
            getApplayList(String.valueOf(1));
        } else {
            // Hiding a tab that still has no rows sets loadingFirst again, so the next load shows
            // the loading dialog; this needs initViews to have created applyLists.
            if (applyLists.size() == 0) {
                isFirst = false;
                loadingFirst = true;
            }
        }

    }

    @Override
    protected void initViews() {
        ll_null_data = getView().findViewById(R.id.ll_null_data);

        smartrefresh = getView().findViewById(R.id.inputlist_smartrefresh);
        applyLists = new ArrayList<>();
        order_list = getView().findViewById(R.id.inputlist_recy);//订单列表
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new JiShuShOrderAdapter(activity);
        // shStatus must be a decimal integer string here, because Integer.valueOf throws
        // otherwise.
        orderAdapter.setSearchType(Integer.valueOf(shStatus));
        order_list.setAdapter(orderAdapter);

        ordersearch_edt = getView().findViewById(R.id.ordersearch_edt);//搜索订单
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deletions, sends a new page-1 query; requestSeq stops a
                // slow reply to an earlier keystroke from overwriting a newer result.
                searhName = ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName)) {
                    searhName = "";
                }
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        orderAdapter.setOnItemClicer(new JiShuShOrderAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {
                //按订单状态进入对应的审核页面
                if ("0".equals(shStatus)) {
                    startActivity(new Intent(activity, DaiLiShangOrderMuluActivity.class)
                            .putExtra("orderId", applyLists.get(position).id));
                } else if ("3".equals(applyLists.get(position).status)) {
                    // Request code 1001 makes onActivityResult reload page 1 when the check screen
                    // closes.
                    startActivityForResult(new Intent(activity, TaKanCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("7".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, SheJiMsgCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("21".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, ShiGonFkMainCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("25".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, BingWangCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("26".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, JuGonYanShowMainCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of a check screen also reloads.
        if (requestCode == 1001) {
            pageNum = 1;
            getApplayList(String.valueOf(1));
        }
    }

    /**
     * Pull-down clears the no-more flag and fetches page 1 again.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isFirst = false;
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            isFirst = false;
            // A first page shorter than PAGESIZE means no more rows exist, so no request is sent.
            // For example, with a page size of 10 and 7 rows, the footer just ends.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };


    /**
     * 获取订单列表，按状态和搜索条件分页查询
     */
    public void getApplayList(String page) {
        // Each call takes a new sequence number before sending, and a handler whose number is no
        // longer requestSeq returns without touching the page, the list or the indicators. Typing
        // two characters quickly sends requests 1 and 2; if reply 1 arrives last, it sees
        // requestSeq 2 and is dropped.
        final int seq = ++requestSeq;
        //首次进入时需要加载动画，后面刷新和翻页就不需要了
        if (loadingFirst) {
            showLoadingDialog();
        }
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/zbApplyList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("status", String.valueOf(shStatus))
                .addParams("param", searhName)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Undoes the page step of a failed load-more so the next load-more asks
                        // for the same page: a failure while fetching page 3 leaves pageNum at 2.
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
                        // Cleared only by a current reply, so after a failure the next request
                        // still shows the dialog.
                        loadingFirst = false;
                        // When rebacRequestJson returns null nothing is parsed, but stopResh below
                        // still ends the indicators.
                        if (ReqestUrl.rebacRequestJson(response, activity) != null) {

                            OrderListEntity orderListEntity = JsonUtils.getObject(response, OrderListEntity.class);

                            if (null != orderListEntity && 0 == orderListEntity.code) {
                                if (orderListEntity.data != null && orderListEntity.data.size() > 0) {
                                    setAdpterDates(orderListEntity.data);
                                } else {
                                    // An empty later page appends nothing. An empty first page
                                    // clears the adapter's list, which after any earlier
                                    // setAdpterDates is applyLists itself, so stopResh then shows
                                    // the empty view.
                                    if (pageNum == 1) {
                                        orderAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        stopResh();
                    }
                });
    }

    public void setAdpterDates(List<OrderListEntity.OrderListData> adpterDates) {
        // Page 1 replaces the rows and later pages append. In both cases a full page leaves
        // load-more open and a short page marks the end: with a page size of 10, 10 rows allow
        // another load-more while 4 rows stop it.
        if (pageNum == 1) {
            if (applyLists.size() > 0) applyLists.clear();
            applyLists.addAll(adpterDates);
            smartrefresh.finishRefresh();
            if (adpterDates.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(adpterDates);
            if (adpterDates.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The same applyLists object is passed each time, so the adapter and selectItem index the
        // same rows.
        orderAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every current reply or error; the empty view follows applyLists, not the
     * adapter's own list.
     */
    public void stopResh() {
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
        // Cancels the list requests that were tagged with this fragment when sent.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
