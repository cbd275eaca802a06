package com.bravalor.xtbx.ycxny.bankperson;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.SettingActivity;
import com.bravalor.xtbx.ycxny.bankperson.fragments.BankChildFragment;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.services.PhoneService;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行端主页：面签列表
 */
public class BankMainActivity extends BaseActivity {

    private LinearLayout bankmain_title_ll;
    private TextView titlebank_tv;
    private ImageView bank_person_img;
    private TabLayout bank_tablayout;
    private ViewPager bank_viewpager;
    private List<BankChildFragment> fragments;
    private List<String> titles;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_main;
    }

    @Override
    protected void initViews() {
        bankmain_title_ll = (LinearLayout) findViewById(R.id.bankmain_title_ll);
        titlebank_tv = (TextView) findViewById(R.id.titlebank_tv);
        titlebank_tv.setText("面签列表");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(bankmain_title_ll)
                .init();
        bank_person_img = (ImageView) findViewById(R.id.bank_person_img);
        bank_tablayout = (TabLayout) findViewById(R.id.bank_tablayout);
        bank_viewpager = (ViewPager) findViewById(R.id.bank_viewpager);
        bank_viewpager.setOffscreenPageLimit(1);
        initTableLayout();
    }

    @Override
    protected void initDatas() {
        //接收视频面签邀请
        startService(new Intent(this, PhoneService.class));
    }

    @Override
    protected void setLisener() {
        bank_person_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankMainActivity.this, SettingActivity.class));
            }
        });
    }

    public void initTableLayout() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待面签");
        titles.add("面签完成");

        fragments = new ArrayList<>();
        for (String str : titles) {
            fragments.add(BankChildFragment.newInstance(str));
        }
        bank_viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        bank_tablayout.setupWithViewPager(bank_viewpager);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private long previousBack = 0L;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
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

    //检查更新
    @Override
    protected void onResume() {
        super.onResume();
        updateVersion();
    }

    public void updateVersion() {
        final UpdateAppManager updateAppManager = new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .dismissNotificationProgress()
                .setUpdateUrl("https://app-server.example/apkupload/androidupdate.json")
                .setTopPic(R.mipmap.top_5)
                .setThemeColor(ContextCompat.getColor(this, R.color.common_color))
                .build();
        updateAppManager.checkNewApp(new UpdateCallback() {

            @Override
            protected void hasNewApp(UpdateAppBean result, UpdateAppManager updateAppManager) {
                if (!SysUtils.getVersionName(BankMainActivity.this).equals(result.getNewVersion())) {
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
