package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Salesman and CRM, salesman.php: CRM customers and contacts (field-based forms),
 * work / communication / visit logs with images and comments, department and salesman
 * performance, sales targets, today's orders and the month's new customers.
 * Tables (seed/crm.json): crm_fields, crm_customers, crm_contacts, crm_logs, crm_comments,
 * sales_targets; performance reads users (customers by salesmanid) and orders.
 */
class CrmActs {

    static final String S = "salesman.php";

    static void register(Acts a) {
        // ---- customers ----
        a.on(S, "my_crm_customer", r -> {
            JsonObject u = r.user();
            boolean all = "0".equals(r.str("type")) && manager(u);
            String search = r.str("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.st.table("crm_customers")) {
                if ("1".equals(State.s(c, "isdeleted"))) continue;
                if (!all && !me(u).equals(State.s(c, "owner_role_id"))) continue;
                if (!search.isEmpty() && !State.s(c, "name").contains(search)) continue;
                rows.add(customerOut(r, c));
            }
            rows.sort((x, y) -> State.s(y, "updatetime").compareTo(State.s(x, "updatetime")));
            return QuoteActs.page(State.array(rows), r.num("page", 1), r.num("pagesize", 20));
        });
        a.on(S, "fields", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject f : r.st.table("crm_fields")) out.add(f.deepCopy());
            return out;
        });
        a.on(S, "viewnew", r -> {
            JsonObject u = r.user();
            JsonObject c = customer(r, u, r.need("customerid", "客户不存在"));
            JsonArray out = formOut(r, c, "customer");
            JsonObject contact = null;
            for (JsonObject ct : r.st.findAll("crm_contacts", "customer_id", State.s(c, "customerid"))) {
                if (!"1".equals(State.s(ct, "isdeleted"))) contact = contact == null ? ct : contact;
            }
            JsonObject row = new JsonObject();
            row.addProperty("field", "contacts_id");
            row.addProperty("name", "首要联系人");
            row.addProperty("form_type", "contacts");
            row.addProperty("val", contact == null ? "" : State.s(contact, "con_name"));
            row.addProperty("id", contact == null ? "" : State.s(contact, "contacts_id"));
            out.add(row);
            return out;
        });
        a.on(S, "addnew", r -> {
            JsonObject u = r.user();
            JsonObject c = new JsonObject();
            c.addProperty("customerid", r.st.nextId("crm_customers"));
            c.addProperty("creator_role_id", me(u));
            c.addProperty("owner_role_id", me(u));
            c.addProperty("createtime", r.st.now());
            c.addProperty("isdeleted", "0");
            fill(r, c, "customer");
            if (State.s(c, "name").isEmpty()) throw new Fail("客户名称不能为空");
            c.addProperty("updatetime", r.st.now());
            r.st.table("crm_customers").add(c);
            // the form's first contact (con_name, con_telephone, ...) becomes the customer's contact
            if (!r.str("con_name").trim().isEmpty()) r.st.table("crm_contacts").add(contact(r, u, c));
            r.message("添加成功");
            return null;
        });
        a.on(S, "editnew", r -> {
            JsonObject u = r.user();
            JsonObject c = customer(r, u, r.need("customerid", "客户不存在"));
            fill(r, c, "customer");
            if (State.s(c, "name").isEmpty()) throw new Fail("客户名称不能为空");
            c.addProperty("updatetime", r.st.now());
            r.message("修改成功");
            return null;
        });
        a.on(S, "customer_delete", r -> {
            JsonObject u = r.user();
            JsonObject c = customer(r, u, r.need("customer_id", "客户不存在"));
            if (!me(u).equals(State.s(c, "owner_role_id")) && !manager(u)) throw new Fail("只有负责人可以删除客户");
            c.addProperty("isdeleted", "1");
            c.addProperty("deletetime", r.st.now());
            c.addProperty("delete_role_id", me(u));
            r.message("删除成功");
            return null;
        });
        // ---- contacts ----
        a.on(S, "contactsview", r -> {
            JsonObject u = r.user();
            JsonObject ct = contact(r, u);
            JsonArray out = formOut(r, ct, "contacts");
            JsonObject row = new JsonObject();
            row.addProperty("field", "customer_id");
            row.addProperty("name", "所属客户");
            row.addProperty("form_type", "customer");
            JsonObject c = r.st.find("crm_customers", "customerid", State.s(ct, "customer_id"));
            row.addProperty("val", c == null ? "" : State.s(c, "name"));
            row.addProperty("id", State.s(ct, "customer_id"));
            out.add(row);
            return out;
        });
        a.on(S, "addcontacts", r -> {
            JsonObject u = r.user();
            JsonObject c = customer(r, u, r.need("customer_id", "请选择客户"));
            JsonObject ct = contact(r, u, c);
            if (State.s(ct, "con_name").isEmpty()) throw new Fail("联系人姓名不能为空");
            r.st.table("crm_contacts").add(ct);
            r.message("添加成功");
            return null;
        });
        a.on(S, "editcontacts", r -> {
            JsonObject u = r.user();
            JsonObject ct = contact(r, u);
            fill(r, ct, "contacts");
            r.message("修改成功");
            return null;
        });
        a.on(S, "contacts_delete", r -> {
            JsonObject u = r.user();
            contact(r, u).addProperty("isdeleted", "1");
            r.message("删除成功");
            return null;
        });
        a.on(S, "contacts_list", r -> {
            JsonObject u = r.user();
            JsonObject c = customer(r, u, r.need("customerid", "客户不存在"));
            JsonArray out = new JsonArray();
            for (JsonObject ct : r.st.findAll("crm_contacts", "customer_id", State.s(c, "customerid"))) {
                if ("1".equals(State.s(ct, "isdeleted"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("contacts_id", State.s(ct, "contacts_id"));
                row.addProperty("name", State.s(ct, "con_name"));
                out.add(row);
            }
            return QuoteActs.page(out, r.num("page", 1), r.num("pagesize", 20));
        });
        // the people a customer can be given to: the salesmen of the department
        a.on(S, "listdialog", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject s : salesmen(r)) {
                JsonObject row = new JsonObject();
                row.addProperty("userid", State.s(s, "userid"));
                row.addProperty("realname", State.s(s, "realname"));
                row.addProperty("mobilephone", State.s(s, "mobile_phone"));
                out.add(row);
            }
            return QuoteActs.page(out, r.num("page", 1), r.num("pagesize", 20));
        });

        // ---- logs ----
        a.on(S, "mylog", r -> {
            JsonObject u = r.user();
            boolean all = "2".equals(r.str("type")) && manager(u);
            return logs(r, u, all, null, null);
        });
        a.on(S, "visit_log", r -> {
            JsonObject u = r.user();
            return logs(r, u, manager(u), "5", null);
        });
        a.on(S, "customerloglist", r -> {
            JsonObject u = r.user();
            JsonObject c = customer(r, u, r.need("customer_id", "客户不存在"));
            return logs(r, u, true, null, State.s(c, "customerid"));
        });
        a.on(S, "logadd", r -> {
            JsonObject u = r.user();
            JsonObject l = new JsonObject();
            l.addProperty("log_id", r.st.nextId("crm_logs"));
            l.addProperty("role_id", me(u));
            l.addProperty("create_date", r.st.now());
            l.addProperty("is_delete", "0");
            l.add("file", new JsonArray());
            saveLog(r, u, l);
            r.st.table("crm_logs").add(l);
            r.message("发布成功");
            JsonArray out = new JsonArray();
            out.add(logOut(r, l, false, 1));
            return out;
        });
        a.on(S, "log_edit", r -> {
            JsonObject u = r.user();
            JsonObject l = log(r, r.need("log_id", "日志不存在"));
            if (!me(u).equals(State.s(l, "role_id"))) throw new Fail("只能编辑自己的日志");
            saveLog(r, u, l);
            r.message("修改成功");
            JsonArray out = new JsonArray();
            out.add(logOut(r, l, false, 1));
            return out;
        });
        a.on(S, "log_info", r -> {
            r.user();
            JsonObject l = log(r, r.need("log_id", "日志不存在"));
            JsonArray out = new JsonArray();
            out.add(logOut(r, l, true, r.num("page", 1)));
            return out;
        });
        a.on(S, "log_delete", r -> {
            JsonObject u = r.user();
            JsonObject l = log(r, r.need("log_id", "日志不存在"));
            if (!me(u).equals(State.s(l, "role_id")) && !manager(u)) throw new Fail("只能删除自己的日志");
            l.addProperty("is_delete", "1");
            r.message("删除成功");
            return null;
        });
        a.on(S, "comment_add", r -> {
            JsonObject u = r.user();
            JsonObject l = log(r, r.need("log_id", "日志不存在"));
            String content = r.need("content", "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("commentid", r.st.nextId("crm_comments"));
            c.addProperty("log_id", State.s(l, "log_id"));
            c.addProperty("userid", me(u));
            c.addProperty("touserid", r.str("theme_id"));
            c.addProperty("top_comment_id", r.str("top_comment_id"));
            c.addProperty("content", content);
            c.addProperty("createtime", r.st.now());
            r.st.table("crm_comments").add(c);
            r.message("评论成功");
            return null;
        });
        a.on(S, "comment_delete", r -> {
            JsonObject u = r.user();
            JsonObject c = r.st.need("crm_comments", "commentid", r.need("comment_id", "评论不存在"), "评论不存在");
            JsonObject l = r.st.find("crm_logs", "log_id", State.s(c, "log_id"));
            if (!me(u).equals(State.s(c, "userid")) && (l == null || !me(u).equals(State.s(l, "role_id")))) throw new Fail("不能删除别人的评论");
            r.st.table("crm_comments").remove(c);
            for (JsonObject reply : r.st.findAll("crm_comments", "top_comment_id", State.s(c, "commentid"))) r.st.table("crm_comments").remove(reply);
            r.message("删除成功");
            return null;
        });

        // ---- performance ----
        a.on(S, "salesman_deparment_performance", r -> {
            JsonObject u = r.user();
            if (!manager(u)) throw new Fail("只有部门经理可以查看部门业绩");
            String month = month(r);
            JsonObject data = performance(r, salesmen(r), month);
            JsonArray list = new JsonArray();
            for (JsonObject s : salesmen(r)) {
                List<JsonObject> one = new ArrayList<>();
                one.add(s);
                JsonObject p = performance(r, one, month);
                JsonObject row = new JsonObject();
                row.addProperty("userid", State.s(s, "userid"));
                row.addProperty("realname", State.s(s, "realname"));
                row.addProperty("mobilephone", State.s(s, "mobile_phone"));
                row.addProperty("targetprice", State.s(p, "alltargetprice"));
                row.addProperty("todayorderamount", State.s(p, "todayorderamount"));
                row.addProperty("orderamount", State.s(p, "orderamount"));
                row.addProperty("percent", State.s(p, "percent"));
                row.addProperty("todaypercent", State.s(p, "todaypercent"));
                list.add(row);
            }
            data.add("salesman_list", list);
            return data;
        });
        a.on(S, "salesman_performance", r -> {
            JsonObject u = r.user();
            JsonObject s = salesman(r, u);
            List<JsonObject> one = new ArrayList<>();
            one.add(s);
            JsonObject data = performance(r, one, month(r));
            data.addProperty("realname", State.s(s, "realname"));
            data.addProperty("headimg", State.s(s, "headimg"));
            return data;
        });
        a.on(S, "department_salesman", r -> {
            JsonObject u = r.user();
            if (!manager(u)) throw new Fail("只有部门经理可以设置目标");
            String month = month(r);
            JsonArray out = new JsonArray();
            for (JsonObject s : salesmen(r)) {
                JsonObject row = new JsonObject();
                row.addProperty("userid", State.s(s, "userid"));
                row.addProperty("realname", State.s(s, "realname"));
                row.addProperty("targetprice", target(r, State.s(s, "userid"), month));
                out.add(row);
            }
            return QuoteActs.page(out, r.num("page", 1), r.num("pagesize", 20));
        });
        a.on(S, "salesman_set_target", r -> {
            JsonObject u = r.user();
            if (!manager(u)) throw new Fail("只有部门经理可以设置目标");
            JsonArray list;
            try {
                list = JsonParser.parseString(r.need("salesman", "请设置目标")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail("目标格式不正确");
            }
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                String userid = State.s(t, "userid"), month = State.s(t, "targetmonth");
                JsonObject row = null;
                for (JsonObject x : r.st.findAll("sales_targets", "userid", userid)) if (month.equals(State.s(x, "targetmonth"))) row = x;
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("userid", userid);
                    row.addProperty("targetmonth", month);
                    r.st.table("sales_targets").add(row);
                }
                row.addProperty("targetprice", WalletActs.money(WalletActs.num(State.s(t, "targetprice"))));
            }
            r.message("保存成功");
            return null;
        });
        a.on(S, "today_order", r -> {
            JsonObject u = r.user();
            JsonObject s = salesman(r, u);
            String today = r.st.now().substring(0, 10);
            JsonArray out = new JsonArray();
            for (JsonObject c : customers(r, State.s(s, "userid"))) {
                for (JsonObject o : r.st.findAll("orders", "userid", State.s(c, "userid"))) {
                    if (!orderTime(o).startsWith(today) || cancelled(o)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", State.s(c, "userid"));
                    row.addProperty("orderid", State.s(o, "orderid"));
                    row.addProperty("ordersn", State.s(o, "ordersn"));
                    row.addProperty("realname", State.s(c, "realname"));
                    row.addProperty("mobilephone", State.s(c, "mobile_phone"));
                    row.addProperty("orderamount", WalletActs.money(amount(o)));
                    row.addProperty("supplier_name", State.s(o, "supplier_name").isEmpty() ? State.s(o, "suppliername") : State.s(o, "supplier_name"));
                    out.add(row);
                }
            }
            return QuoteActs.page(out, r.num("page", 1), r.num("pagesize", 20));
        });
        a.on(S, "month_new_customer", r -> {
            JsonObject u = r.user();
            String month = month(r);
            List<JsonObject> sales = r.str("salesman_userid").isEmpty() ? salesmen(r) : single(salesman(r, u));
            JsonArray out = new JsonArray();
            for (JsonObject s : sales) {
                for (JsonObject c : customers(r, State.s(s, "userid"))) {
                    if (!State.s(c, "regtime").startsWith(month)) continue;
                    int count = 0;
                    double sum = 0;
                    for (JsonObject o : r.st.findAll("orders", "userid", State.s(c, "userid"))) {
                        if (!orderTime(o).startsWith(month) || cancelled(o)) continue;
                        count++;
                        sum += amount(o);
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", State.s(c, "userid"));
                    row.addProperty("realname", State.s(c, "realname"));
                    row.addProperty("mobilephone", State.s(c, "mobile_phone"));
                    row.addProperty("ordercount", String.valueOf(count));
                    row.addProperty("orderamount", WalletActs.money(sum));
                    row.addProperty("salesmanname", State.s(s, "realname"));
                    row.addProperty("statustext", "1".equals(State.s(c, "status")) ? "已认证" : "未认证");
                    row.addProperty("regtime", State.s(c, "regtime"));
                    out.add(row);
                }
            }
            return QuoteActs.page(out, r.num("page", 1), r.num("pagesize", 20));
        });
    }

    // ================= customers and forms =================

    static String me(JsonObject u) {
        return State.s(u, "userid");
    }

    static boolean manager(JsonObject u) {
        return "1".equals(State.s(u, "is_department_manager"));
    }

    static JsonObject customer(Req r, JsonObject u, String id) throws Fail {
        JsonObject c = r.st.find("crm_customers", "customerid", id);
        if (c == null || "1".equals(State.s(c, "isdeleted"))) throw new Fail("客户不存在");
        if (!manager(u) && !me(u).equals(State.s(c, "owner_role_id"))) throw new Fail("客户不存在");
        return c;
    }

    static JsonObject contact(Req r, JsonObject u) throws Fail {
        JsonObject ct = r.st.find("crm_contacts", "contacts_id", r.need("contacts_id", "联系人不存在"));
        if (ct == null || "1".equals(State.s(ct, "isdeleted"))) throw new Fail("联系人不存在");
        customer(r, u, State.s(ct, "customer_id"));
        return ct;
    }

    static JsonObject customerOut(Req r, JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("customerid", State.s(c, "customerid"));
        out.addProperty("userid", State.s(c, "owner_role_id"));
        out.addProperty("ownerroleid", State.s(c, "owner_role_id"));
        out.addProperty("creatorroleid", State.s(c, "creator_role_id"));
        out.addProperty("name", State.s(c, "name"));
        out.addProperty("origin", State.s(c, "origin"));
        out.addProperty("address", State.s(c, "address").replace("\n", " "));
        out.addProperty("industry", State.s(c, "industry"));
        out.addProperty("annualrevenue", State.s(c, "annual_revenue"));
        out.addProperty("rating", State.s(c, "rating"));
        out.addProperty("createtime", State.s(c, "createtime"));
        out.addProperty("updatetime", State.s(c, "updatetime"));
        out.addProperty("isdeleted", State.s(c, "isdeleted"));
        out.addProperty("islocked", "0");
        out.addProperty("ownername", name(r, State.s(c, "owner_role_id")));
        out.addProperty("creatorname", name(r, State.s(c, "creator_role_id")));
        return out;
    }

    /** The form of a customer or contact: every field of the model with its value. */
    static JsonArray formOut(Req r, JsonObject row, String model) {
        JsonArray out = new JsonArray();
        for (JsonObject f : r.st.findAll("crm_fields", "model", model)) {
            JsonObject item = f.deepCopy();
            String field = State.s(f, "field");
            String value = State.s(row, field);
            if ("user".equals(State.s(f, "form_type"))) {
                item.addProperty("id", value);
                item.addProperty("val", name(r, value));
            } else {
                item.addProperty("val", value);
            }
            out.add(item);
        }
        return out;
    }

    /** A new contact of the customer from the contact fields that the request carries. */
    static JsonObject contact(Req r, JsonObject u, JsonObject customer) {
        JsonObject ct = new JsonObject();
        ct.addProperty("contacts_id", r.st.nextId("crm_contacts"));
        ct.addProperty("customer_id", State.s(customer, "customerid"));
        ct.addProperty("creator_role_id", me(u));
        ct.addProperty("isdeleted", "0");
        fill(r, ct, "contacts");
        return ct;
    }

    /** Takes every field of the model that the request carries. */
    static void fill(Req r, JsonObject row, String model) {
        for (JsonObject f : r.st.findAll("crm_fields", "model", model)) {
            String field = State.s(f, "field");
            if (!r.p.has(field)) continue;
            String value = r.str(field);
            // boxes and addresses come as a JSON array of lines
            if (value.startsWith("[")) {
                try {
                    StringBuilder b = new StringBuilder();
                    for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                        if (b.length() > 0) b.append('\n');
                        b.append(e.getAsString());
                    }
                    value = b.toString();
                } catch (RuntimeException ignored) {
                    // a plain value
                }
            }
            row.addProperty(field, value);
        }
    }

    static String name(Req r, String userid) {
        JsonObject u = r.st.find("users", "userid", userid);
        return u == null ? "" : State.s(u, "realname");
    }

    // ================= logs =================

    static JsonObject log(Req r, String id) throws Fail {
        JsonObject l = r.st.find("crm_logs", "log_id", id);
        if (l == null || "1".equals(State.s(l, "is_delete"))) throw new Fail("日志不存在");
        return l;
    }

    static JsonArray logs(Req r, JsonObject u, boolean all, String category, String customerId) {
        String search = r.str("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : r.st.table("crm_logs")) {
            if ("1".equals(State.s(l, "is_delete"))) continue;
            if (!all && !me(u).equals(State.s(l, "role_id"))) continue;
            if (category != null && !category.equals(State.s(l, "category_id"))) continue;
            if (customerId != null && !customerId.equals(State.s(l, "customer_id"))) continue;
            if (!search.isEmpty() && !State.s(l, "subject").contains(search) && !State.s(l, "content").contains(search)) continue;
            rows.add(logOut(r, l, false, 1));
        }
        rows.sort((x, y) -> State.s(y, "update_date").compareTo(State.s(x, "update_date")));
        return QuoteActs.page(State.array(rows), r.num("page", 1), r.num("pagesize", 20));
    }

    /** Saves the posted log fields; visit photos come as file parts visit0..3 or kept URLs. */
    static void saveLog(Req r, JsonObject u, JsonObject l) throws Fail {
        boolean isNew = !l.has("subject");
        String subject = r.need("subject", "标题不能为空");
        String content = r.need("content", "内容不能为空");
        String category = r.str("category_id").isEmpty() ? State.s(l, "category_id") : r.str("category_id");
        if ("5".equals(category) && r.str("address").isEmpty()) throw new Fail("请先定位地址");
        l.addProperty("subject", subject);
        l.addProperty("content", content);
        l.addProperty("category_id", category);
        // a log keeps the customer it was written for (an edit of a visit sends the log id here)
        if (isNew && !r.str("customer_id").isEmpty()) l.addProperty("customer_id", r.str("customer_id"));
        if (!r.str("address").isEmpty()) {
            l.addProperty("address", r.str("address"));
            l.addProperty("lon", r.str("lon"));
            l.addProperty("lat", r.str("lat"));
        }
        JsonArray files = new JsonArray();
        for (int i = 0; i < 4; i++) {
            String key = "visit" + i;
            String path = null;
            if (r.files.containsKey(key)) path = r.store(r.files.get(key));
            else if (!r.str(key).isEmpty()) path = r.str(key);
            if (path == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("file_id", r.st.nextId("crm_files"));
            f.addProperty("file_path", path);
            f.addProperty("create_time", r.st.now());
            files.add(f);
        }
        if (files.size() > 0 || "5".equals(category)) l.add("file", files);
        l.addProperty("update_date", r.st.now());
    }

    static JsonObject logOut(Req r, JsonObject l, boolean withComments, int page) {
        JsonObject out = l.deepCopy();
        JsonObject owner = new JsonObject();
        owner.addProperty("userid", State.s(l, "role_id"));
        owner.addProperty("realname", name(r, State.s(l, "role_id")));
        out.add("owner", owner);
        List<JsonObject> top = new ArrayList<>();
        int count = 0;
        for (JsonObject c : r.st.findAll("crm_comments", "log_id", State.s(l, "log_id"))) {
            count++;
            if (State.s(c, "top_comment_id").isEmpty()) top.add(c);
        }
        out.addProperty("comment_count", String.valueOf(count));
        if (!out.has("file")) out.add("file", new JsonArray());
        JsonArray comments = new JsonArray();
        if (withComments) {
            for (JsonObject c : top) {
                JsonObject co = commentOut(r, c);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : r.st.findAll("crm_comments", "top_comment_id", State.s(c, "commentid"))) replies.add(commentOut(r, reply));
                co.add("reply", replies);
                comments.add(co);
            }
            comments = QuoteActs.page(comments, page, r.num("pagesize", 20));
        }
        out.add("comment_list", comments);
        return out;
    }

    static JsonObject commentOut(Req r, JsonObject c) {
        JsonObject out = c.deepCopy();
        JsonObject u = r.st.find("users", "userid", State.s(c, "userid"));
        out.addProperty("realname", u == null ? "" : State.s(u, "realname"));
        out.addProperty("mobilephone", u == null ? "" : State.s(u, "mobile_phone"));
        JsonObject to = r.st.find("users", "userid", State.s(c, "touserid"));
        out.addProperty("torealname", to == null ? "" : State.s(to, "realname"));
        out.addProperty("tomobilephone", to == null ? "" : State.s(to, "mobile_phone"));
        return out;
    }

    // ================= performance =================

    static String month(Req r) {
        String m = r.str("targetmonth");
        if (m.isEmpty()) return r.st.now().substring(0, 7);
        // "2026-1" -> "2026-01"
        String[] parts = m.split("-");
        return parts.length == 2 && parts[1].length() == 1 ? parts[0] + "-0" + parts[1] : m;
    }

    static List<JsonObject> salesmen(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.st.table("users")) {
            String t = State.s(u, "usertype");
            if ("6".equals(t) || "100".equals(t)) out.add(u);
        }
        return out;
    }

    static List<JsonObject> single(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        out.add(u);
        return out;
    }

    /** The salesman asked for (a manager may look at anyone of the department), else oneself. */
    static JsonObject salesman(Req r, JsonObject u) throws Fail {
        String id = r.str("salesman_userid");
        if (id.isEmpty() || id.equals(me(u))) return u;
        if (!manager(u)) throw new Fail("只能查看自己的业绩");
        return r.st.need("users", "userid", id, "业务员不存在");
    }

    static List<JsonObject> customers(Req r, String salesmanId) {
        return r.st.findAll("users", "salesmanid", salesmanId);
    }

    static String orderTime(JsonObject o) {
        String t = State.s(o, "ordertime");
        return t.isEmpty() ? State.s(o, "addtime") : t;
    }

    static boolean cancelled(JsonObject o) {
        return "2".equals(State.s(o, "orderstatus"));
    }

    static double amount(JsonObject o) {
        String v = State.s(o, "orderprice");
        if (v.isEmpty()) v = State.s(o, "orderamount");
        return WalletActs.num(v);
    }

    static String target(Req r, String userid, String month) {
        for (JsonObject t : r.st.findAll("sales_targets", "userid", userid)) {
            if (month.equals(State.s(t, "targetmonth"))) return State.s(t, "targetprice");
        }
        return "0.00";
    }

    static JsonObject performance(Req r, List<JsonObject> sales, String month) {
        String today = r.st.now().substring(0, 10);
        double target = 0, monthSale = 0, todaySale = 0;
        int monthOrders = 0, todayOrders = 0, monthUsers = 0, todayUsers = 0;
        for (JsonObject s : sales) {
            target += WalletActs.num(target(r, State.s(s, "userid"), month));
            for (JsonObject c : customers(r, State.s(s, "userid"))) {
                if (State.s(c, "regtime").startsWith(month)) monthUsers++;
                if (State.s(c, "regtime").startsWith(today)) todayUsers++;
                for (JsonObject o : r.st.findAll("orders", "userid", State.s(c, "userid"))) {
                    if (cancelled(o)) continue;
                    String t = orderTime(o);
                    if (t.startsWith(month)) {
                        monthOrders++;
                        monthSale += amount(o);
                    }
                    if (t.startsWith(today)) {
                        todayOrders++;
                        todaySale += amount(o);
                    }
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("alltargetprice", WalletActs.money(target));
        d.addProperty("orderamount", WalletActs.money(monthSale));
        d.addProperty("todayorderamount", WalletActs.money(todaySale));
        d.addProperty("customercount", String.valueOf(monthUsers));
        d.addProperty("todaycustomercount", String.valueOf(todayUsers));
        d.addProperty("ordercount", String.valueOf(monthOrders));
        d.addProperty("todayordercount", String.valueOf(todayOrders));
        d.addProperty("percent", target > 0 ? WalletActs.money(monthSale * 100 / target) : "0.00");
        d.addProperty("todaypercent", target > 0 ? WalletActs.money(todaySale * 100 / target) : "0.00");
        d.addProperty("cutomerunitprice", monthOrders > 0 ? WalletActs.money(monthSale / monthOrders) : "0.00");
        d.addProperty("todaycutomerunitprice", todayOrders > 0 ? WalletActs.money(todaySale / todayOrders) : "0.00");
        // the month the screens compare with the chosen one ("yyyy-MM")
        d.addProperty("nowdate", today.substring(0, 7));
        return d;
    }
}
