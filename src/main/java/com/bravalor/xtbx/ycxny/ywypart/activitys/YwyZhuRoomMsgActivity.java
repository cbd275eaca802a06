/*
 * Edits and saves the indoor base fields of one order: four values picked from fixed lists, a
 * typed total height, and one uploaded photo. The order arrives as a serializable intent extra,
 * and its values prefill both the views and the string fields that mirror them. Picker choices
 * write both a field and its TextView. A photo goes through the permission request, the image
 * picker, onActivityResult, Luban compression and upload, and the server's relative path is then
 * kept in imgPath. Save re-reads the views, rejects the first empty value, posts everything with
 * the order id and, on code 0, returns result 1005 and closes.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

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
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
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
 * Every click on this screen goes through the single onClick switch, because the activity
 * registers itself as the listener for all its clickable views.
 */
public class YwyZhuRoomMsgActivity extends BaseActivity implements View.OnClickListener {


    private TextView zwfangwujiegou_tv;
    private TextView zhulianglx_tv;
    private TextView fangwucengshu_tv;
    private TextView fangwuleixing_tv;
    private EditText zonggaodu_edt;
    private ImageView ruhuqjt_img;
    private Button zwxx_save_btn;

    /**
     * Order passed in under the key orderEntity; if the extra is absent it stays null and
     * initDatas leaves every field empty.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;

    /**
     * Working copies of the form values, each starting empty so the save checks fail until a value
     * is loaded or chosen; the four picker values and the height are overwritten from the views on
     * save.
     */
    private String fangwujiegou="";
    private String zhulianglx="";
    private String fangwucengshu="";
    private String fangwuleixing="";
    private String zonggaodu="";
    /**
     * Server-relative path of the uploaded photo, not a local file. It is prefixed with the server
     * base only for display and sent unchanged on save.
     */
    private String imgPath="";

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_zhuroommsg;
    }

    @Override
    protected void initViews() {
        // Read before anything else, because initDatas needs both this object and the views found
        // below.
        orderEntity= (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋内基本信息");
        // keyboardEnable lets the layout adjust when the keyboard opens for the height field, and
        // titleBar keeps the title bar clear of the status bar.
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true,0.1f)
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
    protected void initDatas() {
        // Copies the order's stored values into the fields and their views, so a reopened order
        // shows what was saved last time.
        if(orderEntity!=null){
            fangwujiegou=orderEntity.zwjbxxFwjiegou;
            zhulianglx=orderEntity.zwjbxxZllengxing;
            fangwucengshu=orderEntity.zwjbxxCengshu;
            zonggaodu=orderEntity.zwjbxxGaodu;
            fangwuleixing=orderEntity.zwjbxxLeixing;
            imgPath=orderEntity.zwjbxxQuanjingUrl;
            zwfangwujiegou_tv.setText(fangwujiegou);
            zhulianglx_tv.setText(zhulianglx);
            fangwucengshu_tv.setText(fangwucengshu);
            fangwuleixing_tv.setText(fangwuleixing);
            zonggaodu_edt.setText(zonggaodu);
            // Only loads a preview when the order already has a stored photo path.
            if(!TextUtils.isEmpty(imgPath)){
                PicUtils.showImg(this,ruhuqjt_img,"https://server.example"+imgPath);
            }
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zwfangwujiegou_tv.setOnClickListener(this);
        zhulianglx_tv.setOnClickListener(this);
        zwxx_save_btn.setOnClickListener(this);
        fangwucengshu_tv.setOnClickListener(this);
        ruhuqjt_img.setOnClickListener(this);
        fangwuleixing_tv.setOnClickListener(this);
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn: {
                finish();
            }
            break;
            case R.id.zhulianglx_tv: {
                // Closes the keyboard first so it does not cover the picker, since the height
                // EditText may still hold focus.
                SysUtils.closeKeyboard(this);
                // The first argument chooses both the field the picker writes and its title: "1"
                // is fangwujiegou, "2" is zhulianglx, "3" is fangwucengshu, and any other value is
                // fangwuleixing.
                showOptionPickerView("2", zhulianglx_tv, ConfigDatas.getZhuliangjiegou());
            }
            break;
            case R.id.zwfangwujiegou_tv: {
                SysUtils.closeKeyboard(this);
                showOptionPickerView("1", zwfangwujiegou_tv, ConfigDatas.getFangwuJigou());
            }
            break;
            case R.id.fangwucengshu_tv: {
                SysUtils.closeKeyboard(this);
                showOptionPickerView("3", fangwucengshu_tv, ConfigDatas.getFangwuCengshu());
            }
            break;
            case R.id.fangwuleixing_tv:
                SysUtils.closeKeyboard(this);
                showOptionPickerView("4", fangwuleixing_tv, ConfigDatas.getFangwuType());
                break;
            case R.id.ruhuqjt_img:
                // Starts the permission check; the chosen photo only comes back later, through
                // onActivityResult.
                takePhoto();
                break;

            case R.id.zwxx_save_btn:
                // Values are read from the views rather than the fields, so the typed height is
                // picked up and prefilled text counts even if no picker was opened.
                fangwujiegou=zwfangwujiegou_tv.getText().toString().trim();
                zhulianglx=zhulianglx_tv.getText().toString().trim();
                fangwucengshu=fangwucengshu_tv.getText().toString().trim();
                fangwuleixing=fangwuleixing_tv.getText().toString().trim();
                zonggaodu=zonggaodu_edt.getText().toString().trim();
                // Checks run in a fixed order and stop at the first empty value, so only one toast
                // shows. For example, with the first three values chosen but the height blank and
                // no photo, only the height message appears.
                if(TextUtils.isEmpty(fangwujiegou)){
                    ToastUtils.popUpToast("请选择房屋结构");
                    return;
                }
                if(TextUtils.isEmpty(zhulianglx)){
                    ToastUtils.popUpToast("请选择主梁类型");
                    return;
                }
                if(TextUtils.isEmpty(fangwucengshu)){
                    ToastUtils.popUpToast("请选择房屋层数");
                    return;
                }
                if(TextUtils.isEmpty(zonggaodu)){
                    ToastUtils.popUpToast("请输入总高度");
                    return;
                }
                if(TextUtils.isEmpty(fangwuleixing)){
                    ToastUtils.popUpToast("请选择房屋类型");
                    return;
                }
                // imgPath is set only by the order or by a finished upload, so a photo that is
                // still compressing or uploading does not count.
                if(TextUtils.isEmpty(imgPath)){
                    ToastUtils.popUpToast("请拍摄入户全景图");
                    return;
                }
                saveRoomBase();
                break;

        }
    }

    /**
     * 保存屋内基本信息
     *
     */
    public void saveRoomBase() {
        showLoadingDialog("正在保存...");
        // Posts the token, the order id and the six form values under the same keys initDatas
        // reads from the order, so a later load shows what was saved.
        PostFormBuilder builder = OkHttpUtils.post().tag(this)
                .url("https://server.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id",orderEntity.id)
                .addParams("zwjbxxFwjiegou",fangwujiegou)
                .addParams("zwjbxxZllengxing",zhulianglx)
                .addParams("zwjbxxCengshu",fangwucengshu)
                .addParams("zwjbxxGaodu",zonggaodu)
                .addParams("zwjbxxLeixing",fangwuleixing)
                .addParams("zwjbxxQuanjingUrl",imgPath);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // rebacRequestJson screens the reply; a null result ends handling with no further
                // toast here.
                String str = ReqestUrl.rebacRequestJson(response, YwyZhuRoomMsgActivity.this);
                if (str != null) {
                    // The raw response, not str, is parsed into LoginEntity, and only code and msg
                    // are used; code 0 means saved.
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast("保存成功");
                            // The caller receives 1005 as the result code, not RESULT_OK.
                            setResult(1005);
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
     * Shows a single-column picker over datas. On confirm, it stores the chosen entry in the field
     * that value selects and shows it in showView. The listener captures value, showView and
     * datas, which stay fixed for that picker.
     */
    private void showOptionPickerView(String value,TextView showView,List<String> datas) {
        final OptionsPickerView.Builder optionsPickerView = new OptionsPickerView.Builder(YwyZhuRoomMsgActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View view) {
                        // options1 is the index into datas; choosing the third entry gives
                        // options1 = 2 and stores datas.get(2).
                        if("1".equals(value)){
                            fangwujiegou=datas.get(options1);
                            showView.setText(fangwujiegou);
                        }else if("2".equals(value)){
                            zhulianglx=datas.get(options1);
                            showView.setText(zhulianglx);
                        }else if("3".equals(value)){
                            fangwucengshu=datas.get(options1);
                            showView.setText(fangwucengshu);
                        }else {
                            fangwuleixing=datas.get(options1);
                            showView.setText(fangwuleixing);
                        }

                    }
                });
        // The title uses the same value codes as the listener, so the heading always matches the
        // field being set.
        if("1".equals(value)){
            optionsPickerView.setTitleText("房屋结构");
        }else if("2".equals(value)){
            optionsPickerView.setTitleText("主梁结构");
        }else if("3".equals(value)){
            optionsPickerView.setTitleText("房屋层数");
        }else {
            optionsPickerView.setTitleText("房屋类型");
        }
        optionsPickerView.setSubmitText("确定");
        optionsPickerView.setCancelText("取消");
        optionsPickerView.setSubCalSize(16);
        optionsPickerView.setSubmitColor(getResources().getColor(R.color.common_color));
        optionsPickerView.setCancelColor(getResources().getColor(R.color.text_content1));
        // title bg color
        optionsPickerView.setTitleBgColor(0xFFFFFFFF);
        // popwindow bg
        optionsPickerView.setBgColor(getResources().getColor(R.color.white));
        optionsPickerView.setContentTextSize(16);
        optionsPickerView.setTextColorCenter(getResources().getColor(R.color.text_content2));
        optionsPickerView.setLineSpacingMultiplier(5f);
        OptionsPickerView<String> pickerView = optionsPickerView.build();
        // A single list gives one wheel, so only options1 is meaningful in the listener.
        pickerView.setPicker(datas);
        pickerView.show();
    }


    public void takePhoto() {
        // The picker opens only after storage and camera permissions are all granted.
        PermissionsUtil.requestPermission(YwyZhuRoomMsgActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // A new empty list on each call, so no earlier choice is preselected.
                ArrayList<String> imagePaths = new ArrayList<>();
                // Limits the picker to one still image with a camera button; request code 1004 is
                // the one onActivityResult checks.
                ImagePicker.getInstance()
                        .setTitle("图片选择")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImagePaths(imagePaths)//保存上一次选择图片的状态，如果不需要可以忽略
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(YwyZhuRoomMsgActivity.this, 1004);
            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Takes the first path from the selectItems list of a successful 1004 result and compresses
     * it. A cancelled result, another request code, or a missing or empty list does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择回传
        if (resultCode == RESULT_OK) {
            if (requestCode == 1004) {
                if (data != null) {
                    List<String> path = data.getStringArrayListExtra("selectItems");
                    if (path != null && path.size() > 0) {
                        File file = new File(path.get(0));
                        yasuoimg(file);
                    }
                }
            }
        }
    }


    /**
     * Passes the first photo of a successful pick to the same compression path that
     * onActivityResult uses.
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


    /**
     * Compresses the image with Luban into the folder from getPath, then uploads the output. Files
     * of 100 KB or less, and paths the filter rejects (empty or ending in .gif), are passed on
     * uncompressed.
     */
    public void yasuoimg(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Lower-casing the path makes the .gif test case-insensitive, so IMAGE.GIF
                        // is skipped too.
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
                        // Hides the compression dialog before uploadPhoto shows its own upload
                        // dialog.
                        hideLoadingDialog();
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        // On failure imgPath keeps its earlier value, so a previous photo still
                        // satisfies the save check.
                        ToastUtils.popUpToast("图片压缩失败,请重新选择");
                    }
                }).launch();
    }

    /**
     * Builds the compression output folder under external storage. mkdirs returns false when the
     * folder already exists, and the path is returned either way.
     */
    private String getPath() {
        String path =  Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 上传图片
     *
     * @param file
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://server.example/tool/upload");
        if (!file.exists()) {
            return;
        }
        // Sends the file as the multipart part named file, under its own file name.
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
                // Same reply screening as saveRoomBase; a null result stops here.
                String str = ReqestUrl.rebacRequestJson(response, YwyZhuRoomMsgActivity.this);
                if (str != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            // The server's relative path replaces any earlier photo and is what
                            // saveRoomBase later sends.
                            imgPath=entity.data.pictureurl;
                            // The preview is loaded from the uploaded copy, with the same base
                            // prefix as in initDatas.
                            PicUtils.showImg(YwyZhuRoomMsgActivity.this,ruhuqjt_img,"https://server.example"+imgPath);
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        // Unlike saveRoomBase, a reply that cannot be parsed gets its own toast
                        // here.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }
}
