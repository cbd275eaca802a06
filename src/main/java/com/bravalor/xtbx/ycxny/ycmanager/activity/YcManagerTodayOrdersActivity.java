/*
 * Shows today's orders as a paged list, with an optional filter by dealer that the user picks from
 * a list fetched from the server. A refresh sets pageNum to 1 and a load-more raises it before
 * calling getApplayList. The request sends only the page, the page size and the dealer id. Every
 * response or error ends in stopResh, which closes the refresh indicators and shows the empty view
 * when applyLists is empty. A dealer choice stores the id in deptId and triggers a refresh, so the
 * list reloads from page 1 under the new filter.
 */
package com.bravalor.xtbx.ycxny.ycmanager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.JsonBean;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.adapter.YcManagerOrderAdapter;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 今日订单列表，可按代理商筛选
 */
public class YcManagerTodayOrdersActivity extends BaseActivity implements View.OnClickListener {

    private TextView ordersearch_tv;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private RecyclerView order_list;
    private YcManagerOrderAdapter orderAdapter;
    /**
     * Rows gathered across pages. Page 1 replaces the contents, later pages append, and the
     * adapter receives the whole list after each page.
     */
    private List<OrderListEntity.OrderListData> applyLists;
    /**
     * Starts empty, so the first load covers all dealers. Only the picker changes it.
     */
    private String deptId = "";
    /**
     * The page last requested. It is raised by footerResh and lowered again when that page fails.
     */
    private int pageNum = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ycmanager_order;
    }

    @Override
    protected void initDatas() {
        // Fetches the dealer list at startup so the picker has entries when the search field is
        // first tapped.
        getDailiShang();
    }

    @Override
    protected void initViews() {

        titlebarview=findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);
        titleTv=findViewById(R.id.titlebar_title_tv);
        // Fixed title, because this screen has no status code to map.
        titleTv.setText("今日订单");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        ordersearch_tv = findViewById(R.id.ordersearch_tv);
        ll_null_data = findViewById(R.id.ll_null_data);

        smartrefresh = findViewById(R.id.inputlist_smartrefresh);
        // Starts a refresh, which reaches headResh and loads page 1 with no dealer filter.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        order_list = findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new YcManagerOrderAdapter(this);
        order_list.setAdapter(orderAdapter);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        ordersearch_tv.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    @Override
    public void onClick(View v) {
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.ordersearch_tv:
                // An empty dealer list means getDailiShang has not yet succeeded. That fetch runs
                // instead of the picker, so a second tap is needed once it returns.
                if(options1Items.size()>0){
                    showDLSPickerView(ordersearch_tv);

                }else{
                    getDailiShang();
                }
                break;
            case R.id.reback_btn:
                finish();
                break;

        }
    }

    public void getApplayList(String pageN) {

        // Unlike the status-based order list, only page, page size and dealer id are sent. The
        // callbacks read the shared pageNum rather than this string.
        OkHttpUtils.post().url("https://api.example/front/process/getTodayOrders")
                .addParams("token", shareUtils.getToken())
                .addParams("page", pageN)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("deptId", !TextUtils.isEmpty(deptId) ? deptId : "")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Undoes the increment from footerResh, so the next load-more asks for the same
                // page again.
                if (pageNum > 1) pageNum -= 1;
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String jsondata, int i) {

                // The body is parsed only when this check returns non-null. The code then falls
                // through to stopResh either way.
                if (ReqestUrl.rebacRequestJson(jsondata, YcManagerTodayOrdersActivity.this) != null) {
                    OrderListEntity orderListEntity = JsonUtils.getObject(jsondata, OrderListEntity.class);
                    if (orderListEntity != null && orderListEntity.code == 0) {
                        if(orderListEntity.data!=null&&orderListEntity.data.size()>0){
                            // setAdpterDates uses pageNum to choose between replacing and
                            // appending.
                            setAdpterDates(orderListEntity.data);

                        }else{
                            if(pageNum==1){
                                // For an empty first page only the adapter is reset here;
                                // applyLists is not cleared on this path.
                                orderAdapter.reshAdapterData();
                            }
                        }


                    } else {
                        // A non-zero code or an unparsable body rolls the page back like a network
                        // error and shows a toast.
                        if (pageNum > 1) pageNum -= 1;
                        ToastUtils.popUpToast("数据格式错误!");
                    }

                }
                stopResh();
            }
        });
    }

    /**
     * A page shorter than ReqestUrl.PAGESIZE ends paging. With a size of 10, a 4-row page sets "no
     * more data" and a 10-row page keeps load-more enabled.
     */
    public void setAdpterDates(List<OrderListEntity.OrderListData> list) {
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

        // Passes the whole accumulated list, not just the new page.
        orderAdapter.setAdapterDatas(applyLists);

    }

    //刷新隐藏
    public void stopResh() {
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();

        // The empty view depends only on applyLists, so rows already shown keep it hidden after a
        // failed request.
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);

        } else {
            ll_null_data.setVisibility(View.VISIBLE);


        }

    }


    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Re-enables load-more that an earlier short page had switched off.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // When page 1 already came back short, no further request is made.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum += 1;
                getApplayList(String.valueOf(pageNum));

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this activity's tagged requests so no callback updates destroyed views.
        OkHttpUtils.getInstance().cancelTag(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void getDailiShang() {

        OkHttpUtils.post().url("https://api.example/front/process/dailiListOnly")
                .addParams("token", shareUtils.getToken())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String jsondata, int i) {

                if (ReqestUrl.rebacRequestJson(jsondata, YcManagerTodayOrdersActivity.this) != null) {
                    YcManagerListEntity ycManagerListEntity = JsonUtils.getObject(jsondata, YcManagerListEntity.class);
                    if (ycManagerListEntity != null && ycManagerListEntity.code == 0) {
                        if(ycManagerListEntity.data!=null&&ycManagerListEntity.data.size()>0){
                            // The list is replaced only when at least one dealer comes back;
                            // otherwise the earlier entries stay.
                            options1Items.clear();
                            JsonBean dlsAll = new JsonBean();
                            // An empty id on this first entry makes the list request send deptId
                            // "", which removes the dealer filter.
                            dlsAll.setId("");
                            dlsAll.setName("全部代理商");
                            options1Items.add(dlsAll);
                            for(YcManagerListEntity.YcManagerData yc:ycManagerListEntity.data){
                                JsonBean dls = new JsonBean();
                                dls.setId(yc.deptId);
                                dls.setName(yc.deptName);
                                options1Items.add(dls);
                            }

                        }

                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }

                }
                // Also closes the loading dialog and refreshes the empty view on this path.
                stopResh();
            }
        });
    }

    private void showDLSPickerView(TextView textView) {// 弹出代理商选择器

        // 选项选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                deptId=options1Items.get(options1).getId();
                textView.setText(options1Items.get(options1).getName());

                // headResh, triggered by autoRefresh, also sets page 1 and reloads using the newly
                // chosen deptId.
                pageNum=1;
                smartrefresh.autoRefresh();

            }
        })

                .setTitleText("代理商选择")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.common_color))
                .setCancelColor(getResources().getColor(R.color.text_content1))
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setLabels("", "", "")//设置选择的三级单位
                .setTextColorCenter(getResources().getColor(R.color.text_content2))//设置选中项文字颜色
                .setLineSpacingMultiplier(5)//行间距

                .build();
        // Only the first picker level is filled, so only options1 in the listener is a real index.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * Created together with the object, before any lifecycle method, so it is never null when
     * read.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();

}
