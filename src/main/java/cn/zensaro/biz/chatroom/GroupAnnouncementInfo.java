/*
 * Models a group announcement whose publisher user can be resolved lazily. Its constructors and
 * setters fill the inherited announcement fields. getPublisher resolves the publisher in a fixed
 * order: a placeholder when the publisher is 0, then UserCache, then the userInfo field. Failing
 * those, it builds a placeholder, stores it and starts a GetUserInfoTask, but only when logged in.
 * The task's callback later overwrites the same userInfo field, which getUserInfo returns without
 * any lookup, so that field is state shared between the caller's thread and the asynchronous
 * result.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.UserInfo;

public class GroupAnnouncementInfo extends GroupAnnouncement {
    /**
     * logTag is passed to BizUtils.checkInitializedAndLogin in getPublisher; className is the
     * Logger tag used by the fetch callback.
     */
    private final static String logTag;
    private final static String className;

    static {
        // XOR-decodes the obfuscated string constant
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        if (length <= 1 || length > i) {
            do {
                int keyIndex = i;
                while (true) {
                    char c = chars[i];
                    int key;
                    switch (keyIndex % 5) {
                        case 0:
                            key = 61;
                            break;
                        case 1:
                            key = 118;
                            break;
                        case 2:
                            key = 65;
                            break;
                        case 3:
                            key = 84;
                            break;
                        default:
                            key = 20;
                            break;
                    }
                    chars[i] = (char) (c ^ key);
                    keyIndex++;
                    if (length != 0) {
                        break;
                    }
                    i = length;
                }
                i = keyIndex;
            } while (length > i);
        }
        logTag = new String(chars).intern();
        className = GroupAnnouncementInfo.class.getSimpleName();
    }

    @Expose
    @SerializedName("user_info")
    protected ChatUser userInfo;

    /**
     * Sets the inherited announcement fields directly; isTop, topTime and userInfo keep their
     * defaults until set.
     */
    public GroupAnnouncementInfo(long groupID,
                                 int announceID,
                                 String text,
                                 long publisher,
                                 long ctime) {
        this.groupID = groupID;
        this.announceID = announceID;
        this.text = text;
        this.publisher = publisher;
        this.ctime = ctime;
    }

    /**
     * Leaves every field at its default so that deserialization or the setters can fill them.
     */
    public GroupAnnouncementInfo() {

    }

    public final long getPublisherId() {
        return this.publisher;
    }

    public final void setAnnounceID(int announceID) {
        this.announceID = announceID;
    }

    public final void setPublisher(long publisher) {
        this.publisher = publisher;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns the field as stored, with no cache lookup, so it is null until getPublisher, the
     * callback or deserialization sets it.
     */
    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public final void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public final void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    @Override
    public UserInfo getPublisher() {
        // Returns null rather than a placeholder when BizUtils reports the SDK is not ready.
        if (!BizUtils.checkInitializedAndLogin(logTag, null)) {
            return null;
        }
        // Publisher 0 gets a placeholder with user ID 0, stored in the field so repeated calls
        // return the same object.
        if (this.publisher == 0) {
            if (this.userInfo == null) {
                this.userInfo = new ChatUser();
                this.userInfo.setUserID(0L);
            }
            return this.userInfo;
        }
        // The cache is checked before the field, so once a fetch has filled UserCache the fresh
        // user replaces any earlier placeholder.
        ChatUser userInUserCache = UserCache.getInstance().getUser(this.publisher);
        if (userInUserCache != null) {
            return userInUserCache;
        }
        if (this.userInfo != null) {
            return this.userInfo;
        }
        // The placeholder carries the publisher ID, so callers can still identify the user before
        // details arrive.
        ChatUser userInGroupMemberCacheList = new ChatUser();
        userInGroupMemberCacheList.setUserID(this.publisher);
        boolean isLogined = AppContext.isLoggedIn();
        // When logged out, the placeholder is returned without being stored, so the next call
        // retries the cache and may start a fetch.
        if (!isLogined) {
            return userInGroupMemberCacheList;
        }

        // The placeholder is stored before the task starts, so later calls stop at the field check
        // above and do not launch duplicate fetches.
        this.userInfo = userInGroupMemberCacheList;
        GetUserInfoTask task = new GetUserInfoTask(this.publisher, new GetUserInfoCallback() {
            private final String failureMessage;

            {
                // XOR-decodes the obfuscated string constant
                char[] chars = "".toCharArray();
                int length = chars.length;
                int i = 0;
                if (length <= 1 || length > i) {
                    do {
                        int keyIndex = i;
                        while (true) {
                            char c = chars[i];
                            int key;
                            switch (keyIndex % 5) {
                                case 0:
                                    key = 94;
                                    break;
                                case 1:
                                    key = 63;
                                    break;
                                case 2:
                                    key = 62;
                                    break;
                                case 3:
                                    key = 85;
                                    break;
                                default:
                                    key = 24;
                                    break;
                            }
                            chars[i] = (char) (c ^ key);
                            keyIndex++;
                            if (length != 0) {
                                break;
                            }
                            i = length;
                        }
                        i = keyIndex;
                    } while (length > i);
                }
                failureMessage = new String(chars).intern();
            }

            @Override
            public final void gotResult(int responseCode, String responseMsg, UserInfo userInfo) {
                // Depending on the response, the callback either re-reads the publisher from
                // UserCache into the shared field or logs failureMessage under className.
                if (responseCode != 0 || userInfo != null) {
                    GroupAnnouncementInfo.this.userInfo = UserCache.getInstance().getUser(
                        GroupAnnouncementInfo.this.publisher);
                } else {
                    Logger.info(GroupAnnouncementInfo.className, failureMessage);
                }
            }
        }, true, false, true);
        task.execute();
        // Returns the placeholder at once; callers see real details only on a later call, after
        // the cache or the callback has updated it.
        return this.userInfo;
    }
}
