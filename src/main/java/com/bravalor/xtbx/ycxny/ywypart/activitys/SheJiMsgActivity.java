/*
 * Shows the design and incoming-material details of one order. initViews reads the order from the
 * "orderEntity" intent extra and wires up three lists: a two-column grid of design drawings, a
 * two-column grid of material photos, and a vertical list of material entries. initDatas then
 * sends two POST requests, each with the token and orderEntity.id. Their responses fill the
 * adapters and text views, and they also store a drawing URL and a designer phone number. The
 * click handlers read those two values to open the full-screen image viewer or the phone dialer.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.JinLiaoAdapter;
import com.bravalor.xtbx.ycxny.ywypart.adapters.SheJiTuZhiAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SheJiMsgEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SheJiMsgWuLiaoEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SheJiMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until initViews reads the intent extra. Both requests dereference its id, so
     * initViews must have set it before initDatas runs.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;

    private RecyclerView shejitupian_recy;
    private SheJiTuZhiAdapter sjtzimageAdapter;
    private RecyclerView wuliaotupian_recy;
    private FilePhotoAdapter imageAdapter;
    /**
     * This list is owned by the activity and handed to JinLiaoAdapter. Its size after each
     * material response decides which of the two material sections below is visible.
     */
    private List<SheJiMsgWuLiaoEntity.SheJiMsgWlData> jinliaoList;
    private RelativeLayout jinliaolist_part;
    private RecyclerView jinliaoxix_recy;
    private JinLiaoAdapter jinLiaoAdapter;
    /**
     * After a successful material response, exactly one of jinliaolist_part and this layout is
     * visible.
     */
    private LinearLayout jinliaoold_part;

    private TextView djg_count_tv;
    private TextView djg_cj_tv;
    private TextView djg_xh_tv;
    private TextView nbq_count_tv;
    private TextView nbq_cj_tv;
    private TextView nbq_xh_tv;
    private TextView wudingbanlx_tv;
    /**
     * Stays empty until a detail response contains both djg and apply with a non-empty drawing
     * path. While it is empty, tapping wudingbanlx_tv does nothing.
     */
    private String sjturl="";
    private TextView shejiry_name_tv;
    private TextView shejiry_phone_tv;
    /**
     * Holds the raw phone value from the response, which may be null or empty. The dial handler
     * checks it with TextUtils.isEmpty, which treats null as empty.
     */
    private String sjPhone="";
    @Override
    protected void initDatas() {
        // Both requests are sent back to back without waiting for each other. Only the detail
        // request shows and hides the loading dialog, so the dialog can close before the material
        // list arrives.
        getSheJiMsgDetail();
        getSheJiWuLiaoList();

    }

    @Override
    protected void initViews() {
        // The value is cast directly to the order type. Every later request relies on this extra
        // being present.
        orderEntity= (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("设计信息");

        // Styles the status bar around titlebarview with dark icons, and enables keyboard handling
        // for the window.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        shejitupian_recy= (RecyclerView) findViewById(R.id.shejitupian_recy);
        shejitupian_recy.setLayoutManager(new GridLayoutManager(this,2));
        sjtzimageAdapter=new SheJiTuZhiAdapter(this);
        shejitupian_recy.setAdapter(sjtzimageAdapter);

        wuliaotupian_recy= (RecyclerView) findViewById(R.id.wuliaotupian_recy);
        wuliaotupian_recy.setLayoutManager(new GridLayoutManager(this,2));
        imageAdapter=new FilePhotoAdapter(this);
        wuliaotupian_recy.setAdapter(imageAdapter);

        // The list is created here, before any request is sent, so the material callback can call
        // size() on it without a null check.
        jinliaoList=new ArrayList<>();
        jinliaolist_part= (RelativeLayout) findViewById(R.id.jinliaolist_part);
        jinliaoxix_recy= (RecyclerView) findViewById(R.id.jinliaoxix_recy);
        jinliaoxix_recy.setLayoutManager(new LinearLayoutManager(this));
        jinLiaoAdapter=new JinLiaoAdapter(this);
        jinliaoxix_recy.setAdapter(jinLiaoAdapter);

        jinliaoold_part= (LinearLayout) findViewById(R.id.jinliaoold_part);

        djg_count_tv= (TextView) findViewById(R.id.djg_count_tv);
        djg_cj_tv= (TextView) findViewById(R.id.djg_cj_tv);
        djg_xh_tv= (TextView) findViewById(R.id.djg_xh_tv);

        nbq_count_tv= (TextView) findViewById(R.id.nbq_count_tv);
        nbq_cj_tv= (TextView) findViewById(R.id.nbq_cj_tv);
        nbq_xh_tv= (TextView) findViewById(R.id.nbq_xh_tv);
        wudingbanlx_tv= (TextView) findViewById(R.id.wudingbanlx_tv);
        shejiry_name_tv= (TextView) findViewById(R.id.shejiry_name_tv);
        shejiry_phone_tv= (TextView) findViewById(R.id.shejiry_phone_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wudingbanlx_tv.setOnClickListener(this);
        shejiry_phone_tv.setOnClickListener(this);
        // Tapping a material photo opens the viewer with the adapter's full URL list and starts it
        // at the tapped index.
        imageAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemview, int position, List<String> imgUrls) {
                startActivity(new Intent(SheJiMsgActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) imgUrls)
                        .putExtra("currentPosition",position));
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shejimsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;

            case R.id.wudingbanlx_tv:
                List<String> imgUrls=new ArrayList<>();
                // The viewer only opens once a drawing URL is known. It then gets a one-item list
                // positioned at index 0.
                if (!TextUtils.isEmpty(sjturl)){
                    imgUrls.add(sjturl);
                    startActivity(new Intent(this, ShowBigImgeActivity.class)
                            .putExtra("imgUrls", (Serializable) imgUrls)
                            .putExtra("currentPosition",0));
                }

                break;

            case R.id.shejiry_phone_tv:
                // The dialer opens only if CALL_PHONE is granted and a phone number has arrived.
                // ACTION_DIAL pre-fills the number in the dialer; the user still places the call.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        if (!TextUtils.isEmpty(sjPhone)){
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + sjPhone);
                            intent.setData(data);
                            startActivity(intent);
                        }else {
                            ToastUtils.popUpToast("暂未获取设计人员手机号！");
                        }

                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        ToastUtils.popUpToast("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);

                break;
        }
    }

    /**
     *设计信息查询
     */
    public void getSheJiMsgDetail(){
        // Both the error path and the response path hide the dialog, so it never stays open after
        // the request ends.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/shejiSee")
                .addParams("token",shareUtils.getToken())
                .addParams("applyId",orderEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String json, int id) {

                        hideLoadingDialog();
                        // Parsing happens only when ReqestUrl.rebacRequestJson returns non-null.
                        // Otherwise this callback does nothing further.
                        if (ReqestUrl.rebacRequestJson(json,SheJiMsgActivity.this)!=null){
                            SheJiMsgEntity orderDetailEntity = JsonUtils.getObject(json, SheJiMsgEntity.class);
                            // A code of 0 counts as success. Any other code, or JSON that fails to
                            // parse, shows a format-error toast and leaves the views unchanged.
                            if (orderDetailEntity != null&&orderDetailEntity.code==0) {
                                if (orderDetailEntity.data!=null){

                                    // The drawing adapter is only updated for a non-empty list. An
                                    // empty or missing list leaves whatever the grid already
                                    // shows.
                                    if (orderDetailEntity.data.shejiList!=null&&orderDetailEntity.data.shejiList.size()>0){
                                        sjtzimageAdapter.setAdapterDatas(orderDetailEntity.data.shejiList);
                                    }

                                    if (orderDetailEntity.data.picList!=null&&orderDetailEntity.data.picList.size()>0){
                                        List<PImageItem> dwimgList=new ArrayList<>();
                                        for (SheJiMsgEntity.SheJiMsgData.WuLiaoImag wuLiaoImag:orderDetailEntity.data.picList){
                                            PImageItem pImageItem=new PImageItem(1);
                                            pImageItem.setFilePath("https://app-server.example"+wuLiaoImag.url);
                                            dwimgList.add(pImageItem);
                                        }
                                        imageAdapter.setPhotoPaths(dwimgList);
                                    }

                                    // This block needs both djg and apply to be present. sjturl is
                                    // assigned only here, so a response without djg leaves the
                                    // drawing URL empty even if apply carries one.
                                    if (orderDetailEntity.data.djg!=null&&orderDetailEntity.data.apply!=null){
                                        djg_count_tv.setText("数量："+orderDetailEntity.data.apply.danjinguicount);
                                        djg_cj_tv.setText("厂家："+orderDetailEntity.data.djg.changjia);
                                        djg_xh_tv.setText("型号："+orderDetailEntity.data.djg.guige);
                                        sjturl=TextUtils.isEmpty(orderDetailEntity.data.apply.shejiTuzhiUrl)?"":"https://app-server.example"+orderDetailEntity.data.apply.shejiTuzhiUrl;
                                    }

                                    // The inverter row follows the same rule as the block above:
                                    // it needs both nbq and apply, and otherwise keeps its layout
                                    // text.
                                    if (orderDetailEntity.data.nbq!=null&&orderDetailEntity.data.apply!=null){
                                        nbq_count_tv.setText("数量："+orderDetailEntity.data.apply.nibianqicount);
                                        nbq_cj_tv.setText("厂家："+orderDetailEntity.data.nbq.changjia);
                                        nbq_xh_tv.setText("型号："+orderDetailEntity.data.nbq.guige);
                                    }
                                    if (orderDetailEntity.data.apply!=null&&orderDetailEntity.data.apply.sheji!=null){
                                        // Blank names and phone numbers are displayed as "---".
                                        // sjPhone still gets the raw value, so the placeholder
                                        // text is never passed to the dialer.
                                        shejiry_name_tv.setText(TextUtils.isEmpty(orderDetailEntity.data.apply.sheji.userName)?"---":orderDetailEntity.data.apply.sheji.userName);
                                        shejiry_phone_tv.setText(!TextUtils.isEmpty(orderDetailEntity.data.apply.sheji.phonenumber)?orderDetailEntity.data.apply.sheji.phonenumber:"---");
                                        sjPhone=orderDetailEntity.data.apply.sheji.phonenumber;
                                    }

                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }

                    }
                });
    }

    /**
     *进料信息（新//旧）
     */
    public void getSheJiWuLiaoList(){
        // This request shows no loading dialog, and its error path only shows a toast.
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/wuliaoSee")
                .addParams("token",shareUtils.getToken())
                .addParams("applyId",orderEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                    }

                    @Override
                    public void onResponse(String json, int id) {

                        if (ReqestUrl.rebacRequestJson(json,SheJiMsgActivity.this)!=null){
                            SheJiMsgWuLiaoEntity wuLiaoEntity = JsonUtils.getObject(json, SheJiMsgWuLiaoEntity.class);
                            if (wuLiaoEntity != null&&wuLiaoEntity.code==0) {
                                // An empty or missing data list leaves jinliaoList and the adapter
                                // untouched.
                                if (wuLiaoEntity.data!=null&&wuLiaoEntity.data.size()>0){
                                    // Clearing before addAll keeps a repeated response from
                                    // stacking duplicates on earlier entries.
                                    if (jinliaoList.size()>0){
                                        jinliaoList.clear();
                                    }
                                    jinliaoList.addAll(wuLiaoEntity.data);
                                    jinLiaoAdapter.setAdapterDatas(jinliaoList);
                                }

                                // Visibility depends on the list contents, not on this particular
                                // response. When the response is empty on the first load, the list
                                // is still empty, so the old-style section is shown.
                                if (jinliaoList.size()>0){
                                    jinliaoold_part.setVisibility(View.GONE);
                                    jinliaolist_part.setVisibility(View.VISIBLE);
                                }else {
                                    jinliaoold_part.setVisibility(View.VISIBLE);
                                    jinliaolist_part.setVisibility(View.GONE);
                                }

                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }

                    }
                });
    }

}
