/*
 * Runs a main screen whose four-tab bottom bar shows one of four fragments in a shared container
 * and hides the rest. initFragments finds the fragments by tag after a recreation, or creates and
 * adds all four once, then selects tab 0; every later tab click goes through setCurrentFragment,
 * which restyles the bar before swapping fragments. Back must be pressed twice within three
 * seconds to finish, each onResume checks for a newer app version, and two methods post the stored
 * token to a user endpoint.
 */
package com.bravalor.xtbx.ycxny.dailishangpart;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.fragments.DlsMineFragment;
import com.bravalor.xtbx.ycxny.dailishangpart.fragments.DlsOrderFragment;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment;
import com.bravalor.xtbx.ycxny.ywypart.fragments.YWMsgFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DaiLiShangMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each bar slot is a clickable layout, an icon and a label; the zixun slot drives the message
     * fragment at index 1 and the find slot drives index 3.
     */
    private LinearLayout main_home_ll, main_zixun_ll, main_mine_ll, main_find_ll;
    private ImageView main_home_img, main_zixun_img, main_mine_img, main_find_img;
    private TextView main_home_tv, main_zixun_tv, main_mine_tv, main_find_tv;

    /**
     * The fragments are only shown or hidden, never replaced, so each keeps its view and state
     * while another tab is active.
     */
    private FragmentManager fragmentManager;
    private DlsOrderFragment orderFragment;
    private YWMsgFragment msgFragment;
    private FindFragment findFragment;
    private DlsMineFragment mineFragment;


    /**
     * initFragments ends with setCurrentFragment(0), which styles the bar views, so initViews must
     * already have run or those fields are still null.
     */
    @Override
    protected void initDatas() {
        initFragments();
    }

    @Override
    protected void initViews() {
        //初始化四个按钮的组合控件
        main_home_ll = (LinearLayout) findViewById(R.id.main_home_ll);
        main_zixun_ll = (LinearLayout) findViewById(R.id.main_zixun_ll);
        main_mine_ll = (LinearLayout) findViewById(R.id.main_mine_ll);
        main_find_ll = (LinearLayout) findViewById(R.id.main_find_ll);

        //初始化四个按钮的图标
        main_home_img = (ImageView) findViewById(R.id.main_home_img);
        main_zixun_img = (ImageView) findViewById(R.id.main_zixun_img);
        main_mine_img = (ImageView) findViewById(R.id.main_mine_img);
        main_find_img = (ImageView) findViewById(R.id.main_find_img);

        //初始化四个按钮的TAB名字
        main_home_tv = (TextView) findViewById(R.id.main_home_tv);
        main_zixun_tv = (TextView) findViewById(R.id.main_zixun_tv);
        main_mine_tv = (TextView) findViewById(R.id.main_mine_tv);
        main_find_tv = (TextView) findViewById(R.id.main_find_tv);

    }

    @Override
    protected void setLisener() {
        main_home_ll.setOnClickListener(this);
        main_zixun_ll.setOnClickListener(this);
        main_mine_ll.setOnClickListener(this);
        main_find_ll.setOnClickListener(this);

    }

    /**
     * Maps bar items to tab indexes: home 0, zixun 1, mine 2, find 3; any other view id changes
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_ll:
                setCurrentFragment(0);
                break;
            case R.id.main_zixun_ll:
                setCurrentFragment(1);
                break;
            case R.id.main_mine_ll:
                setCurrentFragment(2);
                break;
            case R.id.main_find_ll:
                setCurrentFragment(3);
                break;
        }
    }

    private void initFragments() {
        // 初始化
        fragmentManager = getSupportFragmentManager();

        // After a recreation the FragmentManager already holds fragments under these tags, so
        // looking them up first stops a second set from being stacked in the same container.
        orderFragment = (DlsOrderFragment) fragmentManager.findFragmentByTag("order");
        msgFragment = (YWMsgFragment) fragmentManager.findFragmentByTag("msg");
        mineFragment = (DlsMineFragment) fragmentManager.findFragmentByTag("mine");
        findFragment = (FindFragment) fragmentManager.findFragmentByTag("find");
        // Only the order fragment is checked because all four are added in one transaction under
        // fixed tags, so they are present or absent together.
        if (orderFragment == null) {
            orderFragment = new DlsOrderFragment();
            msgFragment = new YWMsgFragment();
            mineFragment = new DlsMineFragment();
            findFragment = new FindFragment();

            //添加所有Fragment
            fragmentManager.beginTransaction().add(R.id.contentContainer, orderFragment, "order")
                    .add(R.id.contentContainer, msgFragment, "msg")
                    .add(R.id.contentContainer, mineFragment, "mine")
                    .add(R.id.contentContainer, findFragment, "find")
                    .commit();
        }

        //设置默认选中第一个Tab
        setCurrentFragment(0);
    }

    // 页面底部切换以及对应的显示隐藏
    public void setCurrentFragment(int i) {
        // 设置按钮的选中状态
        setMenuSelect(i);
        // 设置要显示或隐藏的Fragment
        switch (i) {
            // Each case shows exactly one fragment and hides the other three. An index outside 0
            // to 3 matches no case, so the fragments stay as they were while setMenuSelect has
            // already left every tab unselected.
            case 0:
                fragmentManager.beginTransaction()
                        .show(orderFragment)
                        .hide(msgFragment)
                        .hide(mineFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 1:
                fragmentManager.beginTransaction()
                        .show(msgFragment)
                        .hide(orderFragment)
                        .hide(mineFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 2:
                fragmentManager.beginTransaction()
                        .show(mineFragment)
                        .hide(orderFragment)
                        .hide(msgFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 3:
                fragmentManager.beginTransaction()
                        .show(findFragment)
                        .hide(orderFragment)
                        .hide(msgFragment)
                        .hide(mineFragment)
                        .commit();
                break;

        }
    }

    // 页面底部切换按钮的选中状态
    public void setMenuSelect(int i) {
        // 先全部恢复原样(未选中状态)
        setMenuNomarl();
        // setMenuNomarl runs first so the previous tab loses its highlight; for i = 2 all four are
        // reset, then only the mine icon and label take the selected image and color.
        switch (i) {
            case 0:
                main_home_img.setImageResource(R.mipmap.home_on);
                main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
                break;
            case 1:
                main_zixun_img.setImageResource(R.mipmap.h_msg_on);
                main_zixun_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
                break;
            case 2:
                main_mine_img.setImageResource(R.mipmap.mine_on);
                main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
                break;
            case 3:
                main_find_img.setImageResource(R.mipmap.zixun_on);
                main_find_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
                break;

        }
    }

    // 页面底部按钮的样式(未选中状态)
    public void setMenuNomarl() {
        main_home_img.setImageResource(R.mipmap.home_off);
        main_zixun_img.setImageResource(R.mipmap.h_msg_off);
        main_mine_img.setImageResource(R.mipmap.mine_off);
        main_find_img.setImageResource(R.mipmap.zixun_off);

        // 四个tab的字体颜色
        main_find_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_zixun_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always get the hint, since the gap from 0 far exceeds three seconds.
     */
    private long previousBack = 0L;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10000 ms stores the time; a second at 12500 ms gives 2500,
            // within 3000, so the activity finishes; a second at 14000 ms gives 4000, so the hint
            // shows again and the timer restarts.
            if (System.currentTimeMillis() - previousBack <= 3000) {
                finish();
            } else {
                previousBack = System.currentTimeMillis();
                ToastUtils.popUpToast("再按一次退出应用");
            }
            // The back key-down is consumed in both branches, so default back handling never sees
            // it; all other key events go to the superclass.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }



    /**
     * Hides the loading dialog on both error and response. The body is parsed only when
     * ReqestUrl.rebacRequestJson returns non-null; a null parse shows a format message, a non-zero
     * code shows the server's msg, and code 0 does nothing further.
     */
    public void getUser_2() {
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/user/getUser")
                .addParams("token", shareUtils.getToken())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, DaiLiShangMainActivity.this) != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                if (entity.code == 0) {
                                } else if (entity.code == 0) {
                                    ToastUtils.popUpToast(entity.msg);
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


    //检查更新

    @Override
    protected void onResume() {
        // Checking here means the update check repeats each time the activity returns to the
        // foreground.
        super.onResume();
        updateVersion();
    }

    public void updateVersion() {
        final UpdateAppManager updateAppManager = new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .dismissNotificationProgress()
                //更新地址
                .setUpdateUrl("https://app-server.example/apkupload/androidupdate.json")
                //设置顶部图片
                .setTopPic(R.mipmap.top_5)
                //为按钮，进度条设置颜色。
                .setThemeColor(ContextCompat.getColor(this, R.color.common_color))
                .build();
        updateAppManager.checkNewApp(new UpdateCallback() {

            @Override
            protected void hasNewApp(UpdateAppBean result, UpdateAppManager updateAppManager) {
                // The update dialog appears whenever the local version name differs from the
                // remote one; this is plain string equality, not an ordering, so any difference
                // shows it and equal strings skip it.
                if (!SysUtils.getVersionName(DaiLiShangMainActivity.this).equals(result.getNewVersion())) {
                    updateAppManager.showDialogFragment();
                }
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
            }
        });

    }



    /**
     * Same request without the loading dialog, acting only on code 201: it shows a
     * signed-in-elsewhere message, clears the stored user data, opens LoginActivity and finishes
     * this screen. Other codes and a null parse are ignored; a network failure shows request_fail.
     */
    public void getUserInfo() {
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/user/getUser")
                .addParams("token", shareUtils.getToken())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, DaiLiShangMainActivity.this) != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                if (entity.code == 201) {
                                    ToastUtils.popUpToast("您的账户再其他设备登陆，请重新登录!");
                                    shareUtils.clearUserInfo();
                                    startActivity(new Intent(DaiLiShangMainActivity.this, LoginActivity.class));
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * This layout must contain contentContainer and the twelve bar views looked up in initViews.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_main;
    }

}
