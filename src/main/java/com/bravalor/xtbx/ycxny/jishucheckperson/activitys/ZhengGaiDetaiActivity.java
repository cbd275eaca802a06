/*
 * Shows one rectification record passed in through the intent and lets the reviewer approve or
 * reject it. initViews reads the serialized record under the key "entity" and binds the views.
 * initDatas then chooses the status text, its color and which sections are shown from status and
 * causeAnalyse, and setLisener routes clicks to onClick. Approve and reject each post the record's
 * id and applyId to the server, and close the screen when the reply has code 0. initViews must run
 * before the other two, because they use the views and the record it sets.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.activitys;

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

/**
 * function:整改详情
 *
 */
public class ZhengGaiDetaiActivity extends BaseActivity implements View.OnClickListener {

    private TextView zg_zgstatus_tv,zg_wttype_tv;
    private ImageView wt_photo_img,wt_zgtp_img;
    private TextView zg_wtms_edt,zg_beizhu_edt;
    private EditText zg_checkmsg_edt;
    private Button zg_agress_btn, zg_jujue_btn;
    private LinearLayout yijianshenhe_part_ll, zhenggai_caozuo_ll;
    private RelativeLayout zhenggaizp_part_rel;

    //整改状态 0未整改，且整改未通过；1已整改待审核；2已通过；
    private ZhengGaiListEntity.ZhengGaiListData entity = null;
    /**
     * Trimmed text of the opinion box, read again on each approve or reject click.
     */
    private String checkmsg = "";
    /**
     * Rebuilt on every image tap, so it only ever holds the one URL being opened.
     */
    private List<String> imgUrls = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zhenggaidetail;
    }

    /**
     * The record is read before any view is bound, so it is in place before initDatas runs.
     * ImmersionBar is given titlebarview, so the title bar is padded below the status bar and the
     * status bar uses dark icons.
     */
    @Override
    protected void initViews() {
        //点击的数据
        entity = (ZhengGaiListEntity.ZhengGaiListData) getIntent().getSerializableExtra("entity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("整改详情");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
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

    /**
     * Worked cases: status "0" with a reason is rejected, status "0" with no reason is not yet
     * rectified, "1" is pending review with every section shown, and "2" is passed. Any other
     * status sets no status text but still fills the fields below.
     */
    @Override
    protected void initDatas() {
        //整改状态 0未整改，且整改未通过；1已整改待审核；2已通过；
        if (entity != null) {
            //整改是否有驳回原因，有的话就显示驳回状态，没有就是未整改
            if ("0".equals(entity.status)) {
                // A non-empty causeAnalyse under status "0" marks a rejection. The action row is
                // hidden and the opinion box is locked, so the reason is read-only.
                if (!TextUtils.isEmpty(entity.causeAnalyse)) {
                    zg_zgstatus_tv.setText("整改未通过");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.red));
                    //隐藏整改操作按钮,输入框不可编辑
                    zhenggai_caozuo_ll.setVisibility(View.GONE);
                    zg_checkmsg_edt.setEnabled(false);
                } else {
                    zg_zgstatus_tv.setText("未整改");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.mian_color4));
                    // Nothing has been rectified yet, so both the rectification photo section and
                    // the review section are hidden.
                    zhenggaizp_part_rel.setVisibility(View.GONE);
                    yijianshenhe_part_ll.setVisibility(View.GONE);
                }
            } else if ("1".equals(entity.status)) {            //已整改待审核
                zg_zgstatus_tv.setText("已整改待审核");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.tv_color5));
            } else if ("2".equals(entity.status)) {            //已通过
                zg_zgstatus_tv.setText("已通过");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.green));
                // A passed record is final, so the opinion box is locked and the review section is
                // hidden.
                zg_checkmsg_edt.setEnabled(false);
                yijianshenhe_part_ll.setVisibility(View.GONE);
            }
            // This runs for every status, so a rejected record shows its rejection reason in the
            // opinion box. A null or empty reason gives an empty box.
            zg_checkmsg_edt.setText(TextUtils.isEmpty(entity.causeAnalyse) ? "" : entity.causeAnalyse);
            zg_wttype_tv.setText(entity.problemType);
            zg_wtms_edt.setText(entity.problemDesc);
            zg_beizhu_edt.setText(entity.remark);
            // The image paths are appended to the fixed host prefix; onClick builds the same full
            // URL again when opening the large view.
            PicUtils.showImg(this, wt_photo_img, "https://api.example" + entity.problemImg);
            PicUtils.showImg(this, wt_zgtp_img, "https://api.example" + entity.rectityImg);
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wt_zgtp_img.setOnClickListener(this);
        wt_photo_img.setOnClickListener(this);
        zg_agress_btn.setOnClickListener(this);
        zg_jujue_btn.setOnClickListener(this);
    }

    /**
     * The keyboard is closed first for every click, before the view id is checked.
     */
    @Override
    public void onClick(View v) {
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wt_photo_img:
                showBigImagview("https://api.example" + entity.problemImg);
                break;
            case R.id.wt_zgtp_img:
                showBigImagview("https://api.example" + entity.rectityImg);
                break;
            //审核：通过
            case R.id.zg_agress_btn:
                checkmsg = zg_checkmsg_edt.getText().toString().trim();
                Checkpass(checkmsg);
                break;
            case R.id.zg_jujue_btn:
                checkmsg = zg_checkmsg_edt.getText().toString().trim();
                // Reject needs an opinion. Because of trim, input made only of spaces counts as
                // empty, and then only a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(checkmsg)) {
                    ToastUtils.popUpToast("请输入审核意见");
                } else //审核：拒绝
                    CheckBack(checkmsg);
                break;
        }
    }

    /**
     * Posts the token, the record id and applyId to the pass endpoint. The call is tagged with
     * this activity, and the loading dialog is hidden in both the error and the response callback.
     */
    public  void Checkpass(String checkmsg){
        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url("https://api.example/front/process/rectityPass")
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
                        // The reply is parsed only when ReqestUrl.rebacRequestJson returns
                        // non-null for the raw response.
                        if (ReqestUrl.rebacRequestJson(response, ZhengGaiDetaiActivity.this) != null) {
                            // Inside the callback, this local LoginEntity hides the record field
                            // of the same name. Code 0 shows the server message and closes the
                            // screen; any other code only shows the message.
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity!=null&&entity.code==0){
                                ToastUtils.popUpToast(entity.msg);
                                finish();
                            }else if (entity!=null){
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same flow as Checkpass, but posts to the reject endpoint. It also sends status
     * "0" and the opinion as causeAnalyse, the same pair that initDatas shows as a rejection.
     */
    public void CheckBack(String causeAnalyse){
        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url("https://api.example/front/process/rectityReject")
                .addParams("token", shareUtils.getToken())
                .addParams("id", entity.id)
                .addParams("status", "0")
                .addParams("applyId", entity.applyId)
                .addParams("causeAnalyse",causeAnalyse)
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
                        if (ReqestUrl.rebacRequestJson(response, ZhengGaiDetaiActivity.this) != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity!=null&&entity.code==0){
                                ToastUtils.popUpToast(entity.msg);
                                finish();
                            }else if (entity!=null){
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }
                    }
                });
    }

    //查看大图
    public void showBigImagview(String imgUrl) {
        // A new one-element list is passed with currentPosition 0, so the viewer opens on that
        // single image. The cast works because ArrayList is Serializable.
        imgUrls = new ArrayList<>();
        imgUrls.add(imgUrl);
        startActivity(new Intent(this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0));
    }

}
