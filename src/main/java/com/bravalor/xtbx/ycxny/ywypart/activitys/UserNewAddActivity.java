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
import com.bravalor.xtbx.ycxny.entitys.CustomerDetaiEntity;
import com.bravalor.xtbx.ycxny.entitys.JsonBean;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.entitys.ProviceCityEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.GlideLoader;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:新增客户(获客)/获客录入/编辑客户
 */

public class UserNewAddActivity extends BaseActivity implements View.OnClickListener {

    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private CustomerDetaiEntity.CustomerDetai customer = null;
    private ProviceCityEntity cityEntity = null;

    private String orderId = "";//获客保存后的订单id
    private String type = "";//订单类型 1全款 2贷款 3租赁 4托管
    private String photoType = "";//需要拍照的类型
    private String sfzZheng = "";
    private String sfzFan = "";

    private EditText usernew_name_edt, usernew_phone_edt, usernew_cardid_edt, usernew_address_edt;
    private TextView usernew_sheng_tv, usernew_shi_tv, usernew_xian_tv, usernew_type_tv;
    private ImageView usernew_sfzz_img, usernew_sfzf_img;
    private Button usernew_save_btn, usernew_commit_btn;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_usernewadd;
    }

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        customer = (CustomerDetaiEntity.CustomerDetai) getIntent().getSerializableExtra("entity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText(customer != null ? "编辑客户" : orderEntity != null ? "获客录入" : "新增客户");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        usernew_name_edt = findViewById(R.id.usernew_name_edt);
        usernew_phone_edt = findViewById(R.id.usernew_phone_edt);
        usernew_cardid_edt = findViewById(R.id.usernew_cardid_edt);
        usernew_address_edt = findViewById(R.id.usernew_address_edt);
        usernew_sheng_tv = findViewById(R.id.usernew_sheng_tv);
        usernew_shi_tv = findViewById(R.id.usernew_shi_tv);
        usernew_xian_tv = findViewById(R.id.usernew_xian_tv);
        usernew_type_tv = findViewById(R.id.usernew_type_tv);
        usernew_sfzz_img = findViewById(R.id.usernew_sfzz_img);
        usernew_sfzf_img = findViewById(R.id.usernew_sfzf_img);
        usernew_save_btn = findViewById(R.id.usernew_save_btn);
        usernew_commit_btn = findViewById(R.id.usernew_commit_btn);
    }

    @Override
    protected void initDatas() {
        cityEntity = JsonUtils.getObject(shareUtils.getProvienCity(), ProviceCityEntity.class);
        if (orderEntity != null) {
            usernew_save_btn.setVisibility(View.GONE);
            orderId = orderEntity.id;
            usernew_name_edt.setText(orderEntity.name);
            usernew_phone_edt.setText(orderEntity.phone);
            usernew_cardid_edt.setText(orderEntity.cardId);
            usernew_sheng_tv.setText(orderEntity.sheng);
            usernew_shi_tv.setText(orderEntity.shi);
            usernew_xian_tv.setText(orderEntity.xian);
            usernew_address_edt.setText(orderEntity.address);
            if (!TextUtils.isEmpty(orderEntity.type)) {
                type = orderEntity.type;
                usernew_type_tv.setText(ConfigDatas.getOrderType().get(Integer.valueOf(type)));
            }
            showSfz(orderEntity.sfzZheng, orderEntity.sfzFan);
        } else if (customer != null) {
            usernew_commit_btn.setVisibility(View.GONE);
            usernew_type_tv.setVisibility(View.GONE);
            usernew_name_edt.setText(customer.userName);
            usernew_phone_edt.setText(customer.phonenumber);
            usernew_cardid_edt.setText(customer.cardId);
            usernew_sheng_tv.setText(customer.sheng);
            usernew_shi_tv.setText(customer.shi);
            usernew_xian_tv.setText(customer.xian);
            usernew_address_edt.setText(customer.zhuzhi);
            showSfz(customer.sfzZheng, customer.sfzFan);
        }
    }

    private void showSfz(String zheng, String fan) {
        if (!TextUtils.isEmpty(zheng)) {
            sfzZheng = zheng;
            PicUtils.showImg(this, usernew_sfzz_img, ReqestUrl.BASE + sfzZheng);
        }
        if (!TextUtils.isEmpty(fan)) {
            sfzFan = fan;
            PicUtils.showImg(this, usernew_sfzf_img, ReqestUrl.BASE + sfzFan);
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        usernew_sheng_tv.setOnClickListener(this);
        usernew_shi_tv.setOnClickListener(this);
        usernew_xian_tv.setOnClickListener(this);
        usernew_type_tv.setOnClickListener(this);
        usernew_sfzz_img.setOnClickListener(this);
        usernew_sfzf_img.setOnClickListener(this);
        usernew_save_btn.setOnClickListener(this);
        usernew_commit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.usernew_sheng_tv:
            case R.id.usernew_shi_tv:
            case R.id.usernew_xian_tv:
                showAreaPicker((TextView) v);
                break;
            case R.id.usernew_type_tv:
                List<String> names = ConfigDatas.getOrderType();
                List<JsonBean> types = new ArrayList<>();
                for (int i = 1; i < names.size(); i++) {
                    types.add(newBean(String.valueOf(i), names.get(i)));
                }
                showPicker(usernew_type_tv, types);
                break;
            case R.id.usernew_sfzz_img:
                photoType = "1";
                takePhoto();
                break;
            case R.id.usernew_sfzf_img:
                photoType = "2";
                takePhoto();
                break;
            case R.id.usernew_save_btn:
                if (checkInput()) {
                    if (customer != null) {
                        alterCustomer();
                    } else {
                        saveHuoke(false);
                    }
                }
                break;
            case R.id.usernew_commit_btn:
                if (checkInput()) {
                    if (TextUtils.isEmpty(orderId)) {
                        saveHuoke(true);
                    } else {
                        commitHuoke();
                    }
                }
                break;
        }
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(usernew_name_edt.getText().toString().trim())) {
            ToastUtils.popUpToast("客户姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(usernew_phone_edt.getText().toString().trim())) {
            ToastUtils.popUpToast("手机号不能为空");
            return false;
        }
        return true;
    }

    private JsonBean newBean(String id, String name) {
        JsonBean jsonBean = new JsonBean();
        jsonBean.setId(id);
        jsonBean.setName(name);
        return jsonBean;
    }

    /**
     * 省、市、区县各一列：市取已选省份下的，区县取已选城市下的
     */
    private void showAreaPicker(TextView showView) {
        if (cityEntity == null || cityEntity.data == null) {
            ToastUtils.popUpToast("省市数据未加载");
            return;
        }
        List<JsonBean> items = new ArrayList<>();
        for (ProviceCityEntity.ContentData.Province province : cityEntity.data.areas) {
            if (showView == usernew_sheng_tv) {
                items.add(newBean(province.id, province.simpName));
            } else if (province.simpName.equals(usernew_sheng_tv.getText().toString())) {
                for (ProviceCityEntity.ContentData.Province.Citys city : province.areas) {
                    if (showView == usernew_shi_tv) {
                        items.add(newBean(city.id, city.simpName));
                    } else if (city.simpName.equals(usernew_shi_tv.getText().toString())) {
                        for (ProviceCityEntity.ContentData.Province.Citys.Areas area : city.areas) {
                            items.add(newBean(area.id, area.simpName));
                        }
                    }
                }
            }
        }
        if (items.size() == 0) {
            ToastUtils.popUpToast(showView == usernew_shi_tv ? "请先选择省份" : "请先选择城市");
            return;
        }
        showPicker(showView, items);
    }

    private void showPicker(final TextView showView, final List<JsonBean> items) {
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                showView.setText(items.get(options1).getName());
                if (showView == usernew_type_tv) {
                    type = items.get(options1).getId();
                } else if (showView == usernew_sheng_tv) {
                    usernew_shi_tv.setText("");
                    usernew_xian_tv.setText("");
                } else if (showView == usernew_shi_tv) {
                    usernew_xian_tv.setText("");
                }
            }
        });
        optionsPickerBuilder.setTitleText(showView.getHint().toString());
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubCalSize(16);
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.common_color));
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.text_content1));
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);
        optionsPickerBuilder.setBgColor(getResources().getColor(R.color.white));
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        optionsPickerBuilder.setLineSpacingMultiplier(5.0f);
        OptionsPickerView pvOptions = optionsPickerBuilder.build();
        pvOptions.setPicker(items);
        pvOptions.show();
    }

    /**
     * 获客保存/提交共用的客户信息
     */
    private Map<String, String> getFields() {
        Map<String, String> params = new HashMap<>();
        params.put("token", shareUtils.getToken());
        params.put("name", usernew_name_edt.getText().toString().trim());
        params.put("phone", usernew_phone_edt.getText().toString().trim());
        params.put("cardId", usernew_cardid_edt.getText().toString().trim());
        params.put("sheng", usernew_sheng_tv.getText().toString());
        params.put("shi", usernew_shi_tv.getText().toString());
        params.put("xian", usernew_xian_tv.getText().toString());
        params.put("address", usernew_address_edt.getText().toString().trim());
        params.put("type", type);
        params.put("sfzZheng", sfzZheng);
        params.put("sfzFan", sfzFan);
        return params;
    }

    private LoginEntity getResult(String response) {
        if (ReqestUrl.rebacRequestJson(response, UserNewAddActivity.this) != null) {
            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
            if (entity != null && entity.code == 0) {
                return entity;
            }
            ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
        }
        return null;
    }

    /**
     * 提交和修改的回复：成功则返回 1001 并关闭
     */
    private final StringCallback saveCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            hideLoadingDialog();
            ToastUtils.popUpToast(R.string.request_fail);
        }

        @Override
        public void onResponse(String response, int id) {
            hideLoadingDialog();
            LoginEntity entity = getResult(response);
            if (entity != null) {
                saveSuccess(entity.msg);
            }
        }
    };

    private void saveSuccess(String msg) {
        ToastUtils.popUpToast(msg);
        setResult(1001);
        finish();
    }

    /**
     * 获客保存，isCommit 时保存后接着提交
     */
    public void saveHuoke(final boolean isCommit) {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url(ReqestUrl.XZKH_ADD_URL)
                .params(getFields())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        LoginEntity entity = getResult(response);
                        if (entity != null) {
                            orderId = entity.data.id;
                            if (isCommit) {
                                commitHuoke();
                            } else {
                                saveSuccess(entity.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 获客提交，进入踏勘录入
     */
    public void commitHuoke() {
        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url(ReqestUrl.XGKH_ALTER_URL)
                .params(getFields())
                .addParams("id", orderId)
                .tag(this)
                .build()
                .execute(saveCallback);
    }

    /**
     * 修改客户信息
     */
    public void alterCustomer() {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url(ReqestUrl.CUSTOMER_ALTER_URL)
                .addParams("token", shareUtils.getToken())
                .addParams("userId", customer.userId)
                .addParams("userName", usernew_name_edt.getText().toString().trim())
                .addParams("phonenumber", usernew_phone_edt.getText().toString().trim())
                .addParams("cardId", usernew_cardid_edt.getText().toString().trim())
                .addParams("sheng", usernew_sheng_tv.getText().toString())
                .addParams("shi", usernew_shi_tv.getText().toString())
                .addParams("xian", usernew_xian_tv.getText().toString())
                .addParams("zhuzhi", usernew_address_edt.getText().toString().trim())
                .addParams("sfzZheng", sfzZheng)
                .addParams("sfzFan", sfzFan)
                .tag(this)
                .build()
                .execute(saveCallback);
    }

    /**
     * 进行拍照操作
     */
    public void takePhoto() {
        PermissionsUtil.requestPermission(UserNewAddActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                ImagePicker.getInstance()
                        .setTitle("图片选择")
                        .showCamera(true)  //显示拍照按钮
                        .showImage(true)    //显示图片
                        .showVideo(false)    //不显示视频
                        .setSingleType(true)   //设置图片视频不能同时选择
                        .setMaxCount(1)        //设置最大选择图片数目
                        .setImagePaths(new ArrayList<String>())
                        .setImageLoader(new GlideLoader())  //设置自定义图片加载器
                        .start(UserNewAddActivity.this, 1004);  //REQUEST_CODE为Intent调用的requestCode
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1004 && data != null) {
            List<String> mSelectPath = data.getStringArrayListExtra("selectItems");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                yasuoimg(new File(mSelectPath.get(0)));
            }
        }
    }

    /**
     * 压缩图片
     */
    public void yasuoimg(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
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
                }).launch();
    }

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/GuangFu/image/";
        new File(path).mkdirs();
        return path;
    }

    /**
     * 上传单张图片
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(ReqestUrl.UPLOAD_FILLE);
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.addParams("token", shareUtils.getToken());
        postFormBuilder.tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("提交失败,请稍后重试!");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        hideLoadingDialog();
                        LoginEntity entity = getResult(s);
                        if (entity != null) {
                            ToastUtils.popUpToast(entity.msg);
                            if ("1".equals(photoType)) {
                                showSfz(entity.data.pictureurl, null);
                            } else {
                                showSfz(null, entity.data.pictureurl);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
