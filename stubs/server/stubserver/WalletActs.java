/*
 * Registers the wallet handlers into Acts and keeps all wallet data as JSON rows in State:
 * balances on the user row, recharge and withdrawal records in "recharges", cards in "bankcards",
 * ledger entries in "account_logs" and receive-money orders in "collect_orders", with new ids from
 * State.nextId. Most handlers first resolve the caller with r.user(), and ownRecord and ownCard
 * fail, as if the row were absent, on rows of another user. Amounts are read leniently by num,
 * which gives 0 on bad text, and are stored as two-decimal strings by money. A balance payment
 * depends on call order: verify_surplus_password stamps pay_verified_at, and orderPay accepts only
 * a stamp under ten minutes old, clearing it on every attempt so that one check pays at most once.
 * A withdrawal to a card deducts both the balance and the card's cardamount quota and writes a
 * negative ledger entry, while an offline recharge only adds a record pending review.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet: balance and rice coins (kept on the user row: user_money, ricegold, frozenmoney),
 * recharge records (online Alipay, offline voucher, bank-card transfer) and withdrawals (table "recharges",
 * key uaid; processtype 0 online recharge, 1 withdrawal, 2 offline recharge with offline_flag 1 Alipay
 * transfer / 2 POS / 3 bank card), bank cards (table "bankcards", key bid), the bank list ("banks"),
 * the pay password (user row pay_password, as the app sends it), receive-money orders ("collect_orders")
 * and order checkout (payment ways, balance payment).
 * Payment stand-ins: Alipay answers an order string that the Alipay SDK stand-in leaves unpaid; WeChat and
 * allinpay (quick / app / bank card) answer unpaid here. Only a balance payment really pays.
 * Seed: seed/wallet.json (tables bankcards, banks, recharges, collect_order_types, payment_ways,
 * company_accounts; pages collect_order, order_pay).
 */
final class WalletActs {
    private WalletActs() {
    }

    /** A balance payment must follow a successful pay-password check of the same user within this time. */
    private static final long PAY_VERIFY_MILLIS = 10 * 60 * 1000L;

