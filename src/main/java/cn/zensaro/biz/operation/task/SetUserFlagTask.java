// Request task: a named on/off flag on a user; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class SetUserFlagTask extends RequestTask {
    private final long targetId;
    private final String text;
    private final boolean enabled;

    /**
     * The text names the flag and enabled is its new value; rid and uid go to RequestTask.
     */
    public SetUserFlagTask(long targetId, String text, boolean enabled, long rid, long uid) {
        super(rid, uid);
        this.targetId = targetId;
        this.text = text;
        this.enabled = enabled;
    }
}
