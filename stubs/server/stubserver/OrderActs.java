package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.WalletActs.money;
import static stubserver.WalletActs.num;
import static stubserver.WalletActs.page;

/**
 * Orders and checkout. Table "orders" (same rows as the older screens use): orderid, ordersn,
 * userid (buyer), supplierid, salesmanid, brokerid, orderstatus (1 confirmed, 2 cancelled), paystatus
 * (0 unpaid, 2 paid), shippingstatus (0 not shipped, 1 shipped, 2 received), orderprice / orderamount /
 * money, goodslist[], consignee / mobile / province / city / district / address, ricegold,
 * maychangericegold, uploadforce, sendnum / samplenum, vouchers by supplier (deliveryorder / sampleorder:
 * status 1 waiting for audit .. 4 passed, imgurl[] {img, imgurl}), orderbalancelog[], state "finished" and
 * finishtime once received. Also: order_confirm from the "cart" rows that check_order writes, the
 * salesman's order for a customer, supplier shipping and rice-coin exchange, a suggested supplier, and the
 * supplier list of a custom price order (quotation) to pick another supplier.
 * Seed: seed/order.json.
 */
final class OrderActs {
    private OrderActs() {
    }

    static void register(Acts a) {
        // ---------- buyer / salesman / broker lists and details ----------
        a.on("order.php", "order_list", r -> {
            JsonObject u = r.user();
            String uid = State.s(u, "userid");
            boolean salesman = isSalesman(u);
            String orderType = r.str("ordertype");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.st.table("orders")) {
                boolean mine;
                if (salesman && !orderType.isEmpty()) {
                    // "0" orders the salesman made, "1" orders of the salesman's customers
                    boolean made = uid.equals(State.s(o, "salesmanid")) && "1".equals(State.s(o, "made_by_salesman"));
                    boolean customer = uid.equals(State.s(o, "salesmanid")) && !"1".equals(State.s(o, "made_by_salesman"));
                    mine = "0".equals(orderType) ? made : customer;
                } else {
                    mine = uid.equals(State.s(o, "userid"));
                }
                if (mine && matchesBuyerType(o, r.str("type")) && matchesSearch(o, r.str("search"))) rows.add(listOut(r, o));
            }
            return page(rows, r.num("page", 1), r.num("limit", 20));
        });
        a.on("order.php", "sales_order_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.st.findAll("orders", "brokerid", State.s(u, "userid"))) {
                if (matchesBuyerType(o, r.str("type")) && matchesSearch(o, r.str("search"))) rows.add(listOut(r, o));
            }
            return page(rows, r.num("page", 1), r.num("limit", 20));
        });
        a.on("order.php", "order_detail", r -> detailOut(r, visibleOrder(r, r.user())));
        a.on("order.php", "sales_order_detail", r -> detailOut(r, visibleOrder(r, r.user())));
        a.on("order.php", "cancel_order", r -> {
            JsonObject u = r.user();
            JsonObject o = r.st.need("orders", "orderid", r.need("orderid", "订单不存在"), "订单不存在");
            String uid = State.s(u, "userid");
            if (!uid.equals(State.s(o, "userid")) && !uid.equals(State.s(o, "salesmanid"))) throw new Fail("订单不存在");
            if (!"0".equals(State.s(o, "paystatus")) || "2".equals(State.s(o, "orderstatus"))) throw new Fail("该订单不能取消");
            o.addProperty("orderstatus", "2");
            o.addProperty("canceltime", r.st.now());
            // rice coins taken off the order go back to the buyer
            double rice = num(State.s(o, "ricegold"));
            JsonObject buyer = r.st.find("users", "userid", State.s(o, "userid"));
            if (rice > 0 && buyer != null) buyer.addProperty("ricegold", money(num(State.s(buyer, "ricegold")) + rice));
            r.message("订单已取消");
            return null;
        });
        a.on("order.php", "upload_order_certificate", OrderActs::uploadCertificate);
        a.on("order.php", "help_confirm_order", OrderActs::helpConfirmOrder);

        // ---------- supplier ----------
        a.on("supplier.php", "supplier_order_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            if ("1".equals(State.s(u, "status"))) {
                for (JsonObject o : r.st.findAll("orders", "supplierid", State.s(u, "userid"))) {
                    if (!"2".equals(State.s(o, "paystatus")) || "2".equals(State.s(o, "orderstatus"))) continue;
                    if (matchesSupplierType(o, r.str("type")) && matchesSearch(o, r.str("searchordersn"))) rows.add(supplierOut(r, o));
                }
            }
            return page(rows, r.num("page", 1), r.num("limit", 20));
        });
        a.on("supplier.php", "supplier_order_detail", r -> {
            JsonObject u = r.user();
            JsonObject o = r.st.need("orders", "orderid", r.need("orderid", "订单不存在"), "订单不存在");
            if (!State.s(u, "userid").equals(State.s(o, "supplierid")) && !State.s(u, "userid").equals(State.s(o, "brokerid"))) {
                throw new Fail("订单不存在");
            }
            return supplierOut(r, o);
        });
        a.on("supplier.php", "supplier_send_goods", r -> {
            JsonObject u = r.user();
            JsonObject o = supplierOrder(r, u, r.need("ordersn", "订单不存在"));
            if (!"2".equals(State.s(o, "paystatus"))) throw new Fail("订单未付款");
            if (!"0".equals(State.s(o, "shippingstatus"))) throw new Fail("订单已发货");
            JsonObject cert = certificate(o, State.s(u, "userid"));
            if ("1".equals(State.s(o, "uploadforce")) && voucher(cert, "deliveryorder").get("imgurl").getAsJsonArray().size() == 0) {
                throw new Fail("请先上传发货凭证");
            }
            o.addProperty("shippingstatus", "1");
            o.addProperty("sendtime", r.st.now());
            o.addProperty("shippingtime", r.st.now());
            r.message("发货成功");
            return null;
        });
        a.on("supplier.php", "change_rice_gold", r -> {
            JsonObject u = r.user();
            JsonObject o = supplierOrder(r, u, r.need("ordersn", "订单不存在"));
            double amount = r.money("changericegold");
            if (amount <= 0) throw new Fail("请输入兑换数量");
            double may = num(State.s(o, "maychangericegold"));
            if (amount > may) throw new Fail("兑换数量不能大于可兑换数量");
            o.addProperty("maychangericegold", money(may - amount));
            o.addProperty("changericegold", money(num(State.s(o, "changericegold")) + amount));
            u.addProperty("ricegold", money(num(State.s(u, "ricegold")) + amount));
            JsonObject log = new JsonObject();
            log.addProperty("id", r.st.nextId("orderbalancelog"));
            log.addProperty("amount", money(amount));
            log.addProperty("changedesc", "订单兑换米币");
            log.addProperty("ordersn", State.s(o, "ordersn"));
            log.addProperty("userid", State.s(u, "userid"));
            log.addProperty("changetime", r.st.now());
            log.addProperty("changetypetext", "兑换米币");
            if (!o.has("orderbalancelog") || !o.get("orderbalancelog").isJsonArray()) o.add("orderbalancelog", new JsonArray());
            o.getAsJsonArray("orderbalancelog").add(log);
            r.message("兑换成功");
            return null;
        });

        // ---------- confirm order (from the check_order cart line) ----------
        a.on("flow.php", "order_confirm", OrderActs::orderConfirm);

        a.on("quotation_order.php", "check_quotation_order", OrderActs::checkQuotationOrder);
        a.on("order.php", "check_order", OrderActs::checkOrder);

        // ---------- suppliers ----------
        a.on("supplier_price.php", "add_supplier", r -> {
            JsonObject u = r.user();
            String name = r.need("supplier_name", "请输入供应商名称");
            String contact = r.need("contact", "请输入联系人");
            String mobile = r.need("mobile", "请输入联系电话");
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            JsonObject s = new JsonObject();
            s.addProperty("id", r.st.nextId("suggested_suppliers"));
            s.addProperty("userid", State.s(u, "userid"));
            s.addProperty("supplier_name", name);
            s.addProperty("contact", contact);
            s.addProperty("mobile", mobile);
            s.addProperty("addtime", r.st.now());
            r.st.table("suggested_suppliers").add(s);
            r.message("提交成功，感谢您的推荐");
            return null;
        });
        // the price list of the goods: each supplier with its price, location and delivery area
        a.on("supplier_price.php", "supplier_ladder_price", r -> {
            String goodsid = r.str("goods_id").isEmpty() ? r.need("goodsid", "商品不存在") : r.str("goods_id");
            double unit = QuoteActs.unitPrice(r, goodsid);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sp : QuoteActs.suppliersFor(r, goodsid)) {
                if (matchesName(sp, r.str("search"))) rows.add(supplierRow(r, sp, unit * num(State.s(sp, "price_factor"))));
            }
            return priceList(r, rows);
        });
        // the suppliers that can take a custom price order (quotation) instead of its current one
        a.on("supplier_price.php", "quotation_ladder_price", r -> {
            JsonObject u = r.user();
            JsonObject q = r.st.need("quotations", "q_id", r.need("qid", "报价单不存在"), "报价单不存在");
            if (!State.s(u, "userid").equals(State.s(q, "user_id"))) throw new Fail("报价单不存在");
            double plant = num(State.s(q, "plant_price"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sp : r.st.findAll("supplier_prices", "goodsid", State.s(q, "goods_id"))) {
                if (matchesName(sp, r.str("search"))) rows.add(supplierRow(r, sp, plant * num(State.s(sp, "price_factor"))));
            }
            return priceList(r, rows);
        });
    }

    // =====================================================================

    /** Confirm receipt (action "add") or upload vouchers: the supplier's delivery voucher and sample images. */
    static Object uploadCertificate(Req r) throws Fail {
        JsonObject u = r.user();
        String uid = State.s(u, "userid");
        JsonObject o = r.st.need("orders", "orderid", r.need("orderid", "订单不存在"), "订单不存在");
        boolean buyer = uid.equals(State.s(o, "userid")) || uid.equals(State.s(o, "salesmanid"));
        boolean supplier = uid.equals(State.s(o, "supplierid"));
        if (!buyer && !supplier) throw new Fail("订单不存在");
        String action = r.str("action");
        if ("add".equals(action)) {
            if (!buyer) throw new Fail("订单不存在");
            if (!"1".equals(State.s(o, "shippingstatus"))) throw new Fail("订单未发货");
            o.addProperty("shippingstatus", "2");
            o.addProperty("state", "finished");
            o.addProperty("finishtime", r.st.now());
            o.addProperty("receipttime", r.st.now());
            r.message("已确认收货");
            return null;
        }
        if ("voucher".equals(action)) {
            String supplierId = r.str("supplierid").isEmpty() ? State.s(o, "supplierid") : r.str("supplierid");
            JsonObject cert = certificate(o, supplierId);
            int changed = 0;
            for (String kind : new String[]{"deliveryorder", "sampleorder"}) {
                if (!r.p.has(kind)) continue; // this part has passed and is not sent again
                JsonObject v = voucher(cert, kind);
                if ("4".equals(State.s(v, "status"))) continue;
                JsonArray imgs = new JsonArray();
                // images already on the server, by their names
                for (String name : r.str(kind).split(",")) {
                    if (name.isEmpty()) continue;
                    for (JsonElement e : v.getAsJsonArray("imgurl")) {
                        if (name.equals(State.s(e.getAsJsonObject(), "img"))) imgs.add(e);
                    }
                }
                for (int i = 0; i < 20; i++) {
                    Upload up = r.files.get(kind + i);
                    if (up == null) continue;
                    String url = r.store(up);
                    JsonObject img = new JsonObject();
                    img.addProperty("img", url.substring(url.lastIndexOf('/') + 1));
                    img.addProperty("imgurl", url);
                    imgs.add(img);
                }
                int limit = (int) num(State.s(o, "deliveryorder".equals(kind) ? "sendnum" : "samplenum"));
                if (limit <= 0) limit = 5;
                if (imgs.size() > limit) throw new Fail("图片不能超过" + limit + "张");
                if ("deliveryorder".equals(kind) && imgs.size() == 0) throw new Fail("请上传发货凭证");
                v.add("imgurl", imgs);
                v.addProperty("status", imgs.size() == 0 ? "0" : "1");
                v.addProperty("statusname", imgs.size() == 0 ? "未上传" : "待审核");
                v.addProperty("timestamp", r.st.now());
                v.addProperty("userid", uid);
                changed++;
            }
            if (changed == 0) throw new Fail("凭证已审核通过，无需重复上传");
            o.addProperty("certstatus", "1");
            r.message("凭证已提交，等待审核");
            return null;
        }
        // older screens: ordercertificate_0.. / ordershipment_0..
        String uploadtype = r.str("uploadtype");
        if (!"2".equals(uploadtype)) keepFiles(r, o, "ordercertificate", "ordercertificatestatus");
        if (!"1".equals(uploadtype)) keepFiles(r, o, "ordershipment", "ordershipmentstatus");
        r.message("上传成功");
        return null;
    }

    /** The salesman's order goes to a customer (who pays it) and a supplier; the answer is what to share. */
    static Object helpConfirmOrder(Req r) throws Fail {
        JsonObject u = r.user();
        if (!isSalesman(u)) throw new Fail("仅业务员可代客下单");
        JsonObject o = r.st.need("orders", "orderid", r.need("orderid", "订单不存在"), "订单不存在");
        if (!State.s(u, "userid").equals(State.s(o, "salesmanid"))) throw new Fail("订单不存在");
        if (!"0".equals(State.s(o, "paystatus")) || "2".equals(State.s(o, "orderstatus"))) throw new Fail("该订单不能代客下单");
        JsonObject customer = r.st.need("users", "userid", r.need("customid", "请选择客户"), "客户不存在");
        JsonObject supplier = r.st.need("users", "userid", r.need("supplierid", "请选择商家"), "商家不存在");
        if (!"3".equals(State.s(supplier, "usertype"))) throw new Fail("商家不存在");
        o.addProperty("userid", State.s(customer, "userid"));
        o.addProperty("supplierid", State.s(supplier, "userid"));
        o.addProperty("suppliername", State.s(supplier, "realname"));
        o.addProperty("made_by_salesman", "0");
        o.addProperty("pushcustomer", "1");
        String payurl = r.base + "/files/order_pay?ordersn=" + State.s(o, "ordersn");
        o.addProperty("payurl", payurl);
        // the share texts stay on the order: its detail shares them again (订单二维码)
        o.addProperty("wenan", "您的印刷订单已生成，请点击链接完成支付");
        o.addProperty("title", "订单" + State.s(o, "ordersn") + "待支付");
        o.addProperty("content", State.s(customer, "realname") + "，您的订单金额 ¥" + money(amountOf(o)) + "，请尽快支付");
        JsonObject data = new JsonObject();
        data.addProperty("orderid", State.s(o, "orderid"));
        data.addProperty("ordersn", State.s(o, "ordersn"));
        for (String k : new String[]{"payurl", "wenan", "title", "content"}) data.addProperty(k, State.s(o, k));
        r.message("下单成功");
        return data;
    }

    /** Creates the order from the cart lines (recid) that check_order wrote, with address and rice-coin deduction. */
    static Object orderConfirm(Req r) throws Fail {
        JsonObject u = r.user();
        String uid = State.s(u, "userid");
        JsonArray goodslist = new JsonArray();
        double goodsAmount = 0;
        String supplierId = r.str("supplier_id");
        String supplierName = "";
        String recids = r.need("recid", "订单商品不存在");
        for (String recid : recids.split(",")) {
            if (recid.trim().isEmpty()) continue;
            JsonObject line = r.st.need("cart", "rec_id", recid.trim(), "订单商品不存在");
            if (!uid.equals(State.s(line, "user_id"))) throw new Fail("订单商品不存在");
            double price = num(State.s(line, "subtotal").isEmpty() ? State.s(line, "goods_price") : State.s(line, "subtotal"));
            goodsAmount += price;
            JsonObject g = new JsonObject();
            g.addProperty("goodsid", State.s(line, "goods_id"));
            g.addProperty("goodsname", State.s(line, "goods_name"));
            g.addProperty("goodsthumb", State.s(line, "goods_thumb"));
            g.addProperty("goodsimg", State.s(line, "goods_thumb"));
            g.addProperty("goodsattr", State.s(line, "goods_attr"));
            g.addProperty("goodsnumber", State.s(line, "goods_number"));
            g.addProperty("activity_price", "0");
            g.addProperty("formatedgoodsprice", "¥" + money(price));
            goodslist.add(g);
            if (supplierId.isEmpty()) supplierId = State.s(line, "supplier_id");
            supplierName = State.s(line, "seller");
        }
        if (goodslist.size() == 0) throw new Fail("订单商品不存在");
        if (supplierId.isEmpty()) throw new Fail("请选择供应商");
        String consignee = r.need("consignee", "请选择收货地址");
        double discount = r.money("discount");
        double payable = Math.max(0, goodsAmount - discount);
        double rice = 0;
        if ("1".equals(r.str("check_rice_gold"))) {
            rice = r.money("rice_gold");
            if (rice < 0) rice = 0;
            if (rice > num(State.s(u, "ricegold"))) throw new Fail("米币不足");
            if (rice > payable) throw new Fail("抵扣米币不能大于应付金额");
            u.addProperty("ricegold", money(num(State.s(u, "ricegold")) - rice));
            payable -= rice;
        }
        JsonObject o = new JsonObject();
        String id = r.st.nextId("orders");
        o.addProperty("orderid", id);
        o.addProperty("ordersn", "DM" + r.st.now().replaceAll("\\D", "").substring(0, 8) + id);
        o.addProperty("userid", uid);
        o.addProperty("supplierid", supplierId);
        JsonObject supplier = r.st.find("users", "userid", supplierId);
        o.addProperty("suppliername", supplier == null ? supplierName : State.s(supplier, "realname"));
        if (isSalesman(u)) {
            o.addProperty("salesmanid", uid);
            o.addProperty("made_by_salesman", "1");
        }
        if (!State.s(u, "salesmanid").isEmpty()) o.addProperty("salesmanid", State.s(u, "salesmanid"));
        o.addProperty("orderstatus", "1");
        o.addProperty("paystatus", payable <= 0 ? "2" : "0");
        o.addProperty("shippingstatus", "0");
        o.addProperty("goods_total_price", money(goodsAmount));
        o.addProperty("discount_price", money(discount));
        o.addProperty("plan_discount", money(discount));
        o.addProperty("supplier_discount", "0.00");
        o.addProperty("ricegold", money(rice));
        o.addProperty("orderprice", money(payable));
        o.addProperty("orderamount", money(payable));
        o.addProperty("order_amount", money(payable));
        o.addProperty("money", money(payable));
        o.addProperty("maychangericegold", money(payable * 0.05));
        o.addProperty("consignee", consignee);
        o.addProperty("mobile", r.str("mobile"));
        o.addProperty("province", r.str("province"));
        o.addProperty("city", r.str("city"));
        o.addProperty("district", r.str("district"));
        o.addProperty("address", r.str("address"));
        JsonObject addr = r.st.find("addresses", "address_id", r.str("address_id"));
        if (addr != null && o.get("address").getAsString().isEmpty()) o.addProperty("address", State.s(addr, "address"));
        o.add("goodslist", goodslist);
        JsonObject first = goodslist.get(0).getAsJsonObject();
        o.addProperty("goodsname", State.s(first, "goodsname"));
        o.addProperty("goodsattr", State.s(first, "goodsattr"));
        o.addProperty("goodsnumber", State.s(first, "goodsnumber"));
        o.addProperty("orderCount", String.valueOf(goodslist.size()));
        o.addProperty("uploadforce", "0");
        o.addProperty("sendnum", "5");
        o.addProperty("samplenum", "5");
        o.addProperty("financecheck", "0");
        o.addProperty("isold", "0");
        o.addProperty("examine", "0");
        o.addProperty("certstatus", "0");
        o.addProperty("ordertime", r.st.now());
        o.addProperty("addtime", r.st.now());
        for (String k : new String[]{"xqid", "yjid", "qid"}) if (!r.str(k).isEmpty()) o.addProperty(k, r.str(k));
        if ("2".equals(State.s(o, "paystatus"))) o.addProperty("paytime", r.st.now());
        r.st.table("orders").add(o);
        JsonObject q = r.str("qid").isEmpty() ? null : r.st.find("quotations", "q_id", r.str("qid"));
        if (q != null) {
            // the custom price order has become this order
            q.addProperty("status", "2");
            q.addProperty("order_id", id);
            q.addProperty("ordersn", State.s(o, "ordersn"));
            q.addProperty("order_time", r.st.now());
        }
        for (String recid : recids.split(",")) {
            JsonObject line = r.st.find("cart", "rec_id", recid.trim());
            if (line != null) r.st.table("cart").remove(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ordersn", State.s(o, "ordersn"));
        data.addProperty("orderid", id);
        data.addProperty("pay_status", State.s(o, "paystatus"));
        r.message("下单成功");
        return data;
    }

    /**
     * The confirmation data of a custom price order (quotation) the customer has confirmed; with gsid the
     * order goes to that supplier of the price list instead (it must take orders), at the agreed price.
     */
    static Object checkQuotationOrder(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject q = r.st.need("quotations", "q_id", r.need("qid", "报价单不存在"), "报价单不存在");
        if (!State.s(u, "userid").equals(State.s(q, "user_id"))) throw new Fail("报价单不存在");
        if (!"1".equals(State.s(q, "status"))) throw new Fail("客户确认后才能下单");
        JsonObject sp = null;
        if (!r.str("gsid").isEmpty()) {
            sp = r.st.need("supplier_prices", "gs_id", r.str("gsid"), "供应商不存在");
            if (!State.s(q, "goods_id").equals(State.s(sp, "goodsid"))) throw new Fail("供应商不存在");
            if (!"1".equals(State.s(sp, "is_down_order"))) throw new Fail("该供应商暂不支持下单");
        }
        String supplierId = sp == null ? State.s(q, "supplier_id") : State.s(sp, "supplier_id");
        String supplierName = sp == null ? State.s(q, "supplier_name") : State.s(sp, "supplier_name");
        JsonObject goods = r.st.find("goods", "goodsid", State.s(q, "goods_id"));
        String price = State.s(q, "customer_price").isEmpty() ? State.s(q, "plant_price") : State.s(q, "customer_price");
        JsonObject data = QuoteActs.confirmData(r, u, goods == null ? q : goods, State.s(q, "goods_attr"), num(price),
                r.st.find("users", "userid", supplierId), null, null, q);
        return toSupplier(r, u, data, supplierId, supplierName);
    }

    /** An order straight from the price list: the goods line at the chosen supplier's (gs_id) price. */
    static Object checkOrder(Req r) throws Fail {
        JsonObject u = r.user();
        String goodsid = r.str("goods_id").isEmpty() ? r.need("goodsid", "商品不存在") : r.str("goods_id");
        JsonObject goods = r.st.need("goods", "goodsid", goodsid, "商品不存在");
        double unit = r.str("total_price").isEmpty() ? QuoteActs.unitPrice(r, goodsid) : r.money("total_price");
        String spec = r.str("spec").isEmpty() ? r.str("goods_attr") : r.str("spec");
        JsonObject sp = r.str("gs_id").isEmpty() ? null : r.st.need("supplier_prices", "gs_id", r.str("gs_id"), "供应商不存在");
        if (sp != null && !"1".equals(State.s(sp, "is_down_order"))) throw new Fail("该供应商暂不支持下单");
        String supplierId = sp == null ? r.str("supplier_id") : State.s(sp, "supplier_id");
        JsonObject supplier = r.st.find("users", "userid", supplierId);
        JsonObject data = QuoteActs.confirmData(r, u, goods, spec, unit, supplier, null, null, null);
        if (supplierId.isEmpty()) return data;
        return toSupplier(r, u, data, supplierId, sp == null ? State.s(supplier, "realname") : State.s(sp, "supplier_name"));
    }

    /** The confirmation data made out to that supplier, with its delivery area and the buyer's rice coins. */
    static JsonObject toSupplier(Req r, JsonObject u, JsonObject data, String supplierId, String supplierName) {
        JsonObject line = data.getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("goodlist").get(0).getAsJsonObject();
        line.addProperty("supplier_id", supplierId);
        line.addProperty("seller", supplierName);
        data.addProperty("supplier_id", supplierId);
        data.addProperty("supplier_name", supplierName);
        data.add("a_ids", deliveryAreas(r, supplierId));
        // the rice coins the buyer may take off the order
        data.addProperty("rice_gold", State.s(u, "ricegold").isEmpty() ? "0" : State.s(u, "ricegold"));
        return data;
    }

    static boolean matchesName(JsonObject sp, String search) {
        return search.isEmpty() || State.s(sp, "supplier_name").contains(search);
    }

    /** A row of the price list: the supplier's price, where it is (area) and the districts it delivers to (a_ids). */
    static JsonObject supplierRow(Req r, JsonObject sp, double price) {
        JsonObject row = sp.deepCopy();
        row.addProperty("price", money(price));
        JsonObject where = r.st.find("supplier_areas", "supplier_id", State.s(sp, "supplier_id"));
        JsonObject area = new JsonObject();
        area.addProperty("city_name", where == null ? "" : regionName(r, State.s(where, "city")));
        area.addProperty("district_name", where == null ? "" : regionName(r, State.s(where, "district")));
        row.add("area", area);
        row.add("a_ids", deliveryAreas(r, State.s(sp, "supplier_id")));
        return row;
    }

    /** The district ids in the provinces the supplier delivers to (seed table supplier_areas). */
    static JsonArray deliveryAreas(Req r, String supplierId) {
        JsonArray ids = new JsonArray();
        JsonObject where = r.st.find("supplier_areas", "supplier_id", supplierId);
        if (where == null) return ids;
        List<String> provinces = java.util.Arrays.asList(State.s(where, "provinces").split(","));
        for (JsonObject district : r.st.findAll("regions", "region_type", "3")) {
            JsonObject city = r.st.find("regions", "region_id", State.s(district, "parent_id"));
            if (city != null && provinces.contains(State.s(city, "parent_id"))) ids.add(State.s(district, "region_id"));
        }
        return ids;
    }

    static JsonObject priceList(Req r, List<JsonObject> rows) {
        int page = r.num("page", 1), size = r.num("pagesize", 20);
        JsonObject out = new JsonObject();
        out.add("supplier_prices", page(rows, page, size));
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("pagesize", String.valueOf(size));
        info.addProperty("record_count", rows.size());
        info.addProperty("totalpage", (rows.size() + size - 1) / size);
        out.add("pageinfo", info);
        out.addProperty("zongzhong", "0");
        return out;
    }

    // =====================================================================

    /** The unpaid order the user (its buyer or its salesman) is about to pay, by orderid or ordersn. */
    static JsonObject payableOrder(Req r, JsonObject u) throws Fail {
        JsonObject o = r.str("orderid").isEmpty() ? null : r.st.find("orders", "orderid", r.str("orderid"));
        if (o == null && !r.str("ordersn").isEmpty()) o = r.st.find("orders", "ordersn", r.str("ordersn"));
        if (o == null) throw new Fail("订单不存在");
        String uid = State.s(u, "userid");
        if (!uid.equals(State.s(o, "userid")) && !uid.equals(State.s(o, "salesmanid"))) throw new Fail("订单不存在");
        if ("2".equals(State.s(o, "orderstatus"))) throw new Fail("订单已取消");
        if ("2".equals(State.s(o, "paystatus"))) throw new Fail("订单已支付");
        return o;
    }

    static double amountOf(JsonObject o) {
        String v = State.s(o, "orderamount");
        if (v.isEmpty()) v = State.s(o, "orderprice");
        if (v.isEmpty()) v = State.s(o, "money");
        return num(v);
    }

    static void markPaid(Req r, JsonObject o, String payName) {
        o.addProperty("paystatus", "2");
        o.addProperty("paytime", r.st.now());
        o.addProperty("payname", payName);
    }

    static boolean isSalesman(JsonObject u) {
        String t = State.s(u, "usertype");
        return "6".equals(t) || "100".equals(t);
    }

    static JsonObject visibleOrder(Req r, JsonObject u) throws Fail {
        JsonObject o = r.st.need("orders", "orderid", r.need("orderid", "订单不存在"), "订单不存在");
        String uid = State.s(u, "userid");
        for (String k : new String[]{"userid", "salesmanid", "supplierid", "brokerid"}) {
            if (uid.equals(State.s(o, k))) return o;
        }
        throw new Fail("订单不存在");
    }

    static JsonObject supplierOrder(Req r, JsonObject u, String ordersn) throws Fail {
        JsonObject o = r.st.need("orders", "ordersn", ordersn, "订单不存在");
        if (!State.s(u, "userid").equals(State.s(o, "supplierid"))) throw new Fail("订单不存在");
        return o;
    }

    /** Buyer tabs: 0 all, 1 waiting to ship, 2 waiting for receipt, 3 finished, 4 waiting for payment, 5 cancelled. */
    static boolean matchesBuyerType(JsonObject o, String type) {
        boolean cancelled = "2".equals(State.s(o, "orderstatus"));
        boolean paid = "2".equals(State.s(o, "paystatus"));
        String ship = State.s(o, "shippingstatus");
        switch (type) {
            case "1":
                return !cancelled && paid && "0".equals(ship);
            case "2":
                return !cancelled && paid && "1".equals(ship);
            case "3":
                return !cancelled && "2".equals(ship);
            case "4":
                return !cancelled && !paid;
            case "5":
                return cancelled;
            default:
                return true;
        }
    }

    /** Supplier tabs: 0 all, 1 waiting to ship, 2 shipped, 3 finished. */
    static boolean matchesSupplierType(JsonObject o, String type) {
        String ship = State.s(o, "shippingstatus");
        switch (type) {
            case "1":
                return "0".equals(ship);
            case "2":
                return "1".equals(ship);
            case "3":
                return "2".equals(ship);
            default:
                return true;
        }
    }

    static boolean matchesSearch(JsonObject o, String key) {
        return key.isEmpty() || State.s(o, "ordersn").contains(key) || State.s(o, "goodsname").contains(key);
    }

    /** A list row: the order with its status texts and supplier vouchers. */
    static JsonObject listOut(Req r, JsonObject o) {
        return detailOut(r, o);
    }

    /** An order as OrderInfoBean reads it. */
    static JsonObject detailOut(Req r, JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("made_by_salesman");
        if (!out.has("order_amount")) out.addProperty("order_amount", money(amountOf(o)));
        if (!out.has("orderamount")) out.addProperty("orderamount", money(amountOf(o)));
        if (!out.has("money")) out.addProperty("money", money(amountOf(o)));
        if (!out.has("addtime")) out.addProperty("addtime", State.s(o, "ordertime"));
        JsonObject pay = new JsonObject();
        pay.addProperty("paystatus", State.s(o, "paystatus"));
        pay.addProperty("paytime", State.s(o, "paytime"));
        pay.addProperty("payname", State.s(o, "payname"));
        out.add("payInfo", pay);
        JsonObject rec = new JsonObject();
        rec.addProperty("contactname", State.s(o, "consignee"));
        rec.addProperty("contactphone", State.s(o, "mobile"));
        rec.addProperty("province_name", regionName(r, State.s(o, "province")));
        rec.addProperty("city_name", regionName(r, State.s(o, "city")));
        rec.addProperty("district_name", regionName(r, State.s(o, "district")));
        rec.addProperty("address", State.s(o, "address"));
        out.add("revicedInfo", rec);
        JsonObject buyer = r.st.find("users", "userid", State.s(o, "userid"));
        if (buyer != null) {
            out.addProperty("username", State.s(buyer, "realname"));
            out.addProperty("realname", State.s(buyer, "realname"));
            out.addProperty("mobilephone", State.s(buyer, "mobile_phone"));
        }
        JsonObject supplier = r.st.find("users", "userid", State.s(o, "supplierid"));
        if (supplier != null && !out.has("suppliername")) out.addProperty("suppliername", State.s(supplier, "realname"));
        out.addProperty("orderstatusnum", statusNum(o));
        JsonArray suppliers = new JsonArray();
        if (!State.s(o, "supplierid").isEmpty()) {
            JsonObject s = new JsonObject();
            s.addProperty("supplier_id", State.s(o, "supplierid"));
            s.addProperty("supplier_name", supplier == null ? State.s(o, "suppliername") : State.s(supplier, "realname"));
            s.addProperty("money", money(amountOf(o)));
            s.addProperty("examine", State.s(o, "examine"));
            JsonObject cert = certificate(o, State.s(o, "supplierid"));
            voucher(cert, "deliveryorder");
            voucher(cert, "sampleorder");
            JsonArray certs = new JsonArray();
            certs.add(cert.deepCopy());
            s.add("certificate", certs);
            suppliers.add(s);
        }
        out.add("supplier", suppliers);
        out.remove("certificates");
        if (!out.has("orderbalancelog")) out.add("orderbalancelog", new JsonArray());
        return out;
    }

    /** An order as the supplier's screens read it: the status text in orderstatus, its step in orderstatusnum. */
    static JsonObject supplierOut(Req r, JsonObject o) {
        JsonObject out = detailOut(r, o);
        out.addProperty("orderstatus", statusText(o));
        return out;
    }

    /** The text of the order's step (statusNum), as the supplier's rows and details show it. */
    static String statusText(JsonObject o) {
        switch (statusNum(o)) {
            case "0":
                return "待付款";
            case "1":
                return "待发货";
            case "2":
                return "已取消";
            case "3":
                return "已发货";
            default:
                return "已完成";
        }
    }

    /** The order's step as the supplier screens read it: 0 unpaid and 2 cancelled offer no action (nor 4, 7). */
    static String statusNum(JsonObject o) {
        if ("2".equals(State.s(o, "orderstatus"))) return "2";
        if (!"2".equals(State.s(o, "paystatus"))) return "0";
        String ship = State.s(o, "shippingstatus");
        if ("0".equals(ship)) return "1";
        if ("1".equals(ship)) return "3";
        return "5";
    }

    /** The voucher record of one supplier of the order (kept on the order under "certificates"). */
    static JsonObject certificate(JsonObject o, String supplierId) {
        if (!o.has("certificates") || !o.get("certificates").isJsonObject()) o.add("certificates", new JsonObject());
        JsonObject all = o.getAsJsonObject("certificates");
        if (!all.has(supplierId)) all.add(supplierId, new JsonObject());
        return all.getAsJsonObject(supplierId);
    }

    static JsonObject voucher(JsonObject cert, String kind) {
        if (!cert.has(kind)) {
            JsonObject v = new JsonObject();
            v.addProperty("type", kind);
            v.addProperty("status", "0");
            v.addProperty("statusname", "未上传");
            v.add("imgurl", new JsonArray());
            cert.add(kind, v);
        }
        return cert.getAsJsonObject(kind);
    }

    static void keepFiles(Req r, JsonObject o, String name, String status) {
        JsonArray urls = new JsonArray();
        for (int i = 0; i < 5; i++) {
            Upload up = r.files.get(name + "_" + i);
            if (up != null) urls.add(r.store(up));
        }
        if (urls.size() > 0) {
            o.add(name, urls);
            o.addProperty(status, "0");
        }
    }

    static String regionName(Req r, String id) {
        JsonObject region = r.st.find("regions", "region_id", id);
        return region == null ? "" : State.s(region, "region_name");
    }
}
