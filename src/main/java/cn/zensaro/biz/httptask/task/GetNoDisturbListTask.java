package cn.zensaro.biz.httptask.task;

/**
 * Fetches the logged-in user's no-disturb users and groups.
 */
public class GetNoDisturbListTask extends AbstractTask {

    /**
     * No callback can be given; the result is never handed to a caller.
     */
    public GetNoDisturbListTask(boolean sync) {
        super(null, sync);
    }
}
