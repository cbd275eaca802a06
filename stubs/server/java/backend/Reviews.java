// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.Store.s;

/** The technical and customer-service decisions, settlement, and rectification at acceptance. */
final class Reviews {

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/KefuShenhe/kftakanCheck", check("2"));
        m.put("/front/process/takanCheck", check("3"));
        m.put("/front/process/zbShejiCheck", check("7"));
        m.put("/front/KefuShenhe/kfzhengxinCheck", r -> {
            check("40").handle(r);
            if (r.get("status").equals("9")) {
                JsonObject bank = Store.db.find("users", u -> s(u, "userType").equals("05"));
                Store.db.insert("bankRecords", Http.obj("applyId", r.get("id"), "bankUserId", s(bank, "userId"), "status", "5"));
            }
            return null;
        });
        m.put("/front/KefuShenhe/kfqianyueCheck", check("16"));
        m.put("/front/process/sgdCheck", check("21", "22"));
        m.put("/front/process/bwCheck", check("25"));
        m.put("/front/process/zbSgdCheck", check("26"));
        m.put("/front/KefuShenhe/kfjiesuanCheck", r -> {
            r.p.put("status", "33");
            check("27").handle(r);
            r.msg = "结算成功";
            return null;
        });
        m.put("/front/process/rectitySee", r -> items(r.get("applyId")));
        m.put("/front/process/zgSeeList", r -> items(r.get("applyId")));
        m.put("/front/process/rectityAdd", r -> {
            Orders.order(r.get("applyId"));
            JsonObject z = Http.obj("status", "0", "userId", r.me());
            Http.store(r, z);
            Store.db.insert("rectifications", z);
            r.msg = "添加成功";
            return null;
        });
        m.put("/front/process/zgSubmit", r -> {
            JsonObject z = item(r.get("id"));
            z.addProperty("rectityImg", r.get("rectityImg"));
            z.addProperty("rectityTime", Store.now());
            z.addProperty("status", "1");
            r.msg = "提交成功";
            return null;
        });
        m.put("/front/process/rectityPass", r -> {
            item(r.get("id")).addProperty("status", "2");
            r.msg = "审核通过";
            return null;
        });
        m.put("/front/process/rectityReject", r -> {
            JsonObject z = item(r.get("id"));
            z.addProperty("status", r.get("status"));
            z.addProperty("causeAnalyse", r.get("causeAnalyse"));
            r.msg = "已驳回";
            return null;
        });
        m.put("/front/process/rectityRemove", r -> {
            Store.db.t("rectifications").removeIf(z -> s(z, "id").equals(r.get("id")));
            return null;
        });
    }

    /** A decision on the orders of one queue: the order takes the status the reviewer sent. */
    static Http.Handler check(String... queue) {
        return r -> {
            JsonObject o = Orders.order(r.get("id"));
            if (!List.of(queue).contains(s(o, "status"))) throw new Http.Fail("该状态不可操作");
            o.addProperty("status", r.get("status"));
            r.msg = "审核成功";
            return null;
        };
    }

    static JsonObject item(String id) {
        JsonObject z = Store.db.byId("rectifications", id);
        if (z == null) throw new Http.Fail("整改记录不存在");
        return z;
    }

    /** An order's rectification items, each with its inspector as user{userName, phonenumber, email, userType}. */
    static JsonElement items(String applyId) {
        JsonArray a = new JsonArray();
        for (JsonObject z : Store.db.t("rectifications")) {
            if (!s(z, "applyId").equals(applyId)) continue;
            JsonObject u = Store.db.user(s(z, "userId"));
            JsonObject row = z.deepCopy();
            row.add("user", Http.obj("userName", s(u, "userName"), "phonenumber", s(u, "phonenumber"),
                    "email", s(u, "email"), "userType", s(u, "userType")));
            a.add(row);
        }
        return a;
    }
}
