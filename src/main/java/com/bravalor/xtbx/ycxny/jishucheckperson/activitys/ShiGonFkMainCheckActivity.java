/*
 * Shows the construction review screen for one order. It takes a list-row order from the launching
 * intent and fetches the full order detail into orderEntity. The reviewer can then open four
 * related screens or submit a decision. The detail rows and shiGongCheck both depend on
 * orderEntity, so a decision made before the detail arrives is refused with a failure toast. Each
 * of the three decision buttons needs a non-empty trimmed remark and posts it with a fixed status;
 * a code-0 reply sets result 1001 and closes the screen.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.activitys;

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
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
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

/**
 * 施工审核页面
 */
public class ShiGonFkMainCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows that each open a related screen for the loaded order; onClick chooses the target screen
     * by view id.
     */
    private RelativeLayout check_kehu_rel, check_takan_rel,
            check_sheji_rel, check_shigong_rel;
    private TextView check_shigongline_tv;
    /**
     * Order passed in by the caller under the extra key "orderEntity"; only its id is read here,
     * sent as applyId when loading the detail.
     */
    private OrderListEntity.OrderListData orderlistEntity = null;
    /**
     * Full order detail. It stays null until getOrderDetail gets a code-0 reply with non-null
     * data. It is forwarded to the detail screens and supplies the id that shiGongCheck submits.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private LinearLayout shenhe_part;
    private Button check_agress_btn,check_reback_btn,check_jujue_btn;
    private EditText checkmsg_edt;
    /**
     * Status code chosen in the rollback picker; it keeps its previous value when the selected
     * label matches none of the known ones.
     */
    private String rebacData = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jishushenhemulu;
    }

    @Override
    protected void initViews() {
        // Must be read before initDatas runs, because getOrderDetail reads orderlistEntity.id; the
        // caller therefore has to supply this extra.
        orderlistEntity = (OrderListEntity.OrderListData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("施工审核信息");
        // Pads the title bar below the status bar, switches to dark status-bar icons and lets the
        // layout adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        check_kehu_rel = findViewById(R.id.check_kehu_rel);
        check_takan_rel = findViewById(R.id.check_takan_rel);
        check_sheji_rel = findViewById(R.id.check_sheji_rel);
        check_shigong_rel = findViewById(R.id.check_shigong_rel);
        check_shigongline_tv = findViewById(R.id.check_shigongline_tv);

        shenhe_part = findViewById(R.id.shenhe_part);
        // Makes the decision panel visible, with the remark box and the three buttons below it.
        shenhe_part.setVisibility(View.VISIBLE);

        checkmsg_edt = findViewById(R.id.checkmsg_edt);
        check_agress_btn = findViewById(R.id.check_agress_btn);
        check_reback_btn = findViewById(R.id.check_reback_btn);
        check_jujue_btn = findViewById(R.id.check_jujue_btn);
    }

    @Override
    protected void initDatas() {
        // The detail request is asynchronous, so orderEntity is still null when the listeners are
        // attached and becomes set only when the reply arrives.
        getOrderDetail();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);
        check_takan_rel.setOnClickListener(this);
        check_sheji_rel.setOnClickListener(this);
        check_shigong_rel.setOnClickListener(this);

        check_agress_btn.setOnClickListener(this);
        check_reback_btn.setOnClickListener(this);
        check_jujue_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.check_kehu_rel:
                // The detail rows forward orderEntity as a Serializable extra; a tap made before
                // the detail has loaded sends null as the extra.
                startActivity(new Intent(this, DlsUserMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_takan_rel:
                startActivity(new Intent(this, KanCeShowMainActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_sheji_rel:
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_shigong_rel:
                startActivity(new Intent(this, ShiGonFkMainActivity.class).putExtra("orderEntity",orderEntity));
                break;
            // Each decision button trims the remark first. Blank or whitespace-only input, for
            // example "   ", shows a toast and sends nothing.
            case R.id.check_agress_btn:
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                // This button submits status "23"; the two buttons below differ only in the status
                // they send, "19" and "-100".
                shiGongCheck("23", checkmsg_edt.getText().toString().trim());
                break;
            case R.id.check_reback_btn:
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                shiGongCheck("19", checkmsg_edt.getText().toString().trim());
                break;
            case R.id.check_jujue_btn:
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                shiGongCheck("-100", checkmsg_edt.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Posts the decision with the token, the user id, orderEntity.id, the status and the remark.
     * The loading dialog is hidden in both callbacks. The request is tagged with this activity,
     * which is the key OkHttpUtils uses to cancel requests by tag.
     */
    public void shiGongCheck(String status, String remark) {
        // Covers the window before getOrderDetail has stored the detail, and the case where it
        // never does.
        if (orderEntity == null) {
            ToastUtils.popUpToast(R.string.request_fail);
            return;
        }
        showLoadingDialog("正在提交...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/sgdCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId", shareUtils.getUserId())
                .addParams("id", orderEntity.id)
                .addParams("status", status)
                .addParams("checkRemark", remark)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The reply is parsed only when rebacRequestJson returns non-null;
                        // otherwise this callback does nothing more.
                        if (ReqestUrl.rebacRequestJson(response, ShiGonFkMainCheckActivity.this) != null) {
                            // The reply is read as a LoginEntity only for its code and msg fields.
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast(entity.msg);
                                // Result code 1001 marks success for a caller that started this
                                // screen for a result. It is set before finish() so that the
                                // caller receives it.
                                setResult(1001);
                                finish();
                            } else {
                                // A reply that parses but has a nonzero code shows the server's
                                // msg; a reply that cannot be parsed shows the format-error text.
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Loads the full order for the list row's id and stores it in orderEntity. A code-0 reply with
     * null data leaves orderEntity null without any message. A nonzero code or an unparseable
     * reply shows a format error.
     */
    public void getOrderDetail() {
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
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, ShiGonFkMainCheckActivity.this) != null) {
                            OrdermlDetailEntity entity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null) {
                                    orderEntity = entity.data;
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * 弹出回退环节选择器
     */
    private void showRebackPickerView() {
        // Maps the label at wheel index options1 to a status and submits it with the current
        // remark. For example, "设计" gives "5" and "施工中" gives "19". A label matching none of the
        // five branches reuses whatever rebacData held before.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (("踏勘").equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "1";
                } else if (("设计").equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "5";
                } else if (("征信上传").equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "8";
                } else if (("签约").equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "10";
                } else if (("施工中").equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "19";
                }
                shiGongCheck(rebacData, checkmsg_edt.getText().toString().trim());
            }
        });
        builder.setTitleText("回退");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);//确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);//滚轮文字大小
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));//设置选中项文字颜色
        builder.setLineSpacingMultiplier(5.0f);//设置两横线之间的间隔倍数
        OptionsPickerView pvOptions = builder.build();
        // The wheel shows ConfigDatas.shiGongReback(), the same list the listener indexes with
        // options1, so both must list their entries in the same order.
        pvOptions.setPicker(ConfigDatas.shiGongReback());//一级选择器
        pvOptions.show();
    }
}
