// Request task: an update of a group's information with two texts; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class UpdateGroupInfoTask extends RequestTask {
    private final long targetId;
    private final String firstText;
    private final String secondText;

    /**
     * Both texts are kept as given, null included; rid and uid go to RequestTask.
     */
    public UpdateGroupInfoTask(long targetId, String firstText, String secondText, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
