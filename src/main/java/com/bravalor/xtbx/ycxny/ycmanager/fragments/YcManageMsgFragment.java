/*
 * Shows a paged list of messages for one department. A pull-down refresh or a load-more swipe
 * posts the token, page number, page size and deptId to the message-list endpoint. The reply is
 * merged into applyLists and handed to NewsAdapter. pageNum is shared by the two listeners, the
 * network callbacks and setAdpterDates, and it decides whether a reply replaces the list (page 1)
 * or extends it. stopResh runs after every reply or error to close both spinners and toggle the
 * empty-data view, and requests are tagged with the fragment so onDestroy can cancel them.
 */
package com.bravalor.xtbx.ycxny.ycmanager.fragments;

import android.os.Bundle;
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

public class YcManageMsgFragment extends BaseFragment {
    private RecyclerView news_recy;
    /**
     * Holds every item loaded since the last refresh; the adapter is always given this whole list,
     * not only the newest page.
     */
    private List<NewsListEntity.NewsData> applyLists;
    private NewsAdapter newsAdapter;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    /**
     * 1-based page of the next or current request; a load-more raises it before sending and a
     * failed request lowers it again.
     */
    private int pageNum = 1;
    /**
     * Department filter taken from the "value" argument; it is sent as an empty string when absent
     * or null.
     */
    private String deptId="";

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_msg;
    }

    /**
     * Puts the department id under "value", the key onCreate reads back into deptId.
     */
    public static YcManageMsgFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("value", param1);
        YcManageMsgFragment fragment = new YcManageMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deptId = getArguments().getString("value");
        }
    }
    @Override
    protected void initViews() {
        titlebarview = getView().findViewById(R.id.titlebarview);
        reback_btn = getView().findViewById(R.id.reback_btn);
        titleTv = getView().findViewById(R.id.titlebar_title_tv);
        titleTv.setText("消息");
        reback_btn.setVisibility(View.GONE);
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        ll_null_data = getView().findViewById(R.id.ll_null_data);
        smartrefresh = getView().findViewById(R.id.inputlist_smartrefresh);
        applyLists = new ArrayList<>();
        news_recy = getView().findViewById(R.id.inputlist_recy);
        news_recy.setLayoutManager(new LinearLayoutManager(activity));
        newsAdapter = new NewsAdapter(activity);
        news_recy.setAdapter(newsAdapter);
    }


    @Override
    protected void initDatas() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment is shown again, the list reloads from page 1 through the
            // refresh listener.
            smartrefresh.autoRefresh();
        }
    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any earlier no-more-data state so load-more works again, then restarts from
            // the first page.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // If page 1 returned less than a full page, there is nothing left to fetch. For
            // example, with a page size of 10 and 7 items loaded, the footer closes as no more
            // data and page 2 is not requested.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // The page number is advanced before the request so the callbacks and
                // setAdpterDates know which page the reply belongs to.
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    public void getApplayList(String pagenum) {
        String url = "https://app-server.example/front/process/msgList";
        // The tag links this call to the fragment for cancelTag in onDestroy.
        OkHttpUtils.post().url(url).addParams("token", shareUtils.getToken())
                .addParams("page",pagenum).addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId",TextUtils.isEmpty(deptId)?"":deptId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the next swipe asks for the same page again;
                // page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                // When rebacRequestJson gives null, parsing is skipped, but stopResh below still
                // closes the spinners.
                if(ReqestUrl.rebacRequestJson(response,activity)!=null) {
                    NewsListEntity listEntity = JsonUtils.getObject(response, NewsListEntity.class);
                    if (listEntity != null && listEntity.code == 0) {
                        if (listEntity.data != null && listEntity.data.size() > 0) {
                            setAdpterDates(listEntity.data);
                        } else if (pageNum == 1) {
                            newsAdapter.reshAdapterData();
                        }
                    } else if (listEntity != null) {
                        // A non-zero code shows the server's msg; a reply that fails to parse
                        // shows nothing.
                        ToastUtils.popUpToast(listEntity.msg);
                    }
                }
                stopResh();
            }
        });
    }

    /**
     * Page 1 replaces applyLists and later pages append to it. A page with at least PAGESIZE items
     * keeps load-more open, and a shorter one marks the end: with a size of 10, pages of 10, 10
     * and 4 give 24 items and then no more data.
     */
    public void setAdpterDates(List<NewsListEntity.NewsData> list) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(list);
            smartrefresh.finishRefresh();
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(list);
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }

        }
        newsAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every reply and every error. The empty view appears only when applyLists is
     * empty, so a failed load-more keeps the loaded items on screen.
     */
    public void stopResh() {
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
        // Cancels requests still tagged with this fragment once it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
