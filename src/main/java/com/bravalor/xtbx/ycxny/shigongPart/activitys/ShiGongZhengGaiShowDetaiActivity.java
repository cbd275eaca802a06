/*
 * Shows one rectification record passed in through the launching Intent and lets the reviewer
 * approve or reject it. initViews reads the serialized entity and binds every view, so it must run
 * before initDatas. initDatas uses entity.status and causeAnalyse to pick the status label, its
 * color and which sections stay visible, then fills the text fields and loads the problem and
 * rectification photos. Every click goes through onClick: the photos open a full-screen viewer,
 * and the two buttons post to the pass or reject endpoint. On code 0 either request shows the
 * server message and closes the screen.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShiGongZhengGaiShowDetaiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until initViews reads the "entity" extra; initDatas skips all filling when it is
     * absent, while the click handlers and both requests read its fields directly and assume it is
     * set.
     */
    private ZhengGaiListEntity.ZhengGaiListData entity = null;
    private TextView zg_zgstatus_tv, zg_wtms_edt, zg_beizhu_edt, zg_wttype_tv;
    private EditText zg_checkmsg_edt;
    private Button zg_agress_btn, zg_jujue_btn;
    private ImageView wt_photo_img, wt_zgtp_img;
    /**
     * Trimmed text of the opinion box, read again on each approve or reject click.
     */
    private String checkmsg = "";
    /**
     * Rebuilt as a new one-item list each time a photo is opened.
     */
    private List<String> imgUrls = null;
    private RelativeLayout zhenggaizp_part_rel;
    private LinearLayout yijianshenhe_part_ll, zhenggai_caozuo_ll;

    @Override
    protected void initDatas() {
        if (entity != null) {
            // Status "0" covers two cases, told apart by causeAnalyse: a non-empty reason means an
            // earlier review sent the record back, and an empty one means nothing has been
            // submitted yet.
            if ("0".equals(entity.status)) {
                // CheckBack sends status "0" together with causeAnalyse, so such a record is shown
                // as rejected, with the action row hidden and the opinion box read-only.
                if (!TextUtils.isEmpty(entity.causeAnalyse)) {
                    zg_zgstatus_tv.setText("整改未通过");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.red));
                    zhenggai_caozuo_ll.setVisibility(View.GONE);
                    zg_checkmsg_edt.setEnabled(false);
                } else {
                    // With no reason yet there is nothing to review, so both the rectification
                    // photo section and the review opinion section are hidden.
                    zg_zgstatus_tv.setText("未整改");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.mian_color4));
                    zhenggaizp_part_rel.setVisibility(View.GONE);
                    yijianshenhe_part_ll.setVisibility(View.GONE);
                }
            } else if ("1".equals(entity.status)) {
                // Awaiting review: only the opinion section is hidden and the action row stays
                // visible, so this is the state in which approve and reject are offered.
                zg_zgstatus_tv.setText("已整改待审核");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.tv_color5));
                yijianshenhe_part_ll.setVisibility(View.GONE);
            } else if ("2".equals(entity.status)) {
                // Approved: the opinion box is read-only and the opinion section is hidden.
                zg_zgstatus_tv.setText("已通过");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.green));
                zg_checkmsg_edt.setEnabled(false);
                yijianshenhe_part_ll.setVisibility(View.GONE);
            }
            // Any status other than "0", "1" or "2" keeps the layout's default label and
            // visibility but still fills the fields below.
            zg_checkmsg_edt.setText(TextUtils.isEmpty(entity.causeAnalyse) ? "" : entity.causeAnalyse);
            zg_wttype_tv.setText(entity.problemType);
            zg_wtms_edt.setText(entity.problemDesc);
            zg_beizhu_edt.setText(entity.remark);
            // Stored image paths are relative, so the server host is prefixed before loading; the
            // same prefix is used when opening the full-size view in onClick.
            PicUtils.showImg(this, wt_photo_img, "https://app.example" + entity.problemImg);
            PicUtils.showImg(this, wt_zgtp_img, "https://app.example" + entity.rectityImg);
        }

    }

    @Override
    protected void initViews() {
        // Read before any view work so initDatas can use it; the cast requires the sender to put a
        // ZhengGaiListData under the key "entity".
        entity = (ZhengGaiListEntity.ZhengGaiListData) getIntent().getSerializableExtra("entity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("整改详情");
        // Keeps the title bar clear of the status bar, uses dark status-bar icons and turns on the
        // library's keyboard handling for the opinion box.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        zg_zgstatus_tv = (TextView) findViewById(R.id.zg_zgstatus_tv);
        zg_wttype_tv = (TextView) findViewById(R.id.zg_wttype_tv);

        wt_photo_img = (ImageView) findViewById(R.id.wt_photo_img);
        wt_zgtp_img = (ImageView) findViewById(R.id.wt_zgtp_img);

        zg_wtms_edt = (TextView) findViewById(R.id.zg_wtms_edt);
        zg_beizhu_edt = (TextView) findViewById(R.id.zg_beizhu_edt);
        zg_checkmsg_edt = (EditText) findViewById(R.id.zg_checkmsg_edt);

        zg_agress_btn = (Button) findViewById(R.id.zg_agress_btn);
        zg_jujue_btn = (Button) findViewById(R.id.zg_jujue_btn);
        zhenggaizp_part_rel = (RelativeLayout) findViewById(R.id.zhenggaizp_part_rel);
        yijianshenhe_part_ll = (LinearLayout) findViewById(R.id.yijianshenhe_part_ll);
        zhenggai_caozuo_ll = (LinearLayout) findViewById(R.id.zhenggai_caozuo_ll);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wt_zgtp_img.setOnClickListener(this);
        wt_photo_img.setOnClickListener(this);
        zg_agress_btn.setOnClickListener(this);
        zg_jujue_btn.setOnClickListener(this);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zhenggaidetail;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed on every click before dispatch, so it does not stay open over the
        // loading dialog or the next screen.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wt_photo_img://展示大图
                showBigImagview("https://app.example" + entity.problemImg);
                break;
            case R.id.wt_zgtp_img://展示大图
                showBigImagview("https://app.example" + entity.rectityImg);
                break;
            case R.id.zg_agress_btn://同意
                checkmsg = zg_checkmsg_edt.getText().toString().trim();
                Checkpass(checkmsg);
                break;
            case R.id.zg_jujue_btn://拒绝
                checkmsg = zg_checkmsg_edt.getText().toString().trim();
                // Reject requires an opinion because it is sent as causeAnalyse, which later makes
                // initDatas show the record as not passed; approve has no such check.
                if (TextUtils.isEmpty(checkmsg)) {
                    ToastUtils.popUpToast("请输入审核意见");
                    return;
                }
                CheckBack(checkmsg);
                break;
            default:
                break;

        }
    }

    /**
     * Posts the token, record id and applyId to the pass endpoint; the loading dialog stays up
     * until one of the two callbacks hides it.
     */
    public void Checkpass(String checkMsg) {
        showLoadingDialog("正在提交...");
        OkHttpUtils.post().url("https://app.example/front/process/rectityPass")
                .addParams("token", shareUtils.getToken())
                .addParams("id", entity.id)
                .addParams("applyId", entity.applyId)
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
                        // A null result from rebacRequestJson ends handling here, before the body
                        // is parsed.
                        if (ReqestUrl.rebacRequestJson(response, ShiGongZhengGaiShowDetaiActivity.this) == null) {
                            return;
                        }
                        LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                        // Code 0 means success: the server message is shown and the screen closes.
                        if (loginEntity != null && loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            finish();
                        } else {
                            // If the response cannot be parsed into a LoginEntity, a fixed
                            // format-error message is shown instead of the server's.
                            ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                        }
                    }
                });
    }

    /**
     * Unlike Checkpass, this also sends status "0" and the opinion as causeAnalyse, which is the
     * combination initDatas shows as rejected.
     */
    public void CheckBack(String checkMsg) {
        showLoadingDialog("正在提交...");
        OkHttpUtils.post().url("https://app.example/front/process/rectityReject")
                .addParams("token", shareUtils.getToken())
                .addParams("id", entity.id)
                .addParams("status", "0")
                .addParams("applyId", entity.applyId)
                .addParams("causeAnalyse", checkMsg)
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
                        if (ReqestUrl.rebacRequestJson(response, ShiGongZhengGaiShowDetaiActivity.this) == null) {
                            return;
                        }
                        LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                        if (loginEntity != null && loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            finish();
                        } else {
                            ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                        }
                    }
                });
    }

    //展示大图
    public void showBigImagview(String currentUrl) {
        // The viewer always gets a single-element list, with 0 as the current position.
        imgUrls = new ArrayList<>();
        imgUrls.add(currentUrl);
        startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", 0));
    }
}
