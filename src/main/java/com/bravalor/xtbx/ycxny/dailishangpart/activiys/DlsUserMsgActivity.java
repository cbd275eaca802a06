/*
 * Shows the contractor details of one order, read-only and with no network request: every text and
 * image comes from the order object passed in the launching Intent. initDatas loads four images
 * through PicUtils.showImg by prefixing the order's relative paths with the server host, and fills
 * the text fields. It also uses the order type to set a label and decide whether the bank section
 * is visible. Tapping one of those four images rebuilds the same absolute URL and opens
 * ShowBigImgeActivity on a one-item list.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.activiys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DlsUserMsgActivity extends BaseActivity implements View.OnClickListener {

    private ImageView sfzs_q_img,sfzs_h_img;
    private TextView username_tv,userphone_tv,userSFZH_tv,userADRESS_tv,userddsx_tv,userSZQY_tv;
    /**
     * Declared as TextView, so the bank fields are display-only whatever their names suggest.
     */
    private TextView input_YHKH_EDT,input_KHZH_EDT;
    private TextView input_ylsphone_EDT;
    private ImageView bankcardpian_img,position_img;

    private ShadowLayout bankcardmsg_shadow;

    private OrdermlDetailEntity.OrderDetailData orderEntity =null;
    /**
     * Copies of order fields kept by initDatas; onClick reads orderEntity directly instead of
     * these.
     */
    private String bankcode="",khh="",phone="",bankUrl="",postisionUlr="";

    /**
     * Replaced by a new one-element list on every showBigImagview call.
     */
    private List<String> imgUrls=null;


    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_shouusermsg;
    }

    @Override
    protected void initViews() {
        orderEntity= (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview =findViewById(R.id.titlebarview);
        reback_btn =findViewById(R.id.reback_btn);
        titleTv =findViewById(R.id.titlebar_title_tv);
        titleTv.setText("承包人信息");

        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        sfzs_q_img = (ImageView)findViewById(R.id.sfzs_q_img);
        sfzs_h_img = (ImageView)findViewById(R.id.sfzs_h_img);
        username_tv=findViewById(R.id.username_tv);
        userphone_tv=findViewById(R.id.userphone_tv);
        userSFZH_tv=findViewById(R.id.userSFZH_tv);
        userADRESS_tv=findViewById(R.id.userADRESS_tv);
        userddsx_tv=findViewById(R.id.userddsx_tv);
        userSZQY_tv=findViewById(R.id.userSZQY_tv);

        bankcardmsg_shadow=findViewById(R.id.bankcardmsg_shadow);
        input_YHKH_EDT=findViewById(R.id.input_YHKH_EDT);
        input_KHZH_EDT=findViewById(R.id.input_KHZH_EDT);
        input_ylsphone_EDT=findViewById(R.id.input_ylsphone_EDT);
        bankcardpian_img=findViewById(R.id.bankcardpian_img);
        position_img=findViewById(R.id.position_img);

    }

    @Override
    protected void initDatas() {
        // Without the extra, nothing is filled and the layout's defaults stay.
        if(orderEntity!=null){
            //========================身份证=========================
            PicUtils.showImg(this,sfzs_q_img,"https://app-server.example"+orderEntity.sfzZheng);
            PicUtils.showImg(this,sfzs_h_img,"https://app-server.example"+orderEntity.sfzFan);


            //==========================银行账号========================
            bankcode=orderEntity.bankNum;
            input_YHKH_EDT.setText(bankcode);
            khh=orderEntity.bankAdress;
            input_KHZH_EDT.setText(khh);
            bankUrl=orderEntity.fangchanzhengUrl;
            PicUtils.showImg(this,bankcardpian_img,"https://app-server.example"+bankUrl);
            phone=orderEntity.bankPhone;
            input_ylsphone_EDT.setText(phone);
            postisionUlr=orderEntity.shejiTuzhiUrl;
            PicUtils.showImg(this,position_img,"https://app-server.example"+postisionUlr);

            //==========================基本信息=========================
            username_tv.setText(orderEntity.name);
            userphone_tv.setText(orderEntity.phone);
            userSFZH_tv.setText(orderEntity.cardId);
            // sheng, shi and xian are joined with no separator; a null part appears as the text
            // "null" through Java string concatenation.
            userSZQY_tv.setText(orderEntity.sheng+orderEntity.shi+orderEntity.xian);
            userADRESS_tv.setText(orderEntity.address);

            // Types "1" and "3" show the bank section and types "2" and "4" hide it, each setting
            // its own label. Any other value, null included, leaves both label and visibility as
            // the layout defines them.
            if("1".equals(orderEntity.type)){
                userddsx_tv.setText("全款");
                bankcardmsg_shadow.setVisibility(View.VISIBLE);
            }else if("2".equals(orderEntity.type)){
                userddsx_tv.setText("贷款");
                bankcardmsg_shadow.setVisibility(View.GONE);
            }else if("3".equals(orderEntity.type)){
                bankcardmsg_shadow.setVisibility(View.VISIBLE);
                userddsx_tv.setText("租赁");
            }else if("4".equals(orderEntity.type)){
                userddsx_tv.setText("托管");
                bankcardmsg_shadow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        // Only the back button and the four images get listeners; the text views do not react to
        // taps.
        sfzs_q_img.setOnClickListener(this);
        sfzs_h_img.setOnClickListener(this);
        bankcardpian_img.setOnClickListener(this);
        position_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case  R.id.sfzs_q_img:
                // Each case rebuilds the same URL that initDatas loaded into the tapped view, so
                // the viewer shows that image enlarged.
                showBigImagview("https://app-server.example"+orderEntity.sfzZheng);
                break;
            case  R.id.sfzs_h_img:
                showBigImagview("https://app-server.example"+orderEntity.sfzFan);
                break;
            case  R.id.bankcardpian_img:
                showBigImagview("https://app-server.example"+orderEntity.fangchanzhengUrl);
                break;
            case  R.id.position_img:
                showBigImagview("https://app-server.example"+orderEntity.shejiTuzhiUrl);
                break;
        }

    }

    public void showBigImagview(String url){
        // A fresh ArrayList holds the single URL; ArrayList is Serializable, so the cast for the
        // Intent extra holds, and index 0 is its only entry.
        imgUrls=new ArrayList<>();
        imgUrls.add(url);
        startActivity(new Intent(DlsUserMsgActivity.this, ShowBigImgeActivity.class)
                .putExtra("imgUrls", (Serializable) imgUrls)
                .putExtra("currentPosition", 0));
    }


}
