package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.WalletActs.money;
import static stubserver.WalletActs.num;
import static stubserver.WalletActs.page;

/**
 * Acts of the older screens (activity/, fragment/) that no other area answers: promoters, profile
 * edit, income, rice-coin exchange, the settlement list, salesman audits and customers,
 * performance, the designated-factory demand. StubServer registers this area last; an act that
 * another area already answers is left to that area (an act is registered once).
 *
 * Rows use the JSON names the app reads. Orders (table "orders"): orderid, ordersn, userid (buyer),
 * supplierid, salesmanid, orderstatus (2 cancelled), paystatus (0 unpaid, 2 paid), shippingstatus
 * (0 not shipped, 1 shipped, 2 received), orderprice, goodslist[], voucher lists and statuses,
 * maychangericegold (rice coins the supplier may take for the order), financecheck (0 open).
 */
public final class LegacyActs {
    private LegacyActs() {
    }

    private static void on(Acts a, String file, String act, Act handler) {
        if (a.get(file, act) == null) a.on(file, act, handler);
    }

    static void register(Acts a) {
        // promoters
        on(a, "promoter.php", "belong_promoter", r -> {
            JsonObject u = r.user();
            if ("1".equals(State.s(u, "isagent"))) throw new Fail("您已经是推广员");
            u.addProperty("isagent", "1");
            r.message("您已成为推广员");
            return null;
        });
        on(a, "promoter.php", "promoter_management", r -> {
            JsonObject u = r.user();
            List<JsonObject> clients = r.st.findAll("users", "promoter_id", State.s(u, "userid"));
            double orders = 0, recharge = 0;
            for (JsonObject c : clients) {
                orders += orderAmount(r.st, State.s(c, "userid"));
                recharge += num(State.s(c, "rechargecount"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("promoternumber", String.valueOf(clients.size()));
            data.addProperty("promoterorderamount", money(orders));
            data.addProperty("promteruseramount", money(recharge));
            return data;
        });
        on(a, "promoter.php", "promoter_client", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            // the search screen sends its key as searchcontent
            for (JsonObject c : r.st.findAll("users", "promoter_id", State.s(u, "userid"))) {
                if (matches(c, r.str("searchcontent"))) rows.add(customerRow(r.st, c));
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });

        // profile
        on(a, "user.php", "user_info_edit", r -> {
            JsonObject u = r.user();
            if (r.p.has("qq")) u.addProperty("qq", r.str("qq"));
            if (r.p.has("email")) u.addProperty("email", r.str("email"));
            r.message("修改成功");
            return null;
        });

        // income, withdrawals, rice coins
        on(a, "user.php", "profit_detail", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : r.st.findAll("profits", "userid", State.s(u, "userid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("addtime", State.s(p, "addtime"));
                row.addProperty("sum", State.s(p, "sum"));
                rows.add(row);
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        on(a, "user.php", "echange_damigold", r -> {
            JsonObject u = r.user();
            double points = r.money("ricegold");
            if (points <= 0) throw new Fail("请输入兑换数量");
            double have = num(State.s(u, "integration"));
            if (points > have) throw new Fail("兑换数量不能大于可兑换积分");
            u.addProperty("integration", money(have - points));
            u.addProperty("ricegold", money(num(State.s(u, "ricegold")) + points));
            r.message("兑换成功");
            return null;
        });
        on(a, "supplier.php", "change_rice_gold_order_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.st.findAll("orders", "supplierid", State.s(u, "userid"))) {
                if ("2".equals(State.s(o, "shippingstatus")) && num(State.s(o, "maychangericegold")) > 0
                        && !"1".equals(State.s(o, "financecheck"))) rows.add(o);
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 10));
        });
        on(a, "supplier.php", "batch_change_rice_gold", r -> {
            JsonObject u = r.user();
            JsonArray batch;
            try {
                batch = JsonParser.parseString(r.need("batchorder", "请选择订单")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail("请选择订单");
            }
            if (batch.size() == 0) throw new Fail("请选择订单");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : batch) {
                JsonObject o = supplierOrder(r, u, State.s(e.getAsJsonObject(), "ordersn"));
                if (num(State.s(o, "maychangericegold")) <= 0) throw new Fail("订单" + State.s(o, "ordersn") + "没有可兑换的大米币");
                orders.add(o);
            }
            for (JsonObject o : orders) exchange(r.st, u, o, num(State.s(o, "maychangericegold")));
            r.message("兑换成功");
            return null;
        });

        // supplier orders and settlement
        on(a, "supplier.php", "supplier_account_list", r -> {
            JsonObject u = r.user();
            String sn = r.str("searchordersn");
            String type = r.str("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.st.findAll("orders", "supplierid", State.s(u, "userid"))) {
                if (!"2".equals(State.s(o, "paystatus"))) continue;
                if (!sn.isEmpty() && !State.s(o, "ordersn").contains(sn)) continue;
                boolean settled = "1".equals(State.s(o, "financecheck"));
                if ("1".equals(type) && settled || "2".equals(type) && !settled) continue;
                JsonObject row = o.deepCopy();
                row.addProperty("orderstatus", OrderActs.statusText(o));
                row.addProperty("financecheckstauts", settled ? "已结算" : "待结算");
                row.addProperty("goodsamount", State.s(o, "orderprice"));
                rows.add(row);
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 5));
        });

        // buyer order lists

        // salesman: audits, customers
        on(a, "order.php", "saleman_list", r -> {
            JsonObject u = r.user();
            String type = r.str("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.st.findAll("orders", "salesmanid", State.s(u, "userid"))) {
                String c = State.s(o, "ordercertificatestatus"), s = State.s(o, "ordershipmentstatus");
                boolean rejected = "2".equals(c) || "2".equals(s);
                boolean passed = "1".equals(c) && "1".equals(s);
                boolean pending = !rejected && !passed && (has(o, "ordercertificate") || has(o, "ordershipment"));
                // type 0 (the search screen): every order of the salesman whose number or goods match the key
                if ("0".equals(type) ? OrderActs.matchesSearch(o, r.str("search"))
                        : "1".equals(type) && pending || "2".equals(type) && passed || "3".equals(type) && rejected) rows.add(o);
            }
            return page(rows, r.num("page", 1), r.num("limit", 20));
        });
        on(a, "salesman.php", "check_order_certificate", r -> {
            JsonObject u = r.user();
            JsonObject o = r.st.need("orders", "orderid", r.need("orderid", "订单不存在"), "订单不存在");
            if (!State.s(u, "userid").equals(State.s(o, "salesmanid"))) throw new Fail("不是您的客户订单");
            if (r.p.has("ordercertificatestatus")) {
                o.addProperty("ordercertificatestatus", r.str("ordercertificatestatus"));
                o.addProperty("ordercertificateremarks", r.str("ordercertificateremarks"));
            }
            if (r.p.has("ordershipmentstatus")) {
                o.addProperty("ordershipmentstatus", r.str("ordershipmentstatus"));
                o.addProperty("ordershipmentremarks", r.str("ordershipmentremarks"));
            }
            r.message("审核完成");
            return null;
        });
        Act myCustomer = r -> {
            JsonObject u = r.user();
            String me = State.s(u, "userid");
            String kind = r.str("usertype");
            String search = r.str("search");
            // the salesman's "my customers" screen: type 1 all (a department manager sees every salesman's
            // customers), 0 mine; ordertype 0 by the last order, 1 by registration time
            boolean all = "1".equals(r.str("type")) && "1".equals(State.s(u, "is_department_manager"));
            String month = r.st.now().substring(0, 7);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.st.table("users")) {
                boolean mine = me.equals(State.s(c, "salesmanid")) || me.equals(State.s(c, "promoter_id"));
                if (!mine && !(all && !State.s(c, "salesmanid").isEmpty())) continue;
                // usertype "1" brokers and buyers, "2" partners (suppliers)
                boolean supplier = "3".equals(State.s(c, "usertype"));
                if ("1".equals(kind) && supplier || "2".equals(kind) && !supplier) continue;
                if (!matches(c, search)) continue;
                JsonObject row = customerRow(r.st, c);
                JsonObject salesman = r.st.find("users", "userid", State.s(c, "salesmanid"));
                row.addProperty("salesmanname", salesman == null ? "" : State.s(salesman, "realname"));
                row.addProperty("status", State.s(c, "status"));
                row.addProperty("statustext", "1".equals(State.s(c, "status")) ? "已认证" : "未认证");
                row.addProperty("isnews", State.s(c, "regtime").startsWith(month) ? "1" : "0");
                String last = "";
                for (JsonObject o : r.st.findAll("orders", "userid", State.s(c, "userid"))) {
                    if (State.s(o, "ordertime").compareTo(last) > 0) last = State.s(o, "ordertime");
                }
                row.addProperty("lastordertime", last);
                rows.add(row);
            }
            if (r.p.has("ordertype")) {
                String key = "1".equals(r.str("ordertype")) ? "regtime" : "lastordertime";
                rows.sort((x, y) -> State.s(y, key).compareTo(State.s(x, key)));
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        };
        on(a, "user.php", "my_customer", myCustomer);
        on(a, "salesman.php", "my_customer", myCustomer);
        on(a, "order.php", "select_user", r -> {
            JsonObject u = r.user();
            String me = State.s(u, "userid");
            String search = r.str("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.st.table("users")) {
                String t = State.s(c, "usertype");
                if ("3".equals(t) || me.equals(State.s(c, "userid"))) continue;
                // type 1: every buyer found by the search; else the salesman's own customers
                if (!"1".equals(r.str("type")) && !me.equals(State.s(c, "salesmanid"))) continue;
                if (!matches(c, search)) continue;
                rows.add(customerRow(r.st, c));
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        on(a, "order.php", "select_buyer", r -> {
            r.user();
            String search = r.str("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.st.findAll("users", "usertype", "3")) {
                if (!matches(c, search)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("supplier_id", State.s(c, "userid"));
                row.addProperty("supplier_name", State.s(c, "realname"));
                row.addProperty("city_name", State.s(c, "city_name"));
                row.addProperty("district_name", State.s(c, "district_name"));
                rows.add(row);
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        on(a, "order.php", "salesman_add_user", r -> {
            JsonObject u = r.user();
            String phone = r.need("mobilephone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if (r.st.find("users", "mobile_phone", phone) != null || r.st.find("users", "username", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userid", r.st.nextId("users"));
            c.addProperty("username", phone);
            c.addProperty("mobile_phone", phone);
            c.addProperty("usertype", "1");
            c.addProperty("user_type", "1");
            c.addProperty("status", "0");
            c.addProperty("realname", r.str("username"));
            c.addProperty("real_name", r.str("username"));
            c.addProperty("user_money", "0.00");
            c.addProperty("salesmanid", State.s(u, "userid"));
            c.addProperty("regtime", r.st.now());
            r.st.table("users").add(c);
            r.message("添加成功");
            return null;
        });

        // performance
        Act performance = r -> {
            JsonObject u = r.user();
            String today = r.st.now().substring(0, 10);
            double orders = 0, recharge = 0;
            int newUsers = 0;
            for (JsonObject c : customers(r.st, State.s(u, "userid"))) {
                if (State.s(c, "regtime").startsWith(today)) newUsers++;
                for (JsonObject o : r.st.findAll("orders", "userid", State.s(c, "userid"))) {
                    if ("2".equals(State.s(o, "paystatus")) && State.s(o, "ordertime").startsWith(today)) orders += num(State.s(o, "orderprice"));
                }
                for (JsonObject l : r.st.findAll("recharges", "userid", State.s(c, "userid"))) {
                    if ("1".equals(State.s(l, "ispaid")) && State.s(l, "addtime").startsWith(today)) recharge += num(State.s(l, "amount"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("todayamount", money(recharge));
            data.addProperty("todayorderamount", money(orders));
            data.addProperty("todayusercount", String.valueOf(newUsers));
            data.addProperty("monthtarget", State.s(u, "monthtarget").isEmpty() ? "0" : State.s(u, "monthtarget"));
            return data;
        };
        on(a, "user.php", "performance_management", performance);
        on(a, "salesman.php", "performance_management", performance);
        Act myPerformance = r -> {
            JsonObject u = r.user();
            String now = r.st.now();
            String start, end = now.substring(0, 10);
            switch (r.str("time")) {
                case "1":
                    start = end;
                    break;
                case "2":
                    start = java.time.LocalDate.parse(end).minusDays(6).toString();
                    break;
                case "3":
                    start = end.substring(0, 8) + "01";
                    break;
                default:
                    start = r.need("startdate", "请选择开始日期");
                    end = r.need("enddate", "请选择结束日期");
            }
            int newCustomers = 0, orderCount = 0;
            double orderAmount = 0, recharge = 0, completed = 0;
            for (JsonObject c : customers(r.st, State.s(u, "userid"))) {
                if (inRange(State.s(c, "regtime"), start, end)) newCustomers++;
                for (JsonObject o : r.st.findAll("orders", "userid", State.s(c, "userid"))) {
                    if (!inRange(State.s(o, "ordertime"), start, end) || "2".equals(State.s(o, "orderstatus"))) continue;
                    orderCount++;
                    orderAmount += num(State.s(o, "orderprice"));
                    if ("2".equals(State.s(o, "shippingstatus"))) completed += num(State.s(o, "orderprice"));
                }
                for (JsonObject l : r.st.findAll("recharges", "userid", State.s(c, "userid"))) {
                    if ("1".equals(State.s(l, "ispaid")) && inRange(State.s(l, "addtime"), start, end)) recharge += num(State.s(l, "amount"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("mycustomer", String.valueOf(newCustomers));
            data.addProperty("ordercount", String.valueOf(orderCount));
            data.addProperty("orderamount", money(orderAmount));
            data.addProperty("rechargecount", money(recharge));
            data.addProperty("completedorderamount", money(completed));
            data.addProperty("startdate", start);
            data.addProperty("enddate", end);
            return data;
        };
        on(a, "user.php", "my_performance", myPerformance);
        on(a, "salesman.php", "my_performance", myPerformance);


        // designated factory demand
        on(a, "index.php", "assignprinting", r -> {
            r.user();
            JsonElement setting = r.st.setting("assignprinting");
            if (setting == null) throw new Fail("暂无指定印厂商品");
            return setting;
        });
        on(a, "goods.php", "appoint_supplier", r -> {
            r.user();
            String search = r.str("suppliername");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.st.findAll("users", "usertype", "3")) {
                if (!search.isEmpty() && !State.s(c, "realname").contains(search)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("supplierid", State.s(c, "userid"));
                row.addProperty("suppliername", State.s(c, "realname"));
                row.addProperty("cityname", State.s(c, "city_name"));
                row.addProperty("districtname", State.s(c, "district_name"));
                rows.add(row);
            }
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        on(a, "demand.php", "add_demand", r -> {
            JsonObject u = r.user();
            String supplierid = r.need("supplierid", "请选择印厂");
            JsonObject supplier = r.st.need("users", "userid", supplierid, "印厂不存在");
            JsonObject spec;
            try {
                spec = JsonParser.parseString(r.need("demand", "请填写印刷参数")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("请填写印刷参数");
            }
            // the printing item is the demand's goods row; the paper items stay as sent
            String goodsid = State.s(spec, "goods_id");
            JsonObject goods = r.st.find("goods", "goodsid", goodsid);
            JsonObject d = new JsonObject();
            String id = r.st.nextId("demands");
            d.addProperty("xqid", id);
            d.addProperty("xqnum", "XQ" + r.st.now().replaceAll("\\D", "").substring(0, 8) + id);
            d.addProperty("userid", State.s(u, "userid"));
            d.addProperty("realname", State.s(u, "realname"));
            d.addProperty("supplierid", supplierid);
            d.addProperty("suppliername", State.s(supplier, "realname"));
            d.addProperty("cityname", State.s(supplier, "city_name"));
            d.addProperty("districtname", State.s(supplier, "district_name"));
            d.addProperty("goodsid", goodsid);
            d.addProperty("goodsname", goods == null ? "" : State.s(goods, "goodsname"));
            d.addProperty("goodsimg", goods == null ? "" : State.s(goods, "icon"));
            d.addProperty("spec", State.s(spec, "spec"));
            d.addProperty("goodsnum", State.s(spec, "goods_num").isEmpty() ? "1" : State.s(spec, "goods_num"));
            d.addProperty("orderprice", money(num(State.s(spec, "total_price"))));
            d.addProperty("supplierconfirmprice", "");
            d.addProperty("serviceprice", "0.00");
            d.addProperty("status", "0");
            d.addProperty("isread", "0");
            d.addProperty("createtime", r.st.now());
            d.addProperty("demand", spec.toString());
            d.addProperty("paper", r.str("paper"));
            r.st.table("demands").add(d);
            JsonObject data = new JsonObject();
            data.addProperty("xqid", id);
            data.addProperty("xqnum", State.s(d, "xqnum"));
            r.message("需求已提交");
            return data;
        });
        on(a, "demand.php", "revise_demand_print_amount", r -> {
            JsonObject u = r.user();
            JsonObject d = demand(r);
            if (!State.s(u, "userid").equals(State.s(d, "supplierid"))) throw new Fail("只有印厂可以修改价格");
            double price = r.money("supplierconfirmprice");
            if (price <= 0) throw new Fail("请输入正确的价格");
            d.addProperty("supplierconfirmprice", money(price));
            r.message("修改成功");
            return null;
        });
    }

    static JsonObject demand(Req r) throws Fail {
        return r.st.need("demands", "xqid", r.need("xqid", "需求不存在"), "需求不存在");
    }

    static boolean has(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0;
    }

    static boolean matches(JsonObject user, String search) {
        return search.isEmpty() || State.s(user, "realname").contains(search) || State.s(user, "mobile_phone").contains(search)
                || State.s(user, "username").contains(search);
    }

    static boolean inRange(String time, String start, String end) {
        if (time.length() < 10) return false;
        String day = time.substring(0, 10);
        return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    static double orderAmount(State st, String userid) {
        double sum = 0;
        for (JsonObject o : st.findAll("orders", "userid", userid)) {
            if ("2".equals(State.s(o, "paystatus"))) sum += num(State.s(o, "orderprice"));
        }
        return sum;
    }

    /** The customers of a salesman or promoter. */
    static List<JsonObject> customers(State st, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.table("users")) {
            if (id.equals(State.s(c, "salesmanid")) || id.equals(State.s(c, "promoter_id"))) out.add(c);
        }
        return out;
    }

    /** A customer as the customer lists show it, with their order and recharge totals. */
    static JsonObject customerRow(State st, JsonObject c) {
        String id = State.s(c, "userid");
        JsonObject row = new JsonObject();
        row.addProperty("userid", id);
        row.addProperty("realname", State.s(c, "realname"));
        row.addProperty("username", State.s(c, "username"));
        row.addProperty("mobilephone", State.s(c, "mobile_phone"));
        row.addProperty("usertype", State.s(c, "usertype"));
        String t = State.s(c, "usertype");
        row.addProperty("usertypenames", "3".equals(t) ? "供应商" : "5".equals(t) ? "质量经纪人" : "6".equals(t) ? "业务员" : "采购商");
        int count = 0;
        for (JsonObject o : st.findAll("orders", "userid", id)) if (!"2".equals(State.s(o, "orderstatus"))) count++;
        double recharge = num(State.s(c, "rechargecount"));
        for (JsonObject l : st.findAll("recharges", "userid", id)) if ("1".equals(State.s(l, "ispaid"))) recharge += num(State.s(l, "amount"));
        row.addProperty("ordercount", String.valueOf(count));
        row.addProperty("orderamount", money(orderAmount(st, id)));
        row.addProperty("rechargecount", money(recharge));
        row.addProperty("regtime", State.s(c, "regtime"));
        row.addProperty("lastlogin", State.s(c, "lastlogin"));
        return row;
    }

    static JsonObject supplierOrder(Req r, JsonObject u, String ordersn) throws Fail {
        JsonObject o = r.st.need("orders", "ordersn", ordersn, "订单不存在");
        if (!State.s(u, "userid").equals(State.s(o, "supplierid"))) throw new Fail("订单不存在");
        return o;
    }


    /** Takes rice coins for an order: the supplier's rice coins grow, the order's exchangeable amount shrinks. */
    static void exchange(State st, JsonObject u, JsonObject o, double amount) {
        o.addProperty("maychangericegold", money(num(State.s(o, "maychangericegold")) - amount));
        o.addProperty("changericegold", money(num(State.s(o, "changericegold")) + amount));
        u.addProperty("ricegold", money(num(State.s(u, "ricegold")) + amount));
        JsonObject log = new JsonObject();
        log.addProperty("userid", State.s(u, "userid"));
        log.addProperty("ordersn", State.s(o, "ordersn"));
        log.addProperty("amount", money(amount));
        log.addProperty("changetime", st.now());
        st.table("ricegold_logs").add(log);
    }




}
