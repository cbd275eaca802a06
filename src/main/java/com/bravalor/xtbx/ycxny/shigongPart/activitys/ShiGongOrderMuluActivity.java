/*
 * Shows one order's progress as a vertical timeline of collapsible stage sections, and links each
 * stage to its detail screens. initViews binds the views, setLisener routes header and entry-label
 * taps into onClick, and onResume calls getOrderDetail whenever an orderId is present. A
 * successful response is stored in orderEntity, then setViewValues maps its status string to the
 * number of highlighted stages through setSelectStatus and fills the survey, design and
 * construction texts. onClick either toggles a section with setExpandable or opens another
 * activity, passing orderEntity along. orderEntity stays null until the first successful load,
 * which is why the map and construction handlers check it first.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.MapActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFkMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

import okhttp3.Call;

/**
 * titlebarview, reback_btn, titleTv, RIGHT_btn, right_imge and shareUtils are not declared here,
 * so they are inherited from BaseActivity, as are the lifecycle hooks overridden below.
 */
public class ShiGongOrderMuluActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each stage has three parts: an expandable body, a header row that receives taps, and an
     * arrow image. setExpandable takes a body and its arrow as a pair.
     */
    private ExpandableLinearLayout hukexixi_expand, kance_expand, sheji_expand, banksh_expand, qianyue_expand, wuliu_expand,
            shigong_expand, bingwang_expand, jungongyanshou_expand, ysjs_expand;
    private RelativeLayout huoke_rel, kance_rel, sheji_rel, banksh_rel, qianyue_rel, wuliu_rel, shigong_rel, bingwang_rel, jungongyanshou_rel, ysjs_rel;
    private ImageView hk_jt_img, kance_jt_img, sheji_jt_img, banksh_jt_img, qianyue_jt_img, wuliu_jt_img, shigong_jt_img, bingwang_jt_img, jungongyanshou_jt_img, ysjs_jt_img;
    private TextView hk_fxpgstatu_tv, hk_namephone_tv, hk_szqy_tv, hk_adress_tv, hk_luryorsee_tv;
    private TextView kance_luryorsee_tv, kance_fxpgstatu_tv, kance_shstatu_tv, kance_csshstatu_tv;
    private TextView sheji_see_tv, sheji_shstatu_tv, sheji_shejiqueren_tv;
    private TextView banksh_edtsee_tv, banksh_uploadtatu_tv, banksh_shstatu_tv;
    private TextView qiangyue_edtsee_tv, qianyue_statu_tv, qianyue_sbzzj_tv, qianyue_zjrl_tv, qianyue_czryzffy_tv, qianyue_shstatu_tv;
    private TextView wuliu_ckstatus_tv, wuliu_cktime_tv, wuliu_fhfs_tv, wuliu_siji_tv, wuliu_phone_tv, wuliu_qsstatu_tv, wuliu_qsrphone_tv, wuliu_shstatu_tv;
    private TextView sgd_name_tv, sgd_phone_tv, shigong_status_tv, shigong_shstatu_tv, shigong_fpstatus_tv, shigong_zbshstatu_tv, shigongfk_see_tv;
    private TextView bingwang_seeorlr_tv, jungongyanshou_statu_tv, ysjs_kpxxseeedt_tv;
    private LinearLayout sheji_part_ll, shigong_pmsg_ll;
    private RelativeLayout wuliu_ckpart_rel, wuliu_shpart_rel, wuliu_qiansh_rel, shigong_shpart_rel, shigong_zbshpart_rel, kance_shehe_rel, kance_csshehe_rel, bansh_yhsh_rel, qy_sh_rel;
    /**
     * Per-stage progress markers. setnomarl switches every marker to the off icon, and
     * setSelectStatus switches the first stages back on.
     */
    private ImageView hk_img, kance_img, sheji_img, banksh_img, qianyue_img, wuliu_img, shigong_img, bingwang_img, jungongyanshou_img, ysjs_img;
    /**
     * Order id sent to the server as applyId. It is replaced by the intent extra in initViews,
     * which may be null when the extra is absent; onResume's TextUtils.isEmpty treats null and
     * empty the same way.
     */
    private String orderId = "";
    /**
     * Stays null until a response with code 0 and non-null data arrives, and is replaced on every
     * successful reload. Because it is passed to putExtra as a single object, its type must be
     * Serializable or Parcelable for those calls to compile.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    /**
     * Binds every field used later and sets the starting visibility and labels. setLisener and the
     * refresh methods dereference these fields, so each one must be bound here before they run.
     */
    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("项目总览");
        RIGHT_btn = (RelativeLayout) findViewById(R.id.RIGHT_btn);
        right_imge = (ImageView) findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.adress_icon);
        // titleBar(titlebarview) lets ImmersionBar pad the title bar so it sits below the status
        // bar, and keyboardEnable(true) lets the layout adjust when the soft keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        // Only the string extra "orderId" is read; nothing else from the launching intent is used.
        orderId = getIntent().getStringExtra("orderId");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("项目总览");

        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        hukexixi_expand = (ExpandableLinearLayout) findViewById(R.id.hukexixi_expand);
        huoke_rel = (RelativeLayout) findViewById(R.id.huoke_rel);
        hk_jt_img = (ImageView) findViewById(R.id.hk_jt_img);
        hk_fxpgstatu_tv = (TextView) findViewById(R.id.hk_fxpgstatu_tv);
        hk_namephone_tv = (TextView) findViewById(R.id.hk_namephone_tv);
        hk_szqy_tv = (TextView) findViewById(R.id.hk_szqy_tv);
        hk_adress_tv = (TextView) findViewById(R.id.hk_adress_tv);
        hk_luryorsee_tv = (TextView) findViewById(R.id.hk_luryorsee_tv);
        // The acquisition stage has no detail screen, so its entry label is hidden and never gets
        // a click listener.
        hk_luryorsee_tv.setVisibility(View.GONE);


        //踏看
        kance_expand = (ExpandableLinearLayout) findViewById(R.id.kance_expand);
        kance_rel = (RelativeLayout) findViewById(R.id.kance_rel);
        kance_jt_img = (ImageView) findViewById(R.id.kance_jt_img);
        kance_luryorsee_tv = (TextView) findViewById(R.id.kance_luryorsee_tv);
        // Survey entry label. setTaKanPart sets the same text again for every status after data
        // loads.
        kance_luryorsee_tv.setText("点击查看");
        kance_fxpgstatu_tv = (TextView) findViewById(R.id.kance_fxpgstatu_tv);
        kance_shstatu_tv = (TextView) findViewById(R.id.kance_shstatu_tv);
        kance_shehe_rel = (RelativeLayout) findViewById(R.id.kance_shehe_rel);
        kance_csshehe_rel = findViewById(R.id.kance_csshehe_rel);
        kance_csshstatu_tv = (TextView) findViewById(R.id.kance_csshstatu_tv);

        //设计
        sheji_expand = (ExpandableLinearLayout) findViewById(R.id.sheji_expand);
        sheji_rel = (RelativeLayout) findViewById(R.id.sheji_rel);
        sheji_jt_img = (ImageView) findViewById(R.id.sheji_jt_img);
        sheji_see_tv = (TextView) findViewById(R.id.sheji_see_tv);
        sheji_shstatu_tv = (TextView) findViewById(R.id.sheji_shstatu_tv);
        sheji_shejiqueren_tv = (TextView) findViewById(R.id.sheji_shejiqueren_tv);
        sheji_part_ll = (LinearLayout) findViewById(R.id.sheji_part_ll);
        //银行审核
        banksh_expand = (ExpandableLinearLayout) findViewById(R.id.banksh_expand);
        // The body starts GONE. setExpandable only expands or collapses it and never changes
        // visibility, so a body hidden here stays hidden even when it is toggled.
        banksh_expand.setVisibility(View.GONE);
        banksh_rel = (RelativeLayout) findViewById(R.id.banksh_rel);
        banksh_jt_img = (ImageView) findViewById(R.id.banksh_jt_img);
        banksh_edtsee_tv = (TextView) findViewById(R.id.banksh_edtsee_tv);
        banksh_edtsee_tv.setText("点击上传");
        banksh_uploadtatu_tv = (TextView) findViewById(R.id.banksh_uploadtatu_tv);
        banksh_shstatu_tv = (TextView) findViewById(R.id.banksh_shstatu_tv);
        bansh_yhsh_rel = (RelativeLayout) findViewById(R.id.bansh_yhsh_rel);

        //签约
        qianyue_expand = (ExpandableLinearLayout) findViewById(R.id.qianyue_expand);
        qianyue_expand.setVisibility(View.GONE);
        qianyue_rel = (RelativeLayout) findViewById(R.id.qianyue_rel);
        qianyue_jt_img = (ImageView) findViewById(R.id.qianyue_jt_img);
        qiangyue_edtsee_tv = (TextView) findViewById(R.id.qiangyue_edtsee_tv);
        qiangyue_edtsee_tv.setText("点击上传");
        qianyue_statu_tv = (TextView) findViewById(R.id.qianyue_statu_tv);
        qianyue_sbzzj_tv = (TextView) findViewById(R.id.qianyue_sbzzj_tv);
        qianyue_zjrl_tv = (TextView) findViewById(R.id.qianyue_zjrl_tv);
        qianyue_czryzffy_tv = (TextView) findViewById(R.id.qianyue_czryzffy_tv);
        qianyue_shstatu_tv = (TextView) findViewById(R.id.qianyue_shstatu_tv);
        qy_sh_rel = (RelativeLayout) findViewById(R.id.qy_sh_rel);

        //物流
        wuliu_expand = (ExpandableLinearLayout) findViewById(R.id.wuliu_expand);
        wuliu_expand.setVisibility(View.GONE);
        wuliu_rel = (RelativeLayout) findViewById(R.id.wuliu_rel);
        wuliu_jt_img = (ImageView) findViewById(R.id.wuliu_jt_img);

        wuliu_ckpart_rel = (RelativeLayout) findViewById(R.id.wuliu_ckpart_rel);
        wuliu_ckstatus_tv = (TextView) findViewById(R.id.wuliu_ckstatus_tv);
        wuliu_cktime_tv = (TextView) findViewById(R.id.wuliu_cktime_tv);

        wuliu_shpart_rel = (RelativeLayout) findViewById(R.id.wuliu_shpart_rel);
        wuliu_shstatu_tv = (TextView) findViewById(R.id.wuliu_shstatu_tv);
        wuliu_fhfs_tv = (TextView) findViewById(R.id.wuliu_fhfs_tv);
        wuliu_siji_tv = (TextView) findViewById(R.id.wuliu_siji_tv);
        wuliu_phone_tv = (TextView) findViewById(R.id.wuliu_phone_tv);

        wuliu_qiansh_rel = (RelativeLayout) findViewById(R.id.wuliu_qiansh_rel);
        wuliu_qsstatu_tv = (TextView) findViewById(R.id.wuliu_qsstatu_tv);
        wuliu_qsrphone_tv = (TextView) findViewById(R.id.wuliu_qsrphone_tv);

        //施工
        shigong_expand = (ExpandableLinearLayout) findViewById(R.id.shigong_expand);
        shigong_rel = (RelativeLayout) findViewById(R.id.shigong_rel);
        shigong_jt_img = (ImageView) findViewById(R.id.shigong_jt_img);

        shigongfk_see_tv = (TextView) findViewById(R.id.shigongfk_see_tv);
        // Starts as "click to enter". setShiGongPart changes it to "click to view" for status "21"
        // and the later listed statuses, and onClick picks the destination screen from the status,
        // not from this text.
        shigongfk_see_tv.setText("点击录入");
        sgd_name_tv = (TextView) findViewById(R.id.sgd_name_tv);
        sgd_phone_tv = (TextView) findViewById(R.id.sgd_phone_tv);
        shigong_status_tv = (TextView) findViewById(R.id.shigong_status_tv);
        shigong_shpart_rel = (RelativeLayout) findViewById(R.id.shigong_shpart_rel);
        shigong_shstatu_tv = (TextView) findViewById(R.id.shigong_shstatu_tv);
        shigong_fpstatus_tv = (TextView) findViewById(R.id.shigong_fpstatus_tv);
        shigong_pmsg_ll = (LinearLayout) findViewById(R.id.shigong_pmsg_ll);
        shigong_zbshpart_rel = (RelativeLayout) findViewById(R.id.shigong_zbshpart_rel);
        shigong_zbshstatu_tv = (TextView) findViewById(R.id.shigong_zbshstatu_tv);
        //并网报装
        bingwang_expand = (ExpandableLinearLayout) findViewById(R.id.bingwang_expand);
        bingwang_expand.setVisibility(View.GONE);
        bingwang_rel = (RelativeLayout) findViewById(R.id.bingwang_rel);
        bingwang_jt_img = (ImageView) findViewById(R.id.bingwang_jt_img);
        bingwang_seeorlr_tv = (TextView) findViewById(R.id.bingwang_seeorlr_tv);
        //竣工验收
        jungongyanshou_expand = (ExpandableLinearLayout) findViewById(R.id.jungongyanshou_expand);
        jungongyanshou_expand.setVisibility(View.GONE);
        jungongyanshou_rel = (RelativeLayout) findViewById(R.id.jungongyanshou_rel);
        // The completion-acceptance marker is bound here rather than in the marker block below;
        // setnomarl and setSelectStatus case 10 both use it.
        jungongyanshou_img = (ImageView) findViewById(R.id.jungongyanshou_img);
        jungongyanshou_jt_img = (ImageView) findViewById(R.id.jungongyanshou_jt_img);
        jungongyanshou_statu_tv = (TextView) findViewById(R.id.jungongyanshou_statu_tv);
        ysjs_expand = (ExpandableLinearLayout) findViewById(R.id.ysjs_expand);
        ysjs_expand.setVisibility(View.GONE);
        ysjs_rel = (RelativeLayout) findViewById(R.id.ysjs_rel);
        ysjs_jt_img = (ImageView) findViewById(R.id.ysjs_jt_img);
        ysjs_kpxxseeedt_tv = (TextView) findViewById(R.id.ysjs_kpxxseeedt_tv);

        // Markers for the other stages. All of them must be non-null before setSelectStatus or
        // setnomarl runs.
        hk_img = (ImageView) findViewById(R.id.hk_img);
        kance_img = (ImageView) findViewById(R.id.kance_img);
        sheji_img = (ImageView) findViewById(R.id.sheji_img);
        banksh_img = (ImageView) findViewById(R.id.banksh_img);
        qianyue_img = (ImageView) findViewById(R.id.qianyue_img);
        wuliu_img = (ImageView) findViewById(R.id.wuliu_img);
        shigong_img = (ImageView) findViewById(R.id.shigong_img);
        bingwang_img = (ImageView) findViewById(R.id.bingwang_img);
        ysjs_img = (ImageView) findViewById(R.id.ysjs_img);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_ordermulu;
    }

    /**
     * Registers this activity as the listener for the back button, the map button, four stage
     * headers and three entry labels. Taps reach onClick only from views registered here.
     */
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        huoke_rel.setOnClickListener(this);
        kance_rel.setOnClickListener(this);
        sheji_rel.setOnClickListener(this);
        shigong_rel.setOnClickListener(this);
        kance_luryorsee_tv.setOnClickListener(this);
        sheji_see_tv.setOnClickListener(this);
        shigongfk_see_tv.setOnClickListener(this);
        RIGHT_btn.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Header taps toggle a section, entry labels open detail screens, and
     * the back button finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RIGHT_btn:
                // The coordinates come from the loaded order, so a tap before the first successful
                // load does nothing.
                if (orderEntity == null) {
                    break;
                }
                // Passes latitude, longitude and the construction-team address as separate extras.
                // onResponse hides this button when latitude is empty, so it normally opens only
                // with a latitude present.
                startActivity(new Intent(this, MapActivity.class).putExtra("lat", orderEntity.latitude).putExtra("lon", orderEntity.longitude).putExtra("adress", orderEntity.sgdAdress));
                break;
            case R.id.banksh_rel:
                setExpandable(banksh_expand, banksh_jt_img);
                break;
            case R.id.bingwang_rel:
                setExpandable(bingwang_expand, bingwang_jt_img);
                break;
            case R.id.huoke_rel:
                setExpandable(hukexixi_expand, hk_jt_img);
                break;
            case R.id.kance_luryorsee_tv:
                // Passes the whole order entity, the same way the design and construction screens
                // receive it.
                startActivity(new Intent(this, KanCeShowMainActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.kance_rel:
                setExpandable(kance_expand, kance_jt_img);
                break;
            case R.id.qianyue_rel:
                setExpandable(qianyue_expand, qianyue_jt_img);
                break;
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sheji_rel:
                setExpandable(sheji_expand, sheji_jt_img);
                break;
            case R.id.sheji_see_tv:
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.shigong_rel:
                setExpandable(shigong_expand, shigong_jt_img);
                break;
            case R.id.shigongfk_see_tv:
                if (orderEntity == null) {
                    break;
                }
                // Status "19" opens the construction entry screen and any other status opens the
                // feedback screen. For example, "21" goes to ShiGonFkMainActivity.
                if ("19".equals(orderEntity.status)) {
                    startActivity(new Intent(this, ShiGonLrMainActivity.class).putExtra("orderEntity", orderEntity));
                } else {
                    startActivity(new Intent(this, ShiGonFkMainActivity.class).putExtra("orderEntity", orderEntity));
                }
                break;
            case R.id.wuliu_rel:
                setExpandable(wuliu_expand, wuliu_jt_img);
                break;
            case R.id.ysjs_rel:
                setExpandable(ysjs_expand, ysjs_jt_img);
                break;
        }
    }

    /**
     * Flips the section based on its current state: an expanded body collapses and shows the down
     * arrow, and a collapsed body expands and shows the up arrow. The arrow therefore always
     * matches the state after the call.
     */
    public void setExpandable(ExpandableLinearLayout expand, ImageView img) {
        if (expand.isExpanded()) {
            expand.collapse();
            img.setImageResource(R.mipmap.down_icon);
        } else {
            expand.expand();
            img.setImageResource(R.mipmap.jt_up_cion);
        }
    }

    public void setExpandClose() {
        hukexixi_expand.collapse();
        hk_jt_img.setImageResource(R.mipmap.down_icon);
        kance_expand.collapse();
        kance_jt_img.setImageResource(R.mipmap.down_icon);
    }

    /**
     * Runs on each return to the foreground, including after the screens opened from onClick
     * close. The overview is refetched every time instead of only once in initViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(orderId)) {
            getOrderDetail();
        }
    }

    /**
     * POSTs the token and orderId, then fills the views in the callback. A loading dialog is shown
     * first and hidden on both the error and response paths. tag(this) marks the request so
     * OkHttpUtils can cancel it by this activity's tag.
     */
    public void getOrderDetail() {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://server.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast appears. orderEntity and the views
                        // keep whatever the previous load set.
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Parsing continues only when ReqestUrl.rebacRequestJson returns non-null.
                        // JsonUtils then parses the original response string, not that return
                        // value.
                        String json = ReqestUrl.rebacRequestJson(response, ShiGongOrderMuluActivity.this);
                        if (json != null) {
                            OrdermlDetailEntity resultInfo = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // Code 0 with null data changes nothing and shows no message. A
                            // non-zero code, or an object that fails to parse, shows the "data
                            // format error" toast.
                            if (resultInfo != null && resultInfo.code == 0) {
                                if (resultInfo.data != null) {
                                    orderEntity = resultInfo.data;
                                    // The map button is shown only when latitude is non-empty.
                                    // Longitude is not checked.
                                    if (TextUtils.isEmpty(orderEntity.latitude)) {
                                        RIGHT_btn.setVisibility(View.GONE);
                                    } else {
                                        RIGHT_btn.setVisibility(View.VISIBLE);
                                    }
                                    setViewValues();
                                }

                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Requires orderEntity to be non-null, which onResponse ensures before calling. Fields are
     * joined with string concatenation, so a null field shows as the text "null", for example
     * "装机容量：null千瓦".
     */
    public void setViewValues() {
        //签约章节
        qianyue_sbzzj_tv.setText("设备总造价：" + orderEntity.qyShebeizaojia + "元");
        qianyue_zjrl_tv.setText("装机容量：" + orderEntity.qyZjrongliang + "千瓦");
        qianyue_czryzffy_tv.setText("承租人费用已支付：" + orderEntity.shoufuMoney + "元");


        //根据status的状态值决定当前时间轴是哪一部分
        if ("1".equals(orderEntity.status) || "2".equals(orderEntity.status) || "3".equals(orderEntity.status)) {
            setSelectStatus(2);
        } else if ("5".equals(orderEntity.status) || "7".equals(orderEntity.status)) {
            setSelectStatus(3);
        } else if ("8".equals(orderEntity.status) || "9".equals(orderEntity.status)) {
            setSelectStatus(4);
        } else if ("10".equals(orderEntity.status) || "16".equals(orderEntity.status)) {
            setSelectStatus(5);
        } else if ("11".equals(orderEntity.status) || "13".equals(orderEntity.status) || "14".equals(orderEntity.status) || "15".equals(orderEntity.status) || "17".equals(orderEntity.status)) {
            setSelectStatus(6);
        } else if ("19".equals(orderEntity.status) || "21".equals(orderEntity.status) || "22".equals(orderEntity.status)) {
            setSelectStatus(7);
        } else if ("23".equals(orderEntity.status) || "25".equals(orderEntity.status)) {
            setSelectStatus(8);
        } else if ("26".equals(orderEntity.status)) {
            setSelectStatus(10);
        } else if ("27".equals(orderEntity.status) || "29".equals(orderEntity.status) || "31".equals(orderEntity.status) || "33".equals(orderEntity.status)) {
            setSelectStatus(9);
        }

        // Acquisition is shown as done for every loaded order, whatever its status.
        hk_fxpgstatu_tv.setText("已完成");
        hk_namephone_tv.setText("姓名及电话：" + orderEntity.name + "     " + orderEntity.phone);
        hk_szqy_tv.setText("所在区域：" + orderEntity.sheng + orderEntity.shi + orderEntity.xian);
        hk_adress_tv.setText("安装地址：" + orderEntity.address);

        // The three section setters receive the same status string that chose the highlighted
        // stage count above.
        setTaKanPart(orderEntity.status);
        setShejiPart(orderEntity.status);
        setShiGongPart(orderEntity.status);
    }

    /**
     * Fills the survey section. "1" hides the review row. "2" marks the survey done and shows the
     * other review row with empty text. "3" fills that row and shows the first one blank. Any
     * other value, including null and every later status, marks both rows done. The "1" branch
     * leaves the other review row and the status text untouched.
     */
    public void setTaKanPart(String status) {
        if ("1".equals(status)) {
            kance_luryorsee_tv.setText("点击查看");
            kance_shehe_rel.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            kance_csshstatu_tv.setText("");
        } else if ("3".equals(status)) {
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            kance_csshstatu_tv.setText("审核完成");
            kance_shehe_rel.setVisibility(View.VISIBLE);
            kance_shstatu_tv.setText("");
        } else {
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            kance_csshstatu_tv.setText("审核完成");
            kance_shehe_rel.setVisibility(View.VISIBLE);
            kance_shstatu_tv.setText("审核完成");
        }
    }


    /**
     * Fills the design section. "5" hides its detail block and "7" shows it marked done. Every
     * other status, including early ones such as "2" and null, also sets the confirmed text.
     */
    public void setShejiPart(String status) {
        if ("5".equals(status)) {
            sheji_part_ll.setVisibility(View.GONE);
        } else if ("7".equals(status)) {
            sheji_shstatu_tv.setText("已完成");
            sheji_part_ll.setVisibility(View.VISIBLE);
        } else {
            sheji_shstatu_tv.setText("已完成");
            sheji_part_ll.setVisibility(View.VISIBLE);
            sheji_shejiqueren_tv.setText("已确认");
        }
    }

    /**
     * Fills the construction section. The team name and phone are set for every status. The
     * remaining views change only for "19", "21" and the listed later statuses; any other status
     * leaves them at their layout defaults or previous values.
     */
    public void setShiGongPart(String status) {
        // Builds the team label from sgdCardId. For example, a value of "A" gives "施工队：A施工队".
        sgd_name_tv.setText("施工队：" + orderEntity.sgdCardId + "施工队");
        sgd_phone_tv.setText("联系方式：" + orderEntity.sgdPhone);
        if ("19".equals(status)) {
            shigong_shpart_rel.setVisibility(View.GONE);
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
        } else if ("21".equals(status)) {
            shigong_shpart_rel.setVisibility(View.VISIBLE);
            shigongfk_see_tv.setText("点击查看");
            shigong_status_tv.setText("已完成");
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
        } else  if ("23".equals(status)||"25".equals(status)||"26".equals(status)||"27".equals(status)||"29".equals(status)||"31".equals(status)||"33".equals(status)){
            shigong_shpart_rel.setVisibility(View.VISIBLE);
            shigong_status_tv.setText("已完成");
            shigong_shstatu_tv.setText("审核完成");
            shigongfk_see_tv.setText("点击查看");
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
            shigong_zbshpart_rel.setVisibility(View.GONE);
            shigong_zbshstatu_tv.setText("审核完成");
        }
    }

    /**
     * Resets every stage through setnomarl, then enables the headers and lights the markers of the
     * first stages in timeline order: acquisition, survey, design, bank review, signing,
     * logistics, construction and grid connection. Type 9 adds the ysjs stage, while type 10 adds
     * completion acceptance instead of ysjs. Any type outside 1 to 10 leaves everything off.
     */
    public void setSelectStatus(int type) {
        setnomarl();
        switch (type) {
            case 1:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            // Each case repeats all the earlier stages rather than falling through. Adding a stage
            // means editing every later case as well.
            case 2:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 3:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 4:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 5:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                qianyue_rel.setEnabled(true);
                qianyue_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 6:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                qianyue_rel.setEnabled(true);
                qianyue_img.setImageResource(R.mipmap.dqjd_icon);
                wuliu_rel.setEnabled(true);
                wuliu_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 7:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                qianyue_rel.setEnabled(true);
                qianyue_img.setImageResource(R.mipmap.dqjd_icon);
                wuliu_rel.setEnabled(true);
                wuliu_img.setImageResource(R.mipmap.dqjd_icon);
                shigong_rel.setEnabled(true);
                shigong_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 8:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                qianyue_rel.setEnabled(true);
                qianyue_img.setImageResource(R.mipmap.dqjd_icon);
                wuliu_rel.setEnabled(true);
                wuliu_img.setImageResource(R.mipmap.dqjd_icon);
                shigong_rel.setEnabled(true);
                shigong_img.setImageResource(R.mipmap.dqjd_icon);
                bingwang_rel.setEnabled(true);
                bingwang_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            case 9:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                qianyue_rel.setEnabled(true);
                qianyue_img.setImageResource(R.mipmap.dqjd_icon);
                wuliu_rel.setEnabled(true);
                wuliu_img.setImageResource(R.mipmap.dqjd_icon);
                shigong_rel.setEnabled(true);
                shigong_img.setImageResource(R.mipmap.dqjd_icon);
                bingwang_rel.setEnabled(true);
                bingwang_img.setImageResource(R.mipmap.dqjd_icon);
                ysjs_rel.setEnabled(true);
                ysjs_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            // Type 10 lights completion acceptance but not ysjs, so status "26" highlights a
            // different ninth stage than statuses "27" to "33".
            case 10:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                kance_rel.setEnabled(true);
                kance_img.setImageResource(R.mipmap.dqjd_icon);
                sheji_rel.setEnabled(true);
                sheji_img.setImageResource(R.mipmap.dqjd_icon);
                banksh_rel.setEnabled(true);
                banksh_img.setImageResource(R.mipmap.dqjd_icon);
                qianyue_rel.setEnabled(true);
                qianyue_img.setImageResource(R.mipmap.dqjd_icon);
                wuliu_rel.setEnabled(true);
                wuliu_img.setImageResource(R.mipmap.dqjd_icon);
                shigong_rel.setEnabled(true);
                shigong_img.setImageResource(R.mipmap.dqjd_icon);
                bingwang_rel.setEnabled(true);
                bingwang_img.setImageResource(R.mipmap.dqjd_icon);
                jungongyanshou_rel.setEnabled(true);
                jungongyanshou_img.setImageResource(R.mipmap.dqjd_icon);
                break;
        }
    }

    /**
     * Disables all ten header rows and switches their markers to the off icon. A disabled view
     * does not deliver click events, so stages not yet reached cannot be toggled open.
     */
    public void setnomarl() {
        huoke_rel.setEnabled(false);
        hk_img.setImageResource(R.mipmap.dqjd_icon_off);
        kance_rel.setEnabled(false);
        kance_img.setImageResource(R.mipmap.dqjd_icon_off);
        sheji_rel.setEnabled(false);
        sheji_img.setImageResource(R.mipmap.dqjd_icon_off);
        banksh_rel.setEnabled(false);
        banksh_img.setImageResource(R.mipmap.dqjd_icon_off);
        qianyue_rel.setEnabled(false);
        qianyue_img.setImageResource(R.mipmap.dqjd_icon_off);
        wuliu_rel.setEnabled(false);
        wuliu_img.setImageResource(R.mipmap.dqjd_icon_off);
        shigong_rel.setEnabled(false);
        shigong_img.setImageResource(R.mipmap.dqjd_icon_off);
        bingwang_rel.setEnabled(false);
        bingwang_img.setImageResource(R.mipmap.dqjd_icon_off);
        jungongyanshou_rel.setEnabled(false);
        jungongyanshou_img.setImageResource(R.mipmap.dqjd_icon_off);
        ysjs_rel.setEnabled(false);
        ysjs_img.setImageResource(R.mipmap.dqjd_icon_off);
    }

    public void getWuLiuMsg() {

    }
}
