// Request task: the IM login with user name, encoded password and SDK version; no user yet; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class LoginTask extends RequestTask {
    private final String userName;
    private final String password;
    private final String sdkVersion;

    public LoginTask(String userName, String password, String sdkVersion, long rid) {
        // uid is 0 because no user is signed in before login.
        super(rid, 0L);
        this.userName = userName;
        this.password = password;
        this.sdkVersion = sdkVersion;
    }
}
