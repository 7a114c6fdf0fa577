package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Acts of the account area: registration and passwords (SMS codes), pay-password switch, addresses,
 * certification (supplier / quality broker), invite partners, agreement pages, withdrawal setting.
 */
public final class AccountActs {
    private AccountActs() {
    }

    static void register(Acts a) {
        // --- registration and passwords (login.php) ---
        a.on("login.php", "smscode", AccountActs::smsCode);
        a.on("login.php", "register", AccountActs::registerUser);
        a.on("login.php", "password_reset", AccountActs::passwordReset);
        a.on("login.php", "sendsmscode", r -> {
            String phone = r.need("phone", "请输入手机号");
            CoreActs.findByPhone(r, phone);
            r.st.sendSms(phone);
            r.message("验证码已发送");
            return null;
        });
        a.on("login.php", "smscode_check", r -> {
            String phone = r.need("mobilephone", "请输入手机号");
            r.need("mobilecode", "请输入验证码");
            if (!r.st.checkSms(phone, r.str("mobilecode"))) throw new Fail("验证码错误");
            r.message("验证成功");
            return null;
        });

        // --- certification (register.php) ---
        a.on("register.php", "attest_edit", AccountActs::attestEdit);

        // --- user.php ---
        a.on("user.php", "payment_password_open", r -> {
            JsonObject u = r.user();
            String open = "1".equals(r.str("is_surplus_open")) ? "1" : "0";
            if ("1".equals(open) && State.s(u, "pay_password").isEmpty()) throw new Fail("请先设置支付密码");
            u.addProperty("is_surplus_open", open);
            r.message("1".equals(open) ? "余额支付密码已开启" : "余额支付密码已关闭");
            return null;
        });
        a.on("user.php", "invite_friends", AccountActs::inviteFriends);
        a.on("user.php", "deposit_rule", r -> page(r, "deposit_rule", "deposit_rule"));
        a.on("user.php", "set_checkout", AccountActs::setCheckout);

        // --- agreement pages ---
        a.on("promoter.php", "promoter_about", r -> {
            JsonObject data = new JsonObject();
            JsonObject pages = pages(r);
            if ("2".equals(r.str("protocolabout"))) {
                data.addProperty("about", State.s(pages, "promoter_about"));
            } else {
                data.addProperty("protocol", State.s(pages, "promoter_protocol"));
            }
            return data;
        });
        a.on("supplier.php", "supplier_protocol", r -> page(r, "supplierprotocol", "supplier_protocol"));

        // --- addresses (address.php) ---
        a.on("address.php", "address_list", r -> {
            JsonObject u = r.user();
            JsonArray list = new JsonArray();
            for (JsonObject row : r.st.findAll("addresses", "userid", State.s(u, "userid"))) {
                list.add(addressOut(r, row));
            }
            return list;
        });
        a.on("address.php", "new_address", AccountActs::saveAddress);
        a.on("address.php", "del_address", r -> {
            JsonObject u = r.user();
            JsonObject row = r.st.find("addresses", "address_id", r.need("address_id", "地址不存在"));
            if (row == null || !State.s(u, "userid").equals(State.s(row, "userid"))) throw new Fail("地址不存在");
            r.st.table("addresses").remove(row);
            r.message("删除成功");
            return null;
        });
    }

    /**
     * A code for registration ("check" 2: the phone must be new) or for a password change ("check" 1: the
     * phone must be registered). The code goes to the phone alone: register and password_reset check it.
     */
    static Object smsCode(Req r) throws Fail {
        String phone = r.need("phone", "请输入手机号");
        boolean registered = r.st.find("users", "mobile_phone", phone) != null
                || r.st.find("users", "username", phone) != null;
        if ("2".equals(r.str("check"))) {
            if (registered) throw new Fail("该手机号已注册");
        } else if (!registered) {
            throw new Fail("该手机号未注册");
        }
        r.st.sendSms(phone);
        r.message("验证码已发送");
        return new JsonObject();
    }

