/*
 * Holds MediaUploader objects under one string key built from the message's target id, app key and
 * message id.
 */
package cn.zensaro.biz.upload;

import java.util.HashMap;
import java.util.Map;

// The media uploads in progress, by the message they belong to.
final class UploadRegistry {
    private static final Map<String, MediaUploader> uploads = new HashMap<String, MediaUploader>();

    private UploadRegistry() {
    }

    /**
     * Example: target "a", app key "k" and message 7 give "a|k|7"; the same three values always
     * give the same key.
     */
    private static String keyOf(String targetId, String appKey, int messageId) {
        return targetId + "|" + appKey + "|" + messageId;
    }

    static synchronized void unregister(String targetId, String appKey, int messageId) {
        uploads.remove(keyOf(targetId, appKey, messageId));
    }

    static synchronized void clear() {
        uploads.clear();
    }
}
