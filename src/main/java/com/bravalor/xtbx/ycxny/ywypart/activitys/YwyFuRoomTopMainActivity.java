/*
 * Shows a secondary-roof summary screen with three entry rows (main house, roof measurements, and
 * a ZDW row) and a two-button wu/you toggle that shows or hides the ZDW row. Each onResume posts
 * the token and fId to the fuDetail endpoint. A successful reply is stored in orderDetail, which
 * the three rows pass on as the "orderEntity" extra when opening their detail activities. The
 * reply also sets the toggle, unless the user has already tapped it, and marks each row's status
 * label once its backing field is non-empty.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 副屋顶 基本信息
 */
public class YwyFuRoomTopMainActivity extends BaseActivity implements View.OnClickListener
{
    private RelativeLayout roomZhuwu_rel,//主屋信息
            roomtopmsg_rel,//副屋顶信息
            roomZDW_rel;
    /**
     * Status labels are only ever set to "已录入" in the response handler and never cleared, so a row
     * stays marked for the life of this activity instance.
     */
    private TextView roomZDW_statu_tv,
            roomZhuwu_status_tv,//主屋 录入状态
            roomtopmsg_statu_tv,//屋顶录入状态
            wdzd_you_tv, wdzd_wu_tv;

    /**
     * Read from the "fId" intent extra in initViews and sent as the "id" parameter of every detail
     * request.
     */
    private String fId = "";

