/*
 * Collects inverter and distribution-box installation evidence for one order (six photos and two
 * inverter barcodes) and posts it to the server in one save request. initViews reads the order
 * from the intent extra, initDatas prefills photos and barcodes from it, and onClick routes each
 * tap. A photo tap records a slot in imageType, then takePhoto, iHandlerCallBack, yasuoimg and
 * uploadPhoto run in turn, and the upload response stores the returned server-relative path in
 * that slot's field. A scan tap records a slot in sma, and onActivityResult writes the decoded
 * text into that slot's field and edit box.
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

/**
 * 逆变器配电箱录入
 */
public class ShiGonLr_NbqPdx_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Six photo slots (two inverter, two distribution box, two wiring group photos), plus two scan
     * buttons that start barcode scanning for the two inverter barcode boxes.
     */
    private ImageView lr_nbq1_img, lr_nbq2_img, nbqsm1_img, nbqsm2_img, lr_pdx1_img, lr_pdx2_img, lr_hyjx1_img, lr_hyjx2_img;
    /**
     * The order passed in by the caller; its id keys every request and its URL fields seed the
     * form. It is assigned in initViews, so initDatas and all requests rely on that having run
     * first.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private EditText nibqqtxm_edt, nibqqtxm2_edt;
    private Button nibqpdx_save_btn;


    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_nbqpdx;
    }

    @Override
    protected void initDatas() {
        // Prefill is all or nothing and depends only on the second wiring photo URL. When that URL
        // is empty, no field is copied even if others are set. When it is set, every path is
        // copied as is, empty ones included.
        if (!TextUtils.isEmpty(orderEntity.sgdJiexian2Url)) {
            nbq1Path = orderEntity.sgdNibianqi1Url;
            // Stored paths are server-relative. The server base address is prepended only for
            // display, and the bare path is kept for the save request.
            PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_nbq1_img, "https://api.example" + nbq1Path);
            nbq2Path = orderEntity.sgdNibianqi2Url;
            PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_nbq2_img, "https://api.example" + nbq2Path);

            pdx1Path = orderEntity.sgdPeidian1Url;
            PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_pdx1_img, "https://api.example" + pdx1Path);
            pdx2Path = orderEntity.sgdPeidian2Url;
            PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_pdx2_img, "https://api.example" + pdx2Path);

            hyjx1Path = orderEntity.sgdJiexian1Url;
            PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_hyjx1_img, "https://api.example" + hyjx1Path);
            hyjx2Path = orderEntity.sgdJiexian2Url;
            PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_hyjx2_img, "https://api.example" + hyjx2Path);

            // The two inverter barcodes are kept on the order under these URL-named fields, and
            // saveShiGongBase posts them back under the same names.
            nbqtxm1 = orderEntity.sgdShenfenzUrl;
            nbqtxm2 = orderEntity.sgdShenfenfUrl;

            nibqqtxm_edt.setText(nbqtxm1);
            nibqqtxm2_edt.setText(nbqtxm2);

        }

    }


    @Override
    protected void initViews() {
        // Both initDatas and every request read this order, so the launching screen must put it in
        // the intent under the key "orderEntity".
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("逆变器配电箱信息");
        // Pads the custom title bar below the status bar and uses dark status-bar icons;
        // keyboardEnable lets the layout adjust when the soft keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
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
        // Every tappable view shares one listener, and onClick tells them apart by view id.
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

    /**
     * Says which photo slot the next upload result belongs to, "1" to "6" in the order inverter 1,
     * inverter 2, box 1, box 2, wiring 1, wiring 2. It is read only when the upload response
     * arrives, so tapping another slot before then sends the result to the newer slot.
     */
    private String imageType = "";
    /**
     * Says which barcode box the next scan fills: "1" means the first box, and any other value
     * means the second.
     */
    private String sma = "";
    /**
     * Server-relative paths returned by the upload. An empty value means that photo has not been
     * uploaded, and the save handler blocks saving until it is set.
     */
    private String nbq1Path = "";
    private String nbq2Path = "";
    /**
     * Barcode values. The save handler refreshes them from the edit boxes, so hand-typed text
     * counts the same as scanned text.
     */
    private String nbqtxm1 = "";
    private String nbqtxm2 = "";

    private IntentIntegrator integrator = null;
    private String pdx1Path = "";
    private String pdx2Path = "";
    private String hyjx1Path = "";
    private String hyjx2Path = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // Checks run in a fixed order and stop at the first gap with a toast naming it, so
            // each tap reports only one missing item. For example, with all photos present but
            // barcode 2 blank, only the barcode 2 message shows and nothing is sent.
            case R.id.nibqpdx_save_btn://保存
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
                    saveShiGongBase();
                }

                break;
            case R.id.lr_nbq1_img://逆变器1照片
                // A photo tap only records the slot; the field itself is filled later, in
                // uploadPhoto's response handler.
                imageType = "1";
                takePhoto();
                break;
            case R.id.lr_nbq2_img://逆变器2照片
                imageType = "2";
                takePhoto();
                break;
            case R.id.nbqsm1_img://逆变器1扫码
                // The first barcode's scanner keeps the library's default formats, so it accepts
                // one-dimensional barcodes as well as QR codes.
                sma = "1";
                integrator = new IntentIntegrator(this);
                // 开始扫描
                integrator.initiateScan();
                break;
            case R.id.nbqsm2_img://逆变器2扫码
                sma = "2";
                integrator = new IntentIntegrator(this);
                // The second barcode's scanner is limited to QR codes.
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);//二维码
                integrator.setPrompt("扫描二维码");

                // 开始扫描
                integrator.initiateScan();
                break;
            case R.id.lr_pdx1_img://配电箱1照片
                imageType = "3";
                takePhoto();
                break;
            case R.id.lr_pdx2_img://配电箱2照片
                imageType = "4";
                takePhoto();
                break;
            case R.id.lr_hyjx1_img://合影接线1
                imageType = "5";
                takePhoto();
                break;
            case R.id.lr_hyjx2_img://合影接线2
                imageType = "6";
                takePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 保存施工基础
     */
    public void saveShiGongBase() {
        // Form-encoded POST with the order id, all six photo paths, both barcodes, the stored
        // location as latitude and longitude joined by a comma, and the stored address.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post().url("https://api.example/front/process/shigong")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgdNibianqi1Url", nbq1Path)
                .addParams("sgdNibianqi2Url", nbq2Path)
                .addParams("sgdPeidian1Url", pdx1Path)
                .addParams("sgdPeidian2Url", pdx2Path)
                .addParams("sgdJiexian1Url", hyjx1Path)
                .addParams("sgdJiexian2Url", hyjx2Path)
                .addParams("sgdShenfenzUrl", nbqtxm1)
                .addParams("sgdShenfenfUrl", nbqtxm2)
                .addParams("nbxy", shareUtils.getLat() + "," + shareUtils.getlog())
                .addParams("nbaddr", shareUtils.gettAdress())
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
                        // Only a non-null return from the shared helper leads on to parsing, and
                        // the raw response, not the returned string, is what gets parsed.
                        String json = ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx_Activity.this);
                        if (json != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            // Success is code 0. Result code 1008 is handed back to the launching
                            // screen before this one closes.
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                setResult(1008);
                                finish();
                            } else {
                                // Shows the server's message on failure, or a format error when
                                // the body could not be parsed into an entity.
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }

                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes other than the scanner's, so other
        // results fall through. A cancelled scan gives null contents and leaves both barcode
        // fields unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            //获取解析结果
            String content = result.getContents();
            // Any value other than "1" fills the second box, including sma's initial empty value.
            if ("1".equals(sma)) {
                nbqtxm1 = content;
                nibqqtxm_edt.setText(nbqtxm1);
            } else {
                nbqtxm2 = content;
                nibqqtxm2_edt.setText(nbqtxm2);
            }
        }
    }

    /**
     * Storage and camera permissions are requested together. The camera opens only in the granted
     * callback, and the denied callback does nothing, so the slot stays as it was.
     */
    public void takePhoto() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                ArrayList<String> pathList = new ArrayList<>();
                // Single selection of at most one image, with cropping off and the camera button
                // shown. The empty pathList means nothing is preselected, and the photo file is
                // shared through the named file provider.
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架（必填）
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填）
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider (必填)
                        .pathList(pathList)                         // 记录已选的图片
                        .multiSelect(false)                        // 是否多选   默认：false
                        .multiSelect(false, 1)                    // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量。    默认：9
                        .crop(false)                             // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                        .crop(false, 1, 1, 500, 500)             // 配置裁剪功能的参数，   默认裁剪比例 1:1
                        .isShowCamera(true)                     // 是否现实相机按钮  默认：false
                        .filePath("/GuangFu")          // 图片存放路径
                        .build();
                // openCamera goes straight to the camera rather than the picker grid, and the
                // result comes back through iHandlerCallBack.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(ShiGonLr_NbqPdx_Activity.this);
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }


    /**
     * Shared by every takePhoto call. Only onSuccess acts; start, cancel, finish and error leave
     * the current slot untouched.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, which matches the one-image limit set in takePhoto.
            File book = new File(photoList.get(0));

            yasuoimg(book);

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

    public void yasuoimg(final File file) {
        // Luban writes compressed output into the directory from getPath. Files under 100 KB are
        // not compressed.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression by this predicate.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在压缩图片...");
                    }

                    // The compressed file is uploaded right away, and imageType at response time
                    // still decides which slot receives it.
                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        uploadPhoto(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        // A compression failure stops the chain before any upload, so the slot
                        // keeps its previous path.
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }

    private String getPath() {
        // Built from the external storage root. mkdirs creates the folder when missing and returns
        // false when it already exists, and both branches return the same path.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        // Multipart POST carrying the file under the form field "file" plus the session token.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/tool/upload");
        // If the compressed file is not on disk, no request is sent.
        if (!file.exists())
            return;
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
                String json = ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx_Activity.this);
                if (json != null) {
                    LoginEntity baseEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (baseEntity != null) {
                        if (baseEntity.code == 0) {
                            // On success the server's own message is shown as the toast.
                            ToastUtils.popUpToast(baseEntity.msg);
                            // Example: tapping the first distribution box photo set imageType to
                            // "3", so the returned pictureurl lands in pdx1Path and is shown in
                            // lr_pdx1_img with the base address prepended. Any value outside "1"
                            // to "6" stores nothing.
                            if ("1".equals(imageType)) {
                                nbq1Path = baseEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_nbq1_img, "https://api.example" + nbq1Path);
                            } else if ("2".equals(imageType)) {
                                nbq2Path = baseEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_nbq2_img, "https://api.example" + nbq2Path);
                            } else if ("3".equals(imageType)) {
                                pdx1Path = baseEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_pdx1_img, "https://api.example" + pdx1Path);
                            } else if ("4".equals(imageType)) {
                                pdx2Path = baseEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_pdx2_img, "https://api.example" + pdx2Path);
                            } else if ("5".equals(imageType)) {
                                hyjx1Path = baseEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_hyjx1_img, "https://api.example" + hyjx1Path);
                            } else if ("6".equals(imageType)) {
                                hyjx2Path = baseEntity.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_NbqPdx_Activity.this, lr_hyjx2_img, "https://api.example" + hyjx2Path);
                            }


                        } else {
                            ToastUtils.popUpToast(baseEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }

            }
        });
    }

    /**
     * 上传扫码结果
     */
    public void saveShiGongBase(String text) {
        // Posts a single scanned text with type "2", keyed by applyId rather than id. It only
        // toasts the server message and changes no field on this screen.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post().url("https://api.example/front/process/barUpload")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("content", text)
                .addParams("type", "2")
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
                        String json = ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx_Activity.this);
                        if (json != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                // On code 0 the server message is shown as is. Failure falls back
                                // to a format error only when nothing could be parsed.
                                ToastUtils.popUpToast(entity.msg);
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }

                        }
                    }
                });

    }


    /**
     * 获取扫码结果
     */
    public void GETShiGongBase() {
        // Fetches saved scan results for this order with type "2" and without a loading dialog, so
        // the screen stays usable while it runs.
        OkHttpUtils.post().url("https://api.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "2")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ReqestUrl.rebacRequestJson(response, ShiGonLr_NbqPdx_Activity.this);
                        if (json != null) {
                            SaoMaListEntity entity = JsonUtils.getObject(response, SaoMaListEntity.class);
                            if (entity != null && entity.code == 0) {
                                // Both barcodes are filled only when the list has at least two
                                // entries, the first to barcode 1 and the second to barcode 2.
                                // With fewer entries both boxes keep their current text and no
                                // message appears.
                                if (entity.data != null && entity.data.size() >= 2) {
                                    nbqtxm1 = entity.data.get(0).code;
                                    nbqtxm2 = entity.data.get(1).code;
                                    nibqqtxm_edt.setText(nbqtxm1);
                                    nibqqtxm2_edt.setText(nbqtxm2);
                                }
                            } else {
                                // A non-zero code or unparsable body shows the server message or a
                                // format error, and the barcode fields are not touched.
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }

                        }
                    }
                });

    }
}
