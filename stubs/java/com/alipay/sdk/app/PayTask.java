/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask); Alipay is not rebuilt and no payment
 * can be made through it. pay() always answers unpaid:
 *   resultStatus={4000};memo={支付宝支付不可用，订单未支付};result={}
 * A test that needs a paid answer shadows this class (src/test/java, ShadowPayTask).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.i("PayTask", activity.getClass().getSimpleName() + " asks to pay: " + orderInfo);
        return "resultStatus={4000};memo={支付宝支付不可用，订单未支付};result={}";
    }
}
