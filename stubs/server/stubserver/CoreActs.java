package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Acts of the app's start: login, logout, version check, regions, home goods, the "My" tab. */
public final class CoreActs {
    private CoreActs() {
    }

    static void register(Acts a) {
        a.on("login.php", "login", CoreActs::login);
        a.on("login.php", "login_smscode", r -> {
            findByPhone(r, r.need("mobilephone", "请输入手机号"));
            r.st.sendSms(r.str("mobilephone"));
            r.message("验证码已发送");
            return null;
        });
        a.on("login.php", "check_login_smscode", r -> {
            JsonObject u = findByPhone(r, r.need("mobilephone", "请输入手机号"));
            if (!r.st.checkSms(r.str("mobilephone"), r.str("smscode"))) throw new Fail("验证码错误");
            return loggedIn(r, u);
        });
        a.on("login.php", "logout", r -> {
            JsonObject u = r.st.find("users", "userid", r.str("userid"));
            if (u != null) u.remove("certificate");
            r.message("已退出登录");
            return null;
        });
        a.on("download.php", "update", r -> {
            // page addresses of the seed are this server's own: answer them as full URLs
            JsonObject app = r.st.setting("app").getAsJsonObject().deepCopy();
            for (String key : new String[]{"aboutus", "chongzhi"}) {
                if (State.s(app, key).startsWith("/")) app.addProperty(key, r.base + State.s(app, key));
            }
            return app;
        });
        a.on("register.php", "region", r -> tree(r.st.table("regions"), "0"));
        a.on("index.php", "index_goods", r -> {
            JsonObject data = new JsonObject();
            data.add("once_level", State.array(r.st.findAll("home_goods", "level", "1")));
            data.add("second_level", State.array(r.st.findAll("home_goods", "level", "2")));
            List<JsonObject> news = r.st.table("news");
            JsonObject top = news.isEmpty() ? new JsonObject() : news.get(0).deepCopy();
            if (State.s(top, "article_url").startsWith("/")) top.addProperty("article_url", r.base + State.s(top, "article_url"));
            data.add("third_level", top);
            return data;
        });
        // catid 0: the categories; another catid: the goods of that category, as rows of the same form
        a.on("index.php", "category_operation", r -> {
            String catid = r.str("catid").trim();
            if (catid.isEmpty() || "0".equals(catid)) return State.array(r.st.table("categories"));
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject g : r.st.findAll("goods", "opcat_id", catid)) {
                if (seen.contains(State.s(g, "goodsid"))) continue;
                seen.add(State.s(g, "goodsid"));
                JsonObject row = new JsonObject();
                row.addProperty("catid", State.s(g, "goodsid"));
                row.addProperty("catname", State.s(g, "goodsname"));
                row.add("catdownimg", new JsonArray());
                out.add(row);
            }
            return out;
        });
        a.on("user.php", "user_record", CoreActs::userRecord);
        a.on("supplier.php", "supplier_index", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            int todayCount = 0, monthCount = 0;
            double today = 0, month = 0;
            String now = r.st.now();
            for (JsonObject o : r.st.findAll("orders", "supplierid", State.s(u, "userid"))) {
                if (!"finished".equals(State.s(o, "state"))) continue;
                String t = State.s(o, "finishtime");
                double amount = Double.parseDouble(State.s(o, "orderamount").isEmpty() ? "0" : State.s(o, "orderamount"));
                if (t.startsWith(now.substring(0, 7))) {
                    monthCount++;
                    month += amount;
                    if (t.startsWith(now.substring(0, 10))) {
                        todayCount++;
                        today += amount;
                    }
                }
            }
            data.addProperty("todayorderfinishedcount", String.valueOf(todayCount));
            data.addProperty("todayorderfinishedamount", String.format("%.2f", today));
            data.addProperty("monthorderfinishedcount", String.valueOf(monthCount));
            data.addProperty("monthorderfinishedamount", String.format("%.2f", month));
            return data;
        });
    }

    /** Password login ("type" 1, password is the MD5 the app sends) or stored-certificate login ("type" 3). */
    static Object login(Req r) throws Fail {
        String account = r.need("username", "请输入账号");
        String password = r.need("password", "请输入密码");
        JsonObject u = r.st.find("users", "username", account);
        if (u == null) u = r.st.find("users", "mobile_phone", account);
        if (u == null) throw new Fail("账号不存在");
        boolean ok;
        if ("3".equals(r.str("type"))) {
            ok = !State.s(u, "certificate_password").isEmpty() && password.equals(State.s(u, "certificate_password"));
        } else {
            ok = password.equalsIgnoreCase(State.s(u, "password"));
        }
        if (!ok) throw new Fail("账号或密码错误");
        return loggedIn(r, u);
    }

    /** Gives the user a new certificate and answers the login data. */
    static JsonObject loggedIn(Req r, JsonObject u) {
        u.addProperty("certificate", r.st.newCertificate());
        u.addProperty("certificate_password", r.st.newCertificate());
        JsonObject data = u.deepCopy();
        data.remove("password");
        data.remove("pay_password");
        data.addProperty("issetsurpluspassword", State.s(u, "pay_password").isEmpty() ? "0" : "1");
        r.message("登录成功");
        return data;
    }

    static JsonObject findByPhone(Req r, String phone) throws Fail {
        JsonObject u = r.st.find("users", "mobile_phone", phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    /** The "My" tab and certification state of the logged-in user (or of the salesman by salesmanid). */
    static Object userRecord(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"realname", "status", "supplierstoreurl", "content", "goodsimg", "inviteregister",
                "checkout", "ricegold", "sumintegration", "orderintegration", "giveamount"}) {
            data.addProperty(key, State.s(u, key));
        }
        data.addProperty("useramount", State.s(u, "user_money"));
        data.addProperty("usablemoney", State.s(u, "user_money"));
        String frozen = State.s(u, "frozenmoney").isEmpty() ? "0.00" : State.s(u, "frozenmoney");
        data.addProperty("frozenmoney", frozen);
        // the recharge centre reads the frozen money as frozenamount
        data.addProperty("frozenamount", frozen);
        data.addProperty("allprofit", State.s(u, "allprofit"));
        data.addProperty("activityurl", State.s(u, "activityurl"));
        double recharged = 0;
        for (JsonObject rec : r.st.findAll("recharges", "userid", State.s(u, "userid"))) {
            if ("0".equals(State.s(rec, "processtype")) && "1".equals(State.s(rec, "ispaid"))) {
                recharged += Double.parseDouble(State.s(rec, "amount"));
            }
        }
        data.addProperty("rechargeamount", String.format("%.2f", recharged));
        data.addProperty("allfund", State.s(u, "user_money"));
        data.addProperty("clearingmoney", State.s(u, "clearingmoney"));
        data.addProperty("yprofit", State.s(u, "yprofit"));
        data.addProperty("isdepartmentmanager", State.s(u, "is_department_manager"));
        data.addProperty("issurplusopen", State.s(u, "is_surplus_open"));
        data.addProperty("issetsurpluspassword", State.s(u, "pay_password").isEmpty() ? "0" : "1");
        int unread = 0;
        for (JsonObject m : r.st.findAll("messages", "userid", State.s(u, "userid"))) {
            if (!"1".equals(State.s(m, "isread"))) unread++;
        }
        data.addProperty("noreadnews", String.valueOf(unread));
        JsonObject card = r.st.find("bankcards", "bid", State.s(u, "bank_default"));
        if (card != null) data.add("bank_default", card);
        return data;
    }

    /** Regions as a tree: each region with its children under "son". */
    static JsonArray tree(List<JsonObject> regions, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject region : regions) {
            if (!parent.equals(State.s(region, "parent_id"))) continue;
            JsonObject copy = region.deepCopy();
            JsonArray son = tree(regions, State.s(region, "region_id"));
            if (son.size() > 0) copy.add("son", son);
            out.add(copy);
        }
        return out;
    }
}
