/*
 * Group info request task. The shorter constructors delegate to the full one and set the flags
 * they leave out to false.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;

/**
 * Fetches a group's info, and with withMembers its members.
 */
public class GetGroupInfoTask extends AbstractTask {
    private final long gid;
    private final boolean withMembers;
    private final boolean updateCache;
    private final boolean postEvent;

    public GetGroupInfoTask(long gid, GetGroupInfoCallback callback, boolean sync) {
        // For example, new GetGroupInfoTask(gid, cb, true) keeps sync true and sets withMembers,
        // updateCache and postEvent all to false.
        this(gid, callback, false, false, false, sync);
    }

    public GetGroupInfoTask(long gid, GetGroupInfoCallback callback, boolean withMembers, boolean sync) {
        this(gid, callback, withMembers, false, false, sync);
    }

    public GetGroupInfoTask(long gid, GetGroupInfoCallback callback, boolean withMembers, boolean updateCache,
            boolean postEvent, boolean sync) {
        super(callback, sync);
        this.gid = gid;
        this.withMembers = withMembers;
        this.updateCache = updateCache;
        this.postEvent = postEvent;
    }
}
