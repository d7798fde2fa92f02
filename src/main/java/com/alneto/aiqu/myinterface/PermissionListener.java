/*
 * onGranted reports success, and onDenied receives the names of the permissions that were refused.
 */
package com.alneto.aiqu.myinterface;

import java.util.List;

/**
 * 权限申请接口
 */
public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermissions);

}
