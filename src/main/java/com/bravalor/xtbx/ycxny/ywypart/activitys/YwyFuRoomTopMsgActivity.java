/*
 * Edits a roof's basic survey record: south-facing angle, length/width/height, roof slab type,
 * thickness, and four photos (southeast, due south, southwest, measurement). initViews takes the
 * record from the "orderEntity" intent extra and binds the views, and initDatas then fills the
 * form and photo previews from it, so it must run after initViews. Tapping a photo slot sets
 * imgType and opens a single-image picker under request code 1004. The chosen image is compressed
 * with Luban and uploaded, and the returned server path goes into that slot's path field. Saving
 * checks that every field and photo path is filled, posts them all, and on success returns result
 * 1005 to the caller.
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
 * 房屋屋顶基本信息
 */
public class YwyFuRoomTopMsgActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Record passed in by the caller. When it is null, initDatas fills nothing, and saveRoomBase
     * still reads its id.
     */
    private FuRoomTopDetailEntity.FuRoomTopDetailData orderEntity = null;


    private EditText wdcnjiaodu_edt,wdcc_chang_edt,wdcc_kuan_edt,wdcc_gao_edt,houdu_edt;
    private TextView wudingbanlx_tv;
    private ImageView wddongnanfw_img,wdzhengnanfw_img,wdxinanfw_img,wdceliang_img;
    private Button wdxx_save_btn;
    /**
     * Form values. The edit-text values are read again from their views on save, but wudingbanlx
     * only changes through the slab-type picker, because it has no edit text.
     */
    private String wudingbanlx="",wdcnjiaodu="",chang="",kuan="",gao="",houdu="";
    /**
     * Which photo slot the pending pick belongs to, from "1" (southeast) to "4" (measurement). It
     * is set before takePhoto and read when the upload response arrives, so it always refers to
     * the most recent pick.
     */
    private String imgType="";
    /**
     * Server-relative photo paths, sent as they are on save and prefixed with the server base
     * address only for display. An empty path counts as no photo and blocks saving.
     */
    private String dongnanPath="",zhengnanPath="",xinanPath="",celiangPath="";

    @Override
    protected void initDatas() {
        if(orderEntity!=null){
            wdcnjiaodu=orderEntity.wdjbxxCnjiaodu;
            wdcnjiaodu_edt.setText(wdcnjiaodu);
            // Dimensions are stored as one "length,width,height" string, the same form
            // saveRoomBase writes. For example "10,6,3" gives chang "10", kuan "6" and gao "3".
            // Without a comma the three fields stay empty.
            if(!TextUtils.isEmpty(orderEntity.wdjbxxWdchicun)&&orderEntity.wdjbxxWdchicun.contains(",")){
                String[] wdcc=orderEntity.wdjbxxWdchicun.split(",");
                chang=wdcc[0];
                kuan=wdcc[1];
                gao=wdcc[2];
            }
            // Slab type is shown in a TextView rather than an edit text, so the stored value is
            // kept in wudingbanlx for validation and posting.
            houdu=orderEntity.wdjbxxHoudu;
            wudingbanlx=orderEntity.wdjbxxWdbleixing;
            wdcnjiaodu_edt.setText(wdcnjiaodu);
            wdcc_chang_edt.setText(chang);
            wdcc_kuan_edt.setText(kuan);
            wdcc_gao_edt.setText(gao);
            houdu_edt.setText(houdu);
            wudingbanlx_tv.setText(wudingbanlx);
            dongnanPath=orderEntity.wdjbxxDongnanUrl;
            zhengnanPath=orderEntity.wdjbxxZhengnanUrl;
            xinanPath=orderEntity.wdjbxxXinanUrl;
            celiangPath=orderEntity.wdjbxxCeliangUrl;

            // Only non-empty paths are loaded, so a slot without a saved photo keeps the image
            // from its layout.
            if(!TextUtils.isEmpty(dongnanPath)){
                PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wddongnanfw_img, "https://app.example"+dongnanPath);
            }
            if(!TextUtils.isEmpty(zhengnanPath)){
                PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wdzhengnanfw_img, "https://app.example"+zhengnanPath);
            }
            if(!TextUtils.isEmpty(xinanPath)){
                PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wdxinanfw_img, "https://app.example"+xinanPath);
            }
            if(!TextUtils.isEmpty(celiangPath)){
                PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wdceliang_img, "https://app.example"+celiangPath);
            }

        }
    }

    @Override
    protected void initViews() {
        // The record is read before any view lookup so that initDatas can use it.
        orderEntity=(FuRoomTopDetailEntity.FuRoomTopDetailData) getIntent().getSerializableExtra("orderEntity");

        titlebarview=findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);
        titleTv=findViewById(R.id.titlebar_title_tv);
        titleTv.setText("屋顶基本信息");
        // Lets the layout adjust for the soft keyboard, pads the title bar below the status bar,
        // and switches the status bar to dark icons.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f)
                .init();

        wudingbanlx_tv=findViewById(R.id.wudingbanlx_tv);
        wdcnjiaodu_edt=findViewById(R.id.wdcnjiaodu_edt);
        wdcc_chang_edt=findViewById(R.id.wdcc_chang_edt);
        wdcc_kuan_edt=findViewById(R.id.wdcc_kuan_edt);
        wdcc_gao_edt=findViewById(R.id.wdcc_gao_edt);
        houdu_edt=findViewById(R.id.houdu_edt);
        wddongnanfw_img=findViewById(R.id.wddongnanfw_img);
        wdzhengnanfw_img=findViewById(R.id.wdzhengnanfw_img);
        wdxinanfw_img=findViewById(R.id.wdxinanfw_img);
        wdceliang_img=findViewById(R.id.wdceliang_img);
        wdxx_save_btn=findViewById(R.id.wdxx_save_btn);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wudingbanlx_tv:
                // The keyboard is closed first so it does not cover the wheel picker that opens
                // next.
                SysUtils.closeKeyboard(YwyFuRoomTopMsgActivity.this);
                // The picker writes the chosen entry into both wudingbanlx and the TextView.
                showOptionPickerView("1", wudingbanlx_tv, ConfigDatas.getWUDINBANtYPE());
                break;
            case R.id.wdxx_save_btn:
                // Values are re-read and trimmed at save time, so edits made after the prefill
                // count, and input of only spaces counts as empty.
                wdcnjiaodu=wdcnjiaodu_edt.getText().toString().trim();
                chang=wdcc_chang_edt.getText().toString().trim();
                kuan=wdcc_kuan_edt.getText().toString().trim();
                gao=wdcc_gao_edt.getText().toString().trim();
                houdu=houdu_edt.getText().toString().trim();
                // Checks run in order, and the first empty value shows its prompt and stops the
                // save. The request is sent only when all ten values are non-empty.
                if(TextUtils.isEmpty(wdcnjiaodu)){
                    ToastUtils.popUpToast("屋顶朝南角度");
                }else if(TextUtils.isEmpty(chang)){
                    ToastUtils.popUpToast("请输入长度");
                }else if(TextUtils.isEmpty(kuan)){
                    ToastUtils.popUpToast("请输入宽度");
                }else if(TextUtils.isEmpty(gao)){
                    ToastUtils.popUpToast("请输入高度");
                }else if(TextUtils.isEmpty(wudingbanlx)){
                    ToastUtils.popUpToast("请选择屋顶板类型");
                }else if(TextUtils.isEmpty(houdu)){
                    ToastUtils.popUpToast("请输入厚度");
                }else if(TextUtils.isEmpty(dongnanPath)){
                    ToastUtils.popUpToast("请上传东南方位图片");
                }else if(TextUtils.isEmpty(zhengnanPath)){
                    ToastUtils.popUpToast("请上传正南方位图片");
                }else if(TextUtils.isEmpty(xinanPath)){
                    ToastUtils.popUpToast("请上传西南方位图片");
                }else if(TextUtils.isEmpty(celiangPath)){
                    ToastUtils.popUpToast("请上传测量图片");
                }else{
                    saveRoomBase();
                }
                break;
            case R.id.wddongnanfw_img:
                // Each photo slot sets its own code before the shared picker flow starts.
                // uploadPhoto uses that code to decide which path field and ImageView get the
                // result.
                imgType="1";
                takePhoto();
                break;
            case R.id.wdzhengnanfw_img:
                imgType="2";
                takePhoto();
                break;
            case R.id.wdxinanfw_img:
                imgType="3";
                takePhoto();
                break;
            case R.id.wdceliang_img:
                imgType="4";
                takePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the token, record id and all form values as form parameters. Length, width and height
     * are joined back into the comma form that initDatas splits. The request is tagged with this
     * activity.
     */
    public void saveRoomBase(){
        showLoadingDialog("正在保存...");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.example/front/process/fuSave")
                .addParams("token", shareUtils.getToken())
                .addParams("id",orderEntity.id)
                .addParams("wdjbxxCnjiaodu",wdcnjiaodu)
                .addParams("wdjbxxWdchicun",chang+","+kuan+","+gao)
                .addParams("wdjbxxWdbleixing",wudingbanlx)
                .addParams("wdjbxxHoudu",houdu)
                .addParams("wdjbxxDongnanUrl",dongnanPath)
                .addParams("wdjbxxZhengnanUrl",zhengnanPath)
                .addParams("wdjbxxXinanUrl",xinanPath)
                .addParams("wdjbxxCeliangUrl",celiangPath)
                .tag(this);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure hides the dialog and shows a timeout message, whatever the
                // exception.
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The response is parsed only when rebacRequestJson returns non-null. Code 0 means
                // saved: result 1005 tells the caller and the screen closes. Any other code shows
                // the server's msg, and an unparseable body shows a format error.
                if(ReqestUrl.rebacRequestJson(response,YwyFuRoomTopMsgActivity.this)!=null){
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if(loginEntity!=null&&loginEntity.code==0){
                        ToastUtils.popUpToast("保存成功");
                        setResult(1005);
                        finish();
                    }else if(loginEntity!=null){
                        ToastUtils.popUpToast(loginEntity.msg);
                    }else{
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Builds a single-column wheel picker over datas. Only options1, the index of the chosen row,
     * is used. The other two indexes belong to columns this picker never sets up.
     */
    private void showOptionPickerView(final String type, final TextView showView, final List<String> datas) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(YwyFuRoomTopMsgActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                wudingbanlx=datas.get(options1);
                showView.setText(wudingbanlx);
            }
        });
        builder.setTitleText("屋顶板类型");
        builder.setSubmitText("确定"); //确定按钮文字
        builder.setCancelText("取消"); //取消按钮文字
        builder.setSubCalSize(16); //确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.common_color)); //确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色

        // ARGB literal for opaque white.
        builder.setTitleBgColor(0xffffffff);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white)); //滚轮背景颜色
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5);
        OptionsPickerView pickerView = builder.build();
        // Passing one list makes the picker show a single column.
        pickerView.setPicker(datas);
        pickerView.show();
    }



    /**
     * Asks for storage and camera permissions, then opens the image picker with a camera button,
     * images only and at most one selection. The empty list means nothing is preselected. Request
     * code 1004 is the one onActivityResult matches. On denial nothing happens.
     */
    public void takePhoto(){
        PermissionsUtil.requestPermission(
                YwyFuRoomTopMsgActivity.this,
                new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        ImagePicker.getInstance()
                                .setTitle("图片选择")//设置标题
                                .showCamera(true)//设置是否显示拍照按钮
                                .showImage(true)//设置是否展示图片
                                .showVideo(false)//设置是否展示视频
                                .setSingleType(true)//设置图片视频不能同时选择
                                .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                                .setImagePaths(arrayList)//保存上一次选择图片的状态，如果不需要可以忽略
                                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                                .start(YwyFuRoomTopMsgActivity.this, 1004);//REQUEST_CODE为Activity/Fragment回调请求码
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {

                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1004 that carries data is handled. Cancelling the
        // picker leaves the slot and its path as they were.
        if(resultCode==RESULT_OK&&requestCode==1004&&data!=null){
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if(images!=null&&images.size()>0){
                // Only the first selected path is used, since the picker is limited to one image.
                File file=new File(images.get(0));
                yasuoimg(file);
            }

        }
    }


    public void yasuoimg(File file){
        // Compresses into the directory from getPath. Files under 100 KB are left as they are, and
        // the filter returns false for empty paths and GIFs so those are not compressed. The
        // resulting file goes on to uploadPhoto.
        Luban.with(YwyFuRoomTopMsgActivity.this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // The compress dialog is shown in onStart and hidden in both onSuccess and
                        // onError, so it closes on either outcome.
                        showLoadingDialog("正在压缩图片...");
                    }
                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        //上传文件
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
     * Builds the image folder under external storage. mkdirs returns false when the folder already
     * exists, and that result is ignored, so the same path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }

        return path;
    }


    //上传照片
    public void uploadPhoto(File file1){
        // Uploads one file as multipart field "file" along with the token. On code 0 the server's
        // pictureurl becomes the path for the slot chosen by imgType and is shown in that slot's
        // ImageView.
        showLoadingDialog("正在上传...");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.example/tool/upload");
        if(!file1.exists()){
            return;
        }
        builder.addFile("file",file1.getName(),file1);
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
                    // As in saveRoomBase, parsing happens only when rebacRequestJson returns
                    // non-null. The server's msg is toasted on both success and failure.
                    if(ReqestUrl.rebacRequestJson(response,YwyFuRoomTopMsgActivity.this)!=null){
                        LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                        if(loginEntity!=null){
                            if (loginEntity.code == 0) {
                                ToastUtils.popUpToast(loginEntity.msg);
                                // Maps imgType to its slot: "1" southeast, "2" due south, "3"
                                // southwest, "4" measurement. Any other value changes nothing.
                                if("1".equals(imgType)){
                                    dongnanPath=loginEntity.data.pictureurl;
                                    PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wddongnanfw_img,"https://app.example"+dongnanPath);
                                }else if("2".equals(imgType)){
                                    zhengnanPath=loginEntity.data.pictureurl;
                                    PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wdzhengnanfw_img,"https://app.example"+zhengnanPath);
                                }else if("3".equals(imgType)){
                                    xinanPath=loginEntity.data.pictureurl;
                                    PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wdxinanfw_img,"https://app.example"+xinanPath);
                                }else if("4".equals(imgType)){
                                    celiangPath=loginEntity.data.pictureurl;
                                    PicUtils.showImg(YwyFuRoomTopMsgActivity.this,wdceliang_img,"https://app.example"+celiangPath);
                                }
                            }else{
                                ToastUtils.popUpToast(loginEntity.msg);
                            }
                        }else{
                            ToastUtils.popUpToast("数据格式错误!");
                        }
                    }
                }
            });
    }



    /**
     * 照片回调接口
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Takes the first path from the gallery result and sends it through the same
            // compress-then-upload flow as onActivityResult.
            File file=new File(photoList.get(0));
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
    protected int setLayoutId(){
        return R.layout.ywy_activity_roomtopmsg;
    }
}
