package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;

import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.activitys.PwdAlterActivity;
import com.bravalor.xtbx.ycxny.activitys.SettingActivity;
import com.bravalor.xtbx.ycxny.bankperson.BankMainActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.DaiLiShangMainActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.JiShuCheckMainActivity;
import com.bravalor.xtbx.ycxny.kefucheckperson.KeFuCheckMainActivity;
import com.bravalor.xtbx.ycxny.shigongPart.ShiGonMainActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ycmanager.YcManagerActivity;
import com.bravalor.xtbx.ycxny.ywypart.YwyMainActivity;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Backend;
import backend.Store;

/** Start-up and sign-in. */
public class StartSignInTest extends AppTest {

    /** Phone of a seeded user of each role, and the main screen that role reaches. */
    static final Object[][] ROLES = {
            {"13800000001", YcManagerActivity.class},
            {"13800000002", DaiLiShangMainActivity.class},
            {"13800000005", YwyMainActivity.class},
            {"13800000008", ShiGonMainActivity.class},
            {"13800000010", BankMainActivity.class},
            {"13800000012", JiShuCheckMainActivity.class},
            {"13800000014", KeFuCheckMainActivity.class},
    };

    private ShareUtils session() {
        return new ShareUtils(app);
    }

    @Test
    public void firstStartShowsLoginAndKeepsTheCities() {
        Activity login = launchApp();
        assertTrue(login instanceof LoginActivity);
        waitUntil("the city data", () -> !session().getProvienCity().isEmpty());
        assertTrue(session().getProvienCity().contains("\"areas\""));
    }

    /** On a device where nothing is allowed yet: login, the permission request, then the role's main screen. */
    @Test
    public void eachRoleLogsInToItsMainScreen() {
        for (Object[] role : ROLES) {
            session().clearUserInfo();
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE);
            Activity login = launchApp();
            type(login, R.id.login_user_edt, (String) role[0]);
            type(login, R.id.login_passwrod_edt, "123456");
            click(login, R.id.login_btn);
            Activity ask = next();
            assertTrue(ask instanceof PermissionActivity);
            ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
            assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            ActivityController<? extends Activity> screen = nextScreen();
            Activity main = screen.get();
            assertEquals(role[1], main.getClass());
            assertTrue(session().getIsFirstRunning());
            assertFalse(session().getToken().isEmpty());
            assertNull("no update offered for the same version", ShadowAlertDialog.getLatestAlertDialog());
            // turned or restored, the screen keeps one set of tab pages
            int pages = ((FragmentActivity) main).getSupportFragmentManager().getFragments().size();
            screen.recreate();
            settle();
            assertEquals(pages, ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments().size());
        }
        assertEquals("08", session().getRoalType());
    }

    @Test
    public void loginIsRefused() {
        Activity login = launchApp();
        click(login, R.id.login_btn);
        assertEquals("手机号不可为空!", toast());
        type(login, R.id.login_user_edt, "13800000005");
        click(login, R.id.login_btn);
        assertEquals("密码不可为空!", toast());

        type(login, R.id.login_passwrod_edt, "wrong");
        click(login, R.id.login_btn);
        waitUntil("the server's answer", () -> "用户名或密码错误".equals(toast()));

        type(login, R.id.login_user_edt, "13800000016");
        type(login, R.id.login_passwrod_edt, "123456");
        click(login, R.id.login_btn);
        waitUntil("the role check", () -> "您没有权限登录！".equals(toast()));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        click(login, R.id.login_btn);
        assertEquals("请连接网络!", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savedSessionOpensTheMainScreenWithoutLogin() {
        login("13800000008", "123456");
        Activity main = launchApp();
        assertTrue(main instanceof ShiGonMainActivity);
    }

    @Test
    public void expiredSessionBringsBackTheLoginScreen() {
        Activity main = login("13800000005", "123456");
        Backend.reset();
        click(main, R.id.main_zixun_ll);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", session().getToken());
        assertFalse(session().getIsFirstRunning());
    }

    @Test
    public void changedPasswordWorksAndTheOldOneNoLonger() {
        Activity main = login("13800000005", "123456");
        click(main, R.id.main_mine_ll);
        click(main, R.id.pwd_alter_tv);
        Activity pwd = next();
        type(pwd, R.id.alterpwd_old_edt, "123456");
        type(pwd, R.id.alterpwd_one_edt, "654321");
        type(pwd, R.id.alterpwd_two_edt, "654320");
        click(pwd, R.id.alterpwd_btn);
        assertEquals("两次输入密码不一致!", toast());
        type(pwd, R.id.alterpwd_two_edt, "654321");
        click(pwd, R.id.alterpwd_btn);
        waitUntil("the change", pwd::isFinishing);

        session().clearUserInfo();
        Activity login = launchApp();
        type(login, R.id.login_user_edt, "13800000005");
        type(login, R.id.login_passwrod_edt, "123456");
        click(login, R.id.login_btn);
        waitUntil("the refusal", () -> "用户名或密码错误".equals(toast()));
        type(login, R.id.login_passwrod_edt, "654321");
        click(login, R.id.login_btn);
        assertTrue(next() instanceof YwyMainActivity);
    }

    @Test
    public void everyRoleLogsOutFromItsMineTabOrSettings() {
        for (Object[] role : ROLES) {
            session().clearUserInfo();
            Activity main = login((String) role[0], "123456");
            Activity mine = main;
            if (main instanceof BankMainActivity) {
                click(main, R.id.bank_person_img);
                mine = next();
                assertTrue(mine instanceof SettingActivity);
            } else {
                click(main, R.id.main_mine_ll);
            }
            click(mine, R.id.pwd_alter_tv);
            Activity pwd = next();
            assertTrue(pwd instanceof PwdAlterActivity);
            pwd.finish();

            click(mine, R.id.exit_tv);
            assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要退出程序吗？"));
            ShadowDialog.getLatestDialog().findViewById(R.id.sybook_send_tv).performClick();
            assertTrue(next() instanceof LoginActivity);
            assertTrue(main.isFinishing());
            assertEquals("", session().getToken());
        }
    }

    @Test
    public void everyRoleMainScreenOffersANewVersion() {
        synchronized (Store.class) {
            Store.db.update.addProperty("new_version", "1.3.9");
        }
        for (Object[] role : ROLES) {
            session().clearUserInfo();
            login((String) role[0], "123456");
            waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(screenText(dialog.getWindow().getDecorView()).contains("1.3.9"));
            dialog.dismiss();
            ShadowAlertDialog.reset();
        }
    }
}
