/*
 * Lets the user record a construction order's foundation details by photographing it from due west
 * and due south, uploading each photo and then saving both server paths with the device location.
 * `initViews` takes either a main order or an auxiliary order object from the launching intent,
 * and `initDatas` uses it to prefill and show any photos already saved. `initDatas` needs
 * `initViews` to have run first. Tapping an image sets `imgType` and opens the camera. The
 * captured file is compressed, uploaded, and the returned path goes into `zxPath` or `znPath`. The
 * save button checks both paths and posts to the endpoint that matches whichever order object is
 * present.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * 内容介绍：基础数据登记
 */
public class ShiGonLr_JCDJ_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView sglrjcdj_zx_img,sglrjcdj_zn_img;
    private Button sglrjcdj_save_btn;
    /**
     * Main order from the intent. When it is non-null it takes precedence over `fuorderEntity`
     * both when prefilling and when saving.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;
    /**
     * "1" marks the west image and "2" the south image. It holds whichever image was tapped last,
     * and the upload response reads it when the response arrives.
     */
    private String imgType = "";
    /**
     * Server-relative photo paths. The save toasts show that `zxPath` is the due-west photo and
     * `znPath` the due-south one. An empty value means no photo yet, and saving is blocked until
     * both are non-empty.
     */
    private String zxPath = "",znPath ="";

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_jcdj;
    }

    @Override
    protected void initDatas() {
        // Prefills both paths from the saved order, so an order that already has photos can be
        // saved again without retaking them.
        if (orderEntity != null){
            znPath = orderEntity.sgdJichunanUrl;
            zxPath = orderEntity.sgdJichuxiUrl;
            //是否编辑图片
            if (!TextUtils.isEmpty(znPath)){
                // Stored paths are relative, so the API host is prepended to build the URL that is
                // loaded into each image view.
                PicUtils.showImg(this,sglrjcdj_zx_img,"https://api.solar-demo" + ".example" + zxPath);
                PicUtils.showImg(this,sglrjcdj_zn_img,"https://api.solar-demo" + ".example" + znPath);
            }
        }else if(fuorderEntity != null){
            // Same prefill for the auxiliary order, used only when no main order was passed.
            znPath = fuorderEntity.sgdJichunanUrl;
            zxPath = fuorderEntity.sgdJichuxiUrl;
            //是否编辑图片
            if (!TextUtils.isEmpty(znPath)){
                PicUtils.showImg(this,sglrjcdj_zx_img,"https://api.solar-demo" + ".example" + zxPath);
                PicUtils.showImg(this,sglrjcdj_zn_img,"https://api.solar-demo" + ".example" + znPath);
            }
        }
    }

    @Override
    protected void initViews() {
        // Either extra may be absent and come back null. `onClick` reports an error only when both
        // are null.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");
        titlebarview = (RelativeLayout)this.findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout)this.findViewById(R.id.reback_btn);
        titleTv = (TextView)this.findViewById(R.id.titlebar_title_tv);
        titleTv.setText("基础搭建信息");
        // Pads the title bar below the status bar, uses dark status-bar icons and adjusts the
        // layout for the soft keyboard.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        //image
        sglrjcdj_zx_img = (ImageView)this.findViewById(R.id.sglrjcdj_zx_img);
        sglrjcdj_zn_img = (ImageView)this.findViewById(R.id.sglrjcdj_zn_img);

        //button
        sglrjcdj_save_btn = (Button)this.findViewById(R.id.sglrjcdj_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sglrjcdj_zx_img.setOnClickListener(this);
        sglrjcdj_zn_img.setOnClickListener(this);
        sglrjcdj_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sglrjcdj_zx_img:
                // Records the target before opening the camera, because the asynchronous upload
                // callback later uses `imgType` to decide which path and view to fill.
                imgType = "1";
                takePhoto();
                break;
            case R.id.sglrjcdj_zn_img:
                imgType = "2";
                takePhoto();
                break;
            case R.id.sglrjcdj_save_btn:
                // Checks the west photo before the south one, so when both are missing only the
                // west prompt is shown.
                if (TextUtils.isEmpty(zxPath)){
                    ToastUtils.popUpToast("请上传正西照片");
                }else if (TextUtils.isEmpty(znPath)){
                    ToastUtils.popUpToast("请上传正南照片");
                }else {
                    // Picks the save endpoint by order kind. The main order wins if both objects
                    // were somehow passed.
                    if (orderEntity != null){
                        saveShiGongBase();
                    }else if (fuorderEntity != null){
                        saveShiGongFuTioBase();
                    }else {
                        ToastUtils.popUpToast("订单信息未加载,请返回重试");
                    }
                }
                break;
        }
    }


    //施工基础登记
    public void saveShiGongBase(){
        showLoadingDialog("正在保存...");
        // Sends the token, order id, both photo paths, `jcxy` as latitude and longitude joined by
        // a comma (for example 30.5 and 114.3 give "30.5,114.3") and `jcaddr` as the stored
        // address.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.solar-demo.example/front/process/shigong")
                .addParams("token",shareUtils.getToken())
                .addParams("id",orderEntity.id)
                .addParams("sgdJichunanUrl",znPath)
                .addParams("sgdJichuxiUrl",zxPath)
                .addParams("jcxy",shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("jcaddr",shareUtils.gettAdress());
        // Tags the request with this activity so OkHttpUtils can cancel it by tag.
        postFormBuilder.tag(this)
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
                        // Continues only when `ReqestUrl.rebacRequestJson` returns non-null; a
                        // null result ends the callback here with no toast from this code.
                        String reback = ReqestUrl.rebacRequestJson(response, ShiGonLr_JCDJ_Activity.this);
                        if (reback != null){
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            // A code of 0 means success. The screen then returns result code 1004
                            // to its caller and closes. Any other code shows the server message,
                            // or a format error if parsing failed.
                            if (loginEntity != null && loginEntity.code == 0){
                                ToastUtils.popUpToast("保存成功");
                                setResult(1004);
                                finish();
                            }else {
                                ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    //施工附台基础登记
    public void saveShiGongFuTioBase(){
        showLoadingDialog("正在保存...");
        // Identical to `saveShiGongBase` except that it posts to the auxiliary-order endpoint with
        // the id of `fuorderEntity`.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.solar-demo.example/front/process/fuSave")
                .addParams("token",shareUtils.getToken())
                .addParams("id",fuorderEntity.id)
                .addParams("sgdJichunanUrl",znPath)
                .addParams("sgdJichuxiUrl",zxPath)
                .addParams("jcxy",shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("jcaddr",shareUtils.gettAdress());
        postFormBuilder.tag(this)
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
                        String reback = ReqestUrl.rebacRequestJson(response, ShiGonLr_JCDJ_Activity.this);
                        if (reback != null){
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null && loginEntity.code == 0){
                                ToastUtils.popUpToast("保存成功");
                                setResult(1004);
                                finish();
                            }else {
                                ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }


    //拍照
    public void takePhoto() {
        // Asks for storage and camera permissions together. The camera opens only after all are
        // granted, and a denial does nothing, so the tap simply has no effect.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                List<String> pathList = new ArrayList<>();
                // A fresh empty `pathList` on each call means no earlier selection is carried into
                // the gallery. Single selection with no cropping yields exactly one photo per
                // capture.
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(pathList)                     // 记录已选的图片
                        .multiSelect(false)                      // 是否多选
                        .multiSelect(false, 1)                   // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量
                        .crop(false)                             // 是否开启裁切功能
                        .crop(false, 1, 1, 500, 500)    // 配置裁切功能的参数，裁切比例 1:1
                        .isShowCamera(true)                     // 是否显示相机按钮
                        .filePath("/GuangFu")          // 图片存放路径
                        .build();
                // Opens the camera directly instead of the gallery grid. The result arrives
                // through `iHandlerCallBack`.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_JCDJ_Activity.this);
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    /**
     * Only `onSuccess` acts; start, cancel, finish and error are ignored, so cancelling the camera
     * leaves both paths unchanged.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            //回调图片数组
            File b = new File(photoList.get(0));
            yasuoimg(b);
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

    //压缩图片
    public void yasuoimg(File path) {

        // Luban skips compression for files under 100 KB and writes its output into the directory
        // from `getPath`. The filter excludes empty paths and GIFs from compression.
        Luban.with(this).load(path)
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
                        //上传压缩后的图片
                        hideLoadingDialog();
                        // Only a successfully compressed file is uploaded. A compression error
                        // shows a retry toast and leaves the current path unchanged.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试");
                    }
                }).launch();
    }

    /**
     * `mkdirs` returns false when the directory already exists, but both branches return the same
     * path, so the result never depends on it. An example result is the external storage root
     * followed by `/GuangFu/image/`.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    //上传
    public void uploadPhoto(File f){
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.solar-demo.example/tool/upload");
        // A file that no longer exists returns before any request is built.
        if (!f.exists()) {
            return;
        }
        // Sends the photo as a multipart part named "file", keeping its original file name.
        postFormBuilder.addFile("file", f.getName(), f);
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("提交失败,请稍后重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String reback = ReqestUrl.rebacRequestJson(response,ShiGonLr_JCDJ_Activity.this);
                        if (reback != null){
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null) {
                                if (loginEntity.code == 0) {
                                    // On success the server message is shown, and the returned
                                    // `pictureurl` replaces the path selected by `imgType`. For
                                    // example, with `imgType` "2" the path goes into `znPath` and
                                    // the south image view reloads from the host plus that path.
                                    ToastUtils.popUpToast(loginEntity.msg);
                                    if ("1".equals(imgType)){
                                        zxPath = loginEntity.data.pictureurl;
                                        PicUtils.showImg(ShiGonLr_JCDJ_Activity.this,sglrjcdj_zx_img,"https://api.solar-demo.example" +  zxPath);
                                    }else if ("2".equals(imgType)){
                                        znPath = loginEntity.data.pictureurl;
                                        PicUtils.showImg(ShiGonLr_JCDJ_Activity.this,sglrjcdj_zn_img,"https://api.solar-demo.example" +  znPath);
                                    }

                                } else {
                                    ToastUtils.popUpToast(loginEntity.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }
}