    /**
     * Null until the first successful detail response, so a row tapped before then starts its
     * activity with a null "orderEntity" extra.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData orderDetail = null;
    /**
     * Holds only "0" (no ZDW, row hidden) or "1" (ZDW present, row shown) after any assignment in
     * this class; setwdzdSelect highlights the matching button.
     */
    private String ywZDW = "0";
    /**
     * Once true it is never reset, so for the rest of this activity instance the server's
     * danbaoPhone no longer decides the toggle.
     */
    private boolean wdzdManual = false;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_furoomtopmsg;
    }

    @Override
    protected void initViews() {
        fId =  getIntent().getStringExtra("fId");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("副屋顶基本信息");

        //使用ImmersionBar 设置状态栏
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        roomZhuwu_rel = (RelativeLayout) findViewById(R.id.roomZhuwu_rel);
        roomZhuwu_status_tv = (TextView) findViewById(R.id.roomZhuwu_status_tv);
        roomtopmsg_rel = (RelativeLayout) findViewById(R.id.roomtopmsg_rel);
        roomtopmsg_statu_tv = (TextView) findViewById(R.id.roomtopmsg_statu_tv);
        roomZDW_rel = (RelativeLayout) findViewById(R.id.roomZDW_rel);
        roomZDW_statu_tv = (TextView) findViewById(R.id.roomZDW_statu_tv);

        wdzd_wu_tv = (TextView) findViewById(R.id.wdzd_wu_tv);
        wdzd_you_tv = (TextView) findViewById(R.id.wdzd_you_tv);

        // Starts in the "0" state, with the ZDW row hidden and the wu button highlighted, until
        // the first response or a tap changes it.
        ywZDW = "0";
        roomZDW_rel.setVisibility(View.GONE);
        setwdzdSelect(ywZDW);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        roomZhuwu_rel.setOnClickListener(this);
        roomtopmsg_rel.setOnClickListener(this);
        roomZDW_rel.setOnClickListener(this);
        wdzd_wu_tv.setOnClickListener(this);
        wdzd_you_tv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.roomZhuwu_rel:
                startActivity(new Intent(YwyFuRoomTopMainActivity.this,YwyFuRoomMsgActivity.class).putExtra("orderEntity",orderDetail));
                break;
            case R.id.roomtopmsg_rel:
                startActivity(new Intent(YwyFuRoomTopMainActivity.this,YwyFuRoomTopMsgActivity.class).putExtra("orderEntity",orderDetail));

                break;
            case R.id.roomZDW_rel:
                startActivity(new Intent(YwyFuRoomTopMainActivity.this,YwyFuWdZdwMsgActivity.class).putExtra("orderEntity",orderDetail));
                break;
            case R.id.wdzd_wu_tv:
                // The toggle only changes local state; later onResume reloads keep a manual choice
                // instead of taking ywZDW from danbaoPhone.
                wdzdManual = true;
                ywZDW = "0";
                setwdzdSelect("0");
                roomZDW_rel.setVisibility(View.GONE);
                break;
            case R.id.wdzd_you_tv:
                wdzdManual = true;
                ywZDW = "1";
                setwdzdSelect("1");
                roomZDW_rel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs after returning from any of the three detail activities, so their saved input is
        // reflected in the status labels.
        super.onResume();
        getFuRoomTopDetail();
    }
    /**
     * Calls setWDZDNalmar first to gray both buttons, then highlights one; any idx other than "0"
     * or "1" leaves both gray.
     */
    public void setwdzdSelect(String idx)
    {
        setWDZDNalmar();
        if("0".equals(idx))
        {
            wdzd_wu_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        }
        else if("1".equals(idx))
        {
            wdzd_you_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        }

    }
    /**
     * Gives both toggle buttons the unselected gray text and background.
     */
    public void setWDZDNalmar()
    {
        wdzd_wu_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));

        wdzd_you_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));

    }
    /**
     * 副屋顶详情
     */
    public void getFuRoomTopDetail() {

        // The request is tagged with this activity; failures of any kind surface only as the
        // "请求超时" toast in onError.
        OkHttpUtils.post()
                .url("https://api.example/front/process/fuDetail")
                .addParams("token", shareUtils.getToken())
                .addParams("id", fId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // When rebacRequestJson returns null, the reply is ignored with no UI
                        // change; otherwise the original response string, not resultPost, is
                        // parsed.
                        String resultPost = ReqestUrl.rebacRequestJson(response, YwyFuRoomTopMainActivity.this);
                        if (resultPost != null) {
                            FuRoomTopDetailEntity omentity = JsonUtils.getObject(response, FuRoomTopDetailEntity.class);
                            if (omentity != null && omentity.code == 0) {
                                orderDetail = omentity.data;
                                // Example: with no manual tap and danbaoPhone "2", the else branch
                                // sets ywZDW to "1", shows the row and highlights you. With
                                // danbaoPhone null or "0", ywZDW becomes "0" and the row is
                                // hidden. After a manual tap of you, ywZDW stays "1" whatever the
                                // server sends.
                                ywZDW= wdzdManual ? ywZDW : orderDetail.danbaoPhone;
                                //danbaoPhone 为空或 "0" 时隐藏该项
                                if(TextUtils.isEmpty(ywZDW) ||"0".equals(ywZDW))
                                {
                                    ywZDW = "0";
                                    roomZDW_rel.setVisibility(View.GONE);
                                }
                                else
                                {
                                    ywZDW = "1";
                                    roomZDW_rel.setVisibility(View.VISIBLE);
                                }
                                setwdzdSelect(ywZDW);

                                //是否录入 状态  zwjbxxQuanjingUrl 主屋信息
                                if (!TextUtils.isEmpty(orderDetail.zwjbxxQuanjingUrl))//全景链接
                                {
                                    roomZhuwu_status_tv.setText("已录入");
                                }
                                //是否录入 状态  wdjbxxCeliangUrl  副屋顶 测量信息
                                if (!TextUtils.isEmpty(orderDetail.wdjbxxCeliangUrl))
                                {
                                    roomtopmsg_statu_tv.setText("已录入");
                                }
                                //是否录入 状态  zdwLeixing
                                if (!TextUtils.isEmpty(orderDetail.zdwLeixing))
                                {
                                    roomZDW_statu_tv.setText("已录入");
                                }


                            } else if (omentity != null) {
                                ToastUtils.popUpToast(omentity.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("请求超时");

                    }
                });

    }

}
