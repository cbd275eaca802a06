/*
 * Lets a salesperson view and submit grid-connection data for one order: an account text field
 * plus four photo categories (codes 6 to 9), each shown in its own two-column grid backed by a
 * PhotoAdapter. The order arrives as a serializable intent extra in initViews, which must run
 * before initDatas because every request reads its id. initDatas fetches each category's saved
 * photos from the server. Tapping a grid records the category in imgType, requests permissions and
 * opens a single-image picker; the chosen file is then compressed, uploaded and appended to the
 * grid that matches imgType. The save button checks the account and the required categories, then
 * posts the account.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.PhotoShowListEntity;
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

//业务员_并网信息
public class YwyBingWangActivity extends BaseActivity implements View.OnClickListener {

    private Button bingwang_save_EDT;
    private EditText input_gybzh_EDT;//光E宝账号
    /**
     * Four photo grids for categories 6, 7, 8 and 9, in that order; the adapter in the same
     * position of the next field drives each grid.
     */
    private RecyclerView bwsqb_recy, goudianhetong_recy, dybqyht_recy, yuxinzhengchang_recy;

    /**
     * Each adapter's photo list holds uploaded items (PImageItem type 1), followed by a trailing
     * add-slot item (type 0) while the list is shorter than ReqestUrl.PHOTO_NUM. setImageShowView
     * and setImageView edit this list in place.
     */
    private PhotoAdapter bwsqPhotoAdapter, gdhtPhotoAdapter, dybhtPhotoAdapter, yxzcPhotoAdapter;

    /**
     * Taken from the "orderEntity" intent extra. Its id keys every request, and its type decides
     * whether category 8 is shown and required.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    /**
     * Filled from the order in initDatas and overwritten from the input field when saving;
     * saveBingWang sends this value.
     */
    private String gybzh = "";
    /**
     * Hidden when the order type is "1", which matches skipping the category 8 check in onClick.
     */
    private LinearLayout bingwang_dybht_ll;
    //图片type  6 并网申请表  7 购电合同  8 光E宝签约合同  9 运行正常
    private String imgType = "";

    /**
     * Gallery callback that expects at least one path and compresses only the first one; its other
     * callbacks do nothing.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onSuccess(List<String> photoList) {
            File file = new File(photoList.get(0));
            yasuoimg(file);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStart() {

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_bingwang;
    }

    @Override
    protected void initDatas() {

        // Shows the account already stored on the order. The user may edit it before saving, and
        // onClick rereads it from the field.
        gybzh = orderEntity.gybAccount;
        input_gybzh_EDT.setText(gybzh);

        // Order type "1" needs no signed-contract photos (category 8), so that section is hidden.
        // Any other value, including null, shows it.
        if("1".equals(orderEntity.type)){
            bingwang_dybht_ll.setVisibility(View.GONE);
        }else{
            bingwang_dybht_ll.setVisibility(View.VISIBLE);
        }
        //图片资料
        getMoreImg("6");
        // Four independent requests run at once, one per category. Replies may arrive in any
        // order, and each fills only its own grid.
        getMoreImg("7");
        getMoreImg("8");
        getMoreImg("9");
    }

    @Override
    protected void initViews() {
        // Must come first: initDatas and every request read orderEntity, and a missing extra
        // leaves it null.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("并网信息");
        // Makes the status bar immersive with the title bar padded below it and dark icons, and
        // lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        bingwang_save_EDT = (Button) findViewById(R.id.bingwang_save_EDT);
        bingwang_dybht_ll = (LinearLayout) findViewById(R.id.bingwang_dybht_ll);
        input_gybzh_EDT = (EditText) findViewById(R.id.input_gybzh_EDT);
        bwsqb_recy = (RecyclerView) findViewById(R.id.bwsqb_recy);
        bwsqb_recy.setLayoutManager(new GridLayoutManager(this, 2));
        bwsqPhotoAdapter = new PhotoAdapter(this);
        // Seeds the grid with one add-slot item (type 0), so the category has an upload cell
        // before the server list arrives.
        bwsqPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        bwsqb_recy.setAdapter(bwsqPhotoAdapter);
        // OnItemClick starts an upload for category 6, and showImge opens the full-screen viewer
        // at the tapped image. The other three grids repeat this wiring for categories 7, 8 and 9.
        bwsqPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // imgType is shared state. It is read only after compression and upload finish
                // asynchronously, and it decides both the upload's type parameter and which grid
                // gets the result, so it must be set before takePhoto.
                imgType = "6";
                takePhoto();
            }

            @Override
            public void showImge(View view, int position, List<String> datas) {
                // Passes the adapter's url list and the tapped index. Because the list is cast to
                // Serializable, it must be a serializable List implementation such as ArrayList,
                // or the cast throws.
                startActivity(new Intent(YwyBingWangActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) datas).putExtra("currentPosition", position));
            }
        });

        goudianhetong_recy = (RecyclerView) findViewById(R.id.goudianhetong_recy);
        goudianhetong_recy.setLayoutManager(new GridLayoutManager(this, 2));
        gdhtPhotoAdapter = new PhotoAdapter(this);
        gdhtPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        goudianhetong_recy.setAdapter(gdhtPhotoAdapter);
        gdhtPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                imgType = "7";
                takePhoto();
            }

            @Override
            public void showImge(View view, int position, List<String> datas) {
                startActivity(new Intent(YwyBingWangActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) datas).putExtra("currentPosition", position));
            }
        });

        dybqyht_recy = (RecyclerView) findViewById(R.id.dybqyht_recy);
        dybqyht_recy.setLayoutManager(new GridLayoutManager(this, 2));
        dybhtPhotoAdapter = new PhotoAdapter(this);
        dybhtPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        dybqyht_recy.setAdapter(dybhtPhotoAdapter);
        dybhtPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                imgType = "8";
                takePhoto();
            }

            @Override
            public void showImge(View view, int position, List<String> datas) {
                startActivity(new Intent(YwyBingWangActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) datas).putExtra("currentPosition", position));
            }
        });

        yuxinzhengchang_recy = (RecyclerView) findViewById(R.id.yuxinzhengchang_recy);
        yuxinzhengchang_recy.setLayoutManager(new GridLayoutManager(this, 2));
        yxzcPhotoAdapter = new PhotoAdapter(this);
        yxzcPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        yuxinzhengchang_recy.setAdapter(yxzcPhotoAdapter);
        yxzcPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                imgType = "9";
                takePhoto();
            }

            @Override
            public void showImge(View view, int position, List<String> datas) {
                startActivity(new Intent(YwyBingWangActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) datas).putExtra("currentPosition", position));
            }
        });
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        bingwang_save_EDT.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.bingwang_save_EDT:

                // Kept in gybzh because saveBingWang reads that field instead of taking a
                // parameter.
                gybzh = input_gybzh_EDT.getText().toString().trim();

                // The checks run in order and stop at the first failure: empty account, no
                // purchase-contract photo (7), no running-normally photo (9), and then, for orders
                // whose type is not "1", no signed-contract photo (8). Category 6 is not checked
                // here.
                if (TextUtils.isEmpty(gybzh)) {
                    ToastUtils.popUpToast("光E宝账号不可为空！");
                } else if(gdhtPhotoAdapter.getImageUrls().size()==0 ){
                    ToastUtils.popUpToast("请上传购电合同照片！");
                } else if(yxzcPhotoAdapter.getImageUrls().size()==0 ){
                    ToastUtils.popUpToast("请上传运行正常照片！");
                }else {
                    if("1".equals(orderEntity.type)) {
                        saveBingWang();
                    }else{
                        if(dybhtPhotoAdapter.getImageUrls().size()==0 ){
                            ToastUtils.popUpToast("请上传光E宝签约合同照片！");
                        }else {
                            saveBingWang();
                        }
                    }
                }
                break;

        }
    }

    //获取图片资料
    public void getMoreImg(final String type) {

        showLoadingDialog("正在加载...");
        // Posts the token, order id and category to the photo-list endpoint. The request is tagged
        // with this activity, so OkHttpUtils can cancel it by tag.
        OkHttpUtils.post()
                .url("https://app.example/front/process/photoSee")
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
                        // A null result from rebacRequestJson ends handling silently. Otherwise
                        // the raw response, not that result, is parsed into the photo list.
                        String json = ReqestUrl.rebacRequestJson(response, YwyBingWangActivity.this);
                        if (json != null) {
                            PhotoShowListEntity lbEntity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            if (lbEntity != null) {
                                // Code 0 means success; any other code shows the server's msg.
                                if (lbEntity.code == 0) {

                                    // A null or empty list leaves the grid as it is, which is
                                    // normally just the seeded add slot.
                                    if (lbEntity.data != null && lbEntity.data.size() > 0) {

                                        List<PImageItem> pImageItems = new ArrayList<>();

                                        if (lbEntity.data != null && lbEntity.data.size() > 0) {

                                            for (PhotoShowListEntity.PhotoShowData weburl : lbEntity.data) {
                                                PImageItem pImageItem = new PImageItem(1);
                                                // The server's url is appended to the host prefix to
                                                // form the address the grid loads.
                                                pImageItem.setFilePath("https://app.example" + weburl.url);
                                                pImageItem.setPicid(weburl.id);
                                                pImageItems.add(pImageItem);
                                            }
                                        }
                                        // Adds the add slot only while the list is below the
                                        // limit. For example, with a limit of 3, two photos give
                                        // [photo, photo, slot], and three photos give no slot.
                                        if (pImageItems.size() < ReqestUrl.PHOTO_NUM) {
                                            pImageItems.add(new PImageItem(0));
                                        }

                                        setImageShowView(pImageItems, type);
                                    }

                                } else {
                                    ToastUtils.popUpToast(lbEntity.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the whole list of the grid that matches type with pImageItems; an unrecognised type
     * is ignored.
     */
    public void setImageShowView(List<PImageItem> pImageItems, String type) {

        if ("6".equals(type)) {
            //并网申请表
            if (bwsqPhotoAdapter.getPhotoPaths().size() > 0) {
                bwsqPhotoAdapter.getPhotoPaths().clear();
            }
            bwsqPhotoAdapter.getPhotoPaths().addAll(pImageItems);
            // The list is edited in place and then handed back through setPhotoPaths, which the
            // grid relies on to see the change.
            bwsqPhotoAdapter.setPhotoPaths(bwsqPhotoAdapter.getPhotoPaths());

        } else if ("7".equals(type)) {
            //购电合同
            if (gdhtPhotoAdapter.getPhotoPaths().size() > 0) {
                gdhtPhotoAdapter.getPhotoPaths().clear();
            }
            gdhtPhotoAdapter.getPhotoPaths().addAll(pImageItems);
            gdhtPhotoAdapter.setPhotoPaths(gdhtPhotoAdapter.getPhotoPaths());

        } else if ("8".equals(type)) {
            //光E宝签约合同
            if (dybhtPhotoAdapter.getPhotoPaths().size() > 0) {
                dybhtPhotoAdapter.getPhotoPaths().clear();
            }
            dybhtPhotoAdapter.getPhotoPaths().addAll(pImageItems);
            dybhtPhotoAdapter.setPhotoPaths(dybhtPhotoAdapter.getPhotoPaths());

        } else if ("9".equals(type)) {
            //运行正常
            if (yxzcPhotoAdapter.getPhotoPaths().size() > 0) {
                yxzcPhotoAdapter.getPhotoPaths().clear();
            }
            yxzcPhotoAdapter.getPhotoPaths().addAll(pImageItems);
            yxzcPhotoAdapter.setPhotoPaths(yxzcPhotoAdapter.getPhotoPaths());
        }

    }

    /**
     * Submits only the account and order id, because photos are already sent one by one in
     * uploadPhoto. On code 0 the screen closes; other codes show the server's msg.
     */
    public void saveBingWang() {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://app.example/front/process/bingwang")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("gybAccount", TextUtils.isEmpty(gybzh) ? "" : gybzh)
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
                        String json = ReqestUrl.rebacRequestJson(response, YwyBingWangActivity.this);
                        if (json != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null) {
                                if (loginEntity.code == 0) {
                                    ToastUtils.popUpToast("提交成功");
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(loginEntity.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests storage and camera permissions, then opens a picker limited to one image, with the
     * camera option shown and videos hidden. If permission is denied nothing happens, so the tap
     * has no visible effect.
     */
    public void takePhoto() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {

                ArrayList<String> imagePaths = new ArrayList<>();

                // Started with request code 1004, which onActivityResult matches to read the
                // selection.
                ImagePicker.getInstance()
                        .setTitle("图片选择") // 设置标题
                        .showCamera(true) // 设置是否显示拍照按钮
                        .showImage(true) // 设置是否展示图片
                        .showVideo(false) // 设置是否展示视频
                        .setSingleType(true) // 设置图片视频不能同时选择
                        .setMaxCount(1) // 设置最大选择图片数目
                        .setImagePaths(imagePaths)
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(YwyBingWangActivity.this, 1004);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1004 with data is handled; a cancellation or any
        // other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == 1004 && data != null) {

            // The picker returns its choice under "selectItems". Only the first path is used,
            // which matches the maximum count of one.
            ArrayList<String> imatePicker = data.getStringArrayListExtra("selectItems");
            if (imatePicker != null && imatePicker.size() > 0) {
                File file = new File(imatePicker.get(0));
                yasuoimg(file);
            }
        }
    }

    //圖片压缩
    public void yasuoimg(File file) {

        // Luban leaves files under 100 KB uncompressed (ignoreBy) and writes compressed copies
        // into getPath(). The filter excludes empty paths and GIF files from compression.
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

                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        // The upload uses whatever imgType holds at this moment, so a tap on
                        // another grid since the original tap changes where the photo goes.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }

    //上传訂單图片
    public void uploadPhoto(File file) {

        showLoadingDialog("正在上传...");

        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://app.example/front/process/batchUpload");
        // If the file no longer exists, the method returns and nothing is sent.
        if (!file.exists()) {
            return;
        }
        // Sent as the multipart field "file" under its own name, together with the token, order id
        // and category from imgType.
        builder.addFile("file", file.getName(), file);

        builder.addParams("token", shareUtils.getToken());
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
                String json = ReqestUrl.rebacRequestJson(response, YwyBingWangActivity.this);
                if (json != null) {

                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            PImageItem pImageItem = new PImageItem(1);
                            // The reply's data holds the stored photo's url and id. The url gets
                            // the same host prefix as in getMoreImg.
                            pImageItem.setFilePath("https://app.example" + loginEntity.data.url);
                            pImageItem.setPicid(loginEntity.data.id);
                            // The target grid is chosen again from imgType, so it matches the type
                            // parameter sent with this upload.
                            setImageView(pImageItem);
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
     * Replaces the grid's last item, the add slot, with the new photo, then adds a slot back only
     * while the list is below PHOTO_NUM. For example, with a limit of 3, [photo, slot] becomes
     * [photo, photo, slot], and [photo, photo, slot] becomes [photo, photo, photo].
     */
    public void setImageView(PImageItem pImageItem) {
        if ("6".equals(imgType)) {
            //并网申请表
            //移除末尾的占位项
            bwsqPhotoAdapter.getPhotoPaths().remove(bwsqPhotoAdapter.getPhotoPaths().size() - 1);
            bwsqPhotoAdapter.getPhotoPaths().add(pImageItem);
            if (bwsqPhotoAdapter.getPhotoPaths().size() < ReqestUrl.PHOTO_NUM) {
                bwsqPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            bwsqPhotoAdapter.setPhotoPaths(bwsqPhotoAdapter.getPhotoPaths());

        } else if ("7".equals(imgType)) {
            //购电合同
            gdhtPhotoAdapter.getPhotoPaths().remove(gdhtPhotoAdapter.getPhotoPaths().size() - 1);
            gdhtPhotoAdapter.getPhotoPaths().add(pImageItem);
            if (gdhtPhotoAdapter.getPhotoPaths().size() < ReqestUrl.PHOTO_NUM) {
                gdhtPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            gdhtPhotoAdapter.setPhotoPaths(gdhtPhotoAdapter.getPhotoPaths());

        } else if ("8".equals(imgType)) {
            //光E宝签约合同
            dybhtPhotoAdapter.getPhotoPaths().remove(dybhtPhotoAdapter.getPhotoPaths().size() - 1);
            dybhtPhotoAdapter.getPhotoPaths().add(pImageItem);
            if (dybhtPhotoAdapter.getPhotoPaths().size() < ReqestUrl.PHOTO_NUM) {
                dybhtPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            dybhtPhotoAdapter.setPhotoPaths(dybhtPhotoAdapter.getPhotoPaths());

        } else if ("9".equals(imgType)) {
            //运行正常
            yxzcPhotoAdapter.getPhotoPaths().remove(yxzcPhotoAdapter.getPhotoPaths().size() - 1);
            yxzcPhotoAdapter.getPhotoPaths().add(pImageItem);
            if (yxzcPhotoAdapter.getPhotoPaths().size() < ReqestUrl.PHOTO_NUM) {
                yxzcPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            yxzcPhotoAdapter.setPhotoPaths(yxzcPhotoAdapter.getPhotoPaths());
        }

    }

    /**
     * Target directory for compressed images on external storage. mkdirs returns false when the
     * folder already exists, and the same path is returned either way.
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
