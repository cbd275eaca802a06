/*
 * Runs a four-tab bottom navigation screen: each tab container maps to an index 0–3, and
 * setCurrentFragment shows the matching fragment, hides the other three and calls setMenuSelect to
 * swap the tab icons and text colors. initDatas creates or reuses the four fragments by tag,
 * selects the first tab and starts location updates. A back press must be repeated within 3000 ms
 * to finish the activity. Every onResume checks for a newer app version.
 */
package com.bravalor.xtbx.ycxny.ywypart;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.utils.LocationUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment;
import com.bravalor.xtbx.ycxny.ywypart.fragments.YWMineFragment;
import com.bravalor.xtbx.ycxny.ywypart.fragments.YWMsgFragment;
import com.bravalor.xtbx.ycxny.ywypart.fragments.YWOrderFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

public class YwyMainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout main_home_ll, main_zixun_ll, main_mine_ll, main_find_ll;
    private ImageView   main_home_img, main_zixun_img, main_mine_img, main_find_img;
    private TextView    main_home_tv, main_zixun_tv, main_mine_tv, main_find_tv;
    private FragmentManager fragmentManager;
    private YWOrderFragment orderFragment;
    private YWMsgFragment msgFragment;
    private YWMineFragment mineFragment;
    private FindFragment findFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always exceed the 3000 ms window.
     */
    private long previousBack = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_main;
    }

    /**
     * setCurrentFragment(0) at the end of initFragments changes the tab icons and labels, so the
     * views from initViews must already be bound when this runs. Location updates come from the
     * LocationUtils instance obtained for this activity.
     */
    @Override
    protected void initDatas() {
        initFragments();
        LocationUtils.getInstance(this).startLocaton();

    }

    /**
     * Binds the four tab containers, icons and labels. setMenuNomarl and setMenuSelect use every
     * one of these fields, so a view missing from the layout fails on the first tab switch.
     */
    @Override
    protected void initViews() {
        main_home_ll = findViewById(R.id.main_home_ll);
        main_zixun_ll = findViewById(R.id.main_zixun_ll);
        main_mine_ll = findViewById(R.id.main_mine_ll);
        main_find_ll = findViewById(R.id.main_find_ll);
        main_home_img = findViewById(R.id.main_home_img);
        main_zixun_img = findViewById(R.id.main_zixun_img);
        main_mine_img = findViewById(R.id.main_mine_img);
        main_find_img = findViewById(R.id.main_find_img);
        main_home_tv = findViewById(R.id.main_home_tv);
        main_zixun_tv = findViewById(R.id.main_zixun_tv);
        main_mine_tv = findViewById(R.id.main_mine_tv);
        main_find_tv = findViewById(R.id.main_find_tv);
    }

    /**
     * All four containers share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    @Override
    protected void setLisener() {
        main_home_ll.setOnClickListener(this);
        main_zixun_ll.setOnClickListener(this);
        main_mine_ll.setOnClickListener(this);
        main_find_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Maps container ids to fragment indexes: home to 0, zixun to 1, mine to 2 and find to 3.
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.main_home_ll:
                setCurrentFragment(0);
                break;
            case R.id.main_zixun_ll:
                setCurrentFragment(1);
                break;
            //我的
            case R.id.main_mine_ll:
                setCurrentFragment(2);
                break;
            case R.id.main_find_ll:
                setCurrentFragment(3);
                break;
        }
    }

    private void initFragments() {
        //初始化fragments
        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the FragmentManager restores fragments under their tags.
        // Looking them up first reuses those fragments instead of stacking new copies in the
        // container.
        orderFragment = (YWOrderFragment) fragmentManager.findFragmentByTag("order");
        msgFragment = (YWMsgFragment) fragmentManager.findFragmentByTag("msg");
        mineFragment = (YWMineFragment) fragmentManager.findFragmentByTag("mine");
        findFragment = (FindFragment) fragmentManager.findFragmentByTag("find");
        // If any one tag is missing, this branch creates four new instances and adds them in a
        // single transaction. The tags must match the lookups above.
        if (orderFragment == null || msgFragment == null || mineFragment == null || findFragment == null) {
            orderFragment = new YWOrderFragment();
            msgFragment = new YWMsgFragment();
            mineFragment = new YWMineFragment();
            findFragment = new FindFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.contentContainer, orderFragment, "order")
                    .add(R.id.contentContainer, msgFragment, "msg")
                    .add(R.id.contentContainer, findFragment, "find")
                    .add(R.id.contentContainer, mineFragment, "mine")
                    .commit();
        }
        // The show/hide transaction is committed after the add transaction, so it runs against
        // fragments that are already added.
        setCurrentFragment(0);
    }

    /**
     * Each case runs one transaction that shows one fragment and hides the other three. Hidden
     * fragments stay added, so their state survives tab switches. A position outside 0–3 resets
     * every tab to its off look but leaves fragment visibility unchanged.
     */
    public void setCurrentFragment(int position) {
        setMenuSelect(position);
        switch (position) {
            case 0:
                //隐藏其他fragment显示要用的fragment
                fragmentManager.beginTransaction()
                        .show(orderFragment)
                        .hide(msgFragment)
                        .hide(mineFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 1:
                //隐藏其他fragment显示要用的fragment
                fragmentManager.beginTransaction()
                        .show(msgFragment)
                        .hide(orderFragment)
                        .hide(mineFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 2:
                //隐藏其他fragment显示要用的fragment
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

    /**
     * Resets every tab first, then highlights only the chosen one. For position 2, the mine icon
     * becomes mine_on and its label turns mian_color1, while the other three keep their off icons
     * and mian_color2.
     */
    public void setMenuSelect(int position) {
        setMenuNomarl();

        switch (position) {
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
     * The find tab uses the zixun_off icon and the zixun tab uses h_msg_off. These must stay
     * paired with the _on icons set in setMenuSelect.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_DOWN counts, so the release of the same press is not taken as a second
        // press. Example: previousBack is 0 and a press comes at 10000 ms, giving a gap of 10000,
        // which is over 3000. The time is stored and the hint shown. A press at 12000 gives 2000
        // and finishes the activity, while a press at 14000 gives 4000 and restarts the window.
        // The down event is consumed; other keys and the release go to super.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            //再按一次安全退出程序
            if (System.currentTimeMillis() - previousBack > 3000) {
                previousBack = System.currentTimeMillis();
                ToastUtils.popUpToast("再按一次退出应用");
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * App在线更新
     */
    @Override
    protected void onResume() {
        // The check runs on every resume, including a return from another activity, not just the
        // first launch.
        super.onResume();
        updateVersion();
    }

    public void updateVersion() {

        // Configures the update check: this activity as host, UpdateAppHttpUtil for requests, no
        // notification progress bar, the update descriptor address, a dialog header image and a
        // theme color.
        UpdateAppManager.Builder builer = new UpdateAppManager.Builder()
                //当前Activity必填
                .setActivity(this)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //不显示通知栏进度条
                .dismissNotificationProgress()
                //更新地址，必填
                .setUpdateUrl("https://update.example/apkupload/androidupdate.json")
                //设置自定义的版本更新提示弹窗顶部图片
                .setTopPic(R.mipmap.top_5)
                //设置主题颜色
                .setThemeColor(ContextCompat.getColor(YwyMainActivity.this, R.color.common_color));

        UpdateAppManager updateManager = builer.build();

        // 检查是否有新版本
        updateManager.checkNewApp(new UpdateCallback() {

            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // This is a plain string comparison of the installed version name with the
                // reported new version. Any difference in text shows the update dialog, and an
                // exact match suppresses it.
                if (!(SysUtils.getVersionName(YwyMainActivity.this).equals(updateApp.getNewVersion()))) {
                    updateAppManager.showDialogFragment();
                }
            }

            /**
             * 没有新版本
             */
            @Override
            protected void noNewApp(String error) {
                // Keeps the library's default handling when no newer version is reported.
                super.noNewApp(error);
            }
        });
    }
}
