/*
 * Shows three 4-column photo grids for one application record, loads the photos already stored for
 * it, and lets the user add photos one at a time. Each added photo is picked or shot through
 * GalleryPick, compressed with Luban, posted with a type code, and then appended to the matching
 * grid from the server's reply. The shared field photoType ("1", "2" or "3") picks both the grid
 * and the upload type. It is set when a grid is tapped or while the stored list is loaded, and it
 * is read later inside asynchronous callbacks. The submit button checks that every grid holds at
 * least one image URL before it posts the record id.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.adapters.PhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.FilePhotoListEntity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideImageLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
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

/**
 * 资料上传
 */
public class FileUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Submit button; its click runs the per-grid checks in onClick before uplaod is called.
     */
    private Button filebottome_uplode_btn;


    /**
     * Record id taken from the intent extra "id" in initViews; it is sent as "id" with the list,
     * upload and submit requests.
     */
    private String applyId = "";
    /**
     * Grid selector shared by all steps: "1", "2" or "3". It is read when uploadPhoto builds its
     * request and again when the response reaches setImageView. A tap on another grid in between
     * therefore changes where the result goes.
     */
    private String photoType = "";

    @Override
    protected void initDatas() {
        // Fetches the photos already uploaded for this record and fills the three grids from the
        // reply.
        getPhotoLists(applyId);
    }

    /**
     * Each of the three grids has its own RecyclerView and adapter. They are told apart only
     * through photoType.
     */
    private RecyclerView anzhuangimg_recy;
    private PhotoAdapter anzhuangPhotoAdapter;

    private RecyclerView bingwangimg_recy;
    private PhotoAdapter bingwangPhotoAdapter;

    private RecyclerView pingzhengimg_recy;
    private PhotoAdapter pingzhengPhotoAdapter;

    @Override
    protected void initViews() {
        // Without an "id" extra this is null, and that value is then passed to addParams for every
        // request.
        applyId = getIntent().getStringExtra("id");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("资料上传");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        anzhuangimg_recy = findViewById(R.id.anzhuangimg_recy);
        // Four cells per row; the other two grids use the same layout.
        anzhuangimg_recy.setLayoutManager(new GridLayoutManager(this, 4));
        anzhuangPhotoAdapter = new PhotoAdapter(this);
        // Seeds the list with one PImageItem(0). setImageShowView and setImageView always remove
        // the last entry first, so the list must never be empty.
        anzhuangPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        anzhuangimg_recy.setAdapter(anzhuangPhotoAdapter);
        anzhuangPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int position) {
                // Set before takePhoto so that the later upload is sent with type "1" and its
                // result lands in this grid.
                photoType = "1";
                takePhoto();
            }

            @Override
            public void showImge(View itemView, int position, List<String> photopahs) {
                // Opens the viewer with the adapter's path list under "imgUrls" and the tapped
                // index under "currentPosition".
                Intent intent = new Intent(FileUploadActivity.this, ShowBigImgeActivity.class);
                intent.putExtra("imgUrls", (Serializable) photopahs);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });

        bingwangimg_recy = findViewById(R.id.bingwangimg_recy);
        bingwangimg_recy.setLayoutManager(new GridLayoutManager(this, 4));
        bingwangPhotoAdapter = new PhotoAdapter(this);
        bingwangPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        bingwangimg_recy.setAdapter(bingwangPhotoAdapter);
        bingwangPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int position) {
                // Marks the second grid as the target before the picker opens.
                photoType = "2";
                takePhoto();
            }

            @Override
            public void showImge(View itemView, int position, List<String> photopahs) {
                Intent intent = new Intent(FileUploadActivity.this, ShowBigImgeActivity.class);
                intent.putExtra("imgUrls", (Serializable) photopahs);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });

        pingzhengimg_recy = findViewById(R.id.pingzhengimg_recy);
        pingzhengimg_recy.setLayoutManager(new GridLayoutManager(this, 4));
        pingzhengPhotoAdapter = new PhotoAdapter(this);
        pingzhengPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        pingzhengimg_recy.setAdapter(pingzhengPhotoAdapter);
        pingzhengPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int position) {
                // Marks the third grid as the target before the picker opens.
                photoType = "3";
                takePhoto();
            }

            @Override
            public void showImge(View itemView, int position, List<String> photopahs) {
                Intent intent = new Intent(FileUploadActivity.this, ShowBigImgeActivity.class);
                intent.putExtra("imgUrls", (Serializable) photopahs);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });


        // Bound here and given its listener in setLisener.
        filebottome_uplode_btn = findViewById(R.id.filebottome_uplode_btn);
    }

    @Override
    protected void setLisener() {
        // Both clicks are routed to this activity's onClick.
        reback_btn.setOnClickListener(this);
        filebottome_uplode_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fileupload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:

                finish();

                break;
            case R.id.filebottome_uplode_btn:

                // Grids are checked in order: first, second, third. Only the first empty grid gets
                // a toast, and the method returns without submitting. For example, if the first
                // two grids have images and the third has none, only the third grid's message
                // appears.
                if (anzhuangPhotoAdapter.getImageUrls().size() == 0) {
                    ToastUtils.popUpToast("请上传安装照片！");
                    return;
                }
                if (bingwangPhotoAdapter.getImageUrls().size() == 0) {
                    ToastUtils.popUpToast("请上传并网照片！");
                    return;
                }
                if (pingzhengPhotoAdapter.getImageUrls().size() == 0) {
                    ToastUtils.popUpToast("请上传凭证照片！");
                    return;
                }
                // Runs only after all three grids hold at least one image URL.
                uplaod(applyId);
                break;
        }
    }


    /**
     * 资料上传
     */
    public void uplaod(String id) {
        // Both callbacks hide this dialog, so it closes on success and on failure.
        showLoadingDialog("正在提交...");
        // Posts only the token and the record id; the photos themselves have already been sent one
        // by one through uploadPhoto.
        OkHttpUtils.post()
                .url("https://app.example/front/apply/tijiaoZiliao")
                .addParams("token", shareUtils.getToken())
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();

                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();

                        // Continues only when rebacRequestJson returns non-null; otherwise this
                        // callback shows nothing more.
                        if (ReqestUrl.rebacRequestJson(response, FileUploadActivity.this) != null) {

                            FilePhotoListEntity filePhotoListEntity = JsonUtils.getObject(response, FilePhotoListEntity.class);
                            if (filePhotoListEntity != null) {
                                // Code 0 means the submit succeeded and the screen closes. Any
                                // other code shows the server's msg.
                                if (filePhotoListEntity.code == 0) {
                                    ToastUtils.popUpToast("提交成功!");
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(filePhotoListEntity.msg);
                                }

                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }

                        }
                    }
                });
    }

    /**
     * 已上传的照片
     */
    public void getPhotoLists(String id) {
        // The dialog is hidden in both callbacks before any parsing happens.
        showLoadingDialog("正在加载...");
        // Asks the server for the stored photo lists of this record, sending the token and the id.
        OkHttpUtils.post()
                .url("https://app.example/front/apply/photoList")
                .addParams("token", shareUtils.getToken())
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();

                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();

                        if (ReqestUrl.rebacRequestJson(response, FileUploadActivity.this) != null) {

                            FilePhotoListEntity filePhotoListEntity = JsonUtils.getObject(response, FilePhotoListEntity.class);
                            if (filePhotoListEntity != null) {
                                // On code 0, the three lists in data are handled in turn. Each one
                                // is read only if it is non-null and non-empty.
                                if (filePhotoListEntity.code == 0) {

                                    // Each non-empty list first sets photoType so that
                                    // setImageShowView appends to its grid. photoType keeps the
                                    // value from the last non-empty list. For example, if only the
                                    // first two lists have items, it stays "2" until the user taps
                                    // a grid.
                                    if (filePhotoListEntity.data.anzhuanglist != null && filePhotoListEntity.data.anzhuanglist.size() > 0) {
                                        photoType = "1";
                                        List<PImageItem> imageItems = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Anzhuanglist anzhuanglist : filePhotoListEntity.data.anzhuanglist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://app.example" + anzhuanglist.url);
                                            // Stores the server's picture id alongside the path.
                                            imageItem.setPicid(anzhuanglist.id);
                                            imageItems.add(imageItem);
                                        }
                                        setImageShowView(imageItems);
                                    }

                                    if (filePhotoListEntity.data.bingwanglist != null && filePhotoListEntity.data.bingwanglist.size() > 0) {
                                        photoType = "2";
                                        List<PImageItem> imageItems = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Bingwanglist anzhuanglist : filePhotoListEntity.data.bingwanglist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://app.example" + anzhuanglist.url);
                                            imageItem.setPicid(anzhuanglist.id);
                                            imageItems.add(imageItem);
                                        }
                                        setImageShowView(imageItems);
                                    }

                                    if (filePhotoListEntity.data.pingzhenglist != null && filePhotoListEntity.data.pingzhenglist.size() > 0) {
                                        photoType = "3";
                                        List<PImageItem> imageItems = new ArrayList<>();
                                        for (FilePhotoListEntity.FilePhotoListData.Pingzhenglist anzhuanglist : filePhotoListEntity.data.pingzhenglist) {
                                            PImageItem imageItem = new PImageItem(1);
                                            imageItem.setFilePath("https://app.example" + anzhuanglist.url);
                                            imageItem.setPicid(anzhuanglist.id);
                                            imageItems.add(imageItem);
                                        }
                                        setImageShowView(imageItems);
                                    }

                                } else {
                                    // A non-zero code shows the server's message, and the grids
                                    // keep only their seeded entry.
                                    ToastUtils.popUpToast(filePhotoListEntity.msg);
                                }

                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }

                        }
                    }
                });
    }

    /**
     * 设置已上传图片展示
     *
     * @param imageItems
     */
    public void setImageShowView(List<PImageItem> imageItems) {
        // Removes the trailing entry, appends all loaded items, then re-adds a PImageItem(0) only
        // while the list holds fewer than 8 entries. Example: [P0] with 3 loaded items becomes
        // [A,B,C] and then [A,B,C,P0]. With 8 loaded items no PImageItem(0) is added back.
        if ("1".equals(photoType)) {

            anzhuangPhotoAdapter.getPhotoPaths().remove(anzhuangPhotoAdapter.getPhotoPaths().size() - 1);
            anzhuangPhotoAdapter.getPhotoPaths().addAll(imageItems);
            if (anzhuangPhotoAdapter.getPhotoPaths().size() < 8)
                anzhuangPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            // Hands the changed list back through setPhotoPaths; the same code runs for the other
            // two grids below.
            anzhuangPhotoAdapter.setPhotoPaths(anzhuangPhotoAdapter.getPhotoPaths());

        } else if ("2".equals(photoType)) {

            bingwangPhotoAdapter.getPhotoPaths().remove(bingwangPhotoAdapter.getPhotoPaths().size() - 1);
            bingwangPhotoAdapter.getPhotoPaths().addAll(imageItems);
            if (bingwangPhotoAdapter.getPhotoPaths().size() < 8)
                bingwangPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            bingwangPhotoAdapter.setPhotoPaths(bingwangPhotoAdapter.getPhotoPaths());
        } else if ("3".equals(photoType)) {

            pingzhengPhotoAdapter.getPhotoPaths().remove(pingzhengPhotoAdapter.getPhotoPaths().size() - 1);
            pingzhengPhotoAdapter.getPhotoPaths().addAll(imageItems);
            if (pingzhengPhotoAdapter.getPhotoPaths().size() < 8)
                pingzhengPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            pingzhengPhotoAdapter.setPhotoPaths(pingzhengPhotoAdapter.getPhotoPaths());
        }
    }

    /**
     * 照相
     */
    public void takePhoto() {
        //动态申请摄像权限
        PermissionsUtil.requestPermission(this, new PermissionListener() {
                    // The gallery opens only after all three requested permissions are granted. It
                    // is set for single selection with no crop, shows a camera button, and uses
                    // the provider and "/GuangFu" path given below.
                    @Override
                    public void permissionGranted(String[] permission) {
                        // Empty list, so the picker starts with nothing pre-selected.
                        ArrayList<String> pathList = new ArrayList<>();
                        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                                .provider("com.bravalor.xtbx.ycxny.fileprovider")   // provider
                                .pathList(pathList)                     // 记录已选的图片
                                .multiSelect(false)                      // 是否多选
                                .multiSelect(false, 1)                   // 配置是否多选的同时 配置多选数量
                                .maxSize(1)                             // 配置多选时 的多选数量
                                .crop(false)                             // 是否开启裁剪功能
                                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数
                                .isShowCamera(true)                     // 是否显示相机按钮
                                .filePath("/GuangFu")          // 图片存放路径
                                .build();

                        // The chosen image comes back through iHandlerCallBack.onSuccess.
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(FileUploadActivity.this);
                    }

                    // A denied permission does nothing. photoType stays at the grid that was
                    // tapped.
                    @Override
                    public void permissionDenied(String[] permission) {
                    }
                },
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    /**
     * Picker callback; only onSuccess does any work, and the other events are ignored.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // 选中的图片地址，压缩后再上传
            File file = new File(photoList.get(0));
            // Only the first path is used, which matches the single-selection config set in
            // takePhoto.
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

    public void yasuoimg(final File file) {
        // Luban leaves files of 100 KB or less uncompressed and writes compressed copies into
        // getPath(). The result is passed on to uploadPhoto.
        Luban.with(this)
                .load(file)                                  // 传入原图
                .ignoreBy(100)                                  // 不压缩的阈值，单位为K
                .setTargetDir(getPath())                        // 缓存压缩图片路径
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for ".gif" files, so those are not
                        // compressed. Example: "x.GIF" is lowercased to "x.gif" and is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })                                                  // 设置压缩规则
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // This dialog is hidden in both onSuccess and onError.
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        // Uploads the file Luban returns: a compressed copy, or the original file
                        // when it was not compressed.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        // On a compression error nothing is uploaded, so the user has to pick the
                        // image again.
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");
                    }
                }).launch(); // 开始压缩
    }

    /**
     * 上传照片
     *
     * @param file 文件
     */
    public void uploadPhoto(File file) {
        // Posts one image as a multipart form to the upload endpoint, then appends the result to
        // the grid chosen by photoType.
        showLoadingDialog("正在上传...");
        String customPath = "https://app.example/front/apply/upload";
        PostFormBuilder builder = OkHttpUtils.post()//
                .url(customPath);
        // The request is built and sent only if the file exists on disk.
        if (!file.exists()) {
            return;
        }
        // The multipart field "file" carries the file under its own name.
        builder.addFile("file", file.getName(), file);

        builder.addParams("token", shareUtils.getToken());
        builder.addParams("id", applyId);
        // photoType is read now, when the request is built, and not when the grid was tapped.
        builder.addParams("type", photoType);

        builder.build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("提交失败,请稍后重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, FileUploadActivity.this) != null) {
                            // The reply is parsed as LoginEntity; on code 0, its data.url and
                            // data.id describe the stored image.
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);

                            if (loginEntity != null) {
                                if (loginEntity.code == 0) {
                                    PImageItem imageItem = new PImageItem(1);
                                    // The host is put in front of the relative url, in the same
                                    // way as in getPhotoLists.
                                    imageItem.setFilePath("https://app.example" + loginEntity.data.url);
                                    imageItem.setPicid(loginEntity.data.id);
                                    // The grid is chosen by photoType as it stands when the
                                    // response arrives.
                                    setImageView(imageItem);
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
     * 上传照片后设置显示的照片控件
     */
    public void setImageView(PImageItem imageItem) {

        // Works like setImageShowView but for a single item: remove the trailing entry, add the
        // new item, and re-add a PImageItem(0) only below 8 entries. Example: [A,B,P0] becomes
        // [A,B,C] and then [A,B,C,P0]. At seven images, [7 images, P0] becomes 8 images with no
        // PImageItem(0).
        if ("1".equals(photoType)) {

            anzhuangPhotoAdapter.getPhotoPaths().remove(anzhuangPhotoAdapter.getPhotoPaths().size() - 1);
            anzhuangPhotoAdapter.getPhotoPaths().add(imageItem);
            if (anzhuangPhotoAdapter.getPhotoPaths().size() < 8)
                anzhuangPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            // Passes the changed list back to the adapter.
            anzhuangPhotoAdapter.setPhotoPaths(anzhuangPhotoAdapter.getPhotoPaths());
        } else if ("2".equals(photoType)) {

            bingwangPhotoAdapter.getPhotoPaths().remove(bingwangPhotoAdapter.getPhotoPaths().size() - 1);
            bingwangPhotoAdapter.getPhotoPaths().add(imageItem);
            if (bingwangPhotoAdapter.getPhotoPaths().size() < 8)
                bingwangPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            bingwangPhotoAdapter.setPhotoPaths(bingwangPhotoAdapter.getPhotoPaths());
        } else if ("3".equals(photoType)) {

            pingzhengPhotoAdapter.getPhotoPaths().remove(pingzhengPhotoAdapter.getPhotoPaths().size() - 1);
            pingzhengPhotoAdapter.getPhotoPaths().add(imageItem);
            if (pingzhengPhotoAdapter.getPhotoPaths().size() < 8)
                pingzhengPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            pingzhengPhotoAdapter.setPhotoPaths(pingzhengPhotoAdapter.getPhotoPaths());
        }
    }


    /**
     * Returns "<external storage>/GuangFu/image/" as Luban's output folder. The result of mkdirs
     * does not change the return value, and mkdirs also returns false when the folder already
     * exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
