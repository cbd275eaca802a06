/*
 * Shows one customer's details and lets the user call them, view the ID card photos, or open the
 * edit screen. The customer is identified by the CustomerList item passed in the "entity" extra.
 * initDatas triggers getUserDetail, which posts the user id to the detail endpoint and fills the
 * text views and both photo views. getUserDetail also caches the detail object and the photo URLs
 * for the click handlers. Returning from the edit screen with result code 1001 reloads the
 * details.
 */
package com.bravalor.xtbx.ycxny.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.CustomerDetaiEntity;
import com.bravalor.xtbx.ycxny.entitys.CustomerListEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.UserNewAddActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List item received from the launching screen. Only its userId is used, as the id parameter
     * of the detail request.
     */
    private CustomerListEntity.CustomerList entity = null;
    /**
     * Stays null until the first successful detail response, so tapping edit before then passes a
     * null extra.
     */
    private CustomerDetaiEntity.CustomerDetai entityDtail = null;
    private TextView khxq_name_tv, khxq_name2_tv, khxq_phone_tv, khxq_sfzh_tv, khxq_lrsj_tv, khxq_lxdz_tv;

    private ImageView khxq_call_img, khxq_q_img, khxq_h_img;

    /**
     * Full URLs of the front and back ID photos, in that order, so indexes 0 and 1 match the two
     * image taps. It is empty until a load succeeds.
     */
    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected void initViews() {
        // Precondition: the launcher must put a CustomerList under "entity", because getUserDetail
        // reads entity.userId without a null check.
        entity = (CustomerListEntity.CustomerList) getIntent().getSerializableExtra("entity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("客户详情");
        RIGHT_Text_btn = (RelativeLayout) findViewById(R.id.RIGHT_Text_btn);
        RIGHT_Text_btn.setVisibility(View.VISIBLE);
        right_Text_tv = (TextView) findViewById(R.id.right_Text_tv);
        right_Text_tv.setText("编辑");
        right_Text_tv.setTextColor(getResources().getColor(R.color.common_color));
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        khxq_name_tv = (TextView) findViewById(R.id.khxq_name_tv);
        khxq_name2_tv = (TextView) findViewById(R.id.khxq_name2_tv);
        khxq_phone_tv = (TextView) findViewById(R.id.khxq_phone_tv);
        khxq_sfzh_tv = (TextView) findViewById(R.id.khxq_sfzh_tv);
        khxq_lrsj_tv = (TextView) findViewById(R.id.khxq_lrsj_tv);
        khxq_lxdz_tv = (TextView) findViewById(R.id.khxq_lxdz_tv);

        khxq_call_img = (ImageView) findViewById(R.id.khxq_call_img);
        khxq_q_img = (ImageView) findViewById(R.id.khxq_q_img);
        khxq_h_img = (ImageView) findViewById(R.id.khxq_h_img);
    }

    @Override
    protected void initDatas() {
        getUserDetail();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_customerdetail;
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        RIGHT_Text_btn.setOnClickListener(this);
        khxq_call_img.setOnClickListener(this);
        khxq_q_img.setOnClickListener(this);
        khxq_h_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.RIGHT_Text_btn:
                // Request code 1001 is sent, but onActivityResult only checks the result code the
                // edit screen sets.
                startActivityForResult(new Intent(this, UserNewAddActivity.class).putExtra("entity", entityDtail), 1001);
                break;
            case R.id.khxq_call_img:
                // Dialling is attempted only after CALL_PHONE is granted. A denial just shows a
                // toast asking for phone permission.
                PermissionsUtil.requestPermission(CustomerDetailActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        if (!TextUtils.isEmpty(khxq_phone_tv.getText())) {
                            // ACTION_DIAL opens the dialer prefilled with the number shown on
                            // screen and does not place the call itself. An empty number skips
                            // this step.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + khxq_phone_tv.getText());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.popUpToast("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            case R.id.khxq_q_img:
                // Opens the photo viewer on the front photo, index 0. If no load has succeeded
                // yet, the list is empty.
                startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", 0));
                break;
            case R.id.khxq_h_img:
                // Same viewer, starting on the back photo at index 1.
                startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", 1));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with result code 1001 refreshes the details, whatever the request code.
        if (resultCode == 1001) {
            getUserDetail();
        }
    }

    /**
     * Shows a loading dialog and posts token and user id, tagged with this activity so onDestroy
     * can cancel it. The dialog is hidden on both error and response.
     */
    public void getUserDetail() {
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url("https://app.example/front/user/frontUser")
                .addParams("token", shareUtils.getToken())
                .addParams("id", entity.userId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // A null from rebacRequestJson means the response was rejected there, and nothing
                // else is done.
                if (ReqestUrl.rebacRequestJson(response, CustomerDetailActivity.this) != null) {
                    CustomerDetaiEntity communalEntity = JsonUtils.getObject(response, CustomerDetaiEntity.class);
                    if (communalEntity != null && communalEntity.code == 0) {
                        entityDtail = communalEntity.data;
                        if (entityDtail != null) {
                            khxq_name_tv.setText(entityDtail.userName);
                            khxq_name2_tv.setText(entityDtail.userName);
                            khxq_phone_tv.setText(entityDtail.phonenumber);
                            khxq_sfzh_tv.setText(entityDtail.cardId);
                            khxq_lrsj_tv.setText(entityDtail.createTime);
                            // Province, city, county and street are joined with no separator. A
                            // null part would appear as the text "null".
                            khxq_lxdz_tv.setText(entityDtail.sheng + entityDtail.shi + entityDtail.xian + entityDtail.zhuzhi);
                            // The server returns photo paths without a host, so the same host
                            // prefix is added here and in photoUrls.
                            PicUtils.showImg(CustomerDetailActivity.this, khxq_q_img, "https://app.example" + entityDtail.sfzZheng);
                            PicUtils.showImg(CustomerDetailActivity.this, khxq_h_img, "https://app.example" + entityDtail.sfzFan);
                            // 每次重新加载时替换为最新的正反面照片
                            photoUrls.clear();
                            photoUrls.add("https://app.example" + entityDtail.sfzZheng);
                            photoUrls.add("https://app.example" + entityDtail.sfzFan);
                        }
                    } else if (communalEntity != null) {
                        ToastUtils.popUpToast(communalEntity.msg);
                    }
                }
            }
        });
    }
}
