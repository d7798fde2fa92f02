// Request task: the signed-in user's request of any other type; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class UserInfoTask extends RequestTask {
    /**
     * Carries nothing beyond the rid and uid that RequestTask keeps.
     */
    public UserInfoTask(long rid, long uid) {
        super(rid, uid);
    }
}
