/*
 * Collects and saves the roof obstruction details of one order: it prefills the form from the
 * order passed in the intent, fills three fields from bottom pickers, reads distances and
 * dimensions from text boxes, and attaches one photo. The photo goes through a permission request,
 * the image picker with request code 1004, onActivityResult, Luban compression and then an upload.
 * The server's answer to that upload sets shiwuPath. The string fields are the state shared by all
 * these steps and are what saving posts. The three picked fields change only in the picker
 * callback, while the typed fields are read from their boxes only when saving. Saving checks every
 * field in a fixed order, posts the form, and on code 0 sets result 1008 and closes.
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

public class YwyWdZdwMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView zhedangwulx_tv, zdwpostion_tv, shifuxyyc_tv;
    private EditText julifdxby_edt, julifdnby_edt, zdwcc_chang_edt, zdwcc_kuan_edt, zdwcc_gao_edt;
    private ImageView zdwshiwuzhaopian_img;
    private Button ygpt_save_btn;
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * These strings start empty so that validation treats any field the user never filled as
     * missing, and saveRoomBase posts exactly these values.
     */
    private String zhedangwulx = "";//遮挡物类型
    private String zdwpostion = ""; //位于房顶
    private String shifuxyyc = "";  //是否需要移出
    private String julifdxby = "";//与房顶的距离
    private String julifdnby = "";//与房顶的距离
    /**
     * chang, kuan and gao are the three parts of the single zdwChicun value, split on load and
     * joined with commas on save.
     */
    private String chang = "";
    private String kuan = "";
    private String gao = "";
    /**
     * Holds the server-relative photo path returned by the upload, not a local file; for display
     * it is prefixed with the server base address.
     */
    private String shiwuPath = "";

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_wudingzhedangwumsg;
    }

    @Override
    protected void initViews() {
        // Null when the extra is absent, in which case initDatas leaves every field and the form
        // empty.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");

        //头部
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋顶遮挡物信息");
        // Pads the custom title bar below the status bar, uses dark status bar text, and lets the
        // window adjust when the keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        zhedangwulx_tv = findViewById(R.id.zhedangwulx_tv);
        zdwpostion_tv = findViewById(R.id.zdwpostion_tv);
        shifuxyyc_tv = findViewById(R.id.shifuxyyc_tv);
        julifdxby_edt = findViewById(R.id.julifdxby_edt);
        julifdnby_edt = findViewById(R.id.julifdnby_edt);
        zdwcc_chang_edt = findViewById(R.id.zdwcc_chang_edt);
        zdwcc_kuan_edt = findViewById(R.id.zdwcc_kuan_edt);
        zdwcc_gao_edt = findViewById(R.id.zdwcc_gao_edt);
        zdwshiwuzhaopian_img = findViewById(R.id.zdwshiwuzhaopian_img);
        ygpt_save_btn = findViewById(R.id.ygpt_save_btn);
    }

    @Override
    protected void initDatas() {
        //如果传过来的orderEntity不是空，那么用屋顶遮挡物信息显示
        if (orderEntity != null) {
            // Each value is copied into its string field as well as its view, so saving an
            // unchanged prefilled form still passes validation.
            zhedangwulx = orderEntity.zdwLeixing;//遮挡物类型
            zhedangwulx_tv.setText(zhedangwulx);
            zdwpostion = orderEntity.zdwWeiyufangding; //位于房顶
            zdwpostion_tv.setText(zdwpostion);
            shifuxyyc = orderEntity.zdwYichu; //是否需要移除
            shifuxyyc_tv.setText(shifuxyyc);
            // For a value of 3,2,1, chang becomes 3, kuan 2 and gao 1. A null, empty or comma-free
            // value leaves all three empty, and the size boxes stay blank.
            if (!TextUtils.isEmpty(orderEntity.zdwChicun) && orderEntity.zdwChicun.contains(",")) {
                String[] zdwcc = orderEntity.zdwChicun.split(",");
                chang = zdwcc[0];
                kuan = zdwcc[1];
                gao = zdwcc[2];
            }
            // These prefill values are only for display, because the save handler overwrites both
            // fields from the edit boxes before checking them.
            julifdxby = orderEntity.zdwJlfdxby; //距离房顶西边缘
            julifdxby_edt.setText(julifdxby);
            julifdnby = orderEntity.zdwJlfdnby; //距离房顶南边缘
            julifdnby_edt.setText(julifdnby);

            zdwcc_chang_edt.setText(chang);
            zdwcc_kuan_edt.setText(kuan);
            zdwcc_gao_edt.setText(gao);

            shiwuPath = orderEntity.zdwShiwuUrl;//实物照片
            // With no stored photo path the image view keeps its layout default, and validation
            // will require an upload before saving.
            if (!TextUtils.isEmpty(shiwuPath)) {
                String shiwuImg = "https://server.example" + shiwuPath;
                PicUtils.showImg(this, zdwshiwuzhaopian_img, shiwuImg);
            }

        }
    }

    @Override
    protected void setLisener() {
        // All six clickable views share this activity as listener, and onClick tells them apart by
        // view id.
        reback_btn.setOnClickListener(this);
        zhedangwulx_tv.setOnClickListener(this);
        zdwpostion_tv.setOnClickListener(this);
        shifuxyyc_tv.setOnClickListener(this);
        ygpt_save_btn.setOnClickListener(this);
        zdwshiwuzhaopian_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.zhedangwulx_tv: //遮挡物类型
                // Hides the soft keyboard so the bottom picker is not covered by it.
                SysUtils.closeKeyboard(YwyWdZdwMsgActivity.this);
                // The code "1", "2" or "3" tells showOptionPickerView which field and title to
                // use, and ConfigDatas supplies the option list.
                showOptionPickerView("1", zhedangwulx_tv, ConfigDatas.getzhedangwutype());
                break;
            case R.id.zdwpostion_tv: //位于房顶
                SysUtils.closeKeyboard(YwyWdZdwMsgActivity.this);
                showOptionPickerView("2", zdwpostion_tv, ConfigDatas.getwudingweyufw());
                break;
            case R.id.shifuxyyc_tv: //是否需要移除
                SysUtils.closeKeyboard(YwyWdZdwMsgActivity.this);
                showOptionPickerView("3", shifuxyyc_tv, ConfigDatas.getshifuxuyaoyc());
                break;
            case R.id.ygpt_save_btn: //保存
                // Typed values are read only here, so text edits have no effect on the stored
                // fields until the user presses save.
                julifdxby = julifdxby_edt.getText().toString().trim();
                julifdnby = julifdnby_edt.getText().toString().trim();
                chang = zdwcc_chang_edt.getText().toString().trim();
                kuan = zdwcc_kuan_edt.getText().toString().trim();
                gao = zdwcc_gao_edt.getText().toString().trim();
                // Checks run in the order shown. The first empty value shows its own toast and
                // stops, and saveRoomBase runs only when all nine are non-empty, including a photo
                // path from the order or from an upload.
                if (TextUtils.isEmpty(zhedangwulx)) {
                    ToastUtils.popUpToast("请选择遮挡物");
                } else if (TextUtils.isEmpty(zdwpostion)) {
                    ToastUtils.popUpToast("请选择位于房顶");
                } else if (TextUtils.isEmpty(julifdxby)) {
                    ToastUtils.popUpToast("请输入距离房顶西边缘距离");
                } else if (TextUtils.isEmpty(julifdnby)) {
                    ToastUtils.popUpToast("请输入距离房顶南边缘距离");
                } else if (TextUtils.isEmpty(chang)) {
                    ToastUtils.popUpToast("请输入长度");
                } else if (TextUtils.isEmpty(kuan)) {
                    ToastUtils.popUpToast("请输入宽度");
                } else if (TextUtils.isEmpty(gao)) {
                    ToastUtils.popUpToast("请输入高度");
                } else if (TextUtils.isEmpty(shifuxyyc)) {
                    ToastUtils.popUpToast("请选择是否移除");
                } else if (TextUtils.isEmpty(shiwuPath)) {
                    ToastUtils.popUpToast("请上传实物照片");
                } else {
                    saveRoomBase();
                }

                break;
            case R.id.zdwshiwuzhaopian_img: //上传图片
                // Starts the permission, pick, compress and upload chain that eventually sets
                // shiwuPath.
                takePhoto();
                break;
        }
    }

    //提交步骤
    public void saveRoomBase() {
        // The dialog is hidden in both the error and the response callback.
        showLoadingDialog("正在保存...");
        PostFormBuilder builder = OkHttpUtils.post().url("https://server.example/front/process/takan");
        builder.addParams("token", shareUtils.getToken());
        builder.addParams("id", orderEntity.id);
        builder.addParams("zdwLeixing", zhedangwulx);
        builder.addParams("zdwWeiyufangding", zdwpostion);
        // Rejoins the dimensions in the same length, width, height order used when splitting, for
        // example 3,2,1.
        builder.addParams("zdwChicun", chang + "," + kuan + "," + gao);
        builder.addParams("zdwJlfdxby", julifdxby);
        builder.addParams("zdwJlfdnby", julifdnby);
        builder.addParams("zdwShiwuUrl", shiwuPath);
        builder.addParams("zdwYichu", shifuxyyc);
        // Tagging the request with this activity lets OkHttpUtils cancel it by that tag.
        builder.tag(this);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");

            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                //1、如果接口请求成功
                String jsonStr = ReqestUrl.rebacRequestJson(response, YwyWdZdwMsgActivity.this);
                if (jsonStr != null) {
                    //此处用于请求接口成功之后相应的显示界面操作
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // Code 0 means saved. The activity then reports result code 1008 to its
                        // caller and closes, while any other code shows the server message and
                        // keeps the form open.
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast("保存成功");
                            setResult(1008);
                            finish(); //关闭当前页面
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
     * 上拉查询弹出框pickview
     */
    private void showOptionPickerView(final String value, final TextView showView, final List<String> datas) {
        // Only one picker level is set, so options1 alone indexes datas and option2 and options3
        // are ignored.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The same code picks the field: both the stored string and the tapped TextView
                // are updated, so the next save sees the choice.
                if ("1".equals(value)) {
                    zhedangwulx = datas.get(options1);
                    showView.setText(zhedangwulx);
                } else if ("2".equals(value)) {
                    zdwpostion = datas.get(options1);
                    showView.setText(zdwpostion);
                } else if ("3".equals(value)) {
                    shifuxyyc = datas.get(options1);
                    showView.setText(shifuxyyc);
                }

            }
        });
        // An unknown code leaves the picker without a title, and its selection callback also
        // changes nothing.
        if ("1".equals(value)) {
            builder.setTitleText("遮挡物类型");
        } else if ("2".equals(value)) {
            builder.setTitleText("位于房顶");
        } else if ("3".equals(value)) {
            builder.setTitleText("是否移除");
        }
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));
        builder.setCancelColor(getResources().getColor(R.color.text_content1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptions = builder.build();
        // Only a first-level list is supplied, giving a single-column picker over datas.
        pvOptions.setPicker(datas);//一级选择器

        pvOptions.show();
    }

    //拍照
    public void takePhoto() {
        // The picker opens only from permissionGranted, so it needs all three requested
        // permissions.
        PermissionListener listener = new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                //权限申请成功回调。
                //图片集合
                ArrayList<String> imagePaths = new ArrayList<>();
                ImagePicker.getInstance()
                        .setTitle("图片选择")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImagePaths(imagePaths)//保存上一次选择图片的状态
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(YwyWdZdwMsgActivity.this, 1004);

            }

            /**
             * 权限被拒绝
             */
            @Override
            public void permissionDenied(String[] permission) {
                //权限申请失败回调。
            }
        };

        // Asks at once for storage read, storage write and camera permissions, which the picker's
        // camera and gallery options use.
        PermissionsUtil.requestPermission(YwyWdZdwMsgActivity.this,
                listener,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA});

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return another result code and are ignored, leaving shiwuPath
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1004 && data != null) {
                // The picker returns the chosen file paths in the "selectItems" string list extra.
                List<String> selectImagePaths = data.getStringArrayListExtra("selectItems");
                if (selectImagePaths != null && selectImagePaths.size() > 0) {
                    // Only the first path is used, which matches the single-image limit.
                    File file = new File(selectImagePaths.get(0));
                    //压缩图片
                    yasuoimg(file);
                }
            }
        }
    }

    public void yasuoimg(File file) {
        // Compresses the chosen image into the directory from getPath and, on success, hands the
        // resulting file to uploadPhoto.
        Luban.with(YwyWdZdwMsgActivity.this)
                .load(file)                                   // 传人要压缩的照片
                .ignoreBy(100)                                  // 照片的压缩比设定，100kb以下的照片不进行压缩
                .setTargetDir(getPath())                        // 照片压缩后放地址
                .filter(new CompressionPredicate() {        // 照片压缩过滤器
                    @Override
                    public boolean apply(String path) {
                        // Lower-cases before the check, so photo.GIF is matched too. Empty paths
                        // and GIF images make the predicate false, telling Luban not to compress
                        // them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // Shown when compression begins and hidden in both onSuccess and onError.
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        // Compression success is the only route into uploadPhoto within this flow.
                        uploadPhoto(file);//上传压缩后的图片
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重新选择!");

                    }
                }).launch();
    }

    //压缩后放到本地保存的路径
    private String getPath() {
        // Builds a directory under the external storage root. mkdirs returns false when it already
        // exists, and the same path is returned in either case.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    public void uploadPhoto(File imgFile) {
        showLoadingDialog("正在上传...");
        // Sends a multipart post carrying the image as part "file" together with the user's token.
        PostFormBuilder builder = OkHttpUtils.post().url("https://server.example/tool/upload");
        if (!imgFile.exists()) {
            return;
        }
        builder.addFile("file", imgFile.getName(), imgFile);
        builder.addParams("token", shareUtils.getToken());
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");

            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String jsonStr = ReqestUrl.rebacRequestJson(response, YwyWdZdwMsgActivity.this);
                if (jsonStr != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // On code 0 the server message is shown as confirmation, and the returned
                        // picture URL becomes the photo that saving will send.
                        if (loginEntity.code == 0) {
                            //成功
                            ToastUtils.popUpToast(loginEntity.msg);
                            // Stores the server-relative path from data.pictureurl, replacing any
                            // path loaded from the order, and then displays it with the server
                            // base address prefixed.
                            shiwuPath = loginEntity.data.pictureurl;
                            PicUtils.showImg(YwyWdZdwMsgActivity.this, zdwshiwuzhaopian_img, "https://server.example" + shiwuPath);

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
     * A gallery callback that, on success, compresses and uploads the first photo through the same
     * yasuoimg path. It assumes photoList has at least one entry, and its start, cancel, finish
     * and error hooks do nothing.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        //选择照片成功
        @Override
        public void onSuccess(List<String> photoList) {

            String photoPath = photoList.get(0);
            File file = new File(photoPath);
            yasuoimg(file);
        }

        //取消选择
        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {

        }

        //选择出错
        @Override
        public void onError() {

        }
    };


}
