/*
 * Creates a new rectification record for the order passed in the "orderEntity" extra. Tapping the
 * type field opens a picker that stores the chosen type in wttype. Tapping the photo asks for
 * camera and storage permissions and opens a single-image picker. The chosen image is compressed
 * with Luban, then uploaded, and the server path in the reply is stored in wtphontUrl. Submitting
 * reads the description and remark, checks type, photo and description in that order, and posts
 * everything. A code 0 reply closes the screen.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.activitys;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZhengGaiSendActivity extends BaseActivity implements View.OnClickListener {
    private TextView zg_wttype_tv;
    private ImageView wt_photo_img;
    private EditText zg_wtms_edt;
    private EditText zg_beizhu_edt;
    private Button zhenggai_send_btn;
    /**
     * Its id is sent as applyId, which links the new rectification to this order.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;//添加整改传递过来的实体类参数
    /**
     * Stays "" until a picker row is chosen, and submit refuses to post while it is empty.
     */
    private String wttype = "";//问题类型
    /**
     * Set only after a successful upload, to the server-relative path without the host prefix.
     */
    private String wtphontUrl = "";//问题照片URL地址
    private String wtms = "";//问题描述
    private String beizhu = "";//备注

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");//	用来标志传过来的对象实体;
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);//点击返回按钮
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("整改");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        zg_wttype_tv = (TextView) findViewById(R.id.zg_wttype_tv);
        wt_photo_img = (ImageView) findViewById(R.id.wt_photo_img);
        zg_wtms_edt = (EditText) findViewById(R.id.zg_wtms_edt);
        zg_beizhu_edt = (EditText) findViewById(R.id.zg_beizhu_edt);
        zhenggai_send_btn = (Button) findViewById(R.id.zhenggai_send_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zg_wttype_tv.setOnClickListener(this);
        wt_photo_img.setOnClickListener(this);
        zhenggai_send_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zhenggaisend;
    }

    @Override
    public void onClick(View v) {
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn://返回键
                finish();
                break;
            case R.id.zg_wttype_tv://问题类型
                showProblemTypePickerView(zg_wttype_tv);
                break;
            case R.id.wt_photo_img://问题照片
                takePhoto();
                break;
            case R.id.zhenggai_send_btn:
                // Description and remark are read only at submit time, not as the user types.
                wtms = zg_wtms_edt.getText().toString().trim();
                beizhu = zg_beizhu_edt.getText().toString().trim();
                // The checks run type, then photo, then description, so only the first missing
                // item is reported. The remark is optional.
                if (TextUtils.isEmpty(wttype)) {
                    ToastUtils.popUpToast("请选择问题类型！");
                    return;
                }
                if (TextUtils.isEmpty(wtphontUrl)) {
                    ToastUtils.popUpToast("请上传问题照片！");
                    return;
                }
                if (TextUtils.isEmpty(wtms)) {
                    ToastUtils.popUpToast("请输入问题描述！");
                    return;
                }
                sendZg();//提交整改单
                break;
        }
    }

    /**
     * 提交整改单
     */
    public void sendZg() {
        showLoadingDialog("正在提交...");
        // problemImg receives the relative path from the upload, matching how the detail screen
        // adds the host prefix before showing it.
        OkHttpUtils.post().url("https://app.example/front/process/rectityAdd")
                .addParams("token", shareUtils.getToken())//新增整改
                .addParams("applyId", orderEntity.id)
                .addParams("problemType", wttype)//问题类型
                .addParams("problemDesc", wtms)//问题描述
                .addParams("problemImg", wtphontUrl)//问题照片
                .addParams("remark", TextUtils.isEmpty(beizhu) ? "" : beizhu)//备注
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ZhengGaiSendActivity.this) != null) {
                    LoginEntity baseEntity = JsonUtils.getObject(response, LoginEntity.class);
                    // A reply that cannot be parsed gets a data-format message. A non-zero code
                    // shows the server's msg, and code 0 shows it and closes the screen.
                    if (baseEntity == null) {
                        ToastUtils.popUpToast("数据格式错误!");
                    } else if (baseEntity.code != 0) {//错误就是非0
                        ToastUtils.popUpToast(baseEntity.msg);
                    } else {
                        ToastUtils.popUpToast(baseEntity.msg);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 问题类型
     *
     * @param showView
     */
    private void showProblemTypePickerView(final TextView showView) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list that setPicker loads below, so the row maps
                // straight to its label. For example, the third row gives options1 = 2 and stores
                // element 2.
                wttype = ConfigDatas.getZhengGaiType().get(options1);
                showView.setText(wttype);
            }
        });

        /**
         * 各种样式，按自己的喜好调整
         */
        builder.setTitleText("问题类型");
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(16);//确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        // ARGB value for fully opaque white.
        builder.setTitleBgColor(0xFFFFFFFF);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);//滚轮文字大小
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));//设置选中项文字颜色
        builder.setLineSpacingMultiplier(5);

        OptionsPickerView timePickerView = builder.build();
        // A single list fills only the first wheel, so option2 and options3 carry no meaning in
        // the callback.
        timePickerView.setPicker(ConfigDatas.getZhengGaiType());//一级选择器
        timePickerView.show();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Storage and camera permissions are requested together. If they are denied, the empty
        // handler leaves the screen unchanged and shows no message.
        PermissionsUtil.requestPermission(this,
                new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        // An empty list opens the picker with nothing preselected. Request code
                        // 1004 is the one onActivityResult checks.
                        ArrayList<String> imagePaths = new ArrayList<>();
                        //打开图片选择器
                        ImagePicker.getInstance()
                                .setTitle("图片选择")//设置标题
                                .showCamera(true)//设置是否显示拍照按钮
                                .showImage(true)//设置是否展示图片
                                .showVideo(false)//设置是否展示视频
                                .setSingleType(true)//设置图片视频不能同时选择
                                .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                                .setImagePaths(imagePaths)//保存上一次选择图片的状态，如果不需要可以忽略
                                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                                .start(ZhengGaiSendActivity.this, 1004);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1004 is handled. Cancelling the picker, or any other
        // result, does nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1004) {
                    if (data != null) {
                        //获取选择器返回的数据
                        ArrayList<String> imageList = data.getStringArrayListExtra("selectItems");
                        // The picker allows one image, so only the first path from "selectItems"
                        // is used. A null or empty list is ignored.
                        if (imageList != null && imageList.size() > 0) {
                            String path = imageList.get(0);
                            File resultImg = new File(path);
                            yasuoimg(resultImg);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 压缩图片
     */
    public void yasuoimg(File inputImg) {
        // Files under the 100 KB threshold are not compressed. The output goes to the directory
        // from getPath. onStart and onSuccess swap the compressing dialog for the uploading dialog
        // that uploadPhoto shows.
        Luban.with(this)
                .load(inputImg)
                .ignoreBy(100)//不压缩的阈值，单位为K
                .setTargetDir(getPath())//缓存压缩图片路径
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for an empty path or any name ending in ".gif", checked
                        // case-insensitively, so those are left out of compression.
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
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();    //启动压缩
    }

    /**
     * 获取压缩文件存放的路径
     *
     * @return
     */
    private String getPath() {
        // mkdirs returns false when the directory already exists. Its result is not used, and the
        // path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * 上传图片
     */
    public void uploadPhoto(File fileImg) {
        //这样的写法方式请参考okhttp的说明文档
        showLoadingDialog("正在上传...");
        // Sends the compressed file as a multipart field named "file", using its own file name.
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.example/tool/upload");
        // A missing file stops here before any request is sent.
        if (!fileImg.exists()) {
            return;
        }
        builder.addFile("file", fileImg.getName(), fileImg);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ZhengGaiSendActivity.this) != null) {
                    LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                    if (entity != null) {
                        if (entity.code == 0) {
                            ToastUtils.popUpToast(entity.msg);
                            // The returned relative path is kept as-is for sendZg. The host prefix
                            // is added only to show the uploaded image in place of the
                            // placeholder.
                            wtphontUrl = entity.data.pictureurl;
                            PicUtils.showImg(ZhengGaiSendActivity.this, wt_photo_img, "https://app.example" + wtphontUrl);//拼接前缀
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


}
