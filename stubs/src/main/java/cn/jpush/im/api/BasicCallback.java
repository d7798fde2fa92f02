// Stand-in for the JMessage IM API's basic result callback: a status code (0 = success) and its text.
package cn.jpush.im.api;

public abstract class BasicCallback {
    private boolean runInUIThread = true;

    public BasicCallback() {
    }

    public BasicCallback(boolean runInUIThread) {
        this.runInUIThread = runInUIThread;
    }

    public boolean isRunInUIThread() {
        return runInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);

    /** Delivers a result with its values; the typed callbacks pass the first value on. */
    public void gotResult(int responseCode, String responseMessage, Object... values) {
        gotResult(responseCode, responseMessage);
    }
}
