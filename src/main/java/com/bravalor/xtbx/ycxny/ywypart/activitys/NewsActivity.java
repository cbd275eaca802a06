/*
 * Shows a paged message list fetched from the backend, with pull-to-refresh and load-more.
 * initViews starts an automatic refresh; the refresh listener resets pageNum to 1 and calls
 * getApplayList, and the load-more listener increments pageNum and requests the next page. Each
 * response is parsed into NewsListEntity, then setAdpterDates replaces the list on page 1 or
 * appends to it on later pages and passes the whole list to the adapter, while stopResh ends the
 * refresh animations and toggles the empty-data view. pageNum is shared by the listeners and the
 * callbacks and holds the page of the latest request; onError rolls it back.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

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
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.NewsAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.NewsListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息模块
 **/
public class NewsActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView news_recy;
    private RefreshLayout smartrefresh;
    private LinearLayout ll_null_data;//空数据显示
    /**
     * Holds every item loaded so far across all pages; the adapter is always given this whole
     * list.
     */
    private List<NewsListEntity.NewsData> applyLists;
    private NewsAdapter newsAdapter;
    private int pageNum=1;//请求第几页
    /**
     *  下拉刷新
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears any earlier no-more-data state so load-more works again after the refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    /**
     *  上拉加载
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // A first page shorter than PAGESIZE means there is nothing more: if PAGESIZE were 10
            // and page 1 held 7 items, load-more ends with no more data instead of asking for page
            // 2.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("消息");
        //设置状态栏、状态栏字体颜色等
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);

        smartrefresh = (RefreshLayout) findViewById(R.id.inputlist_smartrefresh);
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        news_recy = (RecyclerView) findViewById(R.id.inputlist_recy);
        news_recy.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsAdapter(this);
        news_recy.setAdapter(newsAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    /**
     * 获取消息数据
     */
    public void getApplayList(String page){
        // The request is tagged with this activity so onDestroy can cancel it.
        OkHttpUtils.post().url("https://backend.example/front/process/msgList").addParams("token", shareUtils.getToken())
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId", shareUtils.getDeptId())
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by load-more so the next attempt asks for the same
                // page again; page 1 is never rolled back below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                // When rebacRequestJson returns null the body is not parsed, but stopResh below
                // still ends the refresh.
                if(ReqestUrl.rebacRequestJson(response,NewsActivity.this) != null){
                    NewsListEntity inputListEntity = JsonUtils.getObject(response, NewsListEntity.class);
                    if (inputListEntity!=null&&inputListEntity.code==0){
                        if(inputListEntity.data != null && inputListEntity.data.size() >0){
                            List<NewsListEntity.NewsData> regAppList = inputListEntity.data;
                            setAdpterDates(regAppList);
                        }else {
                            // An empty page 1 clears the adapter; an empty later page leaves the
                            // list unchanged.
                            if (pageNum==1){
                                newsAdapter.reshAdapterData();
                            }
                        }
                    }else if (inputListEntity != null){
                        ToastUtils.popUpToast(inputListEntity.msg);
                    }
                }
                stopResh();
            }
        });
    }

    /**
     * 设置数据iADPTER
     * @param regAppList
     */
    public void setAdpterDates(List<NewsListEntity.NewsData> regAppList){
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(regAppList);
            smartrefresh.finishRefresh();
            // A full page means more may follow: with PAGESIZE 10, a page of 10 items keeps
            // load-more open, while 4 items mark the end.
            if (regAppList.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            applyLists.addAll(regAppList);
            if (regAppList.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        newsAdapter.setAdapterDatas(applyLists);
    }

    /**
     * 关闭刷新
     */
    public void stopResh(){
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty-data view is shown only while the accumulated list has no items.
        if (applyLists.size()>0) {
            ll_null_data.setVisibility(View.GONE);
        }else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
