package com.bravalor.xtbx.ycxny.ycmanager;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.bravalor.xtbx.ycxny.ycmanager.fragments.YcMangeHomeFragmemt;
import com.bravalor.xtbx.ycxny.ycmanager.fragments.YcMangeMineFragment;
import com.bravalor.xtbx.ycxny.ywypart.fragments.FindFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

public class YcManagerActivity extends BaseActivity implements View.OnClickListener {
    private long previousBack = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_main;
    }

    @Override
    protected void initDatas() {
        initFragments();
    }

    @Override
    protected void initViews() {
        main_zixunparent_ll = (LinearLayout) findViewById(R.id.main_zixunparent_ll);
        main_zixunparent_ll.setVisibility(View.GONE);
        main_home_ll = (LinearLayout) findViewById(R.id.main_home_ll);
        main_zixun_ll = (LinearLayout) findViewById(R.id.main_zixun_ll);
        main_mine_ll = (LinearLayout) findViewById(R.id.main_mine_ll);
        main_find_ll = (LinearLayout) findViewById(R.id.main_find_ll);

        main_home_img = (ImageView) findViewById(R.id.main_home_img);
        main_zixun_img = (ImageView) findViewById(R.id.main_zixun_img);
        main_mine_img = (ImageView) findViewById(R.id.main_mine_img);
        main_find_img = (ImageView) findViewById(R.id.main_find_img);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_home_ll:
                setCurrentFragment(0);
                break;
            case R.id.main_find_ll:
                setCurrentFragment(1);
                break;
            case R.id.main_mine_ll:
                setCurrentFragment(2);
                break;
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        orderFragment = (YcMangeHomeFragmemt) fragmentManager.findFragmentByTag("order");
        findFragment = (FindFragment) fragmentManager.findFragmentByTag("find");
        mineFragment = (YcMangeMineFragment) fragmentManager.findFragmentByTag("mine");
        if (orderFragment == null) {
            orderFragment = new YcMangeHomeFragmemt();
            findFragment = new FindFragment();
            mineFragment = new YcMangeMineFragment();
            fragmentManager.beginTransaction().add(R.id.contentContainer, orderFragment, "order").add(R.id.contentContainer, findFragment, "find").add(R.id.contentContainer, mineFragment, "mine").commit();
        }
        setCurrentFragment(0);
    }

    public void setCurrentFragment(int indexFragment) {
        setMenuSelect(indexFragment);
        switch (indexFragment) {
            case 0:
                fragmentManager.beginTransaction().show(orderFragment).hide(findFragment).hide(mineFragment).commit();
                break;
            case 1:
                fragmentManager.beginTransaction().show(findFragment).hide(orderFragment).hide(mineFragment).commit();
                break;
            case 2:
                fragmentManager.beginTransaction().show(mineFragment).hide(orderFragment).hide(findFragment).commit();
                break;
        }
    }

    public void setMenuSelect(int position) {
        setMenuNomarl();
        switch (position) {
            case 0:
                main_home_img.setImageResource(R.mipmap.home_on);
                main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
                break;
            case 1:
                main_find_img.setImageResource(R.mipmap.zixun_on);
                main_find_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color1));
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
        main_zixun_img.setImageResource(R.mipmap.h_msg_off);
        main_mine_img.setImageResource(R.mipmap.mine_off);
        main_find_img.setImageResource(R.mipmap.zixun_off);
        main_find_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_zixun_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
        main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.mian_color2));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - previousBack) <= 3 * 1000) {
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
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .dismissNotificationProgress()
                .setUpdateUrl("https://update.example/apkupload/androidupdate.json")
                .setTopPic(R.mipmap.top_5)
                .setThemeColor(ContextCompat.getColor(this, R.color.common_color))
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        if (!SysUtils.getVersionName(YcManagerActivity.this).equals(updateApp.getNewVersion())) {
                            updateAppManager.showDialogFragment();
                        }
                    }

                    @Override
                    protected void noNewApp(String error) {
                        super.noNewApp(error);
                    }
                });
    }

    private LinearLayout main_home_ll;
    private LinearLayout main_zixun_ll;
    private LinearLayout main_mine_ll;
    private LinearLayout main_find_ll;
    private LinearLayout main_zixunparent_ll;

    private TextView main_home_tv;
    private TextView main_zixun_tv;
    private TextView main_mine_tv;
    private TextView main_find_tv;

    private ImageView main_home_img;
    private ImageView main_zixun_img;
    private ImageView main_mine_img;
    private ImageView main_find_img;

    private FragmentManager fragmentManager;

    private YcMangeHomeFragmemt orderFragment;
    private FindFragment findFragment;
    private YcMangeMineFragment mineFragment;
}
