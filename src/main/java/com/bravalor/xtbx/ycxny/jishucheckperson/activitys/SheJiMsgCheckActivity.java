/*
 * Runs the design review screen for one order. It fetches the order detail, lets the reviewer open
 * the customer, survey and design screens, and submits an agree, return or refuse decision. Each
 * decision needs a non-empty remark. Return first opens a picker of stages from
 * ConfigDatas.shejiReback, and the chosen label is mapped to a status code before submitting.
 * Unlike the stage screens, which receive the fetched detail, submission sends the id of the list
 * entry from the intent, so it does not wait for the detail fetch. A successful submission closes
 * the screen with result code 1001.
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
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SheJiMsgCheckActivity extends BaseActivity implements View.OnClickListener {
    private TextView check_shigongline_tv;
    private RelativeLayout check_kehu_rel;//客户
    private RelativeLayout check_takan_rel;//踩勘
    private RelativeLayout check_sheji_rel;//设计
    private RelativeLayout check_shigong_rel;//施工
    private LinearLayout shenhe_part;//审核意见
    private EditText checkmsg_edt;
    private Button check_agress_btn;//同意
    private Button check_reback_btn;//退回
    private Button check_jujue_btn;//拒绝

    /**
     * Entry from the launching intent; its id is used both for the detail fetch and as the id in
     * every submission.
     */
    private OrderListEntity.OrderListData orderlistEntity = null;
    /**
     * Null until getOrderDetail succeeds; passed to the three stage screens that this layout keeps
     * visible.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Holds the status code picked in the return picker, and is reused as the status of that
     * submission.
     */
    private String rebacData="";//退回的字段

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jishushenhemulu;
    }

    @Override
    protected void initDatas() {
        getOrderDetail();
    }

    @Override
    protected void initViews() {
        orderlistEntity = (OrderListEntity.OrderListData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("设计审核信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        check_kehu_rel=(RelativeLayout)findViewById(R.id.check_kehu_rel);
        check_takan_rel=(RelativeLayout)findViewById(R.id.check_takan_rel);
        check_sheji_rel=(RelativeLayout)findViewById(R.id.check_sheji_rel);
        check_shigong_rel=(RelativeLayout)findViewById(R.id.check_shigong_rel);
        // The construction row and its divider line are hidden because design review ends before
        // construction; that row also gets no click listener.
        check_shigong_rel.setVisibility(View.GONE);
        check_shigongline_tv=(TextView)findViewById(R.id.check_shigongline_tv);
        check_shigongline_tv.setVisibility(View.GONE);
        shenhe_part=(LinearLayout)findViewById(R.id.shenhe_part);
        // The review block is made visible, and all three decision buttons stay usable here.
        shenhe_part.setVisibility(View.VISIBLE);
        checkmsg_edt=(EditText)findViewById(R.id.checkmsg_edt);
        check_agress_btn=(Button)findViewById(R.id.check_agress_btn);
        check_reback_btn=(Button)findViewById(R.id.check_reback_btn);
        check_jujue_btn=(Button)findViewById(R.id.check_jujue_btn);
    }

    @Override
    protected void setLisener() {
        // There is no listener for check_shigong_rel, matching its hidden row.
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);//客户
        check_takan_rel.setOnClickListener(this);//踩勘
        check_sheji_rel.setOnClickListener(this);//设计
        check_agress_btn.setOnClickListener(this);//同意
        check_reback_btn.setOnClickListener(this);//退回
        check_jujue_btn.setOnClickListener(this);//拒绝
    }

    //获取订单详情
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
                        if (ReqestUrl.rebacRequestJson(response, SheJiMsgCheckActivity.this) != null) {
                            OrdermlDetailEntity entity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // Success stores the data. A parse failure and a non-zero code both
                            // show the same generic toast, not the server's msg.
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
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_kehu_rel:
                startActivity(new Intent(SheJiMsgCheckActivity.this,DlsUserMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_takan_rel:
                startActivity(new Intent(SheJiMsgCheckActivity.this,KanCeShowMainActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_sheji_rel:
                startActivity(new Intent(SheJiMsgCheckActivity.this,SheJiMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;

            case R.id.reback_btn:
                finish();
                break;
            case R.id.check_agress_btn://设计同意
                // Each decision trims the remark and refuses to proceed if it is empty, so the
                // remark is already checked before the picker opens.
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    // Agreement is submitted with the fixed status "8".
                    shejiCheck("8",checkmsg_edt.getText().toString().trim());
                }
                break;
            case R.id.check_reback_btn://设计退回
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    // The return code is not known yet; the picker chooses it and then calls
                    // shejiCheck itself.
                    showRebackPickerView();
                }
                break;
            case R.id.check_jujue_btn://设计拒绝
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    // Refusal is submitted with the fixed status "-100".
                    shejiCheck("-100",checkmsg_edt.getText().toString().trim());
                }
                break;
        }
    }
    //设计验收施工队长审核
    public void shejiCheck(String status, String checkRemark) {
        // Unlike the other screen, there is no null check here, because the id comes from
        // orderlistEntity rather than the fetched detail.
        showLoadingDialog("正在提交...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/zbShejiCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId", shareUtils.getUserId())
                .addParams("id", orderlistEntity.id)
                .addParams("status", status)
                .addParams("checkRemark", checkRemark)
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
                        if (ReqestUrl.rebacRequestJson(response, SheJiMsgCheckActivity.this) != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                // Only code 0 closes the screen, with result 1001. Otherwise the
                                // server's msg is shown and the reviewer can try again.
                                if (entity.code == 0) {
                                    ToastUtils.popUpToast(entity.msg);
                                    SheJiMsgCheckActivity.this.setResult(1001);
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }
                        }
                    }
                });
    }
    private void showRebackPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index in the same list given to setPicker, so its label
                // is compared here. For example, picking the "踏勘" entry sets the code to "1", and
                // picking "设计" sets it to "5".
                if ("踏勘".equals(ConfigDatas.shejiReback().get(options1))) {
                    rebacData="1";
                } else if ("设计".equals(ConfigDatas.shejiReback().get(options1))) {
                    rebacData="5";
                }
                // Sends the return immediately on confirm, with the mapped code and the remark as
                // it reads at that moment.
                shejiCheck(rebacData,checkmsg_edt.getText().toString().trim());
            }
        })
                .setTitleText("回退")//标题
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.common_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_content1))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)//设置滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_content2))//设置选中项文字颜色
                .setLineSpacingMultiplier(5)
                .build();

        // The picker shows ConfigDatas.shejiReback(), the same list the listener indexes, which
        // keeps option positions and labels in step.
        pvOptions.setPicker(ConfigDatas.shejiReback());//条件选择器
        pvOptions.show();
    }
}
