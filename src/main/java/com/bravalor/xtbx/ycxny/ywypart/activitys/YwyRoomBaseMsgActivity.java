/*
 * Screen for recording a house's basic roof data for one order: roof type, building year, whether
 * a cement pile is needed, and one panoramic photo. For order types "1" and "3" it also shows a
 * grid of property-proof photos. The order arrives as a serializable intent extra; its values
 * prefill the fields, and the grid is loaded from the server. Every photo goes through a
 * permission request, the image picker (request code 1004) and Luban compression. It then takes
 * one of two uploads, chosen by the shared imageType field. Saving checks every field, posts them,
 * sets result 1001 and finishes.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.lihang.ShadowLayout;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.PhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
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

/**
 * Implements View.OnClickListener so that the single onClick method handles every view registered
 * in setLisener.
 */
public class YwyRoomBaseMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView roomshuinidui_tv, roomtoptype_tv, roomtyear_tv;
    private ImageView roomgqjt_img;
    private Button fwjb_save_btn;
    private ShadowLayout tak_fczm_shadown;
    private RecyclerView fangchanzhengmingimg_recy;
    private PhotoAdapter fczmPhotoAdapter;
    /**
     * Read from the intent in initViews; saveRoomBase writes the saved values back into this same
     * object before finishing.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private RelativeLayout roomtype_rel;
    /**
     * Hold the values currently chosen on screen; an empty string means not chosen yet, which the
     * save button rejects. imgPath is a server-relative path that is prefixed with the host only
     * when displayed.
     */
    private String roomtoptype = "", roomyear = "", imgPath = "", shuinidui = "";
    /**
     * Set just before takePhoto and read after compression to pick the upload: "11" goes to
     * uploadPhotoMore, where it is also sent as the "type" parameter; any other value, such as
     * "0", goes to uploadPhoto.
     */
    private String imageType="11";
    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_roombasemsg;
    }

    @Override
    protected void initDatas() {
        // Prefills only when an order was passed in. It relies on initViews having already bound
        // the text views and the image view it writes to.
        if (orderEntity != null) {
            roomtoptype = orderEntity.wudingleixing;
            roomyear = orderEntity.jbxxNianfen;
            imgPath = orderEntity.jbxxQuanjingUrl;
            roomtoptype_tv.setText(roomtoptype);
            roomtyear_tv.setText(roomyear);
            shuinidui = orderEntity.bingwangUrl;
            roomshuinidui_tv.setText(shuinidui);
            if (!TextUtils.isEmpty(imgPath)) {
                // The stored path is relative, so the host is prepended for display only; imgPath
                // itself stays relative for saving.
                PicUtils.showImg(YwyRoomBaseMsgActivity.this, roomgqjt_img, "https://api.example" + imgPath);
            }
            // Fetches the grid photos of type "11"; if any exist, they replace the adapter's list,
            // including the seeded add tile.
            getMoreImg("11");
        }
    }

    @Override
    protected void initViews() {
        // Every later use of orderEntity (type, id) dereferences it, so the caller must supply
        // this extra.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋内基本信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        roomtype_rel = findViewById(R.id.roomtype_rel);
        roomtoptype_tv = findViewById(R.id.roomtoptype_tv);
        roomtyear_tv = findViewById(R.id.roomtyear_tv);
        roomgqjt_img = findViewById(R.id.roomgqjt_img);
        fwjb_save_btn = findViewById(R.id.fwjb_save_btn);
        roomshuinidui_tv = findViewById(R.id.roomshuinidui_tv);
        tak_fczm_shadown = findViewById(R.id.tak_fczm_shadown);
        fangchanzhengmingimg_recy = findViewById(R.id.fangchanzhengmingimg_recy);
        // Two columns, so the photos and the trailing add tile wrap in pairs.
        fangchanzhengmingimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        fczmPhotoAdapter = new PhotoAdapter(this);
        // A PImageItem built with 0 acts as the add tile. setImageView and getMoreImg keep it as
        // the last item while the list is below ReqestUrl.PHOTO_NUM.
        fczmPhotoAdapter.getPhotoPaths().add(new PImageItem(0));//默认第一个是添加按钮
        fangchanzhengmingimg_recy.setAdapter(fczmPhotoAdapter);
        fczmPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                //拍摄照片
                imageType="11";
                YwyRoomBaseMsgActivity.this.takePhoto();
            }

            @Override
            public void showImge(View view, int position, List<String> urls) {
                // Passes the whole URL list plus the tapped index so the viewer can open at that
                // photo and page through the rest.
                startActivity(new Intent(YwyRoomBaseMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) urls)
                        .putExtra("currentPosition", position));
            }
        });
        // The same type test appears in the save branch: only types "1" and "3" show the
        // proof-photo section and require at least one proof photo.
        if ("1".equals(orderEntity.type) || "3".equals(orderEntity.type)) {
            tak_fczm_shadown.setVisibility(View.VISIBLE);
        } else {
            tak_fczm_shadown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        roomtype_rel.setOnClickListener(this);
        roomtyear_tv.setOnClickListener(this);
        roomgqjt_img.setOnClickListener(this);
        fwjb_save_btn.setOnClickListener(this);
        roomshuinidui_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first so it does not cover the option pickers that several
        // branches open.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.roomtype_rel:
                showRoomToprView(roomtoptype_tv);
                break;
            case R.id.roomtyear_tv:
                showYearPickerView(roomtyear_tv);
                break;
            case R.id.roomgqjt_img:
                // Marks this capture as the panorama, so the compressed file goes to uploadPhoto
                // and replaces imgPath.
                imageType="0";
                takePhoto();
                break;
            case R.id.roomshuinidui_tv:
                isneedShuinidui(roomshuinidui_tv);
                break;
            case R.id.fwjb_save_btn:
                // Checks run in a fixed order and stop at the first empty field, so the user sees
                // only one toast per tap.
                if (TextUtils.isEmpty(roomtoptype)) {
                    ToastUtils.popUpToast("请选择屋顶类型");
                    break;
                }
                if (TextUtils.isEmpty(roomyear)) {
                    ToastUtils.popUpToast("请选择房屋年份");
                    break;
                }
                if (TextUtils.isEmpty(shuinidui)) {
                    ToastUtils.popUpToast("请选择是否需要水泥堆");
                    break;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.popUpToast("请拍摄房屋全景图");
                    break;
                }
                if ("1".equals(orderEntity.type) || "3".equals(orderEntity.type)) {
                    // For types "1" and "3", saving is blocked until the adapter reports at least
                    // one image URL; other types save without proof photos.
                    if (fczmPhotoAdapter.getImageUrls().size() == 0) {
                        ToastUtils.popUpToast("请上传房产证明照片！");
                    } else {
                        saveRoomBase();
                    }
                }else{
                    saveRoomBase();
                }
                break;
        }
    }

    /**
     * Posts the chosen values together with the token, order id, stored longitude/latitude and
     * address from shareUtils. The request is tagged with this activity, which identifies it to
     * OkHttpUtils.
     */
    public void saveRoomBase() {
        showLoadingDialog("正在保存...");
        String longitude = shareUtils.getlog();
        String latitude = shareUtils.getLat();
        OkHttpUtils.post()
                .url("https://api.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("wudingleixing", roomtoptype)
                .addParams("jbxxNianfen", roomyear)
                .addParams("jbxxQuanjingUrl", imgPath)
                .addParams("bingwangUrl", shuinidui)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("sgdAdress", shareUtils.gettAdress())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure is shown as a timeout message, whatever the actual
                        // cause.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The body is parsed into LoginEntity only when rebacRequestJson returns
                        // non-null. A null result means nothing further is done here.
                        String data = ReqestUrl.rebacRequestJson(response, YwyRoomBaseMsgActivity.this);
                        if (data != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null) {
                                if (loginEntity.code == 0) {
                                    ToastUtils.popUpToast("保存成功");
                                    // Mirrors the saved values into orderEntity. Result code 1001
                                    // tells the caller that a save succeeded.
                                    orderEntity.setWudingleixing(roomtoptype);
                                    orderEntity.setJbxxNianfen(roomyear);
                                    orderEntity.setJbxxQuanjingUrl(imgPath);
                                    setResult(1001);
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(loginEntity.msg);
                                }
                            }
                        }
                    }
                });
    }

    //房顶类型
    private void showRoomToprView(final TextView showView) {
        //条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list given to setPicker, so picking the third row
                // stores getRoomTopType().get(2), exactly the text shown.
                roomtoptype = ConfigDatas.getRoomTopType().get(options1);
                showView.setText(roomtoptype);
            }
        });
        builder.setTitleText("屋顶类型");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pvOptions = builder.build();
        // The picker shows one column taken from ConfigDatas; the selected string is both stored
        // in roomtoptype and shown in the passed view.
        pvOptions.setPicker(ConfigDatas.getRoomTopType());
        pvOptions.show();
    }


    //房屋年份选择器
    private void showYearPickerView(final TextView showView) {
        //条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same index-to-list mapping as the roof picker, against getRoomJzYear.
                roomyear = ConfigDatas.getRoomJzYear().get(options1);
                showView.setText(roomyear);
            }
        });
        builder.setTitleText("房屋年份");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(ConfigDatas.getRoomJzYear());
        pvOptions.show();
    }


    private void isneedShuinidui(final TextView showView) {
        //条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same index-to-list mapping, against getShuiniDui; the chosen text is what
                // saveRoomBase sends as bingwangUrl.
                shuinidui = ConfigDatas.getShuiniDui().get(options1);
                showView.setText(shuinidui);
            }
        });
        builder.setTitleText("是否需要水泥堆");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(ConfigDatas.getShuiniDui());
        pvOptions.show();
    }

    public void takePhoto() {
        // Requests storage read/write and camera together. Only when all are granted does the
        // picker open; a denial does nothing.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //图片选择
                ArrayList<String> imagePaths = new ArrayList<>();
                // Single-selection picker with the camera enabled and at most one image. The
                // result returns to onActivityResult under request code 1004.
                ImagePicker.getInstance()
                        .setTitle("图片选择")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImagePaths(imagePaths)
                        .setImageLoader(new GlideLoader())
                        .start(YwyRoomBaseMsgActivity.this, 1004);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks. Of the returned "selectItems" list,
        // only the first path is compressed.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            if (data != null) {
                List<String> imgs = data.getStringArrayListExtra("selectItems");
                if (imgs != null && imgs.size() > 0) {
                    File file = new File(imgs.get(0));
                    yasuoimg(file);
                }
            }
        }
    }

    public void yasuoimg(final File file) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter passes empty paths
        // and .gif files through without compression. Output goes to the directory from getPath.
        Luban.with(YwyRoomBaseMsgActivity.this)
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
                        // The dialog shown here is hidden in both onSuccess and onError, so it
                        // never outlives compression.
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        // Routing depends on imageType as it stands when compression finishes, not
                        // when the photo was picked.
                        if("11".equals(imageType)){
                            uploadPhotoMore(file);
                        }else{
                            uploadPhoto(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");
                    }
                }).launch();
    }

    //压缩后的位置
    private String getPath() {
        // Builds a folder under external storage. mkdirs returns false when the folder already
        // exists, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        // Single-file upload with no token or order id. The returned pictureurl becomes the new
        // imgPath, which is saved only when the user taps save.
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/tool/upload");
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
                String data = ReqestUrl.rebacRequestJson(response, YwyRoomBaseMsgActivity.this);
                if (data != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            // Replaces the panorama path and redraws the image from the
                            // host-prefixed URL.
                            imgPath = loginEntity.data.pictureurl;
                            PicUtils.showImg(YwyRoomBaseMsgActivity.this, roomgqjt_img, "https://api.example" + imgPath);
                        } else {
                            ToastUtils.popUpToast(loginEntity.msg);
                        }
                    } else {
                        // A non-null rebacRequestJson result that still fails to parse as
                        // LoginEntity is reported as a format error.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    public void uploadPhotoMore(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/front/process/batchUpload");
        if (!file.exists()) {
            return;
        }
        builder.addFile("file", file.getName(), file);
        // Unlike uploadPhoto, this upload ties the file to the order through the token, the order
        // id and the "type" code, so the server stores it with that order.
        builder.addParams("token",shareUtils.getToken());
        builder.addParams("id",orderEntity.id);
        builder.addParams("type",imageType);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String data = ReqestUrl.rebacRequestJson(response, YwyRoomBaseMsgActivity.this);
                if (data != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            // Builds a photo item (type 1) holding the full URL and the server id,
                            // then appends it to the grid through setImageView.
                            PImageItem pImageItem = new PImageItem(1);
                            pImageItem.setFilePath("https://api.example"+loginEntity.data.url);
                            pImageItem.setPicid(loginEntity.data.id);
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
     * Precondition: the list is non-empty and its last item is the add tile, which initViews seeds
     * and this method restores. Example with PHOTO_NUM at 3: [A, add] becomes [A], then [A, B],
     * and since 2 < 3 it becomes [A, B, add]. At [A, B, add] the next photo yields [A, B, C] with
     * no add tile, so no further tap can add one.
     */
    public void setImageView(PImageItem pImageItem) {
        //移除末尾的添加按钮
        fczmPhotoAdapter.getPhotoPaths().remove(fczmPhotoAdapter.getPhotoPaths().size()-1);
        fczmPhotoAdapter.getPhotoPaths().add(pImageItem);
        if(fczmPhotoAdapter.getPhotoPaths().size() < ReqestUrl.PHOTO_NUM)
            fczmPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        // Hands the adapter its own list back after the in-place edits, so the grid is redrawn
        // from it.
        fczmPhotoAdapter.setPhotoPaths(fczmPhotoAdapter.getPhotoPaths());
    }

    /**
     * Loads the order's photos for one type code using "applyId" rather than "id"; on success they
     * replace the grid contents.
     */
    public void getMoreImg(final String typeCode) {
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url("https://api.example/front/process/photoSee")
                .addParams("token",shareUtils.getToken())
                .addParams("applyId",orderEntity.id)
                .addParams("type",typeCode)
                .tag(YwyRoomBaseMsgActivity.this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String data = ReqestUrl.rebacRequestJson(response, YwyRoomBaseMsgActivity.this);
                if (data != null) {
                    PhotoShowListEntity loginEntity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            // When the server returns no photos, the grid is left as it was, so
                            // the seeded add tile stays in place.
                            if(loginEntity.data!=null && loginEntity.data.size()>0) {
                                if(loginEntity.data!=null && loginEntity.data.size()>0){
                                    List<PImageItem> downOderImgs=new ArrayList<>();
                                    for (PhotoShowListEntity.PhotoShowData data1:loginEntity.data) {
                                        PImageItem pImageItem1 = new PImageItem(1);
                                        // Server URLs are relative, so each is prefixed with the
                                        // host, matching what uploadPhotoMore stores.
                                        pImageItem1.setFilePath("https://api.example" + data1.url);
                                        pImageItem1.setPicid(data1.id);
                                        downOderImgs.add(pImageItem1);
                                    }
                                    // The add tile is appended only while the loaded count is
                                    // below PHOTO_NUM, keeping the same limit as setImageView.
                                    if(downOderImgs.size()<ReqestUrl.PHOTO_NUM)
                                        downOderImgs.add(new PImageItem(0));
                                    setImageShowView(downOderImgs,typeCode);
                                }
                            }
                        } else {
                            ToastUtils.popUpToast(loginEntity.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the adapter's list in place and refills it, so the adapter keeps the same list object
     * and any add tile must already be in downOderImgs.
     */
    public void setImageShowView(List<PImageItem> downOderImgs,String typeCode) {
        if(fczmPhotoAdapter.getPhotoPaths().size()>0)
            fczmPhotoAdapter.getPhotoPaths().clear();
        fczmPhotoAdapter.getPhotoPaths().addAll(downOderImgs);
        fczmPhotoAdapter.setPhotoPaths(fczmPhotoAdapter.getPhotoPaths());
    }

    /**
     * Callback in the gallery library's style. On success it compresses the first returned path
     * through the same yasuoimg path as the picker result; its other callbacks do nothing.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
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
}
