/*
 * Builds the full URLs of the backend endpoints. Each getter joins the current server host, the
 * fixed HOST_VERSION path and a script name, for example the release host followed by
 * "/mobile_supplier/v1/" and "login.php". The host is resolved again on every call in
 * getServerHost. In test builds (AppParams.IS_FOR_TEST) it is the host saved in ConfigSharedPref,
 * or TESB_SERVER_HOST when none is saved; otherwise it is always RELEASE_SERVER_HOST. One shared
 * instance is handed out through a holder class.
 */
package com.Brirovo.DaMiYinApp.http.webservice;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

public class RequestApiManager {

    /**
     * 测试地址 调试地址 预生产地址 生成地址
     */
    public static final String TES_SERVER_HOST = "http://tes.printshop.example";
    public static final String TESA_SERVER_HOST = "http://tesa.printshop.example";
    public static final String TESB_SERVER_HOST = "http://tesb.printshop.example";
    public static final String TESC_SERVER_HOST = "http://tesc.printshop.example";
    public static final String DEVC_SERVER_HOST = "http://devc.printshop.example";
    public static final String PRE_SERVER_HOST = "https://pre.printshop.example";
    public static final String RELEASE_SERVER_HOST = "https://www.printshop.example";
    public static final String HAOGE_SERVER_HOST = "http://10.10.1.176:81";
    public static final String DEVELOP_SERVER_HOST = "http://10.10.1.173:92";
    public static final String LIHAO_SERVER_HOST = "http://10.10.1.176:82";
    /**
     * Hosts carry no trailing slash, so this path supplies the separator between host and script
     * name.
     */
    public static final String HOST_VERSION = "/mobile_supplier/v1/";

    private static final String LOGIN = "login.php";
    private static final String UPDATE = "download.php";
    private static final String DEMAND = "demand.php";
    private static final String ORDER = "order.php";
    private static final String USER = "user.php";
    private static final String SALESMAN = "salesman.php";
    private static final String FLOW = "flow.php";
    private static final String ADDRESS = "address.php";
    private static final String REGISTER = "register.php";
    private static final String EDITCONTACTS = "editcontacts.php";
    private static final String INDEX = "index.php";
    private static final String SUPPLIER = "supplier.php";
    private static final String GOODS = "goods.php";
    private static final String PROMOTER = "promoter.php";
    private static final String SUPPLIER_PRICE = "supplier_price.php";

    private static final String QUOTATION_ORDER = "quotation_order.php";
    public static final String ALIPAY = "alipay.php";

    /**
     * getServerHost overwrites this on every read, so its starting value and any value set
     * directly by setServerHost last only until the next getServerHost call.
     */
    private static String sServerHost = RELEASE_SERVER_HOST;

    /**
     * Empty means no override has been set, and getRtqUrl then falls back to getSupplierPriceApi.
     */
    private String mRtqUrl = "";

    /**
     * The JVM creates the instance lazily, the first time getInstance touches this class, and
     * class initialization runs only once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static RequestApiManager instance = new RequestApiManager();
    }

    public static RequestApiManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setRtqUrl(String rtqUrl) {
        // Null or empty input keeps the previous override.
        if (TextUtils.isEmpty(rtqUrl)) return;
        // The fixed path is appended directly, so rtqUrl should be a bare host without a trailing
        // slash. The result has the same shape as getSupplierPriceApi, but on a different host.
        mRtqUrl = rtqUrl + "/mobile_supplier/v1/supplier_price.php";
    }

    public String getCommonApiPath() {
        return getServerHost() + HOST_VERSION;
    }

    public String getServerHost() {
        if (AppParams.IS_FOR_TEST) {
            // An empty saved value falls through to TESB_SERVER_HOST below.
            String serverHost = ConfigSharedPref.getInstance().getServerHost();
            if (!TextUtils.isEmpty(serverHost)) {
                sServerHost = serverHost;
            } else {
                sServerHost = TESB_SERVER_HOST;
            }
        } else {
            sServerHost = RELEASE_SERVER_HOST;
        }
        return sServerHost;
    }

    public void setServerHost(@NonNull String url) {
        if (!TextUtils.isEmpty(url)) {
            sServerHost = url;
            // Persisting the host is what makes it survive: in test builds getServerHost reads it
            // back from ConfigSharedPref, while in release builds it is ignored.
            ConfigSharedPref.getInstance().setServerHost(url);
        }
    }

    public String getLoginApi() {
        return getCommonApiPath() + LOGIN;
    }

    public String getUpdateApi() {
        return getCommonApiPath() + UPDATE;
    }

    public String getUpdateApkDownloadApi(String path) {
        // The path is appended to the bare host without HOST_VERSION, so it must bring its own
        // leading slash.
        return getServerHost() + path;
    }

    public String getDiscussPriceApi() {
        return getCommonApiPath() + DEMAND;
    }

    public String getOrderApi() {
        return getCommonApiPath() + ORDER;
    }

    public String getUserApi() {
        return getCommonApiPath() + USER;
    }

    public String getSalesmanApi() {
        return getCommonApiPath() + SALESMAN;
    }

    public String getConfirmOrderApi() {
        return getCommonApiPath() + FLOW;
    }

    public String getAddressApi() {
        return getCommonApiPath() + ADDRESS;
    }

    public String getRegisterApi() {
        return getCommonApiPath() + REGISTER;
    }

    public String getEditcontactsApi() {
        return getCommonApiPath() + EDITCONTACTS;
    }

    public String getIndexApi() {
        return getCommonApiPath() + INDEX;
    }

    public String getSupplierApi(){
        return getCommonApiPath() + SUPPLIER;
    }

    public String getGoodsApi() {
        return getCommonApiPath() + GOODS;
    }

    public String getPromoterApi() {
        return getCommonApiPath() + PROMOTER;
    }

    public String getSupplierPriceApi() {
        return getCommonApiPath() + SUPPLIER_PRICE;
    }

    public String getRtqUrl() {
        return TextUtils.isEmpty(mRtqUrl) ? getSupplierPriceApi() : mRtqUrl;
    }

    public String getQuotationOrderApi() {
        return getCommonApiPath() + QUOTATION_ORDER;
    }

    public String getAlipay() {
        return getCommonApiPath() + ALIPAY;
    }
}
