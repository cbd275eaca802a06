/*
 * Shows one order for customer-service review of its site survey and submits the reviewer's
 * decision. initViews reads the list row passed as the "orderEntity" intent extra, and both
 * network calls use that row's id, so it must run before initDatas. getOrderDetail then loads the
 * full order into orderEntity, which the customer and survey rows forward to their detail screens.
 * Each of the three decision buttons needs a non-blank remark and calls shejiCheck with its own
 * status code; a successful reply sets result 1001 and closes the screen.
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
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowDetailActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 踏勘审核
 */
public class KeFuTaKanCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tappable rows that open the customer screen and the survey screen; check_takan_rel is shown
     * only for order types "1" and "3".
     */
    private RelativeLayout check_kehu_rel;
    private RelativeLayout check_takan_rel;

    /**
     * List row handed over by the previous screen. Its id is sent as applyId when loading the
     * detail and as id when submitting the decision, and its type decides whether the survey row
     * is shown.
     */
    private OrderListEntity.OrderListData orderlistEntity = null;
    /**
     * Full order detail. It stays null until getOrderDetail gets code 0 with non-null data, and it
     * is passed as it stands to both detail screens.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    private LinearLayout shenhe_part;
    private EditText checkmsg_edt;
    private Button check_agress_btn;
    private Button check_reback_btn;
    private Button check_jujue_btn;

    private String rebacData="";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_kefushenhe_takan_mulu;
    }

    @Override
    protected void initDatas() {
        getOrderDetail();
    }

    @Override
    protected void initViews() {
        // Must come first: the visibility check below and both requests read fields of
        // orderlistEntity.
        orderlistEntity = (OrderListEntity.OrderListData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("踏勘审核信息");
        // Pads the title bar below the status bar, lets the layout react to the soft keyboard so
        // the remark box stays reachable, and asks for dark status-bar text.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        check_kehu_rel = (RelativeLayout) findViewById(R.id.check_kehu_rel);
        check_takan_rel = (RelativeLayout) findViewById(R.id.check_takan_rel);

        // Type "1" or "3" (全款 or 租赁 in the adapter's type table) shows the survey row; any other
        // type, e.g. "2", hides it.
        if ("1".equals(orderlistEntity.type)||"3".equals(orderlistEntity.type)){
            check_takan_rel.setVisibility(View.VISIBLE);
        }else {
            check_takan_rel.setVisibility(View.GONE);
        }


        shenhe_part = findViewById(R.id.shenhe_part);
        // The review panel holding the remark box and the three decision buttons is always shown
        // on this screen.
        shenhe_part.setVisibility(View.VISIBLE);

        checkmsg_edt = (EditText) findViewById(R.id.checkmsg_edt);
        check_agress_btn = findViewById(R.id.check_agress_btn);
        check_reback_btn = findViewById(R.id.check_reback_btn);
        check_jujue_btn = findViewById(R.id.check_jujue_btn);
    }

    @Override
    protected void setLisener() {
        // All six views share this activity as listener; onClick tells them apart by view id.
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);
        check_takan_rel.setOnClickListener(this);

        check_agress_btn.setOnClickListener(this);
        check_reback_btn.setOnClickListener(this);
        check_jujue_btn.setOnClickListener(this);
    }


    public void getOrderDetail() {
        // The dialog is hidden in both onError and onResponse, so it never stays up after the
        // request ends.
        showLoadingDialog();
        OkHttpUtils.post().url("https://api.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.popUpToast(R.string.request_fail);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // rebacRequestJson works as a gate: only a non-null result goes on, and the raw
                // response, not that result, is what gets parsed.
                String requestJson = ReqestUrl.rebacRequestJson(response, KeFuTaKanCheckActivity.this);
                if (requestJson != null) {
                    OrdermlDetailEntity entity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                    // Code 0 with null data leaves orderEntity as it was and shows nothing; a
                    // non-zero code or an unparsable body shows the format-error toast.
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

            case R.id.reback_btn:
                finish();
                break;
            case R.id.check_kehu_rel:   //客户信息
                // orderEntity is null here if the detail request has not yet succeeded.
                startActivity(new Intent(KeFuTaKanCheckActivity.this, DlsUserMsgActivity.class)
                        .putExtra("orderEntity", orderEntity)
                );
                break;
            case R.id.check_takan_rel: //踏勘信息
                Intent intent = new Intent(KeFuTaKanCheckActivity.this, KanCeShowDetailActivity.class);
                intent.putExtra("orderEntity", orderEntity);
                // Extra markers passed with the order; the survey screen receives the same order
                // object as the customer screen.
                intent.putExtra("Flag", 1001);
                intent.putExtra("KFSH", "KFSH");
                startActivity(intent);
                break;

            // All three decisions share this check: the remark is trimmed, so text of only spaces
            // counts as empty, and an empty remark shows a toast and sends nothing.
            case R.id.check_agress_btn://审核同意
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                // Decision codes sent as status: agree "3", send back "1", reject "-100".
                shejiCheck("3", checkmsg_edt.getText().toString().trim());

                break;
            case R.id.check_reback_btn://返回
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                shejiCheck("1", checkmsg_edt.getText().toString().trim());
                break;
            case R.id.check_jujue_btn://审核拒绝
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                shejiCheck("-100", checkmsg_edt.getText().toString().trim());
                break;
        }
    }

    /**
     * 踏勘审核
     */
    public void shejiCheck(String status, String remark) {
        showLoadingDialog("正在提交...");
        // id is the same list-row id used as applyId in getOrderDetail; userId comes from the
        // stored session.
        OkHttpUtils.post().url("https://api.example/front/KefuShenhe/kftakanCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId", shareUtils.getUserId())
                .addParams("id", orderlistEntity.id)
                .addParams("status", status)
                .addParams("checkRemark", remark)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String loginJson = ReqestUrl.rebacRequestJson(response, KeFuTaKanCheckActivity.this);
                if (loginJson != null) {
                    LoginEntity checkEntity = JsonUtils.getObject(response, LoginEntity.class);
                    // On code 0 the server message is shown, 1001 is returned to the caller
                    // through setResult, and the screen closes. Another parsed code shows the
                    // server message and keeps the screen open, so the reviewer can edit the
                    // remark and try again.
                    if (checkEntity != null && checkEntity.code == 0) {
                        ToastUtils.popUpToast(checkEntity.msg);
                        setResult(1001);
                        finish();
                    } else if (checkEntity != null) {
                        ToastUtils.popUpToast(checkEntity.msg);
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }


    /**
     * 回退选项选择器
     */
    private void showRebackPickerView() {
        OptionsPickerView.Builder pickerView = new OptionsPickerView.Builder(KeFuTaKanCheckActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int p1, int p2, int p3, View view) {
                //返回的分别是三个级别的选中位置
                if ("踏勘".equals(ConfigDatas.shejiReback().get(p1))) {
                    rebacData="1";
                }else if ("设计".equals(ConfigDatas.shejiReback().get(p1))) {
                    rebacData="5";
                }

                shejiCheck(rebacData, checkmsg_edt.getText().toString().trim());

            }
        });
        pickerView.setTitleText("回退");
        pickerView.setSubmitText("确定");
        pickerView.setCancelText("取消");
        pickerView.setSubCalSize(16);
        pickerView.setSubmitColor(getResources().getColor(R.color.common_color));
        pickerView.setCancelColor(getResources().getColor(R.color.text_content1));
        pickerView.setTitleBgColor(Color.WHITE);
        pickerView.setBgColor(getResources().getColor(R.color.white));
        pickerView.setContentTextSize(16);
        pickerView.setTextColorCenter(getResources().getColor(R.color.text_content2));
        pickerView.setLineSpacingMultiplier(5.0f);

        OptionsPickerView pvOptions = pickerView.build();
        pvOptions.setPicker(ConfigDatas.shejiReback());
        pvOptions.show();
    }
}
