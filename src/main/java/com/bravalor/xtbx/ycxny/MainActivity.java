/*
 * Shows the signed-in user's home screen: a drawer menu, shortcut buttons to other screens, and a
 * refreshable list of application records loaded from the server. The records list is fetched once
 * during setup (initDatas), again on pull-to-refresh, and again when a launched screen returns
 * result code 1001. Each resume re-fetches the user profile and runs an app-update check.
 * getHomeData fills the shared jinJians list that the item-click handler later indexes by
 * position, so the adapter and the click handler always read the same records. All requests are
 * tagged with this activity and cancelled together in onDestroy.
 */
package com.bravalor.xtbx.ycxny;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.activitys.CustomerListActivity;
import com.bravalor.xtbx.ycxny.activitys.InputAplayListActivity;
import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.activitys.OrderDetailActivity;
import com.bravalor.xtbx.ycxny.activitys.SettingActivity;
import com.bravalor.xtbx.ycxny.adapters.YwyMainAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.entitys.YwMainEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.utils.UpdateAppHttpUtil;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyQianYueActivity;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView home_person_img;  //侧滑栏用户头像
    private LinearLayout home_title_ll, ll_null_data;
    private DrawerLayout coal_drawer;
    private ImageView userphto_img;     //侧滑栏用户头像
    private TextView username_tv, userphone_tv;
    private RelativeLayout main_newadd_rel;     //新建
    private RelativeLayout main_jjlr_rel;       //进件录入
    private TextView main_KHLB_TV;       //客户列表
    private TextView main_JJLB_TV;       //进件列表
    private TextView main_SET_TV;        //设置
    private RecyclerView mian_recy;
    private YwyMainAdapter mainAdapter;
    /**
     * Holds the records from the latest successful load; the adapter is handed this same list, and
     * clicks resolve positions against it, so it must only be changed together with an adapter
     * update.
     */
    private List<YwMainEntity.YwMainData.JinJian> jinJians = new ArrayList<>();
    private TextView main_dcl_tv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Time in milliseconds of the last unconfirmed back press; starting at 0 makes the first press
     * always fall outside the 3000 ms exit window.
     */
    private long previousBack = 0;

    @Override
    protected void initDatas() {

        // Initial load of the list; later reloads come from pull-to-refresh and from
        // onActivityResult.
        getHomeData();


    }


    @Override
    protected void initViews() {
        home_title_ll = findViewById(R.id.home_title_ll);
        // Pads the title bar below the status bar and asks for dark status-bar icons so they stay
        // readable on a light header.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(home_title_ll)
                .statusBarDarkFont(true, 0.1f)
                .init();
        home_person_img = findViewById(R.id.home_person_img);
        coal_drawer = findViewById(R.id.driver_drawer);
        ll_null_data = findViewById(R.id.ll_null_data);
        userphto_img = findViewById(R.id.userphto_img);
        username_tv = findViewById(R.id.username_tv);
        userphone_tv = findViewById(R.id.userphone_tv);
        main_newadd_rel = findViewById(R.id.main_newadd_rel);
        main_jjlr_rel = findViewById(R.id.main_jjlr_rel);
        main_KHLB_TV = findViewById(R.id.main_KHLB_TV);
        main_JJLB_TV = findViewById(R.id.main_JJLB_TV);
        main_SET_TV = findViewById(R.id.main_SET_TV);
        mian_recy = findViewById(R.id.mian_recy);
        mian_recy.setLayoutManager(new LinearLayoutManager(this));
        mainAdapter = new YwyMainAdapter(this);
        mian_recy.setAdapter(mainAdapter);
        main_dcl_tv = findViewById(R.id.main_dcl_tv);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The same colour is passed three times so the refresh spinner never changes colour as it
        // cycles.
        swipeRefreshLayout.setColorSchemeResources(R.color.common_color, R.color.common_color, R.color.common_color);

    }

    @Override
    protected void setLisener() {
        home_person_img.setOnClickListener(this);
        main_newadd_rel.setOnClickListener(this);
        main_jjlr_rel.setOnClickListener(this);
        main_KHLB_TV.setOnClickListener(this);
        main_JJLB_TV.setOnClickListener(this);
        main_SET_TV.setOnClickListener(this);
        mainAdapter.setOnItemClicer(new YwyMainAdapter.OnItemClicer() {
            @Override
            public void selectItem(int position) {
                // Status "0" or "1" opens the signing screen for result so the list can reload on
                // return; any other status only opens a read-only detail view, with no reload
                // afterwards.
                if (jinJians.get(position).status.equals("0") || jinJians.get(position).status.equals("1")) {
                    startActivityForResult(new Intent(MainActivity.this, YwyQianYueActivity.class).putExtra("id", jinJians.get(position).id), 1001);
                } else {
                    startActivity(new Intent(MainActivity.this, OrderDetailActivity.class).putExtra("id", jinJians.get(position).id));
                }

            }
        });
        // The spinner is turned off in both getHomeData callbacks, so a failed request does not
        // leave it spinning.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeData();
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code the child sets, not on the request code, so only screens
        // that finish with 1001 trigger a reload.
        if (resultCode == 1001) {
            getHomeData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_person_img:  //侧滑栏用户头像

                // Gravity.LEFT opens the drawer on the physical left edge.
                coal_drawer.openDrawer(Gravity.LEFT);

                break;
            case R.id.main_newadd_rel: //新建
                startActivity(new Intent(MainActivity.this, UserNewAddActivity.class));
                break;
            case R.id.main_jjlr_rel:   //进件录入
                // Opened without an id, unlike the item-click path, so the signing screen starts a
                // new entry; the list reloads when it finishes with result code 1001.
                startActivityForResult(new Intent(MainActivity.this, YwyQianYueActivity.class), 1001);

                break;
            case R.id.main_KHLB_TV:    //客户列表
                startActivity(new Intent(MainActivity.this, CustomerListActivity.class));
                break;
            case R.id.main_JJLB_TV:    //进件列表
                startActivity(new Intent(MainActivity.this, InputAplayListActivity.class));
                break;
            case R.id.main_SET_TV:     //设置
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
        }
    }

    /**
     * 初始化列表信息
     */
    public void getHomeData() {
        // The dialog is hidden in both onError and onResponse, so every request that completes
        // closes it.
        showLoadingDialog("正在加载...");
        // The token from shared preferences authenticates the call; the tag lets onDestroy cancel
        // it.
        OkHttpUtils.post().url("https://app-server.example/front/apply/index").addParams("token", shareUtils.getToken()).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                // setRefreshing is posted to the view's queue so it runs after any refresh state
                // change that is still pending on the layout.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
                // When rebacRequestJson returns null, this callback does nothing further and
                // leaves the current list on screen.
                if (null != ReqestUrl.rebacRequestJson(response, MainActivity.this)) {
                    YwMainEntity yywMianEntity = JsonUtils.getObject(response, YwMainEntity.class);
                    if (yywMianEntity != null) {
                        if (yywMianEntity.code == 0) {

                            if (null != yywMianEntity.data) {
                                main_dcl_tv.setText(yywMianEntity.data.size);
                                // The old records are dropped before both branches below, so an
                                // empty reply leaves jinJians empty and no stale position can be
                                // clicked.
                                jinJians.clear();

                                // A null list and an empty list are treated the same: both show
                                // the empty-state view.
                                if (null != yywMianEntity.data.list && yywMianEntity.data.list.size() > 0) {
                                    ll_null_data.setVisibility(View.GONE);
                                    jinJians.addAll(yywMianEntity.data.list);
                                    mainAdapter.setAdapterDatas(jinJians);
                                } else {
                                    ll_null_data.setVisibility(View.VISIBLE);
                                    // In the empty case the adapter is refreshed without being
                                    // handed new data, while jinJians has just been cleared.
                                    mainAdapter.reshAdapterData();
                                }

                            } else {
                                ToastUtils.popUpToast("服务器异常！");
                            }
                        } else {
                            ToastUtils.popUpToast(yywMianEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the stored token and the user name in the drawer
        // are refreshed each time.
        getUserInfo();
        updateVersion();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Errors are ignored here, so a failed profile call leaves the current token and name
        // unchanged.
        OkHttpUtils.post().url("https://app-server.example/front/user/getUser").addParams("token", shareUtils.getToken()).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (null != ReqestUrl.rebacRequestJson(response, MainActivity.this)) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // Code 201 means the session is in use on another device: stored user data
                        // is cleared, the login screen opens and this screen closes.
                        if (loginEntity.code == 201) {
                            ToastUtils.popUpToast("您的账户再其他设备登陆，请重新登录!");
                            shareUtils.clearUserInfo();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                        } else if (loginEntity.code == 0) {

                            if (null != loginEntity.data) {
                                // The token is replaced with the one the server returns, so later
                                // requests use the newest token.
                                shareUtils.setToken(loginEntity.data.token);
                                shareUtils.setUserName(loginEntity.data.userName);
                                username_tv.setText(shareUtils.getUserName());

                            } else {
                                ToastUtils.popUpToast("服务器异常！");
                            }
                        } else {
                            ToastUtils.popUpToast(loginEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity so that no callback updates views after
        // the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void updateVersion() {
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //不显示通知栏进度条
                .dismissNotificationProgress()
                //更新地址
                .setUpdateUrl("https://app-server.example/apkupload/androidupdate.json")
                .setTopPic(R.mipmap.top_5)
                .setThemeColor(ContextCompat.getColor(this, R.color.common_color))
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The dialog shows only when the installed version name is not equal to
                        // the server's version string; any difference, older or newer, counts.
                        if (!SysUtils.getVersionName(MainActivity.this).equals(updateApp.getNewVersion())) {
                            updateAppManager.showDialogFragment();
                        }
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    protected void noNewApp(String error) {
                        super.noNewApp(error);
                    }
                });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 sets previousBack; a second press at t=12500 is 2500 ms
            // later, which is within 3000, so the screen finishes; at t=13500 the gap would be
            // 3500 and the toast would show again.
            if (System.currentTimeMillis() - previousBack <= 3000) {
                MainActivity.this.finish();
            } else {
                previousBack = System.currentTimeMillis();
                ToastUtils.popUpToast("再按一次退出应用");
            }
            // Both back presses are consumed, so the default back handling never runs for
            // ACTION_DOWN.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
