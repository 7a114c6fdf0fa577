/*
 * Stores app configuration in the "config" preferences file as a lazily created singleton: login
 * certificate and ordering flags, OCR and OSS values, push token and saved version name, two page
 * URLs, and a test-only server host and account history. Simple values are read and written
 * directly with empty-string or false defaults. The host and account histories are string lists
 * kept as JSON through getStringList and putStringList, each newest first. hasOrderPermission also
 * consults UserSharedPref.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置，与旧页面共用"config"文件（certificate、isagent、downorder 旧页面直接读取）
 */
public class ConfigSharedPref extends BaseSharedPref {

    private static final String CERTIFICATE = "certificate";
    /**
     * Keep these key strings and value types unchanged: isagent holds a string, downorder a
     * boolean.
     */
    private static final String IS_AGENT = "isagent";
    private static final String DOWN_ORDER = "downorder";

    private static final String OCR_INFO = "ocr_info";
    private static final String OSS_AUTH_URL = "oss_auth_url";
    private static final String OSS_BUCKET_NAME = "oss_bucket_name";
    private static final String OSS_END_POINT = "oss_end_point";
    private static final String OSS_FILE_NAME = "oss_file_name";

    private static final String UMENG_PUSH_DEVICE_TOKEN = "umeng_push_device_token";
    private static final String VERSION_NAME = "version_name";
    private static final String ABOUT_US_URL = "about_us_url";
    private static final String RECHARGE_URL = "recharge_url";

    private static final String SERVER_HOST = "server_host";
    private static final String CUSTOMIZE_HOST_LIST = "customize_host_list";
    private static final String ACCOUNT_LIST = "account_list";
    private static final String ACCOUNT_SPLIT_CHAR = "#@";

