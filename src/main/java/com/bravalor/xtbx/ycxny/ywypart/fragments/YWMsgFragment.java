/*
 * Shows a paged message list for the user's department, loaded from the msgList endpoint. The
 * refresh listener resets pageNum to 1 and the load-more listener advances it, and both call
 * getApplayList. Its callback passes non-empty pages to setAdpterDates and always ends in
 * stopResh, which closes the indicators and toggles the empty view. applyLists holds the rows
 * handed to NewsAdapter and pageNum is shared state that onError can roll back. Showing the
 * fragment again triggers autoRefresh, and pending requests are cancelled in onDestroy.
 */
package com.bravalor.xtbx.ycxny.ywypart.fragments;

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
import com.bravalor.xtbx.ycxny.base.BaseFragment;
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

public class YWMsgFragment extends BaseFragment {
    private RecyclerView news_recy;
    /**
     * Rows of every page loaded so far; cleared only when page 1 comes back with data.
     */
    private List<NewsListEntity.NewsData> applyLists;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    /**
     * Page number of the latest request; starts at 1, goes up before a load more and down again
     * when that request fails.
     */
    private int pageNum=1;
    private NewsAdapter newsAdapter;

    @Override
    protected void initViews() {
        titlebarview=(RelativeLayout) getView().findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout) getView().findViewById(R.id.reback_btn);
        titleTv=(TextView) getView().findViewById(R.id.titlebar_title_tv);
        titleTv.setText("消息");
        reback_btn.setVisibility(View.GONE);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();

        ll_null_data=getView().findViewById(R.id.ll_null_data);
        smartrefresh=getView().findViewById(R.id.inputlist_smartrefresh);

        applyLists=new ArrayList<>();
        news_recy=getView().findViewById(R.id.inputlist_recy);
        news_recy.setLayoutManager(new LinearLayoutManager(activity));
        // No request is sent during setup; data first arrives when a refresh fires, for example
        // through autoRefresh in onHiddenChanged.
        newsAdapter=new NewsAdapter(activity);
        news_recy.setAdapter(newsAdapter);


    }

    //重新显示时自动刷新
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on show and hide transactions; autoRefresh runs headResh, so each
        // reshow reloads from page 1.
        if (!hidden){
            smartrefresh.autoRefresh();
        }
    }

    //刷新
    public OnRefreshListener headResh=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // resetNoMoreData turns load more back on after an earlier short page had ended it.
            smartrefresh.resetNoMoreData();
            pageNum=1;
            getApplayList(String.valueOf(pageNum));


        }
    };
    //上拉加载更多
    public OnLoadmoreListener footerResh=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // A first page shorter than PAGESIZE means no next page exists, so no request is sent;
            // for example, with a PAGESIZE of 10 and 7 rows, the footer just stops.
            if (pageNum==1&&applyLists.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                // pageNum is raised before the request, so setAdpterDates sees a value above 1 and
                // appends instead of replacing.
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }

        }
    };

    @Override
    protected void setLisener() {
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

    public void getApplayList(String page) {
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/msgList")
                .addParams("token",shareUtils.getToken())
                .addParams("page",page)
                .addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId",shareUtils.getDeptId())
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The rollback happens only when the failed page is still the current one
                        // and above 1; for example, page "3" failing while pageNum is 3 drops it
                        // to 2, so the next load more asks for page 3 again.
                        if (pageNum>1&&page.equals(String.valueOf(pageNum))){
                            pageNum--;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ReqestUrl.rebacRequestJson(response,activity);
                        // A null result from rebacRequestJson skips all parsing, and only stopResh
                        // runs.
                        if (json!=null){
                            NewsListEntity apply= JsonUtils.getObject(response,NewsListEntity.class);
                            if (apply!=null&&apply.code==0){
                                if (apply.data!=null&&apply.data.size()>0){
                                    setAdpterDates(apply.data);
                                }else {
                                    // An empty page 1 empties the adapter; an empty later page
                                    // leaves the list as it is.
                                    if (pageNum==1){
                                        newsAdapter.reshAdapterData();
                                    }
                                }

                            }else if (apply!=null){
                                ToastUtils.popUpToast(apply.msg);
                            }

                        }

                        stopResh();
                    }

                });
    }

    /**
     * Page 1 replaces applyLists and later pages append. A page shorter than PAGESIZE calls
     * finishLoadmoreWithNoMoreData; for example, with a PAGESIZE of 10, a second page of 4 rows
     * ends paging.
     */
    public void setAdpterDates(List<NewsListEntity.NewsData> date) {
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
        // The whole accumulated list is passed each time, not only the new page.
        newsAdapter.setAdapterDatas(applyLists);

    }

    /**
     * Runs after both success and failure. The empty view follows applyLists, not the adapter's
     * contents.
     */
    public void stopResh() {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        }else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests still running under this fragment's tag, the same tag set in
        // getApplayList.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
