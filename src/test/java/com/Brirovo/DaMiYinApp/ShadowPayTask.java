package com.Brirovo.DaMiYinApp;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Alipay answering "paid", for a test that needs it (@Config(shadows = ShadowPayTask.class)); the stand-in in
 * stubs/java always answers unpaid.
 */
@Implements(PayTask.class)
public class ShadowPayTask {

    @Implementation
    protected String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }
}
