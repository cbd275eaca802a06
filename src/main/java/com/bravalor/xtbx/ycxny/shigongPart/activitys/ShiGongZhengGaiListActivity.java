/*
 * Shows the list of rectification entries for one order, named by the orderId intent extra. The
 * list is fetched in onResume rather than initDatas, so it reloads every time the activity
 * resumes. Results go to the adapter. An empty or null list hides the RecyclerView and shows the
 * empty-data layout instead.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.shigongPart.adapters.ShiGongZhengGaiAdapter;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShiGongZhengGaiListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView zhanggai_recy;
    private ShiGongZhengGaiAdapter listAdapter;
    private LinearLayout ll_null_data;

    /**
     * Sent as applyId. getStringExtra may return null, and onResume treats null and empty alike by
     * skipping the request.
     */
    private String orderId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zhenggailist;
    }

    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("orderId");
        titlebarview =findViewById(R.id.titlebarview);
        reback_btn =findViewById(R.id.reback_btn);
        titleTv =findViewById(R.id.titlebar_title_tv);
        titleTv.setText("整改列表");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        ll_null_data = findViewById(R.id.ll_null_data);
        zhanggai_recy = findViewById(R.id.zhanggai_recy);
        // The adapter is attached once here with no data. Later loads replace its contents through
        // setAdapterDatas.
        zhanggai_recy.setLayoutManager(new LinearLayoutManager(ShiGongZhengGaiListActivity.this));
        listAdapter = new ShiGongZhengGaiAdapter(this);
        zhanggai_recy.setAdapter(listAdapter);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With an empty orderId no request is made, so both views keep the visibility set by the
        // layout.
        if (!TextUtils.isEmpty(orderId)) {
            getZhenggaiList();
        }
    }

    public void getZhenggaiList() {
        showLoadingDialog();
        String url = "https://server.example/front/process/zgSeeList";
        OkHttpUtils.post().url(url).addParams("token", shareUtils.getToken()).addParams("applyId", orderId)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is hidden before parsing, so it closes even when the helper
                        // returns null and nothing else runs.
                        hideLoadingDialog();
                        String data = ReqestUrl.rebacRequestJson(response, ShiGongZhengGaiListActivity.this);
                        if (data != null) {
                            ZhengGaiListEntity entity = JsonUtils.getObject(response, ZhengGaiListEntity.class);
                            // Code 0 with at least one item shows the list. Code 0 with a null or
                            // empty list switches to the empty view. A non-zero code only shows
                            // the message and leaves whichever view the previous load made
                            // visible.
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    ll_null_data.setVisibility(View.GONE);
                                    zhanggai_recy.setVisibility(View.VISIBLE);
                                    listAdapter.setAdapterDatas(entity.data);
                                } else {
                                    zhanggai_recy.setVisibility(View.GONE);
                                    ll_null_data.setVisibility(View.VISIBLE);
                                }
                            } else if (entity != null) {
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }
                    }
                });
    }
}
