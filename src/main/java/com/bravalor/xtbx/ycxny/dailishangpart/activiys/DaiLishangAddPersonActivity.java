/*
 * Form for adding a member of one user type, or editing an existing one. The launching intent
 * gives a "flag" that sets the title and userType, and may give a serialized "entity". With an
 * entity the screen edits that person, with the name locked; without one it adds a new person. On
 * save, both fields are trimmed and checked for emptiness, then addPerson or edtPerson posts them
 * with the token. Either call, on response code 0, sets result 1001 and finishes, which the list
 * screen uses to reload page 1.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.beans.MemberEntity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DaiLishangAddPersonActivity extends BaseActivity implements View.OnClickListener {

    private EditText ps_xm_edt, ps_phone_edt;
    private Button psadd_btn;

    private String flag = "";

    private String userType = "";

    /**
     * Trimmed input saved at click time; the request methods read these fields, not the views.
     */
    private String name = "";
    private String phone = "";

    /**
     * Person being edited, or null in add mode; checked at click time to pick edit or add, and
     * supplies userId for the edit request.
     */
    private MemberEntity.MemberListData entity = null;

    @Override
    protected int setLayoutId() {
        return R.layout.dls_activity_addperson;
    }

    @Override
    protected void initViews() {
        flag = getIntent().getStringExtra("flag");
        // Null when no "entity" extra was sent, as when the list screen's add button opens this
        // screen, which selects add mode.
        entity = (MemberEntity.MemberListData) getIntent().getSerializableExtra("entity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);

        // Same flag-to-userType mapping as the list screen; an unknown flag leaves userType empty,
        // and addPerson still sends it.
        if ("1".equals(flag)) {
            titleTv.setText("业务员");

            userType = "02";
        } else if ("2".equals(flag)) {
            titleTv.setText("施工方");

            userType = "04";
        } else if ("3".equals(flag)) {
            titleTv.setText("客服人员");

            userType = "03";
        }

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        psadd_btn = (Button) findViewById(R.id.psadd_btn);

        ps_xm_edt = (EditText) findViewById(R.id.ps_xm_edt);
        ps_phone_edt = (EditText) findViewById(R.id.ps_phone_edt);
    }

    @Override
    protected void initDatas() {
        // In edit mode the name is prefilled and disabled, so only the phone can change, though
        // edtPerson still sends the name.
        if (entity != null) {
            ps_xm_edt.setEnabled(false);

            ps_xm_edt.setText(entity.userName);
            ps_phone_edt.setText(entity.phonenumber);
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        psadd_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();

                break;

            case R.id.psadd_btn:
                name = ps_xm_edt.getText().toString().trim();
                phone = ps_phone_edt.getText().toString().trim();

                // Name is checked before phone, so with both empty only the name message appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.popUpToast("姓名不可为空！");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.popUpToast("手机号不可为空！");
                } else {

                    if (entity != null) {
                        edtPerson();
                    } else {
                        addPerson();
                    }

                }
                break;
        }
    }

    /**
     * Creates the person under the current department using the userType chosen from flag.
     */
    public void addPerson() {

        showLoadingDialog("正在添加...");

        OkHttpUtils.post().url("https://api.example/front/user/addUser")
                .addParams("token", shareUtils.getToken())
                .addParams("name", name)
                .addParams("phone", phone)
                .addParams("userType", userType)
                .addParams("deptId", shareUtils.getDeptId())
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();

                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                // Hides the dialog first so it goes away on every response path, including a null
                // rebacRequestJson result.
                hideLoadingDialog();
                String jsonStr = ReqestUrl.rebacRequestJson(response, DaiLishangAddPersonActivity.this);
                if (jsonStr != null) {
                    // This local entity is the parsed reply and shadows the field; the person
                    // being edited is not touched.
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);

                            // Result code 1001 is what the list screen checks before reloading.
                            setResult(1001);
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

    /**
     * 修改
     */
    public void edtPerson() {

        // Sends only name, phone and the edited person's userId, with no userType or deptId;
        // reached only when entity is non-null.
        showLoadingDialog("正在修改...");

        OkHttpUtils.post().url("https://api.example/front/user/editUser")
                .addParams("token", shareUtils.getToken())
                .addParams("name", name)
                .addParams("phone", phone)
                .addParams("userId", entity.userId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();

                ToastUtils.popUpToast(R.string.request_fail);
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String jsonStr = ReqestUrl.rebacRequestJson(response, DaiLishangAddPersonActivity.this);
                if (jsonStr != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);

                            // Same success result as addPerson, so the list reloads after an edit
                            // too.
                            setResult(1001);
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

        // Cancels any request still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
