/*
 * User info request task that names the user either by uid or by user name and app key. Execution
 * and the NOT_ONLINE answer come from AbstractTask.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;

/**
 * Fetches a user's info by its id, or by its name and app key.
 */
public class GetUserInfoTask extends AbstractTask {
    private final long uid;
    private final String userName;
    private final String appKey;
    private final boolean updateCache;
    private final boolean forceRefresh;

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean updateCache, boolean forceRefresh,
            boolean sync) {
        super(callback, sync);
        this.uid = uid;
        // Looking up by uid leaves userName and appKey null.
        this.userName = null;
        this.appKey = null;
        this.updateCache = updateCache;
        this.forceRefresh = forceRefresh;
    }

    public GetUserInfoTask(String userName, String appKey, GetUserInfoCallback callback, boolean updateCache,
            boolean forceRefresh, boolean sync) {
        super(callback, sync);
        // Looking up by name sets uid to 0, so uid is 0 whenever this constructor is used.
        this.uid = 0;
        this.userName = userName;
        this.appKey = appKey;
        this.updateCache = updateCache;
        this.forceRefresh = forceRefresh;
    }
}
