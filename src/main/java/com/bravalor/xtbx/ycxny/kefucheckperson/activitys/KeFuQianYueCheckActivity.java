/*
 * Runs the customer-service review of an order's contract stage. Like the settlement screen, it
 * reads a list-level order from "orderEntity", loads the full detail from applyOne, and lets stage
 * rows open read-only screens with that detail. The agree, rollback and reject buttons each need a
 * non-empty, trimmed review opinion, and all three end in shejiCheck. shejiCheck posts a status
 * code and the opinion to kfqianyueCheck. Rollback first shows a picker that maps the chosen stage
 * label to the status code to send. On success the screen sets result 1001 and closes.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsBankShowMsgActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsQianYueActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DlsUserMsgActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeShowDetailActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.SheJiMsgActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class KeFuQianYueCheckActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Stage rows; the bank and fczm rows are shown or hidden by order type in initViews.
     */
    private RelativeLayout check_kehu_rel,check_sheji_rel,check_bankzl_rel,check_daikuan_rel,check_fczm_rel,check_qianyue_rel;//view
    /**
     * Section title that switches between cost and loan wording by order type.
     */
    private TextView check_dktitle_tv;//标题

    /**
     * Review area holding the opinion box and the three action buttons; initViews always makes it
     * visible.
     */
    private LinearLayout shenhe_part;
    private EditText checkmsg_edt;//审核意见

    private Button check_agress_btn,check_reback_btn,check_jujue_btn;//提交


    /***********************************************数据*********************************************************/
    private OrderListEntity.OrderListData orderlistEntity=null;
    private OrdermlDetailEntity.OrderDetailData orderEntity=null;

    /**
     * Status code chosen in the rollback picker; it starts empty and is set on each picker
     * selection before being sent.
     */
    private String rebacData="";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_kefushenhe_qianyue_mulu;
    }

    @Override
    protected void initViews() {
        // Same precondition as on other screens: a missing extra leaves this null, and the type
        // check below throws.
        orderlistEntity=(OrderListEntity.OrderListData)getIntent().getSerializableExtra("orderEntity");

        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout)findViewById(R.id.reback_btn);
        titleTv=(TextView)findViewById(R.id.titlebar_title_tv);
        titleTv.setText("签约审核信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();


        check_kehu_rel=(RelativeLayout)findViewById(R.id.check_kehu_rel);
        check_sheji_rel=(RelativeLayout)findViewById(R.id.check_sheji_rel);
        check_bankzl_rel=(RelativeLayout)findViewById(R.id.check_bankzl_rel);
        check_daikuan_rel=(RelativeLayout)findViewById(R.id.check_daikuan_rel);
        check_fczm_rel=(RelativeLayout)findViewById(R.id.check_fczm_rel);
        check_qianyue_rel=(RelativeLayout)findViewById(R.id.check_qianyue_rel);
        check_dktitle_tv=(TextView)findViewById(R.id.check_dktitle_tv);


        shenhe_part=(LinearLayout)findViewById(R.id.shenhe_part);//审核
        // Made visible whatever the order type, because this screen always reviews.
        shenhe_part.setVisibility(View.VISIBLE);

        checkmsg_edt=(EditText)findViewById(R.id.checkmsg_edt);//审核意见

        check_agress_btn=(Button)findViewById(R.id.check_agress_btn);//同意提交
        check_reback_btn=(Button)findViewById(R.id.check_reback_btn);//回退
        check_jujue_btn=(Button)findViewById(R.id.check_jujue_btn);//拒绝


        // Type "1" or "3" shows the cost title and the fczm row and hides the bank row; any other
        // type, for example "2", shows the loan title and the bank row and hides fczm.
        if("1".equals(orderlistEntity.type)||"3".equals(orderlistEntity.type)){
            check_dktitle_tv.setText("造价信息");
            check_bankzl_rel.setVisibility(View.GONE);
            check_fczm_rel.setVisibility(View.VISIBLE);
        }else{
            check_dktitle_tv.setText("贷款信息");
            check_bankzl_rel.setVisibility(View.VISIBLE);
            check_fczm_rel.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initDatas() {
        // Only start of the detail load; orderEntity stays null until it succeeds.
        getOrderDetail();//获取对应的订单信息
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        check_kehu_rel.setOnClickListener(this);
        check_sheji_rel.setOnClickListener(this);
        check_bankzl_rel.setOnClickListener(this);
        check_daikuan_rel.setOnClickListener(this);
        check_fczm_rel.setOnClickListener(this);
        check_qianyue_rel.setOnClickListener(this);

        // The three action buttons share onClick and differ only in the status they lead to.
        check_agress_btn.setOnClickListener(this);
        check_reback_btn.setOnClickListener(this);
        check_jujue_btn.setOnClickListener(this);
    }
    /**
     * 订单详情
     */
    public  void getOrderDetail() {
        // Loading dialog is shown here and hidden in both callbacks.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderlistEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast(R.string.request_fail);
                        hideLoadingDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Goes on only when rebacRequestJson returns non-null.
                        String checkResult = ReqestUrl.rebacRequestJson(response, KeFuQianYueCheckActivity.this);
                        if (checkResult != null) {
                            OrdermlDetailEntity result = null;
                            result = JsonUtils.getObject(response, OrdermlDetailEntity.class);
                            // Code 0 with data stores the detail; code 0 with null data changes
                            // nothing; any other code or a failed parse shows the format-error
                            // toast.
                            if (result != null && 0 == result.code) {//请求成功
                                if(result.data!=null){
                                    orderEntity=result.data;
                                }
                            }else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn://返回
                finish();
                break;
            case R.id.check_kehu_rel://客户信息
                startActivity(new Intent(this, DlsUserMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_sheji_rel://设计信息
                startActivity(new Intent(this, SheJiMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_bankzl_rel://银行资料
                startActivity(new Intent(this, DlsBankShowMsgActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_daikuan_rel://贷款信息
                // Opens KeFuDaiKuanActivity with the detail; that screen reads the order type from
                // the detail to choose its amount label.
                startActivity(new Intent(this, KeFuDaiKuanActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_fczm_rel://勘察详情
                // Opens the survey detail with the Flag 1001 and KFSH extras as well as the
                // detail; the target reads those extras.
                startActivity(new Intent(this, KanCeShowDetailActivity.class).putExtra("orderEntity",orderEntity).putExtra("Flag",1001).putExtra("KFSH","KFSH"));
                break;
            case R.id.check_qianyue_rel://签约
                startActivity(new Intent(this, DlsQianYueActivity.class).putExtra("orderEntity",orderEntity));
                break;
            case R.id.check_agress_btn://同意提交
                // Trimming means an opinion of only spaces counts as empty; return leaves the
                // screen unchanged and sends nothing.
                if(TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())){
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                // Agree sends status "17" with the trimmed opinion.
                shejiCheck("17",checkmsg_edt.getText().toString().trim());
                break;
            case R.id.check_reback_btn://回退
                if(TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())){
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                // Rollback sends nothing here; the picker's selection callback makes the request.
                showRebackPickerView();
                break;
            case R.id.check_jujue_btn://拒绝
                if(TextUtils.isEmpty(checkmsg_edt.getText().toString().trim())){
                    ToastUtils.popUpToast("审核意见不可为空！");
                    return;
                }
                // Reject sends status "-100" with the trimmed opinion.
                shejiCheck("-100",checkmsg_edt.getText().toString().trim());
                break;
        }
    }

    /**
     * 提交审核
     */
    public void shejiCheck(String status,String checkRemark){
        // Sends status and checkRemark unchanged, together with token, userId and the list-order
        // id.
        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url("https://api.example/front/KefuShenhe/kfqianyueCheck")
                .addParams("token", shareUtils.getToken())
                .addParams("userId",shareUtils.getUserId())
                .addParams("id",orderlistEntity.id)
                .addParams("status",status)
                .addParams("checkRemark",checkRemark)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        // Every network error shows the same timeout text.
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String checkResult = ReqestUrl.rebacRequestJson(response, KeFuQianYueCheckActivity.this);
                        if (checkResult != null) {
                            LoginEntity result = null;
                            result = JsonUtils.getObject(response, LoginEntity.class);
                            // On code 0 the server message is toasted, result 1001 is set and the
                            // screen closes; otherwise the server message, or the fallback when
                            // parsing failed, is shown and the review stays open.
                            if (result != null && 0 == result.code) {//请求成功
                                ToastUtils.popUpToast(result.msg);

                                setResult(1001);
                                finish();
                            }else{
                                ToastUtils.popUpToast(result != null ? result.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }


    /**
     * 选择回退环节
     */
    private void showRebackPickerView() {
        // The picker has only one level, so only options1 is used: it indexes
        // ConfigDatas.qianyueReback() and the label is matched by text.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                if("踏勘".equals(ConfigDatas.qianyueReback().get(options1))){
                    rebacData="1";
                }else if("设计".equals(ConfigDatas.qianyueReback().get(options1))){
                    rebacData="5";
                }else if("签约".equals(ConfigDatas.qianyueReback().get(options1))){
                    rebacData="10";
                }
                // The opinion is read again at selection time instead of reusing the text checked
                // when the button was clicked.
                shejiCheck(rebacData,checkmsg_edt.getText().toString().trim());

            }
        });
        // Title and button settings below change only how the picker looks, not what it returns.
        builder.setTitleText("回退");//标题
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字

        builder.setSubCalSize(16);//确定和取消按钮大小
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色

        builder.setTitleBgColor(Color.WHITE);//标题背景颜色

        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);//滚轮文字大小
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));//设置选中项文字颜色
        builder.setLineSpacingMultiplier(5.0f);//设置两横线之间的间隔倍数

        OptionsPickerView pvOptions = builder.build();
        // The same list feeds the wheel and the selection lookup, so both calls to qianyueReback
        // must return items in the same order.
        pvOptions.setPicker(ConfigDatas.qianyueReback());
        pvOptions.show();
    }
}
