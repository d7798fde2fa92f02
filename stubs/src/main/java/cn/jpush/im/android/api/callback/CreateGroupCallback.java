// Stand-in for the JMessage IM API's callback that answers the id of a newly created group.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class CreateGroupCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, long groupId);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, 0L);
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... values) {
        gotResult(responseCode, responseMessage, values.length > 0 ? ((Number) values[0]).longValue() : 0L);
    }
}
