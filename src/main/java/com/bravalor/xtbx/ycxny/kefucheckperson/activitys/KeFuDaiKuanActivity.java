/*
 * Shows the capacity figure and the loan or total-cost amount of one order, taken from the detail
 * object in the "orderEntity" extra; it makes no request, and the back button is its only action.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

public class KeFuDaiKuanActivity extends BaseActivity implements View.OnClickListener{

    private TextView zjrl_tv,dkje_tv,dkxx_title_tv;

    /**********************************************数据*********************************/
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;



    @Override
    protected int setLayoutId() {
        return R.layout.activity_kefushenhe_daikuanmsg;
    }

    @Override
    protected void initViews() {
        // The extra may be absent; then the three texts keep whatever the layout sets.
        orderEntity=(OrdermlDetailEntity.OrderDetailData)getIntent().getSerializableExtra("orderEntity");

        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout)findViewById(R.id.reback_btn);
        titleTv=(TextView)findViewById(R.id.titlebar_title_tv);
        titleTv.setText("贷款信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        zjrl_tv=(TextView)findViewById(R.id.zjrl_tv);
        dkje_tv=(TextView)findViewById(R.id.dkje_tv);
        dkxx_title_tv=(TextView)findViewById(R.id.dkxx_title_tv);

        if(orderEntity!=null){
            zjrl_tv.setText(orderEntity.qyZjrongliang);
            // The amount gets a 元 suffix, so "50000" shows as "50000元".
            dkje_tv.setText(orderEntity.qyShebeizaojia+"元");
            // Type "1" or "3" labels the amount as total cost; any other type labels it as loan
            // amount, with the same grouping the review screens use.
            if("1".equals(orderEntity.type)||"3".equals(orderEntity.type)){
                dkxx_title_tv.setText("总造价");
            }else{
                dkxx_title_tv.setText("贷款金额");
            }
        }
    }

    @Override
    protected void initDatas() {

    }
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn://返回
                finish();
                break;
        }
    }
}
