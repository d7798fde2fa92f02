// Request task: a single conversation's message with its sending options; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public class SingleMessageTask extends SendMessageTask {
    private final MessageSendingOptions options;

    /**
     * messageId, content, rid, uid and message go to SendMessageTask; only the sending options are
     * kept here.
     */
    public SingleMessageTask(long messageId, String content, long rid, long uid, MessageSendingOptions options, Message message) {
        super(messageId, content, rid, uid, message);
        this.options = options;
    }
}
