package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import java.util.List;

/**
 * Fetches the groups the logged-in user has blocked.
 */
public class GetBlockedGroupsTask extends AbstractTask {

    /**
     * A null callback is allowed; event handlers pass null when nobody waits for the answer.
     */
    public GetBlockedGroupsTask(RequestCallback<List<GroupInfo>> callback, boolean sync) {
        super(callback, sync);
    }
}
