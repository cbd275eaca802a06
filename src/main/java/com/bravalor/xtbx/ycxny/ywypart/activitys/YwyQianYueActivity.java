/*
 * Hosts the salesperson signing screen for one order, showing its contract number and its contract
 * photos. initViews takes the order from the intent, builds a two-column photo grid and binds the
 * views. initDatas relies on those views and that order: it fills the contract number and loads
 * the photos of type "5" already on the server. Tapping in the grid opens ImagePicker through
 * takePhoto2; the picked file returns in onActivityResult, is compressed by yasuoimg and uploaded
 * by uploadPhoto, and setImageView adds it to the grid. Saving posts the trimmed contract number
 * with the order id once the adapter reports at least one image URL.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.PhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideImageLoader;
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.PhotoShowListEntity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
业务员-签约信息
 */
public class YwyQianYueActivity extends BaseActivity implements View.OnClickListener{

    private EditText input_HTBH_EDT;
    private Button input_save_EDT;
    private RecyclerView htzpimg_recy;
    private PhotoAdapter htzpPhotoAdapter;
    /**
     * The order this screen edits. Its id is sent with every request, so initViews builds a
     * fallback object when the intent carries no order.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * The contract number, taken from the edit box and trimmed on each save tap.
     */
    private String htbh = "";
    /**
     * The photo category sent as "type" by uploadPhoto. The grid click sets it to "5" before the
     * picker opens, so an upload made without that click sends an empty type.
     */
    private String imgType = "";
    @Override
    protected void initDatas() {
        // getMoreImg asks for category "5", the same value the grid click puts in imgType. The
        // grid therefore lists the same category that uploads are filed under.
        htbh = orderEntity.hetongCode;
        input_HTBH_EDT.setText(htbh);
        getMoreImg("5");
    }

