package cn.zensaro.biz;

import android.content.Context;

import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.conversation.ConversationStore;

import java.util.ArrayList;
import java.util.List;

// The IM layer's process-wide state: the app context, files root, the conversation on screen and the unread total.
public final class UnreadCounter {
    public static UnreadCounter instance;
    public static Context appContext;
    public static String baseDir;
    /**
     * Volatile so that threads see the last write without taking the class lock that refreshUnread
     * and reset hold.
     */
    public static volatile boolean paused;
    public static volatile String currentKey;
    private static int unreadTotal;

    // Recounts the unread messages of all stored conversations.
    public static synchronized void refreshUnread() {
        // Before initialization the previous total is kept as it was.
        if (!BizUtils.checkInitialized("")) {
            return;
        }
        List<LocalConversation> conversations = ConversationStore.getAllConversations(new ArrayList<LocalConversation>());
        int total = 0;
        for (LocalConversation conversation : conversations) {
            total += conversation.getUnReadMsgCnt();
        }
        unreadTotal = total;
    }

    /**
     * This also clears the on-screen conversation, so after a reset no conversation counts as
     * open.
     */
    public static synchronized void reset() {
        unreadTotal = 0;
        paused = false;
        currentKey = null;
    }
}
