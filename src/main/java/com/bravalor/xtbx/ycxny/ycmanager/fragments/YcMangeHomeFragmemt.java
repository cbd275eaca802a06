/*
 * Home screen for the manager role. It shows three order counters and an agent-company count from
 * the count endpoint, plus a paged list of agent companies from the list endpoint. Three tiles
 * open the statistics, completed-orders and today's-orders screens. Every list request, whether
 * from a pull-down refresh or a load-more, first calls getOrderNum, so the counters are fetched
 * again with each page. pageNum is shared by the listeners, the callbacks and setAdpterDates to
 * decide whether a reply replaces or extends applyLists. Both kinds of request are tagged with the
 * fragment and cancelled in onDestroy.
 */
package com.bravalor.xtbx.ycxny.ycmanager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManageTongJiActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerOrdersActivity;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerTodayOrdersActivity;
import com.bravalor.xtbx.ycxny.ycmanager.adapter.YcManagerListAdapter;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YcMangeHomeFragmemt extends BaseFragment {

    private RecyclerView bankmain_recy;
    private YcManagerListAdapter bankMainAdapter;
    private RefreshLayout smartrefresh;
    /**
     * Rows loaded since the last refresh; the adapter always receives the whole list.
     */
    private List<YcManagerListEntity.YcManagerData> applyLists;
    private LinearLayout ll_null_data;
    private RelativeLayout ycmange_all_rel, ycmaneger_wancheng_rel,ycmaneger_todeayorder_rel;
    private TextView ycgl_all_tv,ycgl_wancheng_tv,ycgl_today_tv,dailigons_tv;
    private ImageView bank_person_img;
    private LinearLayout bankmain_title_ll;
    /**
     * 1-based page of the next or current list request; it is raised before a load-more and
     * lowered again if that request fails.
     */
    private int pageNum = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ycmanager;
    }

    public static  YcMangeHomeFragmemt newInstance(String v) {
        Bundle args = new Bundle();
        args.putString("value", v);
        YcMangeHomeFragmemt fragment = new YcMangeHomeFragmemt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initViews() {
        ycmange_all_rel = getView().findViewById(R.id.ycmange_all_rel);
        ycmaneger_wancheng_rel = getView().findViewById(R.id.ycmaneger_wancheng_rel);
        ycmaneger_todeayorder_rel=getView().findViewById(R.id.ycmaneger_todeayorder_rel);
        applyLists = new ArrayList<>();
        ll_null_data = getView().findViewById(R.id.ll_null_data);

        smartrefresh = getView().findViewById(R.id.bank_smartrefresh);
        // Starts a refresh as soon as the refresh layout is found, so the first page and the
        // counters load when the views are created.
        smartrefresh.autoRefresh();
        bankmain_recy = getView().findViewById(R.id.bankmain_recy);
        bankmain_recy.setLayoutManager(new LinearLayoutManager(activity));
        bankMainAdapter = new YcManagerListAdapter(activity);
        bankmain_recy.setAdapter(bankMainAdapter);
        dailigons_tv=getView().findViewById(R.id.dailigons_tv);
        ycgl_all_tv=getView().findViewById(R.id.ycgl_all_tv);
        ycgl_wancheng_tv=getView().findViewById(R.id.ycgl_wancheng_tv);
        ycgl_today_tv=getView().findViewById(R.id.ycgl_today_tv);
    }


    @Override
    protected void initDatas() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            smartrefresh.autoRefresh();
        }
    }

    @Override
    protected void setLisener() {
        ycmange_all_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,YcManageTongJiActivity.class));
            }
        });
        ycmaneger_wancheng_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The completed-orders tile opens the orders screen with the int extra menuType
                // set to 33.
                startActivity(new Intent(activity,YcManagerOrdersActivity.class)
                        .putExtra("menuType",33));
            }
        });

        ycmaneger_todeayorder_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,YcManagerTodayOrdersActivity.class));
            }
        });
        // Both the pull-down refresh and the load-more end up in getApplayList.
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any earlier no-more-data state so load-more works after a refresh, then
            // restarts from page 1.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // A short first page means there is nothing more to load. For example, with a page
            // size of 10 and 6 rows loaded, the footer closes at once and no request is sent.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // The page number is raised before the request so the callbacks see the page being
                // loaded.
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    public void getApplayList(String pagenum) {
        // The counters request runs alongside the list request, and either one may finish first.
        // Only the list reply drives the spinners and the empty view.
        getOrderNum();
        String url = "https://app-server.example/front/process/dailiList";
        OkHttpUtils.post().url(url).addParams("page", pagenum)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token",shareUtils.getToken())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Reverts the load-more increment so a retry asks for the same page.
                if (pageNum > 1)
                    pageNum--;
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                if(ReqestUrl.rebacRequestJson(response,activity)!=null) {
                    YcManagerListEntity listEntity = JsonUtils.getObject(response, YcManagerListEntity.class);
                    if (listEntity != null && listEntity.code == 0) {
                        // An empty first page clears the adapter; an empty later page keeps the
                        // existing rows.
                        if (listEntity.data != null && listEntity.data.size() > 0) {
                            setAdpterDates(listEntity.data);
                        } else if (pageNum == 1) {
                            bankMainAdapter.reshAdapterData();
                        }
                    } else {
                        // A non-zero code or a reply that fails to parse gives a fixed
                        // format-error toast, not the server's message.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                stopResh();
            }
        });
    }

    /**
     * Page 1 replaces applyLists and later pages append to it. A page with at least PAGESIZE rows
     * keeps load-more open, and a shorter one ends it: with a size of 10, pages of 10 and 3 leave
     * 13 rows and no more data.
     */
    public void setAdpterDates(List<YcManagerListEntity.YcManagerData> list) {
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
        bankMainAdapter.setAdapterDatas(applyLists);
    }

    public void stopResh() {
        // Unlike the message list, this also hides the base loading dialog after each reply or
        // error, then closes both spinners and shows the empty view only when no rows are loaded.
        hideLoadingDialog();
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
        // Cancels the list and counter requests still tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //获取订单数量
    public void getOrderNum() {
        // A failure here only shows a toast. It leaves pageNum, the spinners and the list
        // untouched.
        String url = "https://app-server.example/front/process/zongCount";
        OkHttpUtils.post().url(url)
                .addParams("token", shareUtils.getToken())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                if(ReqestUrl.rebacRequestJson(response,activity)!=null) {
                    // The reply is parsed as LoginEntity, whose data carries totalCount,
                    // wanchengCount, todayCount and deptCount.
                    LoginEntity listEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (listEntity != null && listEntity.code == 0) {
                        if (listEntity.data != null) {
                            // Joining with "" turns each count into text before it goes to
                            // setText.
                            ycgl_all_tv.setText(""+listEntity.data.totalCount);
                            ycgl_wancheng_tv.setText(""+listEntity.data.wanchengCount);
                            ycgl_today_tv.setText(""+listEntity.data.todayCount);
                            // The company count is shown in full-width parentheses after the
                            // label.
                            dailigons_tv.setText("代理公司（"+listEntity.data.deptCount+"）");
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }
}
