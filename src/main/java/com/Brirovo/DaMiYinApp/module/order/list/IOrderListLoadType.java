/*
 * String codes for the order list load type sent with list requests, one per tab kind; the
 * fragment's tab handler assigns these same values as literals.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IOrderListLoadType {
    /**
     * 全部
     */
    String All = "0";
    /**
     * 待发货
     */
    String WaitSend = "1";
    /**
     * 待收货
     */
    String WaitReceipt = "2";
    /**
     * 完成
     */
    String Finish = "3";
    /**
     * 待付款
     */
    String WaitPay = "4";
    /**
     * 取消
     */
    String Cancel = "5";

    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }
}
