/*
 * Hosts the invoice-information screen. initViews binds the title bar and save button and styles
 * the status bar, and setLisener routes both buttons to onClick, where the back button closes the
 * screen. takePhoto asks for storage and camera permissions and then opens GalleryPick for a
 * single image, whose result arrives in iHandlerCallBack. yasuoimg compresses a given file with
 * Luban into the folder from getPath and passes the compressed file to uploadPhoto. uploadPhoto
 * posts the file with the session token as a multipart form and toasts the server's message.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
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

/*
业务员开票
 */
public class YwyOpenPiaoActivity extends BaseActivity implements  View.OnClickListener {

    private Button xzkh_save_btn;

    /**
     监听回调
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // GalleryPick hands the chosen paths here; takePhoto configures single selection, so
            // index 0 is the picked image.
            File file = new File(photoList.get(0));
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

    @Override
    protected void initDatas() {

    }

    /**
     * titlebarview, reback_btn and titleTv are not declared in this class, so they are fields
     * inherited from BaseActivity that this method fills.
     */
    @Override
    protected void initViews() {
        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout) findViewById(R.id.reback_btn);
        titleTv=(TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("开票信息");
        // keyboardEnable lets the layout move with the soft keyboard, titleBar pads the title bar
        // below the status bar, and statusBarDarkFont asks for dark status icons with 0.1 as the
        // fallback alpha.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true,0.1f).init();
        xzkh_save_btn = (Button)findViewById(R.id.xzkh_save_btn);
    }

    @Override
    protected void setLisener() {
        // Both buttons share this activity as listener, so onClick tells them apart by view id.
        reback_btn.setOnClickListener(this);
        xzkh_save_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_openpiao;
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity; a click from any other id passes through the
        // switch with no action.
        switch ((v.getId())){
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    public void takePhoto() {
        // Storage and camera permissions are requested together; the picker opens only from
        // permissionGranted, and a denial does nothing.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //如果有路径则将路径传递给GalleryPick进行展示
                ArrayList<String> imagePaths = new ArrayList<>();
                //自定义配置：
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider( "com.bravalor.xtbx.ycxny.fileprovider")   // provider
                        .pathList(imagePaths)                   // 记录已选的图片
                        .multiSelect(false)                      // 是否多选
                        .multiSelect(false, 1)   // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量
                        .crop(false)                             // 是否开启裁剪功能
                        .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数
                        .isShowCamera(true)                     // 是否显示相机按钮
                        .filePath("/GuangFu") // 图片存放路径
                        .build();
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(YwyOpenPiaoActivity.this);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }


    /**
     *   压缩图片
     */

    public void yasuoimg(File imgfile){
        // ignoreBy(100) leaves files under about 100 KB uncompressed. The filter skips empty paths
        // and GIFs; the check lower-cases the path first, so "A.GIF" is also skipped.
        Luban.with(this)
                .load(imgfile)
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
                        // The compression dialog is hidden first because uploadPhoto opens its own
                        // "uploading" dialog.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");
                    }
                }).launch();
    }

    public void uploadPhoto(File file) {

        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.example/tool/upload");
        // A file that no longer exists ends the method before any request is built or sent.
        if (!file.exists()) {
            return;
        }
        builder.addFile("file", file.getName(), file);
        String token = shareUtils.getToken();

        builder.addParams("token", token);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // Further handling happens only when ReqestUrl.rebacRequestJson returns non-null.
                // The raw response is then parsed as LoginEntity.
                String s = ReqestUrl.rebacRequestJson(response, YwyOpenPiaoActivity.this);
                if(null != s){
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if(null != loginEntity){
                        // Code 0 and any other code both show the server's msg text.
                        if(0 == loginEntity.code){
                            ToastUtils.popUpToast(loginEntity.msg);
                        }else {
                            ToastUtils.popUpToast(loginEntity.msg);
                        }
                    }else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * mkdirs creates any missing folders under the external storage root. Its result is ignored,
     * so an existing folder (mkdirs returns false) still yields the same path.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        // The soft keyboard is closed as the screen is torn down.
        super.onDestroy();
        SysUtils.closeKeyboard(YwyOpenPiaoActivity.this);
    }

}
