/*
 * Shows a paged list of members of one user type for the current department, loaded from a remote
 * endpoint, with pull-to-refresh and load-more. The launching intent's "flag" picks both the title
 * and the userType sent with each request, and the same flag is passed on to the adapter and to
 * the add screen. pageNum is shared state: refresh and a successful add reset it to 1, load-more
 * raises it, and a failed request rolls it back. Each response either replaces or extends
 * applyLists, which is then handed whole to the adapter. stopResh ends both loading animations and
 * toggles the empty-data view.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.bravalor.xtbx.ycxny.dailishangpart.adapters.DlsPersonAdapter;
import com.bravalor.xtbx.ycxny.dailishangpart.beans.MemberEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DaiLiShangYwyListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private RecyclerView inputlist_recy;
    private DlsPersonAdapter personAdapter;

    /**
     * Rows of every page loaded since the last reset to page 1; the adapter is always given this
     * whole list, not just the newest page.
     */
    private List<MemberEntity.MemberListData> applyLists;

    /**
     * Raw "flag" extra from the launching intent, passed on to the adapter and to the add screen
     * so they show the same kind of member.
     */
    private String flag = "";

    /**
     * Type code sent with each list request; stays empty when flag is not "1", "2" or "3".
     */
    private String userType = "";

    /**
     * 1-based index of the page last requested; the response callbacks read it to choose between
     * replacing and appending rows.
     */
    private int pageNum = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.dls_activity_personlsit;
    }

    @Override
    protected void initViews() {
        // getStringExtra gives null when the extra is absent; the "1".equals style checks below
        // accept null and then leave both the title and userType unset.
        flag = getIntent().getStringExtra("flag");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);

        // Mapping used here and on the add screen: flag "1" gives userType "02", "2" gives "04",
        // "3" gives "03".
        if ("1".equals(flag)) {
            titleTv.setText("业务员");

            userType = "02";
        } else if ("2".equals(flag)) {
            titleTv.setText("施工方");

            userType = "04";
        } else if ("3".equals(flag)) {
            titleTv.setText("客服人员");

            userType = "03";
        }

        RIGHT_btn = (RelativeLayout) findViewById(R.id.RIGHT_btn);
        RIGHT_btn.setVisibility(View.VISIBLE);

        right_imge = (ImageView) findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.right_add_icon);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();


        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.inputlist_smartrefresh);
        // Starts the refresh that reaches headResh, which loads page 1.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        inputlist_recy = (RecyclerView) findViewById(R.id.inputlist_recy);
        inputlist_recy.setLayoutManager(new LinearLayoutManager(this));
        personAdapter = new DlsPersonAdapter(this);
        inputlist_recy.setAdapter(personAdapter);

        // The adapter gets the same flag, so it knows which member kind it is showing.
        personAdapter.setFlag(flag);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        RIGHT_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();

                break;

            case R.id.RIGHT_btn:
                // Request code 1001 is sent, but onActivityResult checks only the result code,
                // which the add screen sets to 1001 after a successful save.
                startActivityForResult(new Intent(this, DaiLishangAddPersonActivity.class)
                        .putExtra("flag", flag), 1001);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1, so setAdpterDates replaces the old rows and the new or edited
        // person shows up.
        if (resultCode == 1001) {
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    }

    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears a previous no-more-data state so load-more works again after a refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));      //刷新回调
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // On page 1, a first page shorter than PAGESIZE means nothing more exists, so no
            // request is sent. Example: with PAGESIZE 10, 7 loaded rows end loading; 10 rows
            // request page 2.
            if (pageNum == 1) {
                if (applyLists.size() < ReqestUrl.PAGESIZE) {
                    smartrefresh.finishLoadmoreWithNoMoreData();
                } else {
                    pageNum++;
                    getApplayList(String.valueOf(pageNum));
                }
            } else {
                // Past page 1, a short page has already set the no-more-data state in
                // setAdpterDates, so the next page is requested directly.
                pageNum++;
                getApplayList(String.valueOf(pageNum));      //加载更多回调
            }
        }
    };


    /**
     * Tagged with this activity so onDestroy can cancel it; page is passed as a string and page
     * size comes from ReqestUrl.PAGESIZE.
     */
    public void getApplayList(String page) {
        OkHttpUtils.post().url("https://api.example/front/user/userList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId", shareUtils.getDeptId())
                .addParams("userType", userType)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by load-more so the same page is asked for again next
                // time; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                // A null result from rebacRequestJson skips parsing, but stopResh below still runs
                // so the animations end either way.
                String jsonStr = ReqestUrl.rebacRequestJson(response, DaiLiShangYwyListActivity.this);
                if (jsonStr != null) {
                    MemberEntity entity = JsonUtils.getObject(response, MemberEntity.class);
                    if (entity != null && entity.code == 0) {
                        // An empty page 1 clears the list; an empty later page leaves the loaded
                        // rows as they are.
                        if (entity.data == null || entity.data.size() <= 0) {
                            if (pageNum == 1) {
                                applyLists.clear();
                                personAdapter.reshAdapterData();
                            }
                        } else {
                            setAdpterDates(entity.data);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }

                stopResh();
            }
        });
    }

    /**
     * Page 1 replaces the rows, later pages append. A page of at least PAGESIZE rows keeps
     * load-more on, a shorter one marks the end. Example: PAGESIZE 10, page 2 returns 4 rows, so 4
     * are appended and no more data is set.
     */
    public void setAdpterDates(List<MemberEntity.MemberListData> list) {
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

        personAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every response and error; the empty-data view is visible exactly when applyLists
     * is empty.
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

        // Cancels any request still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
