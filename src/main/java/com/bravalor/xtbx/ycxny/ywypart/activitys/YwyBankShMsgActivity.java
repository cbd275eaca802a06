/*
 * Shows and edits an order's bank details and supporting photos, then submits them. The order
 * arrives as a serializable intent extra; initDatas fills the card number, branch and phone
 * inputs, loads the bank card photo, and requests the existing uploads for five photo grids by
 * type code. Tapping a grid or the card image stores a type code in imgType, asks for storage and
 * camera permissions, opens a single-image picker, compresses the result with Luban and uploads
 * it, with imgType choosing both the endpoint and the grid that receives the new item. Saving
 * checks the inputs in a fixed order that depends on isZYORZL and the order type, then posts
 * everything and closes the screen on success.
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
import com.bravalor.xtbx.ycxny.utils.PicUtils;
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
 * 银行信息审核界面
 */
public class YwyBankShMsgActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Each RecyclerView below is paired with the PhotoAdapter that follows it, and each pair
     * serves one photo type code (10, 11, 3, 2, 4 in declaration order); that code decides which
     * pair getMoreImg, setImageShowView and setImageView touch.
     */
    private RecyclerView zlxy_recy;
    private PhotoAdapter zlxyPhotoAdapter;
    private RecyclerView fangchanzhengmingimg_recy;
    private PhotoAdapter fczmPhotoAdapter;
    private RecyclerView zhengxinimg_recy;
    private PhotoAdapter zhengxinPhotoAdapter;
    private RecyclerView zhengxinsqcxsimg_recy;
    private PhotoAdapter zxsqcxsPhotoAdapter;
    private RecyclerView dsjcxsqsimg_recy;
    private PhotoAdapter dsjcxsqsPhotoAdapter;
    /**
     * Shown only while isZYORZL is "1" and hidden otherwise; in that state save also requires a
     * type-10 photo.
     */
    private LinearLayout input_zlxy_part;
    private EditText input_YHKH_EDT;                //银行卡号
    private EditText input_KHZH_EDT;                //开户支行
    private EditText input_ylsphone_EDT;            //预留手机号
    private ImageView bankcardpian_img;             //银行卡照片
    /**
     * Starts the validation chain in onClick that ends in saveZhengXin.
     */
    private Button input_save_EDT;
    /**
     * Visible only for order types "2" and "4", the same types for which save requires the type-2
     * and type-4 photos.
     */
    private LinearLayout banksh_dkpart_ll;             //提交大数据
    /**
     * Tapping sets isZYORZL to "0"; input_ZL_tv below sets it to "1".
     */
    private TextView input_ZY_tv;
    private TextView input_ZL_tv;

    /**
     * Filled from the order in initDatas and overwritten from the three inputs, trimmed, on each
     * save click; saveZhengXin sends these cached values, not the live EditText text.
     */
    private String bankcode ="", khh="", phone="";  //银行卡号、开户行、银行预留手机号
    /**
     * Relative path of the bank card photo as returned by the server; the host prefix is added
     * only for display. Its emptiness is the first check on save, and it is sent as
     * fangchanzhengUrl.
     */
    private String bankUrl="";  //图片链接地址
    /**
     * Type code of the photo being picked, set before takePhoto and read later by the compress and
     * upload callbacks; "20" routes to the bank card upload, the other codes to the batch upload
     * and the matching grid. It has to stay unchanged until the upload response arrives.
     */
    private String imgType = "";    //图片类型
    /**
     * Only "1" shows the lease section and requires its photos; any other value, including a
     * non-empty value other than "0" loaded from the order, follows the "0" branch on save.
     */
    private String isZYORZL = "0"; //0自由1租赁

    /**
     * Set from the intent extra in initViews and then read without null checks in initDatas, save
     * and the uploads, so the starting intent must carry it.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_bankshmsg;
    }

    @Override
    protected void initViews() {
        // Comes first because initDatas and every request read orderEntity.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview =  (RelativeLayout) this.findViewById(R.id.titlebarview);
        reback_btn =  (RelativeLayout) this.findViewById(R.id.reback_btn);
        titleTv = (TextView) this.findViewById(R.id.titlebar_title_tv);
        titleTv.setText("银行信息");
        // keyboardEnable keeps inputs clear of the soft keyboard, titleBar pads the custom title
        // bar below the status bar, and the status bar uses dark icons.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();

        input_YHKH_EDT = (EditText) this.findViewById(R.id.input_YHKH_EDT);
        input_KHZH_EDT = (EditText) this.findViewById(R.id.input_KHZH_EDT);
        input_ylsphone_EDT = (EditText) this.findViewById(R.id.input_ylsphone_EDT);
        bankcardpian_img = (ImageView) this.findViewById(R.id.bankcardpian_img);
        input_save_EDT = (Button) this.findViewById(R.id.input_save_EDT);
        banksh_dkpart_ll = (LinearLayout) this.findViewById(R.id.banksh_dkpart_ll);
        input_ZY_tv = (TextView) this.findViewById(R.id.input_ZY_tv);
        input_ZL_tv = (TextView) this.findViewById(R.id.input_ZL_tv);
        input_zlxy_part = (LinearLayout) this.findViewById(R.id.input_zlxy_part);

        zlxy_recy = (RecyclerView) this.findViewById(R.id.zlxy_recy);
        // Two-column grid. The single PImageItem(0) added next stays as the last item of the list;
        // setImageView replaces it with each uploaded image and appends a fresh one while the list
        // is below ReqestUrl.PHOTO_NUM.
        zlxy_recy.setLayoutManager(new GridLayoutManager(this, 2));
        zlxyPhotoAdapter = new PhotoAdapter(this);
        zlxyPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        zlxy_recy.setAdapter(zlxyPhotoAdapter);
        zlxyPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Item clicks reported by the adapter pick a photo for type 10; the type is stored
                // before takePhoto because the result only comes back through later callbacks.
                imgType = "10";
                takePhoto();
            }

            @Override
            public void showImge(View v, int position, List<String> dataurl) {
                // The URL list is cast to Serializable so it can travel as an intent extra
                // together with the tapped index.
                startActivity(new Intent(YwyBankShMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) dataurl)
                        .putExtra("currentPosition", position));
            }
        });

        fangchanzhengmingimg_recy = (RecyclerView) this.findViewById(R.id.fangchanzhengmingimg_recy);
        fangchanzhengmingimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        fczmPhotoAdapter = new PhotoAdapter(this);
        fczmPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        fangchanzhengmingimg_recy.setAdapter(fczmPhotoAdapter);
        fczmPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Same flow tagged with type 11, the photo save requires in both isZYORZL
                // branches.
                imgType = "11";
                takePhoto();
            }

            @Override
            public void showImge(View v, int position, List<String> dataurl) {
                startActivity(new Intent(YwyBankShMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) dataurl)
                        .putExtra("currentPosition", position));
            }
        });

        zhengxinimg_recy = (RecyclerView) this.findViewById(R.id.zhengxinimg_recy);
        zhengxinimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        zhengxinPhotoAdapter = new PhotoAdapter(this);
        zhengxinPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        zhengxinimg_recy.setAdapter(zhengxinPhotoAdapter);
        zhengxinPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Same flow tagged with type 3; save does not check this grid.
                imgType = "3";
                takePhoto();
            }

            @Override
            public void showImge(View v, int position, List<String> dataurl) {
                startActivity(new Intent(YwyBankShMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) dataurl)
                        .putExtra("currentPosition", position));
            }
        });

        zhengxinsqcxsimg_recy = (RecyclerView) this.findViewById(R.id.zhengxinsqcxsimg_recy);
        zhengxinsqcxsimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        zxsqcxsPhotoAdapter = new PhotoAdapter(this);
        zxsqcxsPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        zhengxinsqcxsimg_recy.setAdapter(zxsqcxsPhotoAdapter);
        zxsqcxsPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Same flow tagged with type 2, required on save only for order type "2" or "4".
                imgType = "2";
                takePhoto();
            }

            @Override
            public void showImge(View v, int position, List<String> dataurl) {
                startActivity(new Intent(YwyBankShMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) dataurl)
                        .putExtra("currentPosition", position));
            }
        });

        dsjcxsqsimg_recy = (RecyclerView) this.findViewById(R.id.dsjcxsqsimg_recy);
        dsjcxsqsimg_recy.setLayoutManager(new GridLayoutManager(this, 2));
        dsjcxsqsPhotoAdapter = new PhotoAdapter(this);
        dsjcxsqsPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        dsjcxsqsimg_recy.setAdapter(dsjcxsqsPhotoAdapter);
        dsjcxsqsPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Same flow tagged with type 4, required under the same order-type rule as type 2.
                imgType = "4";
                takePhoto();
            }

            @Override
            public void showImge(View v, int position, List<String> dataurl) {
                startActivity(new Intent(YwyBankShMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) dataurl)
                        .putExtra("currentPosition", position));
            }
        });

    }

    /**
     * Copies the order into the form, decides which sections are visible, and starts the five
     * photo fetches; it writes into views found in initViews, so it has to run after it.
     */
    @Override
    protected void initDatas() {
        bankcode = orderEntity.bankNum;
        input_YHKH_EDT.setText(bankcode);
        khh = orderEntity.bankAdress;
        input_KHZH_EDT.setText(khh);
        bankUrl = orderEntity.fangchanzhengUrl;
        // The stored value is a relative path, so the server host is prefixed before display;
        // nothing loads when it is empty.
        if(!TextUtils.isEmpty(bankUrl)){
            PicUtils.showImg(this,bankcardpian_img,"https://api.example"+bankUrl);
        }
        phone = orderEntity.bankPhone;
        input_ylsphone_EDT.setText(phone);
        isZYORZL = orderEntity.wudingxingzhi;
        // An empty value falls back to "0"; a non-empty unknown value is kept, which leaves both
        // choice labels gray in setwdzdSelect and the lease section hidden.
        if(TextUtils.isEmpty(orderEntity.wudingxingzhi)){
            isZYORZL="0";
        }
        // The same test decides in onClick whether the two authorization photos are required.
        if("2".equals(orderEntity.type)||"4".equals(orderEntity.type)){
            banksh_dkpart_ll.setVisibility(View.VISIBLE);
        }else{
            banksh_dkpart_ll.setVisibility(View.GONE);

        }
        // Both branches highlight the label matching isZYORZL; they differ only in the lease
        // section's visibility.
        if("1".equals(isZYORZL)){
            setwdzdSelect(isZYORZL);
            input_zlxy_part.setVisibility(View.VISIBLE);
        }else{
            setwdzdSelect(isZYORZL);
            input_zlxy_part.setVisibility(View.GONE);
        }
        // Each call runs on its own and fills its own grid whenever its response arrives, in no
        // fixed order.
        getMoreImg("2");
        getMoreImg("3");
        getMoreImg("4");
        getMoreImg("10");
        getMoreImg("11");
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        input_save_EDT.setOnClickListener(this);
        input_ZY_tv.setOnClickListener(this);
        input_ZL_tv.setOnClickListener(this);
        bankcardpian_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each label sets isZYORZL, the lease section visibility and the highlight together,
            // so the three stay in step.
            case R.id.input_ZL_tv:
                input_zlxy_part.setVisibility(View.VISIBLE);
                isZYORZL="1";
                setwdzdSelect("1");
                break;
            case R.id.input_ZY_tv:
                input_zlxy_part.setVisibility(View.GONE);
                isZYORZL="0";
                setwdzdSelect("0");
                break;
            case R.id.reback_btn:
                finish();
                break;
            case R.id.bankcardpian_img:
                // Code "20" makes the compress callback send the file to uploadBankPhoto instead
                // of the batch upload.
                imgType = "20";
                takePhoto();
                break;
            case R.id.input_save_EDT://保存征信详情
                // Current text is read and trimmed here, so a field holding only spaces counts as
                // empty.
                bankcode = input_YHKH_EDT.getText().toString().trim();
                khh = input_KHZH_EDT.getText().toString().trim();
                phone = input_ylsphone_EDT.getText().toString().trim();

                // Checks run in order and stop at the first failure with a toast: card photo, card
                // number, branch, phone, then photos. Example: isZYORZL "0" and order type "3"
                // need only a type-11 photo; with type "2" the type-2 and type-4 photos are also
                // needed; with isZYORZL "1" a type-10 photo is checked before the type-11 one.
                if(TextUtils.isEmpty(bankUrl)){
                    ToastUtils.popUpToast("请上传银行卡照片");
                }else if(TextUtils.isEmpty(bankcode)){
                    ToastUtils.popUpToast("请输入银行卡号");
                }else if(TextUtils.isEmpty(khh)){
                    ToastUtils.popUpToast("请输入开户行");
                }else if(TextUtils.isEmpty(phone)){
                    ToastUtils.popUpToast("请输入银行预留手机号");
                } else{
                    if("1".equals(isZYORZL)){
                        if(zlxyPhotoAdapter.getImageUrls().size()==0){
                            ToastUtils.popUpToast("请上传租赁协议照片！");
                        }else if(fczmPhotoAdapter.getImageUrls().size()==0){
                            ToastUtils.popUpToast("请上传房产证明照片！");
                        }else {
                            // Same order-type test that sets the visibility of banksh_dkpart_ll in
                            // initDatas.
                            if("2".equals(orderEntity.type)||"4".equals(orderEntity.type)){
                                if(zxsqcxsPhotoAdapter.getImageUrls().size()==0){
                                    ToastUtils.popUpToast("请上传征信授权书照片！");
                                }else if(dsjcxsqsPhotoAdapter.getImageUrls().size()==0){
                                    ToastUtils.popUpToast("请上传大数据查询授权书照片！");
                                }else{
                                    saveZhengXin();
                                }
                            }else{
                                saveZhengXin();
                            }
                        }
                    }else{
                        if(fczmPhotoAdapter.getImageUrls().size()==0){
                            ToastUtils.popUpToast("请上传房产证明照片！");
                        }else {
                            if("2".equals(orderEntity.type)||"4".equals(orderEntity.type)){
                                if(zxsqcxsPhotoAdapter.getImageUrls().size()==0){
                                    ToastUtils.popUpToast("请上传征信授权书照片！");
                                }else if(dsjcxsqsPhotoAdapter.getImageUrls().size()==0){
                                    ToastUtils.popUpToast("请上传大数据查询授权书照片！");
                                }else{
                                    saveZhengXin();
                                }
                            }else{
                                saveZhengXin();
                            }
                        }
                    }
                }
                break;
        }
    }

    //提交银行信息
    public void saveZhengXin() {
        // Posts the order id, the three cached bank fields, bankUrl, the order type and isZYORZL
        // as form fields, tagged with this activity.
        showLoadingDialog("正在保存...");
        OkHttpUtils
                .post()//
                .url("https://api.example/front/process/zxCommit")//
                .addParams("token", shareUtils.getToken())//
                .addParams("id", orderEntity.id)//
                .addParams("bankNum", bankcode)//
                .addParams("bankPhone", phone)//
                .addParams("bankAdress", khh)//
                .addParams("fangchanzhengUrl", bankUrl)//
                .addParams("type", String.valueOf(orderEntity.type))//
                .addParams("wudingxingzhi", isZYORZL)//0自由/1租赁
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure ends here with the same toast, not only a timeout.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The body is parsed only when ReqestUrl.rebacRequestJson returns
                        // non-null; otherwise nothing happens beyond hiding the dialog.
                        if (ReqestUrl.rebacRequestJson(response,YwyBankShMsgActivity.this)!=null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            // Code 0 closes the screen; any other code shows the server message,
                            // and an unparsable body a format-error toast.
                            if (loginEntity!=null && loginEntity.code == 0) {
                                ToastUtils.popUpToast("提交成功");
                                finish();
                            } else {
                                ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    //获取已上传图片
    public void getMoreImg(final String type) {
        // Each call opens the loading dialog and its response closes it, so the five calls from
        // initDatas overlap.
        showLoadingDialog("正在加载...");
        OkHttpUtils
                .post()//
                .url("https://api.example/front/process/photoSee")//
                .addParams("token", shareUtils.getToken())//
                .addParams("applyId", orderEntity.id)//
                .addParams("type", type)// 2-征信授权书； 3-征信截图；4-大数据查询授权书；10-租赁协议；11-房产证明
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, YwyBankShMsgActivity.this) != null) {
                            PhotoShowListEntity loginEntity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            if (loginEntity != null && loginEntity.code == 0) {
                                // An empty or missing list leaves the grid with its initial single
                                // PImageItem(0).
                                if (loginEntity.data != null && loginEntity.data.size() > 0) {
                                    if (loginEntity.data != null && loginEntity.data.size() > 0) {
                                        List<PImageItem> datalist = new ArrayList<>();
                                        for (PhotoShowListEntity.PhotoShowData photoshow : loginEntity.data) {
                                            // Each server entry becomes a type-1 item holding the
                                            // host-prefixed URL and the server id.
                                            PImageItem pImageItem = new PImageItem(1);
                                            pImageItem.setFilePath("https://api.example" + photoshow.url);
                                            pImageItem.setPicid(photoshow.id);
                                            datalist.add(pImageItem);
                                        }
                                        // A trailing PImageItem(0) is added only while below
                                        // PHOTO_NUM, so a full grid has no such item; setImageView
                                        // keeps the same rule.
                                        if(datalist.size()<ReqestUrl.PHOTO_NUM){
                                            datalist.add(new PImageItem(0));
                                        }
                                        // The grid is replaced, not extended: setImageShowView
                                        // clears it first.
                                        setImageShowView(datalist, type);
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast(loginEntity != null ? loginEntity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }
    //显示图片到控件上
    public void setImageShowView(List<PImageItem> datalist, String type){
        // Each branch clears the grid, copies in datalist and hands the same list back to
        // setPhotoPaths; a type outside the five codes changes nothing.
        if("3".equals(type)){   //征信截图
            if (zhengxinPhotoAdapter.getPhotoPaths().size() > 0) {
                zhengxinPhotoAdapter.getPhotoPaths().clear();
            }
            zhengxinPhotoAdapter.getPhotoPaths().addAll(datalist);
            zhengxinPhotoAdapter.setPhotoPaths(zhengxinPhotoAdapter.getPhotoPaths());
        }else if("10".equals(type)){   //租赁协议
            if (zlxyPhotoAdapter.getPhotoPaths().size() > 0) {
                zlxyPhotoAdapter.getPhotoPaths().clear();
            }
            zlxyPhotoAdapter.getPhotoPaths().addAll(datalist);
            zlxyPhotoAdapter.setPhotoPaths(zlxyPhotoAdapter.getPhotoPaths());
        }else if("2".equals(type)){   //征信授权书照片
            if (zxsqcxsPhotoAdapter.getPhotoPaths().size() > 0) {
                zxsqcxsPhotoAdapter.getPhotoPaths().clear();
            }
            zxsqcxsPhotoAdapter.getPhotoPaths().addAll(datalist);
            zxsqcxsPhotoAdapter.setPhotoPaths(zxsqcxsPhotoAdapter.getPhotoPaths());
        }else if("4".equals(type)){   //大数据查询授权书
            if (dsjcxsqsPhotoAdapter.getPhotoPaths().size() > 0) {
                dsjcxsqsPhotoAdapter.getPhotoPaths().clear();
            }
            dsjcxsqsPhotoAdapter.getPhotoPaths().addAll(datalist);
            dsjcxsqsPhotoAdapter.setPhotoPaths(dsjcxsqsPhotoAdapter.getPhotoPaths());
        }else if("11".equals(type)){   //房产证明
            if (fczmPhotoAdapter.getPhotoPaths().size() > 0) {
                fczmPhotoAdapter.getPhotoPaths().clear();
            }
            fczmPhotoAdapter.getPhotoPaths().addAll(datalist);
            fczmPhotoAdapter.setPhotoPaths(fczmPhotoAdapter.getPhotoPaths());
        }
    }

    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {//获得图片
            // Only the first path is used, and it goes through the same compression as picker
            // results.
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

    //拍照获取图片
    public void takePhoto() {
        // The picker opens from permissionGranted; permissionDenied is empty, so a refusal leaves
        // the tap with no visible effect.
        PermissionsUtil.requestPermission(YwyBankShMsgActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // A new empty list on each call, so the picker starts with nothing
                        // preselected.
                        ArrayList<String> maxList = new ArrayList<>();
                        // One image at most is allowed, which is why the result handlers read only
                        // index 0.
                        ImagePicker.getInstance()
                                .setTitle("图片选择")//设置标题
                                .showCamera(true)//设置是否显示拍照按钮
                                .showImage(true)//设置是否展示图片
                                .showVideo(false)//设置是否展示视频
                                .setSingleType(true)//设置图片视频不能同时选择
                                .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                                .setImagePaths(maxList)//保存上一次选择图片的状态，如果不需要可以忽略
                                .setImageLoader(new GlideLoader())//设置自定义图片加载器//替换为第三方图片加载器
                                .start(YwyBankShMsgActivity.this, 1004);//REQEST_CODE为Intent调用的requestCode
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks are ignored; 1004 matches the request code
        // passed to the picker.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1004://第三方图片选择器
                    if (data != null) {
                        // The picker returns its selection under "selectItems"; only the first
                        // entry is compressed, and a null or empty list does nothing.
                        List<String> imageitems = data.getStringArrayListExtra("selectItems");
                        if(imageitems!=null&&imageitems.size()>0){
                            File file = new File(imageitems.get(0));
                            yasuoimg(file);
                        }
                    }
                    break;
            }
        }
    }

    //压缩图片
    public void yasuoimg(File file) {
        // ignoreBy(100) leaves files under 100 KB uncompressed; output goes to the directory from
        // getPath.
        Luban.with(this)
                .load(file)                     //传人要压缩的图片
                .ignoreBy(100)
                .setTargetDir(getPath())        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and GIFs, so Luban does not compress them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        hideLoadingDialog();
                        // Routes by the current imgType: "20" to the bank card upload, every other
                        // code to the batch upload for a grid.
                        if("20".equals(imgType)){
                            uploadBankPhoto(file);
                        }else{
                            uploadPhoto(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoadingDialog();
                        ToastUtils.popUpToast("图片压缩失败,请重试!");
                    }
                }).launch();
    }

    //上传银行卡照片
    public void uploadBankPhoto(File file) {
        // Sends only the file, without token or order id; the returned pictureurl becomes bankUrl,
        // which save checks first and submits.
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/tool/upload");
        if (!file.exists())  //图片文件不存在直接返回
            return;
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, YwyBankShMsgActivity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 0) {
                            ToastUtils.popUpToast(loginEntity.msg);
                            // Stores the relative path and shows it with the host prefix, as
                            // initDatas does.
                            bankUrl =loginEntity.data.pictureurl;
                            PicUtils.showImg(YwyBankShMsgActivity.this,bankcardpian_img,"https://api.example"+bankUrl);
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
    //上传图片
    public void uploadPhoto(File file) {
        // Sends the file with the token, order id and current imgType, so the server files it
        // under that type.
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/front/process/batchUpload");
        if (!file.exists())  //图片文件不存在直接返回
            return;
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.addParams("token", shareUtils.getToken());
        postFormBuilder.addParams("id", orderEntity.id);
        postFormBuilder.addParams("type", imgType);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, YwyBankShMsgActivity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        // The response's url and id become a type-1 item handed to setImageView,
                        // which picks the grid by imgType.
                        if (loginEntity.code == 0) {
                            PImageItem iteme = new PImageItem(1);
                            iteme.setFilePath("https://api.example" + loginEntity.data.url);
                            iteme.setPicid(loginEntity.data.id);
                            setImageView(iteme);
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
    //将图片显示到控件上
    public void setImageView(PImageItem pImageItem){
        // Each branch drops the last item, expected to be the trailing PImageItem(0), appends the
        // upload, then re-adds a PImageItem(0) while below PHOTO_NUM. Example: [image, add]
        // becomes [image], then [image, new]; if 2 is below PHOTO_NUM it ends as [image, new,
        // add].
        if("3".equals(imgType)){   //征信截图
            zhengxinPhotoAdapter.getPhotoPaths().remove(zhengxinPhotoAdapter.getPhotoPaths().size()-1);
            zhengxinPhotoAdapter.getPhotoPaths().add(pImageItem);
            if(zhengxinPhotoAdapter.getPhotoPaths().size()<ReqestUrl.PHOTO_NUM){
                zhengxinPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            zhengxinPhotoAdapter.setPhotoPaths(zhengxinPhotoAdapter.getPhotoPaths());
        }else if("10".equals(imgType)){   //租赁协议
            zlxyPhotoAdapter.getPhotoPaths().remove(zlxyPhotoAdapter.getPhotoPaths().size()-1);
            zlxyPhotoAdapter.getPhotoPaths().add(pImageItem);
            if(zlxyPhotoAdapter.getPhotoPaths().size()<ReqestUrl.PHOTO_NUM){
                zlxyPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            zlxyPhotoAdapter.setPhotoPaths(zlxyPhotoAdapter.getPhotoPaths());
        }else if("2".equals(imgType)){   //征信授权书照片
            zxsqcxsPhotoAdapter.getPhotoPaths().remove(zxsqcxsPhotoAdapter.getPhotoPaths().size()-1);
            zxsqcxsPhotoAdapter.getPhotoPaths().add(pImageItem);
            if(zxsqcxsPhotoAdapter.getPhotoPaths().size()<ReqestUrl.PHOTO_NUM){
                zxsqcxsPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            zxsqcxsPhotoAdapter.setPhotoPaths(zxsqcxsPhotoAdapter.getPhotoPaths());
        }else if("4".equals(imgType)){   //大数据查询授权书
            dsjcxsqsPhotoAdapter.getPhotoPaths().remove(dsjcxsqsPhotoAdapter.getPhotoPaths().size()-1);
            dsjcxsqsPhotoAdapter.getPhotoPaths().add(pImageItem);
            if(dsjcxsqsPhotoAdapter.getPhotoPaths().size()<ReqestUrl.PHOTO_NUM){
                dsjcxsqsPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            dsjcxsqsPhotoAdapter.setPhotoPaths(dsjcxsqsPhotoAdapter.getPhotoPaths());
        }else if("11".equals(imgType)){   //房产证明
            fczmPhotoAdapter.getPhotoPaths().remove(fczmPhotoAdapter.getPhotoPaths().size()-1);
            fczmPhotoAdapter.getPhotoPaths().add(pImageItem);
            if(fczmPhotoAdapter.getPhotoPaths().size()<ReqestUrl.PHOTO_NUM){
                fczmPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
            }
            fczmPhotoAdapter.setPhotoPaths(fczmPhotoAdapter.getPhotoPaths());
        }
    }

    private String getPath() {
        // A fixed folder under external storage; mkdirs creates it when missing, and the same path
        // is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }else{
            return path;
        }
    }

    //设置自由/租赁选中状态
    public void setwdzdSelect(String txt) {
        // Resets both labels to gray first, then highlights the one matching txt; a value other
        // than "0" or "1" leaves both gray.
        setWDZDNalmar();
        if ("0".equals(txt)) {
            input_ZY_tv.setTextColor(getResources().getColor(R.color.common_color));
            input_ZY_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));

        } else if ("1".equals(txt)) {
            input_ZL_tv.setTextColor(getResources().getColor(R.color.common_color));
            input_ZL_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));

        }
    }

    /**
     * Gray text and background for both choice labels, applied by setwdzdSelect before it
     * highlights one.
     */
    public void setWDZDNalmar() {
        input_ZY_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        input_ZY_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));

        input_ZL_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        input_ZL_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
    }


}
