/*
 * Shows the construction side's "mine" page. It fits the title bar under the status bar, fills in
 * the user name from shareUtils and a fixed role label, and routes clicks on the password and exit
 * entries to onClick. setLisener attaches listeners to the views that initViews looks up, so it
 * has to run after initViews. Exit asks for confirmation first. On confirm it clears the stored
 * user info, closes the tracked activities and opens the login screen.
 */
package com.bravalor.xtbx.ycxny.shigongPart.fragments;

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

public class ShiGongMineFragment extends BaseFragment implements View.OnClickListener {
    private TextView pwd_alter_tv,mine_sacesing_tv,mine_name_tv,mine_jianjie_tv;
    private TextView exit_tv;
    private RelativeLayout mine_title_rel;

    @Override
    protected void initViews() {
        //头布局
        mine_title_rel = (RelativeLayout) getView().findViewById(R.id.mine_title_rel);
        // titleBar makes ImmersionBar pad mine_title_rel by the status bar height so the header is
        // not drawn under it, and dark status bar icons are requested for the light header.
        ImmersionBar.with(ShiGongMineFragment.this)
                .keyboardEnable(true)
                .titleBar(mine_title_rel)
                .statusBarDarkFont(true,0.1f)
                .init();


        pwd_alter_tv = (TextView) getView().findViewById(R.id.pwd_alter_tv);
        mine_sacesing_tv = (TextView) getView().findViewById(R.id.mine_sacesing_tv);
        // The entry is hidden but still gets a click listener in setLisener; onClick has no case
        // for its id, so a click on it would do nothing.
        mine_sacesing_tv.setVisibility(View.GONE);
        mine_name_tv = (TextView)getView().findViewById(R.id.mine_name_tv);
        mine_jianjie_tv = (TextView)getView().findViewById(R.id.mine_jianjie_tv);
        mine_name_tv.setText(shareUtils.getUserName());
        mine_jianjie_tv.setText("施工方");
        exit_tv = (TextView) getView().findViewById(R.id.exit_tv);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        pwd_alter_tv.setOnClickListener(ShiGongMineFragment.this);
        mine_sacesing_tv.setOnClickListener(ShiGongMineFragment.this);
        exit_tv.setOnClickListener(ShiGongMineFragment.this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_mine;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Any id without a case falls out of the switch with no effect.
        switch (view.getId()){
            case R.id.exit_tv:
                // 退出登录
                NoticeMessgeDialog noticeDialog = new NoticeMessgeDialog(activity);
                noticeDialog.show();
                noticeDialog.setNoticeTv("您确定要退出程序吗？");
                // Only the confirm branch acts. It clears the user info first, then closes the
                // tracked activities, then starts login and finishes the host activity. Cancel
                // does nothing here.
                noticeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        //清除用户信息
                        shareUtils.clearUserInfo();
                        //退出之前关闭所有的Activity
                        BaseApplication.getInstance().exitAllActivity();
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.pwd_alter_tv:
                // 密码更改
                startActivity(new Intent(activity, PwdAlterActivity.class));
                break;
        }
    }
}
