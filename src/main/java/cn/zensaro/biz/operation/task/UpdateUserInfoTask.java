// Request task: an update of a user's information with three texts; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class UpdateUserInfoTask extends RequestTask {
    private final long targetId;
    private final String firstText;
    private final String secondText;
    private final String thirdText;

    /**
     * The three texts keep their argument order and are stored as given, null included; rid and
     * uid go to RequestTask.
     */
    public UpdateUserInfoTask(long targetId, String firstText, String secondText, String thirdText, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
