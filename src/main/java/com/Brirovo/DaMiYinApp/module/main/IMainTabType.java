/*
 * Holds the string keys that MainActivity uses both as fragment tags in its FragmentManager and as
 * values of its ShowFragment intent extra, so a tab can be chosen at launch and its fragment found
 * again after recreation.
 */
package com.Brirovo.DaMiYinApp.module.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Descripiton：主页面tab类型
 */
public interface IMainTabType {


    String HomeMain = "homeFragment";

    String OrderSupplier = "supplierOrderFragment";
    @Deprecated
    String OrderSalesmanAgent = "salesmanOrderFragment";

    String OrderNormal = "orderDetailedFragment1";//普通用户订单
    @Deprecated
    String OrderSalesman = "orderDetailedFragment";//业务员订单

    String UserInfo = "userInfoFragment";
    String DiscussPrice = "specifiedPrintingFragment";
    String CustomPriceOrder = "CustomPriceOrder";

    //主页面tab类型取值
    @Retention(RetentionPolicy.SOURCE)
    @interface Values {

    }

}
