/*
 * Signs a user in and sends them to the main screen that matches their user type. A login tap
 * checks the network and both fields, then login posts the credentials. A good response is saved
 * into shareUtils (token, ids, name, type), and the saved type string picks which main activity
 * opens once the permissions it requests are granted. Separately, every onResume fetches province
 * and city data and caches the raw response in shareUtils while that cache is still empty. Both
 * requests are tagged with the activity and cancelled in onDestroy.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.bankperson.BankMainActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.DaiLiShangMainActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.NetworkUtils;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.JiShuCheckMainActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.KeFuCheckMainActivity;
import com.bravalor.xtbx.ycxny.shigongPart.ShiGonMainActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ycmanager.YcManagerActivity;
import com.bravalor.xtbx.ycxny.ywypart.YwyMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    private EditText login_user_edt;
    private EditText login_passwrod_edt;
    private Button login_btn;

    /**
     * Trimmed field values, captured on each login tap and read by login when it builds the
     * request.
     */
    private String username = "";
    private String password = "";
    private View view = null;
    RelativeLayout loginview;


    @Override
    protected void initViews()
    {
        view = (RelativeLayout) findViewById(R.id.loginview);
        login_user_edt = (EditText) findViewById(R.id.login_user_edt);
        login_passwrod_edt = (EditText) findViewById(R.id.login_passwrod_edt);
        login_btn = (Button) findViewById(R.id.login_btn);
    }

    @Override
    protected void initDatas()
    {

    }

    @Override
    protected void setLisener()
    {
        login_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.login_btn:
                // Values are trimmed before the checks below, so a field holding only spaces
                // counts as empty.
                username = login_user_edt.getText().toString().trim();
                password = login_passwrod_edt.getText().toString().trim();

                // The network is checked before the fields, so offline users see only the
                // connection message even when a field is empty.
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    // Fields are checked in order and only the first empty one is reported. login
                    // runs only when both are filled.
                    if (TextUtils.isEmpty(username))
                    {
                        ToastUtils.popUpToast("手机号不可为空!");
                    }
                    else if (TextUtils.isEmpty(password))
                    {
                        ToastUtils.popUpToast("密码不可为空!");
                    }
                    else
                    {
                        login();
                    }
                }
                else
                {
                    ToastUtils.popUpToast("请连接网络!");
                }
                break;

            default:
                break;
        }
    }

    public void login()
    {
        // The loading dialog is hidden first thing in both callbacks, so it closes whether the
        // request fails or succeeds.
        showLoadingDialog("正在登录...");
        OkHttpUtils.post().url("https://api.example/front/user/login")
                .addParams("loginname", username)
                .addParams("password", password)
                .tag(LoginActivity.this)
                .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideLoadingDialog();
                ToastUtils.popUpToast("服务器异常");
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideLoadingDialog();
                // rebacRequestJson screens the raw response. When it returns null nothing more
                // happens here, since the dialog is already closed.
                if (ReqestUrl.rebacRequestJson(response, LoginActivity.this) != null)
                {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null)
                    {
                        // A non-zero code shows the server's msg. Code 0 without data shows a
                        // generic server error.
                        if (loginEntity.code == 0)
                        {

                            if (loginEntity.data != null)
                            {
                                // Session fields are stored before routing, so they stay saved
                                // even when the type is unknown or a permission is later denied.
                                shareUtils.setToken(loginEntity.data.token);
                                shareUtils.setUserId(loginEntity.data.userId);
                                shareUtils.setDeptId(loginEntity.data.deptId);
                                shareUtils.setUserName(loginEntity.data.userName);
                                shareUtils.setRoalType(loginEntity.data.userType);
                                // The type is read back from shareUtils after being saved, and
                                // each listed code opens a different main activity. Every branch
                                // follows the same pattern: it requests its permissions through
                                // the application context. On grant it sets the first-running
                                // flag, opens the screen and finishes this one. On denial it only
                                // finishes.
                                if ("01".equals(shareUtils.getRoalType()))
                                {
                                    // Type "01" needs only the two storage permissions before
                                    // DaiLiShangMainActivity opens.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    // Calling finish after startActivity removes the
                                                    // login screen from the back stack, so Back from the
                                                    // main screen does not return here.
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, DaiLiShangMainActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    // Denial closes the login screen with no main screen
                                                    // opened, while the saved session fields remain in
                                                    // shareUtils.
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                                else if ("02".equals(shareUtils.getRoalType()))
                                {
                                    // Types "02" and "04" also request both location permissions
                                    // and READ_PHONE_STATE on top of storage; the other types
                                    // request storage only.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, YwyMainActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE);
                                }
                                else if ("04".equals(shareUtils.getRoalType()))
                                {
                                    // Type "04" asks for the same five permissions as "02" and
                                    // leads to ShiGonMainActivity.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, ShiGonMainActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE);
                                }
                                else if ("05".equals(shareUtils.getRoalType()))
                                {
                                    // Type "05" opens BankMainActivity after the storage
                                    // permissions only.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, BankMainActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                                }

                                else if ("00".equals(shareUtils.getRoalType()))
                                {
                                    // Type "00" opens YcManagerActivity. Its place in the chain
                                    // does not matter, because each branch compares the whole
                                    // string with equals.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, YcManagerActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                                else if ("06".equals(shareUtils.getRoalType()))
                                {
                                    // Type "06" opens JiShuCheckMainActivity after the storage
                                    // permissions.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, JiShuCheckMainActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                                else if ("08".equals(shareUtils.getRoalType()))
                                {
                                    // Type "08" opens KeFuCheckMainActivity. Any value not matched
                                    // above falls through to the refusal below.
                                    PermissionsUtil.requestPermission(getApplication(),
                                            new PermissionListener()
                                            {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permission)
                                                {
                                                    shareUtils.setIsFirstRunning(true);
                                                    startActivity(new Intent(LoginActivity.this, KeFuCheckMainActivity.class));
                                                    finish();

                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permission)
                                                {
                                                    finish();
                                                }

                                            },
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                                else
                                {
                                    // An unmatched type gets a refusal toast and stays on the
                                    // login screen, even though the session fields were already
                                    // saved.
                                    ToastUtils.popUpToast("您没有权限登录！");
                                }
                            }
                            else
                            {
                                ToastUtils.popUpToast("服务器异常！");
                            }

                        }
                        else
                        {
                            // Shows the server's own message for any non-zero code.
                            ToastUtils.popUpToast(loginEntity.msg);
                        }
                    }
                    else
                    {
                        // Reached when JsonUtils.getObject returns null for a response that passed
                        // rebacRequestJson.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels pending login and city requests tagged with this activity, so their callbacks
        // cannot open screens or dialogs after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so a failed fetch is retried each time the screen returns, until
        // the cache holds a value.
        if (TextUtils.isEmpty(shareUtils.getProvienCity()))
        {
            getProviensCitys();
        }
    }

    public void getProviensCitys()
    {
        showLoadingDialog("正在加载初始化数据,请等待片刻...");
        OkHttpUtils.post().url("https://api.example/front/user/getCitys")
                .tag(LoginActivity.this)
                .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Failure shows no message: the cache stays empty and the next onResume tries
                // again.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, LoginActivity.this) != null)
                {
                    // The whole response is cached as the raw string and is not parsed here.
                    shareUtils.setProvienCity(response);
                }
            }
        });
    }
}
