/*
 * Integer codes selecting which search screen variant to open, plus a source-retained SearchType
 * annotation for tagging values that hold them.
 */
package com.Brirovo.DaMiYinApp.activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SearchTypeHolder
 */
public interface ISearchTypeHolder {
    /** 打开搜索界面的类型--后台客户--客户搜客户*/
    int Client = 0;
    /** 打开搜索界面的类型--后台客户--服务器端搜客户*/
    int ServerClient = 1;
    /** 打开搜索界面的类型--竞价--搜竞价单*/
    int BusinessSearch = 2;
    /** 打开搜索界面的类型--我的客户 -- 搜客户*/
    int MyClients = 3;
    @Retention(RetentionPolicy.SOURCE)
    @interface SearchType{}
}
