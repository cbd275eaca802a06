/*
 * Shows one status tab of the bank-side order list, paging it from the server with pull-to-refresh
 * and load-more. onCreate turns the tab label passed to newInstance into a status filter. Page 1
 * is requested again when the fragment becomes visible, when the user pulls down, or when the
 * detail screen returns code 1001. setAdpterDates replaces or appends rows in applyLists, which
 * the adapter then holds as its own list. stopResh runs after each reply or error, ending the
 * loading state and showing the empty view when applyLists has no rows.
 */
package com.bravalor.xtbx.ycxny.bankperson.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.bankperson.activitys.BankOrderDetailActivity;
import com.bravalor.xtbx.ycxny.bankperson.adapters.BankMainAdapter;
import com.bravalor.xtbx.ycxny.bankperson.entitiys.BankShListEntity;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BankChildFragment extends BaseFragment {
    private RefreshLayout smartrefresh;
    private RecyclerView bankmain_recy;
    /**
     * The last page requested, starting at 1. Load-more raises it before the request and onError
     * lowers it again, so it tracks the last page that did not fail.
     */
    private int pageNum = 1;
    private BankMainAdapter bankMainAdapter;
    private List<BankShListEntity.BankShListData> applyLists;
    private LinearLayout ll_null_data;
    /**
     * Stays true until a page with rows arrives, so the loading dialog shows only until the first
     * non-empty reply.
     */
    private boolean isFirstLoad = true;
    /**
     * The status filter sent with every request. An empty string asks for all statuses.
     */
    private String type = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_bank_mainchild;
    }

    /**
     * The value is a tab label. onCreate maps the known labels to codes and sends any other label
     * unchanged.
     */
    public static BankChildFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("value", value);
        BankChildFragment fragment = new BankChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("value");
            // The all-statuses label becomes an empty filter, the signing-done label "7,9" and the
            // awaiting-signing label "5". When there is no argument bundle, the filter stays
            // empty.
            if ("全部".equals(type)) {
                type = "";
            } else if ("面签完成".equals(type)) {
                type = "7,9";
            } else if ("待面签".equals(type)) {
                type = "5";
            }
        }

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Resets to page 1 and clears the no-more-data state before reloading, so each return to
        // this tab starts from the first page.
        if (isVisible) {
            isFirst = true;
            pageNum = 1;
            if (smartrefresh != null)
                smartrefresh.resetNoMoreData();
            getApplayList(String.valueOf(1));
        } else {
            if (applyLists.size() == 0) {
                isFirst = false;
            }
        }
    }

    @Override
    protected void initViews() {
        applyLists = new ArrayList<>();
        ll_null_data = (LinearLayout) getView().findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) getView().findViewById(R.id.bank_smartrefresh);
        bankmain_recy = (RecyclerView) getView().findViewById(R.id.bankmain_recy);
        bankmain_recy.setLayoutManager(new LinearLayoutManager(activity));
        bankMainAdapter = new BankMainAdapter(activity);
        bankmain_recy.setAdapter(bankMainAdapter);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        bankMainAdapter.setOnItemClicer(new BankMainAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {//去详情
                // Passes the row's id and waits under request code 1001. The row is looked up in
                // applyLists, which matches adapter positions because the adapter holds that same
                // list.
                startActivityForResult(new Intent(activity, BankOrderDetailActivity.class).putExtra("id", applyLists.get(position).id), 1001);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when the detail screen finishes with result code 1001. Any other
        // result leaves the list as it is.
        if(resultCode==1001){
            pageNum=1;
            smartrefresh.resetNoMoreData();
            getApplayList(String.valueOf(1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request is tagged with this fragment, so the pending calls are cancelled here.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void getApplayList(String page) {
        if (isFirstLoad)
            showLoadingDialog("正在加载");
        // status carries the tab filter, type is the fixed value "yh", and the token comes from
        // the stored login.
        OkHttpUtils.post().url("https://api.example/front/bank/bankList")
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .addParams("type", "yh")
                .addParams("status", type)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the next pull asks for the same page again.
                // Page 1 is left unchanged.
                if (pageNum > 1)
                    pageNum--;
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                // stopResh runs whether or not this check passes.
                if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                    // JsonUtils.getObject may return null, which falls through to the format-error
                    // toast below.
                    BankShListEntity entity = JsonUtils.getObject(response, BankShListEntity.class);
                    if (entity != null && entity.code == 0) {
                        if (entity.data != null && entity.data.size() > 0) {
                            isFirstLoad = false;
                            setAdpterDates(entity.data);
                        } else {
                            // An empty reply for page 1 clears the shared list through the
                            // adapter, so stopResh then shows the empty view. An empty later page
                            // keeps the rows already shown.
                            if (pageNum == 1)
                                bankMainAdapter.reshAdapterDatas();
                        }
                    } else if (entity != null && entity.code == 201) {
                        // Code 201 clears the saved user, opens the login screen and closes the
                        // host activity.
                        ToastUtils.popUpToast("您的账户再其他设备登陆，请重新登录!");
                        shareUtils.clearUserInfo();
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                stopResh();
            }
        });

    }

    //结束刷新并切换空数据提示
    public void stopResh() {
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // Checks the list rather than the reply, so a failed page 2 still hides the empty view
        // while the earlier rows remain.
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    //填充列表数据
    public void setAdpterDates(List<BankShListEntity.BankShListData> datas) {
        // Page 1 replaces the list and later pages append to it. A page shorter than PAGESIZE
        // marks the end: with a PAGESIZE of 10, a reply of 10 rows keeps load-more on, while 7
        // rows ends it.
        if (pageNum == 1) {
            if (applyLists.size() > 0)
                applyLists.clear();
            applyLists.addAll(datas);
            smartrefresh.finishRefresh();
            if (datas.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(datas);
            if (datas.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();

            }
        }
        // Passes the same list object each time. The adapter keeps that reference and redraws
        // every row.
        bankMainAdapter.setAdapterDatas(applyLists);
    }

    //加载头刷新
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            if (smartrefresh != null)
                smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    //加载尾部 推拉
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // If page 1 already came back short, no request is made and load-more ends at once.
            // Otherwise pageNum is raised first and that page is fetched.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };
}
