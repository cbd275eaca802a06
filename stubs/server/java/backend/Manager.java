// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static backend.Store.s;

/** The manager's statistics, computed from the orders. The agents are the departments with a dealer. */
final class Manager {

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/process/zongCount", r -> {
            List<JsonObject> all = Store.db.t("orders");
            JsonObject c = new JsonObject();
            c.addProperty("totalCount", all.size());
            c.addProperty("wanchengCount", all.stream().filter(o -> s(o, "status").equals("33")).count());
            c.addProperty("todayCount", all.stream().filter(Manager::today).count());
            c.addProperty("deptCount", agents().count());
            return c;
        });
        m.put("/front/process/dailiList", r -> Http.page(r, agents().map(d -> agent(d, orders(d).count()))
                .collect(Collectors.toList())));
        m.put("/front/process/dailiAllList", r -> Http.page(r, agents().map(d -> {
            JsonObject row = Orders.counters(orders(d).filter(o -> Orders.ofType(r, o)).collect(Collectors.toList()));
            row.addProperty("deptId", s(d, "deptId"));
            row.addProperty("deptName", s(d, "deptName"));
            return row;
        }).collect(Collectors.toList())));
        m.put("/front/process/dailiListByStatus", Manager::byStatus);
        m.put("/front/process/dailiListOnly", r -> Http.arr(agents()
                .map(d -> Http.obj("deptId", s(d, "deptId"), "deptName", s(d, "deptName"))).collect(Collectors.toList())));
        m.put("/front/process/getTodayOrders", r -> Orders.rows(r, Store.db.t("orders").stream().filter(Manager::today)
                .filter(o -> r.get("deptId").isEmpty() || s(o, "deptId").equals(r.get("deptId")))));
    }

    static boolean today(JsonObject o) {
        return s(o, "createTime").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    static JsonObject dealer(JsonObject dept) {
        return Store.db.find("users", u -> s(u, "userType").equals("01") && s(u, "deptId").equals(s(dept, "deptId")));
    }

    static Stream<JsonObject> agents() {
        return Store.db.t("depts").stream().filter(d -> dealer(d) != null);
    }

    static Stream<JsonObject> orders(JsonObject dept) {
        return Store.db.t("orders").stream().filter(o -> s(o, "deptId").equals(s(dept, "deptId")));
    }

    static JsonObject agent(JsonObject dept, long orderCount) {
        JsonObject u = dealer(dept);
        return Http.obj("deptId", s(dept, "deptId"), "deptName", s(dept, "deptName"), "leader", s(u, "userName"),
                "phone", s(u, "phonenumber"), "orderCount", String.valueOf(orderCount));
    }

    /** The agents with orders in one stage group, each with how many. */
    static JsonElement byStatus(Http.Req r) {
        String code = r.get("status");
        return Http.page(r, agents().map(d -> agent(d, orders(d).filter(o -> Orders.ofType(r, o) && Orders.inGroup(code, o)
                        && (Orders.GROUPS.get(code) == null || !Orders.expired(o))).count()))
                .filter(a -> !s(a, "orderCount").equals("0")).collect(Collectors.toList()));
    }
}
