/*
 * Runs a main screen whose bottom bar has four tabs, each backed by a fragment kept in one
 * container. A tab is switched by showing its fragment and hiding the other three. initDatas
 * builds or recovers the fragments, opens tab 0 and then starts location through LocationUtils. A
 * tab click goes through setCurrentFragment, which first repaints the bar with setMenuSelect. The
 * back key must be pressed twice within three seconds to finish, and every onResume runs an update
 * check.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.fragments.JiShuOrderTwoFragment;
import com.bravalor.xtbx.ycxny.jishucheckperson.fragments.JsShMineFragment;
import com.bravalor.xtbx.ycxny.utils.LocationUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment;
import com.bravalor.xtbx.ycxny.ywypart.fragments.YWMsgFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

public class JiShuCheckMainActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * Set only in initFragments, either recovered by tag or newly created; setCurrentFragment
     * dereferences all four, so it must not be called before initFragments.
     */
    private JiShuOrderTwoFragment orderFragment;
    private YWMsgFragment msgFragment;
    private JsShMineFragment mineFragment;
    private FindFragment findFragment;
    private LinearLayout main_home_ll, main_zixun_ll, main_mine_ll, main_find_ll;
    private ImageView main_home_img, main_zixun_img, main_mine_img, main_find_img;
    private TextView main_home_tv, main_zixun_tv, main_mine_tv, main_find_tv;

    //两次点击返回间隔
    private long previousBack = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_main;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDatas() {
        // 初始化碎片
        initFragments();
        // Runs after initFragments, which already calls setMenuSelect, so the tab views must be
        // bound by initViews before initDatas runs.
        LocationUtils.getInstance(JiShuCheckMainActivity.this).startLocaton();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        main_home_ll = findViewById(R.id.main_home_ll);
        main_zixun_ll =  findViewById(R.id.main_zixun_ll);
        main_mine_ll = findViewById(R.id.main_mine_ll);
        main_find_ll =  findViewById(R.id.main_find_ll);
        main_home_img = findViewById(R.id.main_home_img);
        main_zixun_img = findViewById(R.id.main_zixun_img);
        main_mine_img =  findViewById(R.id.main_mine_img);
        main_find_img =  findViewById(R.id.main_find_img);
        main_home_tv =  findViewById(R.id.main_home_tv);
        main_zixun_tv =  findViewById(R.id.main_zixun_tv);
        main_mine_tv =  findViewById(R.id.main_mine_tv);
        main_find_tv =  findViewById(R.id.main_find_tv);

    }

    /**
     * 设置监听
     */
    @Override
    protected void setLisener() {
        main_home_ll.setOnClickListener(this);
        main_zixun_ll.setOnClickListener(this);
        main_mine_ll.setOnClickListener(this);
        main_find_ll.setOnClickListener(this);
    }


    /**
     * 单击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Tab ids map to indices 0 order, 1 message, 2 mine and 3 find; setCurrentFragment and
        // setMenuSelect use the same numbering, so the three must change together.
        switch (v.getId()) {
            case R.id.main_home_ll:
                //订单
                setCurrentFragment(0);
                break;
            case R.id.main_zixun_ll:
                //消息
                setCurrentFragment(1);
                break;
            case R.id.main_mine_ll:
                //我的
                setCurrentFragment(2);
                break;
            case R.id.main_find_ll:
                //找
                setCurrentFragment(3);
                break;
            default:
                break;
        }
    }



    /**
     * 初始化碎片
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager still holds the tagged fragments,
        // so they are looked up here rather than added again, which would stack duplicates in
        // contentContainer.
        orderFragment = (JiShuOrderTwoFragment) fragmentManager.findFragmentByTag("order");
        msgFragment = (YWMsgFragment) fragmentManager.findFragmentByTag("msg");
        mineFragment = (JsShMineFragment) fragmentManager.findFragmentByTag("mine");
        findFragment = (FindFragment) fragmentManager.findFragmentByTag("find");
        // Only the order fragment is checked because the four are added together in this one
        // transaction, so finding one means the others exist as well.
        if (orderFragment == null) {
            orderFragment = new JiShuOrderTwoFragment();
            msgFragment = new YWMsgFragment();
            mineFragment = new JsShMineFragment();
            findFragment = new FindFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.contentContainer, orderFragment, "order")
                    .add(R.id.contentContainer, msgFragment, "msg")
                    .add(R.id.contentContainer, findFragment, "find")
                    .add(R.id.contentContainer, mineFragment, "mine")
                    .commit();
        }

        // Tab 0 is shown on every call, including after recreation, so the tab that was open
        // before is not restored.
        setCurrentFragment(0);

    }


    /**
     * 切换fragment
     * @param index
     */
    public void setCurrentFragment(int index) {
        // Bar state is updated even for an index outside 0..3; in that case setMenuNomarl leaves
        // all four tabs unselected and the switch below changes no fragment.
        setMenuSelect(index);
        // Each case shows one fragment and hides the other three in a single commit, so fragments
        // keep their state and views instead of being replaced.
        switch (index) {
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
                fragmentManager.beginTransaction().show(mineFragment)
                        .hide(orderFragment)
                        .hide(msgFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 3:
                fragmentManager.beginTransaction().show(findFragment)
                        .hide(orderFragment)
                        .hide(msgFragment)
                        .hide(mineFragment)
                        .commit();
                break;
            default:
                break;
        }
    }


    /**
     * 设置menu选中
     *
     * @param index
     */
    public void setMenuSelect(int index) {
        // Every tab is reset to its off icon and colour first, so only the tab chosen below ends
        // up highlighted.
        setMenuNomarl();
        switch (index) {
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

    /**
     * 设置menu未选中
     */
    public void setMenuNomarl() {
        main_home_img.setImageResource(R.mipmap.home_off);
        main_zixun_img.setImageResource(R.mipmap.h_msg_off);
        main_mine_img.setImageResource(R.mipmap.mine_off);
        main_find_img.setImageResource(R.mipmap.zixun_off);
        main_find_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_zixun_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
    }

    /**
     * 物理键的  返回键，用于应用退出
     *
     * @param event 事件包含的对象
     * @return 若消费了该事件返回true，否则返回false
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here; its ACTION_UP and every other key fall
        // through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {  // 按下的如果是BACK
            long currentTime = System.currentTimeMillis();
            // Example: a toast at 10000 ms and a next press at 12500 give 2500 ≤ 3000, so the
            // screen finishes; a press at 14000 gives 4000, so the toast shows again and the
            // window restarts from 14000.
            if (currentTime - previousBack <= 3000) {      //时间差不超过3S 直接退出
                finish();
            } else {
                previousBack = System.currentTimeMillis();
                ToastUtils.popUpToast("再按一次退出应用");
            }
            // The down event is consumed in both branches, so the default back handling never
            // receives it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not just on creation, so returning from another screen checks
        // for an update again.
        updateVersion();
    }

    public void updateVersion(){
        // Builds the update check: HTTP work goes through UpdateAppHttpUtil, and the top picture
        // and theme colour style the update dialog.
        UpdateAppManager.Builder builder = new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil()).dismissNotificationProgress()
                .setUpdateUrl("https://server.example/apkupload/androidupdate.json")
                .setTopPic(R.mipmap.top_5)
                .setThemeColor(ContextCompat.getColor(this, R.color.common_color));

        builder.build().checkNewApp(new UpdateCallback() {
            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // Any string difference between the installed version name and the server's
                // newVersion shows the dialog; equal strings suppress it.
                if (!SysUtils.getVersionName(JiShuCheckMainActivity.this).equals(updateApp.getNewVersion())) {
                    updateAppManager.showDialogFragment();
                }
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
            }
        });
    }
}
