/*
 * Integer codes for wallet screen types; AccountBalanceActivity reads one from its "type" intent
 * extra, defaulting to RechargeCentre.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述：我的钱包界面类型
 */

public interface BalanceViewType {
    /**
     * 界面类型
     */
    int RechargeCentre     = 0;

    int AccountBalance     = 1;

    int MyRiceCurrency     = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }
}
