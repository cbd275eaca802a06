/*
 * Builds the news screen: a title bar without a back button, then one tab and one
 * ArticleChildFragment page per entry in AppConfig.getNewsTypes(). Each entry's key becomes the
 * tab title and its value the type that child loads. initViews sets up the views and calls
 * initTableLayout, which builds the fragments list that MyPagerAdapter serves by position. reflex
 * then resizes each tab after layout through reflection, making it as wide as its text with 40dp
 * margins on either side.
 */
package com.bravalor.xtbx.ycxny.ywypart.fragments;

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

/**
 * 资讯
 */

public class FindFragment extends BaseFragment implements View.OnClickListener{
    private TabLayout action_tablayout;
    private ViewPager action_viewpager;
    private List<Fragment>fragments;

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) getView().findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) getView().findViewById(R.id.reback_btn);
        reback_btn.setVisibility(View.GONE);
        titleTv = (TextView) getView().findViewById(R.id.titlebar_title_tv);
        titleTv.setText("资讯");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true,0.1f)
                .init();

        action_tablayout = (TabLayout) getView().findViewById(R.id.news_tablayout);
        action_viewpager = (ViewPager) getView().findViewById(R.id.news_viewpager);
        // Keeps one page on each side of the current one; because destroyItem below is empty,
        // pages further away stay attached as well.
        action_viewpager.setOffscreenPageLimit(1);
        initTableLayout();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void setLisener() {
    }

    public void initTableLayout(){
        // Both calls only post work, which runs after this method has finished setupWithViewPager,
        // so the tabs they resize are the ones rebuilt from the adapter.
        reflex(action_tablayout);//修改tablayout的间距
        reflex(action_tablayout);
        fragments = new ArrayList<>();
        // Fragments and tabs are built in list order, so position i in the pager, in fragments and
        // in getNewsTypes() all refer to the same entry.
        for (int i = 0;i < AppConfig.getNewsTypes().size();i++){
            ArticleChildFragment articleChildFragment = ArticleChildFragment.newInstance(((FilterEntity) AppConfig.getNewsTypes().get(i)).getValue());
            fragments.add(articleChildFragment);
            action_tablayout.addTab(action_tablayout.newTab().setText(((FilterEntity) AppConfig.getNewsTypes().get(i)).getKey()));
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        action_viewpager.setAdapter(myPagerAdapter);
        // setupWithViewPager replaces the tabs added above with tabs titled by getPageTitle, and
        // setTabsFromPagerAdapter repopulates them the same way; both read the same keys, so the
        // titles match.
        action_tablayout.setupWithViewPager(action_viewpager);
        action_tablayout.setTabsFromPagerAdapter(myPagerAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * 修改Tablayout的间距
     */
    public void reflex(final TabLayout tabLayout) {
        //因为我们不能一开始就能得到对应的控件的宽高，所以我们需要延迟获取
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Relies on the strip being the TabLayout's first child and on each tab view
                // declaring a field named textView. If the field is missing, the exception ends
                // the loop and the remaining tabs keep default spacing.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // dp10 holds ScreenUtils.dip2px of 40 and is used as each side margin below.
                    int dp10 = ScreenUtils.dip2px(tabLayout.getContext(),40);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //用TextView的宽度作为tabView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // Before the text has been laid out its width is 0; measuring with spec 0,
                        // which is unspecified, gives its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为40dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For a 120px label, the tab becomes 120px wide with a dp10 margin on each
                        // side.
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

    /**
     * Serves the prebuilt fragments by position and takes titles from the same news-type list.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((FilterEntity) AppConfig.getNewsTypes().get(position)).getKey();
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in initTableLayout; the adapter only calls this when it
            // has no fragment for that position yet.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        /**
         * Left empty without calling super, so pages that leave the offscreen range are never
         * detached and keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
