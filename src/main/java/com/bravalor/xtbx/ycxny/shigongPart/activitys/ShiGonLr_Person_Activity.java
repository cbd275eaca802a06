/*
 * Collects two construction-personnel photos for an order and saves them together with the
 * device's stored location. Tapping either image records the active slot in imgType, requests
 * permissions, opens the camera, compresses the shot with Luban and uploads it. The upload
 * response fills ry1Path or ry2Path and shows the picture. The save button posts the order id,
 * coordinates, address and both server paths, then finishes with result 1001. imgType, ry1Path and
 * ry2Path are shared across these asynchronous callbacks, and orderEntity must be set by initViews
 * before initDatas or a save runs.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideImageLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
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
 * @Description:人员信息
 */
public class ShiGonLr_Person_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Order passed in through the "orderEntity" intent extra; its id keys the save request and its
     * two URL fields seed the photo paths.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private ImageView sgfk_ry1_img, sgfk_ry2_img;
    private TextView sglr_rywz_tv;
    private Button sglrry_save_btn;

    /**
     * imgType is "1" or "2" for the slot being photographed; ry1Path and ry2Path hold relative
     * server paths and must both be non-empty before saving.
     */
    private String imgType = "", ry1Path = "", ry2Path = "";

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_person;
    }

    @Override
    protected void initDatas() {
        // Prefilling from the order lets a previously saved pair pass the save check without
        // retaking photos. This dereferences orderEntity, so initViews must have run first.
        ry1Path = orderEntity.sgdAnquan1Url;
        ry2Path = orderEntity.sgdAnquan2Url;
        // Both images are loaded when the first path is non-empty; the second path is not checked
        // on its own.
        if (!TextUtils.isEmpty(ry1Path)) {
            PicUtils.showImg(this, sgfk_ry1_img, "https://app-server.example" + ry1Path);
            PicUtils.showImg(this, sgfk_ry2_img, "https://app-server.example" + ry2Path);
        }
    }

    @Override
    protected void initViews() {
        // Read before any other method touches orderEntity; if the extra is missing the field
        // stays null.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("施工人员信息");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        sglr_rywz_tv = findViewById(R.id.sglr_rywz_tv);
        // Shows the address stored in shared preferences, the same value later sent as sgaddr.
        sglr_rywz_tv.setText(shareUtils.gettAdress());
        sgfk_ry1_img = findViewById(R.id.sgfk_ry1_img);
        sgfk_ry2_img = findViewById(R.id.sgfk_ry2_img);
        sglrry_save_btn = findViewById(R.id.sglrry_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sgfk_ry1_img.setOnClickListener(this);
        sgfk_ry2_img.setOnClickListener(this);
        sglrry_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sgfk_ry1_img:
                // The slot must be recorded before takePhoto, because the upload response,
                // arriving several callbacks later, reads imgType to decide which path and image
                // to update.
                imgType = "1";
                takePhoto();
                break;
            case R.id.sgfk_ry2_img:
                imgType = "2";
                takePhoto();
                break;
            case R.id.sglrry_save_btn:
                // Path 1 is checked first, so with both missing only the first prompt appears.
                if (TextUtils.isEmpty(ry1Path)) {
                    ToastUtils.popUpToast("请上传施工人员1照片");
                } else if (TextUtils.isEmpty(ry2Path)) {
                    ToastUtils.popUpToast("请上传施工人员2照片");
                } else {
                    saveShiGongBase();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the order id, coordinates, address and both relative photo paths as form fields, with
     * a loading dialog shown until either callback runs.
     */
    public void saveShiGongBase() {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/shigong")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgxy", shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("sgaddr", shareUtils.gettAdress())
                .addParams("sgdAnquan1Url", ry1Path)
                .addParams("sgdAnquan2Url", ry2Path)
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
                        // The body is parsed only when the shared response check returns non-null.
                        // Code 0 means success, another code shows the server message, and an
                        // unparsable body shows a format error.
                        if (ReqestUrl.rebacRequestJson(response, ShiGonLr_Person_Activity.this) != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null && loginEntity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                // Result code 1001 tells the calling screen that the personnel
                                // photos were saved.
                                setResult(1001);
                                finish();
                            } else if (loginEntity != null) {
                                ToastUtils.popUpToast(loginEntity.msg);
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Requests storage and camera permissions, then opens the camera directly with a single-image,
     * no-crop configuration; if permission is denied nothing happens.
     */
    public void takePhoto() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                List<String> pathList = new ArrayList<>();
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())
                        .iHandlerCallBack(iHandlerCallBack)
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")
                        .pathList(pathList)
                        .multiSelect(false)
                        .multiSelect(false, 1)
                        .maxSize(1)
                        .crop(false)
                        .crop(false, 1, 1, 500, 500)
                        .isShowCamera(true)
                        .filePath("/GuangFu")
                        .build();
                //开启默认相机
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_Person_Activity.this);
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Receives camera results; only onSuccess acts, taking the first path because maxSize limits
     * the selection to one image.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            File file = new File(photoList.get(0));
            yasuoimg(file);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Compresses the photo into the directory from getPath and passes the result to uploadPhoto.
     * Files under Luban's 100 KB ignoreBy threshold are returned uncompressed, and a loading
     * dialog covers the compression.
     */
    public void yasuoimg(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs fail the predicate, so Luban hands them back
                        // uncompressed rather than re-encoding them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        hideLoadingDialog();
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }

    /**
     * Builds the external-storage image directory and creates it if absent. mkdirs returns false
     * when the directory already exists, so its result is ignored and the path is always returned.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Uploads a single file as the multipart part "file"; a missing file returns before any
     * request is built.
     */
    public void uploadPhoto(File fileInfo) {
        showLoadingDialog("正在上传...");
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://app-server.example/tool/upload");
        if (fileInfo.exists()) {
            post.addFile("file", fileInfo.getName(), fileInfo);
        } else {
            return;
        }
        post.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShiGonLr_Person_Activity.this) != null) {
                    LoginEntity result = JsonUtils.getObject(response, LoginEntity.class);
                    if (result != null) {
                        if (result.code == 0) {
                            ToastUtils.popUpToast(result.msg);
                            // imgType "1" fills the first slot; any other value, including an
                            // empty string, fills the second.
                            if ("1".equals(imgType)) {
                                // The server returns a relative picture URL, which becomes the
                                // path that saveShiGongBase later sends.
                                ry1Path = result.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_Person_Activity.this, sgfk_ry1_img, "https://app-server.example" + ry1Path);
                            } else {
                                ry2Path = result.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_Person_Activity.this, sgfk_ry2_img, "https://app-server.example" + ry2Path);
                            }
                        } else {
                            ToastUtils.popUpToast(result.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }


        });
    }

}
