/*
 * Lists agency companies filtered by a process status and a type taken from the launching Intent,
 * with pull-to-refresh and paged load-more. Both refresh listeners call `getApplayList`, with
 * `pageNum` as the shared page cursor: refresh resets it to 1, load-more increments it, and a
 * failed request rolls it back. `setAdpterDates` replaces or appends rows in `applyLists` and
 * passes the whole list to the adapter. `stopResh` then closes the indicators and toggles the
 * empty-data view. Tapping a row opens `YcManagerDlsActivity` for that row's `deptId`.
 */
package com.bravalor.xtbx.ycxny.ycmanager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.adapter.YcManagerDlsCompanyListAdapter;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YcManagerDlsCompanyActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView order_list;
    private RefreshLayout smartrefresh;
    /**
     * Backing list for the adapter; item-click positions are looked up here, so it has to match
     * what the adapter shows.
     */
    private List<YcManagerListEntity.YcManagerData> applyLists;
    private YcManagerDlsCompanyListAdapter orderAdapter;
    /**
     * The last page requested, starting at 1; only the refresh, load-more and error paths change
     * it.
     */
    private int pageNum=1;
    private LinearLayout ll_null_data;
    private String isEnd="0";
    private int menuType=0;
    private String ddType="";
    @Override
    protected void initViews() {
        // A missing extra falls back to 100, which `setTitle` shows as "全部" and which is also sent
        // as the status filter.
        menuType=getIntent().getIntExtra("menuType",100);
        // This is null when the extra is absent; `getApplayList` then sends an empty string as the
        // type.
        ddType=getIntent().getStringExtra("ddType");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        setTitle(menuType);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout)findViewById(R.id.inputlist_smartrefresh);
        // Starts the first pull-to-refresh; page 1 is actually fetched by `headResh`, which
        // `setLisener` registers.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        order_list =  (RecyclerView)findViewById(R.id.inputlist_recy);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        order_list.setLayoutManager(mLayoutManager);
        orderAdapter = new YcManagerDlsCompanyListAdapter(this);
        order_list.setAdapter(orderAdapter);

    }



    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ycmanager_dlscompany;
    }
     /**
      * Overrides `Activity.setTitle(int)`, so the argument is a status code, not a string
      * resource. Codes not listed here leave the title text unchanged.
      */
     @Override
     public void setTitle(int id){
        switch (id){
            case 1:
                titleTv.setText("踏勘");
                break;
            case 2:
                titleTv.setText("获客");
                break;
            case 5:
                titleTv.setText("设计");
                break;
            case 8:
                titleTv.setText("银行");
                break;
            case 10:
                titleTv.setText("签约");
                break;
            case 19:
                titleTv.setText("施工");
                break;
            case 23:
                titleTv.setText("并网");
                break;
            case 33:
                titleTv.setText("已建成");
                break;
            case 100:
                titleTv.setText("全部");
                break;
            case 26:
                titleTv.setText("验收");
                break;
            case 27:
                titleTv.setText("结算");
                break;
        }

     }
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);// 下拉刷新
        smartrefresh.setOnLoadmoreListener(footerResh);// 加载更多
        orderAdapter.setOnItemClicer(new YcManagerDlsCompanyListAdapter.OnItemClicer() {
            @Override
            public void selectItem(int item) {
                // `item` is the adapter position and selects the row's `deptId`; `menuType` and
                // `ddType` are passed on so the next screen keeps the same filters.
                startActivity(new Intent(YcManagerDlsCompanyActivity.this,YcManagerDlsActivity.class)
                        .putExtra("deptId",applyLists.get(item).deptId)
                        .putExtra("menuType",menuType)
                        .putExtra("ddType",ddType)
                );
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any click is handled.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;

        }
    }
    public OnRefreshListener headResh = new OnRefreshListener() {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears a no-more-data state left by an earlier short page, so load-more works again
            // after a refresh.
            smartrefresh.resetNoMoreData();// 重置加载状态
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {

        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // A first page shorter than `PAGESIZE` means every row is already loaded, so no second
            // page is requested.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum = pageNum + 1;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };



    /**
     * 获取申请列表
     */
    public void getApplayList(String page) {
        OkHttpUtils.post().url("https://server.example/front/process/dailiListByStatus")
                .addParams("page", page)
                .addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .addParams("status",String.valueOf(menuType))
                .addParams("type",TextUtils.isEmpty(ddType)?"":ddType)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; `pageNum` is only decremented while above 1.
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, YcManagerDlsCompanyActivity.this) != null) {
                            YcManagerListEntity ltr = JsonUtils.getObject(
                                    response, YcManagerListEntity.class);
                            if (ltr != null && ltr.code == 0) {
                                if (ltr.data != null && ltr.data.size() > 0) {
                                    setAdpterDates(ltr.data);
                                } else {
                                    // An empty first page drops the rows shown before the refresh;
                                    // an empty later page keeps the rows already loaded.
                                    if (pageNum == 1) {
                                        applyLists.clear();
                                        orderAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Runs after every response, including ones `rebacRequestJson` rejects, so
                        // the refresh and load-more indicators always stop.
                        stopResh();
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages append to it. A page with at least `PAGESIZE` rows
     * leaves load-more open; a shorter page marks no more data. For example, if `PAGESIZE` were
     * 10, a page 2 of 4 rows would be appended and then end loading.
     */
    public void setAdpterDates(List<YcManagerListEntity.YcManagerData> mArraylist) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(mArraylist);
            smartrefresh.finishRefresh();
            if (mArraylist.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(mArraylist);
            if (mArraylist.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter always receives the full accumulated list, not just the new page.
        orderAdapter.setAdapterDatas(applyLists);

    }

    /**
     * 加载数据后的回调
     */
    public void stopResh() {

        // Closes the loading dialog and both indicators, whichever of refresh or load-more started
        // the request.
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty-data view shows only when no rows remain after the request.
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list requests tagged with this activity, so late replies do not update views
        // after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
