/*
 * Hosts a tab bar over a ViewPager with one JiShuChildOrderFragment page for each entry of
 * AppConfig.getJiShuCheckStatus(). Each entry's key becomes the tab title and its value is passed
 * to the child. initViews sets up the status bar, finds the views and calls initTableLayout, which
 * builds the pages and links the tabs to the pager. reflex then resizes each tab once layout has
 * run.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.AppConfig;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.utils.ScreenUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.FilterEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JiShuOrderTwoFragment extends BaseFragment implements View.OnClickListener  {
    private TabLayout action_tablayout;
    private ViewPager action_viewpager;
    private RelativeLayout home_title_rel;
    private List<Fragment> fragments;//碎片页
    @Override
    protected void initDatas() {
    }
    @Override
    protected void initViews() {
        home_title_rel = (RelativeLayout) getView().findViewById(R.id.home_title_rel);
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();

        action_tablayout = (TabLayout)getView(). findViewById(R.id.news_tablayout);
        action_viewpager = (ViewPager)getView(). findViewById(R.id.news_viewpager);
        //设置viewPage缓存个数
        action_viewpager.setOffscreenPageLimit(1);
        initTableLayout();
    }
    @Override
    protected void setLisener() {
    }
    @Override
    protected int setLayoutId() {
        return R.layout.jishucheck_fragmet_ordertwo;
    }//viewpage管理器
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same list that built the pages, so both follow the same order
            // and size.
            return AppConfig.getJiShuCheckStatus().get(position).getKey();
        }
        @Override
        public Fragment getItem(int position) {// Fragment管理器
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        /**
         * The empty body means pages are never detached when they leave the offscreen limit, so
         * their views stay alive.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
               }
    }
    public  void initTableLayout(){
        // reflex only posts its work, so it runs after the tabs below have been added.
        reflex(action_tablayout);
         fragments = new ArrayList<>();
        for (int i = 0; i < AppConfig.getJiShuCheckStatus().size(); i++) {
            Fragment fragment = JiShuChildOrderFragment.newInstance(AppConfig.getJiShuCheckStatus().get(i).getValue());
            fragments.add(fragment);
            action_tablayout.addTab(action_tablayout.newTab().setText(AppConfig.getJiShuCheckStatus().get(i).getKey()));
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());//传递子Fragment管理器
        action_viewpager.setAdapter(myPagerAdapter);//设置viewPage的适配器
        // setupWithViewPager rebuilds the tabs from getPageTitle, replacing those added in the
        // loop; the text still matches because both come from getKey.
        action_tablayout.setupWithViewPager(action_viewpager);
        action_tablayout.setTabsFromPagerAdapter(myPagerAdapter);
    }

    public void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = ScreenUtils.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A text view that has not been laid out yet reports a width of 0;
                            // measuring with unspecified specs gives its natural text width
                            // instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // A 48px-wide label gives a 48px tab with 10dp of margin on each side, so
                        // neighbouring labels sit 20dp apart.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
