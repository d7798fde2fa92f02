// Stand-in for HiPermission: checks runtime permissions, asks the system for missing ones, reports to a PermissionCallback.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each permission is reported granted or denied as it stands now. Missing ones are requested
 * from the system when the context is an Activity; the answer shows in the next check.
 */
public class HiPermission {

    private static final int REQUEST_CODE = 0x4850;

    private final Context mContext;
    private List<PermissionItem> mItems = new ArrayList<>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems = items;
        return this;
    }

    /** onGuarantee or onDeny for each item, then onFinish when all are granted, else onClose. */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            String permission = mItems.get(i).permission;
            if (checkPermission(mContext, permission)) {
                callback.onGuarantee(permission, i);
            } else {
                denied.add(permission);
                callback.onDeny(permission, i);
            }
        }
        if (denied.isEmpty()) {
            callback.onFinish();
        } else {
            // This stub reports right after sending the request, without waiting for the user's
            // answer, unlike HiPermission, which reports after the user responds.
            request(denied);
            callback.onClose();
        }
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (checkPermission(mContext, permission)) {
            callback.onGuarantee(permission, 0);
        } else {
            List<String> denied = new ArrayList<>();
            denied.add(permission);
            request(denied);
            callback.onDeny(permission, 0);
        }
    }

    private void request(List<String> permissions) {
        if (mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
