/*
 * Lets the signed-in user change the password. The old password, the new one and its confirmation
 * are read, checked locally and then posted with the stored token to the password endpoint. Each
 * press of the button trims the values into fields, so alterPwd reads them without parameters. The
 * screen closes only when the server replies with code 0, and onDestroy cancels any request still
 * tagged with this activity.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class PwdAlterActivity extends BaseActivity implements View.OnClickListener {
    private EditText alterpwd_old_edt;
    private EditText alterpwd_one_edt;
    private EditText alterpwd_two_edt;
    private RelativeLayout reback_btn;
    private TextView titlebar_title_tv;
    private Button alterpwd_btn;
    private RelativeLayout titlebarview;

    /**
     * Set from the inputs on each save press and read by alterPwd; twopwd is used only for the
     * match check and is never sent.
     */
    private String oldpwd = "";
    private String onepwd = "";
    private String twopwd = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pwdalter;
    }

    @Override
    protected void initViews() {
        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        // Places the title bar under a status bar with dark text; keyboardEnable lets the content
        // adjust when the soft keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titlebar_title_tv = (TextView) findViewById(R.id.titlebar_title_tv);
        titlebar_title_tv.setText("修改密码");
        alterpwd_old_edt = (EditText) findViewById(R.id.alterpwd_old_edt);
        alterpwd_one_edt = (EditText) findViewById(R.id.alterpwd_one_edt);
        alterpwd_two_edt = (EditText) findViewById(R.id.alterpwd_two_edt);
        alterpwd_btn = (Button) findViewById(R.id.alterpwd_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        alterpwd_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;

            case R.id.alterpwd_btn:
                // Trimming means input of only spaces counts as empty, and leading or trailing
                // spaces are never part of the password that is sent.
                oldpwd = alterpwd_old_edt.getText().toString().trim();
                onepwd = alterpwd_one_edt.getText().toString().trim();
                twopwd = alterpwd_two_edt.getText().toString().trim();
                // The checks run in order and stop at the first failure, so only one toast shows:
                // old password empty, new password empty, confirmation empty, then mismatch. For
                // example, old "a", new "b1" and confirm "b2" pass the first three checks and stop
                // at the mismatch.
                if (TextUtils.isEmpty(oldpwd)) {
                    ToastUtils.popUpToast("原始密码不可为空!");
                    return;
                }

                if (TextUtils.isEmpty(onepwd)) {
                    ToastUtils.popUpToast("密码不可为空!");
                    return;
                }
                if (TextUtils.isEmpty(twopwd)) {
                    ToastUtils.popUpToast("确认密码不可为空!");
                    return;
                }
                if (!onepwd.equals(twopwd)) {
                    ToastUtils.popUpToast("两次输入密码不一致!");
                    return;
                }
                alterPwd();
                break;


        }
    }

    /**
     * 更改用户密码
     */
    public void alterPwd() {
        // Sends oldpwd and onepwd as the oldpwd and newpwd parameters; tagging the request with
        // this activity lets onDestroy cancel it.
        showLoadingDialog("正在更改...");
        OkHttpUtils.post().url("https://api.example/front/user/password").addParams("oldpwd", oldpwd).addParams("newpwd", onepwd).addParams("token", shareUtils.getToken()).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // A null result from rebacRequestJson ends handling here with no toast; otherwise
                // the whole response is parsed as LoginEntity to read code and msg.
                String json = ReqestUrl.rebacRequestJson(response, PwdAlterActivity.this);
                if (json != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        // Both branches show the server's msg; only code 0 also closes the screen.
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            finish();
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, such as an alterPwd call in flight.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
