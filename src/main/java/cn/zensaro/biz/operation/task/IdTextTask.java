// Request task: a text set on one id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class IdTextTask extends RequestTask {
    private final long targetId;
    private final String text;

    /**
     * Takes rid then uid. text is kept as given, including null.
     */
    public IdTextTask(long targetId, String text, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.text = text;
    }
}
