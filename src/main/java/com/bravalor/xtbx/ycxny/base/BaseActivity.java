/*
 * Abstract base for the app's screens. onCreate hides the status bar, builds the loading dialog,
 * inflates the subclass layout, registers the activity with BaseApplication, and then calls
 * initViews, initDatas and setLisener in that order. onDestroy unregisters the activity.
 * Subclasses use the show/hide loading helpers to display progress.
 */
package com.bravalor.xtbx.ycxny.base;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.dialogs.DialogHelper;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.utils.WindowUtil;

public abstract class BaseActivity extends AppCompatActivity {

    public TextView titleTv;
    public RelativeLayout reback_btn, titlebarview;
    public TextView right_Text_tv;
    public TextView left_Text_tv;
    public RelativeLayout RIGHT_btn;

    public RelativeLayout RIGHT_Text_btn;
    public RelativeLayout LEFT_Text_btn;
    public ShareUtils shareUtils;
    protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    public ImageView right_imge;
    protected int mStatusBarHeight;
    /**
     * 加载框可以用这个
     */
    protected Dialog mLoadingDialog = null;


    /**
     * Kept in a field because the init hooks take no parameters; subclasses read the restored
     * state from here during initViews or initDatas.
     */
    public Bundle savedInstanceState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideWindowStatusBar(getWindow());
        this.savedInstanceState = savedInstanceState;
        // The dialog is created before the init hooks run, so subclasses may call
        // showLoadingDialog from initDatas.
        mLoadingDialog = DialogHelper.getLoadingDialog(this);
        // The layout must be set before initViews so that findViewById there can find the
        // subclass's views.
        setContentView(setLayoutId());
        shareUtils = new ShareUtils(this);
        // Registering here lets BaseApplication.exitAllActivity finish this screen along with the
        // others.
        BaseApplication.getInstance().addActivity(this);

        initViews();
        initDatas();
        setLisener();

    }

    @Override
    protected void onDestroy() {
        // Removing the activity here keeps the application's static list from holding a destroyed
        // activity.
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 在此进行控件的设置
     */
    protected abstract void setLisener();

    /**
     * 在此获取数据
     */
    protected abstract void initDatas();

    /**
     * 在此获取布局文件进行实例化
     */
    protected abstract void initViews();

    /**
     * 获取布局ID
     */
    protected abstract int setLayoutId();

    /**
     * Empty by default. It is invoked once, after the first layout pass, through
     * setGlobalLayoutListener.
     */
    protected void onGlobalLayoutCompleted() {
    }

    private void setGlobalLayoutListener() {
        final View layout = findViewById(android.R.id.content);

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside its own callback makes the hook fire once instead
                // of on every later layout pass.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onGlobalLayoutCompleted();
            }
        });
    }

    // 获得屏幕基本参数
    private void getDisplayMetrics() {
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    /**
     * 获取状态栏高度
     */
    private void initStatusBarHeight() {
        mStatusBarHeight = WindowUtil.getSystemStatusBarHeight(this);
    }

    protected void showLoadingDialog() {
        if (mLoadingDialog != null)
            mLoadingDialog.show();
    }

    protected void showLoadingDialog(String msg) {
        if (mLoadingDialog != null) {
            // Requires the dialog layout to contain tv_load_dialog; otherwise msgText is null and
            // setText throws.
            TextView msgText = (TextView) mLoadingDialog.findViewById(R.id.tv_load_dialog);
            msgText.setText(msg);
            mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        // Checking isShowing skips the dismiss call when the dialog was never shown or has already
        // been closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

}
