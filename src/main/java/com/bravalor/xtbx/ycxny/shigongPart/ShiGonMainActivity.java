package com.bravalor.xtbx.ycxny.shigongPart;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.shigongPart.fragments.ShiGongMineFragment;
import com.bravalor.xtbx.ycxny.shigongPart.fragments.ShiGongOrderFragment;
import com.bravalor.xtbx.ycxny.shigongPart.fragments.ShiGongZhengGaiOrderFragment;
import com.bravalor.xtbx.ycxny.utils.LocationUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

public class ShiGonMainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout main_home_ll, main_zixun_ll,main_mine_ll, main_find_ll;
    private ImageView main_home_img, main_zixun_img, main_mine_img, main_find_img;
    private TextView main_home_tv, main_zixun_tv, main_mine_tv, main_find_tv;
    private ShiGongOrderFragment orderFragment;
    private ShiGongZhengGaiOrderFragment msgFragment;
    private ShiGongMineFragment mineFragment;
    private FindFragment findFragment;
    private FragmentManager fragmentManager;
    private LinearLayout main_zixunparent_ll;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_main;
    }

    @Override
    protected void initViews() {
        main_zixunparent_ll = (LinearLayout) findViewById(R.id.main_zixunparent_ll);
        main_zixunparent_ll.setVisibility(View.VISIBLE);
        main_home_ll = (LinearLayout) findViewById(R.id.main_home_ll);
        main_zixun_ll = (LinearLayout) findViewById(R.id.main_zixun_ll);
        main_mine_ll = (LinearLayout) findViewById(R.id.main_mine_ll);
        main_find_ll = (LinearLayout) findViewById(R.id.main_find_ll);
        main_home_img = (ImageView) findViewById(R.id.main_home_img);
        main_zixun_img = (ImageView) findViewById(R.id.main_zixun_img);
        main_zixun_img.setImageResource(R.mipmap.zgdd_off);
        main_mine_img = (ImageView) findViewById(R.id.main_mine_img);
        main_find_img = (ImageView) findViewById(R.id.main_find_img);
        main_home_tv = (TextView) findViewById(R.id.main_home_tv);
        main_zixun_tv = (TextView) findViewById(R.id.main_zixun_tv);
        main_zixun_tv.setText("整改订单");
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
            default:
                break;
        }
    }

    @Override
    protected void initDatas() {
        initFragments();
        LocationUtils.getInstance(this).startLocaton();
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        orderFragment = (ShiGongOrderFragment) fragmentManager.findFragmentByTag("order");
        msgFragment = (ShiGongZhengGaiOrderFragment) fragmentManager.findFragmentByTag("msg");
        mineFragment = (ShiGongMineFragment) fragmentManager.findFragmentByTag("mine");
        findFragment = (FindFragment) fragmentManager.findFragmentByTag("find");
        if (orderFragment == null) {
            orderFragment = new ShiGongOrderFragment();
            msgFragment = new ShiGongZhengGaiOrderFragment();
            mineFragment = new ShiGongMineFragment();
            findFragment = new FindFragment();
            fragmentManager.beginTransaction().add(R.id.contentContainer, orderFragment, "order")
                    .add(R.id.contentContainer, msgFragment, "msg")
                    .add(R.id.contentContainer, findFragment, "find")
                    .add(R.id.contentContainer, mineFragment, "mine")
                    .commit();
        }
        setCurrentFragment(0);
    }

    public void setCurrentFragment(int pos) {
        setMenuSelect(pos);
        switch (pos) {
            case 0:
                fragmentManager.beginTransaction().show(orderFragment)
                        .hide(msgFragment)
                        .hide(mineFragment)
                        .hide(findFragment)
                        .commit();
                break;
            case 1:
                fragmentManager.beginTransaction().show(msgFragment)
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
        }
    }

    public void setMenuSelect(int pos) {
        setMenuNomarl();
        switch (pos) {
            case 0:
                main_home_img.setImageResource(R.mipmap.home_on);
                main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
                break;
            case 1:
                main_zixun_img.setImageResource(R.mipmap.zgdd_on);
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

    public void setMenuNomarl() {
        main_home_img.setImageResource(R.mipmap.home_off);
        main_zixun_img.setImageResource(R.mipmap.zgdd_off);
        main_mine_img.setImageResource(R.mipmap.mine_off);
        main_find_img.setImageResource(R.mipmap.zixun_off);
        main_find_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_zixun_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
    }

    private long previousBack = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - previousBack <= 3000) {
                finish();
            } else {
                previousBack = System.currentTimeMillis();
                ToastUtils.popUpToast("再按一次退出应用");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateVersion();
    }

    public void updateVersion() {
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                //是否显示通知栏进度
                .dismissNotificationProgress()
                //更新地址
                .setUpdateUrl("https://app-update.example/apkupload/androidupdate.json")
                .setTopPic(R.mipmap.top_5)
                .setThemeColor(ContextCompat.getColor(this, R.color.common_color))
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        if(!SysUtils.getVersionName(ShiGonMainActivity.this).equals(updateApp.getNewVersion())) {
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
