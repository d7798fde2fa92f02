// Stand-in for the JMessage IM API's callback that answers the ids of the groups joined.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetGroupIDListCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<Long> result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (List<Long>) null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void gotResult(int responseCode, String responseMessage, Object... values) {
        gotResult(responseCode, responseMessage, values.length > 0 ? (List<Long>) values[0] : (List<Long>) null);
    }
}
