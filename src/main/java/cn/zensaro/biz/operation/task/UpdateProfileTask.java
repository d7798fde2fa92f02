// Request task: an update of the user's profile with a text; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class UpdateProfileTask extends RequestTask {
    private final String text;

    /**
     * The text is kept as given; rid and uid go to RequestTask.
     */
    public UpdateProfileTask(String text, long rid, long uid) {
        super(rid, uid);
        this.text = text;
    }
}
