/*
 * Keeps user profile fields, role flags and per-user UI data as strings and booleans in the
 * SharedPreferences file named "config", reached through the singleton from getInstance(). Each
 * getter reads one key with a fallback default, and each setter writes it with apply(), so the
 * disk write happens in the background while later reads on the same preferences see the value at
 * once. Several keys are prefixed with the current getUserId(), which scopes share links, flags
 * and both history lists to one user. setUserId must therefore run before those values are read or
 * written; otherwise they go under the previous user's prefix, or under the bare suffix while the
 * id is still empty. isSupplier, isSalesman and isQualityBroker derive from the stored user type
 * string, and saveSearchKey relies on isSalesman. The search history and the bank-card history are
 * each one string joined with "#@", newest first, and are read back as at most 10 entries.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;

public class UserSharedPref extends BaseSharedPref {
    private static final String USER_TYPE = "usertype";
    private static final String STATUS = "status";
    private static final String USER_ID = "userid";


    /**
     * The stored key strings differ from some constant names (NICK_NAME is saved as "user_name",
     * LOGIN_TYPE as "myswitch"); changing a string leaves values already saved on devices under
     * the old key, where no getter reaches them.
     */
    private static final String ACCOUNT_NAME = "username";
    private static final String PASSWORD = "password";
    private static final String REAL_NAME = "realname";
    private static final String NICK_NAME = "user_name";
    private static final String MOBILE_PHONE = "mobile_phone";
    private static final String EMAIL = "email";
    private static final String QQ = "qq";
    private static final String BIRTHDAY = "birthday";
    private static final String HEAD_IMG = "headimg";
    private static final String HEAD_IMG_NEW = "headimg1";
    private static final String IS_NATURE_REG = "isnaturereg";
    private static final String LOGIN_TYPE = "myswitch";
    @Deprecated
    private static final String USER_MONEY = "user_money";
    private static final String SALESMAN_SHARE_URL = "salesman_share_url";
    private static final String SUPPLIER_STORE_URL = "supplier_store_url";
    private static final String SUPPLIER_STORE_SHARE_CONTENT = "supplier_store_url_content";
    private static final String SUPPLIER_STORE_SHARE_IMAGE = "supplier_store_url_image";
    private static final String OFFER_PRICE_SHARE_CONTACT_NAME = "offer_price_share_contact_name";

    /**
     * Stored per user under user id + "mCheckbox", not under this bare string.
     */
    private static final String IS_SHOW_USER_MONEY = "mCheckbox";

    private static final String IS_DEPARTMENT_MANAGER = "is_department_manager";
    private static final String BANK_CARD_CHARGE_HISTORY_KEY = "bank_card_charge_history_key";
    /**
     * Caps the stored bank-card history when saving; getChargeBankCardHistory reads with
     * SEARCH_HISTORY_MAX instead, which has the same value of 10.
     */
    private static final int BANK_CARD_CHARGE_HISTORY_MAX = 10;

    public static UserSharedPref getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees that only one instance is created even when threads race.
     */
    private static class SingletonHolder {
        private static UserSharedPref instance = new UserSharedPref();
    }

    @Override
    @NonNull
    SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory) {
        // Every key of this class, including the per-user prefixed ones, lives in this single
        // "config" file.
        return factory.getSharedPref("config");
    }

    public String getUserType() {
        return mSharedPref.getString(USER_TYPE, "");
    }

    public void setUserType(String userType) {
        mSharedPref.edit().putString(USER_TYPE, userType).apply();
    }

    public String getStatus() {
        return mSharedPref.getString(STATUS, "");
    }

    public void setStatus(String status) {
        mSharedPref.edit().putString(STATUS, status).apply();
    }

    /**
     * True only when the stored status is exactly "1"; the "" default for a never-set status gives
     * false.
     */
    public boolean isAcStatusPass() {
        return "1".equals(getStatus());
    }

    public String getUserId() {
        return mSharedPref.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        mSharedPref.edit().putString(USER_ID, userId).apply();
    }

    public String getRealName() {
        return mSharedPref.getString(REAL_NAME, "");
    }

    public void setRealName(String realName) {
        mSharedPref.edit().putString(REAL_NAME, realName).apply();
    }

    public String getOfferPriceShareName() {
        // Falls back to the real name read at call time, so until setOfferPriceShareName is
        // called, a later setRealName also changes what this returns.
        return mSharedPref.getString(OFFER_PRICE_SHARE_CONTACT_NAME, getRealName());
    }

    public void setOfferPriceShareName(String name) {
        mSharedPref.edit().putString(OFFER_PRICE_SHARE_CONTACT_NAME, name).apply();
    }

    public String getAccountName() {
        return mSharedPref.getString(ACCOUNT_NAME, "");
    }

    public void setAccountName(@NonNull String accountName) {
        mSharedPref.edit().putString(ACCOUNT_NAME, accountName).apply();
    }

    public String getPassword() {
        return mSharedPref.getString(PASSWORD, "");
    }

    public void setPassword(@NonNull String password) {
        mSharedPref.edit().putString(PASSWORD, password).apply();
    }

    public String getNickName() {
        return mSharedPref.getString(NICK_NAME, "");
    }

    public void setNickName(@NonNull String nickName) {
        mSharedPref.edit().putString(NICK_NAME, nickName).apply();
    }

    public String getMobilePhone() {
        return mSharedPref.getString(MOBILE_PHONE, "");
    }

    public void setMobilePhone(@NonNull String mobilePhone) {
        mSharedPref.edit().putString(MOBILE_PHONE, mobilePhone).apply();
    }

    public String getEmail() {
        return mSharedPref.getString(EMAIL, "");
    }

    public void setEmail(@NonNull String email) {
        mSharedPref.edit().putString(EMAIL, email).apply();
    }

    public String getQq() {
        return mSharedPref.getString(QQ, "");
    }

    public void setQq(@NonNull String qq) {
        mSharedPref.edit().putString(QQ, qq).apply();
    }

    public String getBirthday() {
        return mSharedPref.getString(BIRTHDAY, "");
    }

    public void setBirthday(@NonNull String birthday) {
        mSharedPref.edit().putString(BIRTHDAY, birthday).apply();
    }

    public String getHeadImg() {
        return mSharedPref.getString(HEAD_IMG, "");
    }

    public void setHeadImg(@NonNull String headImgUrl) {
        mSharedPref.edit().putString(HEAD_IMG, headImgUrl).apply();
    }

    @Deprecated
    public String getHeadImgNew() {
        return mSharedPref.getString(HEAD_IMG_NEW, "");
    }

    @Deprecated
    public void setHeadImgNew(@NonNull String headImgNew) {
        mSharedPref.edit().putString(HEAD_IMG_NEW, headImgNew).apply();
    }

    public boolean isNatureReg() {
        return mSharedPref.getBoolean(IS_NATURE_REG, false);
    }

    public void setNatureReg(boolean isNatureReg) {
        mSharedPref.edit().putBoolean(IS_NATURE_REG, isNatureReg).apply();
    }

    private static final String STORAGE_ADDRESS = "storage_address";

    public void setStorageAddress(String loginName) {
        // The key is user id + "storage_address", so each user id keeps its own value.
        mSharedPref.edit().putString(getUserId() + STORAGE_ADDRESS, loginName).apply();
    }

    public String getStorageAddress() {
        return mSharedPref.getString(getUserId() + STORAGE_ADDRESS, "");
    }

    public String getLoginType() {
        // Defaults to "1" when never set, unlike the other string getters, which default to "".
        return mSharedPref.getString(LOGIN_TYPE, "1");
    }

    public void setLoginType(String type) {
        mSharedPref.edit().putString(LOGIN_TYPE, type).apply();
    }

    @Deprecated
    public String getUserMoney() {
        return mSharedPref.getString(USER_MONEY, "");
    }

    @Deprecated
    public void setUserMoney(String userMoney) {
        mSharedPref.edit().putString(USER_MONEY, userMoney).apply();
    }

    public String getSalesmanShareUrl() {
        return mSharedPref.getString(getUserId() + SALESMAN_SHARE_URL, "");
    }

    public void setSalesmanShareUrl(String salesmanShareUrl) {
        mSharedPref.edit().putString(getUserId() + SALESMAN_SHARE_URL, salesmanShareUrl).apply();
    }

    public String getSupplierStoreUrl() {
        return mSharedPref.getString(getUserId() + SUPPLIER_STORE_URL, "");
    }

    public void setSupplierStoreUrl(String supplierStoreUrl) {
        mSharedPref.edit().putString(getUserId() + SUPPLIER_STORE_URL, supplierStoreUrl).apply();
    }

    public String getSupplierStoreShareContent() {
        return mSharedPref.getString(getUserId() + SUPPLIER_STORE_SHARE_CONTENT, "");
    }

    public void setSupplierStoreShareContent(String supplierStoreShareContent) {
        mSharedPref.edit().putString(getUserId() + SUPPLIER_STORE_SHARE_CONTENT, supplierStoreShareContent).apply();
    }

    public String getSupplierStoreShareImage() {
        return mSharedPref.getString(getUserId() + SUPPLIER_STORE_SHARE_IMAGE, "");
    }

    public void setSupplierStoreShareImage(String supplierStoreShareImage) {
        mSharedPref.edit().putString(getUserId() + SUPPLIER_STORE_SHARE_IMAGE, supplierStoreShareImage).apply();
    }

    public boolean isShowUserMoney() {
        // A user who never changed this flag gets true.
        return mSharedPref.getBoolean(getUserId() + IS_SHOW_USER_MONEY, true);
    }

    public void setIsShowUserMoney(boolean isShow) {
        mSharedPref.edit().putBoolean(getUserId() + IS_SHOW_USER_MONEY, isShow).apply();
    }

    public boolean isDepartmentManager() {
        return mSharedPref.getBoolean(getUserId() + IS_DEPARTMENT_MANAGER, false);
    }

    public void setIsDepartmentManager(boolean isMgr) {
        mSharedPref.edit().putBoolean(getUserId() + IS_DEPARTMENT_MANAGER, isMgr).apply();
    }

    private static final String SMS_CERTIFICATE_PASSWORD = "sms_certificate_password";

    public String getSmsCertificatePassword() {
        return mSharedPref.getString(SMS_CERTIFICATE_PASSWORD, "");
    }

    public void setSmsCertificatePassword(String smsCertificatePwd) {
        mSharedPref.edit().putString(SMS_CERTIFICATE_PASSWORD, smsCertificatePwd).apply();
    }

    /**
     * The role checks compare the stored type string exactly, so an unset type ("") matches none
     * of them.
     */
    public boolean isSupplier() {
        return "3".equals(getUserType());
    }

    public boolean isSalesman() {
        // Either of two type strings counts as salesman.
        return "100".equals(getUserType()) || "6".equals(getUserType());
    }

    public boolean isQualityBroker() {
        return "5".equals(getUserType());
    }

    /* -----------------------业务：搜索历史------------------------*/
    private static final String SEARCH_KEY_WORDS = "search_key_words";
    private static final String SEARCH_KEY_SPLIT_CHAR = "#@";
    private static final int SEARCH_HISTORY_MAX = 10;

    /**
     * Reads the per-user history string and splits it on "#@"; an entry that itself contained "#@"
     * comes back as two entries.
     */
    public ArrayList<String> getSearchKeyHistory() {
        String history = mSharedPref.getString(getUserId() + SEARCH_KEY_WORDS, "");
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(history)) {
            return list;
        }

        String[] split = history.split(SEARCH_KEY_SPLIT_CHAR);
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
            // Stops at 10 entries even if the stored string holds more.
            if (list.size() == SEARCH_HISTORY_MAX) {
                break;
            }
        }
        return list;
    }

    public void saveSearchKey(String word) {
        // Only salesman searches are recorded; for other user types the history stays unchanged.
        if (!isSalesman()) {
            return;
        }

        if (TextUtils.isEmpty(word)) {
            return;
        }

        // Input made only of digits, such as "12345", is not stored, while mixed input such as
        // "a1" is.
        if (word.matches("[0-9]+")) {
            return;
        }

        String key = mSharedPref.getString(getUserId() + SEARCH_KEY_WORDS, "");
        if (!TextUtils.isEmpty(key)) {
            String[] split = key.split(SEARCH_KEY_SPLIT_CHAR);
            // Only the newest entry is compared, so repeating the last search does nothing, but an
            // older duplicate is stored again at the front: "b#@a" plus "a" gives "a#@b#@a".
            if (word.equals(split[0])) {
                return;
            }
            // With 10 or more entries, the new word goes first, followed by split[0] to
            // split[length - 2], so the oldest (last) entry is dropped and the count stays at 10.
            if (split.length >= SEARCH_HISTORY_MAX) {
                StringBuilder builder = new StringBuilder();
                builder.append(word).append(SEARCH_KEY_SPLIT_CHAR);
                for (int i = 0; i < split.length - 1; i++) {
                    if (i != split.length - 1) {
                        builder.append(split[i]).append(SEARCH_KEY_SPLIT_CHAR);
                    } else {
                        builder.append(split[i]);
                    }
                }
                word = builder.toString();
            } else {
                // Below the cap, the word is simply prepended: "b#@a" plus "c" gives "c#@b#@a".
                word = word + SEARCH_KEY_SPLIT_CHAR + key;
            }
        }
        // When nothing was stored yet, the word alone becomes the whole history.
        mSharedPref.edit().putString(getUserId() + SEARCH_KEY_WORDS, word).apply();
    }
    /* --------------------end 业务：搜索历史-------------------------*/

    /* ---------------------业务：银行卡充值历史---------------------------*/
    public ArrayList<String> getChargeBankCardHistory() {
        // Uses the same "#@" format and first-10 limit as the search history, under its own
        // per-user key.
        String history = mSharedPref.getString(getUserId() + BANK_CARD_CHARGE_HISTORY_KEY, "");
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(history)) {
            return list;
        }

        String[] split = history.split(SEARCH_KEY_SPLIT_CHAR);
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
            if (list.size() == SEARCH_HISTORY_MAX) {
                break;
            }
        }
        return list;
    }

    /**
     * Unlike saveSearchKey, records values for every user type and accepts all-digit values; only
     * an empty value is ignored.
     */
    public void saveChargeBankCardHistory(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String history = mSharedPref.getString(getUserId() + BANK_CARD_CHARGE_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(history)) {
            String[] split = history.split(SEARCH_KEY_SPLIT_CHAR);
            // As with search history, only a repeat of the newest entry is skipped.
            if (value.equals(split[0])) {
                return;
            }
            // Once BANK_CARD_CHARGE_HISTORY_MAX (10) entries are stored, the new value goes first
            // and the last, oldest entry is dropped.
            if (split.length >= BANK_CARD_CHARGE_HISTORY_MAX) {
                StringBuilder builder = new StringBuilder();
                builder.append(value).append(SEARCH_KEY_SPLIT_CHAR);
                for (int i = 0; i < split.length - 1; i++) {
                    if (i != split.length - 1) {
                        builder.append(split[i]).append(SEARCH_KEY_SPLIT_CHAR);
                    } else {
                        builder.append(split[i]);
                    }
                }
                value = builder.toString();
            } else {
                value = value + SEARCH_KEY_SPLIT_CHAR + history;
            }
        }
        mSharedPref.edit().putString(getUserId() + BANK_CARD_CHARGE_HISTORY_KEY, value).apply();
    }
    /* ----------------------end 业务：银行卡充值历史--------------------------*/
}
