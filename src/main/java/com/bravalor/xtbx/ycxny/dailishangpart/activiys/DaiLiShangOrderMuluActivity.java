/*
 * Shows one order's progress as ten collapsible stage sections, from the customer record through
 * to settlement. Each time the screen resumes with an order id, getOrderDetail posts that id and
 * the stored token, keeps the reply's data in orderEntity, and hands off to setViewValues.
 * setViewValues maps the status string to a step for setSelectStatus, which enables and lights the
 * stage headers up to that step, then calls one fill method per stage with the same status. Header
 * taps toggle a section through setExpandable, and the link texts open detail screens that receive
 * orderEntity. The logistics fill can start a second request whose reply writes the driver and
 * signing lines later.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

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
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowMainActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFkMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.WuLiuMsgEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

import okhttp3.Call;

/**
 * 代理商订单详情
 */
public class DaiLiShangOrderMuluActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Each stage follows the same pattern: an ExpandableLinearLayout body, a RelativeLayout header
     * whose tap toggles that body, and an arrow ImageView that setExpandable switches between the
     * down and up icons. The customer-stage text views below are written by setHuokePart on every
     * load.
     */
    private ExpandableLinearLayout hukexixi_expand;
    private RelativeLayout huoke_rel;
    private ImageView hk_jt_img;
    private TextView hk_fxpgstatu_tv;//风险评估
    private TextView hk_namephone_tv;//姓名电话
    private TextView hk_szqy_tv;//所在区域
    private TextView hk_adress_tv;//安装地址
    private TextView hk_luryorsee_tv;//录入点击查看
    //踏勘
    private ExpandableLinearLayout kance_expand;
    private RelativeLayout kance_rel;
    private ImageView kance_jt_img;
    private TextView kance_luryorsee_tv;
    private TextView kance_fxpgstatu_tv;
    private TextView kance_shstatu_tv;
    /**
     * The survey stage has two review rows. setTaKanPart shows kance_csshehe_rel for every status
     * except "1", and shows kance_shehe_rel from status "3" onward; kance_shstatu_tv and
     * kance_csshstatu_tv carry their status texts.
     */
    private RelativeLayout kance_shehe_rel;
    private RelativeLayout kance_csshehe_rel;
    private TextView kance_csshstatu_tv;
    //设计确认
    private ExpandableLinearLayout sheji_expand;
    private RelativeLayout sheji_rel;
    private ImageView sheji_jt_img;
    private TextView sheji_see_tv;
    private TextView sheji_shstatu_tv;
    private TextView sheji_shejiqueren_tv;
    /**
     * Body of the design confirmation; setShejiPart hides it only for status "5".
     */
    private LinearLayout sheji_part_ll;
    //征信
    private ExpandableLinearLayout banksh_expand;
    private RelativeLayout banksh_rel;
    private ImageView banksh_jt_img;
    private TextView banksh_edtsee_tv;
    private TextView banksh_uploadtatu_tv;
    private TextView banksh_shstatu_tv;
    /**
     * Bank review row and credit review row. setZhengXinPart shows the credit row from status "40"
     * onward and the bank row only for order types "2" and "4" once the status is past "40".
     */
    private RelativeLayout bansh_yhsh_rel;
    private RelativeLayout bansh_zxsh_rel;
    private TextView banksh_xsshstatu_tv;
    //签约
    private ExpandableLinearLayout qianyue_expand;
    private RelativeLayout qianyue_rel;
    private ImageView qianyue_jt_img;
    private TextView qiangyue_edtsee_tv;
    private TextView qianyue_statu_tv;
    /**
     * These three contract lines are rewritten by setViewValues on every load, whatever the
     * status.
     */
    private TextView qianyue_sbzzj_tv;
    private TextView qianyue_zjrl_tv;
    private TextView qianyue_czryzffy_tv;
    private TextView qianyue_shstatu_tv;
    private RelativeLayout qy_sh_rel;
    //物流
    private ExpandableLinearLayout wuliu_expand;
    private RelativeLayout wuliu_rel;
    private ImageView wuliu_jt_img;
    /**
     * Logistics has three rows: out-of-stock, receipt and signing. setWuLiuPart switches their
     * visibility, while getWuLiuMsg fills in the time, shipping method, driver and phone texts
     * once its own request answers.
     */
    private RelativeLayout wuliu_ckpart_rel;
    private TextView wuliu_ckstatus_tv;
    private TextView wuliu_cktime_tv;
    private RelativeLayout wuliu_shpart_rel;
    private TextView wuliu_shstatu_tv;
    private TextView wuliu_fhfs_tv;
    private TextView wuliu_siji_tv;
    private TextView wuliu_phone_tv;
    private RelativeLayout wuliu_qiansh_rel;
    private TextView wuliu_qsstatu_tv;
    private TextView wuliu_qsrphone_tv;
    //****施工
    private TextView shigong_fpstatus_tv;//是否分配
    private LinearLayout shigong_pmsg_ll;//现场派工信息
    private ExpandableLinearLayout shigong_expand;
    private RelativeLayout shigong_rel;
    private ImageView shigong_jt_img;
    private TextView shigongfk_see_tv;
    private TextView sgd_name_tv;
    private TextView sgd_phone_tv;
    private TextView shigong_status_tv;
    /**
     * Two review rows of the construction stage; setShiGongPart shows shigong_shpart_rel from
     * status "21" on and hides shigong_zbshpart_rel for the later statuses.
     */
    private RelativeLayout shigong_shpart_rel;
    private TextView shigong_shstatu_tv;
    private RelativeLayout shigong_zbshpart_rel;
    private TextView shigong_zbshstatu_tv;
    //并网
    private ExpandableLinearLayout bingwang_expand;
    private RelativeLayout bingwang_rel;
    private ImageView bingwang_jt_img;
    private TextView bingwang_seeorlr_tv;
    private TextView bingwang_statu_tv;
    /**
     * Review row of the grid stage, made visible by setBingWangPart for status "25" and for its
     * final branch.
     */
    private RelativeLayout bingwang_sh_rel;
    private TextView bingwang_shstatu_tv;
    //竣工验收
    private ExpandableLinearLayout jungongyanshou_expand;
    private RelativeLayout jungongyanshou_rel;
    /**
     * Step icon of the acceptance stage. It is declared here rather than with the icons below, but
     * setSelectStatus and setnomarl switch it together with them.
     */
    private ImageView jungongyanshou_img;
    private ImageView jungongyanshou_jt_img;
    private TextView jungongyanshou_statu_tv;
    private TextView jungongyanshou_seeorlr_tv;
    //验收结算
    private ExpandableLinearLayout ysjs_expand;
    private RelativeLayout ysjs_rel;
    private ImageView ysjs_jt_img;
    /**
     * Invoicing link of the settlement stage. Besides setCaiWuJieSUnaPart, setBingWangPart and
     * setJunGongYanShouPart also hide it in some of their branches.
     */
    private TextView ysjs_kpxxseeedt_tv;
    private TextView ysjs_kpstatus_tv;
    private RelativeLayout ysjs_cwsh_rel;
    private TextView ysjs_cwshstatus_tv;
    private RelativeLayout ysjs_js_rel;
    private TextView ysjs_jsstatus_tv;
    /**
     * One progress icon per stage. setnomarl sets them all to the off icon, and setSelectStatus
     * then lights the ones up to the current step.
     */
    private ImageView hk_img;
    private ImageView kance_img;
    private ImageView sheji_img;
    private ImageView banksh_img;
    private ImageView qianyue_img;
    private ImageView wuliu_img;
    private ImageView shigong_img;
    private ImageView bingwang_img;
    private ImageView ysjs_img;
    /**
     * Replaced in initViews by the "orderId" intent extra, which may be null; onResume uses
     * TextUtils.isEmpty, so both null and "" skip the request.
     */
    private String orderId="";
    /**
     * Stays null until a response with code 0 and non-null data arrives; every fill method reads
     * it without a null check, so they must only run after that assignment.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;


    /**
     * Layout resource that must contain every id looked up in initViews, including the title bar
     * views.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_ordermulu;
    }

    /**
     * Binds all views once. The title bar fields (titlebarview, reback_btn, titleTv, RIGHT_btn,
     * right_imge) are not declared here, so they come from BaseActivity. The right button gets the
     * map icon.
     */
    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("orderId");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("项目总览");

        RIGHT_btn = (RelativeLayout) findViewById(R.id.RIGHT_btn);
        right_imge = (ImageView) findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.adress_icon);
        // Applies the immersive status bar with titlebarview as the top view it pads, dark
        // status-bar icons, and keyboard adjustment enabled.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        // The ExpandableLinearLayout fields need no cast, because findViewById infers its generic
        // return type from the field.
        hukexixi_expand = findViewById(R.id.hukexixi_expand);
        huoke_rel = (RelativeLayout) findViewById(R.id.huoke_rel);
        hk_jt_img = (ImageView) findViewById(R.id.hk_jt_img);
        hk_fxpgstatu_tv = (TextView) findViewById(R.id.hk_fxpgstatu_tv);
        hk_namephone_tv = (TextView) findViewById(R.id.hk_namephone_tv);
        hk_szqy_tv = (TextView) findViewById(R.id.hk_szqy_tv);
        hk_adress_tv = (TextView) findViewById(R.id.hk_adress_tv);
        hk_luryorsee_tv = (TextView) findViewById(R.id.hk_luryorsee_tv);
        //踏勘
        kance_expand = findViewById(R.id.kance_expand);
        kance_rel = (RelativeLayout) findViewById(R.id.kance_rel);
        kance_jt_img = (ImageView) findViewById(R.id.kance_jt_img);
        kance_luryorsee_tv = (TextView) findViewById(R.id.kance_luryorsee_tv);
        kance_fxpgstatu_tv = (TextView) findViewById(R.id.kance_fxpgstatu_tv);
        kance_shstatu_tv = (TextView) findViewById(R.id.kance_shstatu_tv);
        kance_shehe_rel = (RelativeLayout) findViewById(R.id.kance_shehe_rel);
        kance_csshehe_rel = (RelativeLayout) findViewById(R.id.kance_csshehe_rel);
        kance_csshstatu_tv = (TextView) findViewById(R.id.kance_csshstatu_tv);
        //设计
        sheji_expand = findViewById(R.id.sheji_expand);
        sheji_rel = (RelativeLayout) findViewById(R.id.sheji_rel);
        sheji_jt_img = (ImageView) findViewById(R.id.sheji_jt_img);
        sheji_see_tv = (TextView) findViewById(R.id.sheji_see_tv);
        sheji_shstatu_tv = (TextView) findViewById(R.id.sheji_shstatu_tv);
        sheji_shejiqueren_tv = (TextView) findViewById(R.id.sheji_shejiqueren_tv);
        sheji_part_ll = (LinearLayout) findViewById(R.id.sheji_part_ll);
        //征信
        banksh_expand = findViewById(R.id.banksh_expand);
        banksh_rel = (RelativeLayout) findViewById(R.id.banksh_rel);
        banksh_jt_img = (ImageView) findViewById(R.id.banksh_jt_img);
        banksh_edtsee_tv = (TextView) findViewById(R.id.banksh_edtsee_tv);
        // This is the text shown before the first load. After a load, setZhengXinPart replaces it
        // for every status.
        banksh_edtsee_tv.setText("点击上传");
        banksh_uploadtatu_tv = (TextView) findViewById(R.id.banksh_uploadtatu_tv);
        banksh_shstatu_tv = (TextView) findViewById(R.id.banksh_shstatu_tv);
        bansh_yhsh_rel = (RelativeLayout) findViewById(R.id.bansh_yhsh_rel);
        bansh_zxsh_rel = (RelativeLayout) findViewById(R.id.bansh_zxsh_rel);
        banksh_xsshstatu_tv = (TextView) findViewById(R.id.banksh_xsshstatu_tv);
        //签约
        qianyue_expand = findViewById(R.id.qianyue_expand);
        qianyue_rel = (RelativeLayout) findViewById(R.id.qianyue_rel);
        qianyue_jt_img = (ImageView) findViewById(R.id.qianyue_jt_img);
        qiangyue_edtsee_tv = (TextView) findViewById(R.id.qiangyue_edtsee_tv);
        // Placeholder until the first load; every branch of setQianYuePart writes this same text
        // again.
        qiangyue_edtsee_tv.setText("点击查看");
        qianyue_statu_tv = (TextView) findViewById(R.id.qianyue_statu_tv);
        qianyue_sbzzj_tv = (TextView) findViewById(R.id.qianyue_sbzzj_tv);
        qianyue_zjrl_tv = (TextView) findViewById(R.id.qianyue_zjrl_tv);
        qianyue_czryzffy_tv = (TextView) findViewById(R.id.qianyue_czryzffy_tv);
        qianyue_shstatu_tv = (TextView) findViewById(R.id.qianyue_shstatu_tv);
        qy_sh_rel = (RelativeLayout) findViewById(R.id.qy_sh_rel);
        //物流
        wuliu_expand = findViewById(R.id.wuliu_expand);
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
        shigong_fpstatus_tv = (TextView) findViewById(R.id.shigong_fpstatus_tv);
        shigong_pmsg_ll = (LinearLayout) findViewById(R.id.shigong_pmsg_ll);
        shigong_expand = findViewById(R.id.shigong_expand);
        shigong_rel = (RelativeLayout) findViewById(R.id.shigong_rel);
        shigong_jt_img = (ImageView) findViewById(R.id.shigong_jt_img);
        shigongfk_see_tv = (TextView) findViewById(R.id.shigongfk_see_tv);
        // Placeholder until the first load; setShiGongPart writes it again only for the later
        // construction statuses.
        shigongfk_see_tv.setText("点击查看");
        sgd_name_tv = (TextView) findViewById(R.id.sgd_name_tv);
        sgd_phone_tv = (TextView) findViewById(R.id.sgd_phone_tv);
        shigong_status_tv = (TextView) findViewById(R.id.shigong_status_tv);
        shigong_shpart_rel = (RelativeLayout) findViewById(R.id.shigong_shpart_rel);
        shigong_shstatu_tv = (TextView) findViewById(R.id.shigong_shstatu_tv);
        shigong_zbshpart_rel = (RelativeLayout) findViewById(R.id.shigong_zbshpart_rel);
        shigong_zbshstatu_tv = (TextView) findViewById(R.id.shigong_zbshstatu_tv);
        //并网
        bingwang_expand = findViewById(R.id.bingwang_expand);
        bingwang_rel = (RelativeLayout) findViewById(R.id.bingwang_rel);
        bingwang_jt_img = (ImageView) findViewById(R.id.bingwang_jt_img);
        bingwang_seeorlr_tv = (TextView) findViewById(R.id.bingwang_seeorlr_tv);
        bingwang_statu_tv = (TextView) findViewById(R.id.bingwang_statu_tv);
        bingwang_sh_rel = (RelativeLayout) findViewById(R.id.bingwang_sh_rel);
        bingwang_shstatu_tv = (TextView) findViewById(R.id.bingwang_shstatu_tv);
        //竣工验收
        jungongyanshou_expand = findViewById(R.id.jungongyanshou_expand);
        jungongyanshou_rel = (RelativeLayout) findViewById(R.id.jungongyanshou_rel);
        jungongyanshou_img = (ImageView) findViewById(R.id.jungongyanshou_img);
        jungongyanshou_jt_img = (ImageView) findViewById(R.id.jungongyanshou_jt_img);
        jungongyanshou_statu_tv = (TextView) findViewById(R.id.jungongyanshou_statu_tv);
        jungongyanshou_seeorlr_tv = (TextView) findViewById(R.id.jungongyanshou_seeorlr_tv);
        //验收结算
        ysjs_expand = findViewById(R.id.ysjs_expand);
        ysjs_rel = (RelativeLayout) findViewById(R.id.ysjs_rel);
        ysjs_jt_img = (ImageView) findViewById(R.id.ysjs_jt_img);
        ysjs_kpxxseeedt_tv = (TextView) findViewById(R.id.ysjs_kpxxseeedt_tv);
        ysjs_kpstatus_tv = (TextView) findViewById(R.id.ysjs_kpstatus_tv);
        ysjs_cwsh_rel = (RelativeLayout) findViewById(R.id.ysjs_cwsh_rel);
        ysjs_cwshstatus_tv = (TextView) findViewById(R.id.ysjs_cwshstatus_tv);
        ysjs_js_rel = (RelativeLayout) findViewById(R.id.ysjs_js_rel);
        ysjs_jsstatus_tv = (TextView) findViewById(R.id.ysjs_jsstatus_tv);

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

    /**
     * Nothing is loaded here; onResume makes the request, so it also runs again each time a screen
     * opened from here is closed.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * Routes the back button, the ten stage headers, the stage links and the map button to
     * onClick. The acceptance stage registers both its header and its link.
     */
    @Override
    protected void setLisener() {

        reback_btn.setOnClickListener(this);
        huoke_rel.setOnClickListener(this);
        kance_rel.setOnClickListener(this);
        sheji_rel.setOnClickListener(this);
        banksh_rel.setOnClickListener(this);
        qianyue_rel.setOnClickListener(this);
        wuliu_rel.setOnClickListener(this);
        shigong_rel.setOnClickListener(this);
        bingwang_rel.setOnClickListener(this);
        jungongyanshou_rel.setOnClickListener(this);
        jungongyanshou_seeorlr_tv.setOnClickListener(this);
        ysjs_rel.setOnClickListener(this);
        hk_luryorsee_tv.setOnClickListener(this);
        kance_luryorsee_tv.setOnClickListener(this);
        sheji_see_tv.setOnClickListener(this);
        qiangyue_edtsee_tv.setOnClickListener(this);
        shigongfk_see_tv.setOnClickListener(this);
        bingwang_seeorlr_tv.setOnClickListener(this);
        ysjs_kpxxseeedt_tv.setOnClickListener(this);
        banksh_edtsee_tv.setOnClickListener(this);
        RIGHT_btn.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. Headers that setnomarl disabled deliver no clicks, so only stages up
     * to the current step can be toggled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            // Header taps only toggle the body and its arrow; they never start a request.
            case R.id.huoke_rel:
                setExpandable(hukexixi_expand,hk_jt_img);
                break;
            case R.id.kance_rel:
                setExpandable(kance_expand,kance_jt_img);
                break;
            case R.id.sheji_rel:
                setExpandable(sheji_expand,sheji_jt_img);
                break;
            case  R.id.banksh_rel:
                setExpandable(banksh_expand,banksh_jt_img);
                break;
            case R.id.qianyue_rel:
                setExpandable(qianyue_expand,qianyue_jt_img);
                break;
            case R.id.wuliu_rel:
                setExpandable(wuliu_expand,wuliu_jt_img);
                break;
            case R.id.shigong_rel:
                setExpandable(shigong_expand,shigong_jt_img);
                break;
            case R.id.bingwang_rel:
                setExpandable(bingwang_expand,bingwang_jt_img);
                break;
            case R.id.jungongyanshou_rel:
                setExpandable(jungongyanshou_expand,jungongyanshou_jt_img);
                break;
            case R.id.ysjs_rel:
                setExpandable(ysjs_expand,ysjs_jt_img);
                break;
            // Each link below passes the whole detail entity under the key "orderEntity"; only the
            // acceptance link and the map button check for null first.
            case R.id.hk_luryorsee_tv:
                startActivity(new Intent(this, DlsUserMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;//录入查看
            case R.id.kance_luryorsee_tv:
                startActivity(new Intent(this, KanCeShowMainActivity.class).putExtra("orderEntity",orderEntity));
                break;//踏勘
            case R.id.sheji_see_tv:
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;//设计
            case R.id.qiangyue_edtsee_tv:
                startActivity(new Intent(this, DlsQianYueActivity.class).putExtra("orderEntity",orderEntity));
                break;//签约
            case R.id.shigongfk_see_tv:
                startActivity(new Intent(this, ShiGonFkMainActivity.class).putExtra("orderEntity",orderEntity));
                break;//施工
            case R.id.bingwang_seeorlr_tv:
                startActivity(new Intent(this, DlsBingWangActivity.class).putExtra("orderEntity",orderEntity));
                break;//并网
            case R.id.jungongyanshou_seeorlr_tv:
                // The acceptance link needs orderEntity.id, so it does nothing before the first
                // successful load.
                if (orderEntity == null) {
                    break;
                }
                startActivity(new Intent(this, ZhengGaiListActivity.class).putExtra("orderId",orderEntity.id));
                break;//竣工验收
            case R.id.ysjs_kpxxseeedt_tv:
                startActivity(new Intent(this, DaiLishangOpenPiaoActivity.class).putExtra("orderEntity",orderEntity));
                break;//验收结算
            case R.id.banksh_edtsee_tv:
                startActivity(new Intent(this, DlsBankShowMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;//银行征信
            case R.id.RIGHT_btn:
                if (orderEntity == null) {
                    break;
                }
                // The map screen receives latitude, longitude and the address under "lat", "lon"
                // and "adress". getOrderDetail hides this button whenever latitude is empty.
                startActivity(new Intent(this,MapActivity.class).putExtra("lat",orderEntity.latitude).putExtra("lon",orderEntity.longitude).putExtra("adress",orderEntity.sgdAdress));
                break;//地图
            default:
                break;
        }
    }


    /**
     * Toggles a section from its current state rather than tracking one. For example, an expanded
     * section collapses and its arrow switches to down_icon; the next tap expands it and shows
     * jt_up_cion.
     */
    public void setExpandable(ExpandableLinearLayout expandlayout,ImageView jt_img) {
        boolean expanded = expandlayout.isExpanded();
        if (expanded) {
            expandlayout.collapse();
            jt_img.setImageResource(R.mipmap.down_icon);

        } else {
            expandlayout.expand();
            jt_img.setImageResource(R.mipmap.jt_up_cion);

        }
    }
    /**
     * Collapses the customer and survey sections and resets their arrows to down without checking
     * whether they were open.
     */
    public void setExpandClose(){
        hukexixi_expand.collapse();
        hk_jt_img.setImageResource(R.mipmap.down_icon);
        kance_expand.collapse();
        kance_jt_img.setImageResource(R.mipmap.down_icon);
    }

    /**
     * Reloads the order on every resume, so statuses changed on a child screen appear on return;
     * nothing is requested while orderId is null or empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(orderId)){
            getOrderDetail();
        }
    }

    /**
     * Posts the token and orderId and shows the loading dialog; both callbacks hide it again.
     * tag(this) marks the request with this activity so it can be cancelled by tag.
     */
    public void getOrderDetail(){
        showLoadingDialog();
        OkHttpUtils.post().url("https://app.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderId)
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
                        // Goes on only when ReqestUrl.rebacRequestJson returns non-null for this
                        // response; otherwise nothing more happens here.
                        if (ReqestUrl.rebacRequestJson(response, DaiLiShangOrderMuluActivity.this) != null) {
                            OrdermlDetailEntity entity= JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // A null parse result or a non-zero code shows the format toast. Code
                            // 0 with null data changes nothing, so the previous entity and views
                            // stay.
                            if (entity != null&&entity.code==0) {
                                if(entity.data!=null){
                                    orderEntity = entity.data;
                                    // The map button depends only on latitude; longitude is not
                                    // checked.
                                    if(TextUtils.isEmpty(orderEntity.latitude)){
                                        RIGHT_btn.setVisibility(View.GONE);
                                    }else {
                                        RIGHT_btn.setVisibility(View.VISIBLE);
                                    }
                                    // Order types "1" and "3" hide the whole credit section, in
                                    // addition to the row rules inside setZhengXinPart.
                                    if("3".equals(orderEntity.type)||"1".equals(orderEntity.type)){
                                        banksh_expand.setVisibility(View.GONE);
                                    }else {
                                        banksh_expand.setVisibility(View.VISIBLE);
                                    }
                                    // Runs only after orderEntity holds the new data, since every
                                    // fill method reads it.
                                    setViewValues();
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }

                        }
                    }
                });

    }

    /**
     * Fills the contract figures, turns the status into a step, then calls each stage's fill
     * method. An empty or null shoufuMoney is shown as 0.
     */
    public void setViewValues(){
        //签约合同
        qianyue_sbzzj_tv.setText("设备总造价：" + orderEntity.qyShebeizaojia + "元");
        qianyue_zjrl_tv.setText("装机容量：" + orderEntity.qyZjrongliang + "千瓦");
        if(TextUtils.isEmpty(orderEntity.shoufuMoney)){
            qianyue_czryzffy_tv.setText("承租人费用已支付：0元");
        }else {
            qianyue_czryzffy_tv.setText("承租人费用已支付：" + orderEntity.shoufuMoney+ "元");
        }
        // Maps the status string to a step; for example, "9" gives step 4, which enables and
        // lights the customer, survey, design and credit headers. A status missing from this list
        // calls nothing, so the headers and icons keep their layout or previous state. Step 10
        // ("26") lights one stage fewer than step 9 ("27" to "33"): it stops before settlement.
        if ("1".equals(orderEntity.status) || "2".equals(orderEntity.status) || "3".equals(orderEntity.status)) {
            setSelectStatus(2);
        } else if ("5".equals(orderEntity.status)||"7".equals(orderEntity.status)) {
            setSelectStatus(3);
        } else if ("8".equals(orderEntity.status)||"9".equals(orderEntity.status)||"40".equals(orderEntity.status)) {
            setSelectStatus(4);
        } else if ("10".equals(orderEntity.status)||"16".equals(orderEntity.status)) {
            setSelectStatus(5);
        } else if ("11".equals(orderEntity.status)||"13".equals(orderEntity.status)||"14".equals(orderEntity.status)||"15".equals(orderEntity.status)) {
            setSelectStatus(6);
        } else if ("19".equals(orderEntity.status)||"21".equals(orderEntity.status)||"17".equals(orderEntity.status)||"22".equals(orderEntity.status)) {
            setSelectStatus(7);
        } else if ("23".equals(orderEntity.status)||"25".equals(orderEntity.status)) {
            setSelectStatus(8);
        } else if ("26".equals(orderEntity.status)) {
            setSelectStatus(10);
        } else if ("27".equals(orderEntity.status)||"29".equals(orderEntity.status)||"31".equals(orderEntity.status)||"33".equals(orderEntity.status)) {
            setSelectStatus(9);
        }
        // Each fill method gets the same status and runs whatever the step was. The methods only
        // set the views they name, so any view a branch leaves alone keeps what the layout or an
        // earlier load gave it.
        setHuokePart(orderEntity.status);
        setTaKanPart(orderEntity.status);
        setShejiPart(orderEntity.status);
        setZhengXinPart(orderEntity.status);
        setQianYuePart(orderEntity.status);
        setWuLiuPart(orderEntity.status);
        setShiGongPart(orderEntity.status);
        setBingWangPart(orderEntity.status);
        setJunGongYanShouPart(orderEntity.status);
        setCaiWuJieSUnaPart(orderEntity.status);
    }
    //获客
    public void setHuokePart(String status) {
        hk_fxpgstatu_tv.setText("已完成");
        hk_namephone_tv.setText("姓名及电话："+orderEntity.name+"     "+orderEntity.phone);
        hk_szqy_tv.setText("所在区域："+orderEntity.sheng+orderEntity.shi+orderEntity.xian);
        hk_adress_tv.setText("安装地址："+orderEntity.address);
        hk_luryorsee_tv.setText("点击查看");

    }

    //踏勘
    public void setTaKanPart(String status){
        //踏勘录入和审核
        if("1".equals(status)){
            kance_luryorsee_tv.setText("点击查看");
            kance_shehe_rel.setVisibility(View.GONE);
        }else if("2".equals(status)){
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            kance_csshstatu_tv.setText("");
        }else if("3".equals(status)){
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            kance_csshstatu_tv.setText("审核完成");
            kance_shehe_rel.setVisibility(View.VISIBLE);
            kance_shstatu_tv.setText("");
        }
        else {
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            kance_csshstatu_tv.setText("审核完成");
            kance_shehe_rel.setVisibility(View.VISIBLE);
            kance_shstatu_tv.setText("审核完成");
        }
    }

    //设计
    public void setShejiPart(String status){
        // "5" hides the design body. "7" shows it with the review done, and every other status
        // also marks the design as confirmed.
        if("5".equals(status)){
            sheji_part_ll.setVisibility(View.GONE);
        }else if("7".equals(status)){
            sheji_shstatu_tv.setText("已完成");
            sheji_part_ll.setVisibility(View.VISIBLE);
        }else {
            sheji_shstatu_tv.setText("已完成");
            sheji_part_ll.setVisibility(View.VISIBLE);
            sheji_shejiqueren_tv.setText("已确认");
        }

    }

    //征信上传   银行审核 征信审核
    public void setZhengXinPart(String status){
        // The branches are checked in the order "8", "40", "9", then everything else. "8" hides
        // both review rows, and "40" shows the credit row without a result. From "9" on, the
        // credit review reads as passed; only the final branch also marks the bank review
        // complete.
        if("8".equals(status)){
            bansh_yhsh_rel.setVisibility(View.GONE);
            bansh_zxsh_rel.setVisibility(View.GONE);
            banksh_edtsee_tv.setText("点击查看");
        }else if("40".equals(status)){
            banksh_uploadtatu_tv.setText("已上传");
            bansh_zxsh_rel.setVisibility(View.VISIBLE);
            bansh_yhsh_rel.setVisibility(View.GONE);
            banksh_edtsee_tv.setText("点击查看");
        }else if("9".equals(status)){
            banksh_uploadtatu_tv.setText("已上传");
            bansh_zxsh_rel.setVisibility(View.VISIBLE);
            banksh_xsshstatu_tv.setText("审核通过");
            // The bank review row exists only for order types "2" and "4".
            if("2".equals(orderEntity.type)||"4".equals(orderEntity.type)){
                bansh_yhsh_rel.setVisibility(View.VISIBLE);
            }else {
                bansh_yhsh_rel.setVisibility(View.GONE);
            }

            banksh_edtsee_tv.setText("点击查看");
        }else {
            banksh_uploadtatu_tv.setText("已上传");
            bansh_zxsh_rel.setVisibility(View.VISIBLE);
            banksh_xsshstatu_tv.setText("审核通过");
            banksh_shstatu_tv.setText("审核完成");
            if("2".equals(orderEntity.type)||"4".equals(orderEntity.type)){
                bansh_yhsh_rel.setVisibility(View.VISIBLE);
            }else {
                bansh_yhsh_rel.setVisibility(View.GONE);
            }
            // From here on the credit material is uploaded, so the link offers viewing.
            banksh_edtsee_tv.setText("点击查看");
        }
    }

    //签约
    public void setQianYuePart(String status){
        // For "10" only the link text is set. From "16" on, types "1" and "3" show the upload and
        // review row only when hetongCode is non-empty, while other types always show them. Only
        // statuses past "16" also mark the review as passed.
        if("10".equals(status)){
            qiangyue_edtsee_tv.setText("点击查看");
        }else if("16".equals(status)){
            if("3".equals(orderEntity.type)||"1".equals(orderEntity.type)){
                if(TextUtils.isEmpty(orderEntity.hetongCode)){
                    qiangyue_edtsee_tv.setText("点击查看");
                    qy_sh_rel.setVisibility(View.GONE);
                }else {
                    qiangyue_edtsee_tv.setText("点击查看");
                    qianyue_statu_tv.setText("已上传");
                    qy_sh_rel.setVisibility(View.VISIBLE);
                }
            }else {
                qiangyue_edtsee_tv.setText("点击查看");
                qianyue_statu_tv.setText("已上传");
                qy_sh_rel.setVisibility(View.VISIBLE);
            }
        }
        else {
            if("3".equals(orderEntity.type)||"1".equals(orderEntity.type)){
                if(TextUtils.isEmpty(orderEntity.hetongCode)){
                    qiangyue_edtsee_tv.setText("点击查看");
                    qy_sh_rel.setVisibility(View.GONE);
                }else {
                    qiangyue_edtsee_tv.setText("点击查看");
                    qianyue_statu_tv.setText("已上传");
                    qy_sh_rel.setVisibility(View.VISIBLE);
                    qianyue_shstatu_tv.setText("审核通过");
                }
            }else {
                qiangyue_edtsee_tv.setText("点击查看");
                qianyue_statu_tv.setText("已上传");
                qy_sh_rel.setVisibility(View.VISIBLE);
                qianyue_shstatu_tv.setText("审核通过");
            }

        }
    }

    //物流
    public void setWuLiuPart(String status){
        // "11" changes nothing, and "13" and "14" only set a hint, which Android shows only while
        // the text is empty. "15", "17" and every other status start getWuLiuMsg and switch rows
        // on: "15" shows shipping without the signing row, and the rest show receipt and signing
        // as done.
        if("11".equals(status)){
        }else if("13".equals(status)){
            wuliu_ckstatus_tv.setHint("出库审核中");
        }else if("14".equals(status)){//待出库
            wuliu_ckstatus_tv.setHint("待出库");
        }else if("15".equals(status)){
            getWuLiuMsg();
            wuliu_ckstatus_tv.setText("已出库");
            wuliu_cktime_tv.setVisibility(View.VISIBLE);
            wuliu_shpart_rel.setVisibility(View.VISIBLE);
            wuliu_shstatu_tv.setVisibility(View.VISIBLE);
            wuliu_fhfs_tv.setVisibility(View.VISIBLE);
            wuliu_siji_tv.setVisibility(View.VISIBLE);
            wuliu_phone_tv.setVisibility(View.VISIBLE);
            wuliu_qiansh_rel.setVisibility(View.GONE);
            wuliu_qsstatu_tv.setVisibility(View.GONE);
            wuliu_qsrphone_tv.setVisibility(View.GONE);
        }else if("17".equals(orderEntity.status)){
            getWuLiuMsg();
            wuliu_ckstatus_tv.setText("已发货");
            wuliu_cktime_tv.setVisibility(View.VISIBLE);
            wuliu_shpart_rel.setVisibility(View.VISIBLE);
            wuliu_shstatu_tv.setVisibility(View.VISIBLE);
            wuliu_shstatu_tv.setText("已收货");
            wuliu_fhfs_tv.setVisibility(View.VISIBLE);
            wuliu_siji_tv.setVisibility(View.VISIBLE);
            wuliu_phone_tv.setVisibility(View.VISIBLE);
            wuliu_qiansh_rel.setVisibility(View.VISIBLE);
            wuliu_qsstatu_tv.setVisibility(View.VISIBLE);
            wuliu_qsstatu_tv.setText("已签收");
            wuliu_qsrphone_tv.setVisibility(View.VISIBLE);
        }else {
            getWuLiuMsg();
            wuliu_ckstatus_tv.setText("已发货");
            wuliu_cktime_tv.setVisibility(View.VISIBLE);
            wuliu_shpart_rel.setVisibility(View.VISIBLE);
            wuliu_shstatu_tv.setVisibility(View.VISIBLE);
            wuliu_shstatu_tv.setText("已收货");
            wuliu_fhfs_tv.setVisibility(View.VISIBLE);
            wuliu_siji_tv.setVisibility(View.VISIBLE);
            wuliu_phone_tv.setVisibility(View.VISIBLE);
            wuliu_qiansh_rel.setVisibility(View.VISIBLE);
            wuliu_qsstatu_tv.setVisibility(View.VISIBLE);
            wuliu_qsstatu_tv.setText("已签收");
            wuliu_qsrphone_tv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fetches the logistics record for orderId without the loading dialog. The reply arrives after
     * setWuLiuPart has already set visibility, so it only fills texts. Each load that reaches
     * status "15" or a later logistics branch sends it again.
     */
    public void getWuLiuMsg(){
        OkHttpUtils.post().url(ReqestUrl.YWY_WULIUMSG_URL)
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, DaiLiShangOrderMuluActivity.this) != null) {
                            WuLiuMsgEntity entity= JsonUtils.getObject(response, WuLiuMsgEntity.class);
                            // An order with no logistics record has null data: the lines stay empty.
                            if (entity != null&&entity.code==0) {
                                if(entity.data!=null){
                                    wuliu_cktime_tv.setText("出库时间："+entity.data.chukuTime);
                                    wuliu_fhfs_tv.setText("发货方式："+entity.data.fahuoFangshi);
                                    wuliu_siji_tv.setText("司机："+entity.data.siji);
                                    wuliu_phone_tv.setText("司机电话："+entity.data.sijiPhone);
                                    wuliu_qsrphone_tv.setText("签收人电话："+entity.data.qianshouPhone);
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }


    //施工
    public void setShiGongPart(String status){
        // The team line and contact are written for every status. Only "19", "21" and the later
        // statuses listed below change the stage rows; for example, "17" and "22" match no branch
        // here.
        sgd_name_tv.setText("施工队："+orderEntity.sgdCardId+"施工队");
        sgd_phone_tv.setText("联系方式："+orderEntity.sgdPhone);
        if("19".equals(status)){
            shigong_shpart_rel.setVisibility(View.GONE);
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
        }else if("21".equals(status)){
            shigong_shpart_rel.setVisibility(View.VISIBLE);
            shigong_status_tv.setText("已完成");
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
        }else if("23".equals(status)||"25".equals(status)||"26".equals(status)||"27".equals(status)||"29".equals(status)||"31".equals(status)||"33".equals(status)){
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

    //并网
    public void setBingWangPart(String status){
        // "23" sets only the link, and "25" adds the completed status and review row. Every other
        // status, earlier ones included, reaches the final branch, which marks the review complete
        // and also hides the settlement section's invoicing link.
        if("23".equals(status)){
            bingwang_seeorlr_tv.setText("点击查看");
        }else if("25".equals(status)){
            bingwang_seeorlr_tv.setText("点击查看");
            bingwang_statu_tv.setText("已完成");
            bingwang_sh_rel.setVisibility(View.VISIBLE);
        }
        else {
            bingwang_statu_tv.setText("已完成");
            bingwang_sh_rel.setVisibility(View.VISIBLE);
            bingwang_shstatu_tv.setText("审核完成");
            ysjs_kpxxseeedt_tv.setVisibility(View.GONE);
        }
    }

    //竣工验收
    public void setJunGongYanShouPart(String status){
        // Every status except "26" marks acceptance as done and hides the invoicing link; "26"
        // leaves both untouched.
        if(!"26".equals(status)){
            jungongyanshou_statu_tv.setText("已验收");
            ysjs_kpxxseeedt_tv.setVisibility(View.GONE);
        }
    }

    //财务结算
    public void setCaiWuJieSUnaPart(String status){
        // "27" hides the invoicing link. "29" marks invoicing done and shows the finance review
        // row. "31" hides that row, sets its text and shows the settlement row, and "33" also
        // marks settlement done. Other statuses change nothing here.
        if("27".equals(status)){
            ysjs_kpxxseeedt_tv.setVisibility(View.GONE);
        }else if("29".equals(status)){
            ysjs_kpstatus_tv.setText("已完成");
            ysjs_cwsh_rel.setVisibility(View.VISIBLE);
        }else if("31".equals(status)){
            ysjs_kpstatus_tv.setText("已完成");
            ysjs_cwsh_rel.setVisibility(View.GONE);
            ysjs_cwshstatus_tv.setText("审核通过");
            ysjs_js_rel.setVisibility(View.VISIBLE);
        }else if("33".equals(status)){
            ysjs_kpstatus_tv.setText("已完成");
            ysjs_cwsh_rel.setVisibility(View.GONE);
            ysjs_cwshstatus_tv.setText("审核通过");
            ysjs_js_rel.setVisibility(View.VISIBLE);
            ysjs_jsstatus_tv.setText("已完成");
        }
    }

    /**
     * Resets every header and icon through setnomarl, then enables and lights them cumulatively up
     * to the step, so earlier stages stay lit. For example, step 3 lights the customer, survey and
     * design headers. A step outside 1 to 10 leaves them all off; setViewValues never passes 1.
     */
    public void setSelectStatus(int step) {
        setnomarl();
        switch (step) {
            case 1:
                huoke_rel.setEnabled(true);
                hk_img.setImageResource(R.mipmap.dqjd_icon);
                break;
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
            // Step 9 lights all ten stages, settlement included.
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
                jungongyanshou_rel.setEnabled(true);
                jungongyanshou_img.setImageResource(R.mipmap.dqjd_icon);
                ysjs_rel.setEnabled(true);
                ysjs_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            // Step 10 lights nine stages, up to acceptance, and leaves settlement off.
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
            default:
                break;
        }
    }

    /**
     * Disables all ten headers and sets their icons to off. It does not collapse sections that are
     * already expanded, so a body stays open after its header is disabled.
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
}
