/*
 * Drives the on-site survey checklist for one order, received through the "orderEntity" intent
 * extra. Each checklist row opens its own editing activity, passing the current order and one of
 * the 1001–1008 codes. A status label shows "已录入" once the server-side order has that section's
 * key field filled, or once a returning activity reports the matching code. Two yes/no toggles
 * decide whether the gutter & platform row and the roof-obstruction row are shown and required.
 * The save button checks the required sections and then posts the two toggle flags. onResume
 * reloads both the order detail and the secondary-roof list from the backend, so the rows reflect
 * changes made in the editing activities.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.ywypart.adapters.FuRoomTopAdapter;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopListEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrdermlDetailEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Click handling is centralised in one onClick switch on the view id. Every clickable view is
 * registered in setLisener.
 */
public class KanCeMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the intent in initViews, then replaced by the server copy after each successful
     * getOrderDetail. Clicks, the save checks and every request read whichever copy is current, so
     * it must be non-null before any of them run.
     */
    private OrdermlDetailEntity.OrderDetailData orderEntity = null;
    private RelativeLayout roombasemsg_rel;
    private TextView roombasemsg_status_tv;
    private RelativeLayout roomzhoubianmsg_rel;
    private TextView roomzhoubianmsg_status_tv;
    private RelativeLayout roomtksjct_rel;
    private TextView roomtksjct_status_tv;
    private RelativeLayout roomnhmbz_rel;
    private TextView roomnhmbz_statu_tv;
    private RelativeLayout roomZhuwu_rel;
    private TextView roomZhuwu_status_tv;
    private RelativeLayout roomtopmsg_rel;
    private TextView roomtopmsg_statu_tv;
    private RelativeLayout roomYGPT_rel;
    private TextView roomYGPT_statu_tv;
    private RelativeLayout roomZDW_rel;
    private TextView roomZDW_statu_tv;
    private Button kance_save_btn;
    private TextView furoomtop_add_tv;
    private RecyclerView fwditem_recy;
    private FuRoomTopAdapter roomTopAdapter;
    /**
     * Backing list for roomTopAdapter. Both list requests clear it and refill it from the
     * response, then hand it to the adapter.
     */
    private List<FuRoomTopListEntity.FuRoomTopListData> fuRoomTopLists;
    /**
     * These eight codes serve as request codes for the section activities. onActivityResult
     * compares the returned result code against the same values to pick the label to update.
     */
    public static final int FWJBXINXI = 1001;
    public static final int FWZBXINXI = 1002;
    public static final int TKSJCTXINXI = 1003;
    public static final int MBZXINXI = 1004;
    public static final int ZHUWUJBXINXI = 1005;
    public static final int WUDINGJBXINXI = 1006;
    public static final int GYPTJBXINXI = 1007;
    public static final int WDZDWJBXINXI = 1008;
    /**
     * Holds only "0" (no gutter & platform) or "1" (has them). It is assigned in initDatas and by
     * the ygpt toggle clicks, and saveRoomBase sends it as danbaoName.
     */
    private String ywYGPT = "0";
    /**
     * Same "0"/"1" rule as ywYGPT, for the roof-obstruction toggle; saveRoomBase sends it as
     * danbaoPhone.
     */
    private String ywZDW = "0";
    private TextView ygpt_wu_tv;
    private TextView ygpt_you_tv;
    private TextView wdzd_wu_tv;
    private TextView wdzd_you_tv;

    @Override
    protected int setLayoutId() {
        return R.layout.ywy_activity_kancemain;
    }

    /**
     * Restores both toggles from the order, which needs initViews to have already set orderEntity
     * and the toggle views. An empty or "0" field maps to "0" and hides the related row. Any other
     * value maps to "1" and shows it. For example, danbaoName "0" gives ywYGPT "0" with the gutter
     * row hidden, while danbaoName "2" gives ywYGPT "1" with the row visible.
     */
    @Override
    protected void initDatas() {
        //danbaoName、danbaoPhone 字段分别保存有无檐沟&平台、有无屋顶遮挡物的选择
        if (TextUtils.isEmpty(ywYGPT = orderEntity.danbaoName) || "0".equals(ywYGPT)) {
            ywYGPT = "0";
            setygptSelect("0");
            roomYGPT_rel.setVisibility(View.GONE);
        } else {
            ywYGPT = "1";
            setygptSelect("1");
            roomYGPT_rel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(ywZDW = orderEntity.danbaoPhone) || "0".equals(ywZDW)) {
            ywZDW = "0";
            setwdzdSelect("0");
            roomZDW_rel.setVisibility(View.GONE);
        } else {
            ywZDW = "1";
            setwdzdSelect("1");
            roomZDW_rel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        // Reads the order before any view is bound, because initDatas and every click handler
        // dereference it.
        orderEntity = (OrdermlDetailEntity.OrderDetailData) getIntent()
                .getSerializableExtra("orderEntity");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("踏勘信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        roombasemsg_rel = (RelativeLayout) findViewById(R.id.roombasemsg_rel);
        roombasemsg_status_tv = (TextView) findViewById(R.id.roombasemsg_status_tv);
        roomzhoubianmsg_rel = (RelativeLayout) findViewById(R.id.roomzhoubianmsg_rel);
        roomzhoubianmsg_status_tv = (TextView) findViewById(R.id.roomzhoubianmsg_status_tv);
        roomtksjct_rel = (RelativeLayout) findViewById(R.id.roomtksjct_rel);
        roomtksjct_status_tv = (TextView) findViewById(R.id.roomtksjct_status_tv);
        roomnhmbz_rel = (RelativeLayout) findViewById(R.id.roomnhmbz_rel);
        roomnhmbz_statu_tv = (TextView) findViewById(R.id.roomnhmbz_statu_tv);
        roomZhuwu_rel = (RelativeLayout) findViewById(R.id.roomZhuwu_rel);
        roomZhuwu_status_tv = (TextView) findViewById(R.id.roomZhuwu_status_tv);
        roomtopmsg_rel = (RelativeLayout) findViewById(R.id.roomtopmsg_rel);
        roomtopmsg_statu_tv = (TextView) findViewById(R.id.roomtopmsg_statu_tv);
        roomYGPT_rel = (RelativeLayout) findViewById(R.id.roomYGPT_rel);
        roomYGPT_statu_tv = (TextView) findViewById(R.id.roomYGPT_statu_tv);
        roomZDW_rel = (RelativeLayout) findViewById(R.id.roomZDW_rel);
        roomZDW_statu_tv = (TextView) findViewById(R.id.roomZDW_statu_tv);

        ygpt_wu_tv=findViewById(R.id.ygpt_wu_tv);
        ygpt_you_tv=findViewById(R.id.ygpt_you_tv);
        wdzd_wu_tv=findViewById(R.id.wdzd_wu_tv);
        wdzd_you_tv=findViewById(R.id.wdzd_you_tv);

        kance_save_btn = (Button) findViewById(R.id.kance_save_btn);
        furoomtop_add_tv = (TextView) findViewById(R.id.furoomtop_add_tv);
        fwditem_recy = (RecyclerView) findViewById(R.id.fwditem_recy);
        // The adapter starts with no data; getFuRoomTopList, called from onResume, fills it once a
        // non-empty list arrives.
        fwditem_recy.setLayoutManager(new LinearLayoutManager(this));
        roomTopAdapter = new FuRoomTopAdapter(this);
        fuRoomTopLists = new ArrayList<>();
        fwditem_recy.setAdapter(roomTopAdapter);
    }

    /**
     * Registers all fifteen clickable views with the single onClick.
     */
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        roombasemsg_rel.setOnClickListener(this);
        roomzhoubianmsg_rel.setOnClickListener(this);
        roomtksjct_rel.setOnClickListener(this);
        roomnhmbz_rel.setOnClickListener(this);
        roomZhuwu_rel.setOnClickListener(this);
        roomtopmsg_rel.setOnClickListener(this);
        roomYGPT_rel.setOnClickListener(this);
        roomZDW_rel.setOnClickListener(this);
        kance_save_btn.setOnClickListener(this);
        ygpt_wu_tv.setOnClickListener(this);
        ygpt_you_tv.setOnClickListener(this);
        wdzd_wu_tv.setOnClickListener(this);
        wdzd_you_tv.setOnClickListener(this);
        furoomtop_add_tv.setOnClickListener(this);
    }

    /**
     * Row clicks launch a section activity with the current orderEntity as an extra. The save
     * button runs the validation chain. The four toggle views flip the flags and row visibility,
     * and the add text view requests a new secondary roof.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.roombasemsg_rel:
                startActivityForResult(new Intent(this, YwyRoomBaseMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), FWJBXINXI);
                break;
            case R.id.roomzhoubianmsg_rel:
                startActivityForResult(new Intent(this, YwyRoomZhouBianMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), FWZBXINXI);
                break;
            case R.id.roomtksjct_rel:
                startActivityForResult(new Intent(this, YwySheJiCaotuMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), TKSJCTXINXI);
                break;
            case R.id.roomnhmbz_rel:
                startActivityForResult(new Intent(this, YwyKcMbzActivity.class)
                        .putExtra("orderEntity", orderEntity), MBZXINXI);
                break;
            case R.id.roomZhuwu_rel:
                startActivityForResult(new Intent(this, YwyZhuRoomMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), ZHUWUJBXINXI);
                break;
            case R.id.roomtopmsg_rel:
                startActivityForResult(new Intent(this, YwyRoomTopMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), WUDINGJBXINXI);
                break;
            case R.id.roomYGPT_rel:
                startActivityForResult(new Intent(this, YwyYgPtMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), GYPTJBXINXI);
                break;
            case R.id.roomZDW_rel:
                startActivityForResult(new Intent(this, YwyWdZdwMsgActivity.class)
                        .putExtra("orderEntity", orderEntity), WDZDWJBXINXI);
                break;
            case R.id.kance_save_btn:
                //保存踏勘信息
                if (TextUtils.isEmpty(orderEntity.wudingleixing)) {
                    ToastUtils.popUpToast("请录入房屋基本信息");
                } else if (TextUtils.isEmpty(orderEntity.fwzbDianbiao)) {
                    ToastUtils.popUpToast("请录入房屋周边信息");
                } else if (TextUtils.isEmpty(orderEntity.tksjQuanjingUrl)) {
                    ToastUtils.popUpToast("请录入踏勘设计草图信息");
                } else if (TextUtils.isEmpty(orderEntity.zwjbxxQuanjingUrl)) {
                    ToastUtils.popUpToast("请录入屋内基本信息");
                } else if (TextUtils.isEmpty(orderEntity.wdjbxxCeliangUrl)) {
                    ToastUtils.popUpToast("请录入屋顶基本信息");
                } else if ("0".equals(ywYGPT) && "0".equals(ywZDW)) {
                    saveRoomBase();
                } else if ("1".equals(ywYGPT) && "1".equals(ywZDW)) {
                    if (TextUtils.isEmpty(orderEntity.ygDuixiangleixing)) {
                        ToastUtils.popUpToast("请录入檐沟&平台信息");
                    } else if (TextUtils.isEmpty(orderEntity.zdwLeixing)) {
                        ToastUtils.popUpToast("请录入屋顶遮挡物信息");
                    } else {
                        saveRoomBase();
                    }
                } else {
                    // Reached only when exactly one flag is "1". For example, ywYGPT "1" and ywZDW
                    // "0" checks only ygDuixiangleixing, and ywYGPT "0" and ywZDW "1" checks only
                    // zdwLeixing.
                    if ("1".equals(ywYGPT)) {
                        if (TextUtils.isEmpty(orderEntity.ygDuixiangleixing)) {
                            ToastUtils.popUpToast("请录入檐沟&平台信息");
                        } else {
                            saveRoomBase();
                        }
                    } else if ("1".equals(ywZDW)) {
                        if (TextUtils.isEmpty(orderEntity.zdwLeixing)) {
                            ToastUtils.popUpToast("请录入屋顶遮挡物信息");
                        } else {
                            saveRoomBase();
                        }
                    }
                }
                break;

            // Switching a toggle off hides its row, which also removes that section from the save
            // checks. Data already entered for it stays on the order.
            case R.id.ygpt_wu_tv:
                ywYGPT = "0";
                setygptSelect("0");
                roomYGPT_rel.setVisibility(View.GONE);
                break;
            case R.id.ygpt_you_tv:
                ywYGPT = "1";
                setygptSelect("1");
                roomYGPT_rel.setVisibility(View.VISIBLE);
                break;
            case R.id.wdzd_wu_tv:
                ywZDW = "0";
                setwdzdSelect("0");
                roomZDW_rel.setVisibility(View.GONE);
                break;
            case R.id.wdzd_you_tv:
                ywZDW = "1";
                setwdzdSelect("1");
                roomZDW_rel.setVisibility(View.VISIBLE);
                break;

            // Adds a secondary roof on the server; the response list replaces the displayed rows.
            case R.id.furoomtop_add_tv:
                addFuRoomTop();
                break;
        }

    }

    /**
     * Posts the token, the order id and the two toggle flags, while a loading dialog covers the
     * screen. On code 0 it toasts success and closes the activity. Otherwise it shows the server
     * message, or a format-error toast if the body cannot be parsed. Any network error hides the
     * dialog and shows a timeout toast.
     */
    public void saveRoomBase() {
        showLoadingDialog("正在保存...");
        OkHttpUtils
                .post()
                .url("https://backend.example/front/process/takanCommit")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderEntity.id)
                .addParams("danbaoName", ywYGPT)
                .addParams("danbaoPhone", ywZDW)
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
                        String jsonStatus = ReqestUrl.rebacRequestJson(response, KanCeMainActivity.this);
                        // A null result from ReqestUrl.rebacRequestJson ends handling here without
                        // a further toast.
                        if (jsonStatus != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null && entity.code == 0) {
                                ToastUtils.popUpToast("保存成功");
                                KanCeMainActivity.this.finish();
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Sends the order id as applyId and expects the full secondary-roof list back, not just the
     * new item.
     */
    public void addFuRoomTop() {
        showLoadingDialog("正在添加...");
        OkHttpUtils
                .post()
                .url("https://backend.example/front/process/fuInsert")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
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
                        String jsonStatus = ReqestUrl.rebacRequestJson(response, KanCeMainActivity.this);
                        if (jsonStatus != null) {
                            FuRoomTopListEntity entity = JsonUtils.getObject(response,
                                    FuRoomTopListEntity.class);
                            if (entity != null && entity.code == 0) {
                                // An empty or missing list leaves the current rows and the adapter
                                // untouched, so a stale list stays visible.
                                if (entity.data != null && entity.data.size() > 0) {
                                    fuRoomTopLists.clear();
                                    fuRoomTopLists.addAll(entity.data);
                                    roomTopAdapter.setAdapterDatas(fuRoomTopLists);
                                }
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }

    /**
     * Same list handling as addFuRoomTop, but with no loading dialog. It runs alongside
     * getOrderDetail from onResume, and the two responses may arrive in either order.
     */
    public void getFuRoomTopList() {
        OkHttpUtils
                .post()
                .url("https://backend.example/front/process/fuList")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String jsonStatus = ReqestUrl.rebacRequestJson(response, KanCeMainActivity.this);
                        if (jsonStatus != null) {
                            FuRoomTopListEntity entity = JsonUtils.getObject(response,
                                    FuRoomTopListEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    fuRoomTopLists.clear();
                                    fuRoomTopLists.addAll(entity.data);
                                    roomTopAdapter.setAdapterDatas(fuRoomTopLists);
                                }
                            } else {
                                ToastUtils.popUpToast(entity != null ? entity.msg : "数据格式错误!");
                            }
                        }
                    }
                });
    }


    /**
     * Reloading on every resume picks up whatever the section activities saved while this screen
     * was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
        getFuRoomTopList();

    }

    /**
     * Fetches the order by applyId and makes the response data the new orderEntity. It then marks
     * each row whose key field is non-empty. Labels are only ever set to "已录入" here and never
     * cleared, so an emptied field keeps its old label until the activity is recreated.
     */
    public void getOrderDetail() {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://backend.example/front/process/applyOne")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", orderEntity.id)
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
                        String jsonStatus = ReqestUrl.rebacRequestJson(response, KanCeMainActivity.this);
                        if (jsonStatus != null) {
                            OrdermlDetailEntity entity = JsonUtils.getObject(response,
                                    OrdermlDetailEntity.class);
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null) {
                                    // Replacing the reference means later section launches and the
                                    // save checks use the server copy rather than the intent copy.
                                    orderEntity = entity.data;
                                    if (!TextUtils.isEmpty(orderEntity.wudingleixing)) {
                                        roombasemsg_status_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(orderEntity.fwzbDianbiao)) {
                                        roomzhoubianmsg_status_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(orderEntity.tksjQuanjingUrl)) {
                                        roomtksjct_status_tv.setText("已录入");
                                    }
                                    // The nameplate row is marked from mingbaizhiUrl, a field the
                                    // save checks do not look at.
                                    if (!TextUtils.isEmpty(orderEntity.mingbaizhiUrl)) {
                                        roomnhmbz_statu_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(orderEntity.zwjbxxQuanjingUrl)) {
                                        roomZhuwu_status_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(orderEntity.wdjbxxCeliangUrl)) {
                                        roomtopmsg_statu_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(orderEntity.ygDuixiangleixing)) {
                                        roomYGPT_statu_tv.setText("已录入");
                                    }
                                    if (!TextUtils.isEmpty(orderEntity.zdwLeixing)) {
                                        roomZDW_statu_tv.setText("已录入");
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
     * Updates a label right away, without waiting for the next getOrderDetail. It switches on the
     * result code the finished activity returned; a code outside 1001–1008 changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case FWJBXINXI:
                roombasemsg_status_tv.setText("已录入");
                break;
            case FWZBXINXI:
                roomzhoubianmsg_status_tv.setText("已录入");
                break;
            case TKSJCTXINXI:
                roomtksjct_status_tv.setText("已录入");
                break;
            case MBZXINXI:
                roomnhmbz_statu_tv.setText("已录入");
                break;
            case ZHUWUJBXINXI:
                roomZhuwu_status_tv.setText("已录入");
                break;
            case WUDINGJBXINXI:
                roomtopmsg_statu_tv.setText("已录入");
                break;
            case GYPTJBXINXI:
                roomYGPT_statu_tv.setText("已录入");
                break;
            case WDZDWJBXINXI:
                roomZDW_statu_tv.setText("已录入");
                break;
        }
    }

    /**
     * Resets both gutter & platform options to the gray style, then highlights the one matching
     * qingdan in green. A value other than "0" or "1" leaves both gray.
     */
    public void setygptSelect(String qingdan) {
        setYgptNalmar();
        if ("0".equals(qingdan)) {
            ygpt_wu_tv.setTextColor(getResources().getColor(R.color.common_color));
            ygpt_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        } else {
            if ("1".equals(qingdan)) {
                ygpt_you_tv.setTextColor(getResources().getColor(R.color.common_color));
                ygpt_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
            }
        }
    }

    /**
     * Puts both gutter & platform options in the unselected gray text and background;
     * setygptSelect calls it before highlighting.
     */
    public void setYgptNalmar() {
        ygpt_wu_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        ygpt_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
        ygpt_you_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        ygpt_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
    }


    /**
     * Same reset-then-highlight rule as setygptSelect, applied to the roof-obstruction options.
     */
    public void setwdzdSelect(String qingdan) {
        setWDZDNalmar();
        if ("0".equals(qingdan)) {
            wdzd_wu_tv.setTextColor(getResources().getColor(R.color.common_color));
            wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
        } else {
            if ("1".equals(qingdan)) {
                wdzd_you_tv.setTextColor(getResources().getColor(R.color.common_color));
                wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_green));
            }
        }
    }

    /**
     * Gray unselected styling for both roof-obstruction options, applied before setwdzdSelect
     * highlights one.
     */
    public void setWDZDNalmar() {
        wdzd_wu_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_wu_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
        wdzd_you_tv.setTextColor(getResources().getColor(R.color.tv_color2));
        wdzd_you_tv.setBackground(getResources().getDrawable(R.drawable.shape_edt_gray));
    }
}
