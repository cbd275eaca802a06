// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTTP plumbing: form and multipart parsing, the {code, msg, data} envelope, paging. */
final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    interface Handler {
        JsonElement handle(Req r);
    }

    /** A refused call: the app toasts msg. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One call: its params (query + form or multipart fields), uploaded files and the caller (null without a valid token). */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        JsonObject user;
        String msg = "操作成功";

        String get(String k) {
            return p.getOrDefault(k, "");
        }

        String me() {
            return Store.s(user, "userId");
        }

        String role() {
            return Store.s(user, "userType");
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && m.find()) multipart(body, m.group(1), r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            else into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0 && at + delim.length + 2 <= body.length && body[at + delim.length] != '-') {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher file = FILE_NAME.matcher(head);
            if (name.find()) {
                if (file.find()) r.files.put(name.group(1), new Part(file.group(1), content));
                else r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The rows of the page asked for by page (1-based) and pageSize. */
    static JsonArray page(Req r, List<JsonObject> rows) {
        int size = r.get("pageSize").isEmpty() ? 10 : Integer.parseInt(r.get("pageSize"));
        int from = Math.max(0, ((r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"))) - 1) * size);
        JsonArray a = new JsonArray();
        rows.stream().skip(from).limit(size).forEach(a::add);
        return a;
    }

    /** Copies every param except token and id onto the record. */
    static void store(Req r, JsonObject record) {
        r.p.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("id")) record.addProperty(k, v);
        });
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
