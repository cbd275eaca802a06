// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static backend.Store.s;

/**
 * The older loan-application flow /front/apply/* and the customers. Tables: applies, applyLogs
 * (its status history), applyPhotos (list = the photo group), customers.
 */
final class Legacy {

    static final List<String> LISTS = List.of("fangwulist", "zhengxinlist", "anzhuanglist", "bingwanglist", "pingzhenglist",
            "zulinxieyilist", "zhengxinshouquanlist", "dashujushouquanlist");

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/apply/index", r -> {
            List<JsonObject> open = mine(r).filter(a -> !List.of("15", "-1").contains(s(a, "status"))).collect(Collectors.toList());
            JsonObject d = new JsonObject();
            d.addProperty("size", String.valueOf(open.size()));
            d.add("list", Http.arr(open));
            return d;
        });
        m.put("/front/apply/list", r -> Http.page(r, mine(r)
                .filter(a -> r.get("status").isEmpty() || s(a, "status").equals(r.get("status"))).collect(Collectors.toList())));
        m.put("/front/apply/applyDetail", r -> {
            JsonObject d = photos(r.get("id"));
            d.add("ywApply", view(apply(r.get("id"))));
            return d;
        });
        m.put("/front/apply/checkLiucheng", r -> Http.arr(Store.db.t("applyLogs").stream()
                .filter(l -> s(l, "applyId").equals(r.get("id"))).sorted(Store.NEWEST).collect(Collectors.toList())));
        m.put("/front/apply/photoList", r -> photos(r.get("id")));
        m.put("/front/apply/upload", r -> {
            apply(r.get("id"));
            String list = Map.of("1", "anzhuanglist", "2", "bingwanglist", "3", "pingzhenglist").get(r.get("type"));
            if (list == null) throw new Http.Fail("类型错误");
            String path = Store.db.saveFile(Orders.file(r).fileName, Orders.file(r).bytes);
            JsonObject p = Store.db.insert("applyPhotos", Http.obj("applyId", r.get("id"), "list", list, "url", path));
            r.msg = "上传成功";
            return Http.obj("id", s(p, "id"), "url", path);
        });
        m.put("/front/apply/removePhoto", r -> {
            Store.db.t("applyPhotos").removeIf(p -> s(p, "id").equals(r.get("id")));
            return null;
        });
        m.put("/front/apply/tijiaoZiliao", r -> {
            JsonObject a = apply(r.get("id"));
            if (!s(a, "status").equals("12")) throw new Http.Fail("该状态不可操作");
            Store.db.insert("applyLogs", Http.obj("applyId", s(a, "id"), "oldStatus", "12", "status", "15"));
            a.addProperty("status", "15");
            r.msg = "提交成功!";
            return null;
        });
        m.put("/front/user/frontUserList", r -> Http.page(r, Store.db.t("customers").stream()
                .filter(c -> s(c, "deptId").equals(s(r.user, "deptId"))).sorted(Store.NEWEST).collect(Collectors.toList())));
        m.put("/front/user/frontUser", r -> customer(r.get("id")).deepCopy());
        m.put("/front/user/updateFrontUser", r -> {
            Http.store(r, customer(r.get("userId")));
            r.msg = "修改成功";
            return null;
        });
    }

    static JsonObject apply(String id) {
        JsonObject a = Store.db.byId("applies", id);
        if (a == null) throw new Http.Fail("进件不存在");
        return a;
    }

    static JsonObject customer(String userId) {
        JsonObject c = Store.db.find("customers", o -> s(o, "userId").equals(userId));
        if (c == null) throw new Http.Fail("客户不存在");
        return c;
    }

    static Stream<JsonObject> mine(Http.Req r) {
        return Store.db.t("applies").stream().filter(a -> s(a, "userId").equals(r.me())).sorted(Store.NEWEST).map(Legacy::view);
    }

    /** The application with its customer as frontUser and frontUserName. */
    static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        JsonObject c = Store.db.find("customers", o -> s(o, "userId").equals(s(a, "frontUserId")));
        if (c != null) {
            v.add("frontUser", c.deepCopy());
            v.addProperty("frontUserName", s(c, "userName"));
        }
        return v;
    }

    static JsonObject photos(String applyId) {
        JsonObject d = new JsonObject();
        for (String list : LISTS) {
            JsonArray a = new JsonArray();
            Store.db.t("applyPhotos").stream().filter(p -> s(p, "applyId").equals(applyId) && s(p, "list").equals(list))
                    .forEach(p -> a.add(Http.obj("id", s(p, "id"), "url", s(p, "url"))));
            d.add(list, a);
        }
        return d;
    }
}
