/*
 * Shows a three-tab list screen, with tabs for all, pending and completed face-signing items. Each
 * tab is backed by a YwyMainqianChildFragment built from its title. A FragmentPagerAdapter reads
 * the shared titles and fragments lists by index, so both lists must stay the same length and in
 * the same order. After the tab bar is laid out, reflex resizes each tab view to its text width so
 * the indicator line matches the text.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.utils.ScreenUtils;
import com.bravalor.xtbx.ycxny.ywypart.fragments.YwyMainqianChildFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class YwyMianQianActivity extends BaseActivity {

    private LinearLayout bankmain_title_ll;
    private TextView titlebank_tv;
    private ImageView bank_person_img;
    private TabLayout action_tablayout;
    private ViewPager action_viewpager;
    private List<YwyMainqianChildFragment> fragments;
    private List<String> titles;

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        bankmain_title_ll = (LinearLayout) findViewById(R.id.bankmain_title_ll);
        bankmain_title_ll.setBackgroundColor(getResources().getColor(R.color.gray_color1));
        titlebank_tv = (TextView) findViewById(R.id.titlebank_tv);
        titlebank_tv.setText("面签列表");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(bankmain_title_ll)
                .statusBarDarkFont(true, 0.1f)
                .init();
        bank_person_img = (ImageView) findViewById(R.id.bank_person_img);
        bank_person_img.setImageResource(R.mipmap.reback_white_icon);
        action_tablayout = (TabLayout) findViewById(R.id.bank_tablayout);
        action_viewpager = (ViewPager) findViewById(R.id.bank_viewpager);
        // Keeps one page on each side of the current page alive.
        action_viewpager.setOffscreenPageLimit(1);
        initTableLayout();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_main;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void setLisener() {
        bank_person_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void initTableLayout() {
        // Posted to run after layout, so it sees the tab views that setupWithViewPager creates
        // below.
        reflex(action_tablayout);
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待面签");
        titles.add("面签完成");

        fragments = new ArrayList<>();
        for (String str : titles) {
            // The title is passed into each fragment, so list index i holds the fragment for
            // titles.get(i).
            YwyMainqianChildFragment childFragment = YwyMainqianChildFragment.newInstance(str);
            fragments.add(childFragment);
        }
        for (int i = 0; i < titles.size(); i++) {
            action_tablayout.addTab(action_tablayout.newTab().setText(titles.get(i)));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        action_viewpager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, replacing those
        // added in the loop above.
        action_tablayout.setupWithViewPager(action_viewpager);
        action_tablayout.setTabsFromPagerAdapter(adapter);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Empty, so the base class's detach of pages scrolled out of range never happens.
         */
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

    /**
     * 反射调节TableLayout指示器的宽度
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Converts 40 dp to pixels for each tab's left and right margin.
                    int dp10 = ScreenUtils.dip2px(tabLayout.getContext(), 40);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 before layout, and measure(0, 0) uses unspecified specs,
                        // which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为40dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab is narrowed to its text width, and margins supply the spacing,
                        // because the indicator follows the tab view's width. For example, 120 px
                        // of text with margins of 80 px gives a 120 px line with 80 px of space on
                        // each side.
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
    protected void onResume() {
        super.onResume();
    }
}
