/*
 * Records barcodes for an order and keeps the list in sync with the server. On start
 * GETShiGongBase fetches the recorded codes of type "1" into codedatas and shows a
 * designed/recorded count. Scanning fills the input field through ZXing, and the save button
 * uploads the field's text, then refetches the list. Tapping a list item asks for confirmation,
 * deletes that code on the server, then removes it from codedatas locally. Scanning is refused
 * once codedatas reaches the order's danjinguicount, and every request needs orderEntity set by
 * initViews first.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.SaoMaJluAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description:扫码纪录
 */
public class ShiGonLr_SaoMa_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Order from the "orderEntity" intent extra; its id is sent as applyId and danjinguicount caps
     * how many codes can be scanned.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private ImageView saoma_img;
    private TextView saoma_number_tv;
    private Button saoma_save_btn;
    private EditText saoma_edt;
    private RecyclerView saolr_recy;
    private SaoMaJluAdapter jluAdapter;
    /**
     * Last scanned or typed code; cleared after a successful upload.
     */
    private String saomavalue = "";
    //条码记录
    private List<SaoMaListEntity.CodeData> codedatas = new ArrayList<>();
    private NoticeMessgeDialog noticeMessgeDialog = null;

    @Override
    protected int setLayoutId() {
        return R.layout.shigonglr_activity_saoma;
    }

    @Override
    protected void initDatas() {
        // Needs orderEntity, which initViews reads from the intent.
        GETShiGongBase();
    }

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("扫码记录");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        saolr_recy = findViewById(R.id.saolr_recy);
        saolr_recy.setLayoutManager(new LinearLayoutManager(this));
        jluAdapter = new SaoMaJluAdapter(this);
        saolr_recy.setAdapter(jluAdapter);
        // Type "1" matches the type sent to barUpload and barSee, so the list shows the same kind
        // of code this screen uploads.
        jluAdapter.setType("1");
        saoma_edt = findViewById(R.id.saoma_edt);
        saoma_img = findViewById(R.id.saoma_img);
        saoma_save_btn = findViewById(R.id.saoma_save_btn);
        saoma_number_tv = findViewById(R.id.saoma_number_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        saoma_img.setOnClickListener(this);
        saoma_save_btn.setOnClickListener(this);
        jluAdapter.setOnItemClicer(new SaoMaJluAdapter.OnItemClicer() {
            @Override
            public void selectItem(int postion) {
                noticeMessgeDialog = new NoticeMessgeDialog(ShiGonLr_SaoMa_Activity.this);
                noticeMessgeDialog.show();
                noticeMessgeDialog.setNoticeTv("是否要删除" + codedatas.get(postion).code + "条码吗？");
                noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        // The clicked position is resolved to the code's id only when confirmed,
                        // and deleteMa then removes the entry by that id rather than by position.
                        deleteMa(codedatas.get(postion).id);

                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });
    }

    /**
     * Deletes one code on the server and, on success, removes the first local entry with that id
     * and redraws the count and list without refetching.
     */
    public void deleteMa(String id) {
        // The callbacks' int parameter is also named id and shadows the argument, so the string id
        // is copied into delId for use inside onResponse.
        final String delId = id;
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/delBar")
                .addParams("token", shareUtils.getToken())
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (ReqestUrl.rebacRequestJson(response, ShiGonLr_SaoMa_Activity.this) != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null && loginEntity.code == 0) {
                                // Only the first matching entry is removed; if none matches, the
                                // list is unchanged but the count is still redrawn.
                                for (int i = 0; i < codedatas.size(); i++) {
                                    if (TextUtils.equals(delId, codedatas.get(i).id)) {
                                        codedatas.remove(i);
                                        break;
                                    }
                                }
                                // The counter reads designed/recorded, e.g. "3/2" for a design
                                // count of 3 with two codes left.
                                saoma_number_tv.setText(orderEntity.danjinguicount + "/" + codedatas.size());
                                jluAdapter.notifyDataSetChanged();
                            } else if (loginEntity != null) {
                                ToastUtils.popUpToast(loginEntity.msg);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.saoma_img://扫码
                // danjinguicount must be non-empty and parse as an integer. Scanning opens only
                // below it: with "3" and two codes the scanner starts, with three codes the limit
                // toast shows.
                if (!TextUtils.isEmpty(orderEntity.danjinguicount) && codedatas.size() < Integer.valueOf(orderEntity.danjinguicount)) {
                    PermissionsUtil.requestPermission(ShiGonLr_SaoMa_Activity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            IntentIntegrator intentIntegrator = new IntentIntegrator(ShiGonLr_SaoMa_Activity.this);
                            // The scanner result comes back through onActivityResult.
                            intentIntegrator.initiateScan();
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {

                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
                } else {
                    ToastUtils.popUpToast("安装数量不可超过设计数量！");
                }

                break;
            case R.id.saoma_save_btn:
                // The text is trimmed, so whitespace-only input counts as empty and is rejected.
                saomavalue = saoma_edt.getText().toString().trim();
                if (!TextUtils.isEmpty(saomavalue)) {
                    saveShiGongBase(saomavalue);
                } else {
                    ToastUtils.popUpToast("请扫描或输入条形码");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not from the scanner, and
        // getContents is null when scanning is cancelled; either way the field is left unchanged.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null && intentResult.getContents() != null) {
            //获取扫码结果
            saomavalue = intentResult.getContents();
            // The scan only fills the field; nothing is uploaded until the save button is pressed.
            saoma_edt.setText(saomavalue);
            Log.d("code", saomavalue + "");
        }
    }

    /**
     * Uploads one barcode as content for the order. The count limit is checked only before
     * scanning, so a typed code is sent regardless of how many are recorded.
     */
    public void saveShiGongBase(String bacode) {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/barUpload")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("content", bacode)
                .addParams("type", "1")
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
                        if (ReqestUrl.rebacRequestJson(response, ShiGonLr_SaoMa_Activity.this) != null) {
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null && loginEntity.code == 0) {
                                // Clearing the field and saomavalue keeps the same code from being
                                // resent, and the refetch updates the list and count from the
                                // server.
                                saoma_edt.setText("");
                                saomavalue = "";
                                GETShiGongBase();
                            } else if (loginEntity != null) {
                                ToastUtils.popUpToast(loginEntity.msg);
                            }
                        }
                    }
                });

    }

    /**
     * Fetches all type "1" codes for the order. Success replaces codedatas and hands it to the
     * adapter, while a null data field leaves the current list as it is.
     */
    public void GETShiGongBase() {
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (ReqestUrl.rebacRequestJson(response, ShiGonLr_SaoMa_Activity.this) != null) {
                            SaoMaListEntity loginEntity = JsonUtils.getObject(response, SaoMaListEntity.class);
                            if (loginEntity != null && loginEntity.code == 0) {
                                if (loginEntity.data != null) {
                                    // Clear-then-add keeps the same list object, which the delete
                                    // path and the item click handler keep indexing.
                                    codedatas.clear();
                                    codedatas.addAll(loginEntity.data);
                                    saoma_number_tv.setText(orderEntity.danjinguicount + "/" + codedatas.size());
                                    jluAdapter.setAdapterDatas(codedatas);
                                }
                            } else if (loginEntity != null) {
                                ToastUtils.popUpToast(loginEntity.msg);
                            }
                        }
                    }
                });

    }

}
