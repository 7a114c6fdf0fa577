/*
 * Keeps the running Application in a static field so other code can reach it through
 * getApplication(). In onCreate it hands the context, device id and channel to SystemUtil and
 * AppParams, then sets up the HTTP client, the legacy request host and UMeng sharing. It also
 * holds values that one screen sets and another reads: three refresh flags, the user type, a
 * region cache, custom attribute values and the order address. These are kept in memory only, so
 * they are back to false, null or 0 after every process restart.
 */
package com.Brirovo.DaMiYinApp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Map;

/**
 * Application：启动时初始化全局上下文、网络请求、服务器地址和友盟，并保存页面之间共用的数据
 */
public class MyApplication extends Application {

    /**
     * Manifest meta-data name that getChannel looks up.
     */
    private static final String CHANNEL_META_DATA_KEY = "UMENG_CHANNEL";

    /**
     * Assigned in onCreate; getApplication returns null until then.
     */
    private static MyApplication sApplication;

    /**
     * 订单、账单列表需要刷新一次（提交认证后认证中心也会刷新）
     */
    private boolean walk;
    /**
     * 审核列表需要刷新一次
     */
    private boolean walk1;
    /**
     * 银行卡列表改变
     */
    private boolean walk2;
    private String usertype;
    /**
     * 省市区缓存，key：options1Items、options1Items1、options2Items、options2Items2、options3Items、options3Items3
     */
    private Map<String, Object> address;
    /**
     * 自定义属性值，返回到报价页面
     */
    private List<String> custom;
    /**
     * 下单选择的收货地址
     */
    private AddressDTO.DataBean orderAddress;
    private String isonline;
    private String iswithdraw;
    private int assignprinting;

    public static MyApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other steps so code they reach can already use getApplication().
        sApplication = this;
        // AppParams的常量在类初始化时读取sContext，必须最先设置
        SystemUtil.sContext = this;
        AppParams.application = this;
        // ANDROID_ID from secure settings, read once per process start and kept as the device id.
        AppParams.DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null when the manifest has no channel meta-data.
        AppParams.Channel = getChannel();
        // 初始化网络请求
        WebRequestUtil.initOkHttp(false);
        // 旧页面的请求地址与当前服务器地址一致
        ConstValue.setEalmName(RequestApiManager.getInstance().getServerHost());
        // 友盟分享
        UMShareAPI.get(this);
    }

    /**
     * 渠道号，来自清单的UMENG_CHANNEL，没有时为null
     */
    private String getChannel() {
        try {
            // GET_META_DATA is required; without it metaData is null and the channel would always
            // be null.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Uses get() rather than getString() because a numeric manifest value is stored as
                // an Integer, so toString() turns 123 into "123" where getString would give null.
                Object channel = info.metaData.get(CHANNEL_META_DATA_KEY);
                return channel == null ? null : channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain flag that one screen sets and another reads; this class does not clear it by itself.
     */
    public boolean getWalk() {
        return walk;
    }

    public void setWalk(boolean walk) {
        this.walk = walk;
    }

    public boolean getWalk1() {
        return walk1;
    }

    public void setWalk1(boolean walk1) {
        this.walk1 = walk1;
    }

    public boolean getWalk2() {
        return walk2;
    }

    public void setWalk2(boolean walk2) {
        this.walk2 = walk2;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Values are typed Object, so callers cast each entry back to the list type stored under that
     * key.
     */
    public Map<String, Object> getAddress() {
        return address;
    }

    public void setAddress(Map<String, Object> address) {
        this.address = address;
    }

    public List<String> getCustom() {
        return custom;
    }

    public void setCustom(List<String> custom) {
        this.custom = custom;
    }

    public void setOrderAddress(AddressDTO.DataBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setIswithdraw(String iswithdraw) {
        this.iswithdraw = iswithdraw;
    }

    public void setAssignprinting(int assignprinting) {
        this.assignprinting = assignprinting;
    }
}
