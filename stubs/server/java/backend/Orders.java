// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static backend.Store.s;

/** Order lists and counters, the order record, its logistics record, its photos, uploads, new customers. */
final class Orders {

    /** The list filter codes and the statuses each stands for; 100, 0 and "" are all. */
    static final Map<String, List<String>> GROUPS = Map.ofEntries(Map.entry("2", List.of("0")),
            Map.entry("1", List.of("1", "2", "3")), Map.entry("5", List.of("5", "7")), Map.entry("8", List.of("8", "9", "40")),
            Map.entry("10", List.of("10", "16")), Map.entry("11", List.of("11", "13", "14", "15")),
            Map.entry("19", List.of("17", "19", "21", "22")), Map.entry("23", List.of("23", "25")), Map.entry("26", List.of("26")),
            Map.entry("27", List.of("27", "29", "31")), Map.entry("33", List.of("33")));

    /** applyCount's counters and the filter code each counts. */
    static final Map<String, String> COUNTERS = new LinkedHashMap<>();

    static {
        String[] kv = {"huoke", "2", "kancha", "1", "sheji", "5", "zhengxin", "8", "qianyue", "10", "wuliu", "11",
                "shigong", "19", "bingwang", "23", "yanshou", "26", "jiesuan", "27", "jiancheng", "33"};
        for (int i = 0; i < kv.length; i += 2) COUNTERS.put(kv[i], kv[i + 1]);
    }

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/process/applyList", Orders::applyList);
        m.put("/front/process/applyCount", r -> counters(scoped(r).filter(o -> ofType(r, o)).collect(Collectors.toList())));
        m.put("/front/process/zbApplyList", Orders::zbApplyList);
        m.put("/front/process/zgList", Orders::zgList);
        m.put("/front/process/applyOne", r -> order(r.get("applyId")).deepCopy());
        // the warehouse's logistics record of the order (table wuliu, kept outside the app); null while it has none
        m.put("/front/process/wuliuSee", r -> Store.db.find("wuliu", w -> s(w, "applyId").equals(r.get("applyId"))));
        m.put("/front/process/photoSee", r -> Http.arr(Store.db.t("photos").stream()
                .filter(p -> s(p, "applyId").equals(r.get("applyId")) && s(p, "type").equals(r.get("type"))).collect(Collectors.toList())));
        m.put("/front/process/batchUpload", Orders::batchUpload);
        m.put("/front/process/removePhoto", r -> {
            Store.db.t("photos").removeIf(p -> s(p, "id").equals(r.get("id")));
            Store.db.t("applyPhotos").removeIf(p -> s(p, "id").equals(r.get("id")));
            return null;
        });
        m.put("/tool/upload", r -> {
            String path = Store.db.saveFile(file(r).fileName, file(r).bytes);
            return Http.obj("pictureurl", path, "url", path, "fileName", file(r).fileName);
        });
        m.put("/front/process/huoke", Orders::huoke);
        m.put("/front/process/huokeCommit", r -> {
            JsonObject o = order(r.get("id"));
            Http.store(r, o);
            if (s(o, "status").equals("0")) o.addProperty("status", "1");
            r.msg = "提交成功";
            return null;
        });
    }

    static JsonObject order(String id) {
        JsonObject o = Store.db.byId("orders", id);
        if (o == null) throw new Http.Fail("订单不存在");
        return o;
    }

    static Http.Part file(Http.Req r) {
        Http.Part f = r.files.get("file");
        if (f == null) throw new Http.Fail("请选择文件");
        return f;
    }

    /** The orders the caller may list: a salesman his own, a dealer his department's, a crew the ones it claimed. */
    static Stream<JsonObject> scoped(Http.Req r) {
        Stream<JsonObject> all = Store.db.t("orders").stream();
        switch (r.role()) {
            case "02":
                return all.filter(o -> s(o, "userId").equals(r.me()));
            case "01":
                return all.filter(o -> s(o, "deptId").equals(s(r.user, "deptId")));
            case "04":
                return all.filter(o -> s(o, "sgdUserId").equals(r.me()));
            default:
                return all.filter(o -> r.get("deptId").isEmpty() || s(o, "deptId").equals(r.get("deptId")));
        }
    }

    static boolean inGroup(String code, JsonObject o) {
        List<String> g = GROUPS.get(code);
        return g == null || g.contains(s(o, "status"));
    }

    static boolean ofType(Http.Req r, JsonObject o) {
        return r.get("type").isEmpty() || s(o, "type").equals(r.get("type"));
    }

    static boolean matches(Http.Req r, JsonObject o) {
        String q = r.get("param");
        return q.isEmpty() || Stream.of("name", "phone", "contractNum", "address").anyMatch(k -> s(o, k).contains(q));
    }

    static boolean expired(JsonObject o) {
        return s(o, "isEnd").equals("1");
    }

    /** List rows: newest first, the page asked for, each with its dept{deptId, deptName}. */
    static JsonArray rows(Http.Req r, Stream<JsonObject> orders) {
        return Http.page(r, orders.sorted(Store.NEWEST).map(o -> {
            JsonObject row = o.deepCopy();
            row.add("dept", Http.obj("deptId", s(o, "deptId"), "deptName", s(Store.db.dept(s(o, "deptId")), "deptName")));
            return row;
        }).collect(Collectors.toList()));
    }

    static JsonElement applyList(Http.Req r) {
        String code = r.get("status");
        String bw = r.get("bwType");
        String isEnd = r.get("isEnd");
        return rows(r, scoped(r).filter(o -> inGroup(code, o) && ofType(r, o) && matches(r, o))
                .filter(o -> !code.equals("23") || !bw.equals("1") && !bw.equals("2")
                        || s(o, "status").equals(bw.equals("1") ? "23" : "25"))
                .filter(o -> isEnd.isEmpty() || expired(o) == isEnd.equals("1")));
    }

    /** The 13 counters: total = all, shixiao = expired, each stage = the unexpired orders of its group. */
    static JsonObject counters(List<JsonObject> orders) {
        JsonObject c = new JsonObject();
        c.addProperty("total", String.valueOf(orders.size()));
        COUNTERS.forEach((k, code) -> c.addProperty(k,
                String.valueOf(orders.stream().filter(o -> !expired(o) && inGroup(code, o)).count())));
        c.addProperty("shixiao", String.valueOf(orders.stream().filter(Orders::expired).count()));
        return c;
    }

    /** A reviewer's queue: the orders at that status (21 and 22 together); "0" and "-5" are the whole history. */
    static JsonElement zbApplyList(Http.Req r) {
        String st = r.get("status");
        List<String> queue = st.equals("21") || st.equals("22") ? List.of("21", "22") : List.of(st);
        return rows(r, Store.db.t("orders").stream()
                .filter(o -> st.equals("0") || st.equals("-5") || queue.contains(s(o, "status")))
                .filter(o -> ofType(r, o) && matches(r, o))
                .filter(o -> r.get("deptId").isEmpty() || s(o, "deptId").equals(r.get("deptId"))));
    }

    /** The crew's orders with a rectification item still open (status "0"). */
    static JsonElement zgList(Http.Req r) {
        return rows(r, scoped(r).filter(o -> matches(r, o) && Store.db.find("rectifications",
                z -> s(z, "applyId").equals(s(o, "id")) && s(z, "status").equals("0")) != null));
    }

    static JsonElement batchUpload(Http.Req r) {
        order(r.get("id"));
        String path = Store.db.saveFile(file(r).fileName, file(r).bytes);
        JsonObject p = Store.db.insert("photos", Http.obj("applyId", r.get("id"), "type", r.get("type"), "url", path));
        r.msg = "上传成功";
        return Http.obj("id", s(p, "id"), "url", path);
    }

    static JsonElement huoke(Http.Req r) {
        JsonObject o = new JsonObject();
        Http.store(r, o);
        Store.db.insert("orders", o);
        o.addProperty("contractNum", "HT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + s(o, "id"));
        o.addProperty("status", "0");
        o.addProperty("isEnd", "0");
        o.addProperty("userId", r.me());
        o.addProperty("deptId", s(r.user, "deptId"));
        r.msg = "保存成功";
        return Http.obj("id", s(o, "id"));
    }
}
