// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.stream.Collectors;

import static backend.Store.s;

/** Survey and secondary roofs, design, bank data, contract, grid, construction and barcodes. */
final class Work {

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/process/takan", r -> save(r, Orders.order(r.get("id"))));
        m.put("/front/process/takanCommit", r -> commit(r, "id", "1", "2", "提交成功"));
        m.put("/front/process/fuList", r -> roofs(r.get("applyId")));
        m.put("/front/process/fuInsert", r -> {
            Orders.order(r.get("applyId"));
            Store.db.insert("roofs", Http.obj("applyId", r.get("applyId")));
            return roofs(r.get("applyId"));
        });
        m.put("/front/process/fuDetail", r -> roof(r.get("id")).deepCopy());
        m.put("/front/process/fuSave", r -> save(r, roof(r.get("id"))));
        m.put("/front/process/fuRemove", r -> {
            Store.db.t("roofs").removeIf(o -> s(o, "id").equals(r.get("id")));
            return null;
        });
        m.put("/front/process/shejiSee", Work::shejiSee);
        m.put("/front/process/wuliaoSee", r -> {
            JsonObject d = Store.db.find("designs", o -> s(o, "applyId").equals(r.get("applyId")));
            return d != null && d.has("wuliao") ? d.get("wuliao").deepCopy() : new JsonArray();
        });
        m.put("/front/process/zxCommit", r -> commit(r, "id", "8", "40", "提交成功"));
        m.put("/front/process/qianyue", r -> commit(r, "id", "10", "16", "提交成功"));
        m.put("/front/process/bingwang", r -> commit(r, "id", "23", "25", "提交成功"));
        m.put("/front/process/renling", Work::renling);
        m.put("/front/process/shigong", r -> save(r, Orders.order(r.get("id"))));
        m.put("/front/process/shigongCommit", r -> commit(r, "applyId", "19", "21", "提交成功！"));
        m.put("/front/process/barSee", r -> Http.arr(Store.db.t("barcodes").stream()
                .filter(b -> s(b, "applyId").equals(r.get("applyId")) && s(b, "type").equals(r.get("type"))).collect(Collectors.toList())));
        m.put("/front/process/barUpload", r -> {
            Orders.order(r.get("applyId"));
            Store.db.insert("barcodes", Http.obj("applyId", r.get("applyId"), "type", r.get("type"), "code", r.get("content")));
            r.msg = "上传成功";
            return null;
        });
        m.put("/front/process/delBar", r -> {
            Store.db.t("barcodes").removeIf(b -> s(b, "id").equals(r.get("id")));
            r.msg = "删除成功";
            return null;
        });
    }

    static JsonElement save(Http.Req r, JsonObject record) {
        Http.store(r, record);
        r.msg = "保存成功";
        return null;
    }

    /** Stores what was sent and moves the order from one status to the next; any other status is refused. */
    static JsonElement commit(Http.Req r, String idKey, String from, String to, String msg) {
        JsonObject o = Orders.order(r.get(idKey));
        if (!s(o, "status").equals(from)) throw new Http.Fail("该状态不可操作");
        r.p.remove(idKey);
        Http.store(r, o);
        o.addProperty("status", to);
        r.msg = msg;
        return null;
    }

    static JsonObject roof(String id) {
        JsonObject o = Store.db.byId("roofs", id);
        if (o == null) throw new Http.Fail("副屋顶不存在");
        return o;
    }

    static JsonArray roofs(String applyId) {
        return Http.arr(Store.db.t("roofs").stream().filter(o -> s(o, "applyId").equals(applyId)).collect(Collectors.toList()));
    }

    /** The design: the order's design figures, the designer, the module and inverter models, drawings and photos. */
    static JsonElement shejiSee(Http.Req r) {
        JsonObject o = Orders.order(r.get("applyId"));
        JsonObject d = Store.db.find("designs", x -> s(x, "applyId").equals(r.get("applyId")));
        JsonObject apply = new JsonObject();
        for (String k : new String[]{"shejiTuzhiUrl", "danjinguicount", "nibianqicount", "qyShebeizaojia", "qyZjrongliang",
                "shoufuMoney", "daikuanMoney"}) {
            apply.addProperty(k, s(o, k));
        }
        JsonObject data = new JsonObject();
        data.add("apply", apply);
        data.add("picList", new JsonArray());
        data.add("shejiList", new JsonArray());
        if (d != null) {
            for (String k : new String[]{"djg", "nbq", "picList", "shejiList"}) if (d.has(k)) data.add(k, d.get(k).deepCopy());
            if (d.has("sheji")) apply.add("sheji", d.get("sheji").deepCopy());
        }
        return data;
    }

    /** A crew claims the order at 施工待认领 (17) by its contract number and starts it (19). */
    static JsonElement renling(Http.Req r) {
        JsonObject o = Store.db.find("orders", x -> s(x, "contractNum").equals(r.get("contractNum")));
        if (o == null) throw new Http.Fail("合同编号不存在");
        if (!s(o, "status").equals("17")) throw new Http.Fail("该订单不可认领");
        o.addProperty("sgdUserId", r.me());
        o.addProperty("sgdCardId", s(r.user, "userName"));
        o.addProperty("sgdPhone", s(r.user, "phonenumber"));
        o.addProperty("status", "19");
        r.msg = "订单认领成功！";
        return null;
    }
}
