/*
 * Collects gutter and platform details for one order and saves them to the server. The order
 * detail comes in as the "orderEntity" intent extra, which initViews reads; initDatas then uses it
 * to prefill the fields, so it relies on initViews having run first. Two choice fields are set
 * through a wheel picker, and the rest are typed in. Tapping the photo asks for permissions, opens
 * a single-image picker, compresses the chosen file and uploads it; the upload stores the returned
 * relative URL in shiwuPath. Saving checks every field, including that photo URL, then posts the
 * form and finishes with result code 1007.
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
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 檐沟&平台信息
 */
public class YwyYgPtMsgActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The two TextViews only show picker choices and hold no typed input; the EditTexts are read
     * again each time save is pressed.
     */
    private TextView duixianglx_tv;
    private TextView weiyufangding_tv;
    private EditText julidongfangding_edt;
    private EditText julixifangding_edt;
    private EditText ptcc_chang_edt;
    private EditText ptcc_kuan_edt;
    private EditText ptcc_gao_edt;

    private ImageView shiwuzhaopian_img;

    private Button ygpt_save_btn;

    /**
     * Stays null if the caller passed no "orderEntity" extra; saveRoomBase reads its id, so saving
     * needs the extra.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    /**
     * The current form values. duixianglx and weiyufangding change only through prefill or the
     * picker, while the typed values are refreshed from the EditTexts on save.
     */
    private String duixianglx ="";
    private String weiyufangding = "";
    private String julidongfangding = "";
    private String julixifangding = "";
    private String chang="";
    private String kuan = "";
    private String gao = "";
    private String imgType = "";
    /**
     * Server-relative photo path, shown by putting the server host in front of it; if it is empty,
     * save is refused.
     */
    private String shiwuPath= "";

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_yangoupingtaimsg;
    }

    @Override
    protected void initDatas() {
        // With no order entity nothing is prefilled, and the fields start empty.
        if(orderEntity!=null){
            duixianglx = orderEntity.ygDuixiangleixing;
            duixianglx_tv.setText(duixianglx);
            weiyufangding = orderEntity.ygWeiyufangding;
            weiyufangding_tv.setText(weiyufangding);

            // The stored size is "length,width,height", for example "3,2,1" giving chang 3, kuan 2
            // and gao 1; the code expects three comma-separated parts. A value with no comma
            // leaves all three empty.
            if(!TextUtils.isEmpty(orderEntity.ygPingtaichicun) && orderEntity.ygPingtaichicun.contains(",")){
                String[] cckuan = orderEntity.ygPingtaichicun.split(",");
                chang = cckuan[0];
                kuan = cckuan[1];
                gao = cckuan[2];
            }
            julidongfangding = orderEntity.ygFangdingdong;
            julixifangding = orderEntity.ygFangdingxi;
            julidongfangding_edt.setText(julidongfangding);
            julixifangding_edt.setText(julixifangding);
            ptcc_chang_edt.setText(chang);
            ptcc_kuan_edt.setText(kuan);
            ptcc_gao_edt.setText(gao);

            // A stored photo is loaded into the ImageView, and shiwuPath is kept so that a save
            // without a new photo still passes validation.
            shiwuPath = orderEntity.ygShiwuUrl;
            if(!TextUtils.isEmpty(shiwuPath)){
                PicUtils.showImg(YwyYgPtMsgActivity.this, shiwuzhaopian_img, "https://app-server.example" + shiwuPath);
            }
        }
    }

    @Override
    protected void initViews() {
        // The entity is read here rather than in initDatas because initDatas uses it together with
        // the views found below.
        orderEntity = (OrdermlDetailEntity.OrderDetailData)getIntent().getSerializableExtra("orderEntity");
        titlebarview = ((RelativeLayout) this.findViewById(R.id.titlebarview));
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = ((TextView) findViewById(R.id.titlebar_title_tv));
        titleTv.setText("檐沟&平台信息");
        // keyboardEnable lets the layout adjust for the soft keyboard, and titleBar keeps the
        // title bar clear of the status bar.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();

        duixianglx_tv = findViewById(R.id.duixianglx_tv);
        weiyufangding_tv = findViewById(R.id.weiyufangding_tv);
        julidongfangding_edt = findViewById(R.id.julidongfangding_edt);
        julixifangding_edt = findViewById(R.id.julixifangding_edt);
        ptcc_chang_edt = findViewById(R.id.ptcc_chang_edt);
        ptcc_kuan_edt = findViewById(R.id.ptcc_kuan_edt);
        ptcc_gao_edt = findViewById(R.id.ptcc_gao_edt);

        shiwuzhaopian_img = findViewById(R.id.shiwuzhaopian_img);

        ygpt_save_btn = findViewById(R.id.ygpt_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        duixianglx_tv.setOnClickListener(this);
        weiyufangding_tv.setOnClickListener(this);

        ygpt_save_btn.setOnClickListener(this);
        shiwuzhaopian_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;

            case R.id.duixianglx_tv://对象类型
                // The keyboard is closed first so it does not cover the wheel picker; "1" and "2"
                // tell the picker which field to update.
                SysUtils.closeKeyboard(YwyYgPtMsgActivity.this);
                showOptionPickerView("1", duixianglx_tv, ConfigDatas.getduixiang());
                break;

            case R.id.weiyufangding_tv://位于房顶
                SysUtils.closeKeyboard(YwyYgPtMsgActivity.this);
                showOptionPickerView("2", weiyufangding_tv, ConfigDatas.getwudingweyufw());
                break;

            case R.id.ygpt_save_btn:
                // Typed values are read and trimmed only now, so whitespace-only input counts as
                // empty. Checks run in screen order, and the first missing value shows its toast
                // and stops the save.
                julidongfangding = julidongfangding_edt.getText().toString().trim();
                julixifangding = julixifangding_edt.getText().toString().trim();
                chang = ptcc_chang_edt.getText().toString().trim();
                kuan = ptcc_kuan_edt.getText().toString().trim();
                gao = ptcc_gao_edt.getText().toString().trim();
                if(TextUtils.isEmpty(duixianglx)){
                    ToastUtils.popUpToast("请选择对象类型");
                    return;
                }
                if(TextUtils.isEmpty(weiyufangding)){
                    ToastUtils.popUpToast("请选择位于房顶");
                    return;
                }
                if(TextUtils.isEmpty(julidongfangding)){
                    ToastUtils.popUpToast("请输入距离东房顶距离");
                    return;
                }
                if(TextUtils.isEmpty(julixifangding)){
                    ToastUtils.popUpToast("请输入距离西房顶距离");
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
                // shiwuPath is set only by prefill or by a successful upload, so a photo that was
                // picked but failed to upload blocks the save.
                if(TextUtils.isEmpty(shiwuPath)){
                    ToastUtils.popUpToast("请上传实物照片");
                    return;
                }
                // Reached only when all eight values are non-empty.
                saveRoomBase();
                break;

            case R.id.shiwuzhaopian_img:
                takePhoto();
                break;

            default:
                break;
        }
    }

    public void saveRoomBase() {
        showLoadingDialog("正在保存...");
        // The three sizes are joined back into the same "length,width,height" form that initDatas
        // splits; for example, 3, 2 and 1 are sent as "3,2,1". The request is tagged with this
        // activity.
        PostFormBuilder builder = OkHttpUtils.post().url("https://app-server.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("ygDuixiangleixing", duixianglx)
                .addParams("ygWeiyufangding", weiyufangding)
                .addParams("ygPingtaichicun", chang +","+ kuan  +","+ gao)
                .addParams("ygFangdingdong", julidongfangding)
                .addParams("ygFangdingxi", julixifangding)
                .addParams("ygShiwuUrl", shiwuPath)
                .tag(this);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure the dialog is closed and the activity stays open so the
                // user can retry.
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int i) {
                hideLoadingDialog();
                // The response is parsed only when ReqestUrl.rebacRequestJson returns non-null;
                // otherwise nothing further happens here.
                if (null != ReqestUrl.rebacRequestJson(response, YwyYgPtMsgActivity.this)) {
                    LoginEntity dataBean = JsonUtils.getObject(response, LoginEntity.class);
                    if (null != dataBean && dataBean.code == 0) {
                        ToastUtils.popUpToast("保存成功");
                        // Result code 1007 tells the calling screen that the data was saved, so it
                        // can refresh.
                        setResult(1007);
                        finish();
                    } else if (null != dataBean) {
                        // A non-zero code shows the server's message and keeps the form open.
                        ToastUtils.popUpToast(dataBean.msg);
                    }
                }
            }
        });
    }

    /**
     * value "1" means object type, and any other value means roof position. options1 is the index
     * of the chosen row in datas, and that string is both stored in the field and shown in
     * showView.
     */
    private void showOptionPickerView(final String value, final TextView showView, final List<String> datas) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if ("1".equals(value)) {
                    duixianglx = datas.get(options1);
                    showView.setText(duixianglx);
                } else {
                    weiyufangding = datas.get(options1);
                    showView.setText(weiyufangding);
                }
            }
        });
        // The title follows the same "1" or other split, so a new picker field needs a new value
        // here and in the select listener.
        if("1".equals(value)){
            builder.setTitleText("对象类型");
        }else{
            builder.setTitleText("位于房顶");
        }
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(16);//确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);//滚轮文字大小
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));//设置选项文字颜色
        builder.setLineSpacingMultiplier(5);
        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(datas);//条件选择器
        pickerView.show();
    }

    public void takePhoto() {
        // Storage and camera permissions are requested together; if they are denied the picker
        // does not open and nothing is shown.
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                ArrayList<String> imagePaths = new ArrayList<>();
                // Opens a picker for one image only, with camera enabled and videos hidden; the
                // empty list means nothing is preselected. Request code 1004 must match the check
                // in onActivityResult.
                ImagePicker.getInstance().setTitle("图片选择").showCamera(true).showImage(true).showVideo(false).setSingleType(true)
                        .setMaxCount(1).setImagePaths(imagePaths).setImageLoader(new GlideLoader()).start(YwyYgPtMsgActivity.this, 1004);
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, mPermissionList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the 1004 picker request with data is handled; cancelling
        // leaves the current photo as it is.
        if (resultCode == RESULT_OK && requestCode == 1004 && data != null) {
            // The picker returns its paths under "selectItems"; because max count is 1, only the
            // first entry is used.
            List<String> pathList = data.getStringArrayListExtra("selectItems");
            if (null != pathList && pathList.size() > 0) {
                File imgFile = new File(pathList.get(0));
                yasuoimg(imgFile);
            }
        }
    }

    /**
     * Compresses the image with Luban before upload. ignoreBy(100) leaves files under 100 KB
     * unchanged, and the filter skips GIFs and empty paths. The loading dialog opens in onStart
     * and closes in both onSuccess and onError, and success passes the output file to uploadPhoto.
     */
    public void yasuoimg(File oldFile) {
        Luban.with(this)
                .load(oldFile)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        hideLoadingDialog();
                        // The compressed file goes to upload; shiwuPath is not changed until the
                        // server responds.
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoadingDialog();
                        // On failure shiwuPath stays unchanged, so an earlier photo is still
                        // valid.
                        ToastUtils.popUpToast("图片压缩失败,请重新选择");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Output folder on external storage for compressed images. The mkdirs result is ignored
     * because it is also false when the folder already exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Uploads the file as multipart field "file" under its own name. On code 0, the returned
     * pictureurl replaces shiwuPath and is shown at once, which is the value later sent by
     * saveRoomBase.
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder formBuilder = OkHttpUtils.post().url("https://app-server.example/tool/upload");
        // This check runs after the loading dialog has been shown.
        if (!file.exists()) {
            return;
        }
        formBuilder.addFile("file", file.getName(), file);
        RequestCall requestCall = formBuilder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int i) {
                hideLoadingDialog();
                if (null != ReqestUrl.rebacRequestJson(response, YwyYgPtMsgActivity.this)) {
                    LoginEntity dataBean = JsonUtils.getObject(response, LoginEntity.class);
                    if (null != dataBean) {
                        if (dataBean.code == 0) {
                            ToastUtils.popUpToast(dataBean.msg);
                            // The server returns a relative path, which is stored as is and
                            // prefixed with the host only for display.
                            shiwuPath = dataBean.data.pictureurl;
                            PicUtils.showImg(YwyYgPtMsgActivity.this, shiwuzhaopian_img, "https://app-server.example" + shiwuPath);
                        } else {
                            ToastUtils.popUpToast(dataBean.msg);
                        }
                    } else {
                        // Reached when the response passed rebacRequestJson but could not be
                        // parsed into LoginEntity.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Gallery callback that, on success, takes the first path and sends it through the same
     * compress-then-upload flow as the picker result; its other callbacks do nothing.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> list) {
                File imgFile = new File(list.get(0));
                yasuoimg(imgFile);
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
