/*
 * Runs a form for capturing three site-environment photos (southeast, due south, southwest) for a
 * work order and saving their server paths to it. The order arrives as one of two serialized
 * Intent extras, and any paths it already holds are shown on open. Tapping an image records which
 * slot was tapped in imgType, then takes the photo through permission request, camera, Luban
 * compression and multipart upload. The upload response fills that slot's path. Save checks that
 * all three paths are set and posts them to one of two endpoints, depending on which kind of order
 * was passed in.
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
 * 描述：现场环境信息
 */
public class ShiGonLr_XCHJ_Activity extends BaseActivity implements View.OnClickListener {
    //东南图片
    private ImageView sglr_dn_img;
    //正南图片
    private ImageView sglr_zhimg;
    //西南图片
    private ImageView sglr_xinan_img;
    //保存按钮
    private Button sglrxchj_save_btn;
    //订单详情
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    //Fu订单详情
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity= null;
    /**
     * Slot code shared between the click handler and the upload callback: "1" southeast, "2" due
     * south, "3" southwest. It holds only the last tapped slot, so the upload response always
     * writes to whichever image was tapped most recently.
     */
    private String imgType ="";

    //东南图片
    private String dnPath ="";
    //正南图片
    private String znPath ="";
    //西南图片
    private String xnPath ="";

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_xchj;
    }

    /**
     * Reads orderEntity and fuorderEntity, so it must run after initViews has taken them from the
     * Intent.
     */
    @Override
    protected void initDatas() {
        // A regular order takes precedence over a Fu order, the same precedence the save button
        // uses. Stored values are relative paths, so each is appended to the server base address
        // before display.
        if(orderEntity != null){
            dnPath= orderEntity.sgdXianchangdnUrl;
            znPath= orderEntity.sgdXianchangznUrl;
            xnPath= orderEntity.sgdXianchangxnUrl;

            // The due-south path alone decides whether all three stored images are loaded.
            if (!TextUtils.isEmpty(znPath)){

                PicUtils.showImg(this,sglr_dn_img, "https://app-server.example"+dnPath);

                PicUtils.showImg(this,sglr_zhimg,"https://app-server.example"+znPath);

                PicUtils.showImg(this,sglr_xinan_img,"https://app-server.example"+xnPath);
            }
        }else if(fuorderEntity != null){

            dnPath= fuorderEntity.sgdXianchangdnUrl;
            znPath= fuorderEntity.sgdXianchangznUrl;
            xnPath= fuorderEntity.sgdXianchangxnUrl;

            if (!TextUtils.isEmpty(znPath)){

                PicUtils.showImg(this,sglr_dn_img,"https://app-server.example"+dnPath);

                PicUtils.showImg(this,sglr_zhimg,"https://app-server.example"+znPath);

                PicUtils.showImg(this,sglr_xinan_img,"https://app-server.example"+xnPath);
            }
        }


    }

    @Override
    protected void initViews() {
        // Either extra may be absent and become null. If both are null, no images are preloaded
        // and saving only shows a toast.
        orderEntity = (OrdermlDetailEntity.OrderDetailData)getIntent().getSerializableExtra("orderEntity");

        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData)getIntent().getSerializableExtra("fuorderEntity");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("现场环境信息");
        // Keeps the title bar clear of the status bar, uses dark status-bar icons and lets the
        // layout adjust to the soft keyboard.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        //东南图片
        sglr_dn_img = findViewById(R.id.sglr_dn_img);

        //正南图片
        sglr_zhimg = findViewById(R.id.sglr_zhimg);

        //西南图片
        sglr_xinan_img = findViewById(R.id.sglr_xinan_img);

        //保存按钮
        sglrxchj_save_btn = findViewById(R.id.sglrxchj_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sglr_dn_img.setOnClickListener(this);
        sglr_zhimg.setOnClickListener(this);
        sglr_xinan_img.setOnClickListener(this);
        sglrxchj_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each image click sets imgType before takePhoto, so the asynchronous upload result can
        // later be routed to the right slot.
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
                //东南图片
            case R.id.sglr_dn_img:
                imgType ="1";
                takePhoto();
                break;
            //西南图片
            case R.id.sglr_xinan_img:
                imgType ="3";
                takePhoto();
                break;
            //正南图片
            case R.id.sglr_zhimg:
                imgType ="2";
                takePhoto();
                break;
                //保存
            case R.id.sglrxchj_save_btn:
                // A path is non-empty only if it was preloaded from the order or filled by a
                // successful upload. The checks stop at the first missing photo, in southeast, due
                // south, southwest order.
                if (TextUtils.isEmpty(dnPath)){
                    ToastUtils.popUpToast("请拍摄东南照片");
                }else if (TextUtils.isEmpty(znPath)){
                    ToastUtils.popUpToast("请拍摄正南照片");
                }else if (TextUtils.isEmpty(xnPath)){
                    ToastUtils.popUpToast("请拍摄西南照片");
                }else{
                    if(orderEntity !=null){
                        saveShiGongBase();
                    }else if(fuorderEntity != null){
                        saveShiGongFuTioBase();
                    }else{
                        ToastUtils.popUpToast("订单信息未加载,请返回重试");
                    }
                }
                break;
        }
    }
    //保存
    public void saveShiGongBase(){
        // Posts the token, the order id and the three relative paths as form fields. Tagging with
        // the activity lets requests be cancelled by that tag.
        showLoadingDialog("正在保存...");
        String postUrl = "https://app-server.example/front/process/shigong";
        OkHttpUtils.post()
                .url(postUrl)
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgdXianchangdnUrl", dnPath)
                .addParams("sgdXianchangznUrl",znPath)
                .addParams("sgdXianchangxnUrl",xnPath)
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

                        // A null result from the shared response check ends handling here without
                        // a toast. Otherwise the body is parsed again as a LoginEntity to read
                        // code and msg.
                        String result = ReqestUrl.rebacRequestJson(response, ShiGonLr_XCHJ_Activity.this);
                        if (result != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                // Code 0 means saved. Result code 1003 tells the calling screen
                                // the order changed before this screen closes.
                                if (entity.code == 0) {
                                    ToastUtils.popUpToast("保存成功");
                                    setResult(1003);
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }

                        }
                    }
                });
    }

    //保存Fu订单
    public void saveShiGongFuTioBase(){
        showLoadingDialog("正在保存...");
        // Same fields and handling as saveShiGongBase; only the endpoint differs, and the id comes
        // from the Fu order.
        String postUrl = "https://app-server.example/front/process/fuSave";
        OkHttpUtils.post()
                .url(postUrl)
                .addParams("token", shareUtils.getToken())
                .addParams("id", fuorderEntity.id)
                .addParams("sgdXianchangdnUrl", dnPath)
                .addParams("sgdXianchangznUrl",znPath)
                .addParams("sgdXianchangxnUrl",xnPath)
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

                        String result = ReqestUrl.rebacRequestJson(response, ShiGonLr_XCHJ_Activity.this);
                        if (result != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                if (entity.code == 0) {
                                    ToastUtils.popUpToast("保存成功");
                                    setResult(1003);
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }

                        }
                    }
                });
    }

    //拍照
    public void takePhoto(){
        // Storage and camera permissions are requested together. If they are denied,
        // permissionDenied is empty and nothing happens.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                List<String> pathList = new ArrayList<>();
                // A fresh empty pathList means no earlier pick is carried over. Results go to
                // iHandlerCallBack, and files go under the /GuangFu folder through the app's file
                // provider.
                final GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())           // 图片加载
                        .iHandlerCallBack(iHandlerCallBack)            // 监听接口
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(pathList)                            // 记录已选的图片
                        .multiSelect(false)                            // 单选
                        .multiSelect(false, 1)                         // 单选，数量 1
                        .maxSize(1)                                   // 最多 1 张
                        .crop(false)                                    // 不裁剪
                        .crop(false, 1, 1, 500, 500)       // 裁剪参数
                        .isShowCamera(true)                        // 显示相机按钮
                        .filePath("/GuangFu")                          //  图片存放路径
                        .build();
                // Goes straight to the camera instead of the gallery grid. The captured file path
                // comes back through iHandlerCallBack.onSuccess.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_XCHJ_Activity.this);

            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Only onSuccess acts; start, cancel, finish and error leave the form unchanged.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            // With single selection and a maximum of one, the first entry is the photo just taken.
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

    //压缩照片
    public void yasuoimg(File file){
        // Luban leaves files of 100 KB or less uncompressed. The filter skips empty paths and
        // GIFs, for example "IMG.GIF", because it lower-cases the path first. Output is written to
        // the folder from getPath.
        Luban.with(this)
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
                        // This dialog is hidden before uploadPhoto opens its own "uploading"
                        // dialog, so only one dialog is open at a time.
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
                        ToastUtils.popUpToast("图片压缩失败,请重新拍摄!");
                    }
                }).launch();
    }

    private String getPath() {
        // Builds the path under the root of external storage. mkdirs returns false when the folder
        // already exists, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    //上传照片
    public void uploadPhoto(File file){
        showLoadingDialog("正在上传...");
        // Sends the compressed file as the multipart part "file" under its own name, plus the
        // token.
        PostFormBuilder builder = OkHttpUtils.post().url("https://app-server.example/tool/upload");
        if (!file.exists()){
            return;
        }
        builder.addFile("file",file.getName(), file);
        builder.addParams("token",shareUtils.getToken());
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String result = ReqestUrl.rebacRequestJson(response,ShiGonLr_XCHJ_Activity.this);
                if(result != null ){
                    LoginEntity entity = com.bravalor.xtbx.ycxny.utils.JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        // On code 0, the server's relative pictureurl replaces the path for the
                        // slot in imgType and is shown right away. For example, a southwest tap
                        // sets "3", which skips both checks and lands in the last branch.
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            if("1".equals(imgType)){
                                dnPath=entity.data.pictureurl;

                                PicUtils.showImg(ShiGonLr_XCHJ_Activity.this,sglr_dn_img,"https://app-server.example"+dnPath);

                            }else if("2".equals(imgType)){
                                znPath=entity.data.pictureurl;

                                PicUtils.showImg(ShiGonLr_XCHJ_Activity.this,sglr_zhimg,"https://app-server.example"+znPath);
                            }else{
                                // This branch takes "3" and any value other than "1" or "2".
                                xnPath=entity.data.pictureurl;

                                PicUtils.showImg(ShiGonLr_XCHJ_Activity.this,sglr_xinan_img,"https://app-server.example"+xnPath);
                            }
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        // The shared check passed but the body did not parse into a LoginEntity,
                        // so no path is changed.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }

        });
    }

}
