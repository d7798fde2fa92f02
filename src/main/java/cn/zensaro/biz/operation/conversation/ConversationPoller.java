// Conversation poller started after a session login; keeps the application context and the flag it is given.
package cn.zensaro.biz.operation.conversation;

import android.content.Context;

public final class ConversationPoller {
    private static Context appContext;
    private static boolean immediate;

    public static synchronized void start(Context context, boolean immediately) {
        // Keeps the application context, not the caller's, so an activity is not held. A null
        // context throws.
        appContext = context.getApplicationContext();
        immediate = immediately;
    }
}
