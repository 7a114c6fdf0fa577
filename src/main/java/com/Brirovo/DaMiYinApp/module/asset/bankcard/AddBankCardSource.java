/*
 * Names the screens that can start the add-card flow. Each constant is a distinct bit (1, 2, 4,
 * 8).
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 添加银行卡来源。
 */
public interface AddBankCardSource {
    /**
     * 质押经纪人银行卡管理
     */
    int QualityBrokerBankCardManagement = 0X0001;
    /**
     * 供应商银行卡管理
     */
    int SupplierBankCardManagement = 0X0002;
    /**
     * 银行卡转账
     */
    int BankCardTransfer = 0X0004;
    /**
     * 收银台
     */
    int CheckoutCounte = 0X0008;

    /**
     * Retained only in source, so lint can flag int arguments outside these four values; nothing
     * is kept at run time.
     */
    @IntDef(value = {QualityBrokerBankCardManagement, SupplierBankCardManagement,
                     BankCardTransfer, CheckoutCounte})
    @Retention(RetentionPolicy.SOURCE)
    @interface Value{}
}
