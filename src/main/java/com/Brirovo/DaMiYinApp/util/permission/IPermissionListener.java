package com.Brirovo.DaMiYinApp.util.permission;

/**
 * 权限申请结果
 */
public interface IPermissionListener {

    /**
     * 已授权
     */
    void onGranded();

    /**
     * 被拒绝
     */
    void onDenied();
}
