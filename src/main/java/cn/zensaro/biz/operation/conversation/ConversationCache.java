// Conversations cached by the operation layer, keyed by target; emptied when the user is reset.
package cn.zensaro.biz.operation.conversation;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConversationCache {
    /**
     * Public and mutable. ConcurrentHashMap rejects null keys and values, so either one throws.
     */
    public static final Map<String, Conversation> entries = new ConcurrentHashMap<>();
}