    static void register(Acts a) {
        // ---------- balance, records ----------
        a.on("user.php", "account_info", r -> {
            r.user();
            // the platform's receiving accounts: type 1 bank, 2 Alipay, 3 POS (the bank first, which the newer screens show)
            return State.array(r.st.table("company_accounts"));
        });
        a.on("user.php", "account_add", WalletActs::accountAdd);
        a.on("user.php", "account_detail", r -> {
            JsonObject u = r.user();
            JsonObject rec = ownRecord(r, u, r.need("uaid", "记录不存在"));
            return recordOut(r, rec);
        });
        a.on("user.php", "user_account", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> all = r.st.findAll("recharges", "userid", State.s(u, "userid"));
            for (int i = all.size() - 1; i >= 0; i--) rows.add(recordOut(r, all.get(i)));
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("user.php", "account_log", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> all = r.st.findAll("account_logs", "userid", State.s(u, "userid"));
            for (int i = all.size() - 1; i >= 0; i--) rows.add(all.get(i));
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        // Alipay recharge: a new record for "amount" (recharge centre), or the unpaid record "accountid"
        // again (record detail). The answer is the order string for the Alipay SDK stand-in.
        a.on("alipay.php", "account_pay", r -> {
            JsonObject u = r.user();
            JsonObject rec;
            if (!r.str("accountid").isEmpty()) {
                rec = ownRecord(r, u, r.str("accountid"));
                if (!"0".equals(State.s(rec, "processtype")) || !"0".equals(State.s(rec, "ispaid"))) {
                    throw new Fail("该记录无需支付");
                }
            } else {
                double amount = r.money("amount");
                if (amount <= 0) throw new Fail("请输入充值金额");
                rec = newRecord(r, u, amount, "0", "支付宝充值");
                rec.addProperty("paymethods", "alipay");
                r.st.table("recharges").add(rec);
            }
            JsonObject data = new JsonObject();
            data.addProperty("response", "out_trade_no=R" + State.s(rec, "uaid") + "&total_amount="
                    + State.s(rec, "amount") + "&subject=account_recharge");
            data.addProperty("ordersn", "R" + State.s(rec, "uaid"));
            data.addProperty("orderid", State.s(rec, "uaid"));
            data.addProperty("account_id", State.s(rec, "uaid"));
            return data;
        });

        // ---------- withdrawal ----------
        a.on("user.php", "deposit_exchange", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            data.addProperty("depositmoney", money(num(State.s(u, "user_money"))));
            data.addProperty("exchangedamigold", State.s(u, "integration").isEmpty() ? "0" : State.s(u, "integration"));
            data.addProperty("deposit_explain", "提现申请提交后1-3个工作日到账，单张银行卡每日提现额度以卡片显示为准。");
            data.addProperty("deposit_url", r.base + "/files/deposit_rule");
            JsonObject card = r.st.find("bankcards", "bid", State.s(u, "bank_default"));
            if (card == null) {
                for (JsonObject c : r.st.findAll("bankcards", "userid", State.s(u, "userid"))) {
                    if (!"2".equals(State.s(c, "typenum")) || "1".equals(State.s(c, "iscontract"))) {
                        card = c;
                        break;
                    }
                }
            }
            if (card != null && State.s(u, "userid").equals(State.s(card, "userid"))) data.add("bank_default", cardOut(r, card));
            return data;
        });
        a.on("user.php", "deposit_smscode", r -> {
            JsonObject u = r.user();
            r.st.sendSms(phoneOf(u));
            r.message("验证码已发送");
            return null;
        });
        a.on("user.php", "user_deposit", WalletActs::withdraw);

        // ---------- bank cards ----------
        a.on("user.php", "bank_card_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.st.findAll("bankcards", "userid", State.s(u, "userid"))) rows.add(cardOut(r, c));
            return page(rows, r.num("page", 1), r.num("pagesize", 20));
        });
        a.on("user.php", "bank_card_info", r -> cardOut(r, ownCard(r, r.user(), r.need("bid", "银行卡不存在"))));
        a.on("user.php", "bank_card_delete", r -> {
            JsonObject u = r.user();
            JsonObject card = ownCard(r, u, r.need("bid", "银行卡不存在"));
            if ("1".equals(State.s(card, "iscontract"))) throw new Fail("签约卡不能解绑");
            r.st.table("bankcards").remove(card);
            if (State.s(card, "bid").equals(State.s(u, "bank_default"))) u.addProperty("bank_default", "");
            r.message("解绑成功");
            return null;
        });
        a.on("user.php", "bank_card_address", WalletActs::bankCardAddress);
        a.on("user.php", "bank_card_check", r -> {
            JsonObject u = r.user();
            JsonObject bank = bankOf(r, r.need("accountnum", "请输入银行卡号"));
            String number = cardNumber(r.str("accountnum"));
            JsonObject data = new JsonObject();
            data.addProperty("bank", State.s(bank, "bankcode"));
            data.addProperty("bankcn", State.s(bank, "bank_name"));
            data.addProperty("icon", State.s(bank, "icon"));
            boolean credit = number.startsWith(State.s(bank, "credit_bin"));
            data.addProperty("type", credit ? "信用卡" : "储蓄卡");
            data.addProperty("typenum", credit ? "2" : "1");
            // only a card that another user holds is refused; the user's own card may be authorised for quick pay
            JsonObject existing = r.st.find("bankcards", "accountnum", number);
            if (existing != null && !State.s(u, "userid").equals(State.s(existing, "userid"))) {
                throw new Fail("该银行卡已被绑定");
            }
            data.addProperty("error_type", "0");
            data.addProperty("account_identity", existing == null ? "" : State.s(existing, "identity"));
            // The withdrawal screen (and the card list in select mode) closes on a checked debit card and
            // leaves it to the server: a new debit card is kept for the user, not yet authorised for quick pay.
            if (existing == null && !credit) {
                JsonObject card = newCard(r, u, number, bank, false);
                card.addProperty("accountname", r.str("accountname"));
                card.addProperty("usepaystatus", "1");
                r.st.table("bankcards").add(card);
            }
            return data;
        });
        a.on("user.php", "bank_card_sms", r -> {
            r.user();
            String phone = r.need("mobilephone", "请输入银行预留手机号");
            r.st.sendSms(phone);
            r.message("验证码已发送");
            return null;
        });
        a.on("user.php", "bank_card_bind", WalletActs::bindCard);
        a.on("user.php", "bank_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : r.st.table("banks")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", State.s(b, "id"));
                row.addProperty("bank_name", State.s(b, "bank_name"));
                row.addProperty("sortLetters", State.s(b, "sortLetters"));
                rows.add(row);
            }
            return State.array(rows);
        });

        // ---------- pay password ----------
        a.on("user.php", "verify_surplus_password", r -> {
            JsonObject u = r.user();
            String password = r.need("password", "请输入支付密码");
            if (State.s(u, "pay_password").isEmpty()) throw new Fail("请先设置支付密码");
            if (!password.equalsIgnoreCase(State.s(u, "pay_password"))) {
                u.addProperty("pay_verified_at", "0");
                throw new Fail("支付密码错误");
            }
            u.addProperty("pay_verified_at", String.valueOf(System.currentTimeMillis()));
            r.message("验证成功");
            return null;
        });
        a.on("user.php", "payment_password_reset", r -> {
            JsonObject u = r.user();
            String password = r.need("password", "请输入支付密码");
            boolean modify = !State.s(u, "pay_password").isEmpty();
            u.addProperty("pay_password", password);
            u.addProperty("is_surplus_open", "1");
            r.message(modify ? "支付密码修改成功" : "支付密码设置成功");
            return null;
        });

        // ---------- receive money ----------
        a.on("user.php", "collect_order_type", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("collectorderurl", r.base + "/files/collect_order");
            JsonObject u = r.st.find("users", "userid", r.str("userid"));
            if (u != null && State.s(u, "certificate").equals(r.str("certificate"))) {
                data.addProperty("realname", State.s(u, "realname"));
                data.addProperty("mobilephone", State.s(u, "mobile_phone"));
            }
            data.add("collectordertype", State.array(r.st.table("collect_order_types")));
            return data;
        });
        a.on("user.php", "collect_order_add", r -> {
            JsonObject u = r.user();
            String type = r.need("type", "请选择收款类型");
            String name = r.need("real_name", "请输入付款人姓名");
            String phone = r.need("mobile_phone", "请输入付款人手机号");
            double amount = r.money("order_amount");
            if (amount < 0.01 || amount > 99999999.99) throw new Fail("收款金额需在0.01~99999999.99之间");
            JsonObject typeRow = r.st.find("collect_order_types", "type", type);
            String typeName = typeRow == null ? type : State.s(typeRow, "name");
            JsonObject o = new JsonObject();
            String id = r.st.nextId("collect_orders");
            o.addProperty("id", id);
            o.addProperty("userid", State.s(u, "userid"));
            o.addProperty("type", type);
            o.addProperty("real_name", name);
            o.addProperty("mobile_phone", phone);
            o.addProperty("order_amount", money(amount));
            o.addProperty("pay_status", "0");
            o.addProperty("addtime", r.st.now());
            r.st.table("collect_orders").add(o);
            JsonObject data = new JsonObject();
            data.addProperty("title", State.s(u, "realname") + "向您发起" + typeName + "收款");
            data.addProperty("content", "收款金额 ¥" + money(amount) + "，付款人：" + name);
            data.addProperty("shareImage", "");
            data.addProperty("collecturl", r.base + "/files/collect_order?id=" + id);
            r.message("收款单已生成");
            return data;
        });

        // ---------- order checkout ----------
        a.on("flow.php", "payment_way", r -> {
            JsonObject u = r.user();
            JsonObject o = OrderActs.payableOrder(r, u);
            JsonObject data = new JsonObject();
            data.addProperty("orderamount", money(OrderActs.amountOf(o)));
            JsonArray ways = new JsonArray();
            for (JsonObject row : r.st.table("payment_ways")) {
                JsonObject way = row.deepCopy();
                if ("balance".equals(State.s(way, "paycode"))) way.addProperty("usermoney", money(num(State.s(u, "user_money"))));
                ways.add(way);
            }
            data.add("payment_way", ways);
            return data;
        });
        a.on("alipay.php", "order_pay", WalletActs::orderPay);
    }

    // =====================================================================

    /** Offline recharge voucher (paymethods 2 Alipay transfer, 3 POS; images paymentfile0..n) or bank-card transfer (4). */
    static Object accountAdd(Req r) throws Fail {
        JsonObject u = r.user();
        String method = r.need("paymethods", "请选择充值方式");
        double amount = r.money("amount");
        if (amount <= 0) throw new Fail("请输入充值金额");
        JsonObject rec;
        switch (method) {
            case "1": // the old voucher screen's bank tab: a transfer from a card, with screenshots
            case "2":
            case "3": {
                if (amount < 50) throw new Fail("请输入大于50的金额");
                if ("2".equals(method) && r.str("accountnumber").isEmpty()) throw new Fail("请选择支付宝账号");
                if ("1".equals(method) && r.str("accountnumber").isEmpty()) throw new Fail("请选择银行卡");
                JsonArray portrait = new JsonArray();
                for (int i = 0; i < 20; i++) {
                    Upload up = r.files.get("paymentfile" + i);
                    if (up != null) portrait.add(r.store(up));
                }
                if (portrait.size() == 0) throw new Fail("请选择支付凭证图片");
                rec = newRecord(r, u, amount, "2", "2".equals(method) ? "支付宝转账" : "3".equals(method) ? "POS机刷卡" : "银行卡转账");
                rec.addProperty("offline_flag", "2".equals(method) ? "1" : "3".equals(method) ? "2" : "3");
                rec.add("portrait", portrait);
                rec.addProperty("accountnumber", r.str("accountnumber"));
                rec.addProperty("comalicardname", r.str("comalicardname"));
                break;
            }
            case "4": {
                String card = r.need("accountnumber", "请输入付款银行卡号");
                rec = newRecord(r, u, amount, "2", "银行卡转账");
                rec.addProperty("offline_flag", "3");
                rec.addProperty("accountnumber", card);
                break;
            }
            default:
                throw new Fail("不支持的充值方式");
        }
        // Offline money arrives after the platform checks it: the record waits for review.
        rec.addProperty("paystatus", "待审核");
        r.st.table("recharges").add(rec);
        r.message("提交成功，请等待审核");
        return null;
    }

    /** Withdrawal to a bound bank card with the SMS code (bid), or to the account the older screen sends. */
    static Object withdraw(Req r) throws Fail {
        JsonObject u = r.user();
        double amount = r.money("amount");
        if (amount <= 0) throw new Fail("请输入提现金额");
        double balance = num(State.s(u, "user_money"));
        JsonObject card = null;
        if (!r.str("bid").isEmpty()) {
            card = r.st.find("bankcards", "bid", r.str("bid"));
            if (card == null || !State.s(u, "userid").equals(State.s(card, "userid"))) throw new Fail("银行卡已解绑，请重新选择");
            if (!r.st.checkSms(phoneOf(u), r.str("smscode"))) throw new Fail("验证码错误");
            if ("2".equals(State.s(card, "typenum")) && !"1".equals(State.s(card, "iscontract"))) throw new Fail("信用卡不支持提现");
            if (num(State.s(card, "city")) <= 0) throw new Fail("请完善开户省市");
            double quota = num(State.s(card, "cardamount"));
            if (amount > quota) throw new Fail("超出该银行卡当日提现额度");
            if (amount > balance) throw new Fail("提现金额不能大于可提现金额");
            card.addProperty("cardamount", money(quota - amount));
        } else {
            if (r.str("accountnumber").isEmpty()) throw new Fail("请选择银行卡");
            if (amount > balance) throw new Fail("提现金额不能大于可提现金额");
        }
        u.addProperty("user_money", money(balance - amount));
        JsonObject rec = newRecord(r, u, amount, "1", "提现");
        rec.addProperty("paystatus", "处理中");
        rec.addProperty("ispaid", "0");
        rec.addProperty("serialnumber", "W" + State.s(rec, "uaid"));
        if (card != null) {
            rec.addProperty("bid", State.s(card, "bid"));
            rec.addProperty("accountnumber", State.s(card, "accountnum"));
        } else {
            for (String k : new String[]{"comalicardname", "accountnumber", "accountbankname", "province", "city", "district"}) {
                rec.addProperty(k, r.str(k));
            }
        }
        r.st.table("recharges").add(rec);
        accountLog(r, u, -amount, "提现");
        r.message("提现申请已提交");
        if (card == null) return null;
        JsonObject out = cardOut(r, card);
        out.addProperty("cardmessage", "提现申请已提交，预计1-3个工作日到账（" + State.s(card, "accountbank") + " 尾号"
                + last4(State.s(card, "accountnum")) + "）");
        return out;
    }

    /** Saves the open-account province/city of a card; a corporate account without bid is saved as a new card. */
    static Object bankCardAddress(Req r) throws Fail {
        JsonObject u = r.user();
        String province = r.need("province", "请选择开户省市");
        String city = r.need("city", "请选择开户省市");
        if (r.st.find("regions", "region_id", city) == null) throw new Fail("开户省市有误，请重选");
        JsonObject card;
        if (!r.str("bid").isEmpty()) {
            card = ownCard(r, u, r.str("bid"));
        } else {
            String number = cardNumber(r.need("accountnum", "请输入银行卡号"));
            String name = r.need("accountname", "请输入户名");
            String bank = r.need("accountbank", "请选择开户银行");
            if (r.st.find("bankcards", "accountnum", number) != null) throw new Fail("该账户已被绑定");
            card = new JsonObject();
            card.addProperty("bid", r.st.nextId("bankcards"));
            card.addProperty("userid", State.s(u, "userid"));
            card.addProperty("accountnum", number);
            card.addProperty("accountname", name);
            card.addProperty("accountbank", bank);
            card.addProperty("account_bank", bank);
            card.addProperty("type", "对公账户");
            card.addProperty("typenum", "1");
            card.addProperty("isprivate", "1");
            card.addProperty("iscontract", "0");
            card.addProperty("usepaystatus", "1");
            card.addProperty("cardamount", "50000.00");
            JsonObject bankRow = r.st.find("banks", "bank_name", bank);
            card.addProperty("icon", bankRow == null ? "" : State.s(bankRow, "icon"));
            card.addProperty("addtime", r.st.now());
            r.st.table("bankcards").add(card);
            r.message("保存成功");
        }
        card.addProperty("province", province);
        card.addProperty("city", city);
        card.addProperty("rightaddr", "1");
        if (!r.str("bid").isEmpty()) r.message("开户省市已保存");
        return null;
    }

    /** Binds a personal card (SMS to the bank phone) or, for a bound card (bid), opens quick pay. */
    static Object bindCard(Req r) throws Fail {
        JsonObject u = r.user();
        String phone = r.need("mobilephone", "请输入银行预留手机号");
        if (!r.st.checkSms(phone, r.str("smscode"))) throw new Fail("验证码错误");
        String number = cardNumber(r.need("accountnum", "请输入银行卡号"));
        String name = r.need("accountname", "请输入持卡人姓名");
        String identity = r.need("identity", "请输入身份证号");
        JsonObject card = r.str("bid").isEmpty() ? null : ownCard(r, u, r.str("bid"));
        if (card == null) {
            // a card the check kept for this user is bound as it is
            card = r.st.find("bankcards", "accountnum", number);
            if (card != null && !State.s(u, "userid").equals(State.s(card, "userid"))) throw new Fail("该银行卡已被绑定");
        }
        if (card == null) {
            JsonObject bank = bankOf(r, number);
            boolean credit = number.startsWith(State.s(bank, "credit_bin"));
            if (credit && (r.str("validdate").isEmpty() || r.str("cvv2").isEmpty())) throw new Fail("请输入信用卡有效期和CVV2");
            card = newCard(r, u, number, bank, credit);
            r.st.table("bankcards").add(card);
        }
        card.addProperty("accountname", name);
        card.addProperty("identity", identity);
        card.addProperty("mobilephone", phone);
        card.addProperty("usepaystatus", "2");
        r.message("绑定成功");
        return null;
    }

    /** A personal card of the user, without the open-account province and city yet. */
    static JsonObject newCard(Req r, JsonObject u, String number, JsonObject bank, boolean credit) {
        JsonObject card = new JsonObject();
        card.addProperty("bid", r.st.nextId("bankcards"));
        card.addProperty("userid", State.s(u, "userid"));
        card.addProperty("accountnum", number);
        card.addProperty("accountbank", State.s(bank, "bank_name"));
        card.addProperty("account_bank", State.s(bank, "bank_name"));
        card.addProperty("icon", State.s(bank, "icon"));
        card.addProperty("type", credit ? "信用卡" : "储蓄卡");
        card.addProperty("typenum", credit ? "2" : "1");
        card.addProperty("isprivate", "2");
        card.addProperty("iscontract", "0");
        card.addProperty("province", "0");
        card.addProperty("city", "0");
        card.addProperty("cardamount", credit ? "0.00" : "50000.00");
        card.addProperty("addtime", r.st.now());
        return card;
    }

    /**
     * Pays an order by the chosen way. Balance: the pay password must have been checked just before
     * (verify_surplus_password), the balance is reduced and the order is paid. Alipay: the order string
     * for the SDK stand-in (which answers unpaid). WeChat / allinpay / bank card: not available here, unpaid.
     */
    static Object orderPay(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject o = OrderActs.payableOrder(r, u);
        String code = r.need("paycode", "请选择支付方式");
        double amount = OrderActs.amountOf(o);
        switch (code) {
            case "balance": {
                long verified = (long) num(State.s(u, "pay_verified_at"));
                u.addProperty("pay_verified_at", "0");
                if (verified <= 0 || System.currentTimeMillis() - verified > PAY_VERIFY_MILLIS) throw new Fail("请先验证支付密码");
                double balance = num(State.s(u, "user_money"));
                if (balance < amount) throw new Fail("余额不足");
                u.addProperty("user_money", money(balance - amount));
                OrderActs.markPaid(r, o, "余额支付");
                accountLog(r, u, -amount, "订单支付 " + State.s(o, "ordersn"));
                r.message("支付成功");
                return null;
            }
            case "alipay": {
                JsonObject data = new JsonObject();
                data.addProperty("response", "out_trade_no=" + State.s(o, "ordersn") + "&total_amount=" + money(amount)
                        + "&subject=order_pay");
                return data;
            }
            case "weixin":
                throw new Fail("微信支付暂不可用，订单未支付");
            default:
                if (!r.str("bid").isEmpty()) ownCard(r, u, r.str("bid"));
                throw new Fail("银行卡快捷支付暂不可用，订单未支付");
        }
    }

    // =====================================================================

    static JsonObject newRecord(Req r, JsonObject u, double amount, String processtype, String type) {
        JsonObject rec = new JsonObject();
        String id = r.st.nextId("recharges");
        rec.addProperty("uaid", id);
        rec.addProperty("id", id);
        rec.addProperty("userid", State.s(u, "userid"));
        rec.addProperty("amount", money(amount));
        rec.addProperty("addtime", r.st.now());
        rec.addProperty("paidtime", "");
        rec.addProperty("processtype", processtype);
        rec.addProperty("type", type);
        rec.addProperty("ispaid", "0");
        rec.addProperty("paystatus", "待支付");
        rec.addProperty("offline_flag", "0");
        rec.addProperty("serialnumber", "R" + id);
        rec.addProperty("accountnumber", "");
        rec.addProperty("adminnote", "");
        rec.add("portrait", new JsonArray());
        return rec;
    }

    static JsonObject ownRecord(Req r, JsonObject u, String uaid) throws Fail {
        JsonObject rec = r.st.need("recharges", "uaid", uaid, "记录不存在");
        if (!State.s(u, "userid").equals(State.s(rec, "userid"))) throw new Fail("记录不存在");
        return rec;
    }

    /** A record as the detail screen reads it: portrait always an array, bankinfo for a withdrawal. */
    static JsonObject recordOut(Req r, JsonObject rec) {
        JsonObject out = rec.deepCopy();
        if (!out.has("portrait") || !out.get("portrait").isJsonArray()) out.add("portrait", new JsonArray());
        if (!out.has("id")) out.addProperty("id", State.s(rec, "uaid"));
        // the bill (Account1Adapter) tells a record from an account-log row by its accountid
        out.addProperty("accountid", State.s(rec, "uaid"));
        JsonObject card = r.st.find("bankcards", "bid", State.s(rec, "bid"));
        if (card != null) out.add("bankinfo", cardOut(r, card));
        return out;
    }

    static JsonObject ownCard(Req r, JsonObject u, String bid) throws Fail {
        JsonObject card = r.st.need("bankcards", "bid", bid, "银行卡不存在");
        if (!State.s(u, "userid").equals(State.s(card, "userid"))) throw new Fail("银行卡不存在");
        return card;
    }

    /** A card as the app reads it: masked number, province/city names, whether the address is valid. */
    static JsonObject cardOut(Req r, JsonObject card) {
        JsonObject out = card.deepCopy();
        out.remove("identity");
        String number = State.s(card, "accountnum");
        out.addProperty("accountnumscret", "**** **** **** " + last4(number));
        JsonObject province = r.st.find("regions", "region_id", State.s(card, "province"));
        JsonObject city = r.st.find("regions", "region_id", State.s(card, "city"));
        out.addProperty("province_name", province == null ? "" : State.s(province, "region_name"));
        out.addProperty("city_name", city == null ? "" : State.s(city, "region_name"));
        if (city == null) out.addProperty("rightaddr", num(State.s(card, "city")) > 0 ? "2" : "");
        out.addProperty("formatcardamount", "¥" + money(num(State.s(card, "cardamount"))));
        return out;
    }

    /** The bank of a card number by its leading digits (seed "banks": bin for debit, credit_bin for credit). */
    static JsonObject bankOf(Req r, String rawNumber) throws Fail {
        String number = cardNumber(rawNumber);
        if (number.length() < 10) throw new Fail("请输入正确的银行卡号");
        for (JsonObject b : r.st.table("banks")) {
            String bin = State.s(b, "bin"), credit = State.s(b, "credit_bin");
            if (!bin.isEmpty() && number.startsWith(bin) || !credit.isEmpty() && number.startsWith(credit)) return b;
        }
        throw new Fail("暂不支持该银行卡");
    }

    static String cardNumber(String raw) {
        return raw.replaceAll("\\s", "");
    }

    static String last4(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    static String phoneOf(JsonObject u) {
        return State.s(u, "mobile_phone").isEmpty() ? State.s(u, "username") : State.s(u, "mobile_phone");
    }

    static void accountLog(Req r, JsonObject u, double amount, String desc) {
        JsonObject log = new JsonObject();
        log.addProperty("accountid", r.st.nextId("account_logs"));
        log.addProperty("userid", State.s(u, "userid"));
        log.addProperty("amount", money(amount));
        log.addProperty("usermoney", State.s(u, "user_money"));
        log.addProperty("changedesc", desc);
        log.addProperty("changetime", r.st.now());
        log.addProperty("addtime", r.st.now());
        r.st.table("account_logs").add(log);
    }

    static JsonArray page(List<JsonObject> rows, int page, int size) {
        return QuoteActs.page(State.array(rows), page, size);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
