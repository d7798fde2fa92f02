// Request task: the signed-in user's request of type 1; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class FriendRequestTask extends RequestTask {
    /**
     * Has no fields of its own. Only rid and uid reach RequestTask.
     */
    public FriendRequestTask(long rid, long uid) {
        super(rid, uid);
    }
}
