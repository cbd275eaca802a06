/*
 * Shows one order's progress as ten collapsible stage sections and sends taps to the screens that
 * view or edit each stage. Every time the activity resumes, it posts the token and the order id to
 * a detail endpoint. A good reply is stored in orderEntity, which every click handler and every
 * part setter reads. setViewValues turns the status string into a stage count that enables a
 * leading run of header rows, then calls ten per-stage setters that each pick texts and row
 * visibility from that same status. The logistics setter may start a second request whose reply
 * fills the shipping lines later.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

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
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLishangOpenPiaoActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBankShowMsgActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBingWangActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsQianYueActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowMainActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.WuLiuMsgEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

import okhttp3.Call;

// 业务员项目总览
public class YwyOrderMuluActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header rows, one per stage. onClick toggles a row's section, but Android only delivers
     * clicks to a view while it is enabled, so setnomarl and setSelectStatus decide which sections
     * the user can open.
     */
    private RelativeLayout huoke_rel, kance_rel, sheji_rel, banksh_rel, qianyue_rel, wuliu_rel;
    private RelativeLayout shigong_rel, bingwang_rel, jungongyanshou_rel, ysjs_rel;
    /**
     * Action labels. The part setters choose their text from the status, and onClick tests the
     * same status strings to pick the target screen, so a label and its destination change
     * together.
     */
    private TextView banksh_edtsee_tv, qiangyue_edtsee_tv, shigongfk_see_tv;
    private TextView bingwang_seeorlr_tv, kance_luryorsee_tv, sheji_see_tv;
    private TextView jungongyanshou_seeorlr_tv, ysjs_kpxxseeedt_tv, hk_luryorsee_tv;

    /**
     * Collapsible bodies under each header. setExpandable toggles one at a time and leaves the
     * others as they are, so several can be open together.
     */
    private ExpandableLinearLayout hukexixi_expand, kance_expand, sheji_expand, banksh_expand;
    private ExpandableLinearLayout qianyue_expand, wuliu_expand, shigong_expand, bingwang_expand;
    private ExpandableLinearLayout jungongyanshou_expand, ysjs_expand;
    /**
     * Review sub-rows of the kance section. setTaKanPart shows or hides them, and they keep that
     * visibility until a later load changes it.
     */
    private RelativeLayout kance_shehe_rel, kance_csshehe_rel;
    /**
     * Arrow icons, each paired with one expandable section. setExpandable swaps each one between
     * the down and up images so it follows its own section's state.
     */
    private ImageView hk_jt_img, kance_jt_img, sheji_jt_img, banksh_jt_img, qianyue_jt_img, wuliu_jt_img;
    private ImageView shigong_jt_img, bingwang_jt_img, jungongyanshou_jt_img, ysjs_jt_img;
    /**
     * Containers that only setShiGongPart and setShejiPart show or hide.
     */
    private LinearLayout shigong_pmsg_ll, sheji_part_ll;

    /**
     * Status and detail texts that the part setters fill. Nothing clears them between loads, so a
     * value written by one reply stays until a later branch writes over it.
     */
    private TextView hk_fxpgstatu_tv, hk_namephone_tv, hk_szqy_tv, hk_adress_tv;
    private TextView kance_fxpgstatu_tv, kance_shstatu_tv, kance_csshstatu_tv, wuliu_qsstatu_tv, ysjs_jsstatus_tv, shigong_zbshstatu_tv;
    private TextView sheji_shstatu_tv, sheji_shejiqueren_tv, banksh_xsshstatu_tv, banksh_uploadtatu_tv, banksh_shstatu_tv;
    private TextView qianyue_statu_tv, qianyue_shstatu_tv, qianyue_sbzzj_tv, qianyue_zjrl_tv, qianyue_czryzffy_tv;
    private TextView wuliu_ckstatus_tv, wuliu_cktime_tv, wuliu_shstatu_tv, wuliu_fhfs_tv, wuliu_siji_tv, wuliu_phone_tv, wuliu_qsrphone_tv;
    private TextView shigong_status_tv, shigong_shstatu_tv, shigong_fpstatus_tv, sgd_name_tv, sgd_phone_tv;
    private TextView bingwang_shstatu_tv, bingwang_statu_tv, jungongyanshou_statu_tv, ysjs_kpstatus_tv, ysjs_cwshstatus_tv;
    /**
     * Optional review rows inside the sections. Each part setter turns them on or off per status,
     * and the two type checks in setZhengXinPart and getOrderDetail also depend on
     * orderEntity.type.
     */
    private RelativeLayout qy_sh_rel, wuliu_qiansh_rel, shigong_shpart_rel, bingwang_sh_rel, ysjs_cwsh_rel, ysjs_js_rel;
    private RelativeLayout bansh_yhsh_rel, bansh_zxsh_rel, shigong_zbshpart_rel, wuliu_ckpart_rel, wuliu_shpart_rel;
    /**
     * Progress dots beside the headers. setnomarl sets all ten to the off image, and
     * setSelectStatus then sets a leading run back to the on image.
     */
    private ImageView hk_img;
    private ImageView kance_img;
    private ImageView sheji_img;
    private ImageView banksh_img;
    private ImageView qianyue_img;
    private ImageView wuliu_img;
    private ImageView shigong_img;
    private ImageView bingwang_img;
    private ImageView jungongyanshou_img;
    private ImageView ysjs_img;
    /**
     * Id of the order to show, taken from the launching Intent. onResume skips the request when
     * this is null or empty, so a screen opened without it keeps the layout defaults.
     */
    private String orderId = "";
    /**
     * Last order loaded with code 0 and non-null data. It is null until that first reply, which is
     * why every click case that opens another screen returns early while it is null.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_ordermulu;
    }

    @Override
    protected void initViews() {
        // getStringExtra gives null when the extra is absent, which replaces the empty default.
        // onResume's TextUtils.isEmpty check treats null and empty the same way.
        orderId = getIntent().getStringExtra("orderId");
        // The title bar views are fields inherited from BaseActivity. They must be looked up here,
        // before setLisener attaches listeners to reback_btn and RIGHT_btn.
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("项目总览");
        RIGHT_btn = findViewById(R.id.RIGHT_btn);
        right_imge = findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.adress_icon);
        // Sets up the status bar through ImmersionBar, with titlebarview as the title bar it lays
        // out around and dark status-bar text. keyboardEnable lets the layout adjust when the soft
        // keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        hukexixi_expand = findViewById(R.id.hukexixi_expand);
        huoke_rel = findViewById(R.id.huoke_rel);
        hk_jt_img = findViewById(R.id.hk_jt_img);
        hk_fxpgstatu_tv = findViewById(R.id.hk_fxpgstatu_tv);
        hk_namephone_tv = findViewById(R.id.hk_namephone_tv);
        hk_szqy_tv = findViewById(R.id.hk_szqy_tv);
        hk_adress_tv = findViewById(R.id.hk_adress_tv);
        hk_luryorsee_tv = findViewById(R.id.hk_luryorsee_tv);

        kance_expand = findViewById(R.id.kance_expand);
        kance_rel = findViewById(R.id.kance_rel);
        kance_jt_img = findViewById(R.id.kance_jt_img);
        kance_luryorsee_tv = findViewById(R.id.kance_luryorsee_tv);
        kance_fxpgstatu_tv = findViewById(R.id.kance_fxpgstatu_tv);
        kance_shstatu_tv = findViewById(R.id.kance_shstatu_tv);
        kance_shehe_rel = findViewById(R.id.kance_shehe_rel);
        kance_csshehe_rel = findViewById(R.id.kance_csshehe_rel);
        kance_csshstatu_tv = findViewById(R.id.kance_csshstatu_tv);

        sheji_expand = findViewById(R.id.sheji_expand);
        sheji_rel = findViewById(R.id.sheji_rel);
        sheji_jt_img = findViewById(R.id.sheji_jt_img);
        sheji_see_tv = findViewById(R.id.sheji_see_tv);
        sheji_shstatu_tv = findViewById(R.id.sheji_shstatu_tv);
        sheji_shejiqueren_tv = findViewById(R.id.sheji_shejiqueren_tv);
        sheji_part_ll = findViewById(R.id.sheji_part_ll);

        banksh_expand = findViewById(R.id.banksh_expand);
        banksh_rel = findViewById(R.id.banksh_rel);
        banksh_jt_img = findViewById(R.id.banksh_jt_img);
        banksh_edtsee_tv = findViewById(R.id.banksh_edtsee_tv);
        // Placeholder label shown until the order loads. setZhengXinPart replaces it with the
        // entry or view label once the status is known.
        banksh_edtsee_tv.setText("点击上传");
        banksh_uploadtatu_tv = findViewById(R.id.banksh_uploadtatu_tv);
        banksh_shstatu_tv = findViewById(R.id.banksh_shstatu_tv);
        bansh_yhsh_rel = findViewById(R.id.bansh_yhsh_rel);
        bansh_zxsh_rel = findViewById(R.id.bansh_zxsh_rel);
        banksh_xsshstatu_tv = findViewById(R.id.banksh_xsshstatu_tv);

        qianyue_expand = findViewById(R.id.qianyue_expand);
        qianyue_rel = findViewById(R.id.qianyue_rel);
        qianyue_jt_img = findViewById(R.id.qianyue_jt_img);
        qiangyue_edtsee_tv = findViewById(R.id.qiangyue_edtsee_tv);
        // Placeholder until setQianYuePart picks the upload or view label from the status, the
        // type and the contract code.
        qiangyue_edtsee_tv.setText("点击上传");
        qianyue_statu_tv = findViewById(R.id.qianyue_statu_tv);
        qianyue_sbzzj_tv = findViewById(R.id.qianyue_sbzzj_tv);
        qianyue_zjrl_tv = findViewById(R.id.qianyue_zjrl_tv);
        qianyue_czryzffy_tv = findViewById(R.id.qianyue_czryzffy_tv);
        qianyue_shstatu_tv = findViewById(R.id.qianyue_shstatu_tv);
        qy_sh_rel = findViewById(R.id.qy_sh_rel);

        wuliu_expand = findViewById(R.id.wuliu_expand);
        wuliu_rel = findViewById(R.id.wuliu_rel);
        wuliu_jt_img = findViewById(R.id.wuliu_jt_img);
        wuliu_ckpart_rel = findViewById(R.id.wuliu_ckpart_rel);
        wuliu_ckstatus_tv = findViewById(R.id.wuliu_ckstatus_tv);
        wuliu_cktime_tv = findViewById(R.id.wuliu_cktime_tv);
        wuliu_shpart_rel = findViewById(R.id.wuliu_shpart_rel);
        wuliu_shstatu_tv = findViewById(R.id.wuliu_shstatu_tv);
        wuliu_fhfs_tv = findViewById(R.id.wuliu_fhfs_tv);
        wuliu_siji_tv = findViewById(R.id.wuliu_siji_tv);
        wuliu_phone_tv = findViewById(R.id.wuliu_phone_tv);
        wuliu_qiansh_rel = findViewById(R.id.wuliu_qiansh_rel);
        wuliu_qsstatu_tv = findViewById(R.id.wuliu_qsstatu_tv);
        wuliu_qsrphone_tv = findViewById(R.id.wuliu_qsrphone_tv);

        shigong_expand = findViewById(R.id.shigong_expand);
        shigong_rel = findViewById(R.id.shigong_rel);
        shigong_jt_img = findViewById(R.id.shigong_jt_img);
        shigongfk_see_tv = findViewById(R.id.shigongfk_see_tv);
        // Starting label. setShiGongPart writes the same text again for the later statuses it
        // handles.
        shigongfk_see_tv.setText("点击查看");
        sgd_name_tv = findViewById(R.id.sgd_name_tv);
        sgd_phone_tv = findViewById(R.id.sgd_phone_tv);
        shigong_status_tv = findViewById(R.id.shigong_status_tv);
        shigong_shpart_rel = findViewById(R.id.shigong_shpart_rel);
        shigong_shstatu_tv = findViewById(R.id.shigong_shstatu_tv);
        shigong_fpstatus_tv = findViewById(R.id.shigong_fpstatus_tv);
        shigong_pmsg_ll = findViewById(R.id.shigong_pmsg_ll);
        shigong_zbshpart_rel = findViewById(R.id.shigong_zbshpart_rel);
        shigong_zbshstatu_tv = findViewById(R.id.shigong_zbshstatu_tv);

        bingwang_expand = findViewById(R.id.bingwang_expand);
        bingwang_rel = findViewById(R.id.bingwang_rel);
        bingwang_jt_img = findViewById(R.id.bingwang_jt_img);
        bingwang_seeorlr_tv = findViewById(R.id.bingwang_seeorlr_tv);
        bingwang_statu_tv = findViewById(R.id.bingwang_statu_tv);
        bingwang_sh_rel = findViewById(R.id.bingwang_sh_rel);
        bingwang_shstatu_tv = findViewById(R.id.bingwang_shstatu_tv);

        jungongyanshou_expand = findViewById(R.id.jungongyanshou_expand);
        jungongyanshou_rel = findViewById(R.id.jungongyanshou_rel);
        jungongyanshou_img = findViewById(R.id.jungongyanshou_img);
        jungongyanshou_jt_img = findViewById(R.id.jungongyanshou_jt_img);
        jungongyanshou_statu_tv = findViewById(R.id.jungongyanshou_statu_tv);
        jungongyanshou_seeorlr_tv = findViewById(R.id.jungongyanshou_seeorlr_tv);

        ysjs_expand = findViewById(R.id.ysjs_expand);
        ysjs_rel = findViewById(R.id.ysjs_rel);
        ysjs_jt_img = findViewById(R.id.ysjs_jt_img);
        ysjs_kpxxseeedt_tv = findViewById(R.id.ysjs_kpxxseeedt_tv);
        ysjs_kpstatus_tv = findViewById(R.id.ysjs_kpstatus_tv);
        ysjs_cwsh_rel = findViewById(R.id.ysjs_cwsh_rel);
        ysjs_cwshstatus_tv = findViewById(R.id.ysjs_cwshstatus_tv);
        ysjs_js_rel = findViewById(R.id.ysjs_js_rel);
        ysjs_jsstatus_tv = findViewById(R.id.ysjs_jsstatus_tv);

        hk_img = findViewById(R.id.hk_img);
        kance_img = findViewById(R.id.kance_img);
        sheji_img = findViewById(R.id.sheji_img);
        banksh_img = findViewById(R.id.banksh_img);
        qianyue_img = findViewById(R.id.qianyue_img);
        wuliu_img = findViewById(R.id.wuliu_img);
        shigong_img = findViewById(R.id.shigong_img);
        bingwang_img = findViewById(R.id.bingwang_img);
        ysjs_img = findViewById(R.id.ysjs_img);
    }

    @Override
    protected void initDatas() {

    }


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
        // Unlike the other stage labels, this one is a clickable label inside the jungongyanshou
        // section. Its case opens ZhengGaiListActivity with only the order id.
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

    @Override
    public void onClick(View view) {
        // Header cases only expand or collapse their section. The label cases open another screen
        // and pass the whole orderEntity under the extra "orderEntity". putExtra only accepts that
        // object because OrderDetailData is Serializable or Parcelable.
        switch (view.getId()) {
            case R.id.reback_btn:
                // Closes this screen with no result. Any screen behind it in the back stack stays
                // as it was.
                finish();
                break;
            case R.id.huoke_rel://获客信息
                setExpandable(hukexixi_expand, hk_jt_img);
                break;
            case R.id.kance_rel://踏勘
                setExpandable(kance_expand, kance_jt_img);
                break;
            case R.id.sheji_rel://设计
                setExpandable(sheji_expand, sheji_jt_img);
                break;
            case R.id.banksh_rel://征信审核
                setExpandable(banksh_expand, banksh_jt_img);
                break;
            case R.id.qianyue_rel://签约
                setExpandable(qianyue_expand, qianyue_jt_img);
                break;
            case R.id.wuliu_rel://物流
                setExpandable(wuliu_expand, wuliu_jt_img);
                break;
            case R.id.shigong_rel://施工
                setExpandable(shigong_expand, shigong_jt_img);
                break;
            case R.id.bingwang_rel://并网
                setExpandable(bingwang_expand, bingwang_jt_img);
                break;
            case R.id.jungongyanshou_rel://竣工验收
                setExpandable(jungongyanshou_expand, jungongyanshou_jt_img);
                break;
            case R.id.jungongyanshou_seeorlr_tv://竣工验收点击查看
                // Sends the loaded entity's id under the key "orderId", not the whole entity, so
                // the target screen looks the order up by id.
                if (orderEntity == null) break;
                startActivity(new Intent(this, ZhengGaiListActivity.class).putExtra("orderId", orderEntity.id));
                break;
            case R.id.ysjs_rel://验收结算
                setExpandable(ysjs_expand, ysjs_jt_img);
                break;
            case R.id.hk_luryorsee_tv:
                if (orderEntity == null) break;
                // Status "1" is the same test setHuokePart uses to show the entry label. A tap on
                // "点击录入" opens UserNewAddActivity, and any other status opens the read-only
                // DlsUserMsgActivity.
                if ("1".equals(orderEntity.status)) {
                    startActivity(new Intent(this, UserNewAddActivity.class).putExtra("orderEntity", orderEntity));
                } else {
                    startActivity(new Intent(this, DlsUserMsgActivity.class).putExtra("orderEntity", orderEntity));
                }
                break;
            case R.id.kance_luryorsee_tv:
                if (orderEntity == null) break;
                // Uses the same "1" test as setTaKanPart, so the entry label leads to
                // KanCeMainActivity and the view label leads to KanCeShowMainActivity.
                if ("1".equals(orderEntity.status)) {
                    startActivity(new Intent(this, KanCeMainActivity.class).putExtra("orderEntity", orderEntity));
                } else {
                    startActivity(new Intent(this, KanCeShowMainActivity.class).putExtra("orderEntity", orderEntity));
                }
                break;
            case R.id.sheji_see_tv:
                if (orderEntity == null) break;
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.banksh_edtsee_tv:
                if (orderEntity == null) break;
                // Matches setZhengXinPart: only status "8" shows the entry label and opens
                // YwyBankShMsgActivity. Every other status opens the display screen
                // DlsBankShowMsgActivity.
                if ("8".equals(orderEntity.status)) {
                    startActivity(new Intent(this, YwyBankShMsgActivity.class).putExtra("orderEntity", orderEntity));
                } else {
                    startActivity(new Intent(this, DlsBankShowMsgActivity.class).putExtra("orderEntity", orderEntity));
                }
                break;
            case R.id.qiangyue_edtsee_tv:
                if (orderEntity == null) break;
                // Only status "10" opens YwyQianYueActivity. All other statuses, including "16"
                // with an empty contract code where the label still reads "点击上传", go to
                // DlsQianYueActivity.
                if ("10".equals(orderEntity.status)) {
                    startActivity(new Intent(this, YwyQianYueActivity.class).putExtra("orderEntity", orderEntity));
                } else {
                    startActivity(new Intent(this, DlsQianYueActivity.class).putExtra("orderEntity", orderEntity));
                }
                break;
            case R.id.shigongfk_see_tv:
                if (orderEntity == null) break;
                startActivity(new Intent(this, ShiGonFkMainActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.bingwang_seeorlr_tv:
                if (orderEntity == null) break;
                // Status "23" matches setBingWangPart's upload label and opens
                // YwyBingWangActivity. Other statuses open DlsBingWangActivity.
                if ("23".equals(orderEntity.status)) {
                    startActivity(new Intent(this, YwyBingWangActivity.class).putExtra("orderEntity", orderEntity));
                } else {
                    startActivity(new Intent(this, DlsBingWangActivity.class).putExtra("orderEntity", orderEntity));
                }
                break;
            case R.id.ysjs_kpxxseeedt_tv:
                if (orderEntity == null) break;
                // Opens the invoice screen with the entity. The label is only reachable while it
                // is visible, and three part setters can set it GONE.
                startActivity(new Intent(this, DaiLishangOpenPiaoActivity.class).putExtra("orderEntity", orderEntity));
                break;
            case R.id.RIGHT_btn:
                if (orderEntity == null) break;
                // Sends the raw latitude, longitude and address fields. The button is hidden when
                // latitude is empty, but this case only checks that orderEntity is non-null, so an
                // empty longitude or address is passed through as is.
                startActivity(new Intent(this, MapActivity.class)
                        .putExtra("lat", orderEntity.latitude)
                        .putExtra("lon", orderEntity.longitude)
                        .putExtra("adress", orderEntity.sgdAdress));
                break;
        }
    }

    /**
     * Reads the section's current state and flips it. Example: a collapsed section expands and its
     * arrow switches to jt_up_cion; a second tap collapses it and restores down_icon. The arrow is
     * set from the state before the toggle, so it stays in step only if nothing else changes the
     * section.
     */
    public void setExpandable(ExpandableLinearLayout expand, ImageView jtimg) {
        if (expand.isExpanded()) {
            expand.collapse();
            jtimg.setImageResource(R.mipmap.down_icon);
        } else {
            expand.expand();
            jtimg.setImageResource(R.mipmap.jt_up_cion);
        }
    }

    // 收起获客与踏勘两栏并重置其箭头图标
    public void setExpandClose() {
        // Only the hukexixi and kance sections are collapsed here. The other eight keep their
        // state and arrows.
        hukexixi_expand.collapse();
        hk_jt_img.setImageResource(R.mipmap.down_icon);
        kance_expand.collapse();
        kance_jt_img.setImageResource(R.mipmap.down_icon);
    }

    @Override
    protected void onResume() {
        // Runs on the first show and again on every return from a child screen, so changes made
        // there appear here. Each resume sends a new request even if an earlier one has not
        // answered yet.
        super.onResume();
        if (!TextUtils.isEmpty(orderId)) {
            getOrderDetail();
        }
    }

    public void getOrderDetail() {
        // Both callbacks hide this dialog. If a reply never arrives, neither callback runs and the
        // dialog stays up.
        showLoadingDialog();
        // Sends the stored token and orderId as applyId. tag(this) lets the OkHttpUtils library
        // cancel the call by this activity's tag.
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
                        // Hidden before any parsing, so the dialog closes on every reply,
                        // including ones that only show a toast or change nothing.
                        hideLoadingDialog();
                        // Continues only when ReqestUrl.rebacRequestJson returns non-null.
                        // Otherwise the reply is dropped here and any message is left to that
                        // helper.
                        if (ReqestUrl.rebacRequestJson(response, YwyOrderMuluActivity.this) != null) {
                            OrdermlDetailEntity entity = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // A reply with code 0 but null data changes nothing: orderEntity and
                            // every view keep their earlier values, and no toast is shown. A null
                            // parse result or a non-zero code shows the format-error toast.
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null) {
                                    orderEntity = entity.data;
                                    // The map button only appears when latitude has text.
                                    // TextUtils.isEmpty treats null and "" alike, so both hide it.
                                    if (TextUtils.isEmpty(orderEntity.latitude)) {
                                        RIGHT_btn.setVisibility(View.GONE);
                                    } else {
                                        RIGHT_btn.setVisibility(View.VISIBLE);
                                    }
                                    // Types "1" and "3" hide the whole banksh section.
                                    // setZhengXinPart still fills its views, and those values show
                                    // if a later load has another type.
                                    if ("3".equals(orderEntity.type) || "1".equals(orderEntity.type)) {
                                        banksh_expand.setVisibility(View.GONE);
                                    } else {
                                        banksh_expand.setVisibility(View.VISIBLE);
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

    public void setViewValues() {
        // Plain string joining, so a null field prints as "null". For example qyShebeizaojia
        // "12000" gives "设备总造价：12000元".
        qianyue_sbzzj_tv.setText("设备总造价：" + orderEntity.qyShebeizaojia + "元");
        qianyue_zjrl_tv.setText("装机容量：" + orderEntity.qyZjrongliang + "千瓦");
        // Treats a null or empty down payment as zero, so the line reads "承租人费用已支付：0元" instead of
        // showing "null".
        if (TextUtils.isEmpty(orderEntity.shoufuMoney)) {
            qianyue_czryzffy_tv.setText("承租人费用已支付：0元");
        } else {
            qianyue_czryzffy_tv.setText("承租人费用已支付：" + orderEntity.shoufuMoney + "元");
        }
        // Turns the status into how many header rows are enabled. For example "16" gives 5,
        // enabling rows up to qianyue, and "40" gives 4. A status matched by none of these
        // branches skips setSelectStatus, so the rows keep the state left by the layout or by an
        // earlier load.
        if ("1".equals(orderEntity.status) || "2".equals(orderEntity.status) || "3".equals(orderEntity.status)) {
            setSelectStatus(2);
        } else if ("5".equals(orderEntity.status) || "7".equals(orderEntity.status)) {
            setSelectStatus(3);
        } else if ("8".equals(orderEntity.status) || "9".equals(orderEntity.status) || "40".equals(orderEntity.status)) {
            setSelectStatus(4);
        } else if ("10".equals(orderEntity.status) || "16".equals(orderEntity.status)) {
            setSelectStatus(5);
        } else if ("11".equals(orderEntity.status) || "13".equals(orderEntity.status) || "14".equals(orderEntity.status) || "15".equals(orderEntity.status)) {
            setSelectStatus(6);
        } else if ("17".equals(orderEntity.status) || "19".equals(orderEntity.status) || "21".equals(orderEntity.status) || "22".equals(orderEntity.status)) {
            setSelectStatus(7);
        } else if ("23".equals(orderEntity.status) || "25".equals(orderEntity.status)) {
            setSelectStatus(8);
        } else if ("26".equals(orderEntity.status)) {
            // Status "26" gives 10, which enables nine rows. "27" to "33" give 9, which enables
            // all ten, so the larger number does not mean a later stage.
            setSelectStatus(10);
        } else if ("27".equals(orderEntity.status) || "29".equals(orderEntity.status) || "31".equals(orderEntity.status) || "33".equals(orderEntity.status)) {
            setSelectStatus(9);
        }
        // The ten setters run for every status, including ones the mapping above skipped. Each one
        // writes only what its matched branch touches.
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

    public void setHuokePart(String status) {
        // Written for every status, whether or not the section is reachable.
        hk_fxpgstatu_tv.setText("已完成");
        // Joins name and phone with fixed spaces. A null field prints "null".
        hk_namephone_tv.setText("姓名及电话：" + orderEntity.name + "     " + orderEntity.phone);
        hk_szqy_tv.setText("所在区域：" + orderEntity.sheng + orderEntity.shi + orderEntity.xian);
        hk_adress_tv.setText("安装地址：" + orderEntity.address);
        // Same test onClick uses for hk_luryorsee_tv, so the label and the screen it opens stay in
        // step.
        if ("1".equals(status)) {
            hk_luryorsee_tv.setText("点击录入");
        } else {
            hk_luryorsee_tv.setText("点击查看");
        }
    }

    public void setTaKanPart(String status) {
        // Status "1" hides the kance_shehe_rel review row. "2" shows only the first review row
        // with empty text. "3" marks the first review done and shows the second row empty. Every
        // other status, later stages included, marks both reviews complete.
        if ("1".equals(status)) {
            kance_luryorsee_tv.setText("点击录入");
            kance_shehe_rel.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            kance_luryorsee_tv.setText("点击查看");
            kance_fxpgstatu_tv.setText("已完成");
            kance_csshehe_rel.setVisibility(View.VISIBLE);
            // Clears text that a previous load may have set to "审核完成" when the status moves back
            // to "2".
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

    public void setShejiPart(String status) {
        // Status "5" hides the design details, "7" shows them with only the first status filled,
        // and any other status fills both. The else branch also catches statuses from before this
        // stage.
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

    public void setZhengXinPart(String status) {
        // Status "8" hides both review rows and shows the entry label, which matches onClick
        // opening YwyBankShMsgActivity for that status.
        if ("8".equals(status)) {
            bansh_yhsh_rel.setVisibility(View.GONE);
            bansh_zxsh_rel.setVisibility(View.GONE);
            banksh_edtsee_tv.setText("点击录入");
        } else if ("40".equals(status)) {
            banksh_uploadtatu_tv.setText("已上传");
            bansh_zxsh_rel.setVisibility(View.VISIBLE);
            bansh_yhsh_rel.setVisibility(View.GONE);
            banksh_edtsee_tv.setText("点击查看");
        } else if ("9".equals(status)) {
            banksh_uploadtatu_tv.setText("已上传");
            bansh_zxsh_rel.setVisibility(View.VISIBLE);
            banksh_xsshstatu_tv.setText("审核通过");
            // The bank review row is only shown for types "2" and "4". For other types it keeps
            // whatever visibility it already had, because this branch never hides it.
            if ("2".equals(orderEntity.type) || "4".equals(orderEntity.type)) {
                bansh_yhsh_rel.setVisibility(View.VISIBLE);
            }
            banksh_edtsee_tv.setText("点击查看");
        } else {
            banksh_edtsee_tv.setText("点击查看");
            banksh_uploadtatu_tv.setText("已上传");
            bansh_zxsh_rel.setVisibility(View.VISIBLE);
            banksh_xsshstatu_tv.setText("审核通过");
            if ("2".equals(orderEntity.type) || "4".equals(orderEntity.type)) {
                bansh_yhsh_rel.setVisibility(View.VISIBLE);
            }
            banksh_shstatu_tv.setText("审核完成");
        }
    }

    public void setQianYuePart(String status) {
        // Status "10" only changes the label. The review row and the upload status keep their
        // earlier state.
        if ("10".equals(status)) {
            qiangyue_edtsee_tv.setText("点击上传");
        } else if ("16".equals(status)) {
            // For types "1" and "3", the label and review row depend on whether hetongCode is
            // filled. Example: type "3" at status "16" with an empty code shows "点击上传" and hides
            // qy_sh_rel; with a code it shows the uploaded state.
            if ("3".equals(orderEntity.type) || "1".equals(orderEntity.type)) {
                if (TextUtils.isEmpty(orderEntity.hetongCode)) {
                    qiangyue_edtsee_tv.setText("点击上传");
                    qy_sh_rel.setVisibility(View.GONE);
                } else {
                    qiangyue_edtsee_tv.setText("点击查看");
                    qianyue_statu_tv.setText("已上传");
                    qy_sh_rel.setVisibility(View.VISIBLE);
                }
            } else {
                qiangyue_edtsee_tv.setText("点击查看");
                qianyue_statu_tv.setText("已上传");
                qy_sh_rel.setVisibility(View.VISIBLE);
            }
        } else {
            // Same split as the "16" branch, and it also fills qianyue_shstatu_tv with "审核通过" when
            // the review row is shown. This branch handles every status other than "10" and "16".
            if ("3".equals(orderEntity.type) || "1".equals(orderEntity.type)) {
                if (TextUtils.isEmpty(orderEntity.hetongCode)) {
                    qiangyue_edtsee_tv.setText("点击上传");
                    qy_sh_rel.setVisibility(View.GONE);
                } else {
                    qiangyue_edtsee_tv.setText("点击查看");
                    qianyue_statu_tv.setText("已上传");
                    qy_sh_rel.setVisibility(View.VISIBLE);
                    qianyue_shstatu_tv.setText("审核通过");
                }
            } else {
                qiangyue_edtsee_tv.setText("点击查看");
                qianyue_statu_tv.setText("已上传");
                qy_sh_rel.setVisibility(View.VISIBLE);
                qianyue_shstatu_tv.setText("审核通过");
            }
        }
    }

    public void setWuLiuPart(String status) {
        // Status "11" changes nothing here, so the logistics views keep the layout defaults or
        // values from an earlier load.
        if ("11".equals(status)) {

        } else if ("13".equals(status)) {
            // setHint only shows while the TextView has no text. If an earlier load set "已出库" or
            // "已发货", this hint stays hidden.
            wuliu_ckstatus_tv.setHint("出库审核中");
        } else if ("14".equals(status)) {
            wuliu_ckstatus_tv.setHint("待出库");
        } else if ("15".equals(status)) {
            // Starts the logistics request. Its reply arrives after this method returns, so the
            // visibility changes below show the rows before their texts are filled.
            getWuLiuMsg();
            wuliu_ckstatus_tv.setText("已出库");
            wuliu_cktime_tv.setVisibility(View.VISIBLE);
            wuliu_shpart_rel.setVisibility(View.VISIBLE);
            wuliu_shstatu_tv.setVisibility(View.VISIBLE);
            wuliu_fhfs_tv.setVisibility(View.VISIBLE);
            wuliu_siji_tv.setVisibility(View.VISIBLE);
            wuliu_phone_tv.setVisibility(View.VISIBLE);
            // At status "15" the receipt rows are hidden, so a qianshou phone written by the reply
            // stays out of sight.
            wuliu_qiansh_rel.setVisibility(View.GONE);
            wuliu_qsstatu_tv.setVisibility(View.GONE);
            wuliu_qsrphone_tv.setVisibility(View.GONE);
        } else if ("17".equals(orderEntity.status)) {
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
        } else {
            // Handles every status not matched above. That includes statuses from before shipping,
            // which then also trigger getWuLiuMsg and the full shipped-and-signed display.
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

    public void getWuLiuMsg() {
        // Runs without a loading dialog. A failure only shows the request-failed toast and leaves
        // the lines as they were.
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
                        if (ReqestUrl.rebacRequestJson(response, YwyOrderMuluActivity.this) != null) {
                            WuLiuMsgEntity entity = JsonUtils.getObject(response, WuLiuMsgEntity.class);
                            // An order with no logistics record has null data: the lines stay empty.
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null) {
                                    // Joins each field after its prefix, so a missing field in the
                                    // reply shows as "null" after the label.
                                    wuliu_cktime_tv.setText("出库时间：" + entity.data.chukuTime);
                                    wuliu_fhfs_tv.setText("发货方式：" + entity.data.fahuoFangshi);
                                    wuliu_siji_tv.setText("司机：" + entity.data.siji);
                                    wuliu_phone_tv.setText("司机电话：" + entity.data.sijiPhone);
                                    wuliu_qsrphone_tv.setText("签收人电话：" + entity.data.qianshouPhone);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    public void setShiGongPart(String status) {
        // The sgdCardId value sits between the prefix and the "施工队" suffix, and these two lines
        // are written for every status.
        sgd_name_tv.setText("施工队：" + orderEntity.sgdCardId + "施工队");
        sgd_phone_tv.setText("联系方式：" + orderEntity.sgdPhone);
        // Status "19" hides the review row and marks assignment done. "21" shows the review row
        // with the work done. The listed later statuses mark everything complete. Any other status
        // leaves the section's visibility and texts untouched.
        if ("19".equals(status)) {
            shigong_shpart_rel.setVisibility(View.GONE);
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
        } else if ("21".equals(status)) {
            shigong_shpart_rel.setVisibility(View.VISIBLE);
            shigong_status_tv.setText("已完成");
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
        } else if ("23".equals(status) || "25".equals(status) || "26".equals(status) || "27".equals(status) || "29".equals(status) || "31".equals(status) || "33".equals(status)) {
            shigong_shpart_rel.setVisibility(View.VISIBLE);
            shigong_status_tv.setText("已完成");
            shigong_shstatu_tv.setText("审核完成");
            shigongfk_see_tv.setText("点击查看");
            shigong_fpstatus_tv.setText("已完成");
            shigong_pmsg_ll.setVisibility(View.VISIBLE);
            // Hides the zbsh review row while still setting its text, so the text only shows if
            // another code path makes the row visible.
            shigong_zbshpart_rel.setVisibility(View.GONE);
            shigong_zbshstatu_tv.setText("审核完成");
        }
    }

    public void setBingWangPart(String status) {
        // Status "23" sets the upload label, which matches onClick opening YwyBingWangActivity for
        // that status.
        if ("23".equals(status)) {
            bingwang_seeorlr_tv.setText("点击上传");
        } else if ("25".equals(status)) {
            bingwang_seeorlr_tv.setText("点击查看");
            bingwang_statu_tv.setText("已完成");
            bingwang_sh_rel.setVisibility(View.VISIBLE);
        } else {
            // Every status other than "23" and "25", earlier ones included, ends here.
            bingwang_statu_tv.setText("已完成");
            bingwang_sh_rel.setVisibility(View.VISIBLE);
            bingwang_shstatu_tv.setText("审核完成");
            // Hides the invoice label. Nothing in this class sets it visible again, so it stays
            // hidden across reloads for the life of the activity.
            ysjs_kpxxseeedt_tv.setVisibility(View.GONE);
        }
    }

    public void setJunGongYanShouPart(String status) {
        // Status "26" leaves this section as it is. Every other status marks it accepted and hides
        // the invoice label, the same way setBingWangPart's else branch does.
        if ("26".equals(status)) {

        } else {
            jungongyanshou_statu_tv.setText("已验收");
            ysjs_kpxxseeedt_tv.setVisibility(View.GONE);
        }
    }

    public void setCaiWuJieSUnaPart(String status) {
        // Only "27", "29", "31" and "33" change this section. Any other status keeps the earlier
        // values.
        if ("27".equals(status)) {
            ysjs_kpxxseeedt_tv.setVisibility(View.GONE);
        } else if ("29".equals(status)) {
            ysjs_kpstatus_tv.setText("已完成");
            ysjs_cwsh_rel.setVisibility(View.VISIBLE);
        } else if ("31".equals(status)) {
            // From "31" on, the cwsh row is hidden while its text is still set, and the ysjs_js
            // row is shown instead.
            ysjs_kpstatus_tv.setText("已完成");
            ysjs_cwsh_rel.setVisibility(View.GONE);
            ysjs_cwshstatus_tv.setText("审核通过");
            ysjs_js_rel.setVisibility(View.VISIBLE);
        } else if ("33".equals(status)) {
            ysjs_kpstatus_tv.setText("已完成");
            ysjs_cwsh_rel.setVisibility(View.GONE);
            ysjs_cwshstatus_tv.setText("审核通过");
            ysjs_js_rel.setVisibility(View.VISIBLE);
            ysjs_jsstatus_tv.setText("已完成");
        }
    }

    public void setSelectStatus(int status) {
        // Resets all ten rows first, so a lower count after a reload disables rows an earlier load
        // had enabled.
        setnomarl();
        // Each case enables rows in the fixed order huoke, kance, sheji, banksh, qianyue, wuliu,
        // shigong, bingwang, jungongyanshou, ysjs. Example: 3 turns on the first three dots and
        // rows.
        switch (status) {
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
            // Enables all ten rows, ysjs_rel included.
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
                jungongyanshou_rel.setEnabled(true);
                jungongyanshou_img.setImageResource(R.mipmap.dqjd_icon);
                ysjs_rel.setEnabled(true);
                ysjs_img.setImageResource(R.mipmap.dqjd_icon);
                break;
            // Enables nine rows and leaves ysjs_rel disabled with its dot off.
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
     * Disables every header row and sets every dot to the off image. Only setSelectStatus calls
     * it, right before it turns a leading run back on.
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
