// Request task: a request about a list of users; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import java.util.List;

public class UserListTask extends RequestTask {
    private final List<Long> ids;

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public UserListTask(List<Long> ids, long rid, long uid) {
        super(rid, uid);
        this.ids = ids;
    }
}
