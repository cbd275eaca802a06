/*
 * Shows a screen for one record, identified by the "fId" intent extra, with six tappable rows and
 * a status label for each. Each time the activity resumes, getFuRoomTopDetail posts the token and
 * id to the server, stores the parsed data in orderEntity and marks each row whose matching URL
 * field is non-empty. Tapping a row hands the stored orderEntity to a follow-up screen. The
 * "isShowType" extra picks which screen that is: the ywypart Fk_…msg screens when it equals "1",
 * and the Lr screens of this package otherwise.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_FLJDmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_JCDJmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_XCHJmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_XLAZmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_ZJAZmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_ZuJianAnZhuangmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShiGonLr_FuRoomTopMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both start as empty strings, but initViews overwrites them with getStringExtra, which
     * returns null when the launching intent lacks the extra. Because onClick calls equals on the
     * literal "1", a null isShowType selects the Lr branch rather than throwing.
     */
    private String fId = "";
    private  String isShowType = "";
    private TextView xianchanhuanjing_status_tv,jichudajian_statu_tv,zhijiaanzhuang_status_tv,zujiananzhuang_status_tv,xianlananzhuang_statu_tv,fljdx_statu_tv;

    /**
     * Holds the data from the latest successful detail response. It stays null until the first one
     * arrives, so a row tapped before then starts its screen with a null "fuorderEntity" extra.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData orderEntity = null;
    @Override
    protected void initDatas() {}
    @Override
    protected int setLayoutId() {
        return R.layout.shigon_activity_shigongfankui_fuwuding;
    }

    private RelativeLayout xianchanhuanjing_rel,jichudajian_rel,zhijiaanzhuang_rel,zujiananzhuang_rel,xianlananzhuang_rel,fljdx_rel;
    @Override
    protected void initViews() {

        // These two values feed the request id in getFuRoomTopDetail and the branch choice in
        // onClick.
        fId = getIntent().getStringExtra("fId");
        isShowType = getIntent().getStringExtra("isShowType");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);

        titleTv.setText("施工反馈信息");
        // titleBar(titlebarview) lets the library offset that bar below the status bar, and
        // statusBarDarkFont requests dark status-bar text.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        xianchanhuanjing_rel = (RelativeLayout) findViewById(R.id.xianchanhuanjing_rel);
        xianchanhuanjing_status_tv = (TextView) findViewById(R.id.xianchanhuanjing_status_tv);

        jichudajian_rel = (RelativeLayout) findViewById(R.id.jichudajian_rel);
        jichudajian_statu_tv = (TextView) findViewById(R.id.jichudajian_statu_tv);


        zhijiaanzhuang_rel = (RelativeLayout) findViewById(R.id.zhijiaanzhuang_rel);
        zhijiaanzhuang_status_tv = (TextView) findViewById(R.id.zhijiaanzhuang_status_tv);

        zujiananzhuang_rel = (RelativeLayout) findViewById(R.id.zujiananzhuang_rel);
        zujiananzhuang_status_tv = (TextView) findViewById(R.id.zujiananzhuang_status_tv);

        xianlananzhuang_rel = (RelativeLayout) findViewById(R.id.xianlananzhuang_rel);
        xianlananzhuang_statu_tv = (TextView) findViewById(R.id.xianlananzhuang_statu_tv);

        fljdx_rel =(RelativeLayout) findViewById(R.id.fljdx_rel);
        fljdx_statu_tv = (TextView) findViewById(R.id.fljdx_statu_tv);
    }

    @Override
    protected void setLisener() {
        // Every clickable view routes to this activity's onClick. These fields are assigned in
        // initViews, so initViews must run before this method, or these calls throw
        // NullPointerException.
        reback_btn .setOnClickListener(this);

        xianchanhuanjing_rel .setOnClickListener(this);
        jichudajian_rel .setOnClickListener(this);
        zhijiaanzhuang_rel .setOnClickListener(this);
        zujiananzhuang_rel .setOnClickListener(this);
        xianlananzhuang_rel .setOnClickListener(this);
        fljdx_rel .setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each of the six rows maps to a pair of screens: a ShiGonFk_…msg_Activity from ywypart
        // when isShowType is "1", otherwise the matching ShiGonLr_… activity from this package.
        // Both receive orderEntity under the same "fuorderEntity" key. For example, with
        // isShowType "1", tapping jichudajian_rel opens ShiGonFk_JCDJmsg_Activity, while with null
        // or any other value it opens ShiGonLr_JCDJ_Activity.
        switch (v.getId()){
            case R.id.xianchanhuanjing_rel:
                if("1".equals(isShowType)){
                    startActivity(new Intent(this, ShiGonFk_XCHJmsg_Activity.class).putExtra("fuorderEntity",orderEntity));
                }else{
                    startActivity(new Intent(this, ShiGonLr_XCHJ_Activity.class).putExtra("fuorderEntity",orderEntity));
                }

                break;
            case R.id.jichudajian_rel:
                if("1".equals(isShowType)){
                    startActivity(new Intent(this, ShiGonFk_JCDJmsg_Activity.class).putExtra("fuorderEntity",orderEntity));
                }else{
                    startActivity(new Intent(this, ShiGonLr_JCDJ_Activity.class).putExtra("fuorderEntity",orderEntity));
                }


                break;
            case R.id.zhijiaanzhuang_rel:
                if("1".equals(isShowType)){
                    startActivity(new Intent(this, ShiGonFk_ZJAZmsg_Activity.class).putExtra("fuorderEntity",orderEntity));
                }else{
                    startActivity(new Intent(this, ShiGonLr_ZJAZ_Activity.class).putExtra("fuorderEntity",orderEntity));
                }

                break;
            case R.id.zujiananzhuang_rel:
                if("1".equals(isShowType)){
                    startActivity(new Intent(this, ShiGonFk_ZuJianAnZhuangmsg_Activity.class).putExtra("fuorderEntity",orderEntity));
                }else{
                    startActivity(new Intent(this, ShiGonLr_ZuJianAZ_Activity.class).putExtra("fuorderEntity",orderEntity));
                }

                break;
            case R.id.xianlananzhuang_rel:
                if("1".equals(isShowType)){
                    startActivity(new Intent(this, ShiGonFk_XLAZmsg_Activity.class).putExtra("fuorderEntity",orderEntity));
                }else{
                    startActivity(new Intent(this, ShiGonLr_XLAZ_Activity.class).putExtra("fuorderEntity",orderEntity));
                }

                break;
            case R.id.fljdx_rel:
                if("1".equals(isShowType)){
                    startActivity(new Intent(this, ShiGonFk_FLJDmsg_Activity.class).putExtra("fuorderEntity",orderEntity));
                }else{
                    startActivity(new Intent(this, ShiGonLr_FLJD_Activity.class).putExtra("fuorderEntity",orderEntity));
                }

                break;
            // reback_btn closes the screen without any request. Ids not listed here match no case
            // and do nothing.
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, not once in initViews, so returning from any row
        // screen reloads it and the labels follow the server state at that moment.
        getFuRoomTopDetail();

    }

    /**
     * 获取屋顶施工详情并刷新各项录入状态
     */
    public void getFuRoomTopDetail(){

        // The token and id are sent as form parameters. tag(this) labels the call with this
        // activity so OkHttpUtils can find it by tag.
        OkHttpUtils.post()
                .url("https://api.example/front/process/fuDetail")
                .addParams("token", shareUtils.getToken())
                .addParams("id", fId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure lands here and only shows a toast; orderEntity and
                        // the labels keep their previous values.
                        ToastUtils.popUpToast("请求超时");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response is handled only when ReqestUrl.rebacRequestJson returns
                        // non-null for it; a null result skips everything below and leaves the
                        // screen unchanged.
                        if(ReqestUrl.rebacRequestJson(response,ShiGonLr_FuRoomTopMainActivity.this) != null){
                            FuRoomTopDetailEntity object = JsonUtils.getObject(response, FuRoomTopDetailEntity.class);
                            // Only code 0 counts as success. Any other code with a parsed body
                            // shows the server's msg, while a body JsonUtils cannot parse gives no
                            // feedback at all.
                            if (object != null && object.code == 0) {
                                orderEntity = object.data;
                                // Each label is set only when its URL field is non-empty, so an
                                // empty or null field leaves the label's current text. A label
                                // marked on one refresh therefore stays marked on later ones. Note
                                // the pairing below: sgdWudingxianUrl drives
                                // xianlananzhuang_statu_tv and sgdZujianquanUrl drives
                                // zujiananzhuang_status_tv.
                                if(!TextUtils.isEmpty(orderEntity.sgdXianchangxnUrl)){
                                    xianchanhuanjing_status_tv.setText("已录入");
                                }
                                if(!TextUtils.isEmpty(orderEntity.sgdJichunanUrl)){
                                    jichudajian_statu_tv.setText("已录入");
                                }
                                if(!TextUtils.isEmpty(orderEntity.sgdZhijiananUrl)){
                                    zhijiaanzhuang_status_tv.setText("已录入");
                                }
                                if(!TextUtils.isEmpty(orderEntity.sgdWudingxianUrl)){
                                    xianlananzhuang_statu_tv.setText("已录入");
                                }
                                if(!TextUtils.isEmpty(orderEntity.sgdZujianquanUrl)){
                                    zujiananzhuang_status_tv.setText("已录入");
                                }
                                if(!TextUtils.isEmpty(orderEntity.sgdFanglei1Url)){
                                    fljdx_statu_tv.setText("已录入");
                                }
                            }else if (object != null){
                                ToastUtils.popUpToast(object.msg);
                            }

                        }
                    }
                });
    }
}
