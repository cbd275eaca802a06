/*
 * Screen for the second round of inverter and distribution-box data. It collects six photos (two
 * inverter, two distribution box, two group-photo/wiring) and two inverter barcodes, which can be
 * typed or scanned, then posts them with the device location to the construction-save endpoint. A
 * photo slot is filled through a fixed chain: onClick sets imageType, takePhoto opens the camera,
 * iHandlerCallBack receives the file, yasuoimg compresses it, and uploadPhoto stores the returned
 * server path in the slot that imageType names. Scans work the same way, with sma choosing which
 * barcode field the result fills. When the order already holds second-round values, they are
 * pre-filled at start.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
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
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;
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

//第二次录入逆变器配电箱信息 类型type为2
public class ShiGonLr_NbqPdx2_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping either inverter photo view starts the camera with imageType "1" or "2". The view
     * then shows the uploaded server image.
     */
    private ImageView lr_nbq1_img, lr_nbq2_img;
    /**
     * Scan icons. Each one launches a barcode scan and records in sma which barcode field the
     * result belongs to.
     */
    private ImageView nbqsm1_img, nbqsm2_img;
    /**
     * Barcode inputs. Their trimmed text overwrites nbqtxm1/nbqtxm2 at save time, so manual edits
     * made after a scan win.
     */
    private EditText nibqqtxm_edt, nibqqtxm2_edt;
    private ImageView lr_pdx1_img, lr_pdx2_img,lr_hyjx1_img, lr_hyjx2_img;
    private Button nibqpdx_save_btn;
    /**
     * Order received through the "orderEntity" intent extra. Its id is sent with every request,
     * and initDatas reads it without a null check.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Set just before the camera opens and read only when the upload response arrives. If the user
     * taps another slot before an upload finishes, that upload lands in the newly tapped slot.
     */
    private String imageType = "";//图片类型  1、2：逆变器图片  3、4：配电箱图片  5、6：合影接线图片
    /**
     * onActivityResult checks only for "1". Any other value, including the initial empty string,
     * sends the scan to the second barcode.
     */
    private String sma = "";//逆变器编码来源  1：逆变器条码1  2：逆变器条码2
    /**
     * These six path fields hold server-relative picture paths, not local files. The base URL is
     * prepended only for display, and an empty value blocks saving.
     */
    private String nbq1Path = "";
    private String nbq2Path = "";
    private String nbqtxm1 = "";
    private String nbqtxm2 = "";
    /**
     * Recreated on every scan tap, so settings for the second scanner (QR only, prompt) never
     * carry over to the first.
     */
    private IntentIntegrator integrator = null;
    private String pdx1Path = "";
    private String pdx2Path = "";
    private String hyjx1Path = "";
    private String hyjx2Path = "";

    @Override
    protected void initDatas() {
        // The second wiring-photo path alone decides whether anything is pre-filled. For example,
        // an order with inverter paths but an empty sgdJiexian2Url2 shows no images and no
        // barcodes.
        if (!TextUtils.isEmpty(orderEntity.sgdJiexian2Url2)) {
            nbq1Path = orderEntity.sgdNibianqi1Url2;
            PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_nbq1_img, "https://app.example" + nbq1Path);
            nbq2Path = orderEntity.sgdNibianqi2Url2;
            PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_nbq2_img, "https://app.example" + nbq2Path);
            pdx1Path = orderEntity.sgdPeidian1Url2;
            PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_pdx1_img, "https://app.example" + pdx1Path);
            pdx2Path = orderEntity.sgdPeidian2Url2;
            PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_pdx2_img, "https://app.example" + pdx2Path);
            hyjx1Path = orderEntity.sgdJiexian1Url2;
            PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_hyjx1_img, "https://app.example" + hyjx1Path);
            hyjx2Path = orderEntity.sgdJiexian2Url2;
            PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_hyjx2_img, "https://app.example" + hyjx2Path);
            // The barcodes come from the fields sgdShenfenzUrl2/sgdShenfenfUrl2, the same keys
            // saveShiGongBase writes them back under.
            nbqtxm1 = orderEntity.sgdShenfenzUrl2;
            nbqtxm2 = orderEntity.sgdShenfenfUrl2;

            nibqqtxm_edt.setText(nbqtxm1);
            nibqqtxm2_edt.setText(nbqtxm2);
        }
    }

    @Override
    protected void initViews() {
        // initDatas uses both this entity and the views found below, so it can only work after
        // this method has run.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("逆变器配电箱信息2");
        // keyboardEnable lets the layout adjust when the soft keyboard opens for the barcode
        // inputs.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();//初始化状态栏

        lr_nbq1_img = (ImageView) findViewById(R.id.lr_nbq1_img);
        lr_nbq2_img = (ImageView) findViewById(R.id.lr_nbq2_img);
        nbqsm1_img = (ImageView) findViewById(R.id.nbqsm1_img);
        nbqsm2_img = (ImageView) findViewById(R.id.nbqsm2_img);
        nibqqtxm_edt = (EditText) findViewById(R.id.nibqqtxm_edt);
        nibqqtxm2_edt = (EditText) findViewById(R.id.nibqqtxm2_edt);
        lr_pdx1_img = (ImageView) findViewById(R.id.lr_pdx1_img);
        lr_pdx2_img = (ImageView) findViewById(R.id.lr_pdx2_img);
        lr_hyjx1_img = (ImageView) findViewById(R.id.lr_hyjx1_img);
        lr_hyjx2_img = (ImageView) findViewById(R.id.lr_hyjx2_img);
        nibqpdx_save_btn = (Button) findViewById(R.id.nibqpdx_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        lr_nbq1_img.setOnClickListener(this);
        lr_nbq2_img.setOnClickListener(this);
        nbqsm1_img.setOnClickListener(this);
        nbqsm2_img.setOnClickListener(this);
        lr_pdx1_img.setOnClickListener(this);
        lr_pdx2_img.setOnClickListener(this);
        lr_hyjx1_img.setOnClickListener(this);
        lr_hyjx2_img.setOnClickListener(this);
        nibqpdx_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_nbq1_img://逆变器图片1
                imageType = "1";
                takePhoto();
                break;
            case R.id.lr_nbq2_img://逆变器图片2
                imageType = "2";
                takePhoto();
                break;
            // The first scanner uses the library's default barcode formats. The second is limited
            // to QR code types and shows a prompt.
            case R.id.nbqsm1_img://逆变器条码扫描1
                sma = "1";
                integrator = new IntentIntegrator(ShiGonLr_NbqPdx2_Activity.this);
                integrator.initiateScan();
                break;
            case R.id.nbqsm2_img://逆变器条码扫描2
                sma = "2";
                integrator = new IntentIntegrator(ShiGonLr_NbqPdx2_Activity.this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("扫描二维码");
                integrator.initiateScan();
                break;
            case R.id.lr_pdx1_img://配电箱图片1
                imageType = "3";
                takePhoto();
                break;
            case R.id.lr_pdx2_img://配电箱图片2
                imageType = "4";
                takePhoto();
                break;
            case R.id.lr_hyjx1_img://合影接线图片1
                imageType = "5";
                takePhoto();
                break;
            case R.id.lr_hyjx2_img://合影接线图片2
                imageType = "6";
                takePhoto();
                break;
            // Checks run in a fixed order and stop at the first empty item. For example, with both
            // inverter photos uploaded but the first barcode blank, only the "enter or scan
            // inverter 1 barcode" toast appears and no request is sent.
            case R.id.nibqpdx_save_btn://保存提交
                nbqtxm1 = nibqqtxm_edt.getText().toString().trim();
                nbqtxm2 = nibqqtxm2_edt.getText().toString().trim();
                if (TextUtils.isEmpty(nbq1Path)) {
                    ToastUtils.popUpToast("请上传逆变器1照片");
                } else if (TextUtils.isEmpty(nbq2Path)) {
                    ToastUtils.popUpToast("请上传逆变器2照片");
                } else if (TextUtils.isEmpty(nbqtxm1)) {
                    ToastUtils.popUpToast("请输入或扫码逆变器1条形码");
                } else if (TextUtils.isEmpty(nbqtxm2)) {
                    ToastUtils.popUpToast("请输入或扫码逆变器2条形码");

                } else if (TextUtils.isEmpty(pdx1Path)) {
                    ToastUtils.popUpToast("请上传配电箱1照片");
                } else if (TextUtils.isEmpty(pdx2Path)) {
                    ToastUtils.popUpToast("请上传配电箱2照片");
                } else if (TextUtils.isEmpty(hyjx1Path)) {
                    ToastUtils.popUpToast("请上传合影接线1照片");
                } else if (TextUtils.isEmpty(hyjx2Path)) {
                    ToastUtils.popUpToast("请上传合影接线2照片");
                } else {
                    // Reached only when all six photo paths and both barcodes are non-empty.
                    saveShiGongBase();
                }
                break;
            case R.id.reback_btn:
                finish();
                break;
        }

    }

    /**
     * Sends the whole second-round record in one form post. It carries the token, the order id,
     * the six picture paths, the two barcodes, "lat,lng" from stored location values and the
     * stored address.
     */
    public void saveShiGongBase() {
        showLoadingDialog("正在保存...");
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://app.example/front/process/shigong")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgdNibianqi1Url2", nbq1Path)
                .addParams("sgdNibianqi2Url2", nbq2Path)
                .addParams("sgdPeidian1Url2", pdx1Path)
                .addParams("sgdPeidian2Url2", pdx2Path)
                .addParams("sgdJiexian1Url2", hyjx1Path)
                .addParams("sgdJiexian2Url2", hyjx2Path)
                .addParams("sgdShenfenzUrl2", nbqtxm1)
                .addParams("sgdShenfenfUrl2", nbqtxm2)
                .addParams("nbxy2", shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("nbaddr2", shareUtils.gettAdress())
                .tag(this);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The response is parsed only when rebacRequestJson returns non-null. On a null
                // return the loading dialog is hidden and nothing else happens here.
                if (ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx2_Activity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // On code 0, result code 1009 is set before finishing so the calling
                        // screen can tell that a save succeeded.
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast("保存成功");
                            setResult(1009);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult yields null for results that are not from a scan, so those are
        // ignored. A cancelled scan gives null contents, which also changes nothing.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        //处理扫描结果（在界面上显示）
        if (scanResult != null && scanResult.getContents() != null) {
            String tem = scanResult.getContents();
            // Routes the scanned text to the field chosen by the last scan tap, keeping the stored
            // field and its input in step.
            if ("1".equals(sma)) {
                nbqtxm1 = tem;
                nibqqtxm_edt.setText(nbqtxm1);
            } else {
                nbqtxm2 = tem;
                nibqqtxm2_edt.setText(nbqtxm2);
            }
        }
    }

    //调用系统相机拍照
    public void takePhoto() {
        // Asks for storage and camera permissions. Only when they are granted is the camera
        // opened; denial leaves the screen unchanged.
        PermissionsUtil.requestPermission(ShiGonLr_NbqPdx2_Activity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                List<String> path = new ArrayList<>();
                // Single-image, no-crop setup with an empty selection list each time, so earlier
                // photos are never pre-selected. Captured images go under "/GuangFu" and results
                // come back through iHandlerCallBack.
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(path)                         // 记录已选的图片
                        .multiSelect(false)                      // 是否多选
                        .multiSelect(false, 1)             // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量
                        .crop(false)                             // 是否开启裁剪功能
                        .crop(false, 1, 1, 500, 500)             // 配置裁剪功能的参数，裁剪比例 1:1
                        .isShowCamera(true)                     // 是否显示相机按钮
                        .filePath("/GuangFu")          // 图片存放路径
                        .build();
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_NbqPdx2_Activity.this);
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    //拍照完成回调，取得照片后进行压缩
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> path1) {
            // Only the first returned path is used, which matches the single-select configuration.
            File file = new File(path1.get(0));
            yasuoimg(file);//压缩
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

    //压缩上传图片
    public void yasuoimg(File file) {
        // Compresses the photo into the directory from getPath before upload. ignoreBy(100) sets
        // Luban's size threshold below which images are not compressed.
        Luban.with(this)
                .load(file)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        // The compression dialog is closed before uploadPhoto opens its own upload
                        // dialog.
                        uploadPhoto(file);//调用上传图片的方法
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }

    //获取压缩图片的存储目录
    private String getPath() {
        // Builds the compression target directory under external storage. mkdirs' result is not
        // acted on, so the same path is returned whether the directory was just created or already
        // existed.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    //上传压缩后的图片到服务器
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        // Multipart upload of the compressed file under the part name "file", together with the
        // token.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.example/tool/upload");
        if (!file.exists()) return;
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.addParams("token", shareUtils.getToken());
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx2_Activity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            // The returned pictureurl goes to exactly one slot chosen by imageType
                            // ("1"–"6") and is shown with the base URL prefixed. If imageType is
                            // empty, the success toast appears but no slot changes.
                            if ("1".equals(imageType)) {
                                nbq1Path = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_nbq1_img, "https://app.example" + nbq1Path);
                            }
                            if ("2".equals(imageType)) {
                                nbq2Path = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_nbq2_img, "https://app.example" + nbq2Path);
                            }

                            if ("3".equals(imageType)) {
                                pdx1Path = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_pdx1_img, "https://app.example" + pdx1Path);
                            }
                            if ("4".equals(imageType)) {
                                pdx2Path = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_pdx2_img, "https://app.example" + pdx2Path);
                            }
                            if ("5".equals(imageType)) {
                                hyjx1Path = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_hyjx1_img, "https://app.example" + hyjx1Path);
                            }
                            if ("6".equals(imageType)) {
                                hyjx2Path = loginEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx2_Activity.this, lr_hyjx2_img, "https://app.example" + hyjx2Path);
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


    //上传条码
    public void saveShiGongBase(String nbq2Path) {
        showLoadingDialog("正在保存...");
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://app.example/front/process/barUpload")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("content", nbq2Path)
                .addParams("type", "2")
                .tag(this);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx2_Activity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // Both branches show the server's message; a success changes no local
                        // state.
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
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
     * 说明：请求所有条码
     */
    public void GETShiGongBase() {
        // Asks the server for the barcodes stored for this order with type "2". No loading dialog
        // is shown, so failures show only the timeout toast.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://app.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "2")
                .tag(this);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                if (ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx2_Activity.this) != null) {
                    SaoMaListEntity loginEntity = JsonUtils.getObject(response, SaoMaListEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            // The first two list entries fill the first and second barcode in that
                            // order. With fewer than two entries, both fields and inputs keep
                            // their current values.
                            if (loginEntity.data != null && loginEntity.data.size() >= 2) {
                                nbqtxm1 = loginEntity.data.get(0).code;
                                nbqtxm2 = loginEntity.data.get(1).code;
                                nibqqtxm_edt.setText(nbqtxm1);
                                nibqqtxm2_edt.setText(nbqtxm2);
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

    @Override
    protected int setLayoutId() {
        // Layout that must contain every view id looked up in initViews.
        return R.layout.shigonglr_activity_nbqpdx;
    }
}
