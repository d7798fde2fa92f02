// Stand-in for the JMessage IM API's callback that answers the users and groups set to no-disturb.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetNoDisurbListCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> users, List<GroupInfo> groups);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (List<UserInfo>) null, (List<GroupInfo>) null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void gotResult(int responseCode, String responseMessage, Object... values) {
        List<UserInfo> users = values.length > 0 ? (List<UserInfo>) values[0] : null;
        List<GroupInfo> groups = values.length > 1 ? (List<GroupInfo>) values[1] : null;
        gotResult(responseCode, responseMessage, users, groups);
    }
}
