/*
 * Shows the details of a bank-side order and lets the user act on it. On start, the order id from
 * the intent is posted to fetch the details. The reply fills the text fields and the two ID-card
 * images, then starts one photo request per photo type. Each photo reply lands in one of five
 * four-column grids, chosen by its type string. The two bottom buttons each open a confirm dialog:
 * one checks permissions and then posts a notice request, and the other posts a confirmation that
 * closes the screen with result 1001. initViews must run before setLisener and initDatas, because
 * those use the id, views and adapters it sets up.
 */
package com.bravalor.xtbx.ycxny.bankperson.activitys;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.bankperson.entitiys.BankOrderDetailEntity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.PhotoShowListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BankOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id read from the intent extra "id" in initViews. It is sent as the "id" parameter by
     * the detail request and by both button actions. It stays an empty string only until initViews
     * replaces it.
     */
    private String aplyId = "";
    private TextView ynorderxq_bianhao_tv;
    /**
     * 银行客户经理订单详情
     */
    private TextView bankxq_status_tv, bankxq_SQR_tv, bankxq_PHONE_tv;/***申请人手机号***/
    private TextView bankxq_LRTIME_tv,
            bankxq_SFZH_tv, bankxq_ADRESS_tv, bankxq_YHKH_tv;
    private TextView bankxq_KHH_tv,
            /***开户行***/
            bankxq_WDMJ_tv,/**屋顶面积**/
            bankxq_ZJRL_tv,/**装机容量**/
            bankxq_DKJE_tv,/**贷款金额**/
            bankxq_WDXZ_tv;/**屋顶性质**/
    /**
     * Front and back ID-card images. Tapping them opens the image viewer at index 0 or 1 of
     * photoUrls.
     */
    private ImageView BANKsfz_q_img, BANKsfz_h_img;
    /**
     * bankxq_zlxy_part is visible only when wudingxingzhi is "1". bankorderbottome holds the two
     * action buttons: it is shown for status "5" and hidden for "7" or "9".
     */
    private LinearLayout bankxq_zlxy_part, bankorderbottome;
    private Button bankxq_jujue_btn, bankxq_agree_btn;
    /**
     * Rebuilt on every button click, so the field only keeps the dialog most recently opened.
     */
    private NoticeMessgeDialog applyCarDialog = null;
    private RecyclerView yhorderxq_room_recy, yhorderxq_zx_recy,
            yhorderxq_ZLXY_recy, yhorderxq_ZXSQCXS_recy,
            yhorderxq_DSJSQCXS_recy;
    /**
     * Each adapter is tied to one photo type in setImageShowView: fangwuAdapter to "11",
     * zhengxinAdapter to "3", zlxyAdapter to "10", dsjsqcxsAdapter to "4" and zxsqcxsAdapter to
     * "2".
     */
    private FilePhotoAdapter fangwuAdapter, zhengxinAdapter, zlxyAdapter, dsjsqcxsAdapter, zxsqcxsAdapter;
    private String status = "";
    /**
     * Full URLs of the ID-card front and back, in that order, so that positions 0 and 1 match the
     * two image clicks. The list is filled in setViewValue and stays empty until the detail reply
     * arrives.
     */
    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected void initDatas() {
        // Runs the detail request, which depends on aplyId already having been read in initViews.
        getAplayDetail();
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is absent, and that null replaces the
        // empty-string default.
        aplyId = getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("订单详情");

        // Lays the title bar under the status bar, uses dark status-bar icons and lets the layout
        // adjust for the soft keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        bankxq_status_tv = (TextView) findViewById(R.id.bankxq_status_tv);
        bankxq_SQR_tv = (TextView) findViewById(R.id.bankxq_SQR_tv);/**申请人**/
        bankxq_PHONE_tv = (TextView) findViewById(R.id.bankxq_PHONE_tv);/***申请人手机号***/
        bankxq_LRTIME_tv = (TextView) findViewById(R.id.bankxq_LRTIME_tv);
        bankxq_SFZH_tv = (TextView) findViewById(R.id.bankxq_SFZH_tv);
        bankxq_ADRESS_tv = (TextView) findViewById(R.id.bankxq_ADRESS_tv);
        bankxq_YHKH_tv = (TextView) findViewById(R.id.bankxq_YHKH_tv);
        bankxq_KHH_tv = (TextView) findViewById(R.id.bankxq_KHH_tv);
        bankxq_WDMJ_tv = (TextView) findViewById(R.id.bankxq_WDMJ_tv);/**屋顶面积**/
        bankxq_ZJRL_tv = (TextView) findViewById(R.id.bankxq_ZJRL_tv);/**装机容量**/
        bankxq_DKJE_tv = (TextView) findViewById(R.id.bankxq_DKJE_tv);/**贷款金额**/
        bankxq_WDXZ_tv = (TextView) findViewById(R.id.bankxq_WDXZ_tv);/**屋顶性质**/
        BANKsfz_q_img = (ImageView) findViewById(R.id.BANKsfz_q_img);
        BANKsfz_h_img = (ImageView) findViewById(R.id.BANKsfz_h_img);
        bankxq_zlxy_part = (LinearLayout) findViewById(R.id.bankxq_zlxy_part);
        bankorderbottome = (LinearLayout) findViewById(R.id.bankorderbottome);
        bankxq_jujue_btn = (Button) findViewById(R.id.bankxq_jujue_btn);
        bankxq_agree_btn = (Button) findViewById(R.id.bankxq_agree_btn);

        ynorderxq_bianhao_tv = (TextView) findViewById(R.id.ynorderxq_bianhao_tv);
        yhorderxq_room_recy = (RecyclerView) findViewById(R.id.yhorderxq_room_recy);
        // Every photo grid gets four columns and its own adapter. The adapters are created here so
        // that setLisener can attach click listeners to them.
        yhorderxq_room_recy.setLayoutManager(new GridLayoutManager(this, 4));
        fangwuAdapter = new FilePhotoAdapter(this);
        yhorderxq_room_recy.setAdapter(fangwuAdapter);
        yhorderxq_zx_recy = (RecyclerView) findViewById(R.id.yhorderxq_zx_recy);
        yhorderxq_zx_recy.setLayoutManager(new GridLayoutManager(this, 4));
        zhengxinAdapter = new FilePhotoAdapter(this);
        yhorderxq_zx_recy.setAdapter(zhengxinAdapter);
        yhorderxq_ZLXY_recy = (RecyclerView) findViewById(R.id.yhorderxq_ZLXY_recy);
        yhorderxq_ZLXY_recy.setLayoutManager(new GridLayoutManager(this, 4));
        zlxyAdapter = new FilePhotoAdapter(this);
        yhorderxq_ZLXY_recy.setAdapter(zlxyAdapter);
        yhorderxq_ZXSQCXS_recy = (RecyclerView) findViewById(R.id.yhorderxq_ZXSQCXS_recy);
        yhorderxq_ZXSQCXS_recy.setLayoutManager(new GridLayoutManager(this, 4));
        zxsqcxsAdapter = new FilePhotoAdapter(this);
        yhorderxq_ZXSQCXS_recy.setAdapter(zxsqcxsAdapter);
        yhorderxq_DSJSQCXS_recy = (RecyclerView) findViewById(R.id.yhorderxq_DSJSQCXS_recy);
        yhorderxq_DSJSQCXS_recy.setLayoutManager(new GridLayoutManager(this, 4));
        dsjsqcxsAdapter = new FilePhotoAdapter(this);
        yhorderxq_DSJSQCXS_recy.setAdapter(dsjsqcxsAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        bankxq_jujue_btn.setOnClickListener(this);
        bankxq_agree_btn.setOnClickListener(this);
        BANKsfz_q_img.setOnClickListener(this);
        BANKsfz_h_img.setOnClickListener(this);

        // Each grid forwards its own photo list and the tapped position to the viewer. The
        // Serializable cast throws ClassCastException at runtime if the adapter's list does not
        // implement Serializable.
        fangwuAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> photoUrls) {
                startActivity(new Intent(BankOrderDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", position));
            }
        });

        zhengxinAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> photoUrls) {
                startActivity(new Intent(BankOrderDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", position));

            }
        });

        zlxyAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> photoUrls) {
                startActivity(new Intent(BankOrderDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", position));
            }
        });

        zxsqcxsAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> photoUrls) {
                startActivity(new Intent(BankOrderDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", position));

            }
        });

        dsjsqcxsAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> photoUrls) {
                startActivity(new Intent(BankOrderDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", position));

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // Order of steps: the confirm dialog, then the permission request, then faceSign.
            // Nothing is sent if the user cancels.
            case R.id.bankxq_jujue_btn:/**通知面签**/
                applyCarDialog = new NoticeMessgeDialog(this);
                applyCarDialog.show();
                applyCarDialog.setNoticeTv("您确定要通知面签吗？");
                applyCarDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // faceSign is called only from the granted callback. If the user denies
                        // the permissions, no request is sent and a toast is shown instead.
                        PermissionsUtil.requestPermission(BankOrderDetailActivity.this, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                faceSign(aplyId);
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.popUpToast("拒绝权限，不可进入面签操作！");
                            }
                        }, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO});
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            // After confirmation, posts the completion request, which closes this screen when it
            // succeeds.
            case R.id.bankxq_agree_btn:
                applyCarDialog = new NoticeMessgeDialog(this);
                applyCarDialog.show();
                applyCarDialog.setNoticeTv("您确定面签已通过吗？");
                applyCarDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        faceTongguo();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            // Both image clicks pass the same list and differ only in the start index: 0 for the
            // front image and 1 for the back.
            case R.id.BANKsfz_q_img:
                startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", 0));
                break;
            case R.id.BANKsfz_h_img:
                startActivity(new Intent(this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) photoUrls).putExtra("currentPosition", 1));
                break;

        }
    }

    /**
     * 通知面签
     */
    public void faceSign(final String applyId) {
        // Posts the token and the given id; the click handler passes aplyId. The loading dialog is
        // hidden in both callbacks. A null from ReqestUrl.rebacRequestJson stops processing, and
        // otherwise the raw response is parsed again. Code 0 shows the waiting hint, any other
        // code shows the server's msg, and a failed parse shows a format error.
        showLoadingDialog("正在发送通知...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/bank/tongZhi")
                .addParams("token", shareUtils.getToken())
                .addParams("id", applyId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        final String json = ReqestUrl.rebacRequestJson(response, BankOrderDetailActivity.this);
                        if (json != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                // Only code and msg are read from the parsed LoginEntity.
                                if (entity.code == 0) {/**已通知客户***/
                                    ToastUtils.popUpToast("已通知客户，请在当前界面等待客户呼叫!");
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

    /**
     * 面签通过
     */
    public void faceTongguo() {
        // Posts the token and aplyId. On code 0 it sets result 1001 and finishes, so the launching
        // screen can react in onActivityResult. Any other code, or a failed parse, shows a toast
        // and leaves this screen open.
        showLoadingDialog("正在提交...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/bank/mianQianCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("id", aplyId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        final String json = ReqestUrl.rebacRequestJson(response, BankOrderDetailActivity.this);
                        if (json != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                setResult(1001);
                                finish();
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * 工单详情
     */
    public void getAplayDetail() {
        // Posts the token and aplyId to load the order. A reply with code 0 and null data changes
        // nothing on screen and shows no message. A non-zero code shows the server's msg, and a
        // failed parse shows a format error.
        showLoadingDialog("正在加载...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/bank/bankdetail")
                .addParams("token", shareUtils.getToken())
                .addParams("id", aplyId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        final String json = ReqestUrl.rebacRequestJson(response, BankOrderDetailActivity.this);
                        if (json != null) {
                            BankOrderDetailEntity entity = JsonUtils.getObject(response, BankOrderDetailEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null) {
                                    setViewValue(entity.data);
                                }
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Requires data.apply to be non-null, since its fields are read without a check. Java string
     * concatenation prints any null field here as "null".
     */
    public void setViewValue(BankOrderDetailEntity.BankOrderDetailData data) {
        ynorderxq_bianhao_tv.setText("订单号：" + data.apply.contractNum);
        status = data.status;
        // A status other than "5", "7" or "9" leaves the status label and the bottom bar as the
        // layout defines them.
        if ("5".equals(data.status)) {/**待面签***/
            bankxq_status_tv.setText("待面签");
            bankxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
            bankorderbottome.setVisibility(View.VISIBLE);
            bankxq_jujue_btn.setText("通知面签");
            bankxq_agree_btn.setText("面签完成");
        } else if ("7".equals(data.status) || "9".equals(data.status)) {/***已完成**/
            bankxq_status_tv.setText("已完成");
            bankxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_fourbtn_bg));
            bankorderbottome.setVisibility(View.GONE);
        }
        bankxq_SQR_tv.setText("申请人：" + data.apply.name);
        bankxq_PHONE_tv.setText("手机号：" + data.apply.phone);
        bankxq_LRTIME_tv.setText("录入时间：" + data.createTime);
        bankxq_SFZH_tv.setText("身份证号：" + data.apply.cardId);
        // The address is the four parts joined without separators.
        bankxq_ADRESS_tv.setText("安装地址：" + data.apply.sheng + data.apply.shi + data.apply.xian + data.apply.address);
        bankxq_YHKH_tv.setText("银行卡号：" + data.apply.bankNum);
        bankxq_KHH_tv.setText("开户支行：" + data.apply.bankAdress);
        // Commas become '*', so "5,8" is shown as "5*8". A null value shows an empty size.
        bankxq_WDMJ_tv.setText("屋顶尺寸：" + (data.apply.wdjbxxWdchicun == null ? "" : data.apply.wdjbxxWdchicun.replace(",", "*")));/**屋顶面积**/
        // Capacity and amount are shown as received, with only the units "kw" and "元" appended.
        bankxq_ZJRL_tv.setText("装机容量：" + data.apply.qyZjrongliang + "kw");/**装机容量**/
        bankxq_DKJE_tv.setText("贷款金额：" + data.apply.qyShebeizaojia + "元");/**贷款金额**/

        // Each call is a separate asynchronous request, so replies may arrive in any order.
        // setImageShowView picks the grid by type, so the arrival order does not matter.
        getMoreImg("2", data.apply.id);
        getMoreImg("3", data.apply.id);//获取征信
        getMoreImg("4", data.apply.id);
        getMoreImg("11", data.apply.id);//获取房屋现场照片
        // Only "1" counts as rented: it shows the agreement section and fetches type "10". Any
        // other value, including null, is shown as owned and hides the section.
        if ("1".equals(data.apply.wudingxingzhi)) {/**屋顶性质**/
            bankxq_WDXZ_tv.setText("屋顶性质：租赁");
            bankxq_zlxy_part.setVisibility(View.VISIBLE);
            getMoreImg("10", data.apply.id);//获取租赁协议
        } else {
            bankxq_WDXZ_tv.setText("屋顶性质：自有");
            bankxq_zlxy_part.setVisibility(View.GONE);
        }
        // Image paths from the reply are relative and get the server base prepended. The same
        // strings are added to photoUrls, front first, so the viewer indices line up.
        PicUtils.showImg(this, BANKsfz_q_img, "https://app-server.example" + data.apply.sfzZheng);
        PicUtils.showImg(this, BANKsfz_h_img, "https://app-server.example" + data.apply.sfzFan);
        photoUrls.add("https://app-server.example" + data.apply.sfzZheng);
        photoUrls.add("https://app-server.example" + data.apply.sfzFan);

    }

    /**
     * 下载照片
     */
    public void getMoreImg(final String type, String applyId) {
        // Posts the token, applyId and type. Each call shows the loading dialog and hides it when
        // its own reply or error arrives. Every returned photo becomes a PImageItem carrying its
        // full URL and its id. An empty or null photo list leaves that type's grid unchanged.
        showLoadingDialog("正在加载...");
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/photoSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", applyId)
                .addParams("type", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        final String json = ReqestUrl.rebacRequestJson(response, BankOrderDetailActivity.this);
                        if (json != null) {
                            PhotoShowListEntity entity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    if (entity.data != null && entity.data.size() > 0) {
                                        List<PImageItem> newDatas = new ArrayList<>();
                                        // Keeps the server's order, so grid positions match the
                                        // list order in the reply.
                                        for (PhotoShowListEntity.PhotoShowData photoEntity : entity.data) {
                                            PImageItem item = new PImageItem(1);
                                            item.setFilePath("https://app-server.example" + photoEntity.url);
                                            item.setPicid(photoEntity.id);
                                            newDatas.add(item);
                                        }
                                        setImageShowView(newDatas, type);
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the contents of the chosen adapter's list in place rather than appending, so
     * fetching a type again does not stack duplicates. For example, type "3" with two photos
     * leaves zhengxinAdapter holding exactly those two. The same list is then passed back through
     * setPhotoPaths. Unknown types are ignored.
     */
    public void setImageShowView(List<PImageItem> newDatas, String type) {
        if ("3".equals(type)) {
            if (zhengxinAdapter.getPhotoPaths().size() > 0) {
                zhengxinAdapter.getPhotoPaths().clear();
            }
            zhengxinAdapter.getPhotoPaths().addAll(newDatas);
            zhengxinAdapter.setPhotoPaths(zhengxinAdapter.getPhotoPaths());
        } else if ("10".equals(type)) {
            if (zlxyAdapter.getPhotoPaths().size() > 0) {
                zlxyAdapter.getPhotoPaths().clear();
            }
            zlxyAdapter.getPhotoPaths().addAll(newDatas);
            zlxyAdapter.setPhotoPaths(zlxyAdapter.getPhotoPaths());
        } else if ("2".equals(type)) {
            if (zxsqcxsAdapter.getPhotoPaths().size() > 0) {
                zxsqcxsAdapter.getPhotoPaths().clear();
            }
            zxsqcxsAdapter.getPhotoPaths().addAll(newDatas);
            zxsqcxsAdapter.setPhotoPaths(zxsqcxsAdapter.getPhotoPaths());
        } else if ("4".equals(type)) {
            if (dsjsqcxsAdapter.getPhotoPaths().size() > 0) {
                dsjsqcxsAdapter.getPhotoPaths().clear();
            }
            dsjsqcxsAdapter.getPhotoPaths().addAll(newDatas);
            dsjsqcxsAdapter.setPhotoPaths(dsjsqcxsAdapter.getPhotoPaths());
        } else if ("11".equals(type)) {
            if (fangwuAdapter.getPhotoPaths().size() > 0) {
                fangwuAdapter.getPhotoPaths().clear();
            }
            fangwuAdapter.getPhotoPaths().addAll(newDatas);
            fangwuAdapter.setPhotoPaths(fangwuAdapter.getPhotoPaths());
        }
    }

    /**
     * Layout for this screen; every id looked up in initViews must exist in it.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_orderdetail;
    }
}
