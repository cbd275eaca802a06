/*
 * Reviews one order. The list item passed in the intent as orderEntity supplies the id used to
 * fetch the order's full detail. That detail is what the five rows hand to the screens they open.
 * The reviewer enters a remark and taps pass or return; both post the remark with a fixed status
 * through shiGongCheck. A reply with code 0 sets result 1001 and closes the screen, and submits
 * are dropped until the detail request has filled orderEntity.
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
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBingWangActivity;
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

/*
* 并网审核信息
* */
public class BingWangCheckActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout check_kehu_rel, check_takan_rel, check_sheji_rel, check_shigong_rel,
            check_bingwang_rel;

    private TextView check_shigongline_tv;
    private LinearLayout shenhe_part;
    private EditText checkmsg_edt;
    private Button check_agress_btn, check_reback_btn, check_jujue_btn;

    /**
     * List item from the intent; only its id is used, to request the detail in getOrderDetail.
     */
    private OrderListEntity.OrderListData orderlistEntity = null;
    /**
     * Null until getOrderDetail gets a code-0 reply carrying data; shiGongCheck returns silently
     * while it is null.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jishushenhe_bingwangcheck;
    }

    @Override
    protected void initDatas() {
        getOrderDetail();

    }

    @Override
    protected void initViews() {
        // getOrderDetail reads orderlistEntity.id, so this must run before initDatas; a missing
        // extra leaves it null and that read throws NullPointerException.
        orderlistEntity = (OrderListEntity.OrderListData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("并网审核信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        //考察信息
        check_kehu_rel = (RelativeLayout) findViewById(R.id.check_kehu_rel);
        check_takan_rel = (RelativeLayout) findViewById(R.id.check_takan_rel);
        check_sheji_rel = (RelativeLayout) findViewById(R.id.check_sheji_rel);
        check_shigong_rel = (RelativeLayout) findViewById(R.id.check_shigong_rel);
        check_shigongline_tv = (TextView) findViewById(R.id.check_shigongline_tv);
        check_bingwang_rel = (RelativeLayout) findViewById(R.id.check_bingwang_rel);
        shenhe_part = (LinearLayout) findViewById(R.id.shenhe_part);//审核信息部分
        // The review section with the remark field and buttons is forced visible on this screen.
        shenhe_part.setVisibility(View.VISIBLE);
        checkmsg_edt = (EditText) findViewById(R.id.checkmsg_edt);
        check_agress_btn = (Button) findViewById(R.id.check_agress_btn);
        check_reback_btn = (Button) findViewById(R.id.check_reback_btn);
        check_jujue_btn = (Button) findViewById(R.id.check_jujue_btn);
        // Only pass and return are offered here; the third button is hidden.
        check_jujue_btn.setVisibility(View.GONE);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);
        check_takan_rel.setOnClickListener(this);
        check_sheji_rel.setOnClickListener(this);
        check_shigong_rel.setOnClickListener(this);
        check_bingwang_rel.setOnClickListener(this);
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
                // Each row passes orderEntity, which is still null if tapped before the detail
                // reply arrives, so the opened screen then gets a null extra.
                startActivity(new Intent(this, DlsUserMsgActivity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_takan_rel:
                startActivity(new Intent(this, KanCeShowMainActivity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_sheji_rel:
                startActivity(new Intent(this, SheJiMsgActivity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_shigong_rel:
                startActivity(new Intent(this, ShiGonFkMainActivity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_bingwang_rel:
                startActivity(new Intent(this, DlsBingWangActivity.class)
                        .putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_agress_btn:
                //通过
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    // The remark is trimmed before both the blank check and the send, so
                    // whitespace-only input is rejected; pass sends status "26" and return sends
                    // "23".
                    shiGongCheck("26", checkmsg_edt.getText().toString().trim());
                }
                break;
            case R.id.check_reback_btn:
                //回退
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    shiGongCheck("23", checkmsg_edt.getText().toString().trim());
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /*
    * 并网审核
    * */
    public void shiGongCheck(final String status, String remark) {
        // Without the fetched detail there is no order id, so the submit is dropped without any
        // message.
        if (orderEntity == null) {
            return;
        }
        // Both callbacks hide the loading dialog, so it closes whether the request fails or
        // answers.
        showLoadingDialog("正在提交...");
        // Posts token, userId, order id, status and remark, tagged with this activity.
        OkHttpUtils.post().url("https://server.example/front/process/bwCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId", shareUtils.getUserId())
                .addParams("id", orderEntity.id)
                .addParams("status", status)
                .addParams("checkRemark", remark)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // rebacRequestJson screens the raw reply first; only a non-null result leads to
                // parsing, otherwise this callback shows nothing itself.
                if (ReqestUrl.rebacRequestJson(response, BingWangCheckActivity.this) != null) {
                    LoginEntity reposeEntity = JsonUtils.getObject(response, LoginEntity.class);
                    // Code 0 means success: the server message is shown, result 1001 goes to the
                    // caller through setResult, and the screen closes.
                    if (reposeEntity != null && reposeEntity.code == 0) {
                        ToastUtils.popUpToast(reposeEntity.msg);
                        setResult(1001);
                        finish();
                    } else {
                        // On a non-zero code the server message is shown; if parsing returned
                        // null, the fixed format-error text is used instead.
                        ToastUtils.popUpToast(reposeEntity != null ? reposeEntity.msg : "数据格式错误!");
                    }
                }
            }
        });

    }


    public void getOrderDetail() {
        showLoadingDialog();
        // Needs orderlistEntity from initViews; only the token and the list item id are sent.
        OkHttpUtils.post().url("https://server.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.popUpToast(R.string.request_fail);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, BingWangCheckActivity.this) != null) {
                    OrdermlDetailEntity repose = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                    if (repose != null && repose.code == 0) {
                        // A successful reply without data leaves orderEntity null with no message,
                        // so review submits keep being ignored.
                        if (repose.data != null) {
                            orderEntity = repose.data;
                        }
                    } else {
                        // A non-zero code and an unparsable body both show the same format-error
                        // toast.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }


    private String rebacData = "";

    private void showRebackPickerView() {// 弹出回退选择器
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(this, new
                OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if ("踏勘".equals(ConfigDatas.shiGongReback().get(options1))) {
                            rebacData = "1";
                        } else if ("设计".equals(ConfigDatas.shiGongReback().get(options1))) {
                            rebacData = "5";
                        } else if ("征信上传".equals(ConfigDatas.shiGongReback().get(options1))) {
                            rebacData = "8";
                        } else if ("签约".equals(ConfigDatas.shiGongReback().get(options1))) {
                            rebacData = "10";
                        } else if ("施工中".equals(ConfigDatas.shiGongReback().get(options1))) {
                            rebacData = "19";
                        }
                        shiGongCheck(rebacData, checkmsg_edt.getText().toString().trim());
                    }
                });
        optionsPickerBuilder.setTitleText("回退");//标题
        optionsPickerBuilder.setSubmitText("确定");//确定按钮文字
        optionsPickerBuilder.setCancelText("取消");//取消按钮文字
        optionsPickerBuilder.setSubCalSize(16);//确定和取消文字大小 
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);//标题背景颜色 
        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色 
        optionsPickerBuilder.setContentTextSize(16);//滚轮文字大小 
        optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.text_content2));//设置选中项文字颜色
        optionsPickerBuilder.setLineSpacingMultiplier(5.0f);//Item高度
        OptionsPickerView pvOptions = optionsPickerBuilder.build();
        pvOptions.setPicker(ConfigDatas.shiGongReback());
        pvOptions.show();
    }

}
