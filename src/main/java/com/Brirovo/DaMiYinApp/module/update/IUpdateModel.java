/*
 * Model contract for two requests: fetching the latest app version and loading region data.
 */
package com.Brirovo.DaMiYinApp.module.update;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public interface IUpdateModel extends IMvpModel {

    /**
     * 获取最新版本
     */
    void getLatestVersion();

    /**
     * 获取地区数据
     */
    void getAreaSelectData();
}