    /** A new supplier account (not yet certified), password as the MD5 the app sends. */
    static Object registerUser(Req r) throws Fail {
        String phone = r.need("mobilephone", "请输入手机号");
        String password = r.need("password", "请输入密码");
        if (!r.st.checkSms(phone, r.str("mobilecode"))) throw new Fail("验证码错误");
        synchronized (AccountActs.class) {
            if (r.st.find("users", "mobile_phone", phone) != null || r.st.find("users", "username", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            String id;
            do {
                id = r.st.nextId("users");
            } while (r.st.find("users", "userid", id) != null);
            JsonObject u = new JsonObject();
            u.addProperty("userid", id);
            u.addProperty("username", phone);
            u.addProperty("mobile_phone", phone);
            u.addProperty("password", password);
            u.addProperty("usertype", "3");
            u.addProperty("user_type", "3");
            u.addProperty("status", "0");
            u.addProperty("real_name", "");
            u.addProperty("realname", "");
            u.addProperty("user_name", phone);
            u.addProperty("user_money", "0.00");
            u.addProperty("isagent", "0");
            u.addProperty("downorder", "1");
            u.addProperty("is_surplus_open", "0");
            u.addProperty("pay_password", "");
            u.addProperty("checkout", "3");
            u.addProperty("regtime", r.st.now());
            r.st.table("users").add(u);
            r.st.log("registered user " + State.s(u, "userid") + " " + phone);
        }
        r.message("注册成功");
        return null;
    }

    /** Forgot / change login password: the SMS code of the phone and the new MD5 password. */
    static Object passwordReset(Req r) throws Fail {
        String phone = r.need("mobilephone", "请输入手机号");
        String password = r.need("password", "请输入密码");
        JsonObject u = CoreActs.findByPhone(r, phone);
        if (!r.st.checkSms(phone, r.str("mobilecode"))) throw new Fail("验证码错误");
        u.addProperty("password", password);
        r.message("密码修改成功");
        return null;
    }

    /**
     * Certification: member_type 3 (supplier, licence image "bisiness_img") or 5 (quality broker, ID card
     * images "face_card"/"back_card"). The application waits for review: status 2.
     */
    static Object attestEdit(Req r) throws Fail {
        JsonObject u = r.user();
        String type = r.need("member_type", "请选择认证类型");
        JsonObject row = new JsonObject();
        row.addProperty("id", r.st.nextId("certifications"));
        row.addProperty("userid", State.s(u, "userid"));
        row.addProperty("addtime", r.st.now());
        for (String key : r.p.keySet()) {
            if (key.equals("act") || key.equals("certificate")) continue;
            row.add(key, r.p.get(key));
        }
        if ("3".equals(type)) {
            r.need("real_name", "请输入公司名称");
            Upload licence = r.files.get("bisiness_img");
            if (licence == null) throw new Fail("请上传营业执照");
            row.addProperty("bisiness_img", r.store(licence));
        } else if ("5".equals(type)) {
            r.need("real_name", "请输入真实姓名");
            r.need("card", "请输入身份证号");
            Upload face = r.files.get("face_card");
            Upload back = r.files.get("back_card");
            if (face == null || back == null) throw new Fail("请上传身份证照片");
            row.addProperty("face_card", r.store(face));
            row.addProperty("back_card", r.store(back));
        } else {
            throw new Fail("不支持的认证类型");
        }
        r.st.table("certifications").add(row);
        u.addProperty("status", "2");
        u.addProperty("usertype", type);
        u.addProperty("user_type", type);
        u.addProperty("real_name", r.str("real_name"));
        u.addProperty("realname", r.str("real_name"));
        r.message("资料已提交，请等待审核");
        return null;
    }

    /** The three partner types to invite, each with the inviting user's share link. */
    static Object inviteFriends(Req r) throws Fail {
        JsonObject u = r.user();
        JsonElement invite = r.st.setting("invite");
        JsonObject data = invite == null ? new JsonObject() : invite.getAsJsonObject().deepCopy();
        if (data.has("apptype")) {
            for (JsonElement e : data.getAsJsonArray("apptype")) {
                JsonObject t = e.getAsJsonObject();
                t.addProperty("shareurl", State.s(t, "shareurl") + "?inviter=" + State.s(u, "userid"));
            }
        }
        return data;
    }

    /**
     * Withdrawal setting. With "bid": the receiving bank card (a card of the user, confirmed by the SMS code of
     * the account); else "checkout": 3 = to the balance, 4 = to the receiving bank card (one must be set).
     */
    static Object setCheckout(Req r) throws Fail {
        JsonObject u = r.user();
        String current = State.s(u, "checkout");
        if ("1".equals(current) || "2".equals(current)) throw new Fail("提现方式已由平台指定，不能修改");
        String bid = r.str("bid");
        if (r.p.has("bid")) {
            JsonObject card = r.st.find("bankcards", "bid", bid);
            if (card == null || !State.s(u, "userid").equals(State.s(card, "userid"))) throw new Fail("请选择收款银行卡");
            if (!r.st.checkSms(State.s(u, "username"), r.str("smscode"))) throw new Fail("验证码错误");
            u.addProperty("bank_default", bid);
            r.message("收款银行卡已设置");
            return null;
        }
        String checkout = r.need("checkout", "请选择提现方式");
        if ("3".equals(checkout)) {
            u.addProperty("checkout", "3");
            r.message("已设置为提现到余额");
            return null;
        }
        if (!"4".equals(checkout)) throw new Fail("不支持的提现方式");
        if (r.st.find("bankcards", "bid", State.s(u, "bank_default")) == null) throw new Fail("未指定收款银行卡");
        u.addProperty("checkout", "4");
        r.message("已设置为提现到银行卡");
        return null;
    }

    /** Adds (no address_id) or changes an address of the user; a new default clears the others. */
    static Object saveAddress(Req r) throws Fail {
        JsonObject u = r.user();
        String userId = State.s(u, "userid");
        String consignee = r.need("consignee", "请输入收货人");
        String mobile = r.need("mobile", "请输入联系电话");
        String address = r.need("address", "请输入详细地址");
        String province = r.need("province", "请选择所在地区");
        String isDefault = r.str("is_default");
        boolean makeDefault = "1".equals(isDefault) || "true".equals(isDefault);
        JsonObject row;
        String id = r.str("address_id");
        if (id.isEmpty()) {
            row = new JsonObject();
            row.addProperty("address_id", r.st.nextId("addresses"));
            row.addProperty("userid", userId);
            r.st.table("addresses").add(row);
        } else {
            row = r.st.find("addresses", "address_id", id);
            if (row == null || !userId.equals(State.s(row, "userid"))) throw new Fail("地址不存在");
        }
        row.addProperty("consignee", consignee);
        row.addProperty("mobile", mobile);
        row.addProperty("address", address);
        row.addProperty("province", province);
        row.addProperty("city", r.str("city"));
        row.addProperty("district", r.str("district"));
        if (makeDefault) {
            for (JsonObject other : r.st.findAll("addresses", "userid", userId)) other.addProperty("is_default", "0");
        }
        row.addProperty("is_default", makeDefault ? "1" : "0");
        r.message("保存成功");
        return null;
    }

    /** An address row as the app reads it, with the region names. */
    static JsonObject addressOut(Req r, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("userid");
        out.addProperty("province_name", regionName(r, State.s(row, "province")));
        out.addProperty("city_name", regionName(r, State.s(row, "city")));
        out.addProperty("district_name", regionName(r, State.s(row, "district")));
        out.addProperty("region_id", State.s(row, "district"));
        return out;
    }

    static String regionName(Req r, String id) {
        JsonObject region = r.st.find("regions", "region_id", id);
        return region == null ? "" : State.s(region, "region_name");
    }

    static JsonObject pages(Req r) {
        JsonElement pages = r.st.setting("agreements");
        return pages == null ? new JsonObject() : pages.getAsJsonObject();
    }

    /** One agreement text under the key the app reads. */
    static Object page(Req r, String key, String name) {
        JsonObject data = new JsonObject();
        data.addProperty(key, State.s(pages(r), name));
        return data;
    }
}
