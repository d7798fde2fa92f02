package cn.zensaro.biz.httptask.task;

/**
 * Fetches the upload token; the flag marks that a token was asked for in this session.
 */
public final class GetTokenTask {
    /**
     * Declared volatile so a reset from one thread is seen by the others.
     */
    private static volatile boolean requested;

    private GetTokenTask() {
    }

    public static void resetFlag() {
        requested = false;
    }
}
