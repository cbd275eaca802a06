/*
 * Lets a user fill in and save the basic roof survey data for one order. The data is a
 * south-facing angle, a length, width and height, a roof-board type chosen from a picker, a
 * thickness and four photos. initViews reads the order from the intent and binds the views, and
 * initDatas then prefills the form from that order, so initViews has to run first. Each photo tap
 * records its slot in imgType, asks for storage and camera permissions, opens a single-image
 * picker, compresses the chosen file and uploads it, and the reply's picture path goes into the
 * matching path field. The save button checks every field and path, then posts them all with the
 * order id and token.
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
 * Acts as the click listener for the seven views registered in setLisener, routing each by view id
 * in onClick.
 */
public class YwyRoomTopMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the "orderEntity" intent extra and may be null; saveRoomBase reads its id, so
     * saving needs an order to have been passed in.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Changes only through initDatas or the picker listener, never from the text view's own text,
     * so it is the value that validation and saving use.
     */
    private String wudingbanlx = "";
    private String wdcnjiaodu = "";
    /**
     * Length, width and height are held apart here and are only combined into one comma-joined
     * string when the form is posted.
     */
    private String chang = "";
    private String kuan = "";
    private String gao = "";
    private String houdu = "";


    /**
     * Holds "1" to "4" for the south-east, south, south-west and measurement photo slots;
     * uploadPhoto reads it to decide where an uploaded picture goes.
     */
    private String imgType = "";
    /**
     * These hold server-relative picture paths returned by the upload, not local file paths, and
     * each one must be non-empty before the form can be saved.
     */
    private String dongnanPath = "";
    private String zhengnanPath = "";
    private String xinanPath = "";
    private String celiangPath = "";


    /**
     * Shows the chosen roof-board type and also opens the type picker when tapped.
     */
    private TextView wudingbanlx_tv;
    private EditText wdcnjiaodu_edt;
    private EditText houdu_edt;
    private EditText wdcc_chang_edt, wdcc_kuan_edt, wdcc_gao_edt;
    private ImageView wddongnanfw_img;
    private ImageView wdzhengnanfw_img;
    private ImageView wdxinanfw_img;
    private ImageView wdceliang_img;
    private Button wdxx_save_btn;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_roomtopmsg;
    }

    @Override
    protected void initDatas() {
        // With no order extra the form stays empty and all four paths stay blank, so every photo
        // has to be uploaded before a save can pass validation.
        if (orderEntity != null) {
            wdcnjiaodu = orderEntity.wdjbxxCnjiaodu;
            houdu = orderEntity.wdjbxxHoudu;
            wudingbanlx = orderEntity.wdjbxxWdbleixing;
            wdcnjiaodu_edt.setText(wdcnjiaodu);
            houdu_edt.setText(houdu);
            wudingbanlx_tv.setText(wudingbanlx);
            // The size is stored as one comma-joined string, the same way saveRoomBase writes it.
            // For example, "12,6,3" splits into three parts that fill length, width and height.
            // Any other part count, including a null value that String.valueOf turns into the
            // single part "null", leaves the three size fields blank.
            String[] wdcc = String.valueOf(orderEntity.wdjbxxWdchicun).split(",");
            if (wdcc.length == 3) {
                wdcc_chang_edt.setText(wdcc[0]);
                wdcc_kuan_edt.setText(wdcc[1]);
                wdcc_gao_edt.setText(wdcc[2]);
            }


            // The stored paths are kept as they are, so a save without new photos resends them.
            // For display, each one is prefixed with the server base address.
            dongnanPath = orderEntity.wdjbxxDongnanUrl;
            zhengnanPath = orderEntity.wdjbxxZhengnanUrl;
            xinanPath = orderEntity.wdjbxxXinanUrl;
            celiangPath = orderEntity.wdjbxxCeliangUrl;

            if (!TextUtils.isEmpty(dongnanPath)) {
                PicUtils.showImg(this, wddongnanfw_img, "https://app.example" + dongnanPath);
            }
            if (!TextUtils.isEmpty(zhengnanPath)) {
                PicUtils.showImg(this, wdzhengnanfw_img, "https://app.example" + zhengnanPath);
            }
            if (!TextUtils.isEmpty(xinanPath)) {
                PicUtils.showImg(this, wdxinanfw_img, "https://app.example" + xinanPath);
            }
            if (!TextUtils.isEmpty(celiangPath)) {
                PicUtils.showImg(this, wdceliang_img, "https://app.example" + celiangPath);
            }
        }
    }

    @Override
    protected void initViews() {
        // Must run before initDatas reads orderEntity; the extra is cast straight to the order
        // detail type, and a missing extra gives null.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋顶基本信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();  //解决软键盘与底部输入框冲突问题
        wudingbanlx_tv = (TextView) findViewById(R.id.wudingbanlx_tv);
        wdcnjiaodu_edt = (EditText) findViewById(R.id.wdcnjiaodu_edt);
        houdu_edt = (EditText) findViewById(R.id.houdu_edt);
        wdcc_chang_edt = (EditText) findViewById(R.id.wdcc_chang_edt);
        wdcc_kuan_edt = (EditText) findViewById(R.id.wdcc_kuan_edt);
        wdcc_gao_edt = (EditText) findViewById(R.id.wdcc_gao_edt);
        wddongnanfw_img = (ImageView) findViewById(R.id.wddongnanfw_img);
        wdzhengnanfw_img = (ImageView) findViewById(R.id.wdzhengnanfw_img);
        wdxinanfw_img = (ImageView) findViewById(R.id.wdxinanfw_img);
        wdceliang_img = (ImageView) findViewById(R.id.wdceliang_img);
        wdxx_save_btn = (Button) findViewById(R.id.wdxx_save_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wudingbanlx_tv.setOnClickListener(this);
        wdxx_save_btn.setOnClickListener(this);
        wddongnanfw_img.setOnClickListener(this);
        wdzhengnanfw_img.setOnClickListener(this);
        wdxinanfw_img.setOnClickListener(this);
        wdceliang_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The four image taps differ only in the imgType they set before takePhoto. The reply
        // handler in uploadPhoto uses that value later to choose the path field and image view.
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wddongnanfw_img:
                imgType = "1";
                takePhoto();
                break;
            case R.id.wdzhengnanfw_img:
                imgType = "2";
                takePhoto();
                break;
            case R.id.wdxinanfw_img:
                imgType = "3";
                takePhoto();
                break;
            case R.id.wdceliang_img:
                imgType = "4";
                takePhoto();
                break;
            case R.id.wudingbanlx_tv:
                SysUtils.closeKeyboard(this);
                showOptionPickerView("1", wudingbanlx_tv, ConfigDatas.getWUDINBANtYPE());
                break;
            case R.id.wdxx_save_btn:
                // Every text value is trimmed, so input made only of spaces counts as empty. The
                // checks run in a fixed order and stop at the first failure, so only one toast
                // appears per tap. The roof-board type is checked from the field set by the picker
                // or by the order.
                wdcnjiaodu = wdcnjiaodu_edt.getText().toString().trim();
                houdu = houdu_edt.getText().toString().trim();
                chang = wdcc_chang_edt.getText().toString().trim();
                kuan = wdcc_kuan_edt.getText().toString().trim();
                gao = wdcc_gao_edt.getText().toString().trim();
                if (TextUtils.isEmpty(wdcnjiaodu)) {
                    ToastUtils.popUpToast("屋顶朝南角度");
                    return;
                }
                if (TextUtils.isEmpty(chang)) {
                    ToastUtils.popUpToast("请输入长度");
                    return;
                }
                if (TextUtils.isEmpty(kuan)) {
                    ToastUtils.popUpToast("请输入宽度");
                    return;
                }
                if (TextUtils.isEmpty(gao)) {
                    ToastUtils.popUpToast("请输入高度");
                    return;
                }
                if (TextUtils.isEmpty(wudingbanlx)) {
                    ToastUtils.popUpToast("请选择屋顶板类型");
                    return;
                }
                if (TextUtils.isEmpty(houdu)) {
                    ToastUtils.popUpToast("请输入厚度");
                    return;
                }
                if (TextUtils.isEmpty(dongnanPath)) {
                    ToastUtils.popUpToast("请上传东南方位图片");
                    return;
                }
                if (TextUtils.isEmpty(zhengnanPath)) {
                    ToastUtils.popUpToast("请上传正南方位图片");
                    return;
                }
                if (TextUtils.isEmpty(xinanPath)) {
                    ToastUtils.popUpToast("请上传西南方位图片");
                    return;
                }
                if (TextUtils.isEmpty(celiangPath)) {
                    ToastUtils.popUpToast("请上传测量图片");
                    return;
                }

                // Reached only when all ten values, six form values and four photo paths, are
                // non-empty.
                saveRoomBase();
                break;
            default:
                break;
        }
    }


    /**
     * Posts the form with the order id and the session token. The size values are rejoined as
     * length, width, height: 12, 6 and 3 become "12,6,3", which is the form initDatas splits when
     * the screen is opened again.
     */
    public void saveRoomBase() {
        showLoadingDialog("正在保存...");
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post()
                .url("https://app.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("wdjbxxCnjiaodu", wdcnjiaodu)
                .addParams("wdjbxxWdchicun", chang + "," + kuan + "," + gao)
                .addParams("wdjbxxWdbleixing", wudingbanlx)
                .addParams("wdjbxxHoudu", houdu)
                .addParams("wdjbxxDongnanUrl", dongnanPath)
                .addParams("wdjbxxZhengnanUrl", zhengnanPath)
                .addParams("wdjbxxXinanUrl", xinanPath)
                .addParams("wdjbxxCeliangUrl", celiangPath)
                .tag(this);

        // Any network failure is reported with the same timeout toast. A reply is parsed only when
        // rebacRequestJson returns non-null. Code 0 sets result code 1006 for the calling screen
        // and closes this one; any other code shows the server message.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String logecStr = ReqestUrl.rebacRequestJson(response, YwyRoomTopMsgActivity.this);
                if (logecStr != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null && entity.code == 0) {
                        ToastUtils.popUpToast("保存成功");
                        setResult(1006);
                        finish();
                    } else if (entity != null) {
                        ToastUtils.popUpToast(entity.msg);
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }


    /**
     * Shows a one-column picker over datas. The chosen row index options1 selects the string,
     * which is stored in wudingbanlx and shown in showView. Because the title and the target field
     * are fixed, the picker only fits the roof-board type list.
     */
    private void showOptionPickerView(String type, TextView showView, List<String> datas) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                wudingbanlx = datas.get(options1);
                showView.setText(wudingbanlx);
            }
        });
        builder.setTitleText("屋顶板类型");
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        //设置按钮文字大小
        builder.setSubCalSize(16);
        //确定按钮文字颜色
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        //取消按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        //标题背景颜色
        builder.setTitleBgColor(Color.WHITE);
        //滚轮背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));


        //设置滚轮内容文字大小
        builder.setContentTextSize(16);
        //设置选中项的颜色
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5f);//间距分布

        // setPicker is called after build with the single list, so the second and third option
        // indexes passed to the listener are not used.
        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(datas);
        pickerView.show();
    }

    /**
     * 选择拍照
     */
    public void takePhoto() {
        // The picker opens only once all three permissions are granted; on denial nothing happens
        // and imgType keeps the slot that was tapped.
        PermissionsUtil.requestPermission(YwyRoomTopMsgActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        ArrayList<String> imagePaths = new ArrayList<>();
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setTitle("图片选择"); //设置标题
                        imagePicker.showCamera(true);  //设置是否显示拍照按钮
                        imagePicker.showImage(true);   //设置是否展示图片
                        imagePicker.showVideo(false);  //设置是否展示视频
                        imagePicker.setSingleType(true); //设置图片视频不能同时选择
                        imagePicker.setMaxCount(1);  //设置最大选择图片数目
                        imagePicker.setImagePaths(imagePaths);  //设置已选图片路径
                        imagePicker.setImageLoader(new GlideLoader());   //设置自定义图片加载器
                        // Request code 1004 must match the check in onActivityResult, which reads
                        // the picked path from the "selectItems" extra.
                        imagePicker.start(YwyRoomTopMsgActivity.this, 1004);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);

    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1004 that carries data is handled; a cancelled pick
        // or an empty list changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1004 && data != null) {
            List<String> pathList = data.getStringArrayListExtra("selectItems");
            if (pathList != null && pathList.size() > 0) {
                // Only the first path is used, since the picker is limited to one image.
                File file = new File(pathList.get(0));
                yasuoimg(file);
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param file
     */
    public void yasuoimg(File file) {
        // Compression runs asynchronously. Its onSuccess hands the compressed file to uploadPhoto,
        // so the steps always run in sequence: compress, then upload, then update the slot.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are kept out of compression. The match ignores
                        // case, so "photo.GIF" is excluded as well.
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
                    public void onSuccess(File file1) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        hideLoadingDialog();
                        // The compression dialog is hidden before uploadPhoto shows its own upload
                        // dialog.
                        uploadPhoto(file1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoadingDialog();
                        // When compression fails nothing is uploaded and the slot's path keeps its
                        // previous value.
                        ToastUtils.popUpToast("图片压缩失败,请稍后重试!");

                    }
                }).launch();    //启动压缩
    }


    private String getPath() {
        // Builds the output directory on external storage and creates it if it is missing. The
        // same path string is returned whether or not mkdirs had to create anything.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * 上传拍照图片
     *
     * @param file 图片文件
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        // The picture is sent as the multipart field "file", under its own file name, together
        // with the token.
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.example/tool/upload");
        // A file that no longer exists ends the method before any request is sent.
        if (file.exists()) {
            builder.addFile("file", file.getName(), file);
        } else {
            return;
        }
        builder.addParams("token", shareUtils.getToken());
        RequestCall build = builder.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // As in saveRoomBase, the reply is parsed only when rebacRequestJson returns
                // non-null, and a null parse result shows the format-error toast.
                String logecStr = ReqestUrl.rebacRequestJson(response, YwyRoomTopMsgActivity.this);
                if (logecStr != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        // On code 0 the returned pictureurl is stored in the path field for the
                        // slot in imgType and shown in that slot's image view, and saveRoomBase
                        // later sends these paths. imgType is read when the reply arrives, not
                        // when the upload starts. A value outside "1" to "4" stores nothing.
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            if ("1".equals(imgType)) {
                                dongnanPath = entity.data.pictureurl;
                                PicUtils.showImg(YwyRoomTopMsgActivity.this, wddongnanfw_img, "https://app.example" + dongnanPath);
                            } else if ("2".equals(imgType)) {
                                zhengnanPath = entity.data.pictureurl;
                                PicUtils.showImg(YwyRoomTopMsgActivity.this, wdzhengnanfw_img, "https://app.example" + zhengnanPath);
                            } else if ("3".equals(imgType)) {
                                xinanPath = entity.data.pictureurl;
                                PicUtils.showImg(YwyRoomTopMsgActivity.this, wdxinanfw_img, "https://app.example" + xinanPath);
                            } else if ("4".equals(imgType)) {
                                celiangPath = entity.data.pictureurl;
                                PicUtils.showImg(YwyRoomTopMsgActivity.this, wdceliang_img, "https://app.example" + celiangPath);
                            }
                        } else {
                            // A non-zero code only shows the server message and leaves the slot's
                            // path and image unchanged.
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }
}
