// Request task: adding users to the blacklist; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class BlacklistAddTask extends RequestTask {
    private final List<Long> ids;

    /**
     * Takes rid then uid. Later changes to ids are visible through this task.
     */
    public BlacklistAddTask(List<Long> ids, long rid, long uid) {
        super(rid, uid);
        this.ids = ids;
    }
}
