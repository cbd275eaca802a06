// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/** The video-call signalling socket: every text frame goes on to every other open connection. */
final class Relay extends WebSocketServer {

    private final CountDownLatch up = new CountDownLatch(1);

    private Relay(int port) {
        super(new InetSocketAddress(port));
        setReuseAddr(true);
        setDaemon(true);
    }

    static void begin(int port) throws InterruptedException {
        Relay relay = new Relay(port);
        relay.start();
        relay.up.await();
    }

    @Override
    public void onStart() {
        up.countDown();
    }

    @Override
    public void onMessage(WebSocket from, String message) {
        for (WebSocket c : getConnections()) {
            if (c != from && c.isOpen()) c.send(message);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) up.countDown();
        ex.printStackTrace();
    }
}
