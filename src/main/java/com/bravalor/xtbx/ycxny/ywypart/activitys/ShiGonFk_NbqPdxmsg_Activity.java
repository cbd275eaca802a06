/*
 * Shows six installation photos and two barcode values of an order passed in the intent, reading
 * the path fields without the Url2 suffix, and opens any photo full-screen when tapped. initViews
 * takes the order from the "orderEntity" extra and binds the views, initDatas fills them, and
 * setLisener sends the back button and all six images to onClick. The order is dereferenced in
 * initDatas and onClick without a null check, so the extra must be present. GETShiGongBase
 * separately posts to the barSee endpoint and, when the call succeeds, replaces the two barcode
 * labels with the first two codes returned.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//逆变器配电箱信息
public class ShiGonFk_NbqPdxmsg_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo views in three pairs, loaded in initDatas and used as click targets; each pair reads
     * its own pair of path fields.
     */
    private ImageView sgfk_nbq1_img, sgfk_nbq2_img, sgfk_pdx1_img, sgfk_pdx2_img, sgfk_hyjx1_img, sgfk_hyjx2_img;
    /**
     * Barcode labels. initDatas gives them a prefixed text, and GETShiGongBase overwrites them
     * with the bare code.
     */
    private TextView sgfk_nbq1_txm,sgfk_nbq2_txm;
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;//传过来的对象
    private List<String> imgUrls = null;

    @Override
    protected void initDatas() {

        PicUtils.showImg(this,sgfk_nbq1_img, "https://app.example"+orderEntity.sgdNibianqi1Url);
        PicUtils.showImg(this,sgfk_nbq2_img, "https://app.example"+orderEntity.sgdNibianqi2Url);
        PicUtils.showImg(this,sgfk_pdx1_img, "https://app.example"+orderEntity.sgdPeidian1Url);
        PicUtils.showImg(this,sgfk_pdx2_img, "https://app.example"+orderEntity.sgdPeidian2Url);
        PicUtils.showImg(this,sgfk_hyjx1_img, "https://app.example"+orderEntity.sgdJiexian1Url);
        PicUtils.showImg(this,sgfk_hyjx2_img, "https://app.example"+orderEntity.sgdJiexian2Url);

        // TextUtils.isEmpty covers both null and "", so either shows "---"; for example, a null
        // sgdShenfenfUrl gives "数据棒条码：---".
        String nbqCode = TextUtils.isEmpty(orderEntity.sgdShenfenzUrl)?"---":orderEntity.sgdShenfenzUrl;
        String pdxCode = TextUtils.isEmpty(orderEntity.sgdShenfenfUrl)?"---":orderEntity.sgdShenfenfUrl;
        sgfk_nbq1_txm.setText("逆变器条码："+nbqCode);
        sgfk_nbq2_txm.setText("数据棒条码："+pdxCode);

    }

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("逆变器配电箱信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        sgfk_nbq1_img = (ImageView) findViewById(R.id.sgfk_nbq1_img);
        sgfk_nbq2_img = (ImageView) findViewById(R.id.sgfk_nbq2_img);
        sgfk_pdx1_img = (ImageView) findViewById(R.id.sgfk_pdx1_img);
        sgfk_pdx2_img = (ImageView) findViewById(R.id.sgfk_pdx2_img);
        sgfk_hyjx1_img = (ImageView) findViewById(R.id.sgfk_hyjx1_img);
        sgfk_hyjx2_img = (ImageView) findViewById(R.id.sgfk_hyjx2_img);

        sgfk_nbq1_txm = (TextView) findViewById(R.id.sgfk_nbq1_txm);
        sgfk_nbq2_txm = (TextView) findViewById(R.id.sgfk_nbq2_txm);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sgfk_nbq1_img.setOnClickListener(this);
        sgfk_nbq2_img.setOnClickListener(this);
        sgfk_pdx1_img.setOnClickListener(this);
        sgfk_pdx2_img.setOnClickListener(this);
        sgfk_hyjx1_img.setOnClickListener(this);
        sgfk_hyjx2_img.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shigongfk_activity_nbqpdxmsg;
    }

    @Override
    public void onClick(View v) {
        // Each image case rebuilds the URL that initDatas loaded into that view, so the viewer
        // opens the picture that was tapped.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.sgfk_nbq1_img:
                showBigImagview("https://app.example" + orderEntity.sgdNibianqi1Url);
                break;
            case R.id.sgfk_nbq2_img:
                showBigImagview("https://app.example" + orderEntity.sgdNibianqi2Url);
                break;
            case R.id.sgfk_pdx1_img:
                showBigImagview("https://app.example" + orderEntity.sgdPeidian1Url);
                break;
            case R.id.sgfk_pdx2_img:
                showBigImagview("https://app.example" + orderEntity.sgdPeidian2Url);
                break;
            case R.id.sgfk_hyjx1_img:
                showBigImagview("https://app.example" + orderEntity.sgdJiexian1Url);
                break;
            case R.id.sgfk_hyjx2_img:
                showBigImagview("https://app.example" + orderEntity.sgdJiexian2Url);
                break;
            default:
                break;
        }
    }

    //显示大图
    public void showBigImagview(String path) {
        // Each call builds a fresh single-entry list, and currentPosition 0 selects that entry in
        // the viewer.
        imgUrls = new ArrayList<>();
        imgUrls.add(path);
        startActivity(new Intent(ShiGonFk_NbqPdxmsg_Activity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", 0));
    }

    //获取二维码/条形码数据
    public void GETShiGongBase() {
        // Posts the token from shareUtils, the order id as applyId and the constant type "2".
        // tag(this) marks the request with this activity so OkHttpUtils can cancel it by that tag.
        OkHttpUtils
                .post()
                .url("https://app.example/front/process/barSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .addParams("type", "2")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure shows the same timeout toast, regardless of the exception.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing happens only when rebacRequestJson returns non-null, and it
                        // reads the raw response rather than that result.
                        String strings = ReqestUrl.rebacRequestJson(response, ShiGonFk_NbqPdxmsg_Activity.this);
                        if (strings != null) {
                            SaoMaListEntity entity = JsonUtils.getObject(response, SaoMaListEntity.class);
                            // Success means code 0. A non-zero code shows the server's msg; a null
                            // entity from a failed parse shows nothing.
                            if (entity != null&& entity.code == 0) {

                                // At least two entries are needed so get(1) is in range. With
                                // fewer, the labels keep the text from initDatas; extra entries
                                // are ignored.
                                if(entity.data!=null&&entity.data.size()>=2) {
                                    sgfk_nbq1_txm.setText(entity.data.get(0).code);
                                    sgfk_nbq2_txm.setText(entity.data.get(1).code);
                                }

                            } else if (entity != null) {
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }
                    }
                });

    }
}
