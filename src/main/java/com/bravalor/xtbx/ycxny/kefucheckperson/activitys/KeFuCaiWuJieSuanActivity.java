/*
 * Runs the customer-service settlement screen for one order. The launching intent supplies a
 * list-level order under "orderEntity", whose id drives every request. initDatas loads the full
 * order detail from applyOne into orderEntity, and each stage row then opens a read-only screen
 * with that detail as its extra. The completion row instead passes only the order id. The submit
 * button asks for confirmation and then posts the settlement to kfjiesuanCheck; on success the
 * screen sets result 1001 and closes.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBankShowMsgActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBingWangActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsQianYueActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowMainActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFkMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class KeFuCaiWuJieSuanActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stage rows; each one is routed in onClick to the screen for that stage of the order.
     */
    private RelativeLayout check_kehu_rel,check_takan_rel,check_sheji_rel,check_bankzl_rel,check_qianyue_rel,check_shigong_rel,check_bingwang_rel,check_jgys_rel;//view
    private Button jiesuan_agress_btn;//提交


    /***********************************************数据*********************************************************/
    private OrderListEntity.OrderListData orderlistEntity=null;
    /**
     * Full order detail; it stays null until getOrderDetail gets a code-0 response with non-null
     * data, and it is the extra handed to the stage screens.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;

    private String rebacData="";


    @Override
    protected int setLayoutId() {
        return R.layout.activity_kefushenhe_caiwujiesuan_mulu;
    }

    @Override
    protected void initViews() {
        // The caller must put an OrderListEntity.OrderListData under "orderEntity"; if the extra
        // is missing this is null and the type check below throws.
        orderlistEntity=(OrderListEntity.OrderListData)getIntent().getSerializableExtra("orderEntity");

        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout)findViewById(R.id.reback_btn);
        titleTv=(TextView)findViewById(R.id.titlebar_title_tv);
        titleTv.setText("财务结算");
        // Pads the title bar below the status bar and asks for dark status-bar icons, darkening
        // the bar by 0.1 alpha where dark icons are not supported.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();


        check_kehu_rel=(RelativeLayout)findViewById(R.id.check_kehu_rel);
        check_takan_rel=(RelativeLayout)findViewById(R.id.check_takan_rel);
        check_sheji_rel=(RelativeLayout)findViewById(R.id.check_sheji_rel);
        check_bankzl_rel=(RelativeLayout)findViewById(R.id.check_bankzl_rel);
        check_qianyue_rel=(RelativeLayout)findViewById(R.id.check_qianyue_rel);
        check_shigong_rel=(RelativeLayout)findViewById(R.id.check_shigong_rel);
        check_bingwang_rel=(RelativeLayout)findViewById(R.id.check_bingwang_rel);
        check_jgys_rel=(RelativeLayout)findViewById(R.id.check_jgys_rel);

        jiesuan_agress_btn=(Button)findViewById(R.id.jiesuan_agress_btn);


        // Type "1" or "3" hides the bank-material row; any other value, null included, shows it,
        // so type "2" leaves it visible.
        if("1".equals(orderlistEntity.type)||"3".equals(orderlistEntity.type)){
            check_bankzl_rel.setVisibility(View.GONE);
        }else{
            check_bankzl_rel.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void initDatas() {
        // This is the only place the detail load starts, so orderEntity is filled once per screen.
        getOrderDetail();//获取对应的订单信息
    }
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);
        check_takan_rel.setOnClickListener(this);
        check_sheji_rel.setOnClickListener(this);
        check_bankzl_rel.setOnClickListener(this);
        check_qianyue_rel.setOnClickListener(this);
        check_shigong_rel.setOnClickListener(this);
        check_bingwang_rel.setOnClickListener(this);
        check_jgys_rel.setOnClickListener(this);

        // Wiring needs the views found in initViews; a null view here would throw.
        jiesuan_agress_btn.setOnClickListener(this);
    }

    /**
     * 订单详情
     */
    public  void getOrderDetail() {
        // Shows the loading dialog first; both callbacks hide it, so it closes on success and on
        // error.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Goes on only when rebacRequestJson returns non-null; otherwise nothing
                        // here reacts and orderEntity keeps its value.
                        String checkResult = ReqestUrl.rebacRequestJson(response, KeFuCaiWuJieSuanActivity.this);
                        if (checkResult != null) {
                            OrdermlDetailEntity result = null;
                            result = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // Code 0 with data replaces orderEntity; code 0 with null data changes
                            // nothing and shows no toast; any other code or an unparsable body
                            // shows the format-error toast.
                            if (result != null && 0 == result.code) {//请求成功
                                if(result.data!=null){
                                    orderEntity=result.data;
                                }
                            }else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn://返回
                finish();
                break;
            case R.id.check_kehu_rel://客户信息
                // Each stage screen gets orderEntity as it is at click time, so a click before the
                // detail arrives passes a null extra.
                startActivity(new Intent(this, DlsUserMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_takan_rel://勘察信息
                startActivity(new Intent(this, KanCeShowMainActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_sheji_rel://设计信息
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_bankzl_rel://银行资料
                startActivity(new Intent(this, DlsBankShowMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_qianyue_rel://签约信息
                startActivity(new Intent(this, DlsQianYueActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_shigong_rel://施工信息
                startActivity(new Intent(this, ShiGonFkMainActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_bingwang_rel://并网信息
                startActivity(new Intent(this, DlsBingWangActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_jgys_rel://竣工验收
                // The completion screen needs only the id, taken from the list entity, so it works
                // even before the detail has loaded.
                startActivity(new Intent(this, ZhengGaiListActivity.class).putExtra("orderId",orderlistEntity.id));
                break;
            case R.id.jiesuan_agress_btn://提交
                // Settlement is posted only from isSure; cancle does nothing here, and closing the
                // dialog is left to NoticeMessgeDialog.
                final NoticeMessgeDialog logoutDialog = new NoticeMessgeDialog(this);//弹框
                logoutDialog.show();
                logoutDialog.setNoticeTv("您确定要结算此订单吗？");
                logoutDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        shejiCheck();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
        }
    }


    /**
     * 结算
     */
    public void shejiCheck(){
        // Posts token, userId and the list-order id; no remark or status is sent for settlement.
        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url("https://api.example/front/KefuShenhe/kfjiesuanCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId",shareUtils.getUserId())
                .addParams("id",orderlistEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        // Every network error shows the same timeout text, whatever the exception.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String checkResult = ReqestUrl.rebacRequestJson(response, KeFuCaiWuJieSuanActivity.this);
                        if (checkResult != null) {
                            LoginEntity result = null;
                            result = JsonUtils.getObject(response, LoginEntity.class);
                            // On code 0 the server message is toasted, result 1001 is set for the
                            // caller and the screen closes; otherwise the server message, or the
                            // fallback when parsing failed, is shown and the screen stays open.
                            if (result != null && 0 == result.code) {//请求成功
                                ToastUtils.popUpToast(result.msg);
                                setResult(1001);
                                finish();
                            }else{
                                ToastUtils.popUpToast(result != null ? result.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }
}
