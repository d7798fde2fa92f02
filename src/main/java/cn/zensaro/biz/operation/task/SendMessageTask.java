// Base of the message sending tasks: the message id, its serialized form and the message; keeps them for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.jpush.im.android.api.model.Message;

public abstract class SendMessageTask extends RequestTask {
    private final long messageId;
    private final String content;
    private final Message message;

    /**
     * Takes rid before uid. Subclasses choose their own order and pass rid, uid here. Nothing
     * keeps messageId and content matching message.
     */
    protected SendMessageTask(long messageId, String content, long rid, long uid, Message message) {
        super(rid, uid);
        this.messageId = messageId;
        this.content = content;
        this.message = message;
    }
}
