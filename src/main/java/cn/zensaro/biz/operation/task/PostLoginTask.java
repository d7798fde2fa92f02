// Request task: the request after a login with a stored session; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class PostLoginTask extends RequestTask {
    private final String data;

    /**
     * Takes rid then uid. data is stored as given.
     */
    public PostLoginTask(String data, long rid, long uid) {
        super(rid, uid);
        this.data = data;
    }
}