    /**
     * The holder class is initialised on the first call, so the instance, and the
     * SystemUtil.sContext read in its constructor, are not touched until then; JVM class
     * initialisation makes this creation happen once.
     */
    public static ConfigSharedPref getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static ConfigSharedPref instance = new ConfigSharedPref();
    }

    @Override
    @NonNull
    SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory) {
        return factory.getSharedPref("config");
    }

    /* ----------------------- 登录证书、代理、下单权限 ------------------------*/
    public String getCertificate() {
        return mSharedPref.getString(CERTIFICATE, "");
    }

    public void setCertificate(String certificate) {
        mSharedPref.edit().putString(CERTIFICATE, certificate).apply();
    }

    public boolean isAgent() {
        // Only the exact string "1" counts; a missing key, "0" or "true" all give false.
        return "1".equals(mSharedPref.getString(IS_AGENT, ""));
    }

    public void setAgent(String isAgent) {
        mSharedPref.edit().putString(IS_AGENT, isAgent).apply();
    }

    public boolean isDownOrder() {
        return mSharedPref.getBoolean(DOWN_ORDER, false);
    }

    public void setDownOrder(boolean isDownOrder) {
        mSharedPref.edit().putBoolean(DOWN_ORDER, isDownOrder).apply();
    }

    /**
     * 认证通过或者有下单权限才能下单
     */
    public boolean hasOrderPermission() {
        // Either a passed status from UserSharedPref or the local downorder flag is enough.
        return UserSharedPref.getInstance().isAcStatusPass() || isDownOrder();
    }

    /* ----------------------- OCR、OSS ------------------------*/
    public String getOcrInfo() {
        return mSharedPref.getString(OCR_INFO, "");
    }

    public void saveOcrInfo(String ocrInfo) {
        mSharedPref.edit().putString(OCR_INFO, ocrInfo).apply();
    }

    public String getOssAuthUrl() {
        return mSharedPref.getString(OSS_AUTH_URL, "");
    }

    public void saveOssAuthUrl(String authUrl) {
        mSharedPref.edit().putString(OSS_AUTH_URL, authUrl).apply();
    }

    public String getOssBucketName() {
        return mSharedPref.getString(OSS_BUCKET_NAME, "");
    }

    public void saveOssBucketName(String bucketName) {
        mSharedPref.edit().putString(OSS_BUCKET_NAME, bucketName).apply();
    }

    public String getOssEndPoint() {
        return mSharedPref.getString(OSS_END_POINT, "");
    }

    public void saveOssEndPoint(String endPoint) {
        mSharedPref.edit().putString(OSS_END_POINT, endPoint).apply();
    }

    public String getOssFileName() {
        return mSharedPref.getString(OSS_FILE_NAME, "");
    }

    public void saveOssFileName(String fileName) {
        mSharedPref.edit().putString(OSS_FILE_NAME, fileName).apply();
    }

    /* ----------------------- 友盟推送、版本 ------------------------*/
    public String getUmentPushDeviceToken() {
        return mSharedPref.getString(UMENG_PUSH_DEVICE_TOKEN, "");
    }

    public void setUmentPushDeviceToken(String deviceToken) {
        mSharedPref.edit().putString(UMENG_PUSH_DEVICE_TOKEN, deviceToken).apply();
    }

    public String getVersionName() {
        return mSharedPref.getString(VERSION_NAME, "");
    }

    /**
     * 保存当前版本号
     */
    public void saveVersionName() {
        // Writes the running build's AppParams.VERSION_NAME, so getVersionName afterwards returns
        // the version current at the last save.
        mSharedPref.edit().putString(VERSION_NAME, AppParams.VERSION_NAME).apply();
    }

    /* ----------------------- 关于我们、充值说明 ------------------------*/
    public String getAboutUsUrl() {
        return mSharedPref.getString(ABOUT_US_URL, "");
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        mSharedPref.edit().putString(ABOUT_US_URL, aboutUsUrl).apply();
    }

    public String getRechargeUrl() {
        return mSharedPref.getString(RECHARGE_URL, "");
    }

    public void setRechargeUrl(String rechargeUrl) {
        mSharedPref.edit().putString(RECHARGE_URL, rechargeUrl).apply();
    }

    /* ----------------------- 测试：服务器地址 ------------------------*/
    public String getServerHost() {
        return mSharedPref.getString(SERVER_HOST, "");
    }

    public void setServerHost(String serverHost) {
        mSharedPref.edit().putString(SERVER_HOST, serverHost).apply();
    }

    /**
     * 可选择的服务器地址：内置地址、自定义过的地址，最后是"自定义"
     */
    public String[] getHostList() {
        // Order is fixed: the built-in hosts, then saved custom hosts not already listed, most
        // recent first, and last the localised "customize" label, so callers can treat the final
        // entry as the custom-entry option.
        List<String> hosts = new ArrayList<>();
        hosts.add(RequestApiManager.TES_SERVER_HOST);
        hosts.add(RequestApiManager.TESA_SERVER_HOST);
        hosts.add(RequestApiManager.TESB_SERVER_HOST);
        hosts.add(RequestApiManager.TESC_SERVER_HOST);
        hosts.add(RequestApiManager.DEVC_SERVER_HOST);
        hosts.add(RequestApiManager.PRE_SERVER_HOST);
        hosts.add(RequestApiManager.RELEASE_SERVER_HOST);
        hosts.add(RequestApiManager.HAOGE_SERVER_HOST);
        hosts.add(RequestApiManager.DEVELOP_SERVER_HOST);
        hosts.add(RequestApiManager.LIHAO_SERVER_HOST);
        for (String host : getStringList(CUSTOMIZE_HOST_LIST)) {
            // Skips a custom host equal to a built-in or earlier entry, so saved hosts add no
            // duplicates to the array.
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        }
        hosts.add(ResourceUtil.getString(R.string.host_customize));
        return hosts.toArray(new String[hosts.size()]);
    }

    public void saveCustomizeHost(String host) {
        // Empty or null hosts are ignored and never stored.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<String> hosts = getStringList(CUSTOMIZE_HOST_LIST);
        // Removing then inserting at 0 moves a repeat to the front: saving b into [a, b] gives [b,
        // a].
        hosts.remove(host);
        hosts.add(0, host);
        putStringList(CUSTOMIZE_HOST_LIST, hosts);
    }

    /* ----------------------- 测试：登录过的账号 ------------------------*/

    /**
     * 保存登录过的账号，同一账号只保留最近的密码
     */
    public void saveAccount(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        List<String> accounts = getStringList(ACCOUNT_LIST);
        // Walks backwards so removals don't shift unvisited entries; every entry whose part before
        // "#@" equals the phone is dropped.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).split(ACCOUNT_SPLIT_CHAR)[0].equals(phone)) {
                accounts.remove(i);
            }
        }
        // The newest login goes first, so the array from geAccountList is ordered most recent
        // first.
        accounts.add(0, phone + ACCOUNT_SPLIT_CHAR + password);
        putStringList(ACCOUNT_LIST, accounts);
    }

    /**
     * @return 每项为"账号#@密码"
     */
    public String[] geAccountList() {
        List<String> accounts = getStringList(ACCOUNT_LIST);
        return accounts.toArray(new String[accounts.size()]);
    }

    /**
     * A missing key or empty string yields a fresh list, and a JSON null that decodes to null is
     * replaced too; callers add and remove on the returned list.
     */
    private List<String> getStringList(String key) {
        String json = mSharedPref.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    private void putStringList(String key, List<String> list) {
        // The whole list is re-serialised to JSON on every save; apply updates memory at once and
        // writes to disk in the background.
        mSharedPref.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
