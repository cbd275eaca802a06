/*
 * Shows one paged list of articles for a single type, loaded from a news-list endpoint into an
 * ArticleAdapter inside a pull-to-refresh layout. The type arrives through newInstance and
 * onCreate. Becoming visible, pulling down and pulling up all call getProductList with a page
 * number. Its callback hands successful pages to setAdpterDates, which replaces or appends to
 * articleLists and sets the footer's no-more-data state. Every response or error ends in stopResh.
 * pageNum and loadingFirst are shared by all these paths, and initViews must run first because it
 * creates articleLists and finds the views.
 */
package com.bravalor.xtbx.ycxny.ywypart.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.ArticleAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.ArticleListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleChildFragment extends BaseFragment{

    private LinearLayout prduct_null_ll;
    private RefreshLayout smartrefresh;
    private RecyclerView product_recy;
    private ArticleAdapter productAdapter;
    /**
     * Backing list handed to the adapter; its size decides whether the empty-data view shows and
     * whether a pull-up may fetch page 2.
     */
    private List<ArticleListEntity.ArticleListData> articleLists;

    /**
     * 1-based page last requested; raised before a pull-up fetch and lowered again if that fetch
     * fails.
     */
    private int pageNum = 1;
    /**
     * While true, the next request shows the blocking loading dialog; cleared on the first
     * response and set again when the fragment hides with no data.
     */
    private boolean loadingFirst = true;
    private String type = "";

    /**
     * Passes the type through fragment arguments under the key value, so onCreate can read it back
     * after recreation.
     */
    public static ArticleChildFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("value", type);
        ArticleChildFragment fragment = new ArticleChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            type =bundle.getString("value");
            if (TextUtils.isEmpty(type))type = "";
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the page becomes visible it reloads page 1 and clears the footer's
        // no-more-data flag, so switching tabs always shows fresh first-page data.
        if (isVisible){
            isFirst = true;
            pageNum = 1;
            if (smartrefresh != null)
                smartrefresh.resetNoMoreData();
            getProductList(pageNum+"");
        } else {
            // Hidden with nothing loaded: arm loadingFirst so the next visit shows the loading
            // dialog again.
            if (articleLists.size()==0){
                isFirst = false;
                loadingFirst = true;
            }
        }
    }

    /* ------- 初始化布局： ------- */

    @Override
    protected void initViews() {
        prduct_null_ll = (LinearLayout) getView().findViewById(R.id.ll_null_data);
        articleLists = new ArrayList<>();
        smartrefresh = (RefreshLayout) getView().findViewById(R.id.common_smartrefresh);
        product_recy = (RecyclerView) getView().findViewById(R.id.commonlist_recy);
        product_recy.setLayoutManager(new LinearLayoutManager(activity));
        productAdapter = new ArticleAdapter(activity);
        product_recy.setAdapter(productAdapter);
    }

    @Override
    protected void initDatas() {

    }

    /* ------- 布局逻辑操作： ------- */

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    public OnRefreshListener headResh = new OnRefreshListener() {//设置下拉刷新查询第一页的数据
        @Override
        public void onRefresh(RefreshLayout layout) {
            isFirst = false;
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getProductList(pageNum+"");
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {//设置上拉加载根据不同的查询进行分页查询数据
        @Override
        public void onLoadmore(RefreshLayout layout) {
            isFirst = false;
            // Skips the request when page 1 was already short. For example, if PAGESIZE were 10
            // and page 1 gave 7 items, no page 2 exists, so the footer shows no more data.
            if (pageNum == 1 && articleLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // Advanced before the request so setAdpterDates sees a page above 1 and appends;
                // onError rolls it back.
                pageNum++;
                getProductList(pageNum+"");
            }
        }
    };

    /* ------- 布局事件操作： ------- */

    /**
     * 根据条件查询数据
     * @param page
     */
    public void getProductList(String page){
        if (loadingFirst)showLoadingDialog();
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.example/front/news/list")
                .addParams("type",type)
                .addParams("page",page)
                .addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE));
        // Tagging the request with this fragment lets onDestroy cancel it.
        builder.tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undo the increment so the next pull-up asks for the same page again;
                        // page 1 is never lowered.
                        if (pageNum > 1) pageNum--;
                        stopResh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        loadingFirst = false;
                        // The body is parsed only when this check returns non-null; otherwise the
                        // list stays as it was and only stopResh runs.
                        String rebacRequestJson = ReqestUrl.rebacRequestJson(response,activity);
                        if (rebacRequestJson!=null){
                            ArticleListEntity resh2Entity = JsonUtils.getObject(response, ArticleListEntity.class);
                            if (resh2Entity!=null && resh2Entity.code==0){
                                if (resh2Entity.data!=null && resh2Entity.data.size()>0){
                                    setAdpterDates(resh2Entity.data);
                                }else if (pageNum==1){
                                    articleLists.clear();
                                    productAdapter.reshAdapterData();
                                }
                            }
                        }
                        // Runs on every response, after setAdpterDates, to close the header and
                        // footer animations and toggle the empty view.
                        stopResh();
                    }
                });
    }

    /**
     * 数据获取成功后装载数据
     * @param list
     */
    public void setAdpterDates(List<ArticleListEntity.ArticleListData>list){
        // Page 1 replaces the list and ends the pull-down; later pages append. In both cases a
        // full page leaves loading open and a short page marks no more data.
        if (pageNum==1){
            if (articleLists.size()>0)articleLists.clear();
            articleLists.addAll(list);
            smartrefresh.finishRefresh();
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            articleLists.addAll(list);
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        productAdapter.setAdapterDatas(articleLists);
    }

    /**
     * 数据获取完后终止所有动画和加载状态
     */
    public void stopResh(){
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty view follows the list size, not the last response, so a failed later page
        // keeps earlier items visible.
        if (articleLists.size()>0){
            prduct_null_ll.setVisibility(View.GONE);
        }else {
            prduct_null_ll.setVisibility(View.VISIBLE);
        }
    }

    /* ------- 其他操作： ------- */

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_article_child;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged in getProductList.
        OkHttpUtils.getInstance().cancelTag(this);//取消网络请求
    }
}
