// Stand-in for JVerification's one-tap sign-in settings; keeps what is set.
package cn.jiguang.verifysdk.api;

/**
 * Nothing reads these; JVerification's loginAuth applies them.
 */
public class LoginSettings {

    private boolean autoFinish;
    private int timeout;
    private AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        authPageEventListener = listener;
    }
}
