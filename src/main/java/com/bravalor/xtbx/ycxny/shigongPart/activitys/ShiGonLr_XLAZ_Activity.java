/*
 * Lets a worker attach two photos to an order, one of the house wiring route and one of the wire
 * running down the wall, and save them with the current location. The order arrives as one of two
 * serializable intent extras. Whichever is non-null, with orderEntity checked first, picks both
 * the images shown at start and the save endpoint. Tapping an image records imgType and starts the
 * chain takePhoto, camera, yasuoimg compression, uploadPhoto. The upload response writes the
 * returned relative path into fwzxPath or xqPath according to imgType. The save button posts both
 * paths only when both are non-empty, then returns result 1007 and closes.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.Manifest;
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

public class ShiGonLr_XLAZ_Activity extends BaseActivity  implements View.OnClickListener{
    /**
     * Each image view is both the tap target for taking its photo and the preview of the uploaded
     * result.
     */
    private ImageView sglrxlaz_fwzx_img,sglrxlaz_xq_img;
    private Button sglrxlaz_save_btn;
    /**
     * Filled from intent extras in initViews, so it stays null when the caller did not pass this
     * key; when both extras are present, this one wins everywhere.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity =  null;
    private FuRoomTopDetailEntity.FuRoomTopDetailData fuorderEntity =  null;
    /**
     * Written in onClick just before takePhoto and read only when the upload response arrives, so
     * a second tap before an upload finishes redirects that upload into the newly tapped slot.
     */
    private String imgType = "";//1 房屋走线照片，2 下墙线照片
    /**
     * Relative server path of the house wiring photo, sent as is when saving and prefixed with the
     * server host only for display; empty means not yet provided and blocks saving.
     */
    private String fwzxPath = "";
    /**
     * Relative server path of the down-wall photo, with the same empty-means-missing rule as
     * fwzxPath.
     */
    private String xqPath = "";

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_xlaz;
    }

    /**
     * Seeds both paths from an order that already has photos, so saving again without retaking
     * keeps them; it depends on initViews having already read the extras, otherwise both entities
     * are null and nothing happens.
     */
    @Override
    protected void initDatas() {
        if (orderEntity!=null){
            fwzxPath = orderEntity.sgdWudingxianUrl;
            xqPath = orderEntity.sgdXiaqiangUrl;
            // Only xqPath gates both image loads: with xqPath "/a.jpg" both previews show, while
            // with xqPath empty neither shows, even though fwzxPath is still kept for the save
            // check.
            if (!TextUtils.isEmpty(xqPath)){
                PicUtils.showImg(ShiGonLr_XLAZ_Activity.this,sglrxlaz_fwzx_img, "https://app-server.example"+fwzxPath);
                PicUtils.showImg(ShiGonLr_XLAZ_Activity.this,sglrxlaz_xq_img,"https://app-server.example"+xqPath);
            }
        }else if (fuorderEntity!=null){
            fwzxPath = fuorderEntity.sgdWudingxianUrl;
            xqPath = fuorderEntity.sgdXiaqiangUrl;
            if (!TextUtils.isEmpty(xqPath)){
                PicUtils.showImg(ShiGonLr_XLAZ_Activity.this,sglrxlaz_fwzx_img, "https://app-server.example"+fwzxPath);
                PicUtils.showImg(ShiGonLr_XLAZ_Activity.this,sglrxlaz_xq_img,"https://app-server.example"+xqPath);
            }
        }
    }

    @Override
    protected void initViews() {
        // getSerializableExtra yields null for an absent key, which is what lets initDatas and
        // onClick tell the two order kinds apart.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        fuorderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData)getIntent().getSerializableExtra("fuorderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn =findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("线缆安装信息");
        // 设置状态栏透明
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        sglrxlaz_fwzx_img = findViewById(R.id.sglrxlaz_fwzx_img);
        sglrxlaz_xq_img = findViewById(R.id.sglrxlaz_xq_img);
        sglrxlaz_save_btn = findViewById(R.id.sglrxlaz_save_btn);

    }

    /**
     * All four views share the single onClick dispatcher below.
     */
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sglrxlaz_fwzx_img.setOnClickListener(this);
        sglrxlaz_xq_img.setOnClickListener(this);
        sglrxlaz_save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sglrxlaz_fwzx_img:
                // The camera and upload callbacks cannot tell which image was tapped, so the slot
                // is remembered here before the chain starts.
                imgType = "1";
                takePhoto();
                break;
            case R.id.sglrxlaz_xq_img:
                imgType = "2";
                takePhoto();
                break;
            case R.id.sglrxlaz_save_btn:
                // The house wiring photo is checked first, so with both missing only its message
                // appears.
                if (TextUtils.isEmpty(fwzxPath)){
                    ToastUtils.popUpToast("请上传房屋走线照片");
                }else if (TextUtils.isEmpty(xqPath)){
                    ToastUtils.popUpToast("请上传下墙线照片");
                }else{
                    if (orderEntity!=null){
                        saveShiGongBase();
                    }else if (fuorderEntity!=null){
                        saveShiGongFuTioBase();
                    }else {
                        ToastUtils.popUpToast("订单信息未加载,请返回重试");
                    }
                }
                break;
        }
    }

    /**
     * Saves a regular order: posts token, order id, both relative photo paths, and the stored
     * location from shareUtils, with the loading dialog hidden first in either callback.
     */
    public void saveShiGongBase(){
        showLoadingDialog("正在保存...");
        // xlxy joins latitude and longitude with a comma; for example, latitude 30.5 and longitude
        // 114.3 give "30.5,114.3".
        OkHttpUtils.post()//
                .url("https://app-server.example/front/process/shigong")//
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("sgdWudingxianUrl", fwzxPath)
                .addParams("sgdXiaqiangUrl", xqPath)
                .addParams("xlxy", shareUtils.getLat()+","+shareUtils.getlog())
                .addParams("xladdr", shareUtils.gettAdress())
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id){
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The raw response first goes through ReqestUrl.rebacRequestJson; when
                        // that returns null, this callback shows nothing further.
                        String reback = ReqestUrl.rebacRequestJson(response,ShiGonLr_XLAZ_Activity.this);
                        if (reback!=null){
                            LoginEntity entity  = JsonUtils.getObject(response, LoginEntity.class);
                            // Code 0 means success; result code 1007 tells the opening screen the
                            // save went through before this screen closes.
                            if (entity!=null && entity.code == 0){
                                ToastUtils.popUpToast("保存成功");
                                setResult(1007);
                                finish();
                            }else if (entity!=null){
                                ToastUtils.popUpToast(entity.msg);
                            }else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }


    /**
     * Same request and response handling as saveShiGongBase, but it posts to the fuSave endpoint
     * with fuorderEntity's id.
     */
    public void saveShiGongFuTioBase(){
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()//
                .url("https://app-server.example/front/process/fuSave")//
                .addParams("token", shareUtils.getToken())
                .addParams("id", fuorderEntity.id)
                .addParams("sgdWudingxianUrl", fwzxPath)
                .addParams("sgdXiaqiangUrl", xqPath)
                .addParams("xlxy", shareUtils.getLat()+","+shareUtils.getlog())
                .addParams("xladdr", shareUtils.gettAdress())
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id){
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String reback = ReqestUrl.rebacRequestJson(response,ShiGonLr_XLAZ_Activity.this);
                        if (reback!=null){
                            LoginEntity entity  = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity!=null && entity.code == 0){
                                ToastUtils.popUpToast("保存成功");
                                setResult(1007);
                                finish();
                            }else if (entity!=null){
                                ToastUtils.popUpToast(entity.msg);
                            }else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }


    /**
     * Asks for storage and camera permissions and, once they are granted, opens the camera
     * directly; the photo comes back through iHandlerCallBack.
     */
    public void takePhoto(){
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // A fresh empty list on every call, so no earlier pick is preselected.
                ArrayList<String> pathList = new ArrayList<>();
                // The repeated multiSelect and crop calls pass the same false values, so the
                // result is always a single uncropped photo.
                GalleryConfig sklogconfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(pathList)                     // 记录已选的图片
                        .multiSelect(false)                      // 是否多选
                        .multiSelect(false, 1)   // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量
                        .crop(false)                             // 是否开启裁剪
                        .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                        .isShowCamera(true)                     // 是否显示相机按钮
                        .filePath("/GuangFu")          // 图片存放路径
                        .build();
                GalleryPick.getInstance().setGalleryConfig(sklogconfig).openCamera(ShiGonLr_XLAZ_Activity.this);
            }
            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }
    /**
     * Only onSuccess acts; cancel or error leaves both paths and previews as they were.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, which matches the single-select setup in takePhoto.
            File imgfile = new File(photoList.get(0));
            yasuoimg(imgfile);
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
     * Compresses the photo with Luban into getPath(), skipping files under 100 KB per ignoreBy,
     * and passes the result on to uploadPhoto.
     */
    public void yasuoimg(File file){
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Lower-casing first makes the extension check case-insensitive, so
                        // "IMG.GIF" is excluded just like "a.gif"; empty paths are excluded too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，显示 loading
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        hideLoadingDialog();
                        // The upload starts only after compression succeeds; a compression error
                        // stops the chain with a prompt to retake the photo.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重新拍照!");
                    }
                }).launch();
    }
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        // mkdirs returns false both when the folder already exists and when creation fails; the
        // result is ignored, and the path is returned either way.
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Sends the compressed file to the upload endpoint and stores the returned relative path in
     * the slot chosen by imgType.
     */
    public void uploadPhoto( File file){
        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post()//
                .url("https://app-server.example/tool/upload");
        if (!file.exists()){
            return;
        }
        // Multipart part named "file", using the compressed file's own name.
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
                String resultJson = ReqestUrl.rebacRequestJson(response, ShiGonLr_XLAZ_Activity.this);
                if (resultJson != null) {
                    // The upload reply reuses LoginEntity, whose data.pictureurl carries the
                    // relative path of the stored image.
                    LoginEntity entityall = JsonUtils.getObject(response, LoginEntity.class);
                    if (entityall != null){
                        if (entityall.code == 0){
                            ToastUtils.popUpToast(entityall.msg);
                            // imgType is "" until the first tap and is then only ever set to "1"
                            // or "2" by onClick; any other value would drop the returned URL.
                            if ("1".equals(imgType)){
                                fwzxPath = entityall.data.pictureurl;
                                // The host is prepended only for the preview; the field keeps the
                                // relative path that the save request sends.
                                PicUtils.showImg(ShiGonLr_XLAZ_Activity.this,sglrxlaz_fwzx_img, "https://app-server.example"+fwzxPath);
                            }else if ("2".equals(imgType)){
                                xqPath = entityall.data.pictureurl;
                                PicUtils.showImg(ShiGonLr_XLAZ_Activity.this,sglrxlaz_xq_img, "https://app-server.example"+xqPath);
                            }
                        }else{
                            ToastUtils.popUpToast(entityall.msg);
                        }
                    }else{
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });




    }
}
