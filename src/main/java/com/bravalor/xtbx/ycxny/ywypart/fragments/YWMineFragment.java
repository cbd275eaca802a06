/*
 * Builds the salesperson "mine" screen. initViews finds the views, pads the title area under the
 * status bar, and fills the name from stored user info with a fixed role label; setLisener then
 * routes three text views to onClick. onClick opens the password screen or the mianqian screen, or
 * shows a confirmation dialog whose sure branch wipes stored user info, closes tracked activities
 * and returns to LoginActivity.
 */
package com.bravalor.xtbx.ycxny.ywypart.fragments;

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

public class YWMineFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mine_title_rel;
    private TextView pwd_alter_tv,mine_sacesing_tv,exit_tv,mine_name_tv,mine_jianjie_tv;


    @Override
    protected void initViews() {
        mine_title_rel=getView().findViewById(R.id.mine_title_rel);
        // titleBar offsets mine_title_rel by the status bar height; statusBarDarkFont switches the
        // status icons to dark so they stay readable over this title area.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(mine_title_rel).statusBarDarkFont(true,0.1f).init();

        pwd_alter_tv=getView().findViewById(R.id.pwd_alter_tv);
        mine_sacesing_tv=getView().findViewById(R.id.mine_sacesing_tv);
        // The mianqian entry is made visible in code, so its visibility in the layout file has no
        // effect on this screen.
        mine_sacesing_tv.setVisibility(View.VISIBLE);
        mine_name_tv=getView().findViewById(R.id.mine_name_tv);
        mine_jianjie_tv=getView().findViewById(R.id.mine_jianjie_tv);
        // The name comes from stored user info, while the role line below is a fixed text rather
        // than data from the server.
        mine_name_tv.setText(shareUtils.getUserName());
        mine_jianjie_tv.setText("业务员");
        exit_tv=getView().findViewById(R.id.exit_tv);
    }

    @Override
    protected void setLisener() {
        pwd_alter_tv.setOnClickListener(this);
        mine_sacesing_tv.setOnClickListener(this);
        exit_tv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_mine;
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in setLisener send clicks here, so there is no default
        // branch.
        switch (v.getId()){
            case R.id.pwd_alter_tv://修改密码
                startActivity(new Intent(activity, PwdAlterActivity.class));
                break;
            case R.id.mine_sacesing_tv://面签
                startActivity(new Intent(activity, YwyMianQianActivity.class));
                break;
            case R.id.exit_tv://退出
                final NoticeMessgeDialog noticeMessgeDialog= new NoticeMessgeDialog(activity);
                noticeMessgeDialog.show();
                noticeMessgeDialog.setNoticeTv("您确定要退出程序吗？");
                noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // The steps run in order: stored user info is cleared first, then
                        // BaseApplication closes its tracked activities, then the login screen
                        // starts and the host activity finishes.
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
