// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end: http on 80, https on 443, the websocket relay on 88, for every host the app names
 * (point them here with -Djdk.net.hosts.file=stubs/server/hosts). Run from the project root.
 */
public final class Backend {

    static final Path SEED = Path.of("stubs/server/seed.json");
    static final Path FILES = Path.of("stubs/server/files").toAbsolutePath().normalize();
    static final Set<String> OPEN = Set.of("/front/user/login", "/front/user/getCitys", "/front/news/list", "/tool/upload");
    static final Map<String, Http.Handler> ROUTES = new HashMap<>();
    private static boolean started;

    static {
        Users.register(ROUTES);
        Orders.register(ROUTES);
        Work.register(ROUTES);
        Reviews.register(ROUTES);
        Bank.register(ROUTES);
        Manager.register(ROUTES);
        Legacy.register(ROUTES);
    }

    public static synchronized void start() {
        if (started) return;
        reset();
        try {
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress(80), 100);
            http.createContext("/", ex -> serve(ex, "http"));
            http.setExecutor(pool);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 100);
            https.setHttpsConfigurator(new HttpsConfigurator(Tls.context(Tls.hosts())));
            https.createContext("/", ex -> serve(ex, "https"));
            https.setExecutor(pool);
            https.start();
            Relay.begin(88);
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
        started = true;
    }

    public static synchronized void reset() {
        Store fresh;
        try {
            fresh = new Store(SEED);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (Store.class) {
            Store.db = fresh;
        }
    }

    public static void main(String[] args) throws InterruptedException, IOException {
        start();
        System.out.println("backend: http on 80, https on 443, websocket on 88; hosts: " + Tls.hosts());
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex, String scheme) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!ex.getRequestMethod().equals("POST")) {
                if (path.equals("/apkupload/androidupdate.json")) {
                    Http.sendJson(ex, update(ex, scheme));
                } else {
                    file(ex, path);
                }
                return;
            }
            Http.Req r = Http.parse(ex);
            JsonObject reply;
            synchronized (Store.class) {
                reply = call(path, r);
            }
            Http.sendJson(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            Http.send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static JsonObject call(String path, Http.Req r) {
        Store db = Store.db;
        String userId = db.sessions.get(r.get("token"));
        r.user = userId == null ? null : db.user(userId);
        if (r.user == null && !OPEN.contains(path)) return Http.envelope(201, "登录已失效，请重新登录", null);
        Http.Handler h = ROUTES.get(path);
        if (h == null) return Http.envelope(404, "接口不存在", null);
        try {
            JsonElement data = h.handle(r);
            return Http.envelope(0, r.msg, data);
        } catch (Http.Fail f) {
            return Http.envelope(1, f.getMessage(), null);
        }
    }

    private static JsonObject update(HttpExchange ex, String scheme) {
        Map<String, String> q = new HashMap<>();
        Http.form(ex.getRequestURI().getRawQuery(), q);
        JsonObject u;
        synchronized (Store.class) {
            u = Store.db.update;
        }
        String version = Store.s(u, "new_version");
        JsonObject o = new JsonObject();
        o.addProperty("update", version.equals(q.get("version")) ? "No" : "Yes");
        o.addProperty("new_version", version);
        o.addProperty("apk_file_url", scheme + "://" + ex.getRequestHeaders().getFirst("Host") + Store.s(u, "apk"));
        o.addProperty("update_log", Store.s(u, "update_log"));
        o.addProperty("target_size", Store.s(u, "target_size"));
        o.addProperty("constraint", false);
        return o;
    }

    private static void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes = Store.db.uploads.get(path);
        Path f = FILES.getParent().resolve(path.substring(1)).normalize();
        if (bytes == null && f.startsWith(FILES) && Files.isRegularFile(f)) bytes = Files.readAllBytes(f);
        if (bytes == null) {
            Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = List.of("jpg", "jpeg").contains(ext) ? "image/jpeg" : ext.equals("png") ? "image/png"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        Http.send(ex, 200, type, bytes);
    }
}
