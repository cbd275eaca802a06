// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static backend.Store.s;

/**
 * Bank face-signing. A bank record (table bankRecords: id, applyId, bankUserId, status "5" 待面签,
 * "7" 面签完成) is made when customer service passes the bank data; replies wrap its order as apply.
 */
final class Bank {

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/bank/bankList", Bank::bankList);
        m.put("/front/bank/bankdetail", r -> view(record(r.get("id"))));
        m.put("/front/bank/tongZhi", Bank::tongZhi);
        m.put("/front/mianqian/mianqian", Bank::mianqian);
        m.put("/front/bank/mianQianCheck", r -> {
            JsonObject b = record(r.get("id"));
            if (!s(b, "status").equals("5")) throw new Http.Fail("该状态不可操作");
            b.addProperty("status", "7");
            JsonObject o = Orders.order(s(b, "applyId"));
            if (s(o, "status").equals("9")) o.addProperty("status", "10");
            r.msg = "面签完成";
            return null;
        });
    }

    static JsonObject record(String id) {
        JsonObject b = Store.db.byId("bankRecords", id);
        if (b == null) throw new Http.Fail("面签记录不存在");
        return b;
    }

    static JsonObject view(JsonObject b) {
        JsonObject v = b.deepCopy();
        v.add("apply", Orders.order(s(b, "applyId")).deepCopy());
        return v;
    }

    /** "yh": the bank user's records; "yw": the records of the salesman's orders. status: "" all, or a list like "7,9". */
    static JsonElement bankList(Http.Req r) {
        List<String> st = List.of(r.get("status").split(","));
        return Http.page(r, Store.db.t("bankRecords").stream()
                .filter(b -> r.get("type").equals("yh") ? s(b, "bankUserId").equals(r.me())
                        : s(Store.db.byId("orders", s(b, "applyId")), "userId").equals(r.me()))
                .filter(b -> r.get("status").isEmpty() || st.contains(s(b, "status")))
                .sorted(Store.NEWEST).map(Bank::view).collect(Collectors.toList()));
    }

    /** The bank tells the salesman's department that the customer may now call. */
    static JsonElement tongZhi(Http.Req r) {
        JsonObject b = record(r.get("id"));
        if (!s(b, "status").equals("5")) throw new Http.Fail("该状态不可操作");
        JsonObject o = Orders.order(s(b, "applyId"));
        Store.db.insert("messages", Http.obj("deptId", s(o, "deptId"), "userId", r.me(), "contractNum", s(o, "contractNum"),
                "title", "面签通知", "content", "银行已通知客户" + s(o, "name") + "面签，请在面签详情中发起视频面签"));
        r.msg = "已通知客户";
        return null;
    }

    /** The video room of a bank record (the legacy flow sends its apply id): same room for both sides, fresh token. */
    static JsonElement mianqian(Http.Req r) {
        JsonObject b = Store.db.byId("bankRecords", r.get("id"));
        String bankId;
        if (b != null) {
            bankId = s(b, "bankUserId");
        } else if (Store.db.byId("applies", r.get("id")) != null) {
            bankId = s(Store.db.find("users", u -> s(u, "userType").equals("05")), "userId");
        } else {
            throw new Http.Fail("面签记录不存在");
        }
        return Http.obj("fangjian", "mianqian" + r.get("id"), "roomToken", UUID.randomUUID().toString(),
                "xingming", r.me(), "username", s(r.user, "userName"), "bankId", bankId);
    }
}
