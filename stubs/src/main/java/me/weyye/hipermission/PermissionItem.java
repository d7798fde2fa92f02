// Stand-in for HiPermission's PermissionItem: one permission to ask for (its label and icon are not shown here).
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    /**
     * This stub drops the name and icon arguments, unlike HiPermission, whose PermissionItem keeps
     * them.
     */
    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
