// Request task: a conversation event of a target (3 single, 4 group) with its value; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class ConversationEventTask extends RequestTask {
    private final long targetId;
    private final int targetType;
    private final int value;

    /**
     * targetType is 3 for single and 4 for group. Any other int is stored as given.
     */
    public ConversationEventTask(long targetId, int targetType, int value, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.targetType = targetType;
        this.value = value;
    }
}
