package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.WalletActs.money;
import static stubserver.WalletActs.num;

/**
 * Quote and bargain: goods parameters and prices, demand orders and their bargaining
 * records, custom price orders (quotations) with their customer discussion, shares to customers,
 * the share pickers (platform suppliers, my companies, my customers), messages and news.
 * Tables (seed/quote.json): goods (more goods), goods_params, goods_relations, goods_prices, supplier_prices, demands, bargain_logs,
 * quotations, quotation_logs, shares, share_suppliers, companies, share_customers, cart,
 * messages, news.
 */
class QuoteActs {

    /** Acts another area may register as well (the supplier list screen uses them too). */
    private static void shared(Acts a, String file, String act, Act handler) {
        if (a.get(file, act) == null) a.on(file, act, handler);
    }

    static void register(Acts a) {
        // ---- goods, parameters, prices ----
        a.on("index.php", "categories", r -> {
            String catid = r.str("catid");
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject g : r.st.table("goods")) {
                if (!catid.isEmpty() && !catid.equals(State.s(g, "opcat_id"))) continue;
                if (seen.contains(State.s(g, "goodsid"))) continue;
                seen.add(State.s(g, "goodsid"));
                out.add(g);
            }
            return out;
        });
        a.on("goods.php", "goods_attribute", r -> {
            String goodsid = r.need("goodsid", "商品不存在");
            JsonArray data = new JsonArray();
            for (JsonObject p : r.st.findAll("goods_params", "goodsid", goodsid)) data.add(p);
            JsonObject price = r.st.find("goods_prices", "goodsid", goodsid);
            // the rules that exclude values of one parameter while a value of another is chosen
            JsonArray relations = new JsonArray();
            for (JsonObject rel : r.st.findAll("goods_relations", "goodsid", goodsid)) relations.add(rel);
            extra(r, "relation", relations);
            extra(r, "rtqurl", JsonParser.parseString("\"\""));
            extra(r, "activitytitle", str(price == null ? "" : State.s(price, "activitytitle")));
            extra(r, "activitydesc", str(price == null ? "" : State.s(price, "activitydesc")));
            extra(r, "activity_percent", str(price == null ? "0" : State.s(price, "activity_percent")));
            // the default region of the quote: the user's default address, else Guangzhou Tianhe
            String province = "2", city = "21", district = "211";
            JsonObject u = loggedIn(r);
            if (u != null) {
                for (JsonObject ad : r.st.findAll("addresses", "userid", State.s(u, "userid"))) {
                    if ("1".equals(State.s(ad, "is_default")) || "true".equals(State.s(ad, "is_default"))) {
                        province = State.s(ad, "province");
                        city = State.s(ad, "city");
                        district = State.s(ad, "district");
                    }
                }
            }
            extra(r, "country", str("1"));
            extra(r, "province", str(province));
            extra(r, "city", str(city));
            extra(r, "district", str(district));
            return data;
        });
        a.on("goods.php", "ladder_price", r -> {
            // the older quote screens send goodsid
            String goodsid = r.str("goods_id").isEmpty() ? r.need("goodsid", "商品不存在") : r.str("goods_id");
            double unit = unitPrice(r, goodsid);
            JsonObject out = new JsonObject();
            out.addProperty("total_price", money(unit));
            out.addProperty("ladder_price", money(unit));
            JsonObject price = r.st.find("goods_prices", "goodsid", goodsid);
            out.addProperty("total_wei", price == null ? "0" : State.s(price, "weight"));
            out.addProperty("activity_price", "");
            out.addProperty("activity_ladder_price", "");
            return out;
        });
        a.on("supplier_price.php", "supplier_count", r -> {
            String goodsid = r.str("goodsid");
            int count = suppliersFor(r, goodsid).size();
            JsonObject out = new JsonObject();
            out.addProperty("hava_goods", count > 0 ? "1" : "0");
            out.addProperty("supplier_count", String.valueOf(count));
            return out;
        });
        shared(a, "supplier_price.php", "supplier_ladder_price", r -> {
            String goodsid = r.str("goods_id").isEmpty() ? r.need("goodsid", "商品不存在") : r.str("goods_id");
            double unit = unitPrice(r, goodsid);
            JsonArray prices = new JsonArray();
            for (JsonObject sp : suppliersFor(r, goodsid)) {
                JsonObject row = sp.deepCopy();
                row.addProperty("price", money(unit * num(State.s(sp, "price_factor"))));
                row.add("a_ids", new JsonArray());
                prices.add(row);
            }
            int page = r.num("page", 1), size = r.num("pagesize", 20);
            JsonObject out = new JsonObject();
            out.add("supplier_prices", page(prices, page, size));
            JsonObject info = new JsonObject();
            info.addProperty("page", page);
            info.addProperty("pagesize", String.valueOf(size));
            info.addProperty("record_count", prices.size());
            info.addProperty("totalpage", (prices.size() + size - 1) / size);
            out.add("pageinfo", info);
            out.addProperty("zongzhong", "0");
            return out;
        });
        // customized-on-demand goods and the supplier list: an order straight from the parameters
        shared(a, "order.php", "check_order", r -> {
            JsonObject u = r.user();
            String goodsid = r.str("goods_id").isEmpty() ? r.need("goodsid", "商品不存在") : r.str("goods_id");
            JsonObject goods = r.st.need("goods", "goodsid", goodsid, "商品不存在");
            double unit = r.str("total_price").isEmpty() ? unitPrice(r, goodsid) : r.money("total_price");
            String spec = r.str("spec").isEmpty() ? r.str("goods_attr") : r.str("spec");
            JsonObject supplier = null;
            if (!r.str("supplier_id").isEmpty()) supplier = r.st.find("users", "userid", r.str("supplier_id"));
            return confirmData(r, u, goods, spec, unit, supplier, null, null, null);
        });

