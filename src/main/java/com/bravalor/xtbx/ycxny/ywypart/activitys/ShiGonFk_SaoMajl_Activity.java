/*
 * Shows the scan records of one order in a list. initViews reads the order passed in the intent
 * under "orderEntity" and attaches an empty SaoMaJluAdapter to the RecyclerView. initDatas then
 * calls GETShiGongBase, which posts the user token, the order's id and a fixed type to the barSee
 * endpoint. A reply that passes ReqestUrl.rebacRequestJson and parses with code 0 fills the
 * adapter. Request errors and rejected replies are shown as toasts.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.SaoMaJluAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShiGonFk_SaoMajl_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initViews from the intent extra; only its id is used, as the applyId of the request.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    private RecyclerView saojl_recy;
    private SaoMaJluAdapter jluAdapter;

    @Override
    protected void initDatas() {

        // Fires the request once per start of the screen; the list stays empty until the reply
        // arrives.
        GETShiGongBase();
    }

    @Override
    protected void initViews() {

        // The extra must hold an OrderDetailData, or the cast fails; GETShiGongBase later reads
        // its id.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("扫码记录");

        // Sets up the status bar through ImmersionBar, with titlebarview as the title bar and dark
        // status-bar icons.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        saojl_recy = findViewById(R.id.saojl_recy);
        saojl_recy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty so the list can be attached now; setAdapterDatas fills it when
        // the reply comes back.
        jluAdapter = new SaoMaJluAdapter(this);
        saojl_recy.setAdapter(jluAdapter);
    }

    @Override
    protected void setLisener() {

        reback_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_saomajilu;
    }

    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener, so this is the one case to
        // handle.
        if (v.getId() == R.id.reback_btn) {

            finish();
        }
    }

    /**
     * Asks the server for this order's scan records and loads them into the list; the reply is
     * handled asynchronously in the callback below.
     */
    public void GETShiGongBase() {

        OkHttpUtils.post().url("https://service.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every failure gets the same timeout toast, whatever the exception was.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The reply is parsed only when rebacRequestJson returns non-null;
                        // otherwise this callback does nothing more.
                        if (ReqestUrl.rebacRequestJson(response, ShiGonFk_SaoMajl_Activity.this) != null) {

                            SaoMaListEntity danJuEntity = JsonUtils.getObject(response, SaoMaListEntity.class);

                            // Only code 0 counts as success here; any other code, or a reply that
                            // does not parse, goes to the toast branch.
                            if (danJuEntity != null && danJuEntity.code == 0) {

                                // A successful reply with no data leaves the list as it was.
                                if (danJuEntity.data != null) {

                                    jluAdapter.setAdapterDatas(danJuEntity.data);
                                }
                            } else {

                                // Shows the server's msg when the reply parsed, or a fixed
                                // format-error text when JsonUtils returned null.
                                ToastUtils.popUpToast(danJuEntity != null ? danJuEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }
}
