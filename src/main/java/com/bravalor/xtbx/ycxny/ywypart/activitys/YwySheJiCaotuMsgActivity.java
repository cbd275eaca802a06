/*
 * Edits an order's survey sketch data: a hand-drawn sketch image, a top-down panorama image and an
 * optional remark. Tapping an image records which slot it is for in type, asks for storage and
 * camera permission, and opens a single-image picker. The picked file is compressed with Luban,
 * then uploaded. The server path returned is stored in the matching path field and displayed with
 * the service host prefixed. Saving requires both paths, posts them with the remark and the order
 * id, sets result 1003 and finishes.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:踏勘信息
 */

public class YwySheJiCaotuMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order from the "orderEntity" extra. It provides the initial image paths and remark, and the
     * id used on save.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    /**
     * Set by the image click before takePhoto. It is read only when the upload response arrives,
     * so it decides which slot receives the returned path. "1" means the sketch and any other
     * value means the panorama.
     */
    private String type = "";//需要拍照的类型
    /**
     * Both paths are server-relative, as returned by the upload. They are turned into full URLs
     * only for display by prefixing the host.
     */
    private String zhctimgPath = "";
    private String fsqjtimgPath = "";
    private String reamerk = "";


    private ImageView zhct_img;
    private ImageView roomfsqjt_img;
    private EditText tasjctremark_edt;
    private Button shejcaotu_save_btn;


    @Override
    protected void initDatas() {
        // Relies on initViews having assigned orderEntity and the views.
        if (orderEntity != null) {
            zhctimgPath = orderEntity.tksjZihuiUrl;
            fsqjtimgPath = orderEntity.tksjQuanjingUrl;
            reamerk = orderEntity.tksjRemark;
            // Empty or null paths are skipped, so the images keep their layout placeholder.
            if (!TextUtils.isEmpty(zhctimgPath)) {
                PicUtils.showImg(YwySheJiCaotuMsgActivity.this, zhct_img,
                        "https://api.example" + zhctimgPath);
            }
            if (!TextUtils.isEmpty(fsqjtimgPath)) {
                PicUtils.showImg(YwySheJiCaotuMsgActivity.this, roomfsqjt_img,
                        "https://api.example" + fsqjtimgPath);
            }
            tasjctremark_edt.setText(reamerk);
        }
    }

    @Override
    protected void initViews() {
        // Assigned in initViews because initDatas reads it.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("踏勘设计草图");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        zhct_img = findViewById(R.id.zhct_img);
        roomfsqjt_img = findViewById(R.id.roomfsqjt_img);
        tasjctremark_edt = findViewById(R.id.tasjctremark_edt);
        shejcaotu_save_btn = findViewById(R.id.shejcaotu_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zhct_img.setOnClickListener(this);
        roomfsqjt_img.setOnClickListener(this);
        shejcaotu_save_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_shejicaotumsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.zhct_img:
                // Must be set before takePhoto, since the slot is decided later from this field.
                type = "1";
                takePhoto();
                break;
            case R.id.roomfsqjt_img:
                type = "2";
                takePhoto();
                break;
            case R.id.shejcaotu_save_btn:
                // The remark is optional. Only the two image paths are required, checked sketch
                // first.
                reamerk = tasjctremark_edt.getText().toString().trim();
                if (TextUtils.isEmpty(zhctimgPath)) {
                    ToastUtils.popUpToast("请上传自绘草图");
                    return;
                }
                if (TextUtils.isEmpty(fsqjtimgPath)) {
                    ToastUtils.popUpToast("请上传房屋俯视全景图");
                    return;
                }
                saveRoomBase();
                break;
        }
    }


    /**
     * 提交踏勘信息
     */
    public void saveRoomBase() {
        // At this point both paths have been checked as non-empty. The empty-string fallbacks only
        // guard against null or empty values.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://api.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("tksjZihuiUrl", TextUtils.isEmpty(zhctimgPath) ? "" : zhctimgPath)
                .addParams("tksjQuanjingUrl", fsqjtimgPath)
                .addParams("tksjRemark", !TextUtils.isEmpty(reamerk) ? reamerk : "")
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
                        // Continues only when ReqestUrl.rebacRequestJson returns non-null. A code
                        // of 0 is success, and any other code shows the server msg.
                        if (ReqestUrl.rebacRequestJson(response, YwySheJiCaotuMsgActivity.this) != null) {
                            LoginEntity userInfoEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (userInfoEntity != null && userInfoEntity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                // Result code 1003 with no data. The order object here is not
                                // updated.
                                setResult(1003);
                                finish();
                            } else if (userInfoEntity != null) {
                                ToastUtils.popUpToast(userInfoEntity.msg);
                            }
                        }
                    }
                });
    }


    /**
     * 进行拍照操作
     */
    public void takePhoto() {
        // Write storage, read storage and camera are all requested. If they are denied, nothing
        // happens and no picker opens.
        PermissionsUtil.requestPermission(YwySheJiCaotuMsgActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                ArrayList<String> imagePaths = new ArrayList<>();
                // The camera is shown with images only and at most one selection. Request code
                // 1004 ties the result to onActivityResult.
                ImagePicker.getInstance()
                        .setTitle("图片选择")
                        .showCamera(true)  //显示拍照按钮
                        .showImage(true)    //显示图片
                        .showVideo(false)    //不显示视频
                        .setSingleType(true)   //设置图片视频不能同时选择
                        .setMaxCount(1)        //设置最大选择图片数目
                        .setImagePaths(imagePaths)
                        .setImageLoader(new GlideLoader())  //设置自定义图片加载器
                        .start(YwySheJiCaotuMsgActivity.this, 1004);  //REQUEST_CODE为Intent调用的requestCode
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1004 is handled, so other results pass
        // through to the superclass only.
        if (resultCode == RESULT_OK && requestCode == 1004 && data != null) {
            List<String> mSelectPath = (List<String>) data.getStringArrayListExtra("selectItems");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                // Only the first selected path is used, which matches the picker's maximum count
                // of 1.
                yasuoimg(new File(mSelectPath.get(0)));
            }
        }
    }

    /**
     * 压缩图片
     */
    public void yasuoimg(File file) {
        // Compression reports its progress through the listener. Only onSuccess continues to the
        // upload, and an error just shows a toast.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths ending in .gif, in any letter case, fail the filter, so Luban does
                        // not compress them.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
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
                        // The compressed file goes straight to the upload, which picks its slot
                        // from type.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");
                    }
                }).launch();
    }

    private String getPath() {
        // Builds a directory under the external storage root. mkdirs creates any missing parents,
        // and the path is returned whatever mkdirs reports.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * 上传单张图片
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        // A multipart form with the image under the field "file" and the token. It is separate
        // from the save request, which sends only the returned path.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.example/tool/upload");
        if (!file.exists()) {
            return;
        }
        // The original file name is kept as the form file name.
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.addParams("token", shareUtils.getToken());
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("提交失败,请稍后重试!");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(s, YwySheJiCaotuMsgActivity.this) != null) {
                            LoginEntity entity = JsonUtils.getObject(s, LoginEntity.class);
                            if (entity != null) {
                                if (entity.code == 0) {
                                    ToastUtils.popUpToast(entity.msg);
                                    // type is read now, not when the upload started. For example,
                                    // after tapping the sketch image, type = "1" and the returned
                                    // path goes to zhctimgPath.
                                    if ("1".equals(type)) {
                                        // data.pictureurl holds the server-relative path, which is
                                        // stored as-is and later sent on save.
                                        zhctimgPath = entity.data.pictureurl;
                                        PicUtils.showImg(YwySheJiCaotuMsgActivity.this, zhct_img,
                                                "https://api.example" + zhctimgPath);
                                    } else {
                                        // Any type other than "1", including the initial "", fills
                                        // the panorama slot.
                                        fsqjtimgPath = entity.data.pictureurl;
                                        PicUtils.showImg(YwySheJiCaotuMsgActivity.this, roomfsqjt_img,
                                                "https://api.example" + fsqjtimgPath);
                                    }
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }


}
