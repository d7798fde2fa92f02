// Request task: a typed request with a text about one target; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class TextRequestTask extends RequestTask {
    private final long targetId;
    private final int type;
    private final String text;

    /**
     * type and text are stored as given; this class does not check the type's range.
     */
    public TextRequestTask(long targetId, int type, String text, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.type = type;
        this.text = text;
    }
}
