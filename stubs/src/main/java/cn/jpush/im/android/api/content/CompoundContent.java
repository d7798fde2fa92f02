// Stand-in for the JMessage IM API's content made of several media parts; each kind supplies its own handling.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public abstract class CompoundContent extends MessageContent {

    /** Drops the local file paths before the content is sent. */
    public abstract void clearLocalInfosWhenSend();

    /** Fetches the parts a received message needs right away and tells the callback. */
    public abstract void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback);
}
