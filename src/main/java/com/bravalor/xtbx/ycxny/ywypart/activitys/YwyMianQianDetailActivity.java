/*
 * Loads one application order from the server by the "id" intent extra, fills its text fields, the
 * two identity-card images and five photo grids, and lets the user start a video face-sign session
 * for it. initViews binds every view and creates the five FilePhotoAdapter grids, so it must run
 * before setLisener, which attaches click listeners to those adapters. initDatas requests the
 * order detail, and setViewValue then fires one photo request per photo type; each reply is routed
 * by its type code through setImageShowView into the matching adapter. The agree button goes
 * through a confirm dialog, a runtime permission request, faceSign and startConference, which
 * opens RoomActivity. aplyId and photoUrls are the state shared across these steps.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.ShowBigImgeActivity;
import com.bravalor.xtbx.ycxny.adapters.FilePhotoAdapter;
import com.bravalor.xtbx.ycxny.bankperson.entitiys.BankOrderDetailEntity;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;
import com.bravalor.xtbx.ycxny.entitys.FaceSignEntity;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.qiniu.RoomActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;
import com.bravalor.xtbx.ycxny.ywypart.beans.PhotoShowListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Click handler for the back button, the two action buttons and the two identity-card images; grid
 * taps are handled by adapter listeners instead.
 */
