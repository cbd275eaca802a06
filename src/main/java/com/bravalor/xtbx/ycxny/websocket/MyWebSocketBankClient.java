package com.bravalor.xtbx.ycxny.websocket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravalor.xtbx.ycxny.livedatas.LiveDataBus;

import java.net.URI;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class MyWebSocketBankClient extends WebSocketClient {

    private static MyWebSocketBankClient mInstance;
    private Context mContext;

    public static MyWebSocketBankClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MyWebSocketBankClient.class) {
                if (mInstance == null) {
                    mInstance = new MyWebSocketBankClient(context);
                }
            }
        }
        return mInstance;
    }

    private MyWebSocketBankClient(Context context) {
        super(URI.create("ws://socket.example:88"), new Draft_6455());
        this.mContext = context;
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        super.onWebsocketPing(conn, f);
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);
        Log.i("WEBSOCKET", "心跳检测");
        if (!conn.isOpen()) {
            LiveDataBus.get().with("CHART").postValue("2");
            mContext.sendBroadcast(new Intent().setAction("PHONE.SOCKET.FAIL").putExtra("CHART", "2"));
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        mContext.sendBroadcast(new Intent().setAction("PHONE.SOCKET.SUCESS").putExtra("CHART", "1"));
        Log.i("WEBSOCKET", "连接成功");
    }

    @Override
    public void onMessage(String message) {
        mContext.sendBroadcast(new Intent().setAction("PHONE.SOCKET.CALL").putExtra("CHART", message));
        Log.i("WEBSOCKET", "message");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("WEBSOCKET", "连接关闭");
    }

    @Override
    public void onError(Exception ex) {
        mContext.sendBroadcast(new Intent().setAction("PHONE.SOCKET.FAIL").putExtra("CHART", "2"));
        Log.i("WEBSOCKET", "连接失败");
    }

    public void closeConnect() {
        try {
            if (null != mInstance) {
                mInstance.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mInstance = null;
        }
    }
}
