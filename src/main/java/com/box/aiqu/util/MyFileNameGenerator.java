/*
 * Names video cache files after the MD5 of their URL and keeps a short extension when the URL ends
 * in one.
 */
package com.box.aiqu.util;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    /**
     * Every URL uses an MD5 of the whole URL plus any extension.
     */
    @Override
    public String generate(String imageUri) {
        String extension = getExtension(imageUri);
        String name = ProxyCacheUtils.computeMD5(imageUri);
        name = TextUtils.isEmpty(extension) ? name : name + "." + extension;
        return name;
    }

    private String getExtension(String url) {
        String extension;
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // Only a dot after the last slash that is followed by at most MAX_EXTENSION_LENGTH
        // characters counts: "v.mp4" keeps "mp4", while "v.mp4?x=1" or "v.abcde" get no extension.
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        } else {
            extension = "";
        }
        return extension;
    }
}
