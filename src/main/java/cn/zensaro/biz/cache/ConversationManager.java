/*
 * Caches conversations in a map keyed by keyOf and fronts ConversationStore. Each getter looks in
 * the cache first, otherwise asks the store to find, create or open the conversation and passes
 * the result to cache, which keeps whichever conversation reached a key first. Each update method
 * changes the cached object when there is one and writes the change to the store either way. The
 * map is guarded by the manager's own lock, while store calls run outside it.
 */
package cn.zensaro.biz.cache;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.jpush.im.android.api.enums.ConversationType;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

// In-memory cache of the opened conversations, keyed by type, target and (for single chats) app key.
public final class ConversationManager {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static ConversationManager instance;
    private final Map<String, LocalConversation> conversations = new HashMap<String, LocalConversation>();

    private ConversationManager() {
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * Single chats are keyed by type, target and app key, an empty app key standing for the
     * connection core's own, so "" and that key share one entry; other types ignore the app key.
     * E.g. group 42 gives the type's string form followed by "|42".
     */
    private static String keyOf(ConversationType type, String targetId, String appKey) {
        if (type == ConversationType.single) {
            String key = TextUtils.isEmpty(appKey) ? JCoreInterface.getAppKey() : appKey;
            return type + "|" + targetId + "|" + key;
        }
        return type + "|" + targetId;
    }

    // The cached conversation, or null when it was not opened.
    public synchronized LocalConversation obtainConversation(ConversationType type, String targetId, String appKey) {
        // A null type or target answers null instead of building a key.
        if (type == null || targetId == null) {
            return null;
        }
        return conversations.get(keyOf(type, targetId, appKey));
    }

    public LocalConversation obtainGroupConversation(long groupId) {
        return obtainConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    // The conversation, opened (and stored) when it is not cached yet.
    public LocalConversation getSingleConversation(String userName, String appKey) {
        LocalConversation conversation = obtainConversation(ConversationType.single, userName, appKey);
        if (conversation != null) {
            return conversation;
        }
        // The store is asked outside the lock, so two threads can both open the same conversation;
        // cache then hands both of them the first one stored.
        return cache(ConversationType.single, userName, appKey,
                ConversationStore.getOrCreateConversation(ConversationType.single, userName, appKey));
    }

    public LocalConversation getGroupConversation(long groupId) {
        LocalConversation conversation = obtainGroupConversation(groupId);
        if (conversation != null) {
            return conversation;
        }
        String targetId = String.valueOf(groupId);
        return cache(ConversationType.group, targetId, "",
                ConversationStore.getOrCreateConversation(ConversationType.group, targetId, ""));
    }

    public LocalConversation createConversation(ConversationType type, String targetId, String appKey,
            String title, long createTime) {
        LocalConversation conversation = obtainConversation(type, targetId, appKey);
        if (conversation != null) {
            return conversation;
        }
        // When the conversation is already cached, the title and create time given are ignored and
        // the cached one is returned unchanged.
        return cache(type, targetId, appKey,
                ConversationStore.openConversation(type, targetId, appKey, title, createTime, true));
    }

    // Keeps the first conversation cached under its key.
    private synchronized LocalConversation cache(ConversationType type, String targetId, String appKey,
            LocalConversation conversation) {
        // A null result is not cached, so a later call asks the store again.
        if (conversation == null) {
            return null;
        }
        String key = keyOf(type, targetId, appKey);
        LocalConversation cached = conversations.get(key);
        if (cached != null) {
            return cached;
        }
        conversations.put(key, conversation);
        return conversation;
    }

    public void updateName(ConversationType type, String targetId, String appKey, String title) {
        LocalConversation conversation = obtainConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setTitle(title);
        }
        // The store is written even when the conversation is not cached, so it is current when the
        // conversation is next loaded.
        ConversationStore.setTitle(type, targetId, appKey, title);
    }

    public void updateDraft(ConversationType type, String targetId, String appKey, String avatarPath) {
        LocalConversation conversation = obtainConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setAvatarFile(avatarPath);
        }
        ConversationStore.setAvatarPath(type, targetId, appKey, avatarPath);
    }

    // The user behind a single conversation changed: its conversation takes the cached user anew.
    public void updateTargetInfo(String userName, String appKey, ContentValues values) {
        LocalConversation conversation = obtainConversation(ConversationType.single, userName, appKey);
        // The values are only checked for being non-empty; the new target info comes from the user
        // cache, which may answer null.
        if (conversation != null && values != null && values.size() > 0) {
            conversation.setTargetInfo(UserCache.getInstance().getUserByName(userName, appKey));
        }
    }

    public void updateLastMessage(ConversationType type, String targetId, String appKey, ChatMessage message) {
        LocalConversation conversation = obtainConversation(type, targetId, appKey);
        if (conversation != null && message != null) {
            conversation.setLatestMessage(message);
            conversation.setLastMsgDate(message.getCreateTime());
        }
        ConversationStore.updateLastMessage(type, targetId, appKey, message);
    }

    public synchronized void clearCache() {
        // Only the memory is emptied; the next getter reloads each conversation from the store.
        conversations.clear();
    }
}
