/*
 * Shows a paged, pull-to-refresh list of applications fetched from the server, filtered by a
 * status chosen in a picker. pageNum is the shared cursor: a pull-down, a status pick and a 1001
 * result from a child screen all reset it to 1, load-more advances it, and a failed request steps
 * it back. Every response goes through getApplayList, where page 1 replaces applyLists and later
 * pages append to it. stopResh then closes the refresh indicators and shows the empty view when
 * applyLists is still empty. Tapping a row opens either YwyQianYueActivity or OrderDetailActivity,
 * depending on the row's status.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.adapters.InputApplayListAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.entitys.AplayStatusEntity;
import com.bravalor.xtbx.ycxny.entitys.InputApplyListEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyQianYueActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InputAplayListActivity extends BaseActivity implements View.OnClickListener
{
    private RefreshLayout smartrefresh;
    private InputApplayListAdapter applayListAdapter;
    /**
     * Rows loaded so far across all pages. The adapter gets this whole list after each successful
     * load, and selectItem indexes into it by adapter position.
     */
    private List<InputApplyListEntity.InputApplyListData> applyLists;
    /**
     * Page last requested, counted from 1. The response and error callbacks read it to decide
     * whether to replace rows, append them or roll the page back.
     */
    private int pageNum = 1;
    //设置进件状态
    private TextView applaystatus_tv;
    /**
     * Picker labels, kept in the same order as ConfigDatas.getShenStatus() so that a picked index
     * also finds the matching key.
     */
    private List<String> sxStatus = new ArrayList<>();
    /**
     * Status key sent as the status parameter on every request. It starts empty and only the
     * picker changes it.
     */
    private String sxStatu = "";
    /**
     * Empty-state view; only stopResh changes its visibility.
     */
    private LinearLayout ll_null_data;
    private RecyclerView inputlist_recy;

    @Override
    protected void initViews()
    {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("进件列表");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        ll_null_data = findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.inputlist_smartrefresh);
        // The first page is loaded through the refresh path: this starts a refresh, and headResh,
        // attached in setLisener, sends the request.
        smartrefresh.autoRefresh();
        applyLists = new ArrayList<>();
        inputlist_recy = (RecyclerView) findViewById(R.id.inputlist_recy);
        inputlist_recy.setLayoutManager(new LinearLayoutManager(this));
        applayListAdapter = new InputApplayListAdapter(this);
        inputlist_recy.setAdapter(applayListAdapter);
        applaystatus_tv = (TextView) findViewById(R.id.applaystatus_tv);

    }

    @Override
    protected void initDatas()
    {
        List<AplayStatusEntity> entities = ConfigDatas.getShenStatus();
        // Labels are added in config order; selectTextView relies on that order to map a picked
        // index back to a key.
        for (AplayStatusEntity statusEntity : entities)
        {
            sxStatus.add(statusEntity.getName());
        }
    }

    @Override
    protected void setLisener()
    {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        applaystatus_tv.setOnClickListener(this);
        applayListAdapter.setOnItemClicer(new InputApplayListAdapter.OnItemClicer()
        {
            @Override
            public void selectItem(int position)
            {
                // Rows with status "0" or "1" open YwyQianYueActivity for a result with request
                // code 1001. Every other row opens OrderDetailActivity without waiting for a
                // result. Both screens get the row id under the extra "id".
                if (applyLists.get(position).status.equals("0") ||
                        applyLists.get(position).status.equals("1"))
                {
                    startActivityForResult(new Intent(InputAplayListActivity.this, YwyQianYueActivity.class)
                                    .putExtra("id", applyLists.get(position).id)
                            , 1001);
                }
                else
                {
                    startActivity(new Intent(InputAplayListActivity.this, OrderDetailActivity.class)
                            .putExtra("id", applyLists.get(position).id));
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not the request code, so any child that returns 1001
        // reloads page 1 with the current status filter.
        if (resultCode == 1001)
        {
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_inputaplaylist;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.applaystatus_tv:
                selectTextView(applaystatus_tv);
                break;
        }
    }

    //下拉刷新
    public OnRefreshListener headResh = new OnRefreshListener()
    {
        @Override
        public void onRefresh(RefreshLayout refreshLayout)
        {
            // Clears the no-more-data state left by an earlier short page, so load-more works
            // again once the list restarts from page 1.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    //上拉加载
    public OnLoadmoreListener footerResh = new OnLoadmoreListener()
    {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout)
        {
            // On page 1 the list size shows whether the first page came back full. With 7 rows and
            // a page size above 7 there is nothing more, so no request is sent. A full first page
            // moves on to page 2. On later pages the request is always sent and the response
            // decides.
            if (pageNum == 1)
            {
                if (applyLists.size() < ReqestUrl.PAGESIZE)
                {
                    smartrefresh.finishLoadmoreWithNoMoreData();
                }
                else
                {
                    pageNum++;
                    getApplayList(String.valueOf(pageNum));
                }

            }
            else
            {
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }

        }
    };

    public void getApplayList(String page)
    {
        OkHttpUtils.post().url("https://api.example/front/apply/list")
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .addParams("status", sxStatu)
                .tag(this)
                .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Undoes the load-more increment so the next attempt asks for the same page. If
                // page 3 fails, pageNum goes back to 2 and the next load-more requests 3 again.
                // Page 1 is never stepped below 1.
                if (pageNum > 1)
                    pageNum--;
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);

            }

            @Override
            public void onResponse(String response, int id)
            {
                // When rebacRequestJson returns null nothing is parsed, but stopResh below still
                // runs.
                if (ReqestUrl.rebacRequestJson(response, InputAplayListActivity.this) != null)
                {
                    InputApplyListEntity applayEntity = JsonUtils.getObject(response,
                            InputApplyListEntity.class);
                    if (applayEntity != null && applayEntity.code == 0)
                    {
                        if (applayEntity.data != null && applayEntity.data.size() > 0)
                        {
                            setAdpterDates(applayEntity.data);
                        }
                        else
                        {
                            // An empty page 1 clears rows left from an earlier filter, so the
                            // empty view appears. An empty later page leaves the list as it is.
                            if (pageNum == 1)
                            {
                                applyLists.clear();
                                applayListAdapter.reshAdapterData();
                            }
                        }
                    }
                    else
                    {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                // Runs after every response, parsed or not, so the refresh and load-more
                // indicators are closed each time.
                stopResh();

            }
        });
    }

    public void setAdpterDates(List<InputApplyListEntity.InputApplyListData> datas)
    {
        // Page 1 replaces the list and later pages append to it. A page with at least PAGESIZE
        // rows may have a successor, so load-more stays open; a shorter page marks the end.
        if (pageNum == 1)
        {
            if (applyLists.size() > 0)
                applyLists.clear();
            applyLists.addAll(datas);
            smartrefresh.finishRefresh();
            if (datas.size() >= ReqestUrl.PAGESIZE)
            {
                smartrefresh.finishLoadmore();
            }
            else
            {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        else
        {
            applyLists.addAll(datas);
            if (datas.size() >= ReqestUrl.PAGESIZE)
            {
                smartrefresh.finishLoadmore();
            }
            else
            {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter always gets the full accumulated list, not just the new page.
        applayListAdapter.setAdapterDatas(applyLists);

    }

    public void stopResh()
    {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty view follows the accumulated list, not the last response, so rows already
        // shown stay visible after an empty later page.
        if (applyLists.size() > 0)
        {
            ll_null_data.setVisibility(View.GONE);
        }
        else
        {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels every request tagged with this activity so that no callback touches its views
        // after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void selectTextView(final TextView showView)
    {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener()
                {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v)
                    {
                        // options1 indexes both sxStatus and the config list, which share one
                        // order. Picking a status changes the filter and restarts the list from
                        // page 1.
                        showView.setText(sxStatus.get(options1));
                        sxStatu = ConfigDatas.getShenStatus().get(options1).getKey();
                        pageNum = 1;
                        getApplayList(String.valueOf(pageNum));
                    }
                })
                .setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(18)//确定和取消字体大小
                .setSubmitColor(getResources().getColor(R.color.common_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_content2))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(getResources().getColor(R.color.activity_bg))//滚轮背景颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_content2))
                .setLineSpacingMultiplier(3.0f)//设置两横线之间的间隔倍数
                .build();


        pvOptions.setPicker(sxStatus);
        pvOptions.show();
    }

}
