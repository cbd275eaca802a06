package com.bravalor.xtbx.ycxny.qiniu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;
import com.bravalor.xtbx.ycxny.livedatas.LiveDataBus;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;
import com.bravalor.xtbx.ycxny.websocket.MyWebSocketClient;
import com.qiniu.droid.rtc.QNRTCManager;
import com.qiniu.droid.rtc.QNRoomEventListener;
import com.qiniu.droid.rtc.QNRoomState;

/**
 * 视频面签房间；带 ROOM_CALLJSON 时由本页发出呼叫邀请并等待银行端答复
 */
public class RoomActivity extends BaseActivity implements View.OnClickListener, QNRoomEventListener {

    private TextView room_state_tv;
    private Button room_hangup_btn;

    private QNRTCManager rtcManager = null;
    private MyWebSocketClient webSocketClient = null;
    private String roomToken = "";
    private String callJson = "";
    private ChartMessEntity callEntity = null;
    private boolean isCallSent = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    protected void initViews() {
        roomToken = getIntent().getStringExtra("ROOM_TOKEN");
        callJson = getIntent().getStringExtra("ROOM_CALLJSON");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("视频面签");

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        room_state_tv = findViewById(R.id.room_state_tv);
        room_hangup_btn = findViewById(R.id.room_hangup_btn);
    }

    @Override
    protected void initDatas() {
        room_state_tv.setText("正在连接...");
        rtcManager = new QNRTCManager();
        rtcManager.setRoomEventListener(this);
        rtcManager.initialize(this);
        rtcManager.joinRoom(roomToken);

        if (!TextUtils.isEmpty(callJson)) {
            callEntity = JsonUtils.getObject(callJson, ChartMessEntity.class);
            LiveDataBus.get().with("CHART", String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(String msg) {
                    onChartMessage(msg);
                }
            });
            webSocketClient = MyWebSocketClient.getInstance(this);
            webSocketClient.connect();
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        room_hangup_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
            case R.id.room_hangup_btn:
                finish();
                break;
        }
    }

    /**
     * "1" 连接成功后发出邀请；之后只处理本次邀请(fileId、roomName 相同)的答复
     */
    public void onChartMessage(String msg) {
        if ("1".equals(msg)) {
            if (!isCallSent && webSocketClient.isOpen()) {
                webSocketClient.send(callJson);
                isCallSent = true;
                room_state_tv.setText("等待对方接听...");
            }
            return;
        }
        if (!isCallSent || msg == null || !msg.contains("msgType")) {
            return;
        }
        ChartMessEntity entity = JsonUtils.getObject(msg, ChartMessEntity.class);
        if (entity == null || callEntity == null || !TextUtils.equals(entity.getFileId(), callEntity.getFileId())
                || !TextUtils.equals(entity.getRoomName(), callEntity.getRoomName())) {
            return;
        }
        if ("2".equals(entity.getMsgType())) {
            room_state_tv.setText("对方已接听");
        } else if ("3".equals(entity.getMsgType())) {
            ToastUtils.popUpToast("对方已拒绝");
            finish();
        } else if ("4".equals(entity.getMsgType())) {
            ToastUtils.popUpToast("对方忙线中");
            finish();
        }
    }

    @Override
    public void onRoomStateChanged(QNRoomState state) {
        if (state == QNRoomState.CONNECTING || state == QNRoomState.RECONNECTING) {
            room_state_tv.setText("正在连接...");
        } else if (state == QNRoomState.CONNECTED && !isCallSent) {
            room_state_tv.setText("已进入房间");
        }
    }

    @Override
    public void onError(int errorCode, String description) {
        ToastUtils.popUpToast(description);
        finish();
    }

    /**
     * 离开房间即结束通话
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rtcManager.leaveRoom();
        rtcManager.destroy();
        if (webSocketClient != null) {
            webSocketClient.closeConnect();
        }
        shareUtils.setIsCallIng(false);
    }
}
