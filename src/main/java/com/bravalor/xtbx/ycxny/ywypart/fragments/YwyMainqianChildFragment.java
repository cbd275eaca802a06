/*
 * Shows one tab of a paged mianqian list. The label passed to newInstance is mapped in onCreate to
 * a status filter that is sent with each bankList request. Becoming visible, pull-to-refresh and a
 * result code of 1001 from the detail screen all reset pageNum to 1 and reload, while load more
 * advances pageNum. The callback sends non-empty pages to setAdpterDates, which fills applyLists;
 * both the adapter and item clicks index that list. stopResh always hides the loading dialog, ends
 * the indicators and toggles the empty view.
 */
package com.bravalor.xtbx.ycxny.ywypart.fragments;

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
import com.bravalor.xtbx.ycxny.bankperson.entitiys.BankShListEntity;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyMianQianDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.adapters.YwyMianQianAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YwyMainqianChildFragment extends BaseFragment {
    private RecyclerView bankmain_recy;
    private LinearLayout ll_null_data;
    private YwyMianQianAdapter bankMainAdapter;
    private List<BankShListEntity.BankShListData> applyLists;
    private RefreshLayout smartrefresh;
    private int pageNum=1;
    /**
     * Keeps the loading dialog on for every request until a page with rows has arrived; empty or
     * failed replies leave it true.
     */
    private boolean isFirstLoad=true;
    /**
     * Status filter sent with each request; it stays empty when no arguments were given.
     */
    private String type="";
    public static YwyMainqianChildFragment newInstance(String param1) {
        YwyMainqianChildFragment fragment = new YwyMainqianChildFragment();
        Bundle args = new Bundle();
        args.putString("value", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type= args.getString("value");
            // Maps tab labels to status values: 全部 to empty, 面签完成 to "7,9", 待面签 to "5". Any other
            // label is sent as it is, and a missing "value" key leaves type null.
            if ("全部".equals(type)){
                type="";
            }else if ("面签完成".equals(type)){
                type="7,9";
            }else if ("待面签".equals(type)){
                type="5";
            }
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the tab becomes visible it reloads page 1. smartrefresh is null-checked
        // because it is only assigned in initViews.
        if (isVisible){
            isFirst=true;
            pageNum=1;
            if (smartrefresh!=null)
                smartrefresh.resetNoMoreData();
            getApplayList(String.valueOf(1));
        }else {
            if (applyLists.size()==0){
                isFirst=false;
            }

        }


    }

    @Override
    protected void initViews() {
        applyLists=new ArrayList<>();
        ll_null_data=getView().findViewById(R.id.ll_null_data);
        smartrefresh=getView().findViewById(R.id.bank_smartrefresh);
        bankmain_recy=getView().findViewById(R.id.bankmain_recy);
        bankmain_recy.setLayoutManager(new LinearLayoutManager(activity));
        bankMainAdapter=new YwyMianQianAdapter(activity);
        bankmain_recy.setAdapter(bankMainAdapter);

    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        bankMainAdapter.setOnItemClicer(new YwyMianQianAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {
                // position indexes applyLists, which matches the adapter rows because
                // setAdpterDates hands the adapter this same list; 1001 is the request code.
                startActivityForResult(new Intent(activity, YwyMianQianDetailActivity.class)
                        .putExtra("id",applyLists.get(position).id),1001);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_bank_mainchild;
    }

    //刷新
    public OnRefreshListener headResh=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum=1;
            getApplayList(String.valueOf(pageNum));


        }
    };
    //上拉加载更多
    public OnLoadmoreListener footerResh=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Same rule as the refresh case: a first page shorter than PAGESIZE ends paging
            // without a request.
            if (pageNum==1&&applyLists.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any screen started from here that returns 1001 triggers a
        // reload of page 1.
        if (resultCode==1001){
            pageNum=1;
            smartrefresh.resetNoMoreData();
            getApplayList(String.valueOf(1));
        }
    }

    //请求列表数据
    public void getApplayList(String page){
        if (isFirstLoad){
            showLoadingDialog("正在加载");
        }
        OkHttpUtils
                .post()
                .url("https://api.example/front/bank/bankList")
                .addParams("page",page)
                .addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token",shareUtils.getToken())
                .addParams("type","yw")
                .addParams("status",type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure above page 1 steps back one page; for example, pageNum 3
                        // failing becomes 2, so the next load more retries page 3.
                        if (pageNum>1){
                            pageNum--;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ReqestUrl.rebacRequestJson(response,activity);
                        if (json!=null){
                            BankShListEntity apply= JsonUtils.getObject(response,BankShListEntity.class);
                            if (apply!=null&&apply.code==0){
                                if (apply.data!=null&&apply.data.size()>0){
                                    // This is the only place isFirstLoad turns false, so the
                                    // dialog keeps appearing on reloads until some page has
                                    // returned rows.
                                    isFirstLoad=false;
                                    setAdpterDates(apply.data);
                                }else {
                                    // An empty page 1 clears both applyLists and the adapter, so
                                    // stopResh then shows the empty view.
                                    if (pageNum==1){
                                        applyLists.clear();
                                        bankMainAdapter.reshAdapterDatas();
                                    }
                                }

                            }else {
                                // Both a failed parse and a non-zero code end here with the same
                                // fixed message.
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        stopResh();


                    }
                });
    }


    public void stopResh(){
        // The dialog is hidden on every outcome, even when isFirstLoad was false and no dialog was
        // shown.
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        }else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Page 1 replaces the list and later pages append; a page shorter than PAGESIZE marks the
     * footer as having no more data.
     */
    public void setAdpterDates(List<BankShListEntity.BankShListData> date) {
        if (pageNum==1){
            if (applyLists.size()>0){
                applyLists.clear();
            }
            applyLists.addAll(date);
            smartrefresh.finishRefresh();
            if (date.size()>=ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            applyLists.addAll(date);
            if (date.size()>=ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter always receives the full accumulated list.
        bankMainAdapter.setAdapterDatas(applyLists);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this fragment are cancelled here.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
