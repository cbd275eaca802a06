/*
 * Shows one rectification record handed over in the intent and lets the user attach a
 * rectification photo and submit it. initViews reads the record and binds the views, and initDatas
 * then fills them by status, so it needs both the record and the views from initViews. The photo
 * goes through a chain of steps: takePhoto opens the picker with request code 1004,
 * onActivityResult takes the first chosen path, yasuoimg compresses it, and uploadPhoto stores the
 * returned server path in wtphontUrl. saveZgMsg sends that path with the record id, and the submit
 * button refuses to run it while wtphontUrl is empty. The fields entity, wtphontUrl and ysrPhone
 * carry this shared state between the callbacks.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.livedatas.LiveDataBus;
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//施工整改列表详情
public class ShiGongZhengGaiListDetaiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout zhenggaizp_part_rel;//整改照片
    private LinearLayout ysr_part_ll;//验收人区域
    private RelativeLayout sgzg_shyjpart_rel;//审核意见区域

    private TextView zg_zgstatus_tv;//整改状态
    private TextView zg_wttype_tv;//问题类型
    private ImageView wt_photo_img;//问题照片
    private ImageView wt_zgtp_img;//整改图片
    private TextView zg_wtms_edt;//问题描述
    private TextView zg_beizhu_edt;//备注
    private TextView zg_shyj_tv;//审核意见

    private TextView yasr_xm_tv;//验收人姓名
    private TextView ysr_dh_tv;//验收人电话
    private Button zg_save_btn;//提交按钮

    /**
     * Record read from the "entity" extra; when it is null, initDatas leaves every view as the
     * layout defines it.
     */
    private ZhengGaiListEntity.ZhengGaiListData entity = null;
    /**
     * Server-relative path from the last successful upload, shown by prefixing the host; each
     * successful upload overwrites it, and it stays empty until the first one.
     */
    private String wtphontUrl = "";//整改图片地址
    /**
     * Set only when the record carries an acceptor user; the dial handler checks it for emptiness
     * before dialing.
     */
    private String ysrPhone = "";//验收人手机号

    /**
     * Rebuilt as a new one-element list each time a full-size image is requested.
     */
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {
        if (entity != null) {
            // Status "0" with a non-empty causeAnalyse means the rectification was rejected, so
            // the review comment area is shown with that text. Status "0" without it means not yet
            // rectified. Statuses "1" and "2" also load the uploaded rectification image. Any
            // other status leaves the status text unchanged.
            if ("0".equals(entity.status)) {
                if (!TextUtils.isEmpty(entity.causeAnalyse)) {
                    zg_zgstatus_tv.setText("整改未通过");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.red));
                    sgzg_shyjpart_rel.setVisibility(View.VISIBLE);
                    zg_shyj_tv.setText(entity.causeAnalyse);
                } else {
                    zg_zgstatus_tv.setText("未整改");
                    zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.mian_color4));
                }
            } else if ("1".equals(entity.status)) {
                zg_zgstatus_tv.setText("已整改待审核");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.tv_color5));
                PicUtils.showImg(ShiGongZhengGaiListDetaiActivity.this, wt_zgtp_img, "https://server.example" + entity.rectityImg);
            } else if ("2".equals(entity.status)) {
                zg_zgstatus_tv.setText("已通过");
                zg_zgstatus_tv.setTextColor(getResources().getColor(R.color.green));
                PicUtils.showImg(ShiGongZhengGaiListDetaiActivity.this, wt_zgtp_img, "https://server.example" + entity.rectityImg);
            }

            // These fields are filled for every status; image fields hold relative paths, so the
            // host is prepended before loading.
            PicUtils.showImg(ShiGongZhengGaiListDetaiActivity.this, wt_photo_img, "https://server.example" + entity.problemImg);
            zg_wttype_tv.setText(entity.problemType);
            zg_wtms_edt.setText(entity.problemDesc);
            zg_beizhu_edt.setText(entity.remark);

            // The acceptor section is hidden when the record has no user, and in that case
            // ysrPhone keeps its empty default.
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
    protected void initViews() {
        // Read before any view work so that initDatas can rely on it.
        entity = (ZhengGaiListEntity.ZhengGaiListData) this.getIntent().getSerializableExtra("entity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("整改详情");
        // keyboardEnable lets the layout shift for the soft keyboard; titleBar pads the custom
        // title bar below the status bar, and statusBarDarkFont gives dark status-bar icons.
        ImmersionBar.with(ShiGongZhengGaiListDetaiActivity.this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        zg_zgstatus_tv = findViewById(R.id.zg_zgstatus_tv);
        zg_wttype_tv = findViewById(R.id.zg_wttype_tv);

        wt_photo_img = findViewById(R.id.wt_photo_img);
        wt_zgtp_img = findViewById(R.id.wt_zgtp_img);
        zg_wtms_edt = findViewById(R.id.zg_wtms_edt);
        zg_beizhu_edt = findViewById(R.id.zg_beizhu_edt);
        zhenggaizp_part_rel = findViewById(R.id.zhenggaizp_part_rel);
        sgzg_shyjpart_rel = findViewById(R.id.sgzg_shyjpart_rel);
        zg_shyj_tv = findViewById(R.id.zg_shyj_tv);

        ysr_part_ll = findViewById(R.id.ysr_part_ll);
        yasr_xm_tv = findViewById(R.id.yasr_xm_tv);
        ysr_dh_tv = findViewById(R.id.ysr_dh_tv);
        zg_save_btn = findViewById(R.id.zg_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        // Both images take clicks: the problem image opens a full-size view, while the
        // rectification image starts photo selection whatever the record's status.
        wt_zgtp_img.setOnClickListener(this);
        wt_photo_img.setOnClickListener(this);
        ysr_dh_tv.setOnClickListener(this);
        zg_save_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigong_activity_zhenggaidetail;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any click is handled, so no branch has to do it.
        SysUtils.closeKeyboard(ShiGongZhengGaiListDetaiActivity.this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wt_photo_img://查看大图
                showBigImagview("https://server.example" + entity.problemImg);
                break;
            case R.id.wt_zgtp_img://添加整改图片
                takePhoto();
                break;
            case R.id.ysr_dh_tv://拨打电话
                // The phone number is checked only after CALL_PHONE is granted; a denial just
                // shows a toast. ACTION_DIAL opens the dialer with the number filled in and does
                // not place the call by itself.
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
            case R.id.zg_save_btn://提交整改
                // Submitting needs a finished upload; a picked photo that is still compressing or
                // uploading does not count yet.
                if (TextUtils.isEmpty(wtphontUrl)) {
                    ToastUtils.popUpToast("请上传整改照片！");
                } else {
                    saveZgMsg();
                }
                break;
        }
    }

    //保存信息
    public void saveZgMsg() {
        // Posts the token, the uploaded image path and the record id as form fields; tag(this)
        // links the request to this activity so it can be cancelled by tag.
        showLoadingDialog("正在保存...");

        OkHttpUtils.post()
                .url("https://server.example/front/process/zgSubmit")
                .addParams("token", shareUtils.getToken())
                .addParams("rectityImg", wtphontUrl)
                .addParams("id", entity.id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The body is parsed only when ReqestUrl.rebacRequestJson returns non-null;
                // otherwise this callback does nothing more beyond hiding the dialog.
                if (ReqestUrl.rebacRequestJson(response, ShiGongZhengGaiListDetaiActivity.this) != null) {
                    // This local LoginEntity hides the entity field inside the callback. Code 0
                    // posts "2" on the "Resh" LiveDataBus channel so observers can refresh, then
                    // closes the screen. Other codes show the server message.
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null && entity.code == 0) {
                        LiveDataBus.get().with("Resh").postValue("2");
                        ToastUtils.popUpToast("提交成功");
                        finish();
                    } else if (entity != null) {
                        ToastUtils.popUpToast(entity.msg);
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * The viewer receives a one-item list and starting index 0, so it opens directly on this
     * image.
     */
    public void showBigImagview(String imgUrl) {
        imgUrls = new ArrayList<>();
        imgUrls.add(imgUrl);
        Intent intent = new Intent(ShiGongZhengGaiListDetaiActivity.this, ShowBigImgeActivity.class);
        intent.putExtra("imgUrls", (Serializable) imgUrls);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    //选择图片
    public void takePhoto() {
        // Storage and camera permissions are requested together; if they are denied nothing
        // happens and no message is shown.
        PermissionsUtil.requestPermission(ShiGongZhengGaiListDetaiActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // A fresh empty list means no image appears preselected. With a maximum count of
                // 1, the result list has at most one path.
                ArrayList<String> mImagePaths = new ArrayList<>();
                ImagePicker.getInstance()
                        .setTitle("图片选择")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImagePaths(mImagePaths)//已选图片列表
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(ShiGongZhengGaiListDetaiActivity.this, 1004);//1004为requestCode
            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1004 is handled; the first path in
        // "selectItems" is the one compressed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004://相册
                    if (data != null) {
                        ArrayList<String> imgList = data.getStringArrayListExtra("selectItems");//选择的相册图片地址list
                        if (imgList != null && imgList.size() > 0) {
                            File imagFile = new File(imgList.get(0));
                            yasuoimg(imagFile);
                        }
                    }
                    break;
            }
        }
    }

    //压缩图片
    public void yasuoimg(File imagFile) {
        // Luban skips compressing files smaller than 100 KB, as set by ignoreBy. Compressed output
        // is written to the folder from getPath. The loading dialog spans the compression, and
        // onSuccess hands the file straight to uploadPhoto.
        Luban.with(this)
                .load(imagFile)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Compresses only non-empty paths that do not end in ".gif", compared in
                        // lower case; for example "shot.GIF" becomes "shot.gif" and is excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");
                    }
                }).launch();
    }

    //文件夹路径自声明方法
    private String getPath() {
        // Builds the GuangFu/image/ folder path under external storage root. The result of mkdirs
        // is ignored, so the same path is returned whether the folder was just created or already
        // existed.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/" +
                "image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    //上传图片到服务器
    public void uploadPhoto(File pathImg) {
        showLoadingDialog("正在上传...");
        // The form posts the file under the field name "file", using the file's own name.
        PostFormBuilder builder = OkHttpUtils.post().url("https://server.example/tool/upload");

        if (!pathImg.exists()) {
            return;
        } else {
            builder.addFile("file", pathImg.getName(), pathImg);


            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingDialog();
                    ToastUtils.popUpToast("提交失败,请稍后重试!");
                }

                @Override
                public void onResponse(String response, int id) {
                    hideLoadingDialog();
                    // As with submission, parsing happens only when ReqestUrl.rebacRequestJson
                    // returns non-null.
                    if (ReqestUrl.rebacRequestJson(response, ShiGongZhengGaiListDetaiActivity.this) != null) {
                        LoginEntity upLoadImageEntity = JsonUtils.getObject(response, LoginEntity.class);

                        if (upLoadImageEntity != null) {
                            // On code 0, data.pictureurl becomes wtphontUrl and is shown in the
                            // rectification image with the host prepended. The server message is
                            // shown for both success and failure codes.
                            if (upLoadImageEntity.code == 0) {
                                ToastUtils.popUpToast(upLoadImageEntity.msg);
                                //上传成功拿到图片地址
                                wtphontUrl = upLoadImageEntity.data.pictureurl;
                                PicUtils.showImg(ShiGongZhengGaiListDetaiActivity.this, wt_zgtp_img,
                                        "https://server.example" + wtphontUrl);
                            } else {
                                ToastUtils.popUpToast(upLoadImageEntity.msg);
                            }
                        } else {
                            ToastUtils.popUpToast("数据格式错误!");
                        }
                    }
                }
            });
        }
    }
}
