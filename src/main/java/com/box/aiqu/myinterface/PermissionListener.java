/*
 * Reports a permission result: granted, or denied with the list of denied permissions.
 */
package com.box.aiqu.myinterface;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
