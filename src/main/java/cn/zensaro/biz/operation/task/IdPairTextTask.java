// Request task: a request with a pair of ids and a text; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class IdPairTextTask extends RequestTask {
    private final long targetId;
    private final long otherId;
    private final String text;

    /**
     * targetId comes before otherId, both long, and then text. Takes rid then uid, as RequestTask
     * does.
     */
    public IdPairTextTask(long targetId, long otherId, String text, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.otherId = otherId;
        this.text = text;
    }
}
