/*
 * Runs the completed-acceptance review screen for one order. The list entry passed in the
 * "orderEntity" extra supplies the id for two server fetches: the full order detail and the
 * rectification list. The reviewer can open related stage screens, open the rectification form, or
 * approve the order with a remark. The detail result is stored in orderEntity. It is what the
 * stage screens receive and what the approval sends as its id, so approval has to wait for that
 * fetch. A successful approval closes the screen with result code 1001.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBingWangActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.adpters.ZhengGaiAdapter;
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowMainActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFkMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class JuGonYanShowMainCheckActivity extends BaseActivity implements View.OnClickListener {
    private TextView check_shigongline_tv;
    private RelativeLayout check_kehu_rel;//客户
    private RelativeLayout check_takan_rel;//踩勘
    private RelativeLayout check_sheji_rel;//设计
    private RelativeLayout check_bingwang_rel;//并网
    private RelativeLayout check_shigong_rel;//施工
    private LinearLayout shenhe_part;//审核意见
    private EditText checkmsg_edt;
    private Button check_agress_btn;//同意
    private Button check_reback_btn;//退回
    private Button check_jujue_btn;//拒绝

    private TextView furoomtop_add_tv;
    private RecyclerView fwditem_recy;
    /**
     * Shows the rectification items; its data is replaced each time getZhenggaiList gets a
     * successful response with data.
     */
    private ZhengGaiAdapter roomTopAdapter;
    private TextView furommgtop_title;

    /**
     * Entry taken from the launching intent; only its id is read here, as applyId for both
     * fetches.
     */
    private OrderListEntity.OrderListData orderlistEntity = null;
    /**
     * Stays null until getOrderDetail succeeds; it is the only value handed to the stage screens
     * and read by shiGongCheck.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private String rebacData="";//退回的字段

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jishushenhe_jungongyanshoumulu;
    }

    @Override
    protected void initDatas() {
        getOrderDetail();
    }

    @Override
    protected void initViews() {
        // Must be set before initDatas runs getOrderDetail and before onResume runs
        // getZhenggaiList, since both dereference it for the id.
        orderlistEntity = (OrderListEntity.OrderListData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("竣工验收审核信息");
        // Fits the title bar under the status bar and uses dark status-bar icons; keyboardEnable
        // lets the layout adjust when the soft keyboard opens over the remark field.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        check_kehu_rel = (RelativeLayout) findViewById(R.id.check_kehu_rel);
        check_takan_rel = (RelativeLayout) findViewById(R.id.check_takan_rel);
        check_sheji_rel = (RelativeLayout) findViewById(R.id.check_sheji_rel);
        check_shigong_rel = (RelativeLayout) findViewById(R.id.check_shigong_rel);
        check_shigongline_tv = (TextView) findViewById(R.id.check_shigongline_tv);
        check_bingwang_rel = (RelativeLayout) findViewById(R.id.check_bingwang_rel);
        furommgtop_title = (TextView) findViewById(R.id.furommgtop_title);
        furommgtop_title.setText("整改列表");

        shenhe_part = (LinearLayout) findViewById(R.id.shenhe_part);
        // The review block holds the remark box and the three decision buttons; here it is shown,
        // but only the agree button stays visible.
        shenhe_part.setVisibility(View.VISIBLE);
        checkmsg_edt = (EditText) findViewById(R.id.checkmsg_edt);
        check_agress_btn = (Button) findViewById(R.id.check_agress_btn);
        check_reback_btn = (Button) findViewById(R.id.check_reback_btn);
        // Hidden so that approval is the only decision this screen can submit.
        check_reback_btn.setVisibility(View.GONE);
        check_jujue_btn = (Button) findViewById(R.id.check_jujue_btn);
        check_jujue_btn.setVisibility(View.GONE);

        furoomtop_add_tv = (TextView) findViewById(R.id.furoomtop_add_tv);
        fwditem_recy = (RecyclerView) findViewById(R.id.fwditem_recy);
        // Vertical list for the rectification items; the adapter starts empty until the first list
        // response arrives.
        fwditem_recy.setLayoutManager(new LinearLayoutManager(this));
        roomTopAdapter = new ZhengGaiAdapter(this);
        fwditem_recy.setAdapter(roomTopAdapter);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);//客户
        check_takan_rel.setOnClickListener(this);//踩勘
        check_sheji_rel.setOnClickListener(this);//设计
        check_shigong_rel.setOnClickListener(this);//施工
        check_bingwang_rel.setOnClickListener(this);//并网
        check_agress_btn.setOnClickListener(this);//同意
        check_reback_btn.setOnClickListener(this);//退回
        check_jujue_btn.setOnClickListener(this);//拒绝
        furoomtop_add_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case opens a screen or submits, except the back row, which just finishes; the five
        // stage rows each pass the current orderEntity under the same "orderEntity" key.
        switch (v.getId()) {
            case R.id.check_kehu_rel:
                startActivity(new Intent(JuGonYanShowMainCheckActivity.this, DlsUserMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_takan_rel:
                startActivity(new Intent(JuGonYanShowMainCheckActivity.this, KanCeShowMainActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_sheji_rel:
                startActivity(new Intent(JuGonYanShowMainCheckActivity.this, SheJiMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_shigong_rel:
                startActivity(new Intent(JuGonYanShowMainCheckActivity.this, ShiGonFkMainActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.check_bingwang_rel:
                startActivity(new Intent(JuGonYanShowMainCheckActivity.this, DlsBingWangActivity.class).putExtra("orderEntity", orderEntity));

                break;

            case R.id.reback_btn:
                finish();
                break;
            case R.id.check_agress_btn://同意
                // The remark is trimmed first, so a remark of only spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())) {
                    ToastUtils.popUpToast("审核意见不可为空！");
                } else {
                    // Approval is submitted with the fixed status "27" and the trimmed remark.
                    shiGongCheck("27", checkmsg_edt.getText().toString().trim());
                }
                break;
            case R.id.furoomtop_add_tv:
                // Entries added on the rectification form show up here because onResume reloads
                // the list when this screen returns.
                startActivity(new Intent(this, ZhengGaiSendActivity.class).putExtra("orderEntity", orderEntity));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so the list also refreshes after any child
        // screen closes.
        getZhenggaiList();
    }

    //整改列表
    public void getZhenggaiList() {
        // The loading dialog is hidden in both callbacks, on error and on response, so it cannot
        // stay up after the request ends.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/rectitySee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Continues only when ReqestUrl.rebacRequestJson returns non-null for the
                        // raw response; otherwise nothing else happens here.
                        if (ReqestUrl.rebacRequestJson(response, JuGonYanShowMainCheckActivity.this) != null) {
                            ZhengGaiListEntity entity = JsonUtils.getObject(response, ZhengGaiListEntity.class);
                            if (entity != null) {
                                // Code 0 is treated as success; any other code shows the server's
                                // msg and leaves the current list unchanged.
                                if (entity.code == 0) {
                                    if (entity.data != null) {
                                        // A success with null data also leaves the previous list
                                        // on screen.
                                        roomTopAdapter.setAdapterDatas(entity.data);

                                    }
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }
                        }
                    }
                });
    }

    //施工验收工长审核
    public void shiGongCheck(String status, String checkRemark) {
        // The id sent below comes from the detail fetch, which finishes asynchronously; tapping
        // agree before it arrives shows this toast and sends nothing.
        if (orderEntity == null) {
            ToastUtils.popUpToast("订单信息未加载");
            return;
        }
        // Blocks further taps while the request is in flight; both callbacks hide the dialog
        // again.
        showLoadingDialog("正在提交...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/zbSgdCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId", shareUtils.getUserId())
                .addParams("id", orderEntity.id)
                .addParams("status", status)
                .addParams("checkRemark", checkRemark)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, JuGonYanShowMainCheckActivity.this) != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                // Only code 0 closes the screen; on any other code the screen
                                // stays open with the remark intact, so the user can retry.
                                if (entity.code == 0) {
                                    ToastUtils.popUpToast(entity.msg);
                                    // Result code 1001 tells the launching screen that a decision
                                    // was submitted, so it can react, for example by refreshing.
                                    JuGonYanShowMainCheckActivity.this.setResult(1001);
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }
                        }
                    }
                });
    }

    //获取订单详情
    public void getOrderDetail() {
        // Runs once from initDatas; its result fills orderEntity, which approval and every stage
        // row depend on.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, JuGonYanShowMainCheckActivity.this) != null) {
                            OrdermlDetailEntity entity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // There are three outcomes: success stores the data, a parsed non-zero
                            // code shows the server's msg, and a response that does not parse
                            // shows a format-error toast.
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null) {
                                    // This is the only place orderEntity is assigned; a success
                                    // with null data leaves it null, so approval stays blocked.
                                    orderEntity = entity.data;
                                }
                            } else if (entity != null) {
                                ToastUtils.popUpToast(entity.msg);
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    private void showRebackPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if ("踏勘".equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "1";
                } else if ("设计".equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "5";
                } else if ("征信上传".equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "8";
                } else if ("签约".equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "10";
                } else if ("施工中".equals(ConfigDatas.shiGongReback().get(options1))) {
                    rebacData = "19";
                }
                shiGongCheck(rebacData, checkmsg_edt.getText().toString().trim());
            }
        })
                .setTitleText("回退")//标题
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.common_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_content1))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)//设置滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_content2))//设置选中项文字颜色
                .setLineSpacingMultiplier(5)
                .build();

        pvOptions.setPicker(ConfigDatas.shiGongReback());//条件选择器
        pvOptions.show();
    }
}
