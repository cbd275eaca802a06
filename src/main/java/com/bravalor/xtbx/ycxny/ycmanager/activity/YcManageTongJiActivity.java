/*
 * Shows a statistics screen with a row of menu entries, each carrying a count, above a paged,
 * pull-to-refresh list of records. Loads start from the refresh layout's listeners or from the
 * order-type picker and go through getApplayList, which first calls getordernum to refresh the
 * counts and then posts the paged list request. Each response of either request, successful or
 * failed, ends in stopResh, which closes the refresh and load-more animations and shows or hides
 * the empty-data view. The fields pageNum, ddType and applyLists are shared by all these paths:
 * ddType filters both requests and is forwarded to every screen opened from a menu or a row.
 * setLisener relies on views and the adapter that initViews assigns.
 */
package com.bravalor.xtbx.ycxny.ycmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.adapter.YcManagerTongjiListAdapter;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YcManageTongJiActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView order_list;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private YcManagerTongjiListAdapter orderAdapter;
    /**
     * Rows gathered across every loaded page, in display order; the adapter shows this list and
     * the row click reads it by position, so the two must stay the same list.
     */
    private List<YcManagerListEntity.YcManagerData> applyLists;
    private TextView orderlist_ddlx_status,menu_shixiao_tv,orderlist_bingwang_status;
    /**
     * Page number of the most recent list request, starting at 1; load-more raises it before
     * sending and onError lowers it again, so it tracks the last page actually received.
     */
    private int pageNum = 1;
    /**
     * Order-type filter sent with both requests and forwarded to the next screens; empty means no
     * filter, and the picker sets it to one of "1" to "4".
     */
    private String ddType = "";
    private TextView menu_all_tv, menu_huoke_tv, menu_kance_tv, menu_sheji_tv, menu_qianyue_tv, menu_wuliu_tv, menu_shigong_tv, menu_bingwang_tv, menu_jiesuan_tv, menu_yjc_tv, menu_zhengxin_tv, menu_shixiao_title;
    private LinearLayout menu_all_ll, menu_huoke_ll, menu_kance_ll, menu_sheji_ll, menu_qianyue_ll, menu_wuliu_ll, menu_shigong_ll, menu_bingwang_ll, menu_jiesuan_ll, menu_yjc_ll, menu_zhengxin_ll,menu_shixiao_ll;
    private ImageView menu_all_img, menu_huoke_img, menu_kance_img, menu_sheji_img, menu_qianyue_img, menu_wuliu_img, menu_shigong_img, menu_bingwang_img, menu_jiesuan_img, menu_yjc_img, menu_zhengxin_img ,menu_shixiao_img;
    private TextView menu_all_title, menu_huoke_title, menu_kance_title, menu_sheji_title, menu_qianyue_title, menu_wuliu_title, menu_shigong_title, menu_bingwang_title, menu_jiesuan_title, menu_yjc_title, menu_zhengxin_title;

    @Override
    protected void initViews() {
        // These three are inherited fields rather than fields declared in this class; the
        // immersion bar call below needs titlebarview already bound.
        titlebarview=(RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView)findViewById(R.id.titlebar_title_tv);
        titleTv.setText("统计信息");

        // Pads the title bar below the status bar, draws dark status-bar icons and lets the layout
        // react to the keyboard.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();

        menu_all_tv = (TextView) findViewById(R.id.menu_all_tv);
        menu_huoke_tv = (TextView) findViewById(R.id.menu_huoke_tv);
        menu_kance_tv = (TextView) findViewById(R.id.menu_kance_tv);
        menu_sheji_tv = (TextView) findViewById(R.id.menu_sheji_tv);
        menu_qianyue_tv = (TextView) findViewById(R.id.menu_qianyue_tv);
        menu_wuliu_tv = (TextView) findViewById(R.id.menu_wuliu_tv);
        menu_shigong_tv = (TextView) findViewById(R.id.menu_shigong_tv);
        menu_bingwang_tv = (TextView) findViewById(R.id.menu_bingwang_tv);
        menu_jiesuan_tv = (TextView) findViewById(R.id.menu_jiesuan_tv);
        menu_yjc_tv = (TextView) findViewById(R.id.menu_yjc_tv);
        menu_zhengxin_tv = (TextView) findViewById(R.id.menu_zhengxin_tv);

        menu_all_ll = (LinearLayout) findViewById(R.id.menu_all_ll);
        menu_huoke_ll = (LinearLayout) findViewById(R.id.menu_huoke_ll);
        menu_kance_ll = (LinearLayout) findViewById(R.id.menu_kance_ll);
        menu_sheji_ll = (LinearLayout) findViewById(R.id.menu_sheji_ll);
        menu_qianyue_ll = (LinearLayout) findViewById(R.id.menu_qianyue_ll);
        menu_wuliu_ll = (LinearLayout) findViewById(R.id.menu_wuliu_ll);
        menu_shigong_ll = (LinearLayout) findViewById(R.id.menu_shigong_ll);
        menu_bingwang_ll = (LinearLayout) findViewById(R.id.menu_bingwang_ll);
        menu_jiesuan_ll = (LinearLayout) findViewById(R.id.menu_jiesuan_ll);
        menu_yjc_ll = (LinearLayout) findViewById(R.id.menu_yjc_ll);
        menu_zhengxin_ll = (LinearLayout) findViewById(R.id.menu_zhengxin_ll);
        menu_shixiao_tv= (TextView) findViewById(R.id.menu_shixiao_tv);
        menu_shixiao_ll= (LinearLayout) findViewById(R.id.menu_shixiao_ll);
        menu_shixiao_tv= (TextView) findViewById(R.id.menu_shixiao_tv);
        // The count text for this menu entry is made visible here, so getordernum's value for it
        // is shown.
        menu_shixiao_tv.setVisibility(View.VISIBLE);


        menu_all_title = (TextView) findViewById(R.id.menu_all_title);
        menu_huoke_title = (TextView) findViewById(R.id.menu_huoke_title);
        menu_kance_title = (TextView) findViewById(R.id.menu_kance_title);
        menu_sheji_title = (TextView) findViewById(R.id.menu_sheji_title);
        menu_qianyue_title = (TextView) findViewById(R.id.menu_qianyue_title);
        menu_shigong_title = (TextView) findViewById(R.id.menu_shigong_title);
        menu_bingwang_title = (TextView) findViewById(R.id.menu_bingwang_title);
        menu_jiesuan_title = (TextView) findViewById(R.id.menu_jiesuan_title);
        menu_yjc_title = (TextView) findViewById(R.id.menu_yjc_title);
        menu_zhengxin_title = (TextView) findViewById(R.id.menu_zhengxin_title);
        menu_shixiao_title= (TextView) findViewById(R.id.menu_shixiao_title);

        menu_all_img = (ImageView) findViewById(R.id.menu_all_img);
        menu_huoke_img = (ImageView) findViewById(R.id.menu_huoke_img);
        menu_kance_img = (ImageView) findViewById(R.id.menu_kance_img);
        menu_sheji_img = (ImageView) findViewById(R.id.menu_sheji_img);
        menu_qianyue_img = (ImageView) findViewById(R.id.menu_qianyue_img);
        menu_shigong_img = (ImageView) findViewById(R.id.menu_shigong_img);
        menu_bingwang_img = (ImageView) findViewById(R.id.menu_bingwang_img);
        menu_jiesuan_img = (ImageView) findViewById(R.id.menu_jiesuan_img);
        menu_yjc_img = (ImageView) findViewById(R.id.menu_yjc_img);
        menu_zhengxin_img = (ImageView) findViewById(R.id.menu_zhengxin_img);
        menu_shixiao_img= (ImageView) findViewById(R.id.menu_shixiao_img);
        orderlist_bingwang_status =(TextView)findViewById(R.id.orderlist_bingwang_status);
        orderlist_bingwang_status.setVisibility(View.GONE);
        orderlist_ddlx_status=(TextView)findViewById(R.id.orderlist_ddlx_status);
        // Must come after all title and image lookups above, because setMenuNormol dereferences
        // those fields.
        setMenuNormol();

        ll_null_data = (LinearLayout)findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout)findViewById(R.id.inputlist_smartrefresh);
        // Requests a refresh; the actual page load is issued by headResh, which setLisener
        // registers, while initDatas loads nothing.
        smartrefresh.autoRefresh();
        // Created before any request can answer, since footerResh, stopResh and setAdpterDates all
        // read or change it.
        applyLists = new ArrayList<>();
        order_list = (RecyclerView)findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new YcManagerTongjiListAdapter(this);
        order_list.setAdapter(orderAdapter);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        orderlist_ddlx_status.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        menu_all_ll.setOnClickListener(this);
        menu_huoke_ll.setOnClickListener(this);
        menu_kance_ll.setOnClickListener(this);
        menu_sheji_ll.setOnClickListener(this);
        menu_qianyue_ll.setOnClickListener(this);
        menu_wuliu_ll.setOnClickListener(this);
        menu_shigong_ll.setOnClickListener(this);
        menu_bingwang_ll.setOnClickListener(this);
        menu_jiesuan_ll.setOnClickListener(this);
        menu_yjc_ll.setOnClickListener(this);
        menu_zhengxin_ll.setOnClickListener(this);
        menu_shixiao_ll.setOnClickListener(this);
        // The tapped position indexes applyLists directly, which works because setAdpterDates
        // hands the adapter this same list; the current ddType travels with the deptId.
        orderAdapter.setOnItemClicer(new YcManagerTongjiListAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {
                startActivity(new Intent(YcManageTongJiActivity.this,YcManagerDlsActivity.class)
                        .putExtra("deptId",applyLists.get(position).deptId)
                        .putExtra("ddType",ddType));
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ycmanagetongji;
    }

    @Override
    public void onClick(View v) {
        // Each menu entry maps to a fixed menuType code that gotodLSORDER passes on unchanged;
        // taps on views without a case here do nothing.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.menu_all_ll:
                gotodLSORDER(100);
                break;
            case R.id.menu_huoke_ll:
                gotodLSORDER(2);
                break;
            case R.id.menu_kance_ll:
                gotodLSORDER(1);
                break;
            case R.id.menu_sheji_ll:
                gotodLSORDER(5);
                break;
            case R.id.menu_qianyue_ll:
                gotodLSORDER(10);
                break;
            case R.id.menu_wuliu_ll:
                gotodLSORDER(26);
                break;
            case R.id.menu_shigong_ll:
                gotodLSORDER(19);
                break;
            case R.id.menu_bingwang_ll:
                gotodLSORDER(23);
                break;
            case R.id.menu_jiesuan_ll:
                gotodLSORDER(27);
                break;
            case R.id.menu_yjc_ll:
                gotodLSORDER(33);
                break;
            case R.id.menu_zhengxin_ll:
                gotodLSORDER(8);
                break;
            case R.id.orderlist_ddlx_status:
                // The picker's choices come from ConfigDatas, and showOrderPickerView only maps
                // labels it compares against by exact text.
                showOrderPickerView(orderlist_ddlx_status, ConfigDatas.getOrderType());
                break;
        }
    }

    /**
     * Opens the company list for one menu entry and carries the current filter along; for example,
     * with ddType "2" a tap on the qianyue entry sends menuType 10 and ddType "2".
     */
    public void gotodLSORDER(int menuType) {
        startActivity(new Intent(YcManageTongJiActivity.this, YcManagerDlsCompanyActivity.class)
                .putExtra("menuType",menuType)
                .putExtra("ddType",ddType));
    }

    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Re-enables load-more, which an earlier short page may have switched off, before
            // starting again from page 1.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // When only page 1 is loaded and it held fewer rows than PAGESIZE, no further page can
            // exist, so load-more is closed without a request.
            if(pageNum==1 && applyLists.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                // Advanced before the request goes out; onError steps it back if the request
                // fails.
                pageNum++;
                getApplayList(String.valueOf(pageNum));
            }

        }
    };
    /**
     * Every list load, load-more pages included, also refreshes the menu counts through
     * getordernum. Both requests are tagged with this activity so onDestroy can cancel them.
     */
    public void getApplayList(String page_num) {
        getordernum();
        OkHttpUtils.post().url("https://backend.example/front/process/dailiAllList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", page_num)
                .addParams("pageSize",String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("type", TextUtils.isEmpty(ddType)?"":ddType)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls the page back so the next load-more asks for the same page again;
                        // for example, a failed request for page 3 leaves pageNum at 2, and the
                        // next swipe requests 3 once more.
                        if(pageNum>1) pageNum--;
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from rebacRequestJson skips all parsing, yet stopResh
                        // below still runs, so the animations always end.
                        if (ReqestUrl.rebacRequestJson(response, YcManageTongJiActivity.this) != null) {
                            YcManagerListEntity managerEntity = JsonUtils.getObject(response, YcManagerListEntity.class);
                            if (null != managerEntity && managerEntity.code == 0) {
                                // Non-empty data goes to setAdpterDates. An empty first page
                                // clears old rows so stopResh shows the empty view, and an empty
                                // later page closes load-more while pageNum keeps its raised
                                // value.
                                if(managerEntity.data!=null && managerEntity.data.size()>0){
                                    setAdpterDates(managerEntity.data);
                                }else if(pageNum==1){
                                    applyLists.clear();
                                    orderAdapter.reshAdapterData();
                                }else {
                                    smartrefresh.finishLoadmoreWithNoMoreData();
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Runs on every response path, after the list has been updated, so the
                        // empty view reflects the new applyLists size.
                        stopResh();
                    }
                });
    }

    /**
     * 设置数据到页面
     * @param lists
     */
    public void setAdpterDates(List<YcManagerListEntity.YcManagerData> lists){
        // Page 1 replaces the collected rows, while later pages append to them; either branch then
        // decides from the page size whether load-more stays open.
        if (pageNum == 1) {
            if(applyLists.size()>0) applyLists.clear();
            applyLists.addAll(lists);
            smartrefresh.finishRefresh();
            // A full page means another page may follow; for example, a page of exactly PAGESIZE
            // rows keeps load-more open, and any shorter page closes it.
            if (lists.size() >= ReqestUrl.PAGESIZE) {//只有在此页有数据的时候上拉加载更多才可用
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(lists);
            if (lists.size() >= ReqestUrl.PAGESIZE) {//只有在此页有数据的时候上拉加载更多才可用
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // Passes the same applyLists reference each time, which keeps adapter positions aligned
        // with the row-click lookup.
        orderAdapter.setAdapterDatas(applyLists);
    }

    /**
     * 停止刷新
     */
    public void stopResh(){
        // Closes the dialog that the picker opens, then both animations. Both request callbacks
        // call this method, so whichever answers first ends the loading state.
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty-data view depends only on the collected rows, so a failed load-more keeps the
        // rows already shown.
        if(applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight that were tagged with this activity, so their callbacks
        // do not run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 恢复Menu初始化时的样式
     */
    public void setMenuNormol() {
        // Resets every bound menu title to tv_color7 and its default icon; the title and image of
        // the wuliu entry are not bound, so they are not touched.
        menu_all_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_all_img.setImageResource(R.mipmap.order_all_icon);

        menu_huoke_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_huoke_img.setImageResource(R.mipmap.order_huoke_icon);

        menu_kance_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_kance_img.setImageResource(R.mipmap.order_takan_icon);

        menu_sheji_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_sheji_img.setImageResource(R.mipmap.order_sheji_icon);

        menu_qianyue_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_qianyue_img.setImageResource(R.mipmap.order_qianyue_icon);

        menu_shigong_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_shigong_img.setImageResource(R.mipmap.order_shigong_icon);

        menu_bingwang_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_bingwang_img.setImageResource(R.mipmap.order_bingwang_icon);

        menu_jiesuan_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_jiesuan_img.setImageResource(R.mipmap.order_jiesuan_icon);

        menu_yjc_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_yjc_img.setImageResource(R.mipmap.order_yijiancheng_icon);

        menu_zhengxin_title.setTextColor(getResources().getColor(R.color.tv_color7));
        menu_zhengxin_img.setImageResource(R.mipmap.order_zhengxin_icon);

        menu_shixiao_img.setImageResource(R.mipmap.order_shixiao_icon);
        menu_shixiao_title.setTextColor(getResources().getColor(R.color.tv_color7));
    }
    /**
     * Fetches the per-stage counts with an empty deptId and the current ddType. It is called from
     * getApplayList, so the counts follow the same filter as the list.
     */
    public void getordernum() {
        OkHttpUtils.post().url("https://backend.example/front/process/applyCount")
                .addParams("token", shareUtils.getToken())
                .addParams("deptId", "")
                .addParams("type",TextUtils.isEmpty(ddType)?"":ddType )
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure here ends the loading state and shows the same toast as a
                        // failed list request.
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, YcManageTongJiActivity.this) != null) {
                            OrdermlDetailEntity ordermlDetailEntity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            if (null != ordermlDetailEntity && ordermlDetailEntity.code == 0) {
                                // Each count is written as the string the response holds; if data
                                // is missing, the previous counts stay on screen.
                                if(ordermlDetailEntity.data!=null){
                                    menu_all_tv.setText(ordermlDetailEntity.data.total);
                                    menu_kance_tv.setText(ordermlDetailEntity.data.kancha);
                                    menu_sheji_tv.setText(ordermlDetailEntity.data.sheji);
                                    menu_qianyue_tv.setText(ordermlDetailEntity.data.qianyue);
                                    menu_wuliu_tv.setText(ordermlDetailEntity.data.wuliu);
                                    menu_shigong_tv.setText(ordermlDetailEntity.data.shigong);
                                    menu_bingwang_tv.setText(ordermlDetailEntity.data.bingwang);
                                    menu_jiesuan_tv.setText(ordermlDetailEntity.data.jiesuan);
                                    menu_yjc_tv.setText(ordermlDetailEntity.data.jiancheng);
                                    menu_zhengxin_tv.setText(ordermlDetailEntity.data.zhengxin);
                                    menu_shixiao_tv.setText(ordermlDetailEntity.data.shixiao);
                                    menu_wuliu_tv.setText(ordermlDetailEntity.data.yanshou);
                                    menu_huoke_tv.setText(ordermlDetailEntity.data.huoke);
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        stopResh();
                    }
                });
    }
    /**
     * 选择订单类型
     */
    private void showOrderPickerView(TextView showView, final List<String> datas) {
        // Builds a one-level picker over datas; the selection callback receives the chosen index
        // in options1, while options2 and options3 are unused here.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = datas.get(options1);
                        // The chosen label is shown first, and the branches below may replace it
                        // or set the filter code.
                        showView.setText(tx);
                        // Labels are matched by exact text, and each known label sets one ddType
                        // code. A label matching none of them still shows as chosen but leaves the
                        // previous ddType in place.
                        if ("全部".equals(datas.get(options1))) {
                            // Choosing this entry puts the placeholder title back and clears the
                            // filter, so both requests send an empty type.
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
                        // Every selection reloads from page 1 with the new filter; the dialog
                        // opened here is closed by stopResh when a response arrives.
                        showLoadingDialog();
                        pageNum = 1;
                        getApplayList(String.valueOf(pageNum));
                    }
                });
        builder.setTitleText("订单类型");
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(16);//确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));//设置选中项的颜色
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pvOptions = builder.build();
        // The options must be set before show, because the picker displays the data it holds at
        // that moment.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }
}
