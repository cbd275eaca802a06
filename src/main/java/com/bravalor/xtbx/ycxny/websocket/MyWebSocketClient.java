package com.bravalor.xtbx.ycxny.websocket;

import android.content.Context;
import android.util.Log;

import com.bravalor.xtbx.ycxny.livedatas.LiveDataBus;

import java.net.URI;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class MyWebSocketClient extends WebSocketClient {

    private static MyWebSocketClient mInstance;
    private Context mContext;

    public static MyWebSocketClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MyWebSocketClient.class) {
                if (mInstance == null) {
                    mInstance = new MyWebSocketClient(context);
                }
            }
        }
        return mInstance;
    }

    private MyWebSocketClient(Context context) {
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
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata ) {
        LiveDataBus.get().with("CHART").postValue("1");
        Log.i("WEBSOCKET", "连接成功");
    }

    @Override
    public void onMessage(String message) {
        LiveDataBus.get().with("CHART").postValue(message);
        Log.i("WEBSOCKET", "message");
    }

    @Override
    public void onClose(int code, String reason, boolean remote ) {
        Log.i("WEBSOCKET", "连接关闭");
    }

    @Override
    public void onError( Exception ex ) {
        LiveDataBus.get().with("CHART").postValue("2");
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
