/*
 * Shows a two-row menu for one order, with each row marked "已录入" when the order already holds a
 * URL for that row. The order and a display flag come from the launching intent. Each tap forwards
 * the same order either to a view screen or, for result, to an entry screen, depending on the
 * flag. A row is also marked when an entry screen returns a matching result code.
 */
package com.bravalor.xtbx.ycxny.shigongPart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_NbqPdxmsg2_Activity;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShiGonFk_NbqPdxmsg_Activity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;

/*施工录入 逆变器配电箱 菜单*/
public class ShiGonLr_NbqPdxMenu_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "orderEntity" extra in initViews and forwarded under the same key to whichever
     * screen a row opens.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * Only the exact value "SHOW" selects the view screens; a missing extra (null) or any other
     * text selects the entry screens.
     */
    private String isShow = "";
    private RelativeLayout nbqpdx1_rel,nbqpdx2_rel;
    private TextView nbqpdx_status1_tv,nbqpdx_status2_tv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nbqpdxmenu_shigonlr;
    }

    @Override
    protected void initViews() {
        orderEntity = (OrdermlDetailEntity.OrderDetailData)getIntent().getSerializableExtra("orderEntity");
        isShow = getIntent().getStringExtra("isShow");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("逆变器配电箱");
        //状态栏字体颜色黑色
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        nbqpdx1_rel = findViewById(R.id.nbqpdx1_rel);
        nbqpdx2_rel = findViewById(R.id.npqpdx2_rel);
        nbqpdx_status1_tv = findViewById(R.id.nbqpdx_status1_tv);
        nbqpdx_status2_tv = findViewById(R.id.qurentz_status_tv);
        // A null or empty URL leaves the status text as the layout defines it; only a non-empty
        // one switches it to "已录入".
        if(!TextUtils.isEmpty(orderEntity.sgdJiexian2Url)){
            nbqpdx_status1_tv.setText("已录入");
        }
        if(!TextUtils.isEmpty(orderEntity.sgdJiexian2Url2)){
            nbqpdx_status2_tv.setText("已录入");
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        nbqpdx1_rel.setOnClickListener(this);
        nbqpdx2_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.nbqpdx1_rel:
                // The "SHOW" literal comes first, so a null isShow compares as false instead of
                // throwing.
                if("SHOW".equals(isShow)){
                    startActivity(new Intent(ShiGonLr_NbqPdxMenu_Activity.this, ShiGonFk_NbqPdxmsg_Activity.class).putExtra("orderEntity",orderEntity));
                }else {
                    // NBQPDX1 is passed as the request code; the entry screen's outcome comes back
                    // through onActivityResult.
                    startActivityForResult(new Intent(ShiGonLr_NbqPdxMenu_Activity.this, ShiGonLr_NbqPdx_Activity.class).putExtra("orderEntity",orderEntity),NBQPDX1);
                }
                break;
            case R.id.npqpdx2_rel:
                if("SHOW".equals(isShow)){
                    startActivity(new Intent(ShiGonLr_NbqPdxMenu_Activity.this, ShiGonFk_NbqPdxmsg2_Activity.class).putExtra("orderEntity",orderEntity));
                }else {
                    startActivityForResult(new Intent(ShiGonLr_NbqPdxMenu_Activity.this, ShiGonLr_NbqPdx2_Activity.class).putExtra("orderEntity",orderEntity),NBQPDX2);
                }
                break;
        }
    }

    /**
     * Used as request codes when launching the entry screens and matched against the result code
     * on return.
     */
    public final static int NBQPDX1 = 1008;
    public final static int NBQPDX2 = 1009;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, so a label changes only when the child finishes with 1008
        // or 1009; RESULT_OK (-1) or RESULT_CANCELED (0) leaves both labels unchanged.
        switch(resultCode){
            case NBQPDX1:
                nbqpdx_status1_tv.setText("已录入");
                break;
            case NBQPDX2:
                nbqpdx_status2_tv.setText("已录入");
                break;
        }
    }
}
