/*
 * Records the bracket installation step of a work order as three photos, which the save check
 * names as west (zxPath), south (znPath) and east (zdPath). initViews reads the order from the
 * intent extras and binds the views, and initDatas then uses that order to fill and show any photo
 * paths already stored. Tapping an image records its slot in imgType and asks for permissions. The
 * picked photo is then compressed, uploaded, and its returned server path is stored for that slot.
 * Saving requires all three paths and posts them to one of two endpoints, depending on which kind
 * of order was passed in.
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
 * 支架安装界面
 */
public class ShiGonLr_ZJAZ_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Only one of these two is expected from the intent. Wherever both are checked, orderEntity
     * wins whenever it is non-null, and fuorderEntity is used only as the fallback.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity = null;

    /**
     * Holds "1", "2" or "3" for the image slot last tapped. It is read again by takePhoto and,
     * later and asynchronously, by the upload callback, so the uploaded path lands in whichever
     * slot imgType names when the response arrives.
     */
    private String imgType = "";

    /**
     * Paths are relative to the server: each one is shown by prefixing the host, and it is sent
     * back to the server unchanged on save. An empty or null value means no photo yet for that
     * slot, and the save button rejects it.
     */
    private String zxPath = "";
    private String znPath = "";
    private String zdPath = "";

    private ImageView sglrzjaz_zx_img;
    private ImageView sglrzjaz_zn_img;
    private ImageView sglrzjaz_zd_img;
    private Button sglrzjaz_save_btn;

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_zjaz;
    }

    @Override
    protected void initDatas() {
        // Relies on initViews having already read the intent extras, otherwise both entities are
        // still null and nothing is prefilled.
        if (orderEntity != null) {
            zxPath = orderEntity.sgdZhijiaxiUrl;
            znPath = orderEntity.sgdZhijiananUrl;
            zdPath = orderEntity.sgdZhijiadongUrl;

            // Only znPath is tested before all three images are loaded. If znPath is empty, none
            // of the three is shown, even if the other two paths are set.
            if (!TextUtils.isEmpty(znPath)) {
                PicUtils.showImg(this, sglrzjaz_zx_img, "https://server.example" + zxPath);
                PicUtils.showImg(this, sglrzjaz_zn_img, "https://server.example" + znPath);
                PicUtils.showImg(this, sglrzjaz_zd_img, "https://server.example" + zdPath);
            }
        } else if (fuorderEntity != null) {
            zxPath = fuorderEntity.sgdZhijiaxiUrl;
            znPath = fuorderEntity.sgdZhijiananUrl;
            zdPath = fuorderEntity.sgdZhijiadongUrl;

            if (!TextUtils.isEmpty(znPath)) {
                PicUtils.showImg(this, sglrzjaz_zx_img, "https://server.example" + zxPath);
                PicUtils.showImg(this, sglrzjaz_zn_img, "https://server.example" + znPath);
                PicUtils.showImg(this, sglrzjaz_zd_img, "https://server.example" + zdPath);
            }
        }

    }

    @Override
    protected void initViews() {
        // getSerializableExtra returns null when an extra is absent, which leaves that entity null
        // and routes initDatas and the save click to the other one.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("fuorderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) this.findViewById(R.id.reback_btn);
        titleTv = (TextView) this.findViewById(R.id.titlebar_title_tv);
        titleTv.setText("支架安装信息");

        // Pads the custom title bar below the status bar and switches the status bar to dark
        // icons. keyboardEnable lets the layout adjust when the soft keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        sglrzjaz_zx_img = (ImageView) findViewById(R.id.sglrzjaz_zx_img);
        sglrzjaz_zn_img = (ImageView) findViewById(R.id.sglrzjaz_zn_img);
        sglrzjaz_zd_img = (ImageView) findViewById(R.id.sglrzjaz_zd_img);
        sglrzjaz_save_btn = (Button) findViewById(R.id.sglrzjaz_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sglrzjaz_zx_img.setOnClickListener(this);
        sglrzjaz_zn_img.setOnClickListener(this);
        sglrzjaz_zd_img.setOnClickListener(this);
        sglrzjaz_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sglrzjaz_save_btn:
                // The checks run west, then south, then east, so only the first missing photo is
                // reported per tap. The upload runs only when all three are non-empty.
                if (TextUtils.isEmpty(zxPath)) {
                    ToastUtils.popUpToast("请拍摄正西照片");
                } else if (TextUtils.isEmpty(znPath)) {
                    ToastUtils.popUpToast("请拍摄正南照片");
                } else if (TextUtils.isEmpty(zdPath)) {
                    ToastUtils.popUpToast("请拍摄正东照片");
                } else {
                    // Both entities being null means the intent carried neither extra. The user is
                    // told to go back, and no request is sent.
                    if (orderEntity != null) {
                        saveShiGongBase();
                    } else if (fuorderEntity != null) {
                        saveShiGongFuTioBase();
                    } else {
                        ToastUtils.popUpToast("订单信息未加载,请返回重试");
                    }
                }

                break;
            case R.id.sglrzjaz_zx_img:
                // The slot must be set before takePhoto, because takePhoto picks camera or gallery
                // from it and the upload callback picks the target field from it.
                imgType = "1";
                takePhoto();

                break;
            case R.id.sglrzjaz_zn_img:
                imgType = "2";
                takePhoto();

                break;
            case R.id.sglrzjaz_zd_img:
                imgType = "3";
                takePhoto();

                break;
        }
    }

    //保存到工单的施工信息
    public void saveShiGongBase() {
        // Sends the token, the order id and the three stored relative paths as form fields. The
        // dialog shown here is hidden in both callbacks, whether the request fails or gets a
        // response.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post().
                url("https://server.example/front/process/shigong")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgdZhijiadongUrl", zdPath)
                .addParams("sgdZhijiaxiUrl", zxPath)
                .addParams("sgdZhijiananUrl", znPath)

                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();

                // A null from rebacRequestJson ends handling here, and this method shows no
                // message of its own for that case.
                String ret = ReqestUrl.rebacRequestJson(response, ShiGonLr_ZJAZ_Activity.this);
                if (ret != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // Code 0 is success: result code 1005 is set so the starting screen can
                        // tell that the data was saved, and the screen closes. Any other code
                        // shows the server's msg, and the screen stays open.
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast("保存成功");
                            setResult(1005);
                            finish();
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


    //保存到fuorderEntity工单的施工信息
    public void saveShiGongFuTioBase() {
        // Same flow as saveShiGongBase, but it uses fuorderEntity's id and the fuSave endpoint.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post().
                url("https://server.example/front/process/fuSave")
                .addParams("token", shareUtils.getToken())
                .addParams("id", fuorderEntity.id)
                .addParams("sgdZhijiadongUrl", zdPath)
                .addParams("sgdZhijiaxiUrl", zxPath)
                .addParams("sgdZhijiananUrl", znPath)

                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();

                // Response handling is identical to saveShiGongBase: the same gate, code 0 success
                // check and result code 1005.
                String ret = ReqestUrl.rebacRequestJson(response, ShiGonLr_ZJAZ_Activity.this);
                if (ret != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast("保存成功");
                            setResult(1005);
                            finish();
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


    /**
     * 拍照
     */
    public void takePhoto() {
        /**
         * 运行时权限,申请权限
         */
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // 已授予权限时的操作
                List<String> mImagePathList = new ArrayList<>();

                // Configures a single image with no cropping and with the camera button shown. The
                // selection list is new on each call, so no earlier pick is preselected. The
                // result reaches iHandlerCallBack whether the gallery or the camera is used.
                GalleryConfig config = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(mImagePathList)               // 记录已选的图片
                        .multiSelect(false)                      // 不多选
                        .multiSelect(false, 1)                   // 不多选，数量 1
                        .maxSize(1)                             // 多选数量
                        .crop(false)                             // 不裁剪
                        .crop(false, 1f, 1f, 500, 500)    // 裁剪参数，比例 1:1
                        .isShowCamera(true)                     // 显示相机按钮
                        .filePath("/GuangFu")          // 图片存放路径
                        .build();

                // 正南照片从相册选取，其余直接拍照
                if ("2".equals(imgType)) {
                    GalleryPick.getInstance().setGalleryConfig(config).open(ShiGonLr_ZJAZ_Activity.this);
                } else {
                    GalleryPick.getInstance().setGalleryConfig(config).openCamera(ShiGonLr_ZJAZ_Activity.this);
                }
            }

            // A denial does nothing: no message is shown, and imgType keeps the tapped slot until
            // the next tap.
            @Override
            public void permissionDenied(String[] permissions) {
            }
        },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    // 监听接口
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            //取第一张选中的图片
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
     * 压缩图片
     */

    public void yasuoimg(File image) {
        // Compresses asynchronously into the directory from getPath, and the result continues into
        // uploadPhoto. ignoreBy(100) leaves files of 100 KB or less uncompressed.
        Luban.with(this)
                .load(image)//压缩源
                .ignoreBy(100)// 忽略不压缩图片的大小
                .setTargetDir(getPath())// 压缩后存放目录
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false for an empty path or a ".gif" file skips compression for
                        // it, case-insensitively, so "IMG.GIF" is also excluded.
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
                        // The compression dialog is closed before uploadPhoto opens its own, so
                        // the two dialogs never overlap.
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

    /**
     * 压缩图片路径
     */
    private String getPath() {
        // Builds the directory on shared external storage. mkdirs returns false when the directory
        // already exists, and that result is ignored, so the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 上传拍机图片
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        // Sends the file as the multipart field "file" together with its own file name. The
        // loading dialog is already showing before the existence check.
        PostFormBuilder builder = OkHttpUtils.post().url("https://server.example/tool/upload");
        if (!file.exists()) {
            return;
        }
        builder.addFile("file", file.getName(), file);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();

                String ret = ReqestUrl.rebacRequestJson(response, ShiGonLr_ZJAZ_Activity.this);
                if (ret != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // On success the server's msg is shown, and data.pictureurl becomes the
                        // stored relative path for the current slot. The image is reloaded right
                        // away, so the save check sees it at once.
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            if ("1".equals(imgType)) {
                                zxPath = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_ZJAZ_Activity.this, sglrzjaz_zx_img, "https://server.example" + zxPath);
                            } else if ("2".equals(imgType)) {
                                znPath = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_ZJAZ_Activity.this, sglrzjaz_zn_img, "https://server.example" + znPath);
                            } else {
                                zdPath = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_ZJAZ_Activity.this, sglrzjaz_zd_img, "https://server.example" + zdPath);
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
