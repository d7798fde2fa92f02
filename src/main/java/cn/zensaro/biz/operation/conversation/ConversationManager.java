// Conversations the operation layer holds for the signed-in user, keyed by target; cleared on reset.
package cn.zensaro.biz.operation.conversation;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConversationManager {
    private static ConversationManager instance;
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();

    /**
     * Lazy singleton. It is synchronized so two threads never build two instances.
     */
    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * Empties the map but keeps the instance itself.
     */
    public void clear() {
        conversations.clear();
    }
}
