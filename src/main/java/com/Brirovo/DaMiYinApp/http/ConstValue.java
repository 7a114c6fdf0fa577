/*
 * Holds app-wide constants: the AES key and IV that Okhttp uses to encrypt request parameters, and
 * the scheme and host fragments JudgmentURL uses to rewrite image URLs. It also holds the server
 * base address, endpoint script names, and the status, role and payment codes compared against
 * server data. The base address is mutable; setEalmName changes it at runtime and recomputes the
 * derived service URL. verifyStoragePermissions asks for external storage access, either through
 * the system dialog or by sending the user to the app's settings page.
 */
package com.Brirovo.DaMiYinApp.http;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

public class ConstValue {
    /**
     * Passed together with IV to AesEncryptionUtil.encrypt by both Okhttp request methods, so the
     * server side must decrypt with the same pair.
     */
    public static final String KEY = "YOUR_AES_KEY";
    public static final String IV = "YOUR_AES_IV";


    /**
     * Matched by JudgmentURL. IMAGE1 marks a secure absolute URL and is also prepended to bare
     * host URLs. IMAGE2 is the host looked for in URLs without a scheme. IMAGE3 matches any URL
     * containing http.
     */
    public static final String IMAGE1 = "https://";
    public static final String IMAGE2 = "printshop.example";
    public static final String IMAGE3 = "http";

    public static final String REGISTER = "register.php";
    public static final String REGISTER_PROJECT = "register.php";//注册 登录

    /**
     * 地址类
     */
    public static String UPDATE_URL = "http://10.10.1.68:92";
    /**
     * Computed once at class initialisation from UPDATE_URL. Assigning UPDATE_URL directly leaves
     * this field unchanged, so change the base through setEalmName.
     */
    public static String SERVR_URL = UPDATE_URL + "/mobile_supplier/v1/";

    //供应商信息相关PROJECT
    public static final String LOGIN_PROJECT = "login.php";//登录
    public static final String MOBILE_PROJECT = "user.php";//登录
    public static final String GOODS_PROJECT = "goods.php";//商品相关PROJECT

    public static final String INDEX_PROJECT = "index.php";//登录 获取APP加载项
    public static final String ORDER_PROJECT = "order.php";//订单
    public static final String DEMAND = "demand.php";//需求
    public static final String FLOW = "flow.php";//业务员商品跟进
    public static final String ADDRESS = "address.php";// 地址
    public static final String DOWNLOAD = "download.php";
    public static final String SALESMAN_PROJECT = "salesman.php";//获取APP加载项
    public static final String PROMOTER = "promoter.php";//推广
    public static final String SUPPLIER = "supplier.php";//供应商相关

    //商品订单
    public static final String ORDER_STATUE_UNCONFIRMED = "0";// 未确定
    public static final String ORDER_STATUE_CONFIRMED = "1";// 已确定
    public static final String ORDER_STATUE_CANCEL = "2";// 已取消
    public static final String ORDER_STATUE_INVALID = "4";// 已无效
    public static final String ORDER_STATUE_READY_RETURN = "7";// 申请退货

    public static final int ORDER_STATUE_RETURN = 4;
    public static final int ORDER_STATUE_SINGLE = 5;
    public static final int ORDER_STATUE_PART_OF_SINGLE = 6;
    public static final int ORDER_STATUE_PRODUCT = 8;

    //订单状态
    public static final int Tobeconfirmed = 0;// 待确认
    public static final int Confirmed = 1;// 待确定
    public static final int Alreadyordered = 4;// 已下单
    public static final int assignprinting = 1;// 指定印图
    public static final int canceled = 2;// 已取消
    public static final int confirmed = 3;// 已确认
    public static final int isupdate = 1;
    public static final int isonline = 1;//上架

    //提现
    public static final int iswithdraw = 1;// 可提现
    //商品条目是否上下架
    public static final int isshow = 1;

    //是否取货
    public static final String NotShipped = "0";//未取货
    public static final String Shipped = "1";//已取货

    //订单状态
    public static final String Status0 = "0";//未确定
    public static final String Status1 = "1";//已确定
    public static final String Status2 = "2";//已取消
    public static final String Status3 = "3";
    public static final String Completed = "2";//供销订单


    //提现来源
    public static final String Shipped1 = "4";//佣金

    public static final String WEChAT = "weixin";
    public static final String Alipay = "alipay";
    public static final String Balance = "balance";

    public static final String ALLINPAY_APP = "allinpay_app";
    public static final String ALIPAY = "alipay.php";


    public static final String InShipment = "5";//在途供货
    //是否是代办
    public static final String Isagent = "1";
    public static final String Isonline = "1";//在线

    //供应商角色
    public static final String Agent = "0";//供应商
    public static final String Supplier = "3";//供应商
    public static final String SalesmanAgent = "6";//业务员
    public static final String QualityBroker = "5";//优质中介
    public static final String Distribution = "3";//批发商
    public static final String BrokerPartner = "4";//合作伙伴
    public static final String salesman = "100";//业务员

    @Deprecated
    public static final String PRICE = "supplier_price.php";//供应商价格

    /**
     * Example: after setEalmName(base), UPDATE_URL is base and SERVR_URL is base +
     * "/mobile_supplier/v1/". Call this before request URLs are built from SERVR_URL or image URLs
     * are passed through JudgmentURL.
     */
    public static void setEalmName(String name) {
        UPDATE_URL = name;
        SERVR_URL = UPDATE_URL + "/mobile_supplier/v1/";
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together under request code 1. The result arrives in the
     * activity's onRequestPermissionsResult with that code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * android 6.0之后加入动态权限获取
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked; when it is already granted, the method does
        // nothing.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            // 如果拒绝此权限，则跳转到系统的设置界面去打开相应的权限，
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "上传凭证必须授权，请您授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI built from this app's own package name makes the settings screen
                // open this app's details page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );

            }

        }
    }
}
