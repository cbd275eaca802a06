/*
 * Abstract fragment base that keeps one root view across view recreation and reruns the subclass
 * init hooks on each onCreateView. onAttach stores the host as a BaseActivity and creates a
 * ShareUtils. setUserVisibleHint records visibility and, once the view exists, calls
 * onFragmentVisibleChange. If the hint arrives before the view exists, onCreateView delivers the
 * visible callback instead. The loading-dialog helpers match BaseActivity's.
 */
package com.bravalor.xtbx.ycxny.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.dialogs.DialogHelper;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * 加载框可以使用这个
     */
    protected Dialog mLoadingDialog = null;
    public ImageView titleRebackImg;
    public TextView titleTv;
    public RelativeLayout reback_btn;
    public ImageView titleRightImg;
    public ImageView titleCenterRightImg;
    public RelativeLayout titlebarview;
    public TextView titleRightTv;
    public RelativeLayout titleRight1Rel, titleRight2Rel;
    private LinearLayout RIGHT_Text_btn;

    public ShareUtils shareUtils;
    protected BaseActivity activity;
    protected Context mContext;

    private boolean isFragmentVisible;
    protected View mRootView;
    /**
     * Not assigned in this class. While it stays false, a visible hint that arrives after the view
     * exists triggers onFragmentVisibleChange(true).
     */
    public boolean isFirst;//标志位，标志Fragment已经初始化完成。

    /**
     * Typeface for all text views
     */
    protected Typeface tfRegular;
    protected Typeface tfLight;

    /**
     * 当视图初始化并且对用户可见的时候去真正的加载数据
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * Returns the cached root, which is set before initViews runs, so subclasses can call
     * getView() inside their init hooks.
     */
    public View getView() {
        return this.mRootView;
    }

    public Bundle savedInstanceState;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a BaseActivity host; any other activity throws ClassCastException
        // here.
        this.activity = (BaseActivity) activity;
        shareUtils = new ShareUtils(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Both font files must exist in assets, or createFromAsset throws. They are reloaded on
        // every view creation.
        tfRegular = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        tfLight = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");

        // When the fragment's view is recreated, the existing root is detached from its old parent
        // and reused instead of inflated again. initViews, initDatas and setLisener still run
        // again on it.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = createView(inflater, container, savedInstanceState);
        }
        mContext = mRootView.getContext();
        // A new dialog is built from getActivity() on each view creation, replacing the previous
        // one.
        mLoadingDialog = DialogHelper.getLoadingDialog(getActivity());
        // Covers a visible hint that arrived while mRootView was still null; the callback then
        // runs before initViews.
        if (isFragmentVisible && !isFirst) {
            onFragmentVisibleChange(true);
        }
        initViews();
        initDatas();
        setLisener();
        return mRootView;
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void setLisener();


    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayoutId(), container, false);

        return rootView;
    }

    protected abstract int setLayoutId();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint does not clear the flag here; only the branch at the end of this method
        // resets it.
        if (isVisibleToUser) {
            isFragmentVisible = true;
        }
        // Before the view exists, only the flag is recorded; onCreateView delivers the pending
        // visible callback.
        if (mRootView == null) {
            return;
        }
        //如果isFirst为false，表示Fragment是第一次加载并且可见的
        if (!isFirst && isFragmentVisible) {
            onFragmentVisibleChange(true);
            return;
        }
        //如果isFirst为true，表示Fragment是由可见到不可见变换
        //可以在该回调中做一些资源释放的操作
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    protected void showLoadingDialog() {
        if (mLoadingDialog != null)
            mLoadingDialog.show();
    }

    protected void showLoadingDialog(String msg) {
        if (mLoadingDialog != null) {
            // Same requirement as BaseActivity: the dialog layout must contain tv_load_dialog, or
            // msgText is null.
            TextView msgText = (TextView) mLoadingDialog.findViewById(R.id.tv_load_dialog);
            msgText.setText(msg);
            mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }
}
