/*
 * Lets the user claim an order by typing its contract number. Tapping save trims the input and
 * rejects an empty value with a prompt. Otherwise it posts the token and the number to the renling
 * endpoint. Code 0 returns result 1001 to the caller and closes the screen, and other codes show
 * the server message.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShiGongOrderRenLingActivity extends BaseActivity implements View.OnClickListener {

    private Button orderrl_save_btn;
    private EditText ordernuber_edt;

    /**
     * Holds the last trimmed input. It is set just before the request, so renLingOrder sends
     * exactly the value that was checked.
     */
    private String ordernuber = "";

    @Override
    protected int setLayoutId() {
        return R.layout.shigong_activity_orderenling;
    }

    @Override
    protected void initViews() {
        titlebarview =findViewById(R.id.titlebarview);
        reback_btn =findViewById(R.id.reback_btn);
        titleTv =findViewById(R.id.titlebar_title_tv);
        titleTv.setText("订单认领");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        ordernuber_edt = findViewById(R.id.ordernuber_edt);
        orderrl_save_btn = findViewById(R.id.orderrl_save_btn);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        orderrl_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.orderrl_save_btn:
                // Trimming first means input made only of spaces counts as empty and never reaches
                // the server.
                ordernuber = ordernuber_edt.getText().toString().trim();
                if(TextUtils.isEmpty(ordernuber)){
                    ToastUtils.popUpToast("请输入订单号");
                }else{
                    renLingOrder();
                }
                break;
        }
    }

    /**
     * A request error shows the shared failure string resource. When the helper returns null, or
     * the body parses to null, no message is shown beyond what the helper itself may do.
     */
    public void renLingOrder() {
        showLoadingDialog();
        String url = "https://server.example/front/process/renling";

        OkHttpUtils.post().url(url).addParams("token", shareUtils.getToken())
                .addParams("contractNum", ordernuber).tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast(R.string.request_fail);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String data = ReqestUrl.rebacRequestJson(response, ShiGongOrderRenLingActivity.this);
                        if (data != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast("订单认领成功！");
                                // Result code 1001 is set only on a successful claim, just before
                                // the screen closes.
                                setResult(1001);
                                finish();
                            } else if (entity != null) {
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }
                    }
                });
    }

}