public class YwyMianQianDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Status label; setViewValue writes text and a background to it only when the status is "5".
     */
    private TextView bankxq_status_tv;
    private TextView bankxq_SQR_tv;
    private TextView bankxq_PHONE_tv;
    private TextView bankxq_LRTIME_tv;
    private TextView bankxq_SFZH_tv;
    private TextView bankxq_ADRESS_tv;
    private TextView bankxq_YHKH_tv;
    private TextView bankxq_KHH_tv;
    private TextView bankxq_WDMJ_tv;
    private TextView bankxq_ZJRL_tv;
    private TextView bankxq_DKJE_tv;
    private TextView bankxq_WDXZ_tv;
    /**
     * Hidden in initViews and again in setViewValue, so only the agree button is ever shown in the
     * bottom bar.
     */
    private Button bankxq_jujue_btn;
    private Button bankxq_agree_btn;
    /**
     * Bottom action bar holding both buttons; status "5" shows it, "7" or "9" hide it, and any
     * other status leaves the layout's own visibility.
     */
    private LinearLayout bankorderbottome;
    /**
     * Front identity-card image; a tap opens the viewer on index 0 of photoUrls.
     */
    private ImageView BANKsfz_q_img;
    /**
     * Back identity-card image; a tap opens the viewer on index 1 of photoUrls.
     */
    private ImageView BANKsfz_h_img;

    private LinearLayout bankxq_zlxy_part;
    private RecyclerView yhorderxq_room_recy;
    private RecyclerView yhorderxq_zx_recy;
    private RecyclerView yhorderxq_ZLXY_recy;
    private RecyclerView yhorderxq_ZXSQCXS_recy;
    private RecyclerView yhorderxq_DSJSQCXS_recy;
    private TextView ynorderxq_bianhao_tv;

    /**
     * Each of the five adapters feeds one four-column grid; setImageShowView picks the adapter
     * from the photo type code of a reply.
     */
    private FilePhotoAdapter fangwuAdapter;
    private FilePhotoAdapter zhengxinAdapter;
    private FilePhotoAdapter zlxyAdapter;
    private FilePhotoAdapter zxsqcxsAdapter;
    private FilePhotoAdapter dsjsqcxsAdapter;
    /**
     * Order id taken from the launching intent; it is sent both to the detail request and to the
     * face-sign request.
     */
    private String aplyId = "";
    /**
     * A new dialog is built on every tap of the agree button, so this holds only the latest one.
     */
    private NoticeMessgeDialog applyCarDialog = null;
    /**
     * Copied from the status field of the detail reply in setViewValue.
     */
    private String status = "";
    /**
     * Identity-card image URLs in the order front, back, so indexes 0 and 1 line up with the two
     * image views' click cases.
     */
    private List<String> photoUrls=new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_orderdetail;
    }

    @Override
    protected void initViews() {
        aplyId = getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("订单详情");
        // Lets the title bar absorb the status bar area and asks for dark status bar text.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        bankxq_status_tv = findViewById(R.id.bankxq_status_tv);
        bankxq_SQR_tv = findViewById(R.id.bankxq_SQR_tv);
        bankxq_PHONE_tv = findViewById(R.id.bankxq_PHONE_tv);
        bankxq_LRTIME_tv = findViewById(R.id.bankxq_LRTIME_tv);
        bankxq_SFZH_tv = findViewById(R.id.bankxq_SFZH_tv);
        bankxq_ADRESS_tv = findViewById(R.id.bankxq_ADRESS_tv);
        bankxq_YHKH_tv = findViewById(R.id.bankxq_YHKH_tv);
        bankxq_KHH_tv = findViewById(R.id.bankxq_KHH_tv);
        bankxq_WDMJ_tv = findViewById(R.id.bankxq_WDMJ_tv);
        bankxq_ZJRL_tv = findViewById(R.id.bankxq_ZJRL_tv);
        bankxq_DKJE_tv = findViewById(R.id.bankxq_DKJE_tv);
        bankxq_WDXZ_tv = findViewById(R.id.bankxq_WDXZ_tv);
        BANKsfz_q_img = findViewById(R.id.BANKsfz_q_img);
        BANKsfz_h_img = findViewById(R.id.BANKsfz_h_img);
        bankxq_zlxy_part = findViewById(R.id.bankxq_zlxy_part);
        bankorderbottome = findViewById(R.id.bankorderbottome);
        bankxq_jujue_btn = findViewById(R.id.bankxq_jujue_btn);
        bankxq_jujue_btn.setVisibility(View.GONE);
        bankxq_agree_btn = findViewById(R.id.bankxq_agree_btn);
        // Set before the detail arrives; setViewValue sets the same text again when the status is
        // "5".
        bankxq_agree_btn.setText("开始面签");
        ynorderxq_bianhao_tv = findViewById(R.id.ynorderxq_bianhao_tv);

        yhorderxq_room_recy = findViewById(R.id.yhorderxq_room_recy);
        // Four columns per row, so for example six photos lay out as one row of four and one of
        // two; the other grids below use the same layout.
        yhorderxq_room_recy.setLayoutManager(new GridLayoutManager(this, 4));
        fangwuAdapter = new FilePhotoAdapter(this);
        yhorderxq_room_recy.setAdapter(fangwuAdapter);

        yhorderxq_zx_recy = findViewById(R.id.yhorderxq_zx_recy);
        yhorderxq_zx_recy.setLayoutManager(new GridLayoutManager(this, 4));
        zhengxinAdapter = new FilePhotoAdapter(this);
        yhorderxq_zx_recy.setAdapter(zhengxinAdapter);

        yhorderxq_ZLXY_recy = findViewById(R.id.yhorderxq_ZLXY_recy);
        yhorderxq_ZLXY_recy.setLayoutManager(new GridLayoutManager(this, 4));
        zlxyAdapter = new FilePhotoAdapter(this);
        yhorderxq_ZLXY_recy.setAdapter(zlxyAdapter);

        yhorderxq_ZXSQCXS_recy = findViewById(R.id.yhorderxq_ZXSQCXS_recy);
        yhorderxq_ZXSQCXS_recy.setLayoutManager(new GridLayoutManager(this, 4));
        zxsqcxsAdapter = new FilePhotoAdapter(this);
        yhorderxq_ZXSQCXS_recy.setAdapter(zxsqcxsAdapter);

        yhorderxq_DSJSQCXS_recy = findViewById(R.id.yhorderxq_DSJSQCXS_recy);
        yhorderxq_DSJSQCXS_recy.setLayoutManager(new GridLayoutManager(this, 4));
        dsjsqcxsAdapter = new FilePhotoAdapter(this);
        yhorderxq_DSJSQCXS_recy.setAdapter(dsjsqcxsAdapter);

    }

    @Override
    protected void initDatas() {
        // Sets result code 1001 up front, so the launching screen receives it however this screen
        // is closed, unless it is changed later.
        setResult(1001);
        getAplayDetail();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        bankxq_jujue_btn.setOnClickListener(this);
        bankxq_agree_btn.setOnClickListener(this);
        BANKsfz_q_img.setOnClickListener(this);
        BANKsfz_h_img.setOnClickListener(this);
        // The photoUrls parameter here shadows the field: the viewer gets the adapter's own list
        // and the tapped position, not the identity-card URLs. The four listeners below do the
        // same for their grids.
        fangwuAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position,List<String> photoUrls) {
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",position));
            }
        });
        zhengxinAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position,List<String> photoUrls) {
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",position));
            }
        });
        zlxyAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position,List<String> photoUrls) {
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",position));
            }
        });
        zxsqcxsAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position,List<String> photoUrls) {
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",position));
            }
        });
        dsjsqcxsAdapter.setOnItemClickListener(new FilePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position,List<String> photoUrls) {
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",position));
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.bankxq_agree_btn:
                // Only the sure callback does anything; cancel just lets the dialog close.
                applyCarDialog = new NoticeMessgeDialog(this);
                applyCarDialog.show();
                applyCarDialog.setNoticeTv("您确定开始面签吗？");
                applyCarDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {


                        // Asks for network-state, camera, audio-settings and record-audio
                        // permissions together; faceSign runs only from the granted callback, and
                        // a denial shows a toast and stops.
                        PermissionsUtil.requestPermission(YwyMianQianDetailActivity.this,
                                new PermissionListener() {
                                    @Override
                                    public void permissionGranted(String[] permissions) {
                                        //表示权限被授予

                                        faceSign(aplyId);
                                    }

                                    @Override
                                    public void permissionDenied(String[] permissions) {
                                        //表示权限被拒绝

                                        ToastUtils.popUpToast("拒绝权限，不可进入面签操作！");
                                    }
                                }, Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);


                    }

                    @Override
                    public void cancle() {

                    }
                });

                break;
            case R.id.BANKsfz_q_img:
                // Before the detail reply arrives photoUrls is still empty, so the viewer then
                // gets an empty list with position 0.
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",0));
                break;
            case R.id.BANKsfz_h_img:
                startActivity(new Intent(YwyMianQianDetailActivity.this,ShowBigImgeActivity.class)
                        .putExtra("imgUrls",(Serializable) photoUrls)
                        .putExtra("currentPosition",1));
                break;

            default:
                break;
        }
    }

    /**
     * 开始面签
     */
    public void faceSign(String orderid) {
        // The loading dialog is hidden again in both onError and onResponse.
        showLoadingDialog("正在初始化...");
        // Posts the saved login token and the order id; tag(this) ties the request to this
        // activity.
        OkHttpUtils.post().url("https://app-server.example/front/mianqian/mianqian")
                .addParams("token", shareUtils.getToken())
                .addParams("id", orderid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();

                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();

                        // When rebacRequestJson returns null, this callback does nothing more and
                        // shows no toast of its own.
                        if (ReqestUrl.rebacRequestJson(response, YwyMianQianDetailActivity.this) != null) {
                            FaceSignEntity faceSignEntity = JsonUtils.getObject(response, FaceSignEntity.class);
                            if (faceSignEntity != null) {
                                // A room is opened only for code 0 with a data object; any other
                                // code shows the server's msg, and a reply that cannot be parsed
                                // shows a format-error toast.
                                if (faceSignEntity.code==0&&faceSignEntity.data!=null){
                                    // Builds the call payload: order id as file id, message type
                                    // "1", the reply's username, bankId and room name; it is
                                    // serialized to JSON and handed to the room as ROOM_CALLJSON.
                                    ChartMessEntity chartMessEntity = new ChartMessEntity();
                                    chartMessEntity.setFileId(orderid);
                                    chartMessEntity.setMsgType("1");
                                    chartMessEntity.setPersonName(faceSignEntity.data.username);
                                    chartMessEntity.setBankID(faceSignEntity.data.bankId);
                                    chartMessEntity.setRoomName(faceSignEntity.data.fangjian);
                                    String callJson = JsonUtils.createJsonString(chartMessEntity);
                                    // The room is joined under the reply's xingming, while the
                                    // payload's person name comes from its username field.
                                    startConference(faceSignEntity.data.fangjian,faceSignEntity.data.roomToken,faceSignEntity.data.xingming,callJson);
                                }else {
                                    ToastUtils.popUpToast(faceSignEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }

                        }
                    }
                });
    }

    /**
     * The worker thread only posts a runnable back to the UI thread, so the token check and the
     * activity launch both run on the main thread.
     */
    private void startConference(final String roomName,final String token,final String username,final String callJson) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                YwyMianQianDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null token is refused, with a toast from a string resource; an
                        // empty token still opens the room.
                        if (token == null) {
                            ToastUtils.popUpToast(getString(R.string.null_room_token_toast));
                        } else {

                            // RoomActivity receives the room name, token, user name and call
                            // payload under the four extra keys below.
                            Intent intent = new Intent(YwyMianQianDetailActivity.this, RoomActivity.class);
                            intent.putExtra("ROOM_ID", roomName);
                            intent.putExtra("ROOM_TOKEN", token);
                            intent.putExtra("USER_ID", username);
                            intent.putExtra("ROOM_CALLJSON", callJson);
                            YwyMianQianDetailActivity.this.startActivity(intent);
                        }
                    }
                });


            }
        }).start();
    }

    /**
     * 获取订单详情
     */
    public void getAplayDetail() {
        showLoadingDialog("正在加载...");
        // Same token-plus-id request shape as faceSign, against the order detail endpoint.
        OkHttpUtils.post().url("https://app-server.example/front/bank/bankdetail")
                .addParams("token", shareUtils.getToken())
                .addParams("id", aplyId)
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

                        if (ReqestUrl.rebacRequestJson(response, YwyMianQianDetailActivity.this) != null) {
                            BankOrderDetailEntity orderDetailEntity = JsonUtils.getObject(response, BankOrderDetailEntity.class);
                            // The view is filled only for code 0 with non-null data; code 0
                            // without data does nothing, and any other code shows the server's
                            // msg, or a format-error toast when parsing failed.
                            if (orderDetailEntity != null && orderDetailEntity.code==0) {
                                if (orderDetailEntity.data != null) {
                                    setViewValue(orderDetailEntity.data);
                                }
                            } else {
                                ToastUtils.popUpToast(orderDetailEntity != null ? orderDetailEntity.msg : "数据格式错误!");
                            }

                        }
                    }
                });
    }

    /**
     * Reads data.apply on almost every line, so the reply must carry an apply object as well as
     * the status and creation time.
     */
    public void setViewValue(BankOrderDetailEntity.BankOrderDetailData data) {

        ynorderxq_bianhao_tv.setText("订单号：" + data.apply.contractNum);
        status = data.status;
        // Status "5" sets the pending label, shows the bar and keeps just the agree button
        // visible; "7" and "9" hide the bar.
        if ("5".equals(data.status)) {
            bankxq_status_tv.setText("待面签");
            bankxq_status_tv.setBackground(getResources().getDrawable(R.drawable.shape_onebtn_bg));
            bankorderbottome.setVisibility(View.VISIBLE);
            bankxq_jujue_btn.setText("通知面签");
            bankxq_jujue_btn.setVisibility(View.GONE);
            bankxq_agree_btn.setText("开始面签");
        } else if ("7".equals(data.status) || "9".equals(data.status)) {
            bankorderbottome.setVisibility(View.GONE);
        }

        bankxq_SQR_tv.setText("申请人：" + data.apply.name);

        bankxq_PHONE_tv.setText("手机号：" + data.apply.phone);
        bankxq_LRTIME_tv.setText("录入时间：" + data.createTime);
        bankxq_SFZH_tv.setText("身份证号：" + data.apply.cardId);
        // Joins sheng, shi, xian and address with no separator between the parts.
        bankxq_ADRESS_tv.setText("安装地址：" + data.apply.sheng + data.apply.shi + data.apply.xian + data.apply.address);
        bankxq_YHKH_tv.setText("银行卡号：" + data.apply.bankNum);
        bankxq_KHH_tv.setText("开户支行：" + data.apply.bankAdress);
        // Turns comma-separated dimensions into a product form, for example "10,8" becomes "10*8";
        // a null value shows an empty text.
        bankxq_WDMJ_tv.setText("屋顶尺寸：" + (data.apply.wdjbxxWdchicun == null ? "" : data.apply.wdjbxxWdchicun.replace(",", "*")));
        bankxq_ZJRL_tv.setText("装机容量：" + data.apply.qyZjrongliang + "kw");
        bankxq_DKJE_tv.setText("贷款金额：" + data.apply.qyShebeizaojia + "元");

        // Fires separate photo requests for types 2, 3, 4 and 11 at once; each one shows and hides
        // the loading dialog on its own, and replies may arrive in any order.
        getMoreImg("2",data.apply.id);
        getMoreImg("3",data.apply.id);//征信
        getMoreImg("4",data.apply.id);
        getMoreImg("11",data.apply.id);//房屋
        // Only wudingxingzhi "1" shows the lease section and requests type 10 photos; every other
        // value, including null, is labelled as own and hides the section.
        if ("1".equals(data.apply.wudingxingzhi)) {
            bankxq_WDXZ_tv.setText("屋顶性质：租赁");
            bankxq_zlxy_part.setVisibility(View.VISIBLE);
            getMoreImg("10",data.apply.id);//租赁协议
        } else {
            bankxq_WDXZ_tv.setText("屋顶性质：自有");
            bankxq_zlxy_part.setVisibility(View.GONE);
        }
        // Image paths in the reply are relative, so the server prefix is added before loading and
        // before storing the viewer URLs.
        PicUtils.showImg(this, BANKsfz_q_img, "https://app-server.example" + data.apply.sfzZheng);
        PicUtils.showImg(this, BANKsfz_h_img, "https://app-server.example" + data.apply.sfzFan);

        // Appended on every call, so after the first detail reply the list holds exactly the front
        // and back URLs.
        photoUrls.add("https://app-server.example" + data.apply.sfzZheng);
        photoUrls.add("https://app-server.example" + data.apply.sfzFan);

    }

    /**
     * 添加更多图片
     */
    public void setImageShowView(List<PImageItem> pImageItems, String type) {
        //征信
        if ("3".equals(type)) {
            // Maps type codes to grids: "3" to zhengxinAdapter, "10" to zlxyAdapter, "2" to
            // zxsqcxsAdapter, "4" to dsjsqcxsAdapter and "11" to fangwuAdapter; any other code is
            // ignored. Each branch empties the adapter's own list, adds the new items and hands
            // that same list back through setPhotoPaths, so a reply replaces a grid's photos
            // rather than adding to them.
            if (zhengxinAdapter.getPhotoPaths().size() > 0) {
                zhengxinAdapter.getPhotoPaths().clear();
            }
            zhengxinAdapter.getPhotoPaths().addAll(pImageItems);
            zhengxinAdapter.setPhotoPaths(zhengxinAdapter.getPhotoPaths());
        } else if ("10".equals(type)) {//租赁
            if (zlxyAdapter.getPhotoPaths().size() > 0) {
                zlxyAdapter.getPhotoPaths().clear();
            }
            zlxyAdapter.getPhotoPaths().addAll(pImageItems);
            zlxyAdapter.setPhotoPaths(zlxyAdapter.getPhotoPaths());
        } else if ("2".equals(type)) {
            if (zxsqcxsAdapter.getPhotoPaths().size() > 0) {
                zxsqcxsAdapter.getPhotoPaths().clear();
            }
            zxsqcxsAdapter.getPhotoPaths().addAll(pImageItems);
            zxsqcxsAdapter.setPhotoPaths(zxsqcxsAdapter.getPhotoPaths());
        } else if ("4".equals(type)) {
            if (dsjsqcxsAdapter.getPhotoPaths().size() > 0) {
                dsjsqcxsAdapter.getPhotoPaths().clear();
            }
            dsjsqcxsAdapter.getPhotoPaths().addAll(pImageItems);
            dsjsqcxsAdapter.setPhotoPaths(dsjsqcxsAdapter.getPhotoPaths());
        }else if ("11".equals(type)) {//房屋
            if (fangwuAdapter.getPhotoPaths().size() > 0) {
                fangwuAdapter.getPhotoPaths().clear();
            }
            fangwuAdapter.getPhotoPaths().addAll(pImageItems);
            fangwuAdapter.setPhotoPaths(fangwuAdapter.getPhotoPaths());
        }

    }
    /**
     * 获取更多图片
     */
    public void getMoreImg(String type,String applyId) {
        // Each call shows its own loading dialog, hidden in whichever callback fires.
        showLoadingDialog("正在加载...");
        // The type sent here is captured by the callback, so each reply reaches the right grid
        // whatever order the replies come back in.
        OkHttpUtils.post().url("https://app-server.example/front/process/photoSee")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", applyId)
                .addParams("type", type)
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

                        if (ReqestUrl.rebacRequestJson(response, YwyMianQianDetailActivity.this) != null) {
                            PhotoShowListEntity photo = JsonUtils.getObject(response, PhotoShowListEntity.class);
                            if (photo != null && photo.code==0) {
                                // A missing or empty photo list leaves the grid as it was and
                                // shows no message.
                                if (photo.data != null && photo.data.size()>0){
                                    if (photo.data != null && photo.data.size()>0) {
                                        List<PImageItem> photoPaths=new ArrayList<>();
                                        for (PhotoShowListEntity.PhotoShowData item:photo.data){
                                            // Each server item becomes a PImageItem holding the
                                            // prefixed URL and the item id as picid; for example
                                            // an item url of "/a.jpg" becomes the server prefix
                                            // followed by "/a.jpg".
                                            PImageItem pImageItem = new PImageItem(1);
                                            pImageItem.setFilePath("https://app-server.example" + item.url);
                                            pImageItem.setPicid(item.id);
                                            photoPaths.add(pImageItem);
                                        }
                                        // Items keep the order the server returned them in.
                                        setImageShowView(photoPaths,type);
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast(photo != null ? photo.msg : "数据格式错误!");
                            }

                        }
                    }
                });
    }
}
