/*
 * Hands an APK download to the system DownloadManager, which saves it to the public Downloads
 * folder under a fixed file name and returns its download id; the instance from getInstance holds
 * no state.
 */
package com.box.aiqu.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadManagerUtil {

    private static DownloadManagerUtil netWork;

    public static DownloadManagerUtil getInstance() {
        if (netWork == null) {
            netWork = new DownloadManagerUtil();
        }
        return netWork;
    }

    public long downloadAPK(String url, Context context) {
        //得到下载服务
        DownloadManager manager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        //检测更新文件存储目录,不存在就创建
        File f = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Makes sure the Downloads folder exists; the result is ignored, so a folder that already
        // exists is fine.
        f.mkdir();
        //得到请求的封装对象
        DownloadManager.Request requestOne = new DownloadManager.Request(
                Uri.parse(url));
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        requestOne.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        // 禁止在漫游时下载
        requestOne.setAllowedOverRoaming(false);
        requestOne.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "游戏盒子.apk");
        // The returned id identifies this request in later DownloadManager queries or removals.
        long runningId = manager.enqueue(requestOne);
        return runningId;
    }
}