    @Override
    protected void initViews() {
        // Without an "orderEntity" extra, an empty OrderDetailData is made. Being a non-static
        // inner class, it needs an outer OrdermlDetailEntity instance. Its id comes from the "id"
        // extra, or "" if that is absent.
        orderEntity = (OrdermlDetailEntity.OrderDetailData)getIntent().getSerializableExtra("orderEntity");
        if (orderEntity == null) {
            orderEntity = new OrdermlDetailEntity().new OrderDetailData();
            orderEntity.id = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : "";
        }
        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout) findViewById(R.id.reback_btn);
        titleTv=(TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("签约信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true,0.1f).init();
        input_HTBH_EDT = (EditText)findViewById(R.id.input_HTBH_EDT);
        input_save_EDT = (Button)findViewById(R.id.input_save_EDT);
        htzpimg_recy=(RecyclerView)findViewById(R.id.htzpimg_recy);
        // The adapter starts with one PImageItem(0). Items built with 0 carry no path and stand
        // last in the list as the add cell, while items built with 1 hold a photo URL and server
        // id.
        htzpimg_recy.setLayoutManager(new GridLayoutManager(this,2));
        htzpPhotoAdapter=new PhotoAdapter(this);
        htzpPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        htzpimg_recy.setAdapter(htzpPhotoAdapter);
        htzpPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            // The adapter reports this click; the category is set before the picker opens so that
            // the later upload sends it.
            @Override
            public void OnItemClick(View view, int position) {
                imgType = "5";
                YwyQianYueActivity.this.takePhoto2();
            }

            @Override
            public void showImge(View view, int position, List<String> mImageUrls) {
                startActivity(new Intent(YwyQianYueActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) mImageUrls)
                        .putExtra("currentPosition", position));
            }
        });
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        input_save_EDT.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_qianyue;
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.input_save_EDT:
                //保存
                htbh= input_HTBH_EDT.getText().toString().trim();
                // Only the adapter's image-URL count gates saving. An empty contract number is
                // still saved, as "".
                if(0 == htzpPhotoAdapter.getImageUrls().size()){
                    ToastUtils.popUpToast("请上传合同照片！");
                } else {
                    saveQianYue();
                }
                break;
        }
    }


    /*
  获取图片
   */
    public void getMoreImg(String type) {
        showLoadingDialog("正在加载...");
        OkHttpUtils.post()
                .url("https://api.example/front/process/photoSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", type)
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
                        String s = ReqestUrl.rebacRequestJson(response, YwyQianYueActivity.this);
                        if (null != s) {
                            PhotoShowListEntity photoListEntity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            // With code 0 and a non-empty data list, the grid is rebuilt from the
                            // server photos. With code 0 and no data, the grid keeps its starting
                            // add cell. Any other code, or an unparsable body, shows msg or a
                            // format error.
                            if (null != photoListEntity && photoListEntity.code == 0) {
                                if (null != photoListEntity.data && photoListEntity.data.size() > 0) {
                                    if (null != photoListEntity.data && photoListEntity.data.size() > 0) {
                                        List<PImageItem> imageItems = new ArrayList<>();
                                        if (null != photoListEntity.data && photoListEntity.data.size() > 0) {
                                            for (PhotoShowListEntity.PhotoShowData p : photoListEntity.data) {
                                                PImageItem img = new PImageItem(1);
                                                // The server returns a relative url, so the fixed
                                                // server host is put in front to build a loadable
                                                // address.
                                                img.setFilePath("https://api.example" + p.url);
                                                img.setPicid(p.id);
                                                imageItems.add(img);
                                            }
                                        }
                                        // The add cell is appended only below ReqestUrl.PHOTO_NUM.
                                        // With a limit of 3, two returned photos gain an add cell
                                        // and three do not.
                                        if (null != imageItems && imageItems.size() < ReqestUrl.PHOTO_NUM) {
                                            imageItems.add(new PImageItem(0));
                                        }
                                        setImageShowView(imageItems, type);
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast(null != photoListEntity ? photoListEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Empties the adapter's own list and refills it, then passes that same list back through
     * setPhotoPaths so the adapter takes the new contents. The imgtype argument is not read.
     */
    public void setImageShowView(List<PImageItem> imageItems, String imgtype) {
        if (htzpPhotoAdapter.getPhotoPaths().size() > 0) {
            htzpPhotoAdapter.getPhotoPaths().clear();
        }
        htzpPhotoAdapter.getPhotoPaths().addAll(imageItems);
        htzpPhotoAdapter.setPhotoPaths(htzpPhotoAdapter.getPhotoPaths());
    }

    /**
     保存
     */
    public void saveQianYue() {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://api.example/front/process/qianyue")
                .addParams("token",shareUtils.getToken())
                .addParams("id",orderEntity.id)
                .addParams("hetongCode", TextUtils.isEmpty(htbh) ? "" : htbh)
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
                        String s = ReqestUrl.rebacRequestJson(response, YwyQianYueActivity.this);
                        if(null != s){
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if(null != loginEntity && loginEntity.code == 0 ){
                                ToastUtils.popUpToast("提交成功");
                                finish();
                            }else {
                                ToastUtils.popUpToast(null != loginEntity ? loginEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
    拍照
     **/
    //合同证书
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // GalleryPick results from takePhoto arrive here; the first chosen path goes to
            // compression, and from there to upload.
            File file = new File(photoList.get(0));
            //压缩图片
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
     * Same single-image GalleryPick setup as the invoice screen, reporting to iHandlerCallBack
     * above. The grid click uses takePhoto2 instead.
     */
    public void takePhoto() {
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
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(YwyQianYueActivity.this);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }

    /**
     * Opens ImagePicker after permissions are granted: one image at most, camera shown, videos
     * hidden, nothing preselected. Request code 1004 must match the case in onActivityResult.
     */
    public void takePhoto2() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //如果有路径则将路径传递给ImagePicker进行展示
                ArrayList<String> imagePaths = new ArrayList<>();
                // 打开选择
                ImagePicker.getInstance()
                        .setTitle("图片选择")// 设置标题
                        .showCamera(true)// 设置是否显示拍照按钮
                        .showImage(true)// 设置是否展示图片
                        .showVideo(false)// 设置是否展示视频
                        .setSingleType(true)// 设置图片视频不能同时选择
                        .setMaxCount(1)// 设置最大选择图片数目
                        .setImagePaths(imagePaths)// 保存上一次选择图片的状态
                        .setImageLoader(new GlideLoader())// 设置自定义图片加载器
                        .start(YwyQianYueActivity.this, 1004);         // 1004为Intent调用的requestCode
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1004:
                // Only a successful 1004 result with data is used. The picker returns its paths in
                // the "selectItems" extra, and only the first path is compressed.
                if (resultCode == RESULT_OK && data != null) {
                    List<String> imagePaths = data.getStringArrayListExtra("selectItems");
                    //  imagePaths是已经选择的图片地址list
                    if (null != imagePaths && imagePaths.size() > 0){
                        //压缩图片
                        File file = new File(imagePaths.get(0));
                        yasuoimg(file);
                    }
                }
                break;
        }
    }

    /**
     *   压缩图片
     */

    public void yasuoimg(File imgfile){
        // Same compression rules as the invoice screen: files under about 100 KB and GIFs are not
        // compressed. The output lands in the getPath folder, and success leads straight to
        // uploadPhoto.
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
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重新选择!");
                    }
                }).launch();
    }

    /**
     * Sends the file with the token, the order id and imgType as a multipart form. On code 0 the
     * response's data holds the stored url and id, which become a new grid item.
     */
    public void uploadPhoto(File file) {

        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.example/front/process/batchUpload");
        if (!file.exists()) {
            return;
        }
        builder.addFile("file", file.getName(), file);
        String token = shareUtils.getToken();

        builder.addParams("token", token);
        builder.addParams("id", orderEntity.id);
        builder.addParams("type", imgType);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String s = ReqestUrl.rebacRequestJson(response, YwyQianYueActivity.this);
                if(null != s){
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if(null != loginEntity){
                        if(0 == loginEntity.code){
                            PImageItem imageItem = new PImageItem(1);
                            // The returned url is relative, so the server host is added, as in
                            // getMoreImg.
                            imageItem.setFilePath("https://api.example" + loginEntity.data.url);
                            imageItem.setPicid(loginEntity.data.id);
                            setImageView(imageItem);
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
     * Removes the last item, which is the add cell while the grid is below the limit, appends the
     * new photo, and re-adds an add cell if still below ReqestUrl.PHOTO_NUM. With a limit of 3,
     * [photo, add] becomes [photo, new], and since 2 < 3 it ends as [photo, new, add].
     */
    public void setImageView(PImageItem imageItem) {
        htzpPhotoAdapter.getPhotoPaths().remove(htzpPhotoAdapter.getPhotoPaths().size() - 1);
        htzpPhotoAdapter.getPhotoPaths().add(imageItem);
        if (htzpPhotoAdapter.getPhotoPaths().size() < ReqestUrl.PHOTO_NUM) {
            htzpPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        }
        htzpPhotoAdapter.setPhotoPaths(htzpPhotoAdapter.getPhotoPaths());
    }


    /**
     * Builds the compression output folder under external storage. The result of mkdirs is
     * ignored, so the path is returned whether or not the folder already existed.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }



}
