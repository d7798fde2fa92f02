/*
 * Extends the IM SDK's group member model with setters and lazily resolved user details.
 * getUserInfo loads the member's user from UserCache. On a miss it starts a GetUserInfoTask and
 * hands back a placeholder carrying only the uid. getDisplayName relies on that method when no
 * group nickname is set. toString joins the member fields with five labels that the static block
 * fills once at class load.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

public class GroupMemberDetail extends GroupMemberInfo {

    /**
     * Filled lazily by getUserInfo from UserCache and stays null until the cache holds this uid.
     */
    protected ChatUser userInfo;
    /**
     * The static loop fills all five slots in index order 0 to 4, and toString uses them in the
     * order 2, 4, 1, 0, 3.
     */
    private static final String[] labels;
    static {
        // XOR-decodes the obfuscated toString labels
        labels = new String[5];
        String tmpFlag = "";
        int tmpI = -1;
        int tmpInt = 0;
        // tmpI selects the slot for each produced string: the default branch (tmpI of -1) stores
        // slot 0. Cases 0 to 2 store slots 1 to 3 and advance, and case 3 stores slot 4 and leaves
        // the labelled loop.
        l1:
        while (true) {
            char[] tmpCharArray = tmpFlag.toCharArray();
            int tmpLength = tmpCharArray.length;
            boolean tmpBoolean;
            int i;
            if (tmpLength <= 1) {
                i = 0;
                tmpBoolean = true;
            } else {
                tmpBoolean = false;
                i = 0;
            }
            while (true) {
                if (tmpBoolean) {
                    int m = i;
                    while (true) {
                        char tmpChar = tmpCharArray[i];
                        int tmpTicp;
                        switch (m % 5) {
                            case 0:
                                tmpTicp = 41;
                                break;
                            case 1:
                                tmpTicp = 61;
                                break;
                            case 2:
                                tmpTicp = 117;
                                break;
                            case 3:
                                tmpTicp = 6;
                                break;
                            default:
                                tmpTicp = 77;

                        }
                        tmpCharArray[i] = (char) (tmpChar ^ tmpTicp);
                        m++;
                        if (tmpLength != 0) {
                            break;
                        }
                        i = tmpLength;
                    }
                    i = m;
                    tmpBoolean = false;
                    continue;
                }
                if (tmpLength <= i) {
                    break;
                }
                tmpBoolean = true;
            }
            String tmpString = new String(tmpCharArray).intern();
            switch (tmpI) {
                case 0:
                    labels[tmpInt] = tmpString;
                    tmpFlag = "";
                    tmpI = 1;
                    tmpInt = 2;
                    break;
                case 1:
                    labels[tmpInt] = tmpString;
                    tmpFlag = "";
                    tmpI = 2;
                    tmpInt = 3;
                    break;
                case 2:
                    labels[tmpInt] = tmpString;
                    tmpFlag = "";
                    tmpI = 3;
                    tmpInt = 4;
                    break;
                case 3:
                    labels[tmpInt] = tmpString;
                    break l1;
                default:
                    labels[tmpInt] = tmpString;
                    tmpFlag = "";
                    tmpI = 0;
                    tmpInt = 1;
                    break;
            }
        }
    }

    public GroupMemberDetail() {
        super();
    }

    /**
     * Sets only uid and join time; flag stays 0 and the group ID must be set separately.
     */
    public GroupMemberDetail(long uid, long cTime) {
        this.uid = uid;
        this.cTime = cTime;
    }

    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setKeepSilence(boolean keepSilence) {
        this.keepSilence = keepSilence;
    }

    public final long getCTime() {
        return cTime;
    }

    @Override
    public String getDisplayName() {
        // A non-empty group nickname takes priority over the user's own display name.
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        else {
            // getUserInfo returns either a cached user or a placeholder, so it never returns null
            // here.
            return getUserInfo().getDisplayName();
        }
    }

    @Override
    public Type getType() {
        // The numeric flag is mapped to the member Type through Type.getTypeFromValue.
        return Type.getTypeFromValue(flag);
    }

    @Override
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserCache.getInstance().getUser(uid);
            if (userInfo == null) { //去拿用户信息

                // No callback is passed, so this object only picks up the user when a later call
                // finds it in UserCache.
                GetUserInfoTask task = new GetUserInfoTask(uid, null, true, false, false);
                task.execute();

                // The placeholder is returned without being stored, so the field stays null. Every
                // call until the cache holds the user repeats the lookup and starts another task.
                ChatUser placeholder = new ChatUser();
                placeholder.setUserID(uid);
                return placeholder;
            }
        }
        return userInfo;
    }


    @Override
    public String toString() {
        // Produces label, groupID, label, uid, label, flag, label, keepSilence, label, cTime and a
        // closing brace, in that order.
        return  new StringBuilder(labels[2]).append(groupID).append(labels[4]).append(uid).append(labels[1]).append(flag).append(labels[0]).append(keepSilence).append(labels[3]).append(cTime).append('}').toString();
    }
}
