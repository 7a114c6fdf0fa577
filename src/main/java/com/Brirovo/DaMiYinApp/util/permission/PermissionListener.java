package com.Brirovo.DaMiYinApp.util.permission;

/**
 * 权限申请结果，与{@link IPermissionListener}相同，供匿名类使用
 */
public interface PermissionListener extends IPermissionListener {
}
