/*
 * Shows the details of one application, identified by the "id" intent extra, as a header of text
 * fields above a two-tab pager. initViews reads the id before initTableLayout, so both page
 * fragments are created with it, and it binds the pager, tabs and text views before any data
 * arrives. Each onResume posts a detail request tagged with this activity. A response with code 0
 * fills the header through setViewValue and hands the identity photo URLs to the file fragment.
 * onDestroy cancels any request still pending under that tag.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.OrderDetailEntity;
import com.bravalor.xtbx.ycxny.fragments.OrderFileFragment;
import com.bravalor.xtbx.ycxny.fragments.OrderProcessFragment;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ScreenUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent in initViews and shared with both fragments and the detail request, so
     * it must be read before initTableLayout runs.
     */
    private String appId = "";

    private TextView orderdetail_ddh_tv;//订单号
    private TextView ddxq_status_tv;//订单状态
    private TextView ddxq_sqr_tv;//申请人
    private TextView ddxq_phone_tv;//手机号
    private TextView ddxq_lrtime_tv;//录入时间
    private TextView ddxq_sfzh_tv;//身份证号
    private TextView ddxq_azdz_tv;//安装地址
    private TextView ddxq_bankcode_tv;//银行卡号
    private TextView ddxq_bankname_tv;//开户支行
    private TextView ddxq_wdmj_tv;//屋顶面积
    private TextView ddxq_zjrl_tv;//装机容量
    private TextView ddxq_dkje_tv;//贷款金额
    private TextView ddxq_sfmoney_tv;//首付金额
    private TextView ddxq_WDXZ_tv;//屋顶性质

    private ViewPager action_viewpager;
    private TabLayout action_tablayout;
    // 页卡标题集合
    private List<String> titles;
    // 页卡视图集合
    private List<Fragment> fragments;
    private OrderProcessFragment processFragment;
    /**
     * Kept as a field so setViewValue can push photo URLs into the file page after the request
     * returns.
     */
    private OrderFileFragment fileFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        appId = getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("订单详情");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();

        action_tablayout = (TabLayout) findViewById(R.id.order_tablayout);
        action_viewpager = (ViewPager) findViewById(R.id.order_viewpager);
        // With only two pages, a limit of one keeps the hidden page alive too, so neither fragment
        // is recreated when switching tabs.
        action_viewpager.setOffscreenPageLimit(1);
        initTableLayout();

        ddxq_status_tv = (TextView) findViewById(R.id.ddxq_status_tv);
        ddxq_sqr_tv = (TextView) findViewById(R.id.ddxq_sqr_tv);
        ddxq_phone_tv = (TextView) findViewById(R.id.ddxq_phone_tv);
        ddxq_lrtime_tv = (TextView) findViewById(R.id.ddxq_lrtime_tv);
        ddxq_sfzh_tv = (TextView) findViewById(R.id.ddxq_sfzh_tv);
        ddxq_azdz_tv = (TextView) findViewById(R.id.ddxq_azdz_tv);
        ddxq_bankcode_tv = (TextView) findViewById(R.id.ddxq_bankcode_tv);
        ddxq_bankname_tv = (TextView) findViewById(R.id.ddxq_bankname_tv);
        ddxq_wdmj_tv = (TextView) findViewById(R.id.ddxq_wdmj_tv);
        ddxq_zjrl_tv = (TextView) findViewById(R.id.ddxq_zjrl_tv);
        ddxq_dkje_tv = (TextView) findViewById(R.id.ddxq_dkje_tv);
        ddxq_sfmoney_tv = (TextView) findViewById(R.id.ddxq_sfmoney_tv);
        orderdetail_ddh_tv = (TextView) findViewById(R.id.orderdetail_ddh_tv);
        ddxq_WDXZ_tv = (TextView) findViewById(R.id.ddxq_WDXZ_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, not only the first, so returning to this screen reloads the
        // details; each call shows its own loading dialog.
        getAplayDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                //返回
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 页卡集成
     */
    public void initTableLayout() {
        // Only posts work to the message queue; the tab views are resized after the tabs added
        // below have been laid out.
        reflex(action_tablayout);
        titles = new ArrayList<>();
        titles.add("订单进度");
        titles.add("资料图片");
        fragments = new ArrayList<>();
        // titles and fragments are paired by index: the adapter returns titles.get(i) as the label
        // for fragments.get(i), so both lists must keep the same length and order.
        processFragment = OrderProcessFragment.newInstance(appId);
        fileFragment = OrderFileFragment.newInstance(appId);
        fragments.add(processFragment);
        fragments.add(fileFragment);

        for (int i = 0; i < titles.size(); i++) {
            action_tablayout.addTab(action_tablayout.newTab().setText(titles.get(i)));
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        action_viewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels finally shown come
        // from getPageTitle, which reads the same titles list.
        action_tablayout.setupWithViewPager(action_viewpager);
        action_tablayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * Serves the two prebuilt fragments from the shared lists instead of creating pages on demand.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }
    }

    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Despite its name, dp10 holds 40 dp converted to pixels and is used as the
                    // margin on each side of every tab.
                    int dp10 = ScreenUtils.dip2px(tabLayout.getContext(), 40);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以应该是mTextView.getWidth()，
                        //   但是因为这个控件一开始显示的时候是0  只能手动的去测量了（很迷）
                        int width = mTextView.getWidth();
                        // Before layout the width is 0, so measure(0, 0), an unspecified spec on
                        // both axes, yields the text's natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with 40 dp on both sides.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //进件详情
    public void getAplayDetail() {
        showLoadingDialog("正在加载...");
        // The request is tagged with this activity so onDestroy can cancel it by tag; the token
        // comes from shareUtils.
        OkHttpUtils
                .post()
                .url("https://api.example/front/apply/applyDetail")
                .addParams("token", shareUtils.getToken())
                .addParams("id", appId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is hidden first in both callbacks, so it closes whether the
                        // request fails or succeeds; any transport error shows the same timeout
                        // toast.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // When ReqestUrl.rebacRequestJson returns null, the response is dropped
                        // without parsing and without a toast from this method.
                        if (ReqestUrl.rebacRequestJson(response, OrderDetailActivity.this) == null) {
                            return;
                        }
                        OrderDetailEntity orderDetailEntity = JsonUtils.getObject(response, OrderDetailEntity.class);
                        // Only code 0 counts as success and any other code shows the server's msg.
                        // A body that parses to null shows nothing, and a success without ywApply
                        // leaves the header unchanged.
                        if (orderDetailEntity != null && orderDetailEntity.code == 0) {
                            if (null != orderDetailEntity.data.ywApply) {
                                //加载 数据 到界面上
                                setViewValue(orderDetailEntity.data.ywApply);
                            }
                        } else {
                            if (orderDetailEntity != null) {
                                ToastUtils.popUpToast(orderDetailEntity.msg);
                            }
                        }

                    }
                });
    }

    //-1：拒绝，0：待提交，1：待修改，2：待初审，3、4:银行审核，6:待签合同，8:待面签，10:待放款，12：补录资料，15：已完成

    public void setViewValue(OrderDetailEntity.JinJianDetailData.YwApplyDetail ywApplyDetail) {
        // Fills every header field from one apply record; frontUser must be non-null because the
        // applicant, phone, ID and photo lines all read from it.
        orderdetail_ddh_tv.setText("订单号：" + ywApplyDetail.dingdanbianhao);

        // Status is compared as a string, so "3" and "4" both show the bank-review label. -1 and 1
        // share one background, 12 and 15 each get their own, and the rest share another. An
        // unlisted code such as "5", or a null status, matches no branch and leaves the previous
        // text and background in place.
        if ("-1".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("拒绝");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_twobtn_bg));
        } else if ("0".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("待提交");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("1".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("待修改");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_twobtn_bg));
        } else if ("2".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("待初审");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("3".equals(ywApplyDetail.status) || "4".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("银行审核");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("6".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("待签合同");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("8".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("待面签");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("10".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("待放款");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("12".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("补录资料");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_threebtn_bg));
        } else if ("15".equals(ywApplyDetail.status)) {
            ddxq_status_tv.setText("已完成");
            ddxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_fourbtn_bg));
        }

        ddxq_sqr_tv.setText("申请人：" + ywApplyDetail.frontUser.userName);
        ddxq_phone_tv.setText("手机号：" + ywApplyDetail.frontUser.phonenumber);
        ddxq_lrtime_tv.setText("录入时间：" + ywApplyDetail.createTime);
        ddxq_sfzh_tv.setText("身份证号：" + ywApplyDetail.frontUser.cardId);
        // sheng, shi, xian and address are concatenated with no separator; a null part appears as
        // the literal text "null" through Java string concatenation.
        ddxq_azdz_tv.setText("安装地址：" + ywApplyDetail.sheng + ywApplyDetail.shi + ywApplyDetail.xian + ywApplyDetail.address);
        ddxq_bankcode_tv.setText("银行卡号：" + ywApplyDetail.bankNo);
        ddxq_bankname_tv.setText("开户支行：" + ywApplyDetail.bankAddress);
        ddxq_wdmj_tv.setText("屋顶面积：" + ywApplyDetail.wudingmianji + "㎡");
        ddxq_zjrl_tv.setText("装机容量：" + ywApplyDetail.zhuangjirongliang + "kw");
        ddxq_dkje_tv.setText("贷款金额：" + ywApplyDetail.daikuanjine + "元");

        // Only an isShoufu of "1" shows shoufukuan; any other value, including null, shows 0.
        if ("1".equals(ywApplyDetail.isShoufu)) {
            //有首付
            ddxq_sfmoney_tv.setText("首付金额：" + ywApplyDetail.shoufukuan + "元");
        } else {
            ddxq_sfmoney_tv.setText("首付金额：0元");
        }

        // Only a wudingxingzhi of "1" shows the leased label; every other value, including null,
        // falls back to the owned label.
        if ("1".equals(ywApplyDetail.wudingxingzhi)) {
            ddxq_WDXZ_tv.setText("屋顶性质：租赁");
        } else {
            ddxq_WDXZ_tv.setText("屋顶性质：自有");
        }

        //展示 资料图片
        if (TextUtils.isEmpty(ywApplyDetail.frontUser.sfzZheng) || TextUtils.isEmpty(ywApplyDetail.frontUser.sfzFan)) {
            return;
        }
        List<String> ziliaoList = new ArrayList<>();
        // Each stored path is appended to the same server prefix, sfzZheng first and sfzFan
        // second, and reshSfZPhoto receives them in that order.
        ziliaoList.add("https://api.example" + ywApplyDetail.frontUser.sfzZheng);
        ziliaoList.add("https://api.example" + ywApplyDetail.frontUser.sfzFan);
        fileFragment.reshSfZPhoto(ziliaoList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending OkHttpUtils request tagged with this activity, so a late response
        // does not try to update a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
