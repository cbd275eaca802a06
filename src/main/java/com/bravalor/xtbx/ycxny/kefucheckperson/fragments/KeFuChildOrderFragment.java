/*
 * Shows a paged list of orders for one status code, passed in as the "value" argument, in a
 * RecyclerView inside a pull-to-refresh layout. Every trigger sets pageNum and calls
 * getApplayList, which posts the status, search text, order type and deptId filters. The triggers
 * are becoming visible, pull-down, load-more, typing in the search box, either picker, and
 * returning from a screen started with request code 1001. requestSeq drops replies from superseded
 * requests. setAdpterDates replaces applyLists for page 1 and appends for later pages, and
 * stopResh ends the refresh animations and toggles the empty view. Picker options for deptId come
 * from getDailiShang, which runs in initDatas and runs again on tap if it left no options.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.entitys.JsonBean;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.kefucheckperson.activitys.KeFuBankZiLiaoCheckActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.activitys.KeFuCaiWuJieSuanActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.activitys.KeFuQianYueCheckActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.activitys.KeFuTaKanCheckActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.adapters.KeFuShOrderAdapter;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class KeFuChildOrderFragment extends BaseFragment implements View.OnClickListener {

    private TextView select_dls_tv, select_ordertype_tv;
    private LinearLayout ll_null_data;
    private EditText ordersearch_edt;
    private String searhName = "";

    private RefreshLayout smartrefresh;
    private RecyclerView order_list;
    private KeFuShOrderAdapter orderAdapter;

    /**
     * One-based page last requested; load-more raises it before sending, and onError lowers it
     * back when that request fails.
     */
    private int pageNum = 1;
    // Number of the latest list request; a reply to an earlier one is ignored.
    private int requestSeq;
    /**
     * Backing list for the adapter, created in initViews; every size check on it assumes initViews
     * has already run.
     */
    private List<OrderListEntity.OrderListData> applyLists;
    /**
     * Makes getApplayList show the loading dialog only until a current reply arrives; it is set
     * back to true when the fragment is hidden with an empty list.
     */
    private boolean loadingFirst = true;

    /**
     * Filters sent with each list request; an empty string means no filter. The two pickers set
     * them.
     */
    private String deptId="",ddType="";
    /**
     * The value is sent as the "status" parameter and is also parsed with Integer.valueOf in
     * initViews, so it must be a numeric string.
     */
    public static KeFuChildOrderFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        KeFuChildOrderFragment fragment = new KeFuChildOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Falls back to "0" when the argument is null or empty.
     */
    private String shStatus = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shStatus = bundle.getString("value");
            if (TextUtils.isEmpty(shStatus))
                shStatus = "0";
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.kefucheck_fragmet_childorder;
    }

    /**
     * On show, the list restarts at page 1 and the no-more-data footer is cleared. On hide with
     * nothing loaded, the flags are reset so the next visit shows the loading dialog again.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            isFirst = true;
            pageNum = 1;
            if (smartrefresh != null)
                smartrefresh.resetNoMoreData();
            getApplayList(String.valueOf(1));
        } else {
            if (applyLists.size() == 0) {
                isFirst = false;
                loadingFirst = true;
            }
        }
    }

    @Override
    protected void initViews() {
        select_dls_tv = getView().findViewById(R.id.select_dls_tv);
        select_ordertype_tv = getView().findViewById(R.id.select_ordertype_tv);
        ll_null_data = getView().findViewById(R.id.ll_null_data);
        smartrefresh = getView().findViewById(R.id.inputlist_smartrefresh);
        applyLists = new ArrayList<>();
        order_list = getView().findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new KeFuShOrderAdapter(activity);
        // The adapter gets the same status as an int, for example "16" becomes 16.
        orderAdapter.setSearchType( Integer.valueOf(shStatus) );
        order_list.setAdapter(orderAdapter);
        ordersearch_edt = getView().findViewById(R.id.ordersearch_edt);
    }

    @Override
    protected void initDatas() {
        getDailiShang();
    }

    @Override
    protected void setLisener() {
        select_dls_tv.setOnClickListener(this);
        select_ordertype_tv.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new page-1 request; because of requestSeq, only the reply to
                // the last keystroke is applied.
                searhName = ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName))
                    searhName = "";
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        orderAdapter.setOnItemClicer(new KeFuShOrderAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {
                // Statuses "2", "40", "16" and "27" each open their own check screen with request
                // code 1001, so the list reloads on return. Any other status opens the order
                // screen by id with startActivity, which triggers no reload.
                if ("2".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, KeFuTaKanCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("40".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, KeFuBankZiLiaoCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("16".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, KeFuQianYueCheckActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else if ("27".equals(applyLists.get(position).status)) {
                    startActivityForResult(new Intent(activity, KeFuCaiWuJieSuanActivity.class)
                                    .putExtra("orderEntity", (Serializable) applyLists.get(position))
                            , 1001);
                } else {
                    startActivity(new Intent(activity, DaiLiShangOrderMuluActivity.class)
                            .putExtra("orderId", applyLists.get(position).id));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        SysUtils.clickFilter();
        switch (view.getId()) {
            case R.id.select_dls_tv:
                // Opens the picker only if options have been loaded; otherwise it fetches them
                // again, and the user must tap again once they arrive.
                if (options1Items.size() > 0) {
                    showDLSPickerView(select_dls_tv);
                } else {
                    getDailiShang();
                }
                break;
            case R.id.select_ordertype_tv:
                showOrderPickerView(select_ordertype_tv, ConfigDatas.getOrderType());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for any result code, because the check screen may have changed this
        // order's status.
        if (requestCode == 1001) {
            pageNum = 1;
            getApplayList(String.valueOf(1));
        }
    }

    /**
     * The page number is passed as a string. seq records this call so that its callbacks can tell
     * whether a newer request has been sent since.
     */
    public void getApplayList(String page) {
        final int seq = ++requestSeq;
        if (loadingFirst){
            showLoadingDialog();
        }
        // Unset filters go out as empty strings. The tag lets onDestroy cancel the call.
        OkHttpUtils.post().url("https://api.example/front/process/zbApplyList").addParams("token", shareUtils.getToken())
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("status", String.valueOf(shStatus))
                .addParams("param", searhName)
                .addParams("type", TextUtils.isEmpty(ddType)?"":ddType)
                .addParams("deptId", !TextUtils.isEmpty(deptId)?deptId:"")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A stale failure is ignored entirely, including stopResh, because the newer
                // request will finish the refresh state itself.
                if (seq != requestSeq) {
                    return;
                }
                // Undoes the load-more increment only when this request was for the current page
                // above 1. For example, load-more moves pageNum from 2 to 3; if request "3" fails,
                // pageNum returns to 2, so the next load-more asks for page 3 again.
                if (pageNum > 1 && String.valueOf(pageNum).equals(page)) {
                    pageNum--;
                }
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String s, int i) {
                if (seq != requestSeq) {
                    return;
                }
                loadingFirst = false;
                // When rebacRequestJson returns null the body is not parsed, but stopResh still
                // runs below.
                String formart = ReqestUrl.rebacRequestJson(s, activity);
                if (formart != null) {
                    OrderListEntity entity = JsonUtils.getObject(s, OrderListEntity.class);
                    if (entity != null && entity.code == 0) {
                        // An empty reply clears the adapter only on page 1; an empty later page
                        // leaves the shown rows unchanged.
                        if (entity.data != null && entity.data.size() > 0) {
                            setAdpterDates(entity.data);
                        } else {
                            if (pageNum == 1) {
                                orderAdapter.reshAdapterData();
                            }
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
     * 加载列表
     */
    public void setAdpterDates(List<OrderListEntity.OrderListData> orderDatas) {
        // A page with at least PAGESIZE rows keeps load-more enabled, while a shorter page marks
        // the end. For example, if PAGESIZE were 10 and 7 rows came back, the footer would show no
        // more data.
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(orderDatas);
            smartrefresh.finishRefresh();
            if (orderDatas.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(orderDatas);
            if (orderDatas.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter always receives the whole accumulated list, not just the new page.
        orderAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every current reply or error. The empty view follows applyLists, not the last
     * reply, so a failed load-more keeps the rows already shown.
     */
    public void stopResh() {
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pull-down clears the no-more-data state and restarts at page 1 with the current filters.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isFirst = false;
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            isFirst = false;
            // If the first page already came back short, there is nothing more to load, so the
            // footer is closed without a request. For example, 4 rows with a PAGESIZE of 10 send
            // no request.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // pageNum is raised before the request; if the request fails, onError lowers it
                // back.
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list or option requests tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Turns the chosen label into the ddType code. "全部" clears the filter and resets the label;
     * "全款", "贷款", "租赁" and "托管" map to "1" to "4". A label outside these keeps the previous ddType
     * but still reloads page 1. The dialog is shown here directly, whatever loadingFirst is.
     */
    private void showOrderPickerView(TextView showView, List<String> datas) {
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                showView.setText(datas.get(options1));
                //选中后的逻辑操作
                if ("全部".equals(datas.get(options1))) {
                    showView.setText("订单类型");
                    ddType = "";
                } else if ("全款".equals(datas.get(options1))) {
                    ddType = "1";
                } else if ("贷款".equals(datas.get(options1))) {
                    ddType = "2";
                } else if ("租赁".equals(datas.get(options1))) {
                    ddType = "3";
                } else if ("托管".equals(datas.get(options1))) {
                    ddType = "4";
                }
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
        optionsPickerBuilder.setTitleText("订单类型");
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.common_color));
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.text_content1));
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);
        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.white));
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        optionsPickerBuilder.setLineSpacingMultiplier(5.0f);
        OptionsPickerView pvOptions = optionsPickerBuilder.build();
        pvOptions.setPicker(datas);
        pvOptions.show();
    }

    /**
     * 获取代理商信息
     */
    public void getDailiShang() {
        OkHttpUtils.post().url("https://api.example/front/process/dailiListOnly").addParams("token", shareUtils.getToken()).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                stopResh();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String s, int i) {
                String formart = ReqestUrl.rebacRequestJson(s, activity);
                if (formart != null) {
                    YcManagerListEntity entity = JsonUtils.getObject(s, YcManagerListEntity.class);
                    if (entity != null && entity.code == 0) {
                        if (entity.data != null && entity.data.size() > 0) {
                            options1Items.clear();
                            JsonBean jsonBean = new JsonBean();
                            jsonBean.setId("");
                            jsonBean.setName("全部代理商");
                            options1Items.add(jsonBean);
                            for (YcManagerListEntity.YcManagerData data : entity.data) {
                                JsonBean jsonBeanYC = new JsonBean();
                                jsonBeanYC.setId(data.deptId);
                                jsonBeanYC.setName(data.deptName);
                                options1Items.add(jsonBeanYC);
                            }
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
     * A choice stores the id in deptId and shows its name. autoRefresh then starts the pull-down
     * refresh, so headResh reloads page 1 with the new filter.
     */
    private void showDLSPickerView(TextView showView) {
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                deptId = options1Items.get(options1).getId();
                showView.setText(options1Items.get(options1).getName());
                //选中后的逻辑操作
                pageNum = 1;
                smartrefresh.autoRefresh();
            }
        });
        optionsPickerBuilder.setTitleText("代理商选择");
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.common_color));
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.text_content1));
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);
        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.white));
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setLabels("", "", "");
        optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        optionsPickerBuilder.setLineSpacingMultiplier(5.0f);
        OptionsPickerView pvOptions = optionsPickerBuilder.build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Shared by getDailiShang, which fills it, and the picker, which reads it by index. It stays
     * empty until the first reply that has data.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
}
