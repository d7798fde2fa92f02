package com.box.aiqu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The game packages downloaded into /mnt/sdcard/Download, the folder the callers build each
 * package's path in.
 */
public class StorageApkUtil {
    private static final String APK = ".apk";

    /**
     * The names of the downloaded .apk files without the extension; empty when there are none.
     */
    public static List<String> getFileName() {
        List<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read; that case ends as an
        // empty list.
        File[] files = new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.endsWith(APK)) {
                    // Only regular files count, so a folder named "x.apk" is skipped; "game.apk"
                    // gives "game".
                    names.add(name.substring(0, name.length() - APK.length()));
                }
            }
        }
        return names;
    }

    /**
     * Deletes the file if it is there.
     */
    public static void deleteFile(File file, Context context) {
        if (file.exists() && !file.delete()) {
            LogUtils.e("删除失败:" + file.getPath());
        }
    }
}
