/*
 * Defines the string codes for six payment channels, plus a source-retained StringDef annotation,
 * Value, that lets lint check that annotated String values use only these constants.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SettementCenterType {
    //微信
   String WEChAT="weixin";
    //通联
    String ALLINPAY_QUICK="allinpay_quick";
    //通联
    String ALLINPAY_APP="allinpay_app";
    //银行卡支付
    String BankCard="bank_card";
    //余额
    String Balance="balance";
    //支付宝
    String Alipay="alipay";


    @StringDef({
            WEChAT,ALLINPAY_QUICK,ALLINPAY_APP,BankCard,Balance,Alipay,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {}

}
