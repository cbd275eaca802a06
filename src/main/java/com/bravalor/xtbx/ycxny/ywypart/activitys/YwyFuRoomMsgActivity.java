/*
 * Lets a user view and edit one record's building details: four values picked from lists, a typed
 * total height, and one entry panorama photo. initViews reads the record passed in the intent and
 * binds the views, and initDatas copies the record's fields into the string fields and on-screen
 * labels. Picker choices write straight into those fields and labels. The save button re-reads
 * every label, checks each in a fixed order, then posts them with the record id. The photo flows
 * from a permission request to the image picker (request 1004), then onActivityResult,
 * compression, upload, and finally the server path stored in imgPath, which save requires and
 * sends.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopDetailEntity;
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

public class YwyFuRoomMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView zwfangwujiegou_tv;     //房屋结构
    private TextView zhulianglx_tv;     //柱梁类型
    private TextView fangwucengshu_tv;      //房屋层数
    private TextView fangwuleixing_tv;      //房屋类型
    private EditText zonggaodu_edt;     //总高度
    private Button zwxx_save_btn;       //保存
    private ImageView ruhuqjt_img;       //入户全景图
    /**
     * Filled in initViews from the "orderEntity" intent extra; initDatas fills the screen only
     * when it is non-null, and saveRoomBase reads its id.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData orderEntity = null;

    /**
     * Current values of the four picked fields and the height, starting empty so validation fails
     * until they are set from the record, a picker or the labels.
     */
    private String fangwujiegou = "";
    private String zhulianglx = "";
    private String fangwucengshu = "";
    private String fangwuleixing = "";
    private String zonggaodu = "";
    /**
     * Server-relative path of the uploaded photo; the host is prepended only for display, and an
     * empty value blocks saving.
     */
    private String imgPath = "";         //入户全景图片链接

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_zhuroommsg;
    }

    /**
     * Reads orderEntity and the view fields, so it relies on initViews having run first.
     */
    @Override
    protected void initDatas() {
        if (orderEntity != null) {
            fangwujiegou = orderEntity.zwjbxxFwjiegou;
            zhulianglx = orderEntity.zwjbxxZllengxing;
            fangwucengshu = orderEntity.zwjbxxCengshu;
            zonggaodu = orderEntity.zwjbxxGaodu;
            fangwuleixing = orderEntity.zwjbxxLeixing;
            imgPath = orderEntity.zwjbxxQuanjingUrl;
            zwfangwujiegou_tv.setText(fangwujiegou);
            zhulianglx_tv.setText(zhulianglx);
            fangwucengshu_tv.setText(fangwucengshu);
            fangwuleixing_tv.setText(fangwuleixing);
            zonggaodu_edt.setText(zonggaodu);
            // The photo is loaded only when a path exists; the stored path is relative, so the
            // host prefix is added here just as after an upload.
            if (!TextUtils.isEmpty(imgPath)) {
                PicUtils.showImg(YwyFuRoomMsgActivity.this, ruhuqjt_img, "https://api.example" + imgPath);
            }

        }
    }

    @Override
    protected void initViews() {
        // The record is read before any view is bound so that initDatas can use it; the cast
        // expects a Serializable of exactly this type.
        orderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋内基本信息");

        // keyboardEnable lets the layout move above the soft keyboard, which matters for the
        // height field; titleBar pads the title bar below the status bar, and statusBarDarkFont
        // makes the status icons dark.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        zwfangwujiegou_tv = (TextView) findViewById(R.id.zwfangwujiegou_tv);
        zhulianglx_tv = (TextView) findViewById(R.id.zhulianglx_tv);
        fangwucengshu_tv = (TextView) findViewById(R.id.fangwucengshu_tv);
        fangwuleixing_tv = (TextView) findViewById(R.id.fangwuleixing_tv);
        zonggaodu_edt = (EditText) findViewById(R.id.zonggaodu_edt);
        ruhuqjt_img = (ImageView) findViewById(R.id.ruhuqjt_img);
        zwxx_save_btn = (Button) findViewById(R.id.zwxx_save_btn);

    }

    @Override
    protected void setLisener() {
        // Every tappable view goes to onClick; the height EditText is not registered because it is
        // typed into directly.
        reback_btn.setOnClickListener(this);
        zwfangwujiegou_tv.setOnClickListener(this);
        zhulianglx_tv.setOnClickListener(this);
        zwxx_save_btn.setOnClickListener(this);
        fangwucengshu_tv.setOnClickListener(this);
        ruhuqjt_img.setOnClickListener(this);
        fangwuleixing_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // The keyboard is closed first so the bottom picker is not hidden behind a keyboard
            // left open from the height field; keys "1" to "4" tell the picker which field the
            // choice fills.
            case R.id.zwfangwujiegou_tv:   //业务员  房屋结构选择
                SysUtils.closeKeyboard(this);
                showOptionPickerView("1", zwfangwujiegou_tv, ConfigDatas.getFangwuJigou());
                break;
            case R.id.zhulianglx_tv:     //柱梁类型
                SysUtils.closeKeyboard(this);
                showOptionPickerView("2", zhulianglx_tv, ConfigDatas.getZhuliangjiegou());
                break;
            case R.id.fangwucengshu_tv:     //房屋层数
                SysUtils.closeKeyboard(this);
                showOptionPickerView("3", fangwucengshu_tv, ConfigDatas.getFangwuCengshu());
                break;
            case R.id.fangwuleixing_tv:      //房屋类型
                SysUtils.closeKeyboard(this);
                showOptionPickerView("4", fangwuleixing_tv, ConfigDatas.getFangwuType());
                break;
            case R.id.zwxx_save_btn:         //保存屋内基本信息
                // Values are re-read from the visible text rather than trusted from the fields, so
                // what is shown is what is sent; trimming makes a label of only spaces count as
                // empty. imgPath has no view and is set only by initDatas or a successful upload.
                fangwujiegou = zwfangwujiegou_tv.getText().toString().trim();
                zhulianglx = zhulianglx_tv.getText().toString().trim();
                fangwucengshu = fangwucengshu_tv.getText().toString().trim();
                fangwuleixing = fangwuleixing_tv.getText().toString().trim();
                zonggaodu = zonggaodu_edt.getText().toString().trim();
                // Checks run in order and the first failure shows its toast and returns, so each
                // tap gives at most one message and no request.
                if (TextUtils.isEmpty(fangwujiegou)) {
                    ToastUtils.popUpToast("请选择房屋结构");
                    return;
                }
                if (TextUtils.isEmpty(zhulianglx)) {
                    ToastUtils.popUpToast("请选择主梁类型");
                    return;
                }
                if (TextUtils.isEmpty(fangwucengshu)) {
                    ToastUtils.popUpToast("请选择房屋层数");
                    return;
                }
                if (TextUtils.isEmpty(zonggaodu)) {
                    ToastUtils.popUpToast("请输入总高度");
                    return;
                }
                if (TextUtils.isEmpty(fangwuleixing)) {
                    ToastUtils.popUpToast("请选择房屋类型");
                    return;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.popUpToast("请拍摄入户全景图");
                    return;
                }
                saveRoomBase();
                break;
            case R.id.ruhuqjt_img:        //入户全景图
                takePhoto();
                break;

        }
    }

    /**
     * 保存房屋基本信息
     */
    public void saveRoomBase() {
        // The loading dialog is closed in both callbacks; tag(this) links the request to this
        // activity so it can be cancelled by that tag.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post().url("https://api.example" + "/front/process/fuSave")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("zwjbxxFwjiegou", fangwujiegou)
                .addParams("zwjbxxZllengxing", zhulianglx)
                .addParams("zwjbxxCengshu", fangwucengshu)
                .addParams("zwjbxxGaodu", zonggaodu)
                .addParams("zwjbxxLeixing", fangwuleixing)
                .addParams("zwjbxxQuanjingUrl", imgPath)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Any transport failure is reported with the same timeout message, whatever
                    // the real cause.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Parsing continues only when ReqestUrl.rebacRequestJson returns non-null;
                        // a null LoginEntity does nothing.
                        if (ReqestUrl.rebacRequestJson(response, YwyFuRoomMsgActivity.this) != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null) {
                                if (loginEntity.code == 0) {
                                    ToastUtils.popUpToast("保存成功");
                                    // Result code 1005 tells the calling screen the save succeeded
                                    // before this one closes; a non-zero code only shows the
                                    // server's msg and keeps the screen open.
                                    setResult(1005);
                                    finish();
                                } else{
                                    ToastUtils.popUpToast(loginEntity.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The key picks both the field to update and the title; any key other than "1", "2" or "3"
     * falls into the fourth branch. For example, key "3" with the third row chosen (options1 = 2)
     * sets fangwucengshu to datas.get(2) and shows it in the floor-count label.
     */
    private void showOptionPickerView(final String value, final TextView showView, final List<String> datas) {// 弹出选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if ("1".equals(value)) {
                    fangwujiegou = datas.get(options1);
                    showView.setText(fangwujiegou);
                } else if ("2".equals(value)) {
                    zhulianglx = datas.get(options1);
                    showView.setText(zhulianglx);
                } else if ("3".equals(value)) {
                    fangwucengshu = datas.get(options1);
                    showView.setText(fangwucengshu);
                } else {
                    fangwuleixing = datas.get(options1);
                    showView.setText(fangwuleixing);
                }
            }
        });
        // Titles follow the same key scheme as the selection callback, so both branch chains must
        // stay in step.
        if ("1".equals(value)) {    //房屋结构
            builder.setTitleText("房屋结构");
        } else if ("2".equals(value)) {
            builder.setTitleText("主梁结构");
        } else if ("3".equals(value)) {
            builder.setTitleText("房屋层数");
        } else {
            builder.setTitleText("房屋类型");
        }

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        // Sets the text size of the confirm and cancel buttons, separate from the wheel text size
        // below.
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2)); //文字颜色
        builder.setLineSpacingMultiplier(5.0f);
        OptionsPickerView pickerView = builder.build();
        // Only one list is supplied, so the wheel has one column and only options1 in the callback
        // carries a choice.
        pickerView.setPicker(datas);
        pickerView.show();
    }

    //入户全景图拍照选择
    public void takePhoto() {
        // The picker opens only through permissionGranted after storage and camera access is
        // granted; permissionDenied is empty, so on denial the tap has no visible effect.
        PermissionsUtil.requestPermission(YwyFuRoomMsgActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // An empty list means nothing is preselected; single-selection mode with a maximum
                // of one image and the camera shown, videos hidden, and the result returned to
                // onActivityResult under request code 1004.
                ArrayList<String> mImagePath = new ArrayList<>();
                ImagePicker.getInstance()
                        .setTitle("图片选择")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImagePaths(mImagePath)
                        .setImageLoader(new GlideLoader())
                        .start(YwyFuRoomMsgActivity.this, 1004);
            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 1004 are handled; the first path in the
        // "selectItems" list is compressed, and a null or empty list is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:              //入户全景图
                    if (null != data) {
                        List<String> mPaths = data.getStringArrayListExtra("selectItems");
                        if (mPaths != null && mPaths.size() > 0) {
                            File file = new File(mPaths.get(0));
                            yasuoimg(file);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Only onSuccess does work, sending the first image path into the same compression step as the
     * picker result; the other callbacks are empty.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> imagePaths) {
            File file = new File(imagePaths.get(0));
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

    public void yasuoimg(File file) {
        // Luban leaves files of 100 KB or less uncompressed; compressed output goes into the
        // folder from getPath.
        Luban.with(this)
                .load(file)                     //  传入要压缩的图片
                .ignoreBy(100)                       //  忽略不压缩图片的大小
                .setTargetDir(getPath())             // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs (case-insensitive, so "A.GIF" too) are kept out of
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //  压缩开始前调用，可以在方法内启动 loading UI
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        //  压缩成功后调用，返回压缩后的图片文件
                        hideLoadingDialog();
                        // The compression dialog is closed before uploadPhoto opens its own, so
                        // only one dialog is shown at a time.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //  当压缩过程出现问题时调用
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }


    private String getPath() {
        // Builds a folder path with a trailing slash under the external storage root.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        // The result of mkdirs is not used: it is also false when the folder already exists, and
        // the path is returned either way.
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * 上传图片
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder post = OkHttpUtils.post().url("https://api.example" + "/tool/upload");
        if (!file.exists()) {
            return;
        }
        // The image is sent as the multipart part named "file", keeping its local file name.
        post.addFile("file", file.getName(), file);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            // On code 0 the server's data.pictureurl replaces any earlier imgPath, so only the
            // latest upload is saved, and the image view is reloaded with the host prefix. An
            // unparsable body shows a format error, and a non-zero code shows the server's msg.
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, YwyFuRoomMsgActivity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            imgPath = loginEntity.data.pictureurl;
                            PicUtils.showImg(YwyFuRoomMsgActivity.this, ruhuqjt_img, "https://api.example" + imgPath);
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
