/*
 * Shows the summary screen for one secondary roof survey record. It reads the record id from the
 * launching Intent and posts it with the user token to the detail endpoint. From the reply it
 * fills three status rows and a yes/no obstruction toggle. The parsed record is kept in
 * orderDetail and handed whole, with a section code, to KanCeFuTopMsgShowDetailActivity when one
 * of the three rows is tapped. A row tapped before a successful reply arrives passes a null
 * record, because orderDetail is set only by that reply.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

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

public class KanCeFuRoomTopShowMainActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout roomZhuwu_rel, roomtopmsg_rel, roomZDW_rel;
    private TextView roomZhuwu_status_tv, roomtopmsg_statu_tv, roomZDW_statu_tv, wdzd_wu_tv, wdzd_you_tv;
    /**
     * Record id taken from the "fId" extra and sent as the "id" parameter of the detail request.
     */
    private String fId = "";
    /**
     * Set only by a response whose code is 0, and forwarded as the "orderEntity" extra to the
     * detail screen.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData orderDetail = null;
    /**
     * Normalised to "1" or "0" from the response's danbaoPhone field. That value drives both the
     * obstruction toggle and whether the obstruction row is shown.
     */
    private String ywZDW = "0";//1有0无


    /**
     * Section codes sent as the "Flag" extra. The detail screen compares Flag against
     * ZHUWUJBXINXI, WUDINGJBXINXI and WDZDWJBXINXI, the three codes this class sends, so those
     * values must stay distinct from each other.
     */
    public static final int FWJBXINXI= 0x03e9;//房屋基本信息
    public static final int FWZBXINXI= 0x03ea;//房屋质保信息
    public static final int TKSJCTXINXI= 0x03eb;
    public static final int MBZXINXI= 0x03ec;
    public static final int ZHUWUJBXINXI= 0x03ed;//主屋基本信息
    public static final int WUDINGJBXINXI= 0x03ee;//屋顶基本信息
    public static final int GYPTJBXINXI= 0x03ef;//公用配套设施
    public static final int WDZDWJBXINXI= 0x03f0;//屋顶遮挡物信息



    @Override
    protected int setLayoutId() {
        return R.layout.activity_furoomtopmsg;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        // Becomes null if the caller set no "fId" extra, replacing the "" default.
        fId = getIntent().getStringExtra("fId");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("副屋顶基本信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        roomZhuwu_rel = (RelativeLayout) findViewById(R.id.roomZhuwu_rel);
        roomZhuwu_status_tv = (TextView) findViewById(R.id.roomZhuwu_status_tv);
        roomtopmsg_rel = (RelativeLayout) findViewById(R.id.roomtopmsg_rel);
        roomtopmsg_statu_tv = (TextView) findViewById(R.id.roomtopmsg_statu_tv);
        roomZDW_rel = (RelativeLayout) findViewById(R.id.roomZDW_rel);
        roomZDW_statu_tv = (TextView) findViewById(R.id.roomZDW_statu_tv);
        wdzd_wu_tv = (TextView) findViewById(R.id.wdzd_wu_tv);
        wdzd_you_tv = (TextView) findViewById(R.id.wdzd_you_tv);
        // The request starts only after every view is bound, because the response callback writes
        // to those views.
        getFuRoomTopDetail();
    }


    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        roomZhuwu_rel.setOnClickListener(this);
        roomtopmsg_rel.setOnClickListener(this);
        roomZDW_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.roomZhuwu_rel:
                // All three rows open the same detail screen with the same record; only the Flag
                // code decides which section it shows.
                startActivity(new Intent(this, KanCeFuTopMsgShowDetailActivity.class).putExtra("orderEntity", orderDetail).putExtra("Flag",ZHUWUJBXINXI));
                break;
            case R.id.roomtopmsg_rel:
                startActivity(new Intent(this, KanCeFuTopMsgShowDetailActivity.class).putExtra("orderEntity", orderDetail).putExtra("Flag",WUDINGJBXINXI));
                break;
            case R.id.roomZDW_rel:
                startActivity(new Intent(this, KanCeFuTopMsgShowDetailActivity.class).putExtra("orderEntity", orderDetail).putExtra("Flag",WDZDWJBXINXI));

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets both toggles to the gray style first, then highlights the matching one green. "0"
     * marks wdzd_wu_tv, "1" marks wdzd_you_tv, and any other value leaves both gray.
     */
    public void setwdzdSelect(String zdflag) {
        setWDZDNalmar();
        if ("0".equals(zdflag)) {
            wdzd_wu_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));

        } else if ("1".equals(zdflag)) {
            wdzd_you_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        }
    }

    /**
     * Called before every highlight so that only one toggle can ever appear selected.
     */
    public void setWDZDNalmar() {
        wdzd_wu_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
        wdzd_you_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
    }

    public void getFuRoomTopDetail() {
        OkHttpUtils.post().url("https://app.example/front/process/fuDetail").addParams("token", shareUtils.getToken()).addParams("id", fId).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call only shows a timeout toast and leaves every view and orderDetail
                // unchanged.
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                // The rest runs only when rebacRequestJson returns non-null. The entity is then
                // parsed from the raw response, not from info.
                String info = ReqestUrl.rebacRequestJson(response, KanCeFuRoomTopShowMainActivity.this);
                if (info != null) {
                    FuRoomTopDetailEntity baseEntity = JsonUtils.getObject(response, FuRoomTopDetailEntity.class);
                    // Code 0 is the success case. Any other code shows the server's msg, and an
                    // unparseable body (null entity) shows nothing.
                    if (baseEntity != null && baseEntity.code == 0) {
                        orderDetail = baseEntity.data;
                        ywZDW = orderDetail.danbaoPhone;
                        // Any non-empty value other than "0" counts as yes. For example "2"
                        // becomes "1" and reveals the obstruction row, while null, "" or "0"
                        // become "0" and hide it.
                        if (!TextUtils.isEmpty(ywZDW) && !"0".equals(ywZDW)) {
                            ywZDW = "1";
                            setwdzdSelect(ywZDW);
                            roomZDW_rel.setVisibility(View.VISIBLE);
                        } else {
                            ywZDW = "0";
                            roomZDW_rel.setVisibility(View.GONE);
                            setwdzdSelect(ywZDW);
                        }
                        // Each status label changes to "已录入" only when its key field is non-empty;
                        // otherwise it keeps the text the layout gives it.
                        if (!TextUtils.isEmpty(orderDetail.zwjbxxQuanjingUrl)) {
                            roomZhuwu_status_tv.setText("已录入");
                        }
                        if (!TextUtils.isEmpty(orderDetail.wdjbxxCeliangUrl)) {
                            roomtopmsg_statu_tv.setText("已录入");
                        }
                        if (!TextUtils.isEmpty(orderDetail.zdwLeixing)) {
                            roomZDW_statu_tv.setText("已录入");
                        }
                    } else {
                        if (baseEntity != null) {
                            ToastUtils.popUpToast(baseEntity.msg);
                        }
                    }

                }
            }
        });
    }
}
