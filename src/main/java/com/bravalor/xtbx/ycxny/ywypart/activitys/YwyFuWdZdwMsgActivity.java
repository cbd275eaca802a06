/*
 * Screen for viewing and editing one roof obstruction record: its type, where it sits on the roof,
 * whether it must be removed, its distances from the roof's west and south edges, its size and a
 * photo. initViews reads the record passed in the Intent and binds the views, and initDatas then
 * fills the form from that record, so it needs initViews to have run first. The three picker rows
 * write straight into the string fields. A photo goes through a permission request, the image
 * picker, onActivityResult, Luban compression and an upload, whose reply sets shiwuPath. Save
 * rereads the text boxes, checks every field and posts the whole record to the server.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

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

/**
 * 屋顶遮挡物信息
 */
public class YwyFuWdZdwMsgActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Display rows for the three picker-backed values; tapping one opens a picker, and the
     * picker's callback updates both the row text and the matching string field.
     */
    private TextView zhedangwulx_tv;
    private TextView zdwpostion_tv;
    private TextView shifuxyyc_tv;
    private EditText julifdxby_edt,julifdnby_edt,zdwcc_chang_edt,zdwcc_kuan_edt,zdwcc_gao_edt;
    private ImageView zdwshiwuzhaopian_img;
    private Button ygpt_save_btn;
    /**
     * Record passed in through the "orderEntity" extra; it supplies the prefilled values and the
     * id that saveRoomBase sends back.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData orderEntity =null;

    /**
     * Current form values, all starting as "" so that the empty checks on save fail until a value
     * is set. shiwuPath holds the server-side relative picture path from the upload or the record,
     * not a local file.
     */
    private  String zhedangwulx = "";
    private  String zdwpostion = "";
    private  String shifuxyyc = "";
    private  String julifdxby = "";
    private  String julifdnby = "";
    private  String chang = "";
    private  String kuan = "";
    private  String gao = "";
    private  String shiwuPath = "";

    @Override
    protected void initDatas() {
        // With no record in the Intent the form stays blank and every field keeps its "" start
        // value.
        if(orderEntity!=null ){
            zhedangwulx = orderEntity.zdwLeixing;
            zhedangwulx_tv.setText(zhedangwulx);

            zdwpostion = orderEntity.zdwWeiyufangding;
            zdwpostion_tv.setText(zdwpostion);

            shifuxyyc = orderEntity.zdwYichu;
            shifuxyyc_tv.setText(shifuxyyc);

            // The size is stored as one comma-joined "length,width,height" string, the same format
            // saveRoomBase builds; for example "3,2,1" gives chang "3", kuan "2", gao "1". A value
            // with no comma leaves all three blank.
            if(!TextUtils.isEmpty(orderEntity.zdwChicun)){
                if(orderEntity.zdwChicun.contains(",")){
                    String[] sizes = orderEntity.zdwChicun.split(",");
                    chang = sizes[0];
                    kuan = sizes[1];
                    gao = sizes[2];
                }
            }

            julifdxby = orderEntity.zdwJlfdxby;
            julifdxby_edt.setText(julifdxby);

            julifdnby = orderEntity.zdwJlfdnby;
            julifdnby_edt.setText(julifdnby);

            // The size boxes are filled only after parsing, so they show either the parsed parts
            // or empty text.
            zdwcc_chang_edt.setText(chang);

            zdwcc_kuan_edt.setText(kuan);

            zdwcc_gao_edt.setText(gao);

            // The stored path is relative, so it is joined to the server base address before the
            // image is loaded.
            shiwuPath = orderEntity.zdwShiwuUrl;
            if(!TextUtils.isEmpty(shiwuPath)){
                PicUtils.showImg(this,zdwshiwuzhaopian_img,"https://api.example"+ shiwuPath);
            }
        }
    }

    @Override
    protected void initViews() {

        // Read before any view work because initDatas depends on this value.
        orderEntity = (FuRoomTopDetailEntity.FuRoomTopDetailData)getIntent().getSerializableExtra("orderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout)findViewById(R.id.reback_btn);
        titleTv = (TextView)findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋顶遮挡物信息");

        // Pads the custom title bar below the status bar, uses dark status bar icons, and lets the
        // layout adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        zhedangwulx_tv = (TextView)findViewById(R.id.zhedangwulx_tv);
        zdwpostion_tv = (TextView)findViewById(R.id.zdwpostion_tv);
        shifuxyyc_tv = (TextView)findViewById(R.id.shifuxyyc_tv);
        julifdxby_edt = (EditText)findViewById(R.id.julifdxby_edt);
        julifdnby_edt = (EditText)findViewById(R.id.julifdnby_edt);
        zdwcc_chang_edt = (EditText)findViewById(R.id.zdwcc_chang_edt);
        zdwcc_kuan_edt = (EditText)findViewById(R.id.zdwcc_kuan_edt);
        zdwcc_gao_edt = (EditText)findViewById(R.id.zdwcc_gao_edt);
        zdwshiwuzhaopian_img = (ImageView)findViewById(R.id.zdwshiwuzhaopian_img);

        ygpt_save_btn = (Button)findViewById(R.id.ygpt_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zhedangwulx_tv.setOnClickListener(this);
        zdwpostion_tv.setOnClickListener(this);
        shifuxyyc_tv.setOnClickListener(this);
        ygpt_save_btn.setOnClickListener(this);
        zdwshiwuzhaopian_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_wudingzhedangwumsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;

            case R.id.zhedangwulx_tv:
                // The soft keyboard is hidden before each picker opens. The key "1", "2" or "3"
                // tells showOptionPickerView which field to write and which title to show.
                SysUtils.closeKeyboard(YwyFuWdZdwMsgActivity.this);
                showOptionPickerView("1",zhedangwulx_tv,ConfigDatas.getzhedangwutype());
                break;

            case R.id.zdwpostion_tv:
                SysUtils.closeKeyboard(YwyFuWdZdwMsgActivity.this);
                showOptionPickerView("2",zdwpostion_tv,ConfigDatas.getwudingweyufw());
                break;

            case R.id.shifuxyyc_tv:
                SysUtils.closeKeyboard(YwyFuWdZdwMsgActivity.this);
                showOptionPickerView("3",shifuxyyc_tv,ConfigDatas.getshifuxuyaoyc());
                break;

            // Starts the photo flow, which ends in uploadPhoto replacing shiwuPath and the shown
            // image.
            case R.id.zdwshiwuzhaopian_img:
                takePhoto();
                break;

            case R.id.ygpt_save_btn:
                // The text boxes are read only at save time and trimmed, so input made only of
                // spaces counts as empty. Picker values are already in their fields.
                julifdxby = julifdxby_edt.getText().toString().trim();
                julifdnby = julifdnby_edt.getText().toString().trim();
                chang = zdwcc_chang_edt.getText().toString().trim();
                kuan = zdwcc_kuan_edt.getText().toString().trim();
                gao = zdwcc_gao_edt.getText().toString().trim();

                // Checks run in this order and the first empty field stops the save with its own
                // toast; the removal choice is checked after the three sizes even though it is a
                // picker value.
                if(TextUtils.isEmpty(zhedangwulx)){
                    ToastUtils.popUpToast("请选择遮挡物");
                    return;
                }

                if(TextUtils.isEmpty(zdwpostion)){
                    ToastUtils.popUpToast("请选择位于房顶");
                    return;
                }

                if(TextUtils.isEmpty(julifdxby)){
                    ToastUtils.popUpToast("请输入距离房顶西边缘距离");
                    return;
                }

                if(TextUtils.isEmpty(julifdnby)){
                    ToastUtils.popUpToast("请输入距离房顶南边缘距离");
                    return;
                }

                if(TextUtils.isEmpty(chang)){
                    ToastUtils.popUpToast("请输入长度");
                    return;
                }

                if(TextUtils.isEmpty(kuan)){
                    ToastUtils.popUpToast("请输入宽度");
                    return;
                }

                if(TextUtils.isEmpty(gao)){
                    ToastUtils.popUpToast("请输入高度");
                    return;
                }

                if(TextUtils.isEmpty(shifuxyyc)){
                    ToastUtils.popUpToast("请选择是否移除");
                    return;
                }

                // Only a successful upload reply or a prefilled record sets shiwuPath, so a photo
                // that was picked but failed to compress or upload still blocks saving.
                if(TextUtils.isEmpty(shiwuPath)){
                    ToastUtils.popUpToast("请上传实物照片");
                    return;
                }

                saveRoomBase();
                break;


        }

    }

    /**
     * Sends every field as form parameters along with the record id and the stored token. The size
     * parts are joined again with commas to match the parsing in initDatas. tag(this) marks the
     * request with this activity so it can be cancelled by tag.
     */
    public void saveRoomBase(){
        showLoadingDialog("正在保存...");

        OkHttpUtils.post()
                .url("https://api.example/front/process/fuSave")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("zdwLeixing", zhedangwulx)
                .addParams("zdwWeiyufangding", zdwpostion)
                .addParams("zdwChicun", chang+","+kuan+","+gao)
                .addParams("zdwJlfdxby", julifdxby)
                .addParams("zdwJlfdnby", julifdnby)
                .addParams("zdwShiwuUrl", shiwuPath)
                .addParams("zdwYichu", shifuxyyc)
                .addParams("danbaoPhone", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Any transport failure lands here and gets the same timeout toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // When ReqestUrl.rebacRequestJson returns null this callback shows nothing
                        // more itself. Otherwise the raw response is parsed, and code 0 means the
                        // save succeeded.
                        String json = ReqestUrl.rebacRequestJson(response,YwyFuWdZdwMsgActivity.this);
                        if(json!=null){
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if(entity!=null && entity.code==0){
                                ToastUtils.popUpToast("保存成功");
                                // The result code is set before finish so that the screen that
                                // launched this one receives it.
                                setResult(1008);
                                finish();
                            }else{
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * 显示选项选择器
     */
    private void showOptionPickerView(String value,final TextView showView,final List<String> datas) {
        // The picker uses only the first wheel: options1 is the chosen index in datas. For
        // example, choosing index 2 in picker "2" sets zdwpostion to datas.get(2) and shows it in
        // the row.
        OptionsPickerView.Builder optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                if("1".equals(value)){
                    zhedangwulx = datas.get(options1);
                    showView.setText(zhedangwulx);
                }

                if("2".equals(value)){
                    zdwpostion = datas.get(options1);
                    showView.setText(zdwpostion);
                }

                if("3".equals(value)){
                    shifuxyyc = datas.get(options1);
                    showView.setText(shifuxyyc);
                }
            }
        });

        // The title follows the same key as the callback; any other key gives an untitled picker
        // whose selection changes no field.
        if("1".equals(value)){
            optionsPickerView.setTitleText("遮挡物类型");
        }else if("2".equals(value)){
            optionsPickerView.setTitleText("位于房顶");
        }else if("3".equals(value)){
            optionsPickerView.setTitleText("是否移除");
        }


        optionsPickerView.setSubmitText("确定");//确定按钮文字
        optionsPickerView.setCancelText("取消");//取消按钮文字
        optionsPickerView.setSubCalSize(16);

        optionsPickerView.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        optionsPickerView.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        optionsPickerView.setTitleBgColor(Color.WHITE);//标题背景颜色

        optionsPickerView.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        optionsPickerView.setContentTextSize(16);//滚轮文字大小
        optionsPickerView.setTextColorCenter(getResources().getColor(R.color.text_content2));

        optionsPickerView.setLineSpacingMultiplier(5);//设置两横线之间的间隔倍数
        OptionsPickerView pickerView = optionsPickerView.build();
        // Passing a single list gives a one-column wheel, which is why the callback reads only
        // options1.
        pickerView.setPicker(datas);
        pickerView.show();
    }

    /**
     * Asks for storage and camera permissions. Once they are granted it opens the picker for a
     * single image, with the camera button on and videos hidden, and passes a new empty list so
     * nothing starts out selected. The choice comes back through onActivityResult under request
     * code 1004.
     */
    public void takePhoto(){
        PermissionsUtil.requestPermission(YwyFuWdZdwMsgActivity.this,
                new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        ArrayList<String> imagePaths = new ArrayList<>();
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setTitle("图片选择")//设置标题
                                .showCamera(true)//设置是否显示拍照按钮
                                .showImage(true)//设置是否展示图片
                                .showVideo(false)//设置是否展示视频
                                .setSingleType(true)//设置图片视频不能同时选择
                                .setMaxCount(1)//设置最大选择图片数目
                                .setImagePaths(imagePaths)//设置已选图片路径
                                .setImageLoader(new GlideLoader());//设置自定义图片加载器

                        //通过start方法打开，第二个参数设置请求码
                        imagePicker.start(YwyFuWdZdwMsgActivity.this,
                                1004);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {

                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"
                ,"android.permission.READ_EXTERNAL_STORAGE"
                ,"android.permission.CAMERA");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored and the current photo
        // is kept.
        if(resultCode == -1){
            switch(requestCode){
                case 1004:
                    if(data!=null)
                    {
                        // The picker returns the chosen paths in the "selectItems" extra; only the
                        // first is used, in line with setMaxCount(1).
                        List<String> imageUris = data.getStringArrayListExtra("selectItems");
                        if(imageUris!=null && imageUris.size()>0){
                            File file = new File(imageUris.get(0));
                            yasuoimg(file);
                        }
                    }
                    break;
            }
        }
    }

    public void yasuoimg(File file){
        // Compresses the chosen image into the folder from getPath. ignoreBy(100) tells Luban to
        // leave files of 100 KB or less uncompressed, and the filter returns false for empty paths
        // and .gif files so they are not compressed. The loading dialog covers the compression,
        // and the result file goes straight to uploadPhoto.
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
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");
                    }
                }).launch();
    }

    /**
     * 压缩后图片保存的地址
     */
    private String getPath() {
        // Builds a folder path under external storage. mkdirs returns false when the folder
        // already exists, and both branches return the same path.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Sends the file as a multipart field named "file" together with the token. On code 0 the
     * reply's relative picture path replaces shiwuPath and the image is reloaded from the server;
     * any other code shows the server message and leaves the previous photo in place.
     */
    public void uploadPhoto(File file){
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/tool/upload");
        if (!file.exists()) {
            return;
        }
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
                String json = ReqestUrl.rebacRequestJson(response, YwyFuWdZdwMsgActivity.this);
                if (json != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            //保存拍照图片地址
                            shiwuPath = entity.data.pictureurl;
                            PicUtils.showImg(YwyFuWdZdwMsgActivity.this,zdwshiwuzhaopian_img, "https://api.example"+shiwuPath);
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    //选择图片路径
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
