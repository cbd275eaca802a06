/*
 * Lets the user take one photo for an order, compresses and uploads it, then submits the returned
 * server path against the order. initViews reads the order from the intent extra "orderEntity",
 * and initDatas then shows any image the order already has. Tapping the image runs this chain:
 * takePhoto, then the camera, then iHandlerCallBack, then yasuoimg, then uploadPhoto. The upload
 * response overwrites imgPath. imgPath is the only state the upload and save paths share. The save
 * button posts imgPath with the order id and closes the screen once the server accepts it.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
 * 勘察信息
 */
public class YwyKcMbzActivity extends BaseActivity implements View.OnClickListener {

    private Button mbz_save_btn;
    private ImageView kcmbz_img;
    /**
     * Stays null until initViews reads the extra, and saveRoomBase reads its id without a null
     * check.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Server-relative path of the current photo, with the host prefixed only for display. An empty
     * value means nothing has been uploaded, and the save button refuses to submit.
     */
    private String imgPath = "";

    @Override
    protected void initDatas() {
        // With no extra or no stored path, nothing is shown and imgPath stays empty, so the user
        // must take a photo before saving.
        if (orderEntity != null) {
            imgPath = orderEntity.mingbaizhiUrl;
            if (!TextUtils.isEmpty(imgPath)) {
                // The display URL is the server host followed by the relative path, so a stored
                // value beginning with a slash is expected.
                PicUtils.showImg(YwyKcMbzActivity.this, kcmbz_img, "https://app.example" + imgPath);
            }
        }
    }

    @Override
    protected void initViews() {
        // Read here rather than in initDatas, because initDatas only consumes orderEntity.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("明白纸");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        kcmbz_img = (ImageView) findViewById(R.id.kcmbz_img);
        mbz_save_btn = (Button) findViewById(R.id.mbz_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        kcmbz_img.setOnClickListener(this);
        mbz_save_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_kcmbzmsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reback_btn:
                finish();
                break;
            case R.id.mbz_save_btn:
                // Saving is blocked until an upload has set imgPath; the toast asks the user to
                // upload the paper.
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.popUpToast("请上传明白纸");
                    return;
                }
                saveRoomBase();
                break;
            case R.id.kcmbz_img:
                takePhoto();
                break;
        }
    }


    /**
     * Sends the token, order id and uploaded image path as a form post. The request is tagged with
     * this activity.
     */
    public void saveRoomBase() {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://app.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("mingbaizhiUrl", imgPath)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The body is parsed only when ReqestUrl.rebacRequestJson returns
                        // non-null; otherwise this callback shows nothing further itself.
                        if (ReqestUrl.rebacRequestJson(response, YwyKcMbzActivity.this) != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response,
                                    LoginEntity.class);
                            // A code of 0 means the save succeeded; any other code shows the
                            // server's msg, and an unparsable body shows a format error.
                            if (loginEntity != null && loginEntity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                // Result code 1004 tells the launching screen the save went
                                // through, before this screen closes.
                                setResult(1004);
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
     * 拍照选择图片
     */
    public void takePhoto() {
        // Camera and both storage permissions are requested together, and the camera opens only
        // when all are granted. A denial does nothing, not even a toast.
        PermissionsUtil.requestPermission(YwyKcMbzActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                final List<String> pathList = new ArrayList<>();
                // Configured for a single image with cropping off. Later calls to multiSelect and
                // crop override the earlier ones, so the last values apply.
                GalleryConfig mGalleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack) // 监听接口
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(pathList)             // 记录已选的图片
                        .multiSelect(false)             // 是否多选
                        .multiSelect(false, 1)   // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                    // 配置多选时 的多选数量
                        .crop(false)                     // 关闭裁剪
                        .crop(false, 1, 1, 500, 500)
                        .isShowCamera(true)                // 是否显示相机按钮
                        .filePath("/GuangFu")          // 图片存放路径
                        .build();
                // Opens the camera directly, and the captured path comes back through
                // iHandlerCallBack rather than as a return value.
                GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).openCamera(YwyKcMbzActivity.this);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }


    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, which matches the single-image configuration.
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
     * 图片压缩
     */
    public void yasuoimg(File file) {
        Luban.with(this)
                .load(file)                                  // 传入要压缩的图片
                .ignoreBy(100)                               // 忽略不压缩图片的大小
                .setTargetDir(getPath())                     // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths for which this returns false, empty ones or ones ending in .gif in
                        // any case such as "a.GIF", are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        hideLoadingDialog();
                        // Uploading starts only after compression finishes, so the server always
                        // receives the compressed file.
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

    private String getPath() {
        // Compressed output goes to this folder on external storage. mkdirs returns false when the
        // folder already exists, which is why its result is ignored.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }


    /**
     * 提交资料图片
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.example/tool/upload");
        // If the compressed file is missing, no request is sent.
        if (file.exists()) {
            postFormBuilder.addFile("file", file.getName(), file);
        } else {
            return;
        }
        postFormBuilder.addParams("token", shareUtils.getToken());
        postFormBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("提交失败,请稍后重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, YwyKcMbzActivity.this) != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null) {
                                if (loginEntity.code == 0) {
                                    ToastUtils.popUpToast(loginEntity.msg);
                                    // Replaces imgPath with the server's picture path; this is the
                                    // value saveRoomBase later submits.
                                    imgPath = loginEntity.data.pictureurl;
                                    PicUtils.showImg(YwyKcMbzActivity.this, kcmbz_img, "https://app.example" + imgPath);
                                } else {
                                    ToastUtils.popUpToast(loginEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

}
