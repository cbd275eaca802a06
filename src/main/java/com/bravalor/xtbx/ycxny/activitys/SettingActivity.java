/*
 * A settings screen with two actions: opening PwdAlterActivity, and signing out after the user
 * confirms in a NoticeMessgeDialog. Signing out clears the stored user info, closes every activity
 * tracked by BaseApplication, then starts LoginActivity and finishes this screen.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.BaseApplication;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView pwd_alter_tv;
    private TextView exit_tv;
    /**
     * A new dialog is built on every exit tap, so the field holds only the latest one.
     */
    private NoticeMessgeDialog applyCarDialog=null;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // titlebarview, reback_btn and titleTv are not declared in this class, so they come from
        // BaseActivity.
        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("设置");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        pwd_alter_tv = (TextView) findViewById(R.id.pwd_alter_tv);
        exit_tv = (TextView) findViewById(R.id.exit_tv);
    }


    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        pwd_alter_tv.setOnClickListener(this);
        exit_tv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;

            case R.id.pwd_alter_tv:
                startActivity(new Intent(this,PwdAlterActivity.class));
                break;

            case R.id.exit_tv:
                applyCarDialog=new NoticeMessgeDialog(this);
                applyCarDialog.show();
                applyCarDialog.setNoticeTv("您确定要退出程序吗？");
                // The cancel callback has an empty body, so only the sure path changes any state.
                applyCarDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // User info is cleared before BaseApplication closes all tracked
                        // activities, and LoginActivity is started only after that call returns.
                        shareUtils.clearUserInfo();
                        BaseApplication.getInstance().exitAllActivity();
                        startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
        }
    }
}
