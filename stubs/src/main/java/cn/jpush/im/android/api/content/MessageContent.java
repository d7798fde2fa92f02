// Stand-in for the JMessage IM API's message content base: its kind and its string/number/boolean extras.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {
    protected ContentType contentType;
    protected Map<String, String> stringExtras = new HashMap<String, String>();
    protected Map<String, Number> numExtras = new HashMap<String, Number>();
    protected Map<String, Boolean> booleanExtras = new HashMap<String, Boolean>();

    /** Reads content of the given kind from its JSON form; null for kinds without a content class here. */
    public static MessageContent fromJson(JsonElement json, ContentType type) {
        Class<? extends MessageContent> cls;
        switch (type) {
            case text:
                cls = TextContent.class;
                break;
            case image:
                cls = ImageContent.class;
                break;
            case voice:
                cls = VoiceContent.class;
                break;
            case file:
                cls = FileContent.class;
                break;
            case prompt:
                cls = PromptContent.class;
                break;
            default:
                return null;
        }
        MessageContent content = new Gson().fromJson(json, cls);
        if (content != null) {
            content.contentType = type;
            // Parsing bypasses the field initialisers, so extras missing from the JSON start empty here.
            if (content.stringExtras == null) {
                content.stringExtras = new HashMap<String, String>();
            }
            if (content.numExtras == null) {
                content.numExtras = new HashMap<String, Number>();
            }
            if (content.booleanExtras == null) {
                content.booleanExtras = new HashMap<String, Boolean>();
            }
        }
        return content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /** Whether a received message with this content fetches its media right away. */
    public boolean needAutoDownloadWhenRecv() {
        return false;
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public void setNumberExtra(String key, Number value) {
        numExtras.put(key, value);
    }

    public void setBooleanExtra(String key, boolean value) {
        booleanExtras.put(key, value);
    }

    public void setExtras(Map<String, String> extras) {
        stringExtras.putAll(extras);
    }
}
