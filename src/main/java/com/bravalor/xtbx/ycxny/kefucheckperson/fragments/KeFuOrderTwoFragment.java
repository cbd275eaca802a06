/*
 * Builds a tab bar over a ViewPager with one KeFuChildOrderFragment per entry of
 * AppConfig.getKeFuCheckStatus(); each entry's value becomes that page's status and its key
 * becomes the tab title. initViews applies ImmersionBar to the title bar, then builds the pages
 * and tabs in initTableLayout. reflex is posted to run after layout and resizes each tab to its
 * text width with side margins.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.fragments;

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

public class KeFuOrderTwoFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout home_title_rel;

    private TabLayout action_tablayout;
    private ViewPager action_viewpager;

    @Override
    protected int setLayoutId() {
        return R.layout.jishucheck_fragmet_ordertwo;
    }

    @Override
    protected void setLisener() {

    }

    @Override
    protected void initViews() {
        home_title_rel = getView().findViewById(R.id.home_title_rel);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(home_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();
        action_tablayout = getView().findViewById(R.id.news_tablayout);
        action_viewpager = getView().findViewById(R.id.news_viewpager);
        // Keeps one page on each side of the current page alive.
        action_viewpager.setOffscreenPageLimit(1);
        initTableLayout();
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private List<Fragment> fragments;

    /**
     * Titles and pages are looked up by the same index, so fragments and the status list must have
     * the same order and length; initTableLayout builds them together.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((FilterEntity) AppConfig.getKeFuCheckStatus().get(position)).getKey();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The empty body skips the base class's removal of pages that leave the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {}
    }

    /*
     * TableLayout和Viewpager相关的内容初始化
     * */
    public void initTableLayout() {
        reflex(action_tablayout);
        fragments = new ArrayList<>();
        for (int i = 0; i < AppConfig.getKeFuCheckStatus().size(); ++i) {
            KeFuChildOrderFragment orderFragment = KeFuChildOrderFragment.newInstance(((FilterEntity) AppConfig.getKeFuCheckStatus().get(i)).getValue());
            fragments.add(orderFragment);
            action_tablayout.addTab(action_tablayout.newTab().setText(((FilterEntity) AppConfig.getKeFuCheckStatus().get(i)).getKey()));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        action_viewpager.setAdapter(adapter);

        action_tablayout.setupWithViewPager(action_viewpager);//要在设置adapter之后，否则要手动调用mTableLayout.setTabsFromPagerAdapter(mPagerAdapter);

        action_tablayout.setTabsFromPagerAdapter(adapter);
    }

    //反射TabLayout获得textview并设置左右内边距
    public void reflex(final TabLayout tabLayout) {
        // Posted so it runs after layout, when the tab views exist. If the "textView" field
        // lookup fails, the exception is printed and the remaining tabs are left unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The 10 dp margin is converted to pixels once for all tabs.
                    int dp10 = ScreenUtils.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is removed so that the tab's width can be set to exactly the
                        // text width.
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度，使tab宽度与文字宽度一致
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out reports a width of 0, so it is
                        // measured with unspecified specs to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, if the text is 60 px wide and dip2px gives 30, the tab is
                        // 60 px wide with 30 px on each side.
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
    public void onClick(View v) {
    }


}
