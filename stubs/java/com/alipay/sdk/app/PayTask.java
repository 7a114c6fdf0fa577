/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask); Alipay is not rebuilt and no payment
 * can be made through it. pay() always answers unpaid:
 *   resultStatus={4000};memo={支付宝支付不可用，订单未支付};result={}
 * TEST ONLY: test code may set {@link #testAnswersPaid} to true so that pay() answers
 *   resultStatus={9000};memo={};result={<orderInfo>}
 * The app itself never sets it, and it must stay false outside tests.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    /** Set only by test code; see the note at the top. */
    public static volatile boolean testAnswersPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.i("PayTask", activity.getClass().getSimpleName() + " asks to pay: " + orderInfo);
        if (testAnswersPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={支付宝支付不可用，订单未支付};result={}";
    }
}
