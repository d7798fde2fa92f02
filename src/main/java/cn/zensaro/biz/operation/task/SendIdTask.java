// Request task: a typed request sent about one id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SendIdTask extends RequestTask {
    private final long targetId;
    private final int type;

    /**
     * Takes rid then uid. type may be any int.
     */
    public SendIdTask(long targetId, int type, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.type = type;
    }
}
