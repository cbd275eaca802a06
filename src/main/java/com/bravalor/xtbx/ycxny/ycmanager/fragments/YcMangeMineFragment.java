/*
 * Profile page for the manager role. It shows the stored user name with a fixed job title, hides
 * one menu row, and sends clicks for password change and logout through one onClick switch. Logout
 * asks for confirmation in a dialog first. On confirm it clears the saved user info, closes all
 * activities through the application instance, and opens the login screen.
 */
package com.bravalor.xtbx.ycxny.ycmanager.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.activitys.PwdAlterActivity;
import com.bravalor.xtbx.ycxny.base.BaseApplication;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;

public class YcMangeMineFragment extends BaseFragment implements View.OnClickListener{
    private TextView pwd_alter_tv,mine_sacesing_tv,exit_tv,mine_name_tv,mine_jianjie_tv;
    private RelativeLayout mine_title_rel;
    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_mine;
    }

    @Override
    protected void initViews() {
        mine_title_rel=getView().findViewById(R.id.mine_title_rel);
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(mine_title_rel)
                .statusBarDarkFont(true,0.1f).init();
        pwd_alter_tv=getView().findViewById(R.id.pwd_alter_tv);
        mine_sacesing_tv=getView().findViewById(R.id.mine_sacesing_tv);
        mine_sacesing_tv.setVisibility(View.GONE);
        mine_name_tv=getView().findViewById(R.id.mine_name_tv);
        mine_jianjie_tv=getView().findViewById(R.id.mine_jianjie_tv);
        // The name comes from the stored user info; the title under it is a fixed string, not read
        // from the server.
        mine_name_tv.setText(shareUtils.getUserName());
        mine_jianjie_tv.setText("总经理");
        exit_tv=getView().findViewById(R.id.exit_tv);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void setLisener() {
        pwd_alter_tv.setOnClickListener(this);
        mine_sacesing_tv.setOnClickListener(this);
        exit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the password and exit ids have cases, so a click on the hidden mine_sacesing_tv
        // falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.pwd_alter_tv:
                startActivity(new Intent(activity,PwdAlterActivity.class));
                break;
            case R.id.exit_tv:
                NoticeMessgeDialog messgeDialog=new NoticeMessgeDialog(activity);
                messgeDialog.show();
                // The confirmation text is set after show(), on the dialog's notice text view.
                messgeDialog.setNoticeTv("您确定要退出程序吗？");
                messgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // The saved user info is cleared and every activity is closed before the
                        // login screen is started and the host activity finished.
                        shareUtils.clearUserInfo();
                        BaseApplication.getInstance().exitAllActivity();
                        startActivity(new Intent(activity,LoginActivity.class));
                        activity.finish();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
        }
    }
}
