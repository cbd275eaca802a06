/*
 * Shows the processing steps of one record as a list and lets the user open document upload or
 * start a signing session in a room screen. The record id arrives as the "value" argument and is
 * kept in type. It is then reused as the id for the process request, the upload screen, the
 * signing request and the outgoing message's file id. Each onResume re-posts the process request,
 * and a successful reply with rows replaces the adapter data. Signing runs in a fixed order:
 * confirm in a dialog, then request permissions, then call the signing endpoint, whose reply
 * supplies the room name, token and user for the room screen.
 */
package com.bravalor.xtbx.ycxny.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.activitys.FileUploadActivity;
import com.bravalor.xtbx.ycxny.adapters.OrerDetailJdAdapter;
import com.bravalor.xtbx.ycxny.base.BaseFragment;
import com.bravalor.xtbx.ycxny.dialogs.NoticeMessgeDialog;
import com.bravalor.xtbx.ycxny.entitys.FaceSignEntity;
import com.bravalor.xtbx.ycxny.entitys.OrderProcessEntity;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.qiniu.RoomActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OrderProcessFragment extends BaseFragment {


    private RecyclerView orderproces_recy;
    /**
     * Created in initViews and dereferenced in setLisener, so setLisener relies on initViews
     * having run first.
     */
    private OrerDetailJdAdapter jdAdapter;
    /**
     * Starts as "" so requests still send an id when no arguments were set; Bundle.getString
     * returns null if arguments exist but lack "value".
     */
    private String type = "";

    /**
     * Stores content under "value", the same key onCreate reads back into type.
     */
    public static OrderProcessFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("value", content);
        OrderProcessFragment fragment = new OrderProcessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("value");
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {
        if (b) {
            // Only the becoming-visible transition sets the inherited flag; hiding leaves it as it
            // was.
            isFirst = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list refreshes after returning from the upload or room
        // screen.
        getProcess();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_orderprocess;
    }

    @Override
    protected void initViews() {

        orderproces_recy = getView().findViewById(R.id.orderproces_recy);

        orderproces_recy.setLayoutManager(new LinearLayoutManager(activity));
        jdAdapter = new OrerDetailJdAdapter(activity);
        orderproces_recy.setAdapter(jdAdapter);

    }


    @Override
    protected void setLisener() {
        jdAdapter.setOnItemClicer(new OrerDetailJdAdapter.OnItemClicer() {
            @Override
            public void toUploadFile() {
                // Hands the record id to the upload screen as the "id" extra.
                startActivity(new Intent(activity, FileUploadActivity.class).putExtra("id", type));
            }

            @Override
            public void toFaceSing() {

                NoticeMessgeDialog dialog = new NoticeMessgeDialog(activity);
                dialog.show();
                // The text is set after show(), so the dialog is already on screen when its
                // message is filled in.
                dialog.setNoticeTv("您确定要开始面签吗？");

                dialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {


                    @Override
                    public void isSure() {
                        // faceSign runs only in permissionGranted, after all four listed
                        // permissions are granted; any refusal shows a toast and the request is
                        // never sent.
                        PermissionsUtil.requestPermission(activity, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        //让用户授权了
                                        faceSign(type);
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        //用户拒绝了授权
                                        ToastUtils.popUpToast("拒绝权限，不可进入面签操作！");
                                    }
                                }, Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                Manifest.permission.RECORD_AUDIO);
                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });
    }

    @Override
    protected void initDatas() {

    }


    /**
     * 获取流程接口
     */
    public void getProcess() {

        // Sends the stored token and record id; tag(this) labels the request so it can be
        // cancelled by this fragment as tag.
        OkHttpUtils.post().url(ReqestUrl.JJLR_PROCESS_URL)

                .addParams("token", shareUtils.getToken())
                .addParams("id", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.popUpToast("请求超时");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // A null result means an empty or non-JSON body or a "201" code that
                        // already sent the user to login, so nothing else happens.
                        if (ReqestUrl.rebacRequestJson(s, activity) != null) {
                            OrderProcessEntity entity = JsonUtils.getObject(s, OrderProcessEntity.class);
                            if (entity != null && entity.code == 0) {
                                // A null or empty data list leaves the adapter's previous rows in
                                // place rather than clearing them.
                                if (entity.data != null && entity.data.size() > 0) {
                                    jdAdapter.setAdapterDatas(entity.data);
                                }
                            } else if (entity != null) {
                                // A parsed reply with a non-zero code shows the server's msg; an
                                // unparseable one shows nothing.
                                ToastUtils.popUpToast(entity.msg);
                            }
                        }

                    }
                });

    }

    /**
     * 面签接口
     */
    public void faceSign(String id) {
        // Both callbacks hide this dialog first, so it closes on network failure and on any reply.
        showLoadingDialog("正在初始化...");
        OkHttpUtils.post().url(ReqestUrl.FACE_SIGN)

                .addParams("token", shareUtils.getToken())
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(s, activity) != null) {
                            FaceSignEntity entity = JsonUtils.getObject(s, FaceSignEntity.class);

                            if (entity != null) {
                                if (entity.code == 0 && entity.data != null) {
                                    // Builds the message forwarded to the room as ROOM_CALLJSON:
                                    // msgType "1", the record id as fileId, plus the signer name,
                                    // bank id and room name from the reply.
                                    ChartMessEntity messEntity = new ChartMessEntity();
                                    messEntity.setFileId(type);
                                    messEntity.setMsgType("1");
                                    messEntity.setPersonName(entity.data.username);
                                    messEntity.setBankID(entity.data.bankId);
                                    messEntity.setRoomName(entity.data.fangjian);
                                 String paramAsJson = JsonUtils.createJsonString(messEntity);
                                    // fangjian is used twice, as the room id and as the message's
                                    // room name; xingming becomes USER_ID while username only goes
                                    // into the message.
                                    startConference(entity.data.fangjian, entity.data.roomToken, entity.data.xingming, paramAsJson );

                                } else {
                                    // A code of 0 with null data also lands here and shows msg.
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }

                        }

                    }
                });

    }



    /**
     * Hops to a new thread only to post back to the UI thread, so the token check and
     * startActivity run there. Only a null token is rejected, with a toast; null roomName or
     * username still start RoomActivity. The four extra keys are the ones the room screen reads.
     */
    private void startConference(String roomName, String token, String username,String callJson) {
        new Thread( new Runnable() {

            @Override
            public void run() {
                activity.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        if (token == null) {
                            ToastUtils.popUpToast( getString( R.string.null_room_token_toast ) );
                            return;
                        }

                        Intent intent = new Intent( activity, RoomActivity.class );
                        intent.putExtra( "ROOM_ID", roomName );
                        intent.putExtra( "ROOM_TOKEN", token );
                        intent.putExtra( "USER_ID", username );
                         intent.putExtra( "ROOM_CALLJSON", callJson );
                        startActivity(intent);
                    }
                } );
            }
        } ).start();
    }

}
