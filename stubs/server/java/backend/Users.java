// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Store.s;

/** Login, password, staff of a dealer, the city tree, messages and news. */
final class Users {

    static void register(Map<String, Http.Handler> m) {
        m.put("/front/user/login", Users::login);
        m.put("/front/user/getUser", r -> Http.obj("token", r.get("token"), "userId", r.me(), "userName", s(r.user, "userName")));
        m.put("/front/user/password", Users::password);
        m.put("/front/user/getCitys", r -> {
            JsonObject o = new JsonObject();
            o.add("areas", Store.db.areas);
            return o;
        });
        m.put("/front/user/userList", Users::userList);
        m.put("/front/user/addUser", Users::addUser);
        m.put("/front/user/editUser", Users::editUser);
        m.put("/front/process/msgList", Users::msgList);
        m.put("/front/news/list", Users::newsList);
    }

    static JsonElement login(Http.Req r) {
        JsonObject u = Store.db.find("users", o -> s(o, "loginName").equals(r.get("loginname"))
                && s(o, "password").equals(r.get("password")));
        if (u == null) throw new Http.Fail("用户名或密码错误");
        r.msg = "登录成功";
        return Http.obj("token", Store.db.login(s(u, "userId")), "userId", s(u, "userId"), "deptId", s(u, "deptId"),
                "userName", s(u, "userName"), "userType", s(u, "userType"), "loginName", s(u, "loginName"),
                "phonenumber", s(u, "phonenumber"));
    }

    static JsonElement password(Http.Req r) {
        if (!s(r.user, "password").equals(r.get("oldpwd"))) throw new Http.Fail("原密码错误");
        r.user.addProperty("password", r.get("newpwd"));
        r.msg = "密码修改成功";
        return null;
    }

    static JsonElement userList(Http.Req r) {
        List<JsonObject> rows = Store.db.t("users").stream()
                .filter(u -> s(u, "deptId").equals(r.get("deptId")) && s(u, "userType").equals(r.get("userType")))
                .map(u -> Http.obj("userId", s(u, "userId"), "userName", s(u, "userName"), "phonenumber",
                        s(u, "phonenumber"), "userType", s(u, "userType"), "loginName", s(u, "loginName")))
                .collect(Collectors.toList());
        return Http.page(r, rows);
    }

    static JsonElement addUser(Http.Req r) {
        if (Store.db.find("users", u -> s(u, "loginName").equals(r.get("phone"))) != null) throw new Http.Fail("该手机号已存在");
        Store.db.t("users").add(Http.obj("userId", Store.db.nextId(), "loginName", r.get("phone"), "password", "123456",
                "userName", r.get("name"), "phonenumber", r.get("phone"), "userType", r.get("userType"),
                "deptId", r.get("deptId"), "createTime", Store.now()));
        r.msg = "添加成功";
        return null;
    }

    static JsonElement editUser(Http.Req r) {
        JsonObject u = Store.db.user(r.get("userId"));
        if (u == null) throw new Http.Fail("用户不存在");
        if (Store.db.find("users", o -> o != u && s(o, "loginName").equals(r.get("phone"))) != null) throw new Http.Fail("该手机号已存在");
        u.addProperty("userName", r.get("name"));
        u.addProperty("phonenumber", r.get("phone"));
        u.addProperty("loginName", r.get("phone"));
        r.msg = "修改成功";
        return null;
    }

    static JsonElement msgList(Http.Req r) {
        String dept = r.get("deptId").isEmpty() ? s(r.user, "deptId") : r.get("deptId");
        return Http.page(r, Store.db.t("messages").stream().filter(o -> s(o, "deptId").equals(dept))
                .sorted(Store.NEWEST).collect(Collectors.toList()));
    }

    static JsonElement newsList(Http.Req r) {
        return Http.page(r, Store.db.t("news").stream().filter(o -> r.get("type").isEmpty() || s(o, "type").equals(r.get("type")))
                .sorted(Store.NEWEST).collect(Collectors.toList()));
    }
}
