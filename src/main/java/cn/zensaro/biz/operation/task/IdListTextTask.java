// Request task: an id list of a target with a text (ids sorted by the caller); keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class IdListTextTask extends RequestTask {
    private final long targetId;
    private final List<Long> ids;
    private final String text;

    /**
     * Sorting ids is the caller's job. The list is stored as given, so unsorted input stays
     * unsorted.
     */
    public IdListTextTask(long targetId, List<Long> ids, String text, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.ids = ids;
        this.text = text;
    }
}
