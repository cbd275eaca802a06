/*
 * Collects three photos for a record and saves their server paths. Intent extras supply one of two
 * order objects, and initDatas fills the three path fields and previews from whichever one is
 * present, with orderEntity checked first. Tapping an image stores a type code in imgType.
 * takePhoto then asks for permissions and opens the picker, whose callback passes the file to
 * yasuoimg for compression and then to uploadPhoto. The upload response writes the returned path
 * into the field chosen by imgType and reloads that preview. The save button needs all three
 * paths, then posts them to one of two endpoints, picked by which order object is non-null.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopDetailEntity;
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

public class ShiGonLr_ZuJianAZ_Activity extends BaseActivity implements View.OnClickListener {
    private Button sglrzjaz_save_btn;
    private ImageView sglrzjaz_zx_img, sglrzjaz_qanjing_img, sglrzjaz_zd_img;
    /**
     * Read from intent extras in initViews, and either may stay null. Every branch checks
     * orderEntity first, so when both are present fuorderEntity is ignored.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;
    /**
     * Type code of the image slot being filled: "1", "2" or "3", set by onClick before takePhoto.
     * takePhoto reads it to choose gallery or camera. The upload response reads it to choose which
     * path field and ImageView get the result.
     */
    private String imgType = "";
    /**
     * Server-relative paths. They are appended to the host prefix for display and sent unchanged
     * on save. Empty means no photo yet, and save refuses to go on until all three are non-empty.
     */
    private String zxPath = "", qjPath = "", zdPath = "";

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_zujiananzhuang;
    }

    @Override
    protected void initViews() {
        // getSerializableExtra returns null when the extra is absent. That leaves the field null,
        // so initDatas and save fall through to the other order object.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("组件安装信息");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        sglrzjaz_zx_img = findViewById(R.id.sglrzjaz_zx_img);
        sglrzjaz_qanjing_img = findViewById(R.id.sglrzjaz_qanjing_img);
        sglrzjaz_zd_img = findViewById(R.id.sglrzjaz_zd_img);
        sglrzjaz_save_btn = findViewById(R.id.sglrzjaz_save_btn);
    }

    @Override
    protected void initDatas() {
        if (orderEntity != null) {
            zxPath = orderEntity.sgdZujianxiUrl;

            qjPath = orderEntity.sgdZujianquanUrl;
            zdPath = orderEntity.sgdZujiandongUrl;

            // The previews load only when qjPath is non-empty. The other two paths are not checked
            // here, only at save time.
            if (!TextUtils.isEmpty(qjPath)) {
                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_zx_img, "https://server.example" + zxPath);
                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_qanjing_img, "https://server.example" + qjPath);
                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_zd_img, "https://server.example" + zdPath);
            }
        } else if (fuorderEntity != null) {
            zxPath = fuorderEntity.sgdZujianxiUrl;

            qjPath = fuorderEntity.sgdZujianquanUrl;
            zdPath = fuorderEntity.sgdZujiandongUrl;

            if (!TextUtils.isEmpty(qjPath)) {
                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_zx_img, "https://server.example" + zxPath);
                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_qanjing_img, "https://server.example" + qjPath);
                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_zd_img, "https://server.example" + zdPath);
            }
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sglrzjaz_zx_img.setOnClickListener(this);
        sglrzjaz_qanjing_img.setOnClickListener(this);
        sglrzjaz_zd_img.setOnClickListener(this);
        sglrzjaz_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // Each image tap records its slot before takePhoto. The picker, compression and upload
            // callbacks run later and read imgType to route the result.
            case R.id.sglrzjaz_zx_img:
                imgType = "1";
                takePhoto();
                break;
            case R.id.sglrzjaz_qanjing_img:
                imgType = "2";
                takePhoto();
                break;
            case R.id.sglrzjaz_zd_img:
                imgType = "3";
                takePhoto();
                break;
            case R.id.sglrzjaz_save_btn:
                // The checks run in order, so only the first missing photo is reported. Example:
                // zxPath set, qjPath empty and zdPath empty gives only the panorama prompt.
                if (TextUtils.isEmpty(zxPath)) {
                    ToastUtils.popUpToast("请拍摄正西照片");
                } else if (TextUtils.isEmpty(qjPath)) {
                    ToastUtils.popUpToast("请拍摄全景照片");
                } else if (TextUtils.isEmpty(zdPath)) {
                    ToastUtils.popUpToast("请拍摄正东照片");
                } else if (orderEntity != null) {
                    saveShiGongBase();
                } else if (fuorderEntity != null) {
                    saveShiGongFuTioBase();
                } else {
                    ToastUtils.popUpToast("订单信息未加载,请返回重试");
                }
                break;
        }
    }

    /**
     * Posts the token, the order id and the three paths. Success means code 0 in the parsed body,
     * and the activity then returns result code 1010 and closes. A non-zero code shows the server
     * message, and a body that parses to null shows a format-error toast.
     */
    public void saveShiGongBase() {
        showLoadingDialog("正在保存...");
        String url = "https://server.example/front/process/shigong";

        OkHttpUtils.post().url(url).addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id).addParams("sgdZujiandongUrl", zdPath)
                .addParams("sgdZujianxiUrl", zxPath).addParams("sgdZujianquanUrl", qjPath)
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
                        // The body is parsed from the raw response only when this helper returns
                        // non-null. Otherwise nothing more happens, apart from the dialog already
                        // being hidden.
                        String data = ReqestUrl.rebacRequestJson(response, ShiGonLr_ZuJianAZ_Activity.this);
                        if (data != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                setResult(1010);
                                finish();
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Same request and result handling as saveShiGongBase, but it uses fuorderEntity's id and the
     * fuSave endpoint.
     */
    public void saveShiGongFuTioBase() {
        showLoadingDialog("正在保存...");
        String url = "https://server.example/front/process/fuSave";

        OkHttpUtils.post().url(url).addParams("token", shareUtils.getToken())
                .addParams("id", fuorderEntity.id).addParams("sgdZujiandongUrl", zdPath)
                .addParams("sgdZujianxiUrl", zxPath).addParams("sgdZujianquanUrl", qjPath)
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
                        String data = ReqestUrl.rebacRequestJson(response, ShiGonLr_ZuJianAZ_Activity.this);
                        if (data != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                setResult(1010);
                                finish();
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Picker callback in which only onSuccess acts. The config limits selection to one image, so
     * the first list entry is the chosen photo, and it goes to compression. Cancel and error do
     * nothing, and imgType keeps its value until the next tap overwrites it.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            String fileStr = photoList.get(0);
            File file = new File(fileStr);
            yasuoimg(file);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Asks for storage and camera permissions, then opens the picker set to one image, no cropping
     * and a camera entry. Type "2" opens the gallery, and any other type opens the camera
     * directly. Denial is ignored without a message.
     */
    public void takePhoto() {
        PermissionsUtil.requestPermission(ShiGonLr_ZuJianAZ_Activity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                List<String> pathList = new ArrayList<>();
                GalleryConfig galleryConfig = new GalleryConfig.Builder().imageLoader(new GlideImageLoader())
                        .iHandlerCallBack(iHandlerCallBack).provider("com.bravalor.xtbx.ycxny.fileprovider")
                        .pathList(pathList).multiSelect(true).multiSelect(true, 1).maxSize(1)
                        .crop(false).crop(false, 1, 1, 500, 500).isShowCamera(true).filePath("/GuangFu").build();
                if ("2".equals(imgType)) {//从相册选择
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(ShiGonLr_ZuJianAZ_Activity.this);
                } else {//拍摄
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_ZuJianAZ_Activity.this);
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");

    }

    /**
     * Compresses the picked image into the directory from getPath, then uploads the output.
     * ignoreBy(100) leaves images under 100 KB uncompressed. The filter excludes empty paths and
     * GIF files, matching the extension case-insensitively. A loading dialog covers compression
     * and is hidden on both success and error.
     */
    public void yasuoimg(File file) {
        Luban.with(ShiGonLr_ZuJianAZ_Activity.this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }

    /**
     * Builds the target path on external storage and tries to create it. mkdirs returns false both
     * when the directory already exists and when creation fails. Its result is ignored, so the
     * path is returned in every case.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Uploads the file as a multipart field named "file". If the file no longer exists, the method
     * returns without sending anything.
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://server.example/tool/upload");
        if (!file.exists()) {
            return;
        }
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // On code 0, the server's pictureurl replaces the path for the slot in imgType,
                // and that preview reloads from the host prefix plus the new path. Any imgType
                // other than "1" or "2", including "3", writes zdPath.
                String data = ReqestUrl.rebacRequestJson(response, ShiGonLr_ZuJianAZ_Activity.this);
                if (data != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            if ("1".equals(imgType)) {
                                zxPath = entity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_zx_img, "https://server.example" + zxPath);
                            } else if ("2".equals(imgType)) {
                                qjPath = entity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_qanjing_img, "https://server.example" + qjPath);
                            } else {
                                zdPath = entity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_ZuJianAZ_Activity.this, sglrzjaz_zd_img, "https://server.example" + zdPath);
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
