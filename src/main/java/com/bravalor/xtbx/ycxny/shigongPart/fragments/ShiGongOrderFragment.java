/*
 * Lists orders for the construction side page by page, with pull-to-refresh, load-more and a live
 * search box. A refresh, a search edit or a 1001 result resets pageNum to 1 and calls
 * getApplayList, while load-more advances pageNum first. Each reply is checked against requestSeq,
 * so only the newest request updates the list. setAdpterDates replaces or extends applyLists and
 * tells the refresh layout whether more pages exist, and stopResh ends the spinners and toggles
 * the empty view. The title button opens messages and the add icon opens the order-claim screen
 * for a result.
 */
package com.bravalor.xtbx.ycxny.shigongPart.fragments;

import android.content.Intent;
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

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongOrderRenLingActivity;
import com.bravalor.xtbx.ycxny.shigongPart.adapters.ShiGongOrderAdapter;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.NewsActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class ShiGongOrderFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout home_title_rel;
    private ImageView home_newadd_tv;
    private EditText ordersearch_edt;
    private LinearLayout orderfragment_menupart_ll,ll_null_data;//菜单的
    private AppBarLayout appbar_layout;
    private TextView order_banner_tv;
    private String
            searhName="";//搜索的数据
    //列表的数据
    private RecyclerView order_list;
    private ShiGongOrderAdapter orderAdapter;
    private List<OrderListEntity.OrderListData> applyLists;
    /**
     * The page last requested. It starts at 1, resets to 1 on refresh, search or result, and steps
     * back in onError when a later page fails.
     */
    private int pageNum=1;
    // Number of the latest list request; a reply to an earlier one is ignored.
    private int requestSeq;
    private RefreshLayout smartrefresh;//刷新

    @Override
    protected void initViews() {
        home_title_rel = (RelativeLayout) getView().findViewById(R.id.home_title_rel);
        reback_btn = (RelativeLayout) getView().findViewById(R.id.reback_btn);
        // reback_btn is shown here and serves as the message entry in onClick.
        reback_btn.setVisibility(View.VISIBLE);
        ImmersionBar.with(ShiGongOrderFragment.this)
                .keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true,0.1f)
                .init();
        appbar_layout = (AppBarLayout) getView().findViewById(R.id.appbar_layout);
        appbar_layout.setVisibility(View.GONE);
        home_newadd_tv = (ImageView) getView().findViewById(R.id.home_newadd_tv);
        // The add icon shows the claim image; onClick opens the claim screen from it with request
        // code 1001.
        home_newadd_tv.setImageResource(R.mipmap.sg_lqdd_icon);
        orderfragment_menupart_ll = (LinearLayout) getView().findViewById(R.id.orderfragment_menupart_ll);
        orderfragment_menupart_ll.setVisibility(View.GONE);
        order_banner_tv = (TextView) getView().findViewById(R.id.order_banner_tv);
        order_banner_tv.setVisibility(View.GONE);
        ll_null_data = (LinearLayout) getView().findViewById(R.id.ll_null_data);

        //列表的
        smartrefresh = (RefreshLayout) getView().findViewById(R.id.inputlist_smartrefresh);
        // Starts a refresh when the view is built. The list load itself runs in headResh, the
        // refresh listener set in setLisener.
        smartrefresh.autoRefresh();

        // applyLists holds every row shown. After each page the adapter receives the whole list
        // again through setAdapterDatas.
        applyLists = new ArrayList<>();
        order_list = (RecyclerView) getView().findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new ShiGongOrderAdapter(activity);
        order_list.setAdapter(orderAdapter);


        ordersearch_edt = (EditText) getView().findViewById(R.id.ordersearch_edt);


    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(ShiGongOrderFragment.this);
        home_newadd_tv.setOnClickListener(ShiGongOrderFragment.this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        //搜索
        ordersearch_edt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void afterTextChanged(Editable s){
                // Every edit restarts at page 1 with the trimmed text as the search param, and a
                // blank box sends an empty param. When several edits are in flight, requestSeq
                // lets only the last reply touch the list.
                searhName=ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName)){
                    searhName="";
                }
                pageNum=1;
                getApplayList(String.valueOf(pageNum));
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_order;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reback_btn://消息
                startActivity(new Intent(activity, NewsActivity.class));
                break;
            case R.id.home_newadd_tv://认领订单
                startActivityForResult(new Intent(activity,
                        ShiGongOrderRenLingActivity.class),1001);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not requestCode, so a 1001 result from any activity
        // started here reloads page 1.
        if(resultCode == 1001){
            pageNum=1;
            getApplayList(String.valueOf(pageNum));
        }
    }

    /*分页功能*/
    public OnRefreshListener headResh =new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //重制
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    public OnLoadmoreListener footerResh =new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // On page 1, a list shorter than PAGESIZE means the first page was already the last,
            // so no request is sent. For example, were PAGESIZE 10 with only 6 rows shown,
            // load-more just stops. Past page 1 it always asks for the next page and relies on
            // setAdpterDates to mark the end.
            if(pageNum == 1 ) {
                if (applyLists.size() < ReqestUrl.PAGESIZE){
                    //没有更多的数据
                    smartrefresh.finishLoadmoreWithNoMoreData();
                }else {
                    pageNum = pageNum + 1;
                    getApplayList(String.valueOf(pageNum));
                }
            }else {
                pageNum = pageNum + 1;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };


    //设施工方订单查询
    public void getApplayList(String page){
        // Taking a new number here makes every earlier request stale, including one for a
        // different page.
        final int seq = ++requestSeq;
        OkHttpUtils.post()
                .url("https://orders.example/front/process/applyList")
                .addParams("token",shareUtils.getToken())
                .addParams("page",page)
                .addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId",shareUtils.getDeptId())
                .addParams("status","100")
                .addParams("param",searhName)
                .addParams("isEnd","0")
                .tag(ShiGongOrderFragment.this)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id){
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failed later page is undone so the next load-more asks for it again.
                        // For example, load-more sends page 3 with pageNum 3, it fails, and
                        // pageNum goes back to 2. Page 1 is never rolled back, and pageNum is left
                        // alone unless it still equals the page that was sent.
                        if (!"1".equals(page) && String.valueOf(pageNum).equals(page)){
                            pageNum = pageNum - 1;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }
                    @Override
                    public void onResponse(String response, int id){
                        if (seq != requestSeq) {
                            return;
                        }
                        // When rebacRequestJson returns null, all list handling is skipped;
                        // stopResh below still ends the spinners.
                        if (ReqestUrl.rebacRequestJson(response,activity) != null){
                            OrderListEntity orderListEntity = JsonUtils.getObject(response, OrderListEntity.class);
                            if (orderListEntity != null && orderListEntity.code == 0){
                                // An empty page 1 clears the list and the adapter, so old rows do
                                // not stay after a search with no hits. An empty later page
                                // changes nothing, and stopResh ends the load-more without marking
                                // the end.
                                if (orderListEntity.data != null &&orderListEntity.data.size() > 0 ){
                                    setAdpterDates(orderListEntity.data);
                                }else {
                                    if (pageNum == 1){
                                        applyLists.clear();
                                        orderAdapter.reshAdapterData();
                                    }
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        stopResh();
                    }
                });
    }
    public void setAdpterDates(List<OrderListEntity.OrderListData> datas){
        // Page 1 replaces the list and later pages append to it. A page shorter than PAGESIZE
        // marks the end. For example, were PAGESIZE 10, a reply of 10 rows keeps load-more open,
        // while a reply of 4 shows no more data.
        if (pageNum == 1){
            if (applyLists.size() > 0){
                applyLists.clear();
            }
            applyLists.addAll(datas);
            smartrefresh.finishRefresh();
            if (datas.size() >= ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            applyLists.addAll(datas);
            if(datas.size() >= ReqestUrl.PAGESIZE ){
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        orderAdapter.setAdapterDatas(applyLists);
    }
    //数据加载完成以后
    public void stopResh(){
        // Runs after every current reply, success or failure. The empty view follows applyLists,
        // so it shows only when no row is loaded.
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0){
            ll_null_data.setVisibility(View.GONE);
        }else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every list request carries this fragment as its tag in getApplayList, so destroying the
        // fragment cancels any request still pending.
        OkHttpUtils.getInstance().cancelTag(ShiGongOrderFragment.this);
    }
}
