/*
 * Shows a read-only view of one order's grid-connection records. The order passed in the launching
 * Intent fills a disabled account field and decides whether one section is shown. initDatas sends
 * four requests to the same photo endpoint, one for each type code from "6" to "9". Each response
 * becomes a list of PImageItem with absolute URLs and is routed by its type code through
 * setImageShowView into the matching grid adapter. Tapping any image opens ShowBigImgeActivity on
 * that grid's paths at the tapped position; the save button is hidden and only the back button is
 * handled.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.PhotoShowListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DlsBingWangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One two-column grid per photo type: bwsqb_recy, goudianhetong_recy, dybqyht_recy and
     * yuxinzhengchang_recy receive type codes "6", "7", "8" and "9" through their adapters in
     * setImageShowView.
     */
    private RecyclerView bwsqb_recy,goudianhetong_recy,dybqyht_recy,yuxinzhengchang_recy;
    private EditText input_gybzh_EDT;
    private Button bingwang_save_EDT;
    private LinearLayout bingwang_dybht_ll;
    private FilePhotoAdapter bwsqPhotoAdapter,gdhtPhotoAdapter,dybhtPhotoAdapter,yxzcPhotoAdapter;

    /**
     * Read from the "orderEntity" Intent extra in initViews; initDatas and every request
     * dereference it, so the launching Intent must carry it.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;

    private String imgType = "";





    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_bingwang;
    }

    @Override
    protected void initViews() {
        orderEntity= (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview=findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);
        titleTv=findViewById(R.id.titlebar_title_tv);
        titleTv.setText("并网信息");

        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        input_gybzh_EDT=findViewById(R.id.input_gybzh_EDT);
        // The account is display-only, and the save button is hidden below, so this screen offers
        // no way to edit or submit.
        input_gybzh_EDT.setEnabled(false);
        bingwang_save_EDT=findViewById(R.id.bingwang_save_EDT);
        bingwang_save_EDT.setVisibility(View.GONE);

        bingwang_dybht_ll=findViewById(R.id.bingwang_dybht_ll);

        bwsqb_recy = (RecyclerView) findViewById(R.id.bwsqb_recy);
        bwsqb_recy.setLayoutManager(new GridLayoutManager(this, 2));
        bwsqPhotoAdapter = new FilePhotoAdapter(this);
        // Only this grid is seeded, with an item built with 0, so it has one entry before the type
        // "6" response arrives. setImageShowView replaces that item once the response carries at
        // least one photo; it stays if the response is empty or the request fails.
        bwsqPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        bwsqb_recy.setAdapter(bwsqPhotoAdapter);
        bwsqPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> mFilePath) {

                // Passes the adapter's path list and the tapped index so the viewer opens on that
                // image; the list travels through the Intent as Serializable, so its runtime type
                // must be serializable.
                startActivity(new Intent(DlsBingWangActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) mFilePath)
                        .putExtra("currentPosition", position));

            }
        });


        goudianhetong_recy = (RecyclerView) findViewById(R.id.goudianhetong_recy);
        goudianhetong_recy.setLayoutManager(new GridLayoutManager(this, 2));
        gdhtPhotoAdapter = new FilePhotoAdapter(this);
        // Unlike the first grid, this grid and the next two start empty until their own response
        // arrives.
        goudianhetong_recy.setAdapter(gdhtPhotoAdapter);
        gdhtPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> mFilePath) {

                startActivity(new Intent(DlsBingWangActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) mFilePath)
                        .putExtra("currentPosition", position));
            }
        });



        dybqyht_recy = (RecyclerView) findViewById(R.id.dybqyht_recy);
        dybqyht_recy.setLayoutManager(new GridLayoutManager(this, 2));
        dybhtPhotoAdapter = new FilePhotoAdapter(this);
        dybqyht_recy.setAdapter(dybhtPhotoAdapter);
        dybhtPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> mFilePath) {

                startActivity(new Intent(DlsBingWangActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) mFilePath)
                        .putExtra("currentPosition", position));
            }
        });



        yuxinzhengchang_recy = (RecyclerView) findViewById(R.id.yuxinzhengchang_recy);
        yuxinzhengchang_recy.setLayoutManager(new GridLayoutManager(this, 2));
        yxzcPhotoAdapter = new FilePhotoAdapter(this);
        yuxinzhengchang_recy.setAdapter(yxzcPhotoAdapter);
        yxzcPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> mFilePath) {

                startActivity(new Intent(DlsBingWangActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) mFilePath)
                        .putExtra("currentPosition", position));
            }
        });

    }

    @Override
    protected void initDatas() {

        // Uses views and orderEntity set up in initViews, so it depends on initViews having run
        // first.
        input_gybzh_EDT.setText(orderEntity.gybAccount);
        // Only type "1" hides bingwang_dybht_ll; any other value, null included, shows it.
        if("1".equals(orderEntity.type)){
            bingwang_dybht_ll.setVisibility(View.GONE);
        }else{
            bingwang_dybht_ll.setVisibility(View.VISIBLE);
        }


        // The four requests run at the same time and may return in any order; each callback keeps
        // its own type string, so routing to the right grid does not depend on arrival order.
        getMoreImg("6");
        getMoreImg("7");
        getMoreImg("8");
        getMoreImg("9");
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        bingwang_save_EDT.setOnClickListener(this);
    }

    /**
     * Only reback_btn has a case; clicks from the hidden save button, though registered in
     * setLisener, fall through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
        }

    }

    public void getMoreImg(String type) {
        showLoadingDialog("正在加载...");
        // Posts the token, the order id and the type code; on a reply with code 0 and at least one
        // photo, the built list goes to setImageShowView with the same type.
        OkHttpUtils
                .post()
                .url("https://app-server.example/front/process/photoSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId",orderEntity.id)
                .addParams("type",type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the dialog and shows a toast, leaving the grid as it was.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The body is parsed only when ReqestUrl.rebacRequestJson returns non-null
                        // for it.
                        if(ReqestUrl.rebacRequestJson(response, DlsBingWangActivity.this)!=null){
                            PhotoShowListEntity entity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            if(entity!=null&&entity.code==0){

                                // A missing or empty data list skips setImageShowView, so the grid
                                // keeps what it had, including the first grid's seeded item.
                                if(entity.data!=null&&entity.data.size()>0){
                                    if (entity.data != null && entity.data.size() > 0) {
                                        List<PImageItem> imgUrls = new ArrayList<>();
                                        for (PhotoShowListEntity.PhotoShowData url : entity.data) {
                                            PImageItem item = new PImageItem(1);
                                            String urlStr = "https://app-server.example" + url.url;
                                            item.setFilePath(urlStr);
                                            item.setPicid(url.id);
                                            imgUrls.add(item);
                                        }
                                        setImageShowView(imgUrls, type);
                                    }
                                }

                            }else if(entity!=null){
                                // A parsed reply with a non-zero code shows its msg; a reply that
                                // fails to parse shows nothing.
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }

                    }
                });
    }


    /**
     * Chooses the adapter by type ("6" first grid, "7" second, "8" third, "9" fourth) and ignores
     * any other code. The chosen adapter's list is cleared in place, refilled with mediaBeens and
     * handed back through setPhotoPaths. For example, the first grid holding its seeded item and
     * given a type "6" list of two photos ends with exactly those two.
     */
    public void setImageShowView(List<PImageItem> mediaBeens, String type) {
        if ("6".equals(type)) {
            if (bwsqPhotoAdapter.getPhotoPaths().size() > 0) {
                bwsqPhotoAdapter.getPhotoPaths().clear();
            }
            bwsqPhotoAdapter.getPhotoPaths().addAll(mediaBeens);
            bwsqPhotoAdapter.setPhotoPaths(bwsqPhotoAdapter.getPhotoPaths());
        }  else if ("7".equals(type)) {
            if (gdhtPhotoAdapter.getPhotoPaths().size() > 0) {
                gdhtPhotoAdapter.getPhotoPaths().clear();
            }
            gdhtPhotoAdapter.getPhotoPaths().addAll(mediaBeens);
            gdhtPhotoAdapter.setPhotoPaths(gdhtPhotoAdapter.getPhotoPaths());
        } else if ("8".equals(type)) {
            if (dybhtPhotoAdapter.getPhotoPaths().size() > 0) {
                dybhtPhotoAdapter.getPhotoPaths().clear();
            }
            dybhtPhotoAdapter.getPhotoPaths().addAll(mediaBeens);
            dybhtPhotoAdapter.setPhotoPaths(dybhtPhotoAdapter.getPhotoPaths());
        } else if ("9".equals(type)) {
            if (yxzcPhotoAdapter.getPhotoPaths().size() > 0) {
                yxzcPhotoAdapter.getPhotoPaths().clear();
            }
            yxzcPhotoAdapter.getPhotoPaths().addAll(mediaBeens);
            yxzcPhotoAdapter.setPhotoPaths(yxzcPhotoAdapter.getPhotoPaths());
        }
    }
}
