// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The back end's whole state, in memory: the tables of stubs/server/seed.json (each a list of flat JSON objects),
 * the login sessions and the uploaded files. Every handler works on {@link #db} while holding the lock on Store.class.
 */
public final class Store {

    public static Store db;

    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    public JsonObject update;
    public JsonArray areas;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private long lastId;

    Store(Path seed) throws IOException {
        JsonObject root;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        update = root.getAsJsonObject("update");
        areas = root.getAsJsonArray("areas");
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().equals("areas")) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                if (o.has("daysAgo")) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -o.remove("daysAgo").getAsInt());
                    String time = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + s(o, "createTime");
                    String now = now();
                    // A seeded time later today than now would sort above an order made now.
                    o.addProperty("createTime", time.compareTo(now) > 0 ? now : time);
                }
                for (String k : new String[]{"id", "userId"}) {
                    if (o.has(k) && s(o, k).matches("\\d+")) lastId = Math.max(lastId, Long.parseLong(s(o, k)));
                }
                rows.add(o);
            }
            tables.put(e.getKey(), rows);
        }
    }

    public List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JsonObject find(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).findFirst().orElse(null);
    }

    public JsonObject byId(String table, String id) {
        return find(table, o -> s(o, "id").equals(id));
    }

    public JsonObject user(String userId) {
        return find("users", u -> s(u, "userId").equals(userId));
    }

    public JsonObject dept(String deptId) {
        return find("depts", d -> s(d, "deptId").equals(deptId));
    }

    /** A new row in the table with a fresh id and createTime now. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId());
        row.addProperty("createTime", now());
        t(table).add(row);
        return row;
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** Stores the uploaded bytes and returns the path they are served at. */
    String saveFile(String fileName, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String path = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + nextId()
                + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase());
        uploads.put(path, bytes);
        return path;
    }

    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Newest first: by createTime, then by id. */
    static final Comparator<JsonObject> NEWEST = Comparator.<JsonObject, String>comparing(o -> s(o, "createTime"))
            .thenComparingLong(o -> s(o, "id").matches("\\d+") ? Long.parseLong(s(o, "id")) : 0).reversed();
}