        // ---- demand orders (议价单) ----
        a.on("demand.php", "demand_list", r -> {
            JsonObject u = r.user();
            String type = r.str("type"), xqnum = r.str("xqnum");
            List<JsonObject> rows = new ArrayList<>();
            boolean unread = false;
            for (JsonObject d : r.st.table("demands")) {
                if (!mine(u, d)) continue;
                if (!xqnum.isEmpty() && !State.s(d, "xqnum").contains(xqnum)) continue;
                if (!matchesType(type, d)) continue;
                if ("0".equals(State.s(d, "isread"))) unread = true;
                rows.add(demandOut(r, u, d));
            }
            rows.sort((x, y) -> State.s(y, "createtime").compareTo(State.s(x, "createtime")));
            // the red dot of the tab: the data items carry "reddot"
            JsonArray out = page(State.array(rows), r.num("page", 1), r.num("pagesize", 20));
            for (JsonElement e : out) e.getAsJsonObject().addProperty("reddot", unread ? "1" : "0");
            extra(r, "reddot", str(unread ? "1" : "0"));
            return out;
        });
        a.on("demand.php", "demand_info", r -> {
            JsonObject u = r.user();
            JsonObject d = demand(r);
            if (!mine(u, d)) throw new Fail("需求不存在");
            d.addProperty("isread", "1");
            // one object: the detail screen's list parser wraps it, the older detail screen reads it as is
            return demandOut(r, u, d);
        });
        a.on("demand.php", "get_yj_log", r -> {
            JsonObject u = r.user();
            JsonObject d = demand(r);
            if (!mine(u, d)) throw new Fail("需求不存在");
            JsonArray out = new JsonArray();
            for (JsonObject l : r.st.findAll("bargain_logs", "xqid", State.s(d, "xqid"))) {
                String sid = r.str("supplierid");
                if (!sid.isEmpty() && !sid.equals(State.s(l, "supplierid"))) continue;
                out.add(logOut(d, l));
            }
            return out;
        });
        a.on("demand.php", "add_bargaining_log", QuoteActs::addBargainingLog);
        a.on("demand.php", "cancel_demand", r -> {
            JsonObject u = r.user();
            JsonObject d = demand(r);
            if (!mine(u, d)) throw new Fail("需求不存在");
            int status = (int) num(State.s(d, "status"));
            if (status >= 2) throw new Fail("该议价单已确认，不能取消");
            boolean supplier = State.s(u, "userid").equals(State.s(d, "supplierid"));
            if ("1".equals(r.str("type"))) { // type 1: the supplier confirms a designated demand's print price
                if (!supplier || status != 0) throw new Fail("该需求不能确认");
                if (State.s(d, "supplierconfirmprice").isEmpty()) d.addProperty("supplierconfirmprice", State.s(d, "orderprice"));
                d.addProperty("status", "1");
                r.message("已确认");
                return null;
            }
            d.addProperty("status", supplier ? "5" : "4");
            for (JsonObject l : r.st.findAll("bargain_logs", "xqid", State.s(d, "xqid"))) {
                String ls = State.s(l, "yjstatus");
                if ("0".equals(ls) || "1".equals(ls) || "5".equals(ls)) l.addProperty("yjstatus", supplier ? "4" : "3");
            }
            notify(r, supplier ? State.s(d, "userid") : State.s(d, "supplierid"), State.s(d, "xqid"),
                    supplier ? "供应商拒绝了报价" : "采购方取消了议价", "议价单 " + State.s(d, "xqnum"));
            r.message(supplier ? "已拒绝" : "已取消议价");
            return null;
        });
        shared(a, "order.php", "check_demand_order", r -> {
            JsonObject u = r.user();
            JsonObject d = demand(r);
            if (!State.s(u, "userid").equals(State.s(d, "userid"))) throw new Fail("需求不存在");
            int status = (int) num(State.s(d, "status"));
            if (status >= 3) throw new Fail("该议价单已下单或已关闭");
            JsonObject log = r.str("yjid").isEmpty() ? lastLog(r, d) : r.st.find("bargain_logs", "yjid", r.str("yjid"));
            // a designated demand is bought at the print price its printer confirmed
            String price = State.s(d, "supplierconfirmprice").isEmpty() ? State.s(d, "orderprice") : State.s(d, "supplierconfirmprice");
            if (log != null) {
                if (!"1".equals(State.s(log, "yjstatus")) && !"5".equals(State.s(log, "yjstatus"))) throw new Fail("供应商还没有回复您的议价");
                price = State.s(log, "supplierprice").isEmpty() ? State.s(log, "userprice") : State.s(log, "supplierprice");
            }
            JsonObject goods = r.st.find("goods", "goodsid", State.s(d, "goodsid"));
            if (goods == null) goods = d;
            JsonObject supplier = r.st.find("users", "userid", State.s(d, "supplierid"));
            return confirmData(r, u, goods, State.s(d, "spec"), num(price), supplier, d, log, null);
        });

