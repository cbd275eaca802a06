/*
 * Shows the signing details of one order, read-only: the contract number from the order passed in
 * the Intent and a four-column grid of contract photos fetched from the server. initDatas sends a
 * single request with type code "5" to the photo endpoint. A successful reply is turned into
 * PImageItem entries with absolute URLs, which replace the grid's contents through
 * setImageShowView. Tapping an image opens ShowBigImgeActivity on the grid's paths at that
 * position, and the back button closes the screen.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

public class DlsQianYueActivity extends BaseActivity implements View.OnClickListener {

    private TextView input_HTBH_tv;
    private RecyclerView htzpimg_recy;
    private FilePhotoAdapter htzpPhotoAdapter;

    /**
     * Read from the "orderEntity" Intent extra; initDatas and getMoreImg dereference it, so the
     * launching Intent must supply it.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity =null;

    @Override
    protected int setLayoutId() {
        return R.layout.dls_activity_qianyue;
    }

    @Override
    protected void initViews() {
        orderEntity= (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview =findViewById(R.id.titlebarview);
        reback_btn =findViewById(R.id.reback_btn);
        titleTv =findViewById(R.id.titlebar_title_tv);
        titleTv.setText("签约信息");

        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        input_HTBH_tv=findViewById(R.id.qyd_HTBH_tv);

        htzpimg_recy = (RecyclerView) findViewById(R.id.htzpimg_recy);
        // Four columns here, where each grid on the grid-connection screen uses two.
        htzpimg_recy.setLayoutManager(new GridLayoutManager(this, 4));
        htzpPhotoAdapter = new FilePhotoAdapter(this);
        // Seeded with one item built with 0 so the grid is not empty before the reply;
        // setImageShowView removes it only when the reply has at least one photo.
        htzpPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        htzpimg_recy.setAdapter(htzpPhotoAdapter);
        htzpPhotoAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, List<String> mFilePath) {

                startActivity(new Intent(DlsQianYueActivity.this, ShowBigImgeActivity.class)
                        .putExtra("imgUrls", (Serializable) mFilePath)
                        .putExtra("currentPosition", position));
            }
        });

    }

    @Override
    protected void initDatas() {
        // Relies on initViews having found input_HTBH_tv and read orderEntity.
        input_HTBH_tv.setText(orderEntity.hetongCode);

        getMoreImg("5");
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
        }
    }


    //获取图片
    public void getMoreImg(String type) {
        // The dialog shown here is hidden in both the error and the response callback, so it
        // closes whichever way the request ends.
        showLoadingDialog("正在加载...");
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
                        hideLoadingDialog();
                        // A failed request leaves the seeded item in place.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Parsing happens only when ReqestUrl.rebacRequestJson returns non-null
                        // for the body.
                        if(ReqestUrl.rebacRequestJson(response, DlsQianYueActivity.this)!=null){
                            PhotoShowListEntity entity = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            if(entity!=null&&entity.code==0){
                                // With no photos, setImageShowView is skipped and the grid keeps
                                // its seeded item.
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
                                // A reply that parses but has a non-zero code shows the server's
                                // msg.
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }
                    }
                });
    }

    /**
     * type is not read, since this screen has a single grid. The list is cleared in place,
     * refilled with mediaBeens and handed back through setPhotoPaths; for example, the seeded grid
     * given three photos ends with exactly those three.
     */
    public void setImageShowView(List<PImageItem> mediaBeens, String type) {
        if (htzpPhotoAdapter.getPhotoPaths().size() > 0) {
            htzpPhotoAdapter.getPhotoPaths().clear();
        }
        htzpPhotoAdapter.getPhotoPaths().addAll(mediaBeens);
        htzpPhotoAdapter.setPhotoPaths(htzpPhotoAdapter.getPhotoPaths());
    }

}
