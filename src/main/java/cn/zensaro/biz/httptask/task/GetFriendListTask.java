/*
 * Friend list request task. execute and its NOT_ONLINE answer to the callback come unchanged from
 * AbstractTask.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;

/**
 * Fetches the logged-in user's friends.
 */
public class GetFriendListTask extends AbstractTask {

    public GetFriendListTask(GetUserInfoListCallback callback, boolean sync) {
        super(callback, sync);
    }
}
