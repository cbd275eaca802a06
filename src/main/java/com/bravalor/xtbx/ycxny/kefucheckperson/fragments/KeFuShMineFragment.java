/*
 * Shows the "mine" page for a customer-service reviewer. It fills a shared layout with the stored
 * user name and a fixed role label, hides the entry that opens YwyMianQianActivity, and sends taps
 * either to password change or to logout. setLisener needs initViews to have run first, because it
 * attaches listeners to views that initViews looks up. Logout asks for confirmation first, then
 * clears stored user info, closes the tracked activities and opens the login screen.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.fragments;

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
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyMianQianActivity;

public class KeFuShMineFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mine_title_rel;
    private TextView pwd_alter_tv, mine_sacesing_tv;
    private TextView mine_name_tv, mine_jianjie_tv;
    private TextView exit_tv;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_mine;
    }

    @Override
    protected void initViews() {
        mine_title_rel = getView().findViewById(R.id.mine_title_rel);
        // The title view is looked up before this call because ImmersionBar uses it to keep the
        // title clear of the status bar.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(mine_title_rel).statusBarDarkFont(true, 0.1f).init();
        pwd_alter_tv = getView().findViewById(R.id.pwd_alter_tv);
        mine_sacesing_tv = getView().findViewById(R.id.mine_sacesing_tv);
        // Hidden for this role, so its case in onClick cannot be reached from the screen, even
        // though setLisener still attaches a listener to it.
        mine_sacesing_tv.setVisibility(View.GONE);
        mine_name_tv = getView().findViewById(R.id.mine_name_tv);
        mine_jianjie_tv = getView().findViewById(R.id.mine_jianjie_tv);
        mine_name_tv.setText(shareUtils.getUserName());
        // The role label is fixed text and is not read from stored user data.
        mine_jianjie_tv.setText("客服审核");
        exit_tv = getView().findViewById(R.id.exit_tv);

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
        switch (v.getId()) {
            case R.id.pwd_alter_tv:
                startActivity(new Intent(activity, PwdAlterActivity.class));
                break;
            case R.id.mine_sacesing_tv:
                startActivity(new Intent(activity, YwyMianQianActivity.class));
                break;
            case R.id.exit_tv:
                NoticeMessgeDialog dialog = new NoticeMessgeDialog(activity);
                dialog.show();
                dialog.setNoticeTv("您确定要退出程序吗？");
                dialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // The stored user info is cleared and the tracked activities are closed
                        // before LoginActivity starts, so back navigation cannot return to a
                        // logged-in screen.
                        shareUtils.clearUserInfo();
                        BaseApplication.getInstance().exitAllActivity();
                        startActivity(new Intent(activity, LoginActivity.class));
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
