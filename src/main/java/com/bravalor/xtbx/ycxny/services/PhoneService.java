package com.bravalor.xtbx.ycxny.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.bravalor.xtbx.ycxny.activitys.PhoneCallActivity;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;
import com.bravalor.xtbx.ycxny.websocket.MyWebSocketBankClient;
import com.bravalor.xtbx.ycxny.websocket.MyWebSocketClient;

import org.java_websocket.enums.ReadyState;

public class PhoneService extends Service {
    private ShareUtils shareUtils = null;
    private ChartMessEntity messEntity = null;
    private PhoneReciver phoneReciver = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        phoneReciver = new PhoneReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PHONE.SOCKET.SUCESS");
        filter.addAction("PHONE.SOCKET.FAIL");
        filter.addAction("PHONE.SOCKET.CALL");
        registerReceiver(phoneReciver, filter);
        shareUtils = new ShareUtils(this);
        MyWebSocketBankClient.getInstance(this).connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStopXintiao = true;
        if (MyWebSocketClient.getInstance(this) != null) {
            MyWebSocketBankClient.getInstance(this).closeConnect();
        }
        if (phoneReciver != null) {
            unregisterReceiver(phoneReciver);
            phoneReciver = null;
        }
        startService(new Intent(this, PhoneService.class));
    }

    public class PhoneReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("PHONE.SOCKET.SUCESS".equals(intent.getAction())) {
                xthandler.sendEmptyMessageDelayed(1001, 15000);
            } else if ("PHONE.SOCKET.FAIL".equals(intent.getAction())) {
                MyWebSocketBankClient.getInstance(PhoneService.this).reconnect();
            } else if ("PHONE.SOCKET.FAIL".equals(intent.getAction())) {
                MyWebSocketBankClient.getInstance(PhoneService.this).reconnect();
            } else if ("PHONE.SOCKET.CALL".equals(intent.getAction())) {
                String chart = intent.getStringExtra("CHART");
                if (!TextUtils.isEmpty(chart) && chart.contains("msgType") && chart.contains("bankID")) {
                    messEntity = JsonUtils.getObject(chart, ChartMessEntity.class);
                    if (messEntity != null) {
                        if (shareUtils.getIsCallIng() && shareUtils.getUserId().equals(messEntity.getBankID())) {
                            ChartMessEntity me = new ChartMessEntity();
                            me.setFileId(messEntity.getFileId());
                            me.setRoomName(messEntity.getRoomName());
                            me.setMsgType("4");
                            sendChartMessage(JsonUtils.createJsonString(me));
                        } else {
                            if ("1".equals(messEntity.getMsgType()) && shareUtils.getUserId().equals(messEntity.getBankID())) {
                                startActivity(new Intent(PhoneService.this, PhoneCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("entity", messEntity));
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isStopXintiao = false;//心跳开关
    public Handler xthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                removeMessages(1001);
                if (isStopXintiao == false) {
                    sendXinTiao();
                    sendEmptyMessageDelayed(1001, 10000);
                }
            }
        }
    };

    public void sendXinTiao() {
        if (MyWebSocketBankClient.getInstance(this).isOpen()) {
            while (!MyWebSocketBankClient.getInstance(this).getReadyState().equals(ReadyState.OPEN)) {
                System.out.println("连接中···请稍后");
            }
            MyWebSocketBankClient.getInstance(this).sendPing();
        } else {
            MyWebSocketBankClient.getInstance(this).reconnect();
        }
    }

    public void sendChartMessage(String mess) {
        if (MyWebSocketBankClient.getInstance(this).isOpen()) {
            while (!MyWebSocketBankClient.getInstance(this).getReadyState().equals(ReadyState.OPEN)) {
                System.out.println("连接中···请稍后");
            }
            MyWebSocketBankClient.getInstance(this).send(mess);
        }
    }
}
