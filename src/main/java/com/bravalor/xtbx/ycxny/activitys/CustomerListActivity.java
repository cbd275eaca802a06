/*
 * Shows the logged-in user's customers as a paged list with pull-to-refresh and load-more. Both
 * refresh listeners call getCustomerList with pageNum, and setAdpterDates either replaces or
 * appends to customerLists and sets whether more pages exist. stopResh then ends the spinners and
 * toggles the empty view. Tapping a row either returns the customer to the caller or opens
 * CustomerDetailActivity, depending on the "flag" extra.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.adapters.CustomerListAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.CustomerListEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 客户列表
 */
public class CustomerListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView customer_recy;
    private LinearLayout ll_null_data;
    private CustomerListAdapter customerListAdapter;
    private RefreshLayout smartrefresh;
    /**
     * 1-based page of the last request. It is incremented before a load-more request and rolled
     * back if that request fails.
     */
    private int pageNum = 1;

    private List<CustomerListEntity.CustomerList> customerLists;

    /**
     * Launch mode. "10" turns the list into a picker that returns the tapped customer.
     */
    private String flag = "";

    /**
     * A pull-down restarts from page 1 and clears any earlier no-more-data state so load-more
     * works again.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getCustomerList(String.valueOf(pageNum));
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
            // If only page 1 is loaded and it held fewer than PAGESIZE items, there is nothing
            // more to fetch, so no request is sent.
            if (pageNum == 1 && customerLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getCustomerList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    protected void initViews() {
        flag = getIntent().getStringExtra("flag");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("客户列表");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);

        smartrefresh = (RefreshLayout) findViewById(R.id.kh_smartrefresh);
        // The first page is loaded through this automatic refresh, which runs headResh. initDatas
        // fetches nothing.
        smartrefresh.autoRefresh();

        customer_recy = (RecyclerView) findViewById(R.id.customer_recy);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        customer_recy.setLayoutManager(linearLayout);
        customerListAdapter = new CustomerListAdapter(this);
        customer_recy.setAdapter(customerListAdapter);

        customerLists = new ArrayList<>();

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_customerlist;
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(this.headResh);
        smartrefresh.setOnLoadmoreListener(this.footerResh);
        customerListAdapter.setOnItemClicer(new CustomerListAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {
                // In picker mode the tapped customer goes back under "entity" with result code
                // 1001 and the list closes. Otherwise it opens the detail screen with the same
                // extra.
                if ("10".equals(flag)) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", (Serializable) customerLists.get(position));
                    setResult(1001, intent);
                    finish();
                } else {
                    startActivity(new Intent(CustomerListActivity.this, CustomerDetailActivity.class).putExtra("entity", (Serializable) customerLists.get(position)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    public void getCustomerList(String pages) {
        OkHttpUtils.post().url("https://app.example/front/user/frontUserList")
                .addParams("page", pages)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadmore, so a failed page 3 leaves pageNum at 2 and
                // the next load-more asks for page 3 again.
                if (pageNum > 1)
                    pageNum--;
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                if (ReqestUrl.rebacRequestJson(response, CustomerListActivity.this) != null) {
                    CustomerListEntity listEntity = JsonUtils.getObject(response, CustomerListEntity.class);
                    if (listEntity != null && listEntity.code == 0) {
                        if (listEntity.data != null && listEntity.data.size() > 0) {
                            setAdpterDates(listEntity.data);
                        } else {
                            // An empty first page clears old rows. An empty later page leaves the
                            // list as is and keeps load-more available.
                            if (pageNum == 1) {
                                customerLists.clear();
                                customerListAdapter.reshAdapterData();
                            }
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                // Runs for every response, including ones rejected by rebacRequestJson, so the
                // spinners always stop.
                stopResh();
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append to it. A page of at least PAGESIZE items
     * keeps load-more enabled, and a shorter page marks the end of the data.
     */
    public void setAdpterDates(List<CustomerListEntity.CustomerList> lists) {
        if (pageNum == 1) {
            if (customerLists.size() > 0) {
                customerLists.clear();
            }
            customerLists.addAll(lists);
            smartrefresh.finishRefresh();
            if (lists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            customerLists.addAll(lists);
            if (lists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        customerListAdapter.setAdapterDatas(customerLists);
    }

    /**
     * Ends both spinners and shows the empty placeholder only when no customers are held, for
     * example after an error on the first load.
     */
    public void stopResh() {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (customerLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels list requests still in flight that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
