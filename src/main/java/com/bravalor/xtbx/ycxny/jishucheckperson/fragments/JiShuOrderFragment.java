/*
 * Shows a paged, searchable list of orders for one of three status filters (0, 7 and 22) and opens
 * a follow-up screen for a tapped order. Tab taps, search edits, pull-to-refresh, load-more and a
 * return from a started screen all end in getApplayList. It posts the page, page size, shStatus
 * and searhName; its reply goes through setAdpterDates into applyLists and the adapter, and
 * stopResh then closes the dialog and spinners. pageNum, shStatus, searhName and applyLists are
 * shared by all these paths, and requestSeq lets only the newest request's reply take effect.
 * setLisener uses views found in initViews, so it must run after it.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.fragments;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.SheJiMsgCheckActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ShiGonFkMainCheckActivity;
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

public class JiShuOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Search keyword sent as the param field; it is kept as an empty string, not null, when the
     * box is blank.
     */
    private String searhName = "";
    private RecyclerView order_list;
    private JiShuShOrderAdapter orderAdapter;
    private List<OrderListEntity.OrderListData> applyLists;
    private RefreshLayout smartrefresh;
    /**
     * 1-based page of the current request. Every path that reloads from the top resets it to 1;
     * only load-more raises it, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Counts issued requests; each callback compares its own number with this one, so a slower,
     * older reply is dropped. For example, typing two letters sends requests 1 and 2, and if reply
     * 1 arrives after reply 2 it is ignored.
     */
    private int requestSeq = 0;
    /**
     * Active filter, 0, 22 or 7. It is sent as the status field and also decides what a tapped row
     * opens.
     */
    private int shStatus = 0;
    private EditText ordersearch_edt;
    private TextView js_allsh_tv, js_sgsh_tv, js_sjsh_tv, js_allshline_tv, js_sgshline_tv, js_sjshline_tv;
    private LinearLayout ll_null_data;
    private RelativeLayout home_title_rel;
    private TextView home_newadd_tv;

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        home_title_rel = (RelativeLayout) getView().findViewById(R.id.home_title_rel);
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();
        home_newadd_tv = (TextView) getView().findViewById(R.id.home_newadd_tv);
        home_newadd_tv.setVisibility(View.GONE);

        js_allsh_tv = (TextView) getView().findViewById(R.id.js_allsh_tv);
        js_allshline_tv = (TextView) getView().findViewById(R.id.js_allshline_tv);
        js_sjsh_tv = (TextView) getView().findViewById(R.id.js_sjsh_tv);
        js_sgsh_tv = (TextView) getView().findViewById(R.id.js_sgsh_tv);
        js_sjshline_tv = (TextView) getView().findViewById(R.id.js_sjshline_tv);
        js_sgshline_tv = (TextView) getView().findViewById(R.id.js_sgshline_tv);
        ll_null_data = (LinearLayout) getView().findViewById(R.id.ll_null_data);

        smartrefresh = (RefreshLayout) getView().findViewById(R.id.inputlist_smartrefresh);
        smartrefresh.autoRefresh();//自动刷新
        applyLists = new ArrayList<OrderListEntity.OrderListData>();
        order_list = (RecyclerView) getView().findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new JiShuShOrderAdapter(activity);
        // The adapter is told the filter before any data arrives; setMenuSelect repeats this on
        // every tab change.
        orderAdapter.setSearchType(shStatus);
        order_list.setAdapter(orderAdapter);
        ordersearch_edt = (EditText) getView().findViewById(R.id.ordersearch_edt);
        // Highlights the default tab and fires the first page-1 request.
        setMenuSelect(shStatus);
    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        home_newadd_tv.setOnClickListener(this);
        js_sjsh_tv.setOnClickListener(this);
        js_sgsh_tv.setOnClickListener(this);
        js_allsh_tv.setOnClickListener(this);

        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, each keystroke included, restarts from page 1 with the new keyword;
                // replies to earlier requests still in flight are then dropped by the requestSeq
                // check.
                searhName = ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName))
                    searhName = "";
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        orderAdapter.setOnItemClicer(new JiShuShOrderAdapter.OnItemClicer() {
            @Override
            public void selectItem(int postion) {
                // With the 0 filter every row opens the order detail by its id, whatever the row's
                // status.
                if (shStatus == 0) {
                    startActivity(new Intent(activity, DaiLiShangOrderMuluActivity.class).putExtra("orderId", applyLists.get(postion).id));
                    return;
                }
                // Other filters open a check screen chosen by the row's status string, and rows
                // with any other status do nothing. Request code 1001 makes onActivityResult
                // reload the list when that screen returns.
                if ("7".equals( applyLists.get(postion).status)) {
                    startActivityForResult(new Intent(activity, SheJiMsgCheckActivity.class).putExtra("orderEntity", (Serializable) applyLists.get(postion)),1001);
                } else if ("22".equals( applyLists.get(postion).status)) {
                    startActivityForResult(new Intent(activity, ShiGonFkMainCheckActivity.class).putExtra("orderEntity", (Serializable) applyLists.get(postion)),1001);
                }
            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.jishucheck_fragmet_order;
    }

    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears an earlier no-more-data state so that load-more works again after a refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // A first page shorter than PAGESIZE means there is nothing further, so no page-2
            // request is sent; otherwise the next page is requested.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE)
                smartrefresh.finishLoadmoreWithNoMoreData();
            else {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_newadd_tv:
                // Reruns the current search from page 1, the same as an edit in the search box.
                searhName = ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName))
                    searhName = "";
                pageNum = 1;
                getApplayList(String.valueOf(1));
                break;
            case R.id.js_allsh_tv:
                // Each tab sets shStatus before calling setMenuSelect, because getApplayList reads
                // this field, not the method's argument, for the status it sends.
                shStatus = 0;
                setMenuSelect(shStatus);
                break;
            case R.id.js_sgsh_tv:
                shStatus = 22;
                setMenuSelect(shStatus);
                break;
            case R.id.js_sjsh_tv:
                shStatus = 7;
                setMenuSelect(shStatus);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under request code 1001 reloads page 1, whatever resultCode holds.
        if (requestCode==1001){
            pageNum = 1;
            getApplayList(String.valueOf(1));
        }
    }

    public void getApplayList(String page) {
        showLoadingDialog();
        // Taken before the call so the callbacks below can tell whether a newer request has
        // started since.
        final int seq = ++requestSeq;
        // Tagged with this fragment so that onDestroy can cancel it.
        OkHttpUtils.post().url("https://server.example/front/process/zbApplyList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("status", String.valueOf(shStatus))
                .addParams("param", searhName)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A stale failure is ignored entirely, which leaves the dialog and
                        // spinners to the newest request.
                        if (seq != requestSeq) return;
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again; a failed page 3 leaves pageNum at 2, and the next load-more
                        // asks for 3.
                        if (pageNum > 1) pageNum--;
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) return;
                        // A null result skips parsing, but the spinners are still stopped below.
                        String bcakJson = ReqestUrl.rebacRequestJson(response, activity);
                        if (bcakJson != null) {
                            // Parses the raw response, and only code 0 counts as success.
                            OrderListEntity orderEntity = JsonUtils.getObject(response, OrderListEntity.class);
                            if (orderEntity != null && orderEntity.code == 0) {
                                // An empty page-1 reply resets the adapter. An empty later page
                                // changes nothing, and stopResh then just ends the footer spinner.
                                if (orderEntity.data != null && orderEntity.data.size() > 0) {
                                    setAdpterDates(orderEntity.data);
                                } else if (pageNum == 1) orderAdapter.reshAdapterData();
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        stopResh();
                    }
                });
    }

    public void setAdpterDates(List<OrderListEntity.OrderListData> res) {
        // Page 1 replaces the list and later pages append to it. In both cases, with a page size
        // of 10 a 10-row reply leaves load-more enabled, while a 7-row reply marks the end.
        if (pageNum == 1) {
            if (applyLists.size() > 0)
                applyLists.clear();
            applyLists.addAll(res);
            smartrefresh.finishRefresh();//下拉刷新结束
            if (res.size() >= ReqestUrl.PAGESIZE)//返回条数达到每页条数，可能还有更多
                smartrefresh.finishLoadmore();
            else
                smartrefresh.finishLoadmoreWithNoMoreData();
        } else {
            applyLists.addAll(res);
            if (res.size() >= ReqestUrl.PAGESIZE)//返回条数达到每页条数，可能还有更多
                smartrefresh.finishLoadmore();
            else
                smartrefresh.finishLoadmoreWithNoMoreData();
        }
        // The adapter is handed applyLists itself after every successful non-empty reply.
        orderAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every response or error of the latest request. It shows the empty-data view whenever applyLists is
     * empty.
     */
    public void stopResh() {
        // Both finish calls run, because this one method ends whichever gesture started the
        // request, whether refresh or load-more.
        hideLoadingDialog();
        smartrefresh.finishRefresh();//下拉刷新结束
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0)
            ll_null_data.setVisibility(View.GONE);
        else
            ll_null_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests were built with tag(this), so any that are still running are cancelled here.
        OkHttpUtils.getInstance().cancelTag(this);//移除tag为this的请求
    }

    public void setMenuSelect(int status) {
        // Switching filters always starts again from page 1 and reloads.
        pageNum = 1;
        orderAdapter.setSearchType(status);
        getApplayList(String.valueOf(pageNum));
        // All three tabs are reset first and then only the matching one is highlighted; a status
        // other than 0, 7 or 22 leaves none highlighted.
        setMenuNormol();
        switch (status) {
            case 0:
                js_allsh_tv.setTextColor(getResources().getColor(R.color.tv_color5));
                js_allshline_tv.setBackgroundColor(getResources().getColor(R.color.tv_color5));
                break;
            case 7:
                js_sjsh_tv.setTextColor(getResources().getColor(R.color.tv_color5));
                js_sjshline_tv.setBackgroundColor(getResources().getColor(R.color.tv_color5));
                break;
            case 22:
                js_sgsh_tv.setTextColor(getResources().getColor(R.color.tv_color5));
                js_sgshline_tv.setBackgroundColor(getResources().getColor(R.color.tv_color5));
                break;
        }
    }

    public void setMenuNormol() {
        js_allsh_tv.setTextColor(getResources().getColor(R.color.tv_color7));
        js_allshline_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
        js_sjsh_tv.setTextColor(getResources().getColor(R.color.tv_color7));
        js_sjshline_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
        js_sgsh_tv.setTextColor(getResources().getColor(R.color.tv_color7));
        js_sgshline_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
}
