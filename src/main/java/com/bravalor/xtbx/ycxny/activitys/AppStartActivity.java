/*
 * Shows a splash screen, waits 1.5 seconds, then routes to a role-specific main screen or to
 * login. initViews posts a delayed message 100 to WelcomeHandler, and handleMessage reads two
 * values from shareUtils. The first is a boolean that chooses between login and role routing. The
 * second is a role code string that picks the target screen, which opens only after a runtime
 * permission request is granted. Any pending OkHttp calls tagged with this activity are cancelled
 * in onDestroy.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.bankperson.BankMainActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.DaiLiShangMainActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.JiShuCheckMainActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.KeFuCheckMainActivity;
import com.bravalor.xtbx.ycxny.shigongPart.ShiGonMainActivity;
import com.bravalor.xtbx.ycxny.ycmanager.YcManagerActivity;
import com.bravalor.xtbx.ycxny.ywypart.YwyMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;

/**
 * 欢迎启动页
 */
public class AppStartActivity extends BaseActivity {
    /**
     * Created with the activity so the delayed message in initViews has a target; it holds the
     * activity only through a WeakReference.
     */
    private final WelcomeHandler handler = new WelcomeHandler(this);

    @Override
    protected void initViews() {
        // Lets the splash window lay out beyond the normal screen bounds, under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the app's task already
        // exists, so this splash closes immediately and schedules no routing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //如果程序窗体在第一个窗口,说明程序已打开，无需再次打开窗口
            finish();
            return;
        } else{
            // The 100 here must match the case in WelcomeHandler.handleMessage, and 1500 is the
            // splash delay in milliseconds.
            handler.sendEmptyMessageDelayed(100, 1500);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_appstart;
    }

    @Override
    protected void setLisener() {

    }

    /**
     * Receives the delayed splash message and performs the routing, using the outer activity's
     * shareUtils and finish().
     */
    private class WelcomeHandler extends Handler {
        private final WeakReference<AppStartActivity> reference;

        public WelcomeHandler(AppStartActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity was already collected or is finishing, for example because the user
            // left during the 1500 ms wait, routing is skipped entirely.
            final AppStartActivity welcomeActivity = reference.get();
            if (welcomeActivity == null || welcomeActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 100:
                        // When this flag is false the user goes to LoginActivity. When it is true
                        // the stored role code picks the destination.
                        if (shareUtils.getIsFirstRunning()){
                            // Role codes map one-to-one to main screens: 01, 05, 02, 04, 00, 06
                            // and 08. A code matching none of them starts no screen, and the
                            // splash still finishes at the end of handleMessage.
                            if ("01".equals(shareUtils.getRoalType())){
                                // The request is made with the application context. Only on
                                // permissionGranted is the next screen started, and a denial just
                                // finishes the splash.
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        startActivity(new Intent(welcomeActivity, DaiLiShangMainActivity.class));
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            } else if ("05".equals(shareUtils.getRoalType())){
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        startActivity(new Intent(welcomeActivity, BankMainActivity.class));
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            } else if ("02".equals(shareUtils.getRoalType())){
                                // Role 02, like role 04 below, also needs coarse and fine location
                                // plus phone state on top of the two storage permissions.
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        startActivity(new Intent(welcomeActivity, YwyMainActivity.class));
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                            } else if ("04".equals(shareUtils.getRoalType())){
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        startActivity(new Intent(welcomeActivity, ShiGonMainActivity.class));
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                            } else if ("00".equals(shareUtils.getRoalType())){
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        // Roles 00, 06 and 08 also call finish() inside the grant
                                        // callback. The other roles rely only on the finish()
                                        // after the switch.
                                        startActivity(new Intent(welcomeActivity, YcManagerActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            } else if ("06".equals(shareUtils.getRoalType())){
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        startActivity(new Intent(welcomeActivity, JiShuCheckMainActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            } else if ("08".equals(shareUtils.getRoalType())){
                                PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        startActivity(new Intent(welcomeActivity, KeFuCheckMainActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                        finish();
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        } else{
                            // Login is started directly, without any permission request.
                            startActivity(new Intent(welcomeActivity, LoginActivity.class));
                            finish();
                        }
                    break;
            }
            // Reached on every handled message, right after the permission request call returns or
            // after login is started, so the splash does not stay in the back stack.
            welcomeActivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
