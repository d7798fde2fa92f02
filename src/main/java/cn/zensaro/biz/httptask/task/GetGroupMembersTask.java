package cn.zensaro.biz.httptask.task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches a group's members; a group's members are asked for once until the cache of asked groups is cleared.
 */
public class GetGroupMembersTask extends AbstractTask {
    /**
     * Shared by all instances; the synchronized set makes each add atomic across threads.
     */
    private static final Set<Long> gidCache = Collections.synchronizedSet(new HashSet<Long>());

    private final long gid;
    private final boolean updateCache;

    public GetGroupMembersTask(long gid, boolean updateCache, boolean sync) {
        super(null, sync);
        this.gid = gid;
        this.updateCache = updateCache;
    }

    @Override
    public void execute() {
        // add answers false for a gid already there, so a repeat request is dropped until
        // clearGidCache runs.
        if (gidCache.add(gid)) {
            super.execute();
        }
    }

    public static void clearGidCache() {
        gidCache.clear();
    }
}
