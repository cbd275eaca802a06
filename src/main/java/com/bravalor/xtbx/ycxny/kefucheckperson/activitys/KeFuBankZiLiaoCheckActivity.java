/*
 * Reviews the bank-material stage of an application for the customer-service role. The list item
 * passed in the intent supplies the application id. getOrderDetail fetches the full record into
 * orderEntity, which the four row taps forward to detail screens. The three buttons require a
 * non-empty trimmed remark and then submit a status through shejiCheck: approve sends 9 and reject
 * sends -100. Send-back first opens a picker that turns the chosen earlier stage into a status
 * code. A successful submission sets result code 1001 and closes the screen so the caller can
 * react.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBankShowMsgActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class KeFuBankZiLiaoCheckActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout check_kehu_rel, check_sheji_rel, check_bankzl_rel, check_daikuan_rel;
    private LinearLayout shenhe_part;
    private EditText checkmsg_edt;
    private Button check_agress_btn, check_reback_btn, check_jujue_btn;
    /**
     * 订单列表
     */
    private OrderListEntity.OrderListData orderlistEntity = null;

    /**
     * Filled only when the detail request succeeds with code 0 and non-null data. Until then, the
     * row taps forward it as null.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Status code chosen in the send-back picker. It is reused across picks, so a label that
     * matches none of the known stages resubmits the previous value, or the empty string on the
     * first pick.
     */
    private String rebacData = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_kefushenhe_bankziliao_mulu;
    }

    @Override
    protected void initDatas() {
        getOrderDetail();
    }

    @Override
    protected void initViews() {
        // The list entry under the "orderEntity" key supplies the id for both the detail request
        // and the review submission.
        orderlistEntity = (OrderListEntity.OrderListData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("银行资料审核信息");
        // Makes the status bar immersive with dark icons, places the title bar under it, and
        // adjusts the layout when the keyboard opens so the remark field stays reachable.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        check_kehu_rel = (RelativeLayout) findViewById(R.id.check_kehu_rel);
        check_sheji_rel = (RelativeLayout) findViewById(R.id.check_sheji_rel);
        check_bankzl_rel = (RelativeLayout) findViewById(R.id.check_bankzl_rel);
        check_daikuan_rel = (RelativeLayout) findViewById(R.id.check_daikuan_rel);
        shenhe_part = (LinearLayout) findViewById(R.id.shenhe_part);
        // The review area with the remark field and the three buttons is forced visible on this
        // screen.
        shenhe_part.setVisibility(View.VISIBLE);
        checkmsg_edt = (EditText) findViewById(R.id.checkmsg_edt);
        check_agress_btn = (Button) findViewById(R.id.check_agress_btn);
        check_reback_btn = (Button) findViewById(R.id.check_reback_btn);
        check_jujue_btn = (Button) findViewById(R.id.check_jujue_btn);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);
        check_sheji_rel.setOnClickListener(this);
        check_bankzl_rel.setOnClickListener(this);
        check_daikuan_rel.setOnClickListener(this);
        check_agress_btn.setOnClickListener(this);
        check_reback_btn.setOnClickListener(this);
        check_jujue_btn.setOnClickListener(this);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail() {
        // Posts the token and application id. The loading dialog is hidden on both the error and
        // the response path.
        showLoadingDialog();

        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        hideLoadingDialog();
                        // When this helper returns null, the response is dropped without further
                        // handling.
                        if (ReqestUrl.rebacRequestJson(response, KeFuBankZiLiaoCheckActivity.this) == null) {
                            return;
                        }
                        OrdermlDetailEntity entity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                        // A body that cannot be parsed, or any nonzero code, shows a format error
                        // and leaves orderEntity unchanged.
                        if (entity == null || entity.code != 0) {
                            ToastUtils.popUpToast("数据格式错误!");
                            return;
                        }
                        if (entity.data != null) {
                            orderEntity = entity.data;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.check_kehu_rel:
                // Each of the four rows opens a detail screen and passes the same fetched record
                // under the "orderEntity" key.
                startActivity(new Intent(this, DlsUserMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_sheji_rel:
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_bankzl_rel:
                startActivity(new Intent(this, DlsBankShowMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_daikuan_rel:
                startActivity(new Intent(this,KeFuDaiKuanActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_agress_btn://同意
                // The remark is trimmed before the empty check, so text made only of spaces is
                // rejected. The same trimmed text is what gets submitted.
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    shejiCheck("9", checkmsg_edt.getText().toString().trim());
                }
                break;
            case R.id.check_reback_btn://回退
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    // Send-back does not submit right away. The submission happens in the picker's
                    // select callback after a stage is chosen.
                    showRebackPickerView();
                }

                break;
            case R.id.check_jujue_btn://拒绝
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    shejiCheck("-100", checkmsg_edt.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 上传审核意见
     *
     * @param status
     * @param remark
     */
    public void shejiCheck(String status, String remark) {
        // Posts token, user id, application id, the status code and the remark to the review
        // endpoint. The loading dialog is hidden on both the error and the response path.
        showLoadingDialog("正在提交...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/KefuShenhe/kfzhengxinCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId", shareUtils.getUserId())
                .addParams("id", orderlistEntity.id)
                .addParams("status", status)
                .addParams("checkRemark", remark)
                .tag(this)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, KeFuBankZiLiaoCheckActivity.this) == null) {
                            return;
                        }
                        LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                        // When parsing fails, a generic format error is shown; otherwise the
                        // server's msg is shown for any nonzero code.
                        if (entity == null || entity.code != 0) {
                            ToastUtils.popUpToast(entity == null ? "数据格式错误!" : entity.msg);
                        } else {

                            ToastUtils.popUpToast(entity.msg);
                            // Result code 1001 tells the calling screen that a review decision was
                            // saved.
                            setResult(1001);
                            finish();
                        }
                    }
                });
    }

    /**
     * 显示回退选择器
     */
    private void showRebackPickerView() {
        // The picker lists ConfigDatas.bankReback(), and the chosen index is matched back against
        // that same list by label. Stage 踏勘 maps to 1, 设计 to 5 and 征信上传 to 8.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if ("踏勘".equals(ConfigDatas.bankReback().get(options1))) {
                    rebacData = "1";
                } else if ("设计".equals(ConfigDatas.bankReback().get(options1))) {
                    rebacData = "5";
                } else if ("征信上传".equals(ConfigDatas.bankReback().get(options1))) {
                    rebacData = "8";
                }
                // Reads the remark again at selection time, so edits made while the picker was
                // open are the ones sent.
                shejiCheck(rebacData, checkmsg_edt.getText().toString().trim());
            }
        });

        builder.setTitleText("回退");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);

        OptionsPickerView pvCustomOptions = builder.build();
        // The picker shows a single column of labels from the same list that the select callback
        // reads.
        pvCustomOptions.setPicker(ConfigDatas.bankReback());
        pvCustomOptions.show();
    }
}
