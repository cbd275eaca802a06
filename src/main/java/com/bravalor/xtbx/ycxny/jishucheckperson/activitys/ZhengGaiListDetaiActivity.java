/*
 * Shows one rectification record handed over in the "entity" intent extra and lets the reviewer
 * act on it. initViews reads that extra and binds the views, and initDatas then fills them from
 * it, so initDatas depends on initViews having run first. The record's status and causeAnalyse
 * decide the status label, its colour and which sections stay visible. From onClick the reviewer
 * can view either photo full size, dial the acceptor, or post a pass or a reject to the server. A
 * successful post closes the screen.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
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

public class ZhengGaiListDetaiActivity extends BaseActivity implements View.OnClickListener {
    private TextView zg_zgstatus_tv;
    private TextView zg_wttype_tv;
    private ImageView wt_photo_img;
    private ImageView wt_zgtp_img;
    private TextView zg_wtms_edt;
    private TextView zg_beizhu_edt;
    private EditText zg_checkmsg_edt;
    private Button zg_agress_btn;
    private Button zg_jujue_btn;
    private RelativeLayout zhenggaizp_part_rel;//整改照片
    private LinearLayout yijianshenhe_part_ll;//意见审核
    private LinearLayout zhenggai_caozuo_ll;//操作

    private TextView yasr_xm_tv;//验收人姓名
    private TextView ysr_dh_tv;//验收人电话
    private LinearLayout ysr_part_ll;//验收人部分

    /**
     * Set once in initViews from the intent. Every display, photo URL and request parameter is
     * read from it.
     */
    private ZhengGaiListEntity.ZhengGaiListData entity = null;//列表里面传递过来的实体类参数
    /**
     * Holds the trimmed text of the opinion box as it was when accept or reject was last tapped.
     */
    private String checkmsg = "";//验收意见
    /**
     * Stays "" when the record has no user, so the dial handler shows a toast instead of opening
     * the dialer.
     */
    private String ysrPhone = "";
    private List<String> imgUrls = null;//存放图片的地址集合

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zhenggaidetail;
    }

    @Override
    protected void initViews() {
        entity = (ZhengGaiListEntity.ZhengGaiListData) getIntent().getSerializableExtra("entity");//	用来标志传过来的对象实体;
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);//点击返回按钮
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("整改详情");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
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
        // The operation area starts hidden. Nothing in this class makes it visible again.
        zhenggai_caozuo_ll.setVisibility(View.GONE);

        ysr_part_ll = (LinearLayout) findViewById(R.id.ysr_part_ll);
        yasr_xm_tv = (TextView) findViewById(R.id.yasr_xm_tv);
        ysr_dh_tv = (TextView) findViewById(R.id.ysr_dh_tv);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wt_zgtp_img.setOnClickListener(this);
        wt_photo_img.setOnClickListener(this);
        zg_agress_btn.setOnClickListener(this);
        zg_jujue_btn.setOnClickListener(this);
        ysr_dh_tv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        if (entity != null) {
            // Status "0" covers two cases. With a causeAnalyse it was rejected after review and
            // shows in red. Without one it was never rectified, so there is no rectification photo
            // and no review yet to show. For example, status "0" with causeAnalyse "" shows the
            // not-rectified label and hides both sections.
            if ("0".equals(entity.status)) {
                if (!TextUtils.isEmpty(entity.causeAnalyse)) {
                    zg_zgstatus_tv.setText("整改未通过");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.red));
                } else {
                    zg_zgstatus_tv.setText("未整改");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.mian_color4));
                    zhenggaizp_part_rel.setVisibility(View.GONE);
                    yijianshenhe_part_ll.setVisibility(View.GONE);
                }
            } else if ("1".equals(entity.status)) {
                zg_zgstatus_tv.setText("已整改待审核");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.tv_color5));
            } else if ("2".equals(entity.status)) {
                zg_zgstatus_tv.setText("已通过");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.green));
                zg_checkmsg_edt.setEnabled(false);
                yijianshenhe_part_ll.setVisibility(View.GONE);
            }
            // Pre-fills the opinion box with any earlier rejection reason, using "" when it is
            // null or empty.
            zg_checkmsg_edt.setText(TextUtils.isEmpty(entity.causeAnalyse) ? "" : entity.causeAnalyse);
            zg_wttype_tv.setText(entity.problemType);
            zg_wtms_edt.setText(entity.problemDesc);
            zg_beizhu_edt.setText(entity.remark);
            // Image fields hold server-relative paths, so the host prefix is added here and again
            // when the image is opened full size.
            PicUtils.showImg(this, wt_photo_img, "https://app.example" + entity.problemImg);//问题照片
            PicUtils.showImg(this, wt_zgtp_img, "https://app.example" + entity.rectityImg);//整改照片

            //验收人相关信息
            if (entity.user != null) {
                ysr_part_ll.setVisibility(View.VISIBLE);
                yasr_xm_tv.setText(entity.user.userName);
                ysr_dh_tv.setText(entity.user.phonenumber);
                ysrPhone = entity.user.phonenumber;
            } else {
                ysr_part_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the keyboard first so it does not stay open over the viewer, the dialer or the
        // toast that follows a tap.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn://返回键
                finish();
                break;
            case R.id.wt_photo_img:
                showBigImagview("https://app.example" + entity.problemImg);
                break;
            case R.id.wt_zgtp_img:
                showBigImagview("https://app.example" + entity.rectityImg);
                break;

            case R.id.zg_agress_btn://同意
                // Accepting needs no opinion text. Only the reject branch below insists on one.
                checkmsg = zg_checkmsg_edt.getText().toString().trim();
                Checkpass(checkmsg);
                break;
            case R.id.zg_jujue_btn://拒绝
                checkmsg = zg_checkmsg_edt.getText().toString().trim();
                // Trimming makes an opinion of only spaces count as empty, so "   " is blocked
                // with a prompt to enter a review opinion.
                if (TextUtils.isEmpty(checkmsg)) {
                    ToastUtils.popUpToast("请输入审核意见");
                    return;
                }
                CheckBack(checkmsg);
                break;
            case R.id.ysr_dh_tv: {//验收人电话号码拨号
                // The dial intent is started only after the phone permission is granted. A denial
                // only shows a toast asking for it.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        if (!TextUtils.isEmpty(ysrPhone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + ysrPhone);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ToastUtils.popUpToast("暂未获取验收人手机号！");
                        }
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        ToastUtils.popUpToast("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            }
        }
    }

    /**
     * 上传通过
     */
    public void Checkpass(String checkmsg) {
        // Posts the token, the record id and its applyId. The loading dialog is hidden in both
        // callbacks.
        showLoadingDialog("正在提交...");
        OkHttpUtils.post().url("https://app.example/front/process/rectityPass").addParams("token", shareUtils.getToken())//用户端整改通过
                .addParams("id", entity.id)
                .addParams("applyId", entity.applyId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The body is parsed only when ReqestUrl.rebacRequestJson returns non-null. Code 0
                // means success: the server message is shown and the screen closes. Any other code
                // shows the server's msg, and a failed parse shows an empty toast.
                if (ReqestUrl.rebacRequestJson(response, ZhengGaiListDetaiActivity.this) != null) {
                    LoginEntity baseEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (baseEntity == null || baseEntity.code != 0) {//错误就是非0
                        ToastUtils.popUpToast(baseEntity == null ? "" : baseEntity.msg);
                    } else {
                        ToastUtils.popUpToast(baseEntity.msg);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 上传未通过
     */
    public void CheckBack(String checkmsg) {
        showLoadingDialog("正在提交...");
        // Sends status "0" together with the opinion as causeAnalyse. In initDatas, exactly that
        // pair shows as the rejected state.
        OkHttpUtils.post().url("https://app.example/front/process/rectityReject")//用户端整改未通过
                .addParams("token", shareUtils.getToken())
                .addParams("id", entity.id)
                .addParams("status", "0")
                .addParams("applyId", entity.applyId)
                .addParams("causeAnalyse", checkmsg)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // Same result handling as Checkpass: code 0 shows the message and finishes,
                // anything else only shows a toast.
                if (ReqestUrl.rebacRequestJson(response, ZhengGaiListDetaiActivity.this) != null) {
                    LoginEntity baseEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (baseEntity == null || baseEntity.code != 0) {//错误就是非0
                        ToastUtils.popUpToast(baseEntity == null ? "" : baseEntity.msg);
                    } else {
                        ToastUtils.popUpToast(baseEntity.msg);
                        finish();
                    }
                }
            }
        });
    }

    //显示大图
    public void showBigImagview(String url) {
        // Wraps the one URL in a new list and opens the viewer at index 0. The list can be passed
        // as Serializable because ArrayList implements it.
        imgUrls = new ArrayList<>();
        imgUrls.add(url);
        startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", 0));
    }

}
