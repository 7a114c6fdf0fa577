/*
 * Holds the user type codes as string constants, some deprecated, plus a source-only annotation;
 * UserWebService compares them with equals to shape its login and profile requests.
 */
package com.Brirovo.DaMiYinApp.module.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UserType {

    /**
     * 代理商
     */
    @Deprecated
    String Agent = "0";
    String Supplier = "3";
    /**
     * 合作商
     */
    @Deprecated
    String BrokerPartner = "4";
    /**
     * 优质商户
     */
    String QualityBroker = "5";
    /**
     * 业务员
     */
    @Deprecated
    String Salesman = "100";
    String SalesmanAgent = "6";

    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }

}
