// Request task: a peer action on one id (not the user's own); keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class UpdateFriendNoteTask extends RequestTask {
    private final long targetId;

    /**
     * targetId names the peer; rid and uid go to RequestTask.
     */
    public UpdateFriendNoteTask(long targetId, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
    }
}
