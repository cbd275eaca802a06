/*
 * Lets a worker attach up to five grounding photos to an order and save their server paths back to
 * it. Each image tap records a slot in imgType and calls takePhoto. The photo then goes from the
 * camera to yasuoimg for compression and to uploadPhoto for upload, and uploadPhoto stores the
 * returned path in that slot's field. The save button checks that the required slots are filled
 * and posts them to one of two endpoints. Which endpoint is used depends on whether the intent
 * carried orderEntity (five slots) or only fuorderEntity (three slots).
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.Manifest;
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
 * 防雷接地信息
 */
public class ShiGonLr_FLJD_Activity extends BaseActivity implements View.OnClickListener {


    /**
     * The five image views are slots 1 to 5; sglr_zjjd1_img is slot 5 and is backed by fljd5, not
     * by a sixth field.
     */
    private ImageView sglr_fljd1_img, sglr_fljd2_img, sglr_fljd3_img, sglr_fljd4_img;
    private Button sglrfljd_save_btn;
    /**
     * Both come from intent extras in initViews. orderEntity is checked first in initDatas and
     * onClick, and fuorderEntity is used only when orderEntity is null.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;
    /**
     * Holds the slot ("1" to "5") of the photo in progress. onClick sets it before takePhoto, and
     * uploadPhoto reads it only when the upload response arrives, so the slot is whatever was
     * tapped last at that moment.
     */
    private String imgType = "";
    /**
     * fljd1 to fljd5 hold server-relative picture paths, and an empty string means the slot has no
     * picture. Display code prepends the host, while the save requests send the paths unchanged.
     */
    private String fljd1 = "";
    private String fljd2 = "";
    private String fljd3 = "";
    private String fljd4 = "";
    private String fljd5 = "";
    private ImageView sglr_zjjd1_img;
    private LinearLayout fljd_twoimgtev_ll, fljd_twoimg_ll;

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_fljd;
    }

    @Override
    protected void initDatas() {
        // The entities are assigned in initViews, so this relies on initViews having run first; if
        // both are null, nothing is preloaded and every slot stays empty.
        if (orderEntity != null) {
            fljd1 = orderEntity.sgdFanglei1Url;
            // Slots 2 to 5 are read only when slot 1 has a path. With an empty slot 1, the other
            // fields stay empty even if the entity holds paths for them, and those slots must be
            // uploaded again.
            if (!TextUtils.isEmpty(fljd1)) {
                PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd1_img, "https://server.example" + fljd1);
                fljd2 = orderEntity.sgdFanglei2Url;
                if (!TextUtils.isEmpty(fljd2))
                    PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd2_img, "https://server.example" + fljd2);
                fljd3 = orderEntity.sgdFanglei3Url;
                if (!TextUtils.isEmpty(fljd3))
                    PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd3_img, "https://server.example" + fljd3);
                fljd4 = orderEntity.sgdFanglei4Url;
                if (!TextUtils.isEmpty(fljd4))
                    PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd4_img, "https://server.example" + fljd4);
                fljd5 = orderEntity.sgdFanglei5Url;
                if (!TextUtils.isEmpty(fljd5))
                    PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_zjjd1_img, "https://server.example" + fljd5);
            }
        } else {
            // This mode preloads only slots 1, 2 and 5, which are the three paths that
            // saveShiGongFuTioBase sends.
            if (fuorderEntity != null) {
                fljd1 = fuorderEntity.sgdFanglei1Url;
                if (!TextUtils.isEmpty(fljd1)) {
                    PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd1_img, "https://server.example" + fljd1);
                    fljd2 = fuorderEntity.sgdFanglei2Url;
                    if (!TextUtils.isEmpty(fljd2))
                        PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd2_img, "https://server.example" + fljd2);
                    fljd5 = fuorderEntity.sgdFanglei5Url;
                    if (!TextUtils.isEmpty(fljd5))
                        PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_zjjd1_img, "https://server.example" + fljd5);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // A missing extra yields null, which is how the two modes are told apart.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("防雷接地信息");
        // titleBar(titlebarview) makes the title bar account for the status bar height, and
        // statusBarDarkFont gives dark status bar icons.
        ImmersionBar.with(ShiGonLr_FLJD_Activity.this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();


        fljd_twoimg_ll = (LinearLayout) findViewById(R.id.fljd_twoimg_ll);
        fljd_twoimgtev_ll = (LinearLayout) findViewById(R.id.fljd_twoimgtev_ll);
        // In the fu mode these two layout rows are hidden; slots 3 and 4 are also never preloaded,
        // checked or sent in this mode.
        if (fuorderEntity != null) {
            fljd_twoimg_ll.setVisibility(View.GONE);
            fljd_twoimgtev_ll.setVisibility(View.GONE);
        }
        sglr_fljd1_img = (ImageView) findViewById(R.id.sglr_fljd1_img);
        sglr_fljd2_img = (ImageView) findViewById(R.id.sglr_fljd2_img);
        sglr_fljd3_img = (ImageView) findViewById(R.id.sglr_fljd3_img);
        sglr_fljd4_img = (ImageView) findViewById(R.id.sglr_fljd4_img);
        sglr_zjjd1_img = (ImageView) findViewById(R.id.sglr_zjjd1_img);
        sglrfljd_save_btn = (Button) findViewById(R.id.sglrfljd_save_btn);

    }

    @Override
    protected void setLisener() {
        // Every slot image stays clickable, so a slot that is already filled can be replaced by
        // uploading again.
        reback_btn.setOnClickListener(this);
        sglr_fljd1_img.setOnClickListener(this);
        sglr_fljd2_img.setOnClickListener(this);
        sglr_fljd3_img.setOnClickListener(this);
        sglr_fljd4_img.setOnClickListener(this);
        sglr_zjjd1_img.setOnClickListener(this);
        sglrfljd_save_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A tap on an image only records the slot and starts the permission and camera chain. The
        // slot's path changes later, and only after compression and upload both succeed.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sglr_fljd1_img:
                imgType = "1";
                takePhoto();
                break;
            case R.id.sglr_fljd2_img:
                imgType = "2";
                takePhoto();
                break;
            case R.id.sglr_fljd3_img:
                imgType = "3";
                takePhoto();
                break;
            case R.id.sglr_fljd4_img:
                imgType = "4";
                takePhoto();
                break;
            case R.id.sglr_zjjd1_img:
                imgType = "5";
                takePhoto();
                break;
            case R.id.sglrfljd_save_btn:
                // Checks run in the order 1, 5, 3, 4, 2 and stop at the first empty slot with its
                // toast. For example, with slot 1 filled and slot 5 empty, the user sees the
                // message for bracket ground 2 and no request is sent.
                if (orderEntity != null) {
                    if (TextUtils.isEmpty(fljd1)) {
                        ToastUtils.popUpToast("请上传支架接地1");
                        return;
                    }
                    if (TextUtils.isEmpty(fljd5)) {
                        ToastUtils.popUpToast("请上传支架接地2");
                        return;
                    }
                    if (TextUtils.isEmpty(fljd3)) {
                        ToastUtils.popUpToast("请上传交流接地");
                        return;
                    }
                    if (TextUtils.isEmpty(fljd4)) {
                        ToastUtils.popUpToast("请上传逆变器接地");
                        return;
                    }
                    if (TextUtils.isEmpty(fljd2)) {
                        ToastUtils.popUpToast("请上传组件接地");
                        return;
                    }
                    saveShiGongBase();
                } else {
                    // The fu mode uses the same first-empty rule over slots 1, 5 and 2 only.
                    if (fuorderEntity != null) {
                        if (TextUtils.isEmpty(fljd1)) {
                            ToastUtils.popUpToast("请上传支架接地1");
                        } else if (TextUtils.isEmpty(fljd5)) {
                            ToastUtils.popUpToast("请上传支架接地2");
                        } else if (TextUtils.isEmpty(fljd2)) {
                            ToastUtils.popUpToast("请上传组件接地");
                        } else {
                            saveShiGongFuTioBase();
                        }
                    } else {
                        // Reached when neither extra was supplied; the user is asked to go back
                        // and retry.
                        ToastUtils.popUpToast("订单信息未加载,请返回重试");
                    }
                }
                break;
        }
    }


    /**
     * Posts the token, order id and all five paths, plus jdxy built as latitude and longitude
     * joined by a comma (for example 30.1 and 120.2 give "30.1,120.2") and the stored address. The
     * tag groups the request under this activity.
     */
    public void saveShiGongBase() {
        showLoadingDialog("正在保存...");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://server.example/front/process/shigong")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgdFanglei1Url", fljd1)
                .addParams("sgdFanglei2Url", fljd2)
                .addParams("sgdFanglei3Url", fljd3)
                .addParams("sgdFanglei4Url", fljd4)
                .addParams("sgdFanglei5Url", fljd5)
                .addParams("jdxy", shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("jdaddr", shareUtils.gettAdress())
                .tag(ShiGonLr_FLJD_Activity.this);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure is shown as a timeout, whatever the real cause.
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The return value only gates further handling; the raw response, not loginjson,
                // is parsed below. On null, nothing more happens in this callback.
                String loginjson = ReqestUrl.rebacRequestJson(response, ShiGonLr_FLJD_Activity.this);
                if (loginjson != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    // Code 0 means success. The activity then returns result code 1009 to its
                    // caller and closes; any other code shows the server's msg, or a format error
                    // when parsing failed.
                    if (loginEntity != null && loginEntity.code == 0) {
                        ToastUtils.popUpToast("保存成功");
                        setResult(1009);
                        finish();
                    } else {
                        ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                    }
                }
            }
        });
    }


    /**
     * Same flow as saveShiGongBase but aimed at fuSave, and it sends only slots 1, 2 and 5 with
     * the fu order's id.
     */
    public void saveShiGongFuTioBase() {
        showLoadingDialog("正在保存...");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://server.example/front/process/fuSave")
                .addParams("token", shareUtils.getToken())
                .addParams("id", fuorderEntity.id)
                .addParams("sgdFanglei1Url", fljd1)
                .addParams("sgdFanglei2Url", fljd2)
                .addParams("sgdFanglei5Url", fljd5)
                .addParams("jdxy", shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("jdaddr", shareUtils.gettAdress())
                .tag(ShiGonLr_FLJD_Activity.this);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String loginjson = ReqestUrl.rebacRequestJson(response, ShiGonLr_FLJD_Activity.this);
                if (loginjson != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null && loginEntity.code == 0) {
                        ToastUtils.popUpToast("保存成功");
                        setResult(1009);
                        finish();
                    } else {
                        ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                    }
                }
            }
        });
    }


    /**
     * 动态申请权限
     */
    public void takePhoto() {
        // Storage and camera permissions are requested together. On denial the callback below does
        // nothing, so the tap has no visible effect.
        PermissionsUtil.requestPermission(ShiGonLr_FLJD_Activity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                //权限通过
                List<String> spathimges = new ArrayList<>();
                // Set up for a single image with no cropping; multiSelect and crop are each called
                // twice, both times with false. The picked path arrives in iHandlerCallBack, not
                // in spathimges.
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())
                        .iHandlerCallBack(iHandlerCallBack)
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")
                        .pathList(spathimges)
                        .multiSelect(false)
                        .multiSelect(false, 1)
                        .maxSize(1)
                        .crop(false)
                        .crop(false, 1, 1, 500, 500)
                        .isShowCamera(true)
                        .filePath("/GuangFu")
                        .build();
                // openCamera goes straight to the camera rather than to the gallery list.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_FLJD_Activity.this);
            }

            @Override
            public void permissionDenied(String[] permission) {//权限拒绝
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    /**
     * Only onSuccess acts; cancel, error, start and finish are no-ops, so a cancelled capture
     * leaves the slot unchanged.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            //开始选择
        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, which matches maxSize(1).
            File file = new File(photoList.get(0));
            yasuoimg(file);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
            //全部结束
        }

        @Override
        public void onError() {
        }
    };

    public void yasuoimg(File mfile) {
        // Compresses the picked photo into the folder from getPath and hands the result to
        // uploadPhoto. ignoreBy(100) sets the size threshold, in KB, below which Luban skips
        // compression.
        Luban.with(ShiGonLr_FLJD_Activity.this)
                .load(mfile)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for GIFs, which excludes them from
                        // compression. For example, "IMG.GIF" is lowercased to "img.gif", matches
                        // the check and yields false.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // This dialog is closed before uploadPhoto opens its own "uploading"
                        // dialog.
                        hideLoadingDialog();
                        uploadPhoto(file);
                        // 压缩成功后调用，返回压缩后的图片文件
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();    //启动压缩
    }

    private String getPath() {
        // mkdirs returns false when the folder already exists or cannot be made. The path, with
        // its trailing slash, is returned in every case.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {//创建文件夹
            //如果这个文件夹在手机存储空间里不存在，就新建这么一个文件夹
        }
        return path;
    }

    public void uploadPhoto(File mfile) {
        // The loading dialog is shown before the existence check below.
        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post().url("https://server.example/tool/upload");
        if (!mfile.exists())
            return;
        // The compressed file is sent as the multipart form field "file" under its own name.
        builder.addFile("file", mfile.getName(), mfile);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String loginjson = ReqestUrl.rebacRequestJson(response, ShiGonLr_FLJD_Activity.this);
                if (loginjson != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // On code 0 the server's msg is shown, and data.pictureurl is stored in
                        // the slot chosen by imgType and displayed with the host prefixed.
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            if ("1".equals(imgType)) {
                                fljd1 = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd1_img, "https://server.example" + fljd1);
                            } else if ("2".equals(imgType)) {
                                fljd2 = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd2_img, "https://server.example" + fljd2);
                            } else if ("3".equals(imgType)) {
                                fljd3 = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd3_img, "https://server.example" + fljd3);
                            } else if ("4".equals(imgType)) {
                                fljd4 = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_fljd4_img, "https://server.example" + fljd4);
                            }
                            if ("5".equals(imgType)) {
                                fljd5 = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_FLJD_Activity.this, sglr_zjjd1_img, "https://server.example" + fljd5);
                            }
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