        // ---- custom price orders (定制报价单) ----
        a.on("quotation_order.php", "quotation_list", r -> {
            JsonObject u = r.user();
            String type = r.str("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : r.st.findAll("quotations", "user_id", State.s(u, "userid"))) {
                if ("1".equals(State.s(q, "deleted"))) continue;
                if (!type.isEmpty() && !"-1".equals(type) && !type.equals(State.s(q, "status"))) continue;
                rows.add(quotationOut(r, q));
            }
            rows.sort((x, y) -> State.s(y, "create_time").compareTo(State.s(x, "create_time")));
            return page(State.array(rows), r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("quotation_order.php", "quotation_info", r -> {
            // a deleted order still answers its detail, marked deleted (the detail screen reloads after deleting)
            JsonObject u = r.user();
            JsonObject q = r.st.need("quotations", "q_id", r.need("q_id", "报价单不存在"), "报价单不存在");
            if (!State.s(u, "userid").equals(State.s(q, "user_id"))) throw new Fail("报价单不存在");
            return quotationOut(r, q);
        });
        a.on("quotation_order.php", "close_quotation", r -> {
            JsonObject q = quotation(r, r.user());
            if ("2".equals(State.s(q, "status"))) throw new Fail("报价单已下单，不能关闭");
            q.addProperty("status", "3");
            r.message("报价单已关闭");
            return null;
        });
        a.on("quotation_order.php", "del_quotation", r -> {
            JsonObject q = quotation(r, r.user());
            if (!r.st.findAll("shares", "q_id", State.s(q, "q_id")).isEmpty()) throw new Fail("报价单已分享，不能删除");
            q.addProperty("deleted", "1");
            r.message("报价单已删除");
            return null;
        });
        shared(a, "quotation_order.php", "add_quotation", r -> {
            JsonObject u = r.user();
            String goodsid = r.str("goods_id").isEmpty() ? r.need("goodsid", "商品不存在") : r.str("goods_id");
            JsonObject goods = r.st.need("goods", "goodsid", goodsid, "商品不存在");
            String gsId = r.need("supplierid", "请选择供应商");
            JsonObject sp = r.st.find("supplier_prices", "gs_id", gsId);
            if (sp == null) throw new Fail("供应商不存在");
            double unit = unitPrice(r, goodsid);
            JsonObject q = new JsonObject();
            String id = r.st.nextId("quotations");
            q.addProperty("q_id", id);
            q.addProperty("quotation_ordersn", "BJ" + r.st.now().replaceAll("\\D", "").substring(0, 8) + id);
            q.addProperty("user_id", State.s(u, "userid"));
            q.addProperty("supplier_id", State.s(sp, "supplier_id"));
            q.addProperty("supplier_name", State.s(sp, "supplier_name"));
            q.addProperty("goods_id", goodsid);
            q.addProperty("goods_name", State.s(goods, "goodsname"));
            q.addProperty("goods_img", State.s(goods, "icon"));
            q.addProperty("goods_number", r.str("goods_num").isEmpty() ? "1" : r.str("goods_num"));
            q.addProperty("goods_attr", r.str("goods_attr"));
            q.addProperty("plant_price", money(unit));
            q.addProperty("supplier_price", money(unit * num(State.s(sp, "price_factor"))));
            q.addProperty("status", "0");
            q.addProperty("create_time", r.st.now());
            r.st.table("quotations").add(q);
            r.message("报价单已创建");
            return quotationOut(r, q);
        });
        shared(a, "quotation_order.php", "check_quotation_order", r -> {
            JsonObject u = r.user();
            JsonObject q = r.st.need("quotations", "q_id", r.need("qid", "报价单不存在"), "报价单不存在");
            if (!State.s(u, "userid").equals(State.s(q, "user_id"))) throw new Fail("报价单不存在");
            if (!"1".equals(State.s(q, "status"))) throw new Fail("客户确认后才能下单");
            JsonObject goods = r.st.find("goods", "goodsid", State.s(q, "goods_id"));
            if (goods == null) goods = q;
            JsonObject supplier = r.st.find("users", "userid", State.s(q, "supplier_id"));
            JsonObject data = confirmData(r, u, goods, State.s(q, "goods_attr"), num(State.s(q, "customer_price").isEmpty()
                    ? State.s(q, "plant_price") : State.s(q, "customer_price")), supplier, null, null, q);
            return data;
        });
        a.on("quotation_order.php", "quotation_log_list", r -> {
            JsonObject q = quotation(r, r.user());
            JsonArray out = new JsonArray();
            for (JsonObject l : r.st.findAll("quotation_logs", "q_id", State.s(q, "q_id"))) out.add(l);
            return out;
        });
        a.on("quotation_order.php", "add_quotation_log", r -> {
            JsonObject u = r.user();
            JsonObject l = quotationLog(r, u);
            if (!"0".equals(State.s(l, "yjstatus"))) throw new Fail("该议价已处理");
            double price = r.money("agentprice");
            if (price <= 0) throw new Fail("请输入报价");
            l.addProperty("agentprice", money(price));
            l.addProperty("agentcont", r.str("agentcont"));
            l.addProperty("agentexpectday", r.str("agentexpectday"));
            l.addProperty("yjstatus", "1");
            l.addProperty("yjstatusname", "已回复客户");
            l.addProperty("quotationtime", r.st.now());
            r.message("报价成功");
            JsonArray out = new JsonArray();
            out.add(l);
            return out;
        });
        a.on("quotation_order.php", "cancel_quotation_log", r -> {
            JsonObject l = quotationLog(r, r.user());
            if (!"0".equals(State.s(l, "yjstatus"))) throw new Fail("该议价已处理");
            l.addProperty("yjstatus", "3");
            l.addProperty("yjstatusname", "已拒绝");
            r.message("已拒绝客户议价");
            return null;
        });
        a.on("quotation_order.php", "confirm_quotation_log", r -> {
            JsonObject u = r.user();
            JsonObject l = quotationLog(r, u);
            if (!"0".equals(State.s(l, "yjstatus"))) throw new Fail("该议价已处理");
            l.addProperty("yjstatus", "2");
            l.addProperty("yjstatusname", "已同意");
            JsonObject q = r.st.find("quotations", "q_id", State.s(l, "q_id"));
            if (q != null) {
                q.addProperty("customer_price", State.s(l, "userprice"));
                q.addProperty("status", "1");
            }
            r.message("已同意客户的价格");
            return null;
        });

        // ---- shares to a customer ----
        a.on("quotation_order.php", "add_share", r -> {
            JsonObject u = r.user();
            JsonObject q = quotation(r, u);
            if ("2".equals(State.s(q, "status")) || "3".equals(State.s(q, "status"))) throw new Fail("报价单已下单或已关闭");
            String customerName = r.need("customer_name", "请选择客户");
            double customerPrice = r.money("customer_price");
            if (customerPrice < num(State.s(q, "plant_price"))) throw new Fail("客户价格不能低于平台价");
            JsonObject s = new JsonObject();
            String sid = r.st.nextId("shares");
            s.addProperty("sid", sid);
            s.addProperty("q_id", State.s(q, "q_id"));
            s.addProperty("user_id", State.s(u, "userid"));
            s.addProperty("supplier_name", r.str("supplier_name").isEmpty() ? State.s(q, "supplier_name") : r.str("supplier_name"));
            s.addProperty("customer_name", customerName);
            s.addProperty("customer_number", r.str("customer_phone"));
            s.addProperty("customer_price", money(customerPrice));
            s.addProperty("goods_number", r.str("goods_number"));
            s.addProperty("goods_param", r.str("goods_param"));
            s.addProperty("is_tax", r.str("is_tax"));
            s.addProperty("is_express", r.str("is_express"));
            s.addProperty("remark", r.str("remark"));
            s.addProperty("contact_name", r.str("contact_name"));
            s.addProperty("contact_mobile_phone", r.str("contact_mobile_phone"));
            s.addProperty("is_marketing_tools", r.str("is_marketing_tools"));
            s.addProperty("create_time", r.st.now());
            s.addProperty("status", "0");
            r.st.table("shares").add(s);
            q.addProperty("customer_price", money(customerPrice));
            r.message("分享已生成");
            return shareOut(r, s);
        });
        a.on("quotation_order.php", "share_info", r -> {
            JsonObject u = r.user();
            JsonObject s = r.st.need("shares", "sid", r.need("sid", "分享不存在"), "分享不存在");
            if (!State.s(u, "userid").equals(State.s(s, "user_id"))) throw new Fail("分享不存在");
            return shareOut(r, s);
        });
        a.on("quotation_order.php", "share_list", r -> {
            JsonObject u = r.user();
            JsonObject q = quotation(r, u);
            JsonArray out = new JsonArray();
            for (JsonObject s : r.st.findAll("shares", "q_id", State.s(q, "q_id"))) out.add(shareOut(r, s));
            return page(out, r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("quotation_order.php", "supplier_list", r -> {
            r.user();
            return page(State.array(r.st.table("share_suppliers")), r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("quotation_order.php", "company_list", r -> {
            JsonObject u = r.user();
            return page(State.array(r.st.findAll("companies", "owner", State.s(u, "userid"))), r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("quotation_order.php", "edit_company", r -> {
            JsonObject u = r.user();
            String name = r.need("company_name", "请输入公司名称");
            boolean isDefault = "1".equals(r.str("isdefault"));
            JsonObject c;
            if (r.str("company_id").isEmpty()) {
                c = new JsonObject();
                c.addProperty("company_id", r.st.nextId("companies"));
                c.addProperty("owner", State.s(u, "userid"));
                r.st.table("companies").add(c);
                r.message("添加成功");
            } else {
                c = ownCompany(r, u);
                r.message("修改成功");
            }
            if (isDefault) {
                for (JsonObject o : r.st.findAll("companies", "owner", State.s(u, "userid"))) o.addProperty("isdefault", "0");
            }
            c.addProperty("suppliername", name);
            c.addProperty("isdefault", isDefault ? "1" : "0");
            JsonArray out = new JsonArray();
            out.add(c);
            return out;
        });
        a.on("quotation_order.php", "del_company", r -> {
            JsonObject u = r.user();
            r.st.table("companies").remove(ownCompany(r, u));
            r.message("删除成功");
            return null;
        });
        a.on("quotation_order.php", "customer_list", r -> {
            JsonObject u = r.user();
            return page(State.array(r.st.findAll("share_customers", "owner", State.s(u, "userid"))), r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("quotation_order.php", "edit_customer", r -> {
            JsonObject u = r.user();
            String name = r.need("customer_name", "请输入客户名称");
            String phone = r.need("mobile_phone", "请输入手机号码");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            JsonObject c;
            if (r.str("id").isEmpty()) {
                c = new JsonObject();
                c.addProperty("id", r.st.nextId("share_customers"));
                c.addProperty("owner", State.s(u, "userid"));
                r.st.table("share_customers").add(c);
                r.message("添加成功");
            } else {
                c = ownCustomer(r, u);
                r.message("修改成功");
            }
            c.addProperty("customer_name", name);
            c.addProperty("mobile_phone", phone);
            JsonArray out = new JsonArray();
            out.add(c);
            return out;
        });
        a.on("quotation_order.php", "del_customer", r -> {
            JsonObject u = r.user();
            r.st.table("share_customers").remove(ownCustomer(r, u));
            r.message("删除成功");
            return null;
        });

        // ---- message centre and news ----
        a.on("user.php", "message_center", r -> {
            JsonObject u = r.user();
            List<JsonObject> mine = messages(r, u);
            int unread = 0;
            for (JsonObject m : mine) if (!"1".equals(State.s(m, "isread"))) unread++;
            JsonObject data = new JsonObject();
            JsonArray latest = new JsonArray();
            if (!mine.isEmpty()) latest.add(mine.get(0));
            data.add("systemnews", latest);
            data.add("messagecenter", new JsonArray());
            data.addProperty("newscount", String.valueOf(unread));
            return data;
        });
        a.on("user.php", "system_news", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            data.add("systemnews", page(State.array(messages(r, u)), r.num("page", 1), r.num("pagesize", 20)));
            data.addProperty("newscount", "0");
            return data;
        });
        a.on("user.php", "news_read", r -> {
            JsonObject u = r.user();
            JsonObject m = r.st.need("messages", "id", r.need("id", "消息不存在"), "消息不存在");
            if (!State.s(u, "userid").equals(State.s(m, "userid"))) throw new Fail("消息不存在");
            m.addProperty("isread", "1");
            return null;
        });
        a.on("index.php", "news_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : r.st.table("news")) {
                JsonObject row = new JsonObject();
                row.addProperty("article_id", State.s(n, "id"));
                row.addProperty("title", State.s(n, "title"));
                row.addProperty("short_title", State.s(n, "title"));
                row.addProperty("author", State.s(n, "author"));
                row.addProperty("add_time", State.s(n, "addtime"));
                row.addProperty("cat_id", State.s(n, "cat_id").isEmpty() ? "1" : State.s(n, "cat_id"));
                row.addProperty("cat_name", State.s(n, "cat_name").isEmpty() ? "行业资讯" : State.s(n, "cat_name"));
                String url = State.s(n, "article_url");
                row.addProperty("article_url", url.startsWith("/") ? r.base + url : url);
                out.add(row);
            }
            return page(out, r.num("page", 1), r.num("pagesize", 20));
        });
    }

    // ================= bargaining =================

    /**
     * One act for every bargaining step: the broker offers a price (userprice + yjid), the supplier
     * counters (userprice + yjid, as supplier) or confirms (yjid only), and from the supplier list a
     * broker starts a new bargain with one or more suppliers (supplierid, no yjid).
     */
    static Object addBargainingLog(Req r) throws Fail {
        JsonObject u = r.user();
        String yjid = r.str("yjid");
        if (yjid.isEmpty()) return startBargain(r, u);
        JsonObject l = r.st.need("bargain_logs", "yjid", yjid, "议价记录不存在");
        JsonObject d = r.st.need("demands", "xqid", State.s(l, "xqid"), "需求不存在");
        if (!mine(u, d)) throw new Fail("需求不存在");
        if ((int) num(State.s(d, "status")) >= 2) throw new Fail("该议价单已结束");
        boolean supplier = State.s(u, "userid").equals(State.s(d, "supplierid"));
        String price = r.str("userprice");
        if (supplier) {
            if (price.isEmpty()) {
                // the supplier accepts the broker's price
                if (!"0".equals(State.s(l, "yjstatus"))) throw new Fail("该议价已处理");
                l.addProperty("supplierprice", State.s(l, "userprice"));
                l.addProperty("supplierexpectday", State.s(l, "userexpectday"));
                l.addProperty("yjstatus", "5");
                d.addProperty("status", "2");
                d.addProperty("orderprice", State.s(l, "userprice"));
                r.message("已确认价格");
                notify(r, State.s(d, "userid"), State.s(d, "xqid"), "供应商已确认您的议价", "议价单 " + State.s(d, "xqnum"));
            } else {
                if (num(price) <= 0) throw new Fail("请输入正确的价格");
                if (!"0".equals(State.s(l, "yjstatus"))) throw new Fail("该议价已处理");
                l.addProperty("supplierprice", money(num(price)));
                l.addProperty("suppliercont", r.str("usercont"));
                l.addProperty("supplierexpectday", r.str("expectday"));
                l.addProperty("quotationtime", r.st.now());
                l.addProperty("yjstatus", "1");
                d.addProperty("status", "1");
                r.message("报价成功");
                notify(r, State.s(d, "userid"), State.s(d, "xqid"), "供应商回复了您的议价", "议价单 " + State.s(d, "xqnum"));
            }
        } else {
            if (num(price) <= 0) throw new Fail("请输入正确的价格");
            int count = (int) num(State.s(d, "yjcount"));
            int max = (int) num(State.s(d, "maxcount").isEmpty() ? "5" : State.s(d, "maxcount"));
            if (count >= max) throw new Fail("议价次数已用完");
            if (!"1".equals(State.s(l, "yjstatus"))) throw new Fail("请等待供应商回复");
            l.addProperty("yjstatus", "6");
            JsonObject n = newLog(r, d, price, r.str("usercont"), r.str("expectday"));
            d.addProperty("yjcount", String.valueOf(count + 1));
            d.addProperty("yjid", State.s(n, "yjid"));
            d.addProperty("status", "0");
            r.message("议价成功");
            notify(r, State.s(d, "supplierid"), State.s(d, "xqid"), "您收到新的议价", "议价单 " + State.s(d, "xqnum"));
        }
        JsonArray out = new JsonArray();
        out.add(logOut(d, l));
        return out;
    }

    /** A new demand with each chosen supplier, at the broker's price. */
    static Object startBargain(Req r, JsonObject u) throws Fail {
        String ids = r.need("supplierid", "请选择供应商");
        String price = r.need("userprice", "请输入期望价格");
        if (num(price) <= 0) throw new Fail("请输入正确的价格");
        String goodsid = r.str("goods_id").isEmpty() ? r.str("goodsid") : r.str("goods_id");
        JsonObject goods = r.st.find("goods", "goodsid", goodsid);
        JsonArray out = new JsonArray();
        for (String gsId : ids.split(",")) {
            JsonObject sp = r.st.find("supplier_prices", "gs_id", gsId.trim());
            String supplierId = sp == null ? gsId.trim() : State.s(sp, "supplier_id");
            JsonObject supplier = r.st.find("users", "userid", supplierId);
            if (supplier == null && sp == null) throw new Fail("供应商不存在");
            JsonObject d = new JsonObject();
            String id = r.st.nextId("demands");
            d.addProperty("xqid", id);
            d.addProperty("xqnum", "XQ" + r.st.now().replaceAll("\\D", "").substring(0, 8) + id);
            d.addProperty("userid", State.s(u, "userid"));
            d.addProperty("realname", State.s(u, "realname"));
            d.addProperty("supplierid", supplierId);
            d.addProperty("suppliername", supplier == null ? State.s(sp, "supplier_name") : State.s(supplier, "realname"));
            d.addProperty("goodsid", goodsid);
            d.addProperty("goodsname", goods == null ? "" : State.s(goods, "goodsname"));
            d.addProperty("goodsimg", goods == null ? "" : State.s(goods, "icon"));
            d.addProperty("spec", r.str("goods_attr"));
            d.addProperty("goodsnum", r.str("goods_num").isEmpty() ? "1" : r.str("goods_num"));
            d.addProperty("originalprice", sp == null ? price : money(unitPrice(r, goodsid) * num(State.s(sp, "price_factor"))));
            d.addProperty("orderprice", money(num(price)));
            d.addProperty("demandtype", "2");
            d.addProperty("status", "0");
            d.addProperty("maxcount", "5");
            d.addProperty("yjcount", "1");
            d.addProperty("isread", "1");
            d.addProperty("createtime", r.st.now());
            d.addProperty("endtime", r.st.now().substring(0, 10) + " 23:59:59");
            d.addProperty("remark", r.str("usercont"));
            r.st.table("demands").add(d);
            JsonObject l = newLog(r, d, price, r.str("usercont"), r.str("expectday"));
            d.addProperty("yjid", State.s(l, "yjid"));
            notify(r, supplierId, id, "您收到新的议价", "议价单 " + State.s(d, "xqnum"));
            out.add(logOut(d, l));
        }
        r.message("议价已提交");
        return out;
    }

    static JsonObject newLog(Req r, JsonObject d, String price, String remark, String expectDay) {
        JsonObject l = new JsonObject();
        l.addProperty("yjid", r.st.nextId("bargain_logs"));
        l.addProperty("xqid", State.s(d, "xqid"));
        l.addProperty("supplierid", State.s(d, "supplierid"));
        l.addProperty("suppliername", State.s(d, "suppliername"));
        l.addProperty("userprice", money(num(price)));
        l.addProperty("usercont", remark);
        l.addProperty("userexpectday", expectDay);
        l.addProperty("supplierprice", "");
        l.addProperty("suppliercont", "");
        l.addProperty("supplierexpectday", "");
        l.addProperty("yjstatus", "0");
        l.addProperty("createtime", r.st.now());
        r.st.table("bargain_logs").add(l);
        return l;
    }

    static final String[] STATUS = {"待确认", "议价中", "已确认", "已下单", "已取消", "已拒绝"};
    /**
     * Bargaining record states as the app reads them: 0 the broker's offer waits for the supplier,
     * 1 the supplier quoted another price (the broker may bargain again or order), 5 the supplier
     * accepted the broker's price (the broker may order), 2 ordered, 3 cancelled by the broker,
     * 4 rejected by the supplier, 6 answered by a new offer of the broker.
     */
    static final String[] LOG_STATUS = {"待供应商回复", "供应商已报价", "已下单", "已取消", "供应商已拒绝", "供应商已确认", "已重新议价"};

    static JsonObject demandOut(Req r, JsonObject u, JsonObject d) {
        ordered(r, d);
        JsonObject out = d.deepCopy();
        int status = (int) num(State.s(d, "status"));
        out.addProperty("status", String.valueOf(status));
        out.addProperty("format_status", STATUS[Math.max(0, Math.min(STATUS.length - 1, status))]);
        if (!"2".equals(State.s(d, "demandtype")) && status == 1) out.addProperty("format_status", "已确认"); // a designated demand its printer confirmed
        boolean supplier = State.s(u, "userid").equals(State.s(d, "supplierid"));
        JsonObject last = lastLog(r, d);
        // the supplier may answer while the broker's last offer waits for him; the broker may
        // bargain again while the supplier's last quote waits for him
        String lastState = last == null ? "" : State.s(last, "yjstatus");
        out.addProperty("isshow", supplier ? ("0".equals(lastState) ? (num(State.s(d, "yjcount")) > 1 ? "2" : "1") : "0")
                : ("1".equals(lastState) ? "1" : "0"));
        JsonArray logs = new JsonArray();
        for (JsonObject l : r.st.findAll("bargain_logs", "xqid", State.s(d, "xqid"))) logs.add(logOut(d, l));
        out.add("yjlog", logs);
        if (!out.has("goodslist") || out.getAsJsonArray("goodslist").size() == 0) {
            JsonArray goods = new JsonArray();
            if (!State.s(d, "goodsname").isEmpty()) {
                JsonObject g = new JsonObject();
                g.addProperty("goodsid", State.s(d, "goodsid"));
                g.addProperty("goodsname", State.s(d, "goodsname"));
                g.addProperty("goodsimg", State.s(d, "goodsimg"));
                g.addProperty("spec", State.s(d, "spec"));
                g.addProperty("price", State.s(d, "orderprice"));
                g.addProperty("goodsnum", State.s(d, "goodsnum"));
                goods.add(g);
            }
            out.add("goodslist", goods);
        }
        out.addProperty("goodscount", out.getAsJsonArray("goodslist").size());
        if (last != null) out.addProperty("yjid", State.s(last, "yjid"));
        if (last != null) out.addProperty("userprice", State.s(last, "userprice"));
        if (!out.has("maxcount")) out.addProperty("maxcount", "5");
        if (!out.has("yjcount")) out.addProperty("yjcount", "1");
        if (!out.has("demandtype")) out.addProperty("demandtype", "1");
        if (!out.has("param")) out.add("param", new JsonArray());
        if (!out.has("oldparam")) out.add("oldparam", new JsonArray());
        return out;
    }

    /** A demand whose quote became an order (order_confirm keeps its xqid and yjid) is ordered. */
    static void ordered(Req r, JsonObject d) {
        JsonObject o = r.st.find("orders", "xqid", State.s(d, "xqid"));
        if (o == null || State.s(o, "orderid").equals(State.s(d, "orderid"))) return;
        d.addProperty("status", "3");
        d.addProperty("orderid", State.s(o, "orderid"));
        d.addProperty("ordersn", State.s(o, "ordersn"));
        d.addProperty("paystatus", State.s(o, "paystatus"));
        JsonObject l = r.st.find("bargain_logs", "yjid", State.s(o, "yjid"));
        if (l != null) l.addProperty("yjstatus", "2");
    }

    static JsonObject logOut(JsonObject d, JsonObject l) {
        JsonObject out = l.deepCopy();
        int st = (int) num(State.s(l, "yjstatus"));
        out.addProperty("formatyjstatus", LOG_STATUS[Math.max(0, Math.min(LOG_STATUS.length - 1, st))]);
        out.addProperty("yjstatusname", LOG_STATUS[Math.max(0, Math.min(LOG_STATUS.length - 1, st))]);
        out.addProperty("status", State.s(d, "status"));
        out.addProperty("yjcount", State.s(d, "yjcount").isEmpty() ? "1" : State.s(d, "yjcount"));
        out.addProperty("maxcount", State.s(d, "maxcount").isEmpty() ? "5" : State.s(d, "maxcount"));
        out.addProperty("endtime", State.s(d, "endtime"));
        return out;
    }

    static JsonObject lastLog(Req r, JsonObject d) {
        JsonObject last = null;
        for (JsonObject l : r.st.findAll("bargain_logs", "xqid", State.s(d, "xqid"))) last = l;
        return last;
    }

    static boolean mine(JsonObject u, JsonObject d) {
        String me = State.s(u, "userid");
        return me.equals(State.s(d, "userid")) || me.equals(State.s(d, "supplierid"));
    }

    /** List tabs: 0 all, 1 unconfirmed, 2 confirmed, 3 ordered, 4 cancelled, 5 bargaining. */
    static boolean matchesType(String type, JsonObject d) {
        String s = String.valueOf((int) num(State.s(d, "status")));
        switch (type) {
            case "1": return "0".equals(s);
            case "2": return "2".equals(s);
            case "3": return "3".equals(s);
            case "4": return "4".equals(s) || "5".equals(s);
            case "5": return "2".equals(State.s(d, "demandtype")) && ("0".equals(s) || "1".equals(s));
            default: return true;
        }
    }

    static JsonObject demand(Req r) throws Fail {
        return r.st.need("demands", "xqid", r.need("xqid", "需求不存在"), "需求不存在");
    }

    // ================= order confirmation data =================

    /**
     * What the order confirmation screen shows: the goods line (also kept in the "cart" table under
     * rec_id, where order_confirm finds it), the buyer's balance and addresses.
     */
    static JsonObject confirmData(Req r, JsonObject u, JsonObject goods, String spec, double price, JsonObject supplier,
                                  JsonObject demand, JsonObject log, JsonObject quotation) {
        String goodsId = State.s(goods, "goodsid").isEmpty() ? State.s(goods, "goods_id") : State.s(goods, "goodsid");
        String goodsName = State.s(goods, "goodsname").isEmpty() ? State.s(goods, "goods_name") : State.s(goods, "goodsname");
        JsonObject cart = new JsonObject();
        String recId = r.st.nextId("cart");
        cart.addProperty("rec_id", recId);
        cart.addProperty("user_id", State.s(u, "userid"));
        cart.addProperty("goods_id", goodsId);
        cart.addProperty("goods_name", goodsName);
        cart.addProperty("goods_number", "1");
        cart.addProperty("goods_price", money(price));
        cart.addProperty("market_price", money(price));
        cart.addProperty("subtotal", money(price));
        cart.addProperty("formated_goods_price", "¥" + money(price));
        cart.addProperty("formated_subtotal", "¥" + money(price));
        cart.addProperty("goods_attr", spec);
        cart.addProperty("goods_thumb", State.s(goods, "icon"));
        cart.addProperty("supplier_id", supplier == null ? "" : State.s(supplier, "userid"));
        cart.addProperty("seller", supplier == null ? "" : State.s(supplier, "realname"));
        cart.addProperty("inventory", 9999);
        if (demand != null) cart.addProperty("xqid", State.s(demand, "xqid"));
        if (log != null) cart.addProperty("yjid", State.s(log, "yjid"));
        if (quotation != null) cart.addProperty("q_id", State.s(quotation, "q_id"));
        r.st.table("cart").add(cart);

        JsonObject data = new JsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("num_count", "1");
        order.addProperty("sub_total", money(price));
        order.addProperty("order_amount", money(price));
        order.addProperty("discount_price_total", "0.00");
        order.addProperty("plan_discount", "0.00");
        order.addProperty("supplier_discount", "0.00");
        data.add("order", order);
        data.addProperty("your_surplus", State.s(u, "user_money"));
        data.addProperty("cashback_use_money", "0.00");
        data.addProperty("credit_line", "0.00");
        data.addProperty("rice_gold", "0");
        data.addProperty("order_integration", "0");
        data.addProperty("is_surplus_open", State.s(u, "is_surplus_open"));
        JsonArray addresses = new JsonArray();
        for (JsonObject ad : r.st.findAll("addresses", "userid", State.s(u, "userid"))) addresses.add(AccountActs.addressOut(r, ad));
        data.add("user_address", addresses);
        JsonArray goodsList = new JsonArray();
        JsonObject group = new JsonObject();
        group.add("zhekou", new JsonObject());
        JsonArray lines = new JsonArray();
        lines.add(cart);
        group.add("goodlist", lines);
        goodsList.add(group);
        data.add("goods", goodsList);
        data.addProperty("supplierconfirmserviceprice", "0.00");
        data.add("a_ids", new JsonArray());
        if (demand != null) data.addProperty("xqid", State.s(demand, "xqid"));
        if (log != null) {
            data.addProperty("yjid", State.s(log, "yjid"));
            data.addProperty("supplierprice", State.s(log, "supplierprice"));
            data.addProperty("supplierexpectday", State.s(log, "supplierexpectday"));
        }
        if (quotation != null) {
            data.addProperty("q_id", State.s(quotation, "q_id"));
            data.addProperty("customer_name", State.s(quotation, "customer_name"));
            data.addProperty("supplier_name", State.s(quotation, "supplier_name"));
            data.addProperty("supplier_id", State.s(quotation, "supplier_id"));
        }
        return data;
    }

    // ================= custom price orders =================

    static final String[] Q_STATUS = {"待确认", "客户已确认", "已下单", "已关闭"};

    static JsonObject quotation(Req r, JsonObject u) throws Fail {
        JsonObject q = r.st.need("quotations", "q_id", r.need("q_id", "报价单不存在"), "报价单不存在");
        if (!State.s(u, "userid").equals(State.s(q, "user_id")) || "1".equals(State.s(q, "deleted"))) throw new Fail("报价单不存在");
        return q;
    }

    static JsonObject quotationOut(Req r, JsonObject q) {
        JsonObject out = q.deepCopy();
        int st = (int) num(State.s(q, "status"));
        out.addProperty("status_text", Q_STATUS[Math.max(0, Math.min(3, st))]);
        if ("1".equals(State.s(q, "deleted"))) {
            // no action of the detail applies to a deleted order
            out.addProperty("status", "4");
            out.addProperty("status_text", "已删除");
        }
        List<JsonObject> shares = r.st.findAll("shares", "q_id", State.s(q, "q_id"));
        if (!shares.isEmpty()) out.addProperty("sid", State.s(shares.get(shares.size() - 1), "sid"));
        JsonObject open = null;
        for (JsonObject l : r.st.findAll("quotation_logs", "q_id", State.s(q, "q_id"))) open = l;
        if (open != null) out.add("quotationlog", open);
        if (!State.s(q, "order_id").isEmpty()) {
            JsonObject info = new JsonObject();
            info.addProperty("orderid", State.s(q, "order_id"));
            info.addProperty("ordersn", State.s(q, "ordersn"));
            info.addProperty("addtime", State.s(q, "order_time"));
            out.add("orderinfo", info);
        }
        if (!out.has("is_plat_favourable")) out.addProperty("is_plat_favourable", "0");
        return out;
    }

    static JsonObject quotationLog(Req r, JsonObject u) throws Fail {
        JsonObject l = r.st.need("quotation_logs", "yjid", r.need("yjid", "议价不存在"), "议价不存在");
        JsonObject q = r.st.find("quotations", "q_id", State.s(l, "q_id"));
        if (q == null || !State.s(u, "userid").equals(State.s(q, "user_id"))) throw new Fail("议价不存在");
        return l;
    }

    static JsonObject shareOut(Req r, JsonObject s) {
        JsonObject q = r.st.find("quotations", "q_id", State.s(s, "q_id"));
        JsonObject out = q == null ? new JsonObject() : quotationOut(r, q);
        for (String k : s.keySet()) out.add(k, s.get(k));
        if (State.s(s, "share_url").isEmpty()) {
            // the page the customer opens: kept by the server and served back by URL
            String page = "<html><body><h1>报价单：" + State.s(out, "goods_name") + "</h1><p>" + State.s(s, "goods_param")
                    + "</p><p>价格：¥" + State.s(s, "customer_price") + "</p><p>联系人：" + State.s(s, "contact_name") + " "
                    + State.s(s, "contact_mobile_phone") + "</p></body></html>";
            s.addProperty("share_url", r.store(new Upload("share" + State.s(s, "sid") + ".html",
                    page.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        }
        out.addProperty("share_url", State.s(s, "share_url"));
        out.addProperty("preview_share_url", State.s(s, "share_url"));
        out.addProperty("title", "报价单：" + State.s(out, "goods_name"));
        out.addProperty("content", State.s(s, "customer_name") + "，您好，这是为您准备的报价单");
        out.addProperty("unit_price", State.s(s, "customer_price"));
        // the share detail reads plan_profit as the sale-tool discount given to the customer
        out.addProperty("plan_profit", money(saleToolDiscount(q, s)));
        out.addProperty("demand", State.s(s, "goods_param"));
        return out;
    }

    /**
     * The discount of the sale tool (the order's marketingtools, as CustomPriceOrderDataBean reckons it) on the
     * customer price; 0 unless the share uses it (is_marketing_tools "1").
     */
    static double saleToolDiscount(JsonObject q, JsonObject s) {
        if (q == null || !"1".equals(State.s(s, "is_marketing_tools")) || !q.has("marketingtools")
                || !q.get("marketingtools").isJsonObject()) return 0;
        JsonObject tool = q.getAsJsonObject("marketingtools");
        double price = num(State.s(s, "customer_price")), value = num(State.s(tool, "sharenuitflagvalue"));
        return "1".equals(State.s(tool, "sharenuitflag")) ? price * (100 - value) / 100 : price * value / 100;
    }

    static JsonObject ownCompany(Req r, JsonObject u) throws Fail {
        JsonObject c = r.st.need("companies", "company_id", r.need("company_id", "公司不存在"), "公司不存在");
        if (!State.s(u, "userid").equals(State.s(c, "owner"))) throw new Fail("公司不存在");
        return c;
    }

    static JsonObject ownCustomer(Req r, JsonObject u) throws Fail {
        JsonObject c = r.st.need("share_customers", "id", r.need("id", "客户不存在"), "客户不存在");
        if (!State.s(u, "userid").equals(State.s(c, "owner"))) throw new Fail("客户不存在");
        return c;
    }

    // ================= helpers =================

    static List<JsonObject> messages(Req r, JsonObject u) {
        List<JsonObject> mine = new ArrayList<>(r.st.findAll("messages", "userid", State.s(u, "userid")));
        mine.sort((x, y) -> State.s(y, "createtime").compareTo(State.s(x, "createtime")));
        return mine;
    }

    /** A system message to a user (the push stand-in). */
    static void notify(Req r, String userid, String xqid, String title, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.st.nextId("messages"));
        m.addProperty("userid", userid);
        m.addProperty("xqid", xqid);
        m.addProperty("title", title);
        m.addProperty("body", body);
        m.addProperty("subtitle", "");
        m.addProperty("createtime", r.st.now());
        m.addProperty("isread", "0");
        r.st.table("messages").add(m);
    }

    /**
     * The unit price of the chosen parameters: the goods' base price times the factor of every
     * chosen value (value ids in elevalueidstr "12_34" or in the all_ons JSON).
     */
    static double unitPrice(Req r, String goodsid) {
        JsonObject base = r.st.find("goods_prices", "goodsid", goodsid);
        double price = base == null ? 0 : num(State.s(base, "base_price"));
        List<String> chosen = new ArrayList<>();
        for (String id : r.str("elevalueidstr").split("_")) if (!id.isEmpty()) chosen.add(id);
        String allOns = r.str("all_ons");
        if (!allOns.isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(allOns).getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("value_id")) chosen.add(State.s(e.getAsJsonObject(), "value_id"));
                }
            } catch (RuntimeException ignored) {
                // not a list of chosen values
            }
        }
        boolean any = false;
        for (JsonObject p : r.st.findAll("goods_params", "goodsid", goodsid)) {
            if (p.has("param")) {
                // an attribute of an older goods (options are plain texts): its choice comes under its param and is
                // priced by the option's factor, a typed number (a quantity) by number / per; anything else has no price
                String v = r.str(State.s(p, "param"));
                JsonObject factors = p.getAsJsonObject("prices");
                price *= factors != null && factors.has(v) ? num(State.s(factors, v))
                        : p.has("per") ? num(v) / num(State.s(p, "per")) : 0;
                any = true;
                continue;
            }
            JsonArray values = p.getAsJsonArray("goods_attr");
            if (values == null) continue;
            JsonObject pick = null;
            for (JsonElement v : values) if (chosen.contains(State.s(v.getAsJsonObject(), "elevalueid"))) pick = v.getAsJsonObject();
            if (pick == null && values.size() > 0 && chosen.isEmpty()) pick = values.get(0).getAsJsonObject();
            if (pick != null && !State.s(pick, "price").isEmpty()) {
                price *= num(State.s(pick, "price"));
                any = true;
            }
        }
        return any || base != null ? price : 0;
    }

    static List<JsonObject> suppliersFor(Req r, String goodsid) {
        return r.st.findAll("supplier_prices", "goodsid", goodsid);
    }

    static JsonObject loggedIn(Req r) {
        try {
            return r.user();
        } catch (Fail f) {
            return null;
        }
    }

    static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        if (size <= 0) size = 20;
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    static JsonElement str(String v) {
        return new com.google.gson.JsonPrimitive(v);
    }

    /**
     * A value beside "data" in the reply (some results read keys at the top level). Uses
     * Req.extra when the server offers it.
     */
    static void extra(Req r, String key, JsonElement value) {
        r.extra(key, value);
    }
}
