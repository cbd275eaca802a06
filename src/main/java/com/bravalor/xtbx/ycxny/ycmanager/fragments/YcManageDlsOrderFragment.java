/*
 * Shows a paged order list for one department, filtered by a status tab, a search text and an
 * isEnd flag, inside a pull-to-refresh layout. Tab taps, the search field, the isEnd toggle,
 * pull-to-refresh and load-more all reset or advance pageNum and then call getApplayList. Each
 * getApplayList also calls getordernum, which fills the per-tab counters. Replies go through a
 * sequence check, so only the newest list request can change applyLists. On page 1, setAdpterDates
 * replaces applyLists; on later pages it appends. stopResh ends the refresh state and shows the
 * empty view whenever applyLists is empty.
 */
package com.bravalor.xtbx.ycxny.ycmanager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.adapters.DaiLiShangOrderAdapter;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YcManageDlsOrderFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout home_title_rel;
    private ImageView home_newadd_tv;
    private TextView menu_all_tv;
    private TextView menu_kance_tv;
    private TextView menu_sheji_tv;
    private TextView menu_qianyue_tv;
    private TextView menu_wuliu_tv;
    private TextView menu_shigong_tv;
    private TextView menu_bingwang_tv;
    private TextView menu_jiesuan_tv;
    private TextView menu_yjc_tv;
    private TextView menu_zhengxin_tv;
    private LinearLayout menu_all_ll;
    private LinearLayout menu_kance_ll;
    private LinearLayout menu_sheji_ll;
    private LinearLayout menu_qianyue_ll;
    private LinearLayout menu_wuliu_ll;
    private LinearLayout menu_shigong_ll;
    private LinearLayout menu_bingwang_ll;
    private LinearLayout menu_jiesuan_ll;
    private LinearLayout menu_yjc_ll;
    private LinearLayout menu_zhengxin_ll;
    /**
     * This is the status code sent as the list request's "status" parameter. onClick assigns 0, 1,
     * 5, 8, 10, 11, 19, 23, 27 or 33 before calling setMenuSelect, which reads this field rather
     * than its argument.
     */
    private int menuType = 0;
    private DaiLiShangOrderAdapter orderAdapter;  //订单列表适配器

    /**
     * This is the trimmed search text sent as "param". It is an empty string when the field is
     * blank.
     */
    private String searhName = "";
    /**
     * This is the 1-based page last requested. Load-more advances it before the request, onError
     * steps it back, and each kind of reset sets it to 1.
     */
    private int pageNum = 1;
    /**
     * Each getApplayList call increments this counter and captures the new value. A callback whose
     * captured value no longer matches is dropped.
     */
    private int listSeq = 0;
    private TextView menu_shixiao_tv;
    private LinearLayout menu_shixiao_ll;
    /**
     * This flag is either "0" or "1" and is sent as "isEnd". The shixiao tab flips it, and
     * setMenuSelect resets it to "0".
     */
    private String isEnd = "0";

    private RefreshLayout smartrefresh;
    /**
     * Holds rows accumulated across every page loaded since the last page-1 reply. The whole list
     * is handed to the adapter each time. Its size decides the empty view and the first-page check
     * in load-more.
     */
    private List<OrderListEntity.OrderListData> applyLists;
    private RecyclerView order_list;
    private LinearLayout ll_null_data;
    private EditText ordersearch_edt;
    private TextView orderlist_bingwang_status;

    private String bingWangStatus = "0";  //0 全部、1 待并网 、2 已并网

    /**
     * Comes from the "value" argument. A null or empty value is sent as "" in both requests.
     */
    private String deptId = "";//部门id

    /**
     * Stores deptId in the fragment arguments under "value", where onCreate reads it back. Because
     * it is kept in the arguments, it survives the platform recreating the fragment.
     */
    public static YcManageDlsOrderFragment newInstance(String deptId) {
        Bundle args = new Bundle();
        args.putString("value", deptId);
        YcManageDlsOrderFragment fragment = new YcManageDlsOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            deptId = args.getString("value");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_order;
    }

    @Override
    protected void initViews() {

        home_title_rel = (RelativeLayout) getView().findViewById(R.id.home_title_rel);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();

        home_newadd_tv = (ImageView) getView().findViewById(R.id.home_newadd_tv);
        // The add button is hidden here, so its onClick branch only runs if something makes it
        // visible again.
        home_newadd_tv.setVisibility(View.GONE);
        menu_all_tv = (TextView) getView().findViewById(R.id.menu_all_tv);
        menu_kance_tv = (TextView) getView().findViewById(R.id.menu_kance_tv);
        menu_sheji_tv = (TextView) getView().findViewById(R.id.menu_sheji_tv);
        menu_qianyue_tv = (TextView) getView().findViewById(R.id.menu_qianyue_tv);
        menu_wuliu_tv = (TextView) getView().findViewById(R.id.menu_wuliu_tv);
        menu_shigong_tv = (TextView) getView().findViewById(R.id.menu_shigong_tv);
        menu_bingwang_tv = (TextView) getView().findViewById(R.id.menu_bingwang_tv);
        menu_jiesuan_tv = (TextView) getView().findViewById(R.id.menu_jiesuan_tv);
        menu_yjc_tv = (TextView) getView().findViewById(R.id.menu_yjc_tv);
        menu_zhengxin_tv = (TextView) getView().findViewById(R.id.menu_zhengxin_tv);

        menu_all_ll = (LinearLayout) getView().findViewById(R.id.menu_all_ll);
        menu_kance_ll = (LinearLayout) getView().findViewById(R.id.menu_kance_ll);
        menu_sheji_ll = (LinearLayout) getView().findViewById(R.id.menu_sheji_ll);
        menu_qianyue_ll = (LinearLayout) getView().findViewById(R.id.menu_qianyue_ll);
        menu_wuliu_ll = (LinearLayout) getView().findViewById(R.id.menu_wuliu_ll);
        menu_shigong_ll = (LinearLayout) getView().findViewById(R.id.menu_shigong_ll);
        menu_bingwang_ll = (LinearLayout) getView().findViewById(R.id.menu_bingwang_ll);
        menu_jiesuan_ll = (LinearLayout) getView().findViewById(R.id.menu_jiesuan_ll);
        menu_yjc_ll = (LinearLayout) getView().findViewById(R.id.menu_yjc_ll);
        menu_zhengxin_ll = (LinearLayout) getView().findViewById(R.id.menu_zhengxin_ll);

        menu_shixiao_tv = (TextView) getView().findViewById(R.id.menu_shixiao_tv);
        menu_shixiao_ll = (LinearLayout) getView().findViewById(R.id.menu_shixiao_ll);
        orderlist_bingwang_status = (TextView) getView().findViewById(R.id.orderlist_bingwang_status);

        orderlist_bingwang_status.setVisibility(View.GONE);   //隐藏并网筛选
        // Issues the first list and count requests with menuType 0. This works only because the
        // callbacks run later: stopResh and setAdpterDates use smartrefresh and applyLists, which
        // are assigned below.
        setMenuSelect(0);

        //空数据
        ll_null_data = (LinearLayout) getView().findViewById(R.id.ll_null_data);

        //下拉刷新
        smartrefresh = (RefreshLayout) getView().findViewById(R.id.inputlist_smartrefresh);
        // Starts a pull-to-refresh. When headResh fires it sends another page-1 request, and
        // listSeq makes only the latest of these overlapping requests count.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        order_list = (RecyclerView) getView().findViewById(R.id.inputlist_recy);
        order_list.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new DaiLiShangOrderAdapter(activity);
        order_list.setAdapter(orderAdapter);
    	ordersearch_edt = (EditText) getView().findViewById(R.id.ordersearch_edt);

    }


    @Override
    protected void initDatas() {


    }


    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);

        home_newadd_tv.setOnClickListener(this);
        menu_all_ll.setOnClickListener(this);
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
        orderlist_bingwang_status.setOnClickListener(this);
        ordersearch_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads page 1 with the new text. With fast typing, several requests
                // overlap and only the last one's reply is applied.
                searhName = ordersearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searhName)) {
                    searhName = "";
                }
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any click, including taps on tabs and on the
        // picker.
        SysUtils.closeKeyboard(activity);  //关闭软键盘
        switch (v.getId()) {
            case R.id.menu_shixiao_ll:
                // This toggle does not go through setMenuSelect, which would force isEnd back to
                // "0". It reloads page 1 with the current menuType instead.
                if ("0".equals(isEnd)) {
                    isEnd = "1";
                } else {
                    isEnd = "0";
                }
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(1));

                break;
            case R.id.home_newadd_tv:  //添加
                Intent addintent = new Intent(activity, UserNewAddActivity.class);
                startActivity(addintent);


                break;
            case R.id.menu_all_ll:  //全部
                // Each tab branch stores its code in menuType before setMenuSelect runs, because
                // the request is built from the field.
                menuType = 0;
                setMenuSelect(menuType);
                break;
            case R.id.menu_kance_ll:  //勘测
                menuType = 1;
                setMenuSelect(menuType);
                break;
            case R.id.menu_sheji_ll:  //设计
                menuType = 5;
                setMenuSelect(menuType);
                break;
            case R.id.menu_qianyue_ll:  //签约
                menuType = 10;
                setMenuSelect(menuType);
                break;
            case R.id.menu_wuliu_ll:  //物流
                menuType = 11;
                setMenuSelect(menuType);
                break;
            case R.id.menu_shigong_ll:  //施工
                menuType = 19;
                setMenuSelect(menuType);
                break;
            case R.id.menu_bingwang_ll:  //并网
                menuType = 23;
                setMenuSelect(menuType);
                break;
            case R.id.menu_jiesuan_ll:  //结算
                menuType = 27;
                setMenuSelect(menuType);
                break;
            case R.id.menu_yjc_ll:  //验收
                menuType = 33;
                setMenuSelect(menuType);
                break;
            case R. id.menu_zhengxin_ll:  //征信
                menuType = 8;
                setMenuSelect(menuType);
                break;
            case R.id.orderlist_bingwang_status:
                // Opens the single-column picker using the labels from
                // ConfigDatas.getBingWangStatu.
                showBingWangPickerView(orderlist_bingwang_status, ConfigDatas.getBingWangStatu());
                break;


        }
    }


    /**
     * 下拉刷新
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears any earlier no-more-data state so that load-more works again after the list
            // restarts at page 1.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(String.valueOf(pageNum));
        }
    };

    /**
     * 上拉加载
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // A short first page means nothing more to load. For example, with a page size of 10
            // and 7 rows on page 1, load-more ends at once and sends no request.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {   //不足刷新页数
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // The page number is advanced before the request. If the request fails, onError
                // steps it back so that the next load-more retries the same page.
                pageNum++;  //页码加一
                getApplayList(String.valueOf(pageNum));
            }
        }
    };


    /**
     * 案件列表
     */
    public void getApplayList(String page) {
    	// Refreshes the tab counters alongside every list request.
    	getordernum();
        final int seq = ++listSeq;
        OkHttpUtils
                .post()
                .url("https://app.example/front/process/applyList")
                .addParams("token", shareUtils.getToken())
                .addParams("page", page)
                .addParams("pageSize", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("status", String.valueOf(menuType))
                .addParams("param", searhName)
                .addParams("isEnd", isEnd)
                .addParams("deptId", !TextUtils.isEmpty(deptId) ? deptId:"")
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Drops replies from superseded requests. For example, if the user taps
                        // one tab (seq 3) and then another (seq 4), a late reply for seq 3 is
                        // ignored and leaves pageNum and the list alone.
                        if (seq != listSeq) {
                            return;
                        }
                        // Undoes the load-more increment. For example, a failed request for page 3
                        // leaves pageNum at 2; a failed page-1 request keeps 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != listSeq) {
                            return;
                        }
                        // The body is parsed only when ReqestUrl.rebacRequestJson returns
                        // non-null; otherwise only stopResh runs. A code other than 0, or an
                        // unparsable body, shows a toast and keeps the current list.
                        if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                            OrderListEntity applayListEntity = JsonUtils.getObject(response, OrderListEntity.class);
                            if (applayListEntity != null && 0 == applayListEntity.code) {
                                if (applayListEntity.data != null && applayListEntity.data.size() > 0) {
                                    setAdpterDates(applayListEntity.data);
                                } else {
                                    // An empty page 1 clears the list and the adapter, so stopResh
                                    // then shows the empty view. An empty later page keeps
                                    // applyLists and the advanced pageNum.
                                    if (pageNum == 1) {
                                        applyLists.clear();
                                        orderAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Runs for every reply that passes the sequence check, including format
                        // errors, so the refresh and load-more indicators always stop.
                        stopResh();
                    }
                });

    }


    //设置数据
    public void setAdpterDates(List<OrderListEntity.OrderListData> orderlists) {
        // A full page (size at or above PAGESIZE) leaves load-more open, and a shorter page marks
        // no more data. For example, with size 10, 10 rows allow another load-more and 4 rows end
        // it.
        if (pageNum == 1) {  //为第一页时做刷新
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(orderlists);
            smartrefresh.finishRefresh();
            if (orderlists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {  //不足刷新页数
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(orderlists);
            if (orderlists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {  //不足刷新页数
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter always receives the whole accumulated list, not just the new page.
        orderAdapter.setAdapterDatas(applyLists);
    }


    //停止刷新
    public void stopResh() {
        // Finishes both indicators whether or not one is running. The empty view follows
        // applyLists, so it reflects the last applied reply.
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
        // Both requests are tagged with this fragment, so their pending callbacks are cancelled
        // once it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);   //取消okhttp请求
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only the counters; the list keeps its rows and page.
        getordernum();  //刷新订单显示数量

    }

    /**
     * 订单数量
     */

    public void getordernum() {
        // This request has no sequence check, so each reply that arrives writes the counters, and
        // each reply or failure also calls stopResh.
        OkHttpUtils
                .post()
                .url("https://app.example/front/process/applyCount")
                .addParams("token", shareUtils.getToken())
                .addParams("deptId", !TextUtils.isEmpty(deptId) ? deptId:"")
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopResh();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                            OrdermlDetailEntity ordermlEntity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            if (ordermlEntity != null && 0 == ordermlEntity.code) {
                                if (ordermlEntity.data != null) {
                                    // Each server field goes to the matching tab text. The yjc tab
                                    // shows jiancheng, and the shixiao tab gets no count.
                                    menu_all_tv.setText(ordermlEntity.data.total);
                                    menu_kance_tv.setText(ordermlEntity.data.kancha);
                                    menu_sheji_tv.setText(ordermlEntity.data.sheji);
                                    menu_qianyue_tv.setText(ordermlEntity.data.qianyue);
                                    menu_wuliu_tv.setText(ordermlEntity.data.wuliu);
                                    menu_shigong_tv.setText(ordermlEntity.data.shigong);
                                    menu_bingwang_tv.setText(ordermlEntity.data.bingwang);
                                    menu_jiesuan_tv.setText(ordermlEntity.data.jiesuan);
                                    menu_yjc_tv.setText(ordermlEntity.data.jiancheng);
                                    menu_zhengxin_tv.setText(ordermlEntity.data.zhengxin);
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
     * The parameter is not read; the request uses the menuType field. Selecting a tab always
     * clears isEnd and restarts at page 1 with a loading dialog.
     */
    public void setMenuSelect(int menuType) {
        isEnd = "0";

        showLoadingDialog();
        pageNum = 1;
        getApplayList(String.valueOf(1));
    }

    /**
     * Resets ten tab backgrounds to shape_white_bg; the shixiao tab is not included.
     */
    public void setMenuNormol() {
        menu_all_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_kance_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_sheji_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_qianyue_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_wuliu_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_shigong_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_bingwang_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_jiesuan_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_yjc_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
        menu_zhengxin_ll.setBackground(getResources().getDrawable(R.drawable.shape_white_bg));
    }


    /**
     * 并网显示view
     *
     * @param showView
     * @param datas
     */
    private void showBingWangPickerView(TextView showView, List<String> datas) {
        // Maps the chosen label to bingWangStatus: "全部" to "0", "待并网" to "1" and "已并网" to "2". Any
        // other label leaves it unchanged. The selection then shows the label and reloads page 1.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                showView.setText(datas.get(options1));
                if ("全部".equals(datas.get(options1))) {
                    bingWangStatus = "0";
                } else if ("已并网".equals(datas.get(options1))) {
                    bingWangStatus = "2";
                } else if ("待并网".equals(datas.get(options1))) {
                    bingWangStatus = "1";
                }
                showLoadingDialog();
                pageNum = 1;
                getApplayList(String.valueOf(pageNum));
            }
        });

        builder.setTitleText("并网状态");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(0xFFFFFFFF);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);

        OptionsPickerView build = builder.build();
        // Uses one level of options, so only options1 is meaningful in the select callback.
        build.setPicker(datas);
        build.show();
    }

}
