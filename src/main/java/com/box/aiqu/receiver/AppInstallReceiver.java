/*
 * Reacts to an app-install broadcast by loading the current user's info off the main thread, then
 * removing the file whose path is held in AppService.packageName. onReceive starts userInfo only
 * for ACTION_PACKAGE_ADDED. userInfo looks the user up by the uid kept in SaveUserInfoManager. In
 * onPostExecute on the main thread, it deletes the file at once when the user's delete-package
 * setting is "1", and otherwise hands the choice to showDialog. Within this class, the shared
 * static path is reset only when the user confirms in the dialog.
 */
package com.box.aiqu.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.StorageApkUtil;

import java.io.File;

/**
 * 安装成功监听
 */

public class AppInstallReceiver extends BroadcastReceiver {

    public AppInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            userInfo(context);
        }
    }

    /**
     * 用户信息
     */
    private void userInfo(final Context context) {
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... params) {
                // Runs in doInBackground, off the main thread, because it goes through
                // GetDataImpl; the result is then passed to onPostExecute on the main thread.
                UserInfo userInfo = GetDataImpl.getInstance(context).getGetUserInfo(SaveUserInfoManager.getInstance(context).get("uid"));
                return userInfo;
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                //0 关闭1 开启
                if ("1".equals(userInfo.getDeletePackageType())) {
                    // AppService.packageName holds the path of the package that was downloaded and
                    // installed.
                    StorageApkUtil.deleteFile(new File(AppService.packageName), context);
                } else {
                    // Any value other than "1", including "0", falls through to asking the user.
                    showDialog(context);
                }
            }
        }.execute();
    }

    private void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.wancms_game_manager);
        builder.setTitle("删除游戏");
        builder.setMessage("确定删除?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StorageApkUtil.deleteFile(new File(AppService.packageName), context);
                // Resetting the path keeps a later install from acting on the same file again; the
                // automatic-delete branch above does not reset it.
                AppService.packageName = "";
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only shows a toast and leaves both the file and
                // AppService.packageName untouched.
                Toast.makeText(context, "您已经取消！", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        // The system-alert window type is what lets the dialog appear from a receiver's
        // non-activity context; it needs the system-alert-window permission to display.
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
