/*
 * Profile page that shows the stored user name with a fixed intro line, opens password change, and
 * logs out after a confirmation dialog. The mine_sacesing_tv entry is set to GONE in initViews, so
 * its click case only runs if that view is shown again. Views are found in initViews, and
 * setLisener then attaches the handlers to them.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.fragments;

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

public class JsShMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 标题信息
     */
    private RelativeLayout mine_title_rel;
    /**
     * 修改密码
     */
    private TextView pwd_alter_tv;
    /**
     * 面签页面入口（已隐藏）
     */
    private TextView mine_sacesing_tv;
    /**
     * 个人介绍
     */
    private TextView mine_jianjie_tv;
    /**
     * 姓名
     */
    private TextView mine_name_tv;
    /**
     * 退出程序
     */
    private TextView exit_tv;


    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        mine_title_rel = (RelativeLayout) getView().findViewById(R.id.mine_title_rel);
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(mine_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();
        pwd_alter_tv = (TextView) getView().findViewById(R.id.pwd_alter_tv);
        mine_sacesing_tv = (TextView) getView().findViewById(R.id.mine_sacesing_tv);
        mine_sacesing_tv.setVisibility(View.GONE);
        mine_name_tv = (TextView) getView().findViewById(R.id.mine_name_tv);
        mine_jianjie_tv = (TextView) getView().findViewById(R.id.mine_jianjie_tv);
        // The name comes from stored user data, while the intro line is always the same literal.
        mine_name_tv.setText(shareUtils.getUserName());
        mine_jianjie_tv.setText("设计审核");
        exit_tv = (TextView) getView().findViewById(R.id.exit_tv);
    }

    @Override
    protected void setLisener() {
        pwd_alter_tv.setOnClickListener(this);
        mine_sacesing_tv.setOnClickListener(this);
        exit_tv.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        // Reuses the ywy profile layout, so every view id looked up above must exist in it.
        return R.layout.ywy_fragmet_mine;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_alter_tv:
                startActivity(new Intent(activity, PwdAlterActivity.class));
                break;
            case R.id.mine_sacesing_tv:
                startActivity(new Intent(activity, YwyMianQianActivity.class));
                break;
            case R.id.exit_tv:
                // Nothing happens until the user confirms. cancle is left empty, so dismissing the
                // dialog keeps the user logged in.
                final NoticeMessgeDialog noticeMessgeDialog = new NoticeMessgeDialog(activity);
                noticeMessgeDialog.show();
                noticeMessgeDialog.setNoticeTv("您确定要退出程序吗？");
                noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // Stored user info is cleared first; then every activity tracked by the
                        // application is closed, LoginActivity is started and the host activity is
                        // finished.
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
