/*
 * Edits the house-surroundings record of one order: the original meter parameter, the
 * service-entry line type and that line's length. The order arrives as a serialized intent extra,
 * fills the two picker labels and the length field, and is posted back with the token and order
 * id. The two picker values live in fields that the option picker's callback writes. The length is
 * read from the edit box only when save is pressed. A successful save updates the in-memory order,
 * sets result 1002 and closes the screen.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.base.ConfigDatas;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.SysUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Describe:房屋周边信息
 */

public class YwyRoomZhouBianMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order passed in under the "orderEntity" extra. It supplies the initial values and the id
     * sent on save. It stays null if the extra is absent, and then initDatas shows nothing.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    /**
     * The meter parameter and entry-line type are set only from the order or from a picker
     * selection, never typed by the user. Each may be null if the order field was null, and
     * TextUtils.isEmpty treats null as empty.
     */
    private String dianbiaocs = "";
    private String jinhxian = "";
    private String changdu = "";

    private TextView dianbiancs_tv;
    private TextView jinhuxian_tv;
    private EditText changdu_edt;
    private Button fwzb_save_btn;


    @Override
    protected void initDatas() {
        // Relies on initViews having already assigned orderEntity and the views. Otherwise this
        // block is skipped, or setText is called on null views.
        if (orderEntity != null) {
            dianbiaocs = orderEntity.fwzbDianbiao;
            jinhxian = orderEntity.fwzbJinhuxian;
            changdu = orderEntity.fwzbChangdu;
            dianbiancs_tv.setText(dianbiaocs);
            jinhuxian_tv.setText(jinhxian);
            changdu_edt.setText(changdu);
        }
    }

    @Override
    protected void initViews() {
        // Read here rather than in initDatas, because initDatas needs it already assigned.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent().getSerializableExtra("orderEntity");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("房屋周边信息");

        // keyboardEnable lets the layout adjust when the soft keyboard opens over the length
        // field.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        dianbiancs_tv = findViewById(R.id.dianbiancs_tv);
        jinhuxian_tv = findViewById(R.id.jinhuxian_tv);
        changdu_edt = findViewById(R.id.changdu_edt);
        fwzb_save_btn = findViewById(R.id.fwzb_save_btn);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        dianbiancs_tv.setOnClickListener(this);
        jinhuxian_tv.setOnClickListener(this);
        fwzb_save_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_roomzbmsg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.dianbiancs_tv:
                SysUtils.closeKeyboard(YwyRoomZhouBianMsgActivity.this);
                // The keyboard is closed first so the picker is not covered by it. The "1" tag
                // tells the picker callback to write dianbiaocs.
                showOptionPickerView("1", dianbiancs_tv, ConfigDatas.getDianBiaoCs());
                break;
            case R.id.jinhuxian_tv:
                SysUtils.closeKeyboard(YwyRoomZhouBianMsgActivity.this);
                showOptionPickerView("2", jinhuxian_tv, ConfigDatas.getJinHuXian());
                break;
            case R.id.fwzb_save_btn:
                // Read at save time, not on each keystroke. Input that is only spaces trims to ""
                // and fails the length check below.
                changdu = changdu_edt.getText().toString().trim();
                // The checks run in order, so only the first missing value is reported, and no
                // request is sent until all three are non-empty.
                if (TextUtils.isEmpty(dianbiaocs)) {
                    ToastUtils.popUpToast("请选择原电表参数");
                    return;
                }
                if (TextUtils.isEmpty(jinhxian)) {
                    ToastUtils.popUpToast("请选择进户线类型");
                    return;
                }
                if (TextUtils.isEmpty(changdu)) {
                    ToastUtils.popUpToast("请输入进户线长度");
                    return;
                }
                saveRoomBase();
                break;
        }
    }

    /**
     * 设置房屋周边参数(电表和进户线)
     */
    public void saveRoomBase() {
        // The dialog is dismissed in both callbacks, so it closes on success, on a server error
        // code and on a network failure.
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url("https://api.example/front/process/takan")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("fwzbDianbiao", dianbiaocs)
                .addParams("fwzbJinhuxian", jinhxian)
                .addParams("fwzbChangdu", changdu)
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
                        // Only responses that ReqestUrl.rebacRequestJson returns non-null for are
                        // parsed further. Otherwise nothing more is shown here.
                        if (ReqestUrl.rebacRequestJson(response, YwyRoomZhouBianMsgActivity.this) != null) {
                            LoginEntity userInfoEntity = JsonUtils.getObject(response, LoginEntity.class);
                            // A code of 0 means success. Any other code shows the server's msg and
                            // leaves the screen open, so the user can retry.
                            if (userInfoEntity != null && userInfoEntity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                // The saved values are copied onto this activity's order object
                                // only after the server accepts them.
                                orderEntity.setFwzbDianbiao(dianbiaocs);
                                orderEntity.setFwzbJinhuxian(jinhxian);
                                orderEntity.setFwzbChangdu(changdu);
                                // Result code 1002 is the only signal sent back to the caller. No
                                // intent data is attached.
                                setResult(1002);
                                finish();
                            } else if (userInfoEntity != null) {
                                ToastUtils.popUpToast(userInfoEntity.msg);
                            }
                        }
                    }
                });
    }


    /**
     * 选项选择器
     */
    private void showOptionPickerView(String value, TextView showView, List<String> lists) {
        // The value string selects which field to set. "1" writes the meter parameter and any
        // other value writes the entry-line type. The choice is stored in the field and also shown
        // in showView.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("1".equals(value)) {
                    // The selected index is looked up again in a fresh ConfigDatas list, not in
                    // lists, so both must share the same order. For example, picking the third row
                    // gives options1 = 2, which stores getDianBiaoCs().get(2).
                    dianbiaocs = ConfigDatas.getDianBiaoCs().get(options1);
                    showView.setText(dianbiaocs);
                } else {
                    jinhxian = ConfigDatas.getJinHuXian().get(options1);
                    showView.setText(jinhxian);
                }
            }
        });
        //设置Title
        if ("1".equals(value)) {
            builder.setTitleText("电表参数");
        } else {
            builder.setTitleText("进户线");
        }
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.common_color));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.text_content1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.text_content2));
        builder.setLineSpacingMultiplier(5.0f);
        OptionsPickerView pvNoLinkOptions = builder.build();
        // setPicker gets one list, so only options1 is meaningful in the callback.
        pvNoLinkOptions.setPicker(lists);
        pvNoLinkOptions.show();
    }


}
