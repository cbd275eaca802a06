/*
 * Shows the "mine" screen for the 代理商 role and routes its taps. initViews looks up the views,
 * applies the immersive status bar, fills the name and role label, and makes the three add entries
 * visible. setLisener then wires all five clickable views to onClick. The three add entries all
 * open DaiLiShangYwyListActivity, told apart only by the "flag" extra. Logout asks for
 * confirmation first, then clears stored user data and returns to the login screen. This is why
 * setLisener must run after initViews: the fields it uses are null before then.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.fragments;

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
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangYwyListActivity;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;

public class DlsMineFragment extends BaseFragment implements View.OnClickListener {

    private TextView mine_jianjie_tv;
    private TextView exit_tv;
    private TextView pwd_alter_tv;

    private TextView mine_name_tv;
    private TextView add_ywy_tv;
    private TextView add_sg_tv;
    private TextView add_kf_tv;
    private RelativeLayout mine_title_rel;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_fragmet_mine;
    }

    @Override
    protected void initViews() {
        mine_title_rel = getView().findViewById(R.id.mine_title_rel);
        // Passing the title bar lets ImmersionBar pad it below the status bar. Dark status-bar
        // font suits a light title, and init applies all of these settings at once.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(mine_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();
        pwd_alter_tv = getView().findViewById(R.id.pwd_alter_tv);
        add_ywy_tv = getView().findViewById(R.id.add_ywy_tv);
        add_sg_tv = getView().findViewById(R.id.add_sg_tv);
        add_kf_tv = getView().findViewById(R.id.add_kf_tv);
        // These three entries are forced visible here, whatever visibility the layout gives them.
        add_ywy_tv.setVisibility(View.VISIBLE);
        add_sg_tv.setVisibility(View.VISIBLE);
        add_kf_tv.setVisibility(View.VISIBLE);
        mine_name_tv = getView().findViewById(R.id.mine_name_tv);
        // Shows the user name kept by the inherited shareUtils.
        mine_name_tv.setText(shareUtils.getUserName());
        mine_jianjie_tv = getView().findViewById(R.id.mine_jianjie_tv);
        // The role label is fixed text, not read from stored user data.
        mine_jianjie_tv.setText("代理商");
        exit_tv = getView().findViewById(R.id.exit_tv);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        pwd_alter_tv.setOnClickListener(this);
        add_ywy_tv.setOnClickListener(this);
        add_sg_tv.setOnClickListener(this);
        add_kf_tv.setOnClickListener(this);
        exit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the five views registered in setLisener reach this switch; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.pwd_alter_tv:
                startActivity(new Intent(activity, PwdAlterActivity.class));
                break;
            case R.id.add_ywy_tv:
                // The same list screen serves all three entries, and "flag" tells it which one was
                // tapped: "1" here, "2" for add_sg_tv, "3" for add_kf_tv.
                startActivity(new Intent(activity, DaiLiShangYwyListActivity.class).putExtra("flag", "1"));
                break;
            case R.id.add_sg_tv:
                startActivity(new Intent(activity, DaiLiShangYwyListActivity.class).putExtra("flag", "2"));
                break;
            case R.id.add_kf_tv:
                startActivity(new Intent(activity, DaiLiShangYwyListActivity.class).putExtra("flag", "3"));
                break;
            case R.id.exit_tv:
                NoticeMessgeDialog noticeMessgeDialog = new NoticeMessgeDialog(activity);
                // show() must come before setNoticeTv, because the dialog looks up its text view
                // in onCreate, which runs during show(); calling setNoticeTv before that would hit
                // a null view.
                noticeMessgeDialog.show();
                noticeMessgeDialog.setNoticeTv("您确定要退出程序吗？");
                noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // Stored user info is cleared first and all open activities are closed.
                        // Only then is the login screen started and the host activity finished.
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
