/*
 * Turns group join-approval sync events (types 56, 57 and 58) into events posted on EventBus2.
 * dispatch only collects every sender and target uid into pendingUids; onCallback comes after it,
 * fetches those users in one batch and then walks the events in list order. An event is skipped if
 * the login check fails or if MemberCache already holds its id under key 0. Otherwise it becomes a
 * refusal, request or approved-notification event, and its id is recorded so that a repeat is
 * ignored. One success result is posted after the loop.
 */
package cn.zensaro.biz.event.notify;

import android.text.TextUtils;

import cn.zensaro.biz.cache.MemberCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.operation.proto.MessageProto.EventMessage;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.storage.JsonUtil;
import cn.zensaro.common.log.Logger;
import com.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 处理入群申请审批同步事件
 */
@SuppressWarnings("unchecked")
public class GroupApprovalSync extends BaseSyncTask {

    /**
     * Log texts and a JSON key, stored by the static block into slots 0 to 5 in order.
     */
    private static final String[] TEXTS;
    private final static String TAG = GroupApprovalSync.class.getSimpleName();
    /**
     * Every sender and target uid seen in dispatch, without duplicates and in first-seen order,
     * fetched together in onCallback.
     */
    private final Set<Long> pendingUids = new LinkedHashSet<Long>();

    // Decodes the string table
    static {
        String[] table = new String[6];
        String encoded = "";
        int step = -1;
        int slot = 0;
        decodeLoop: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // The key for each character is picked by its index modulo 5, so the five
                        // keys repeat every five characters.
                        switch (next % 5) {
                            case 0:
                                key = 53;
                                break;
                            case 1:
                                key = 16;
                                break;
                            case 2:
                                key = 79;
                                break;
                            case 3:
                                key = 10;
                                break;
                            default:
                                key = 106;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String text = new String(chars).intern();
                    // step tells which entry was just produced: the first pass (step -1) fills
                    // slot 0, each later case fills its slot and moves on, and step 4 fills slot 5
                    // and publishes the table.
                    switch (step) {
                        case 0:
                            table[slot] = text;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            continue decodeLoop;
                        case 1:
                            table[slot] = text;
                            encoded = "";
                            step = 2;
                            slot = 3;
                            continue decodeLoop;
                        case 2:
                            table[slot] = text;
                            encoded = "";
                            step = 3;
                            slot = 4;
                            continue decodeLoop;
                        case 3:
                            table[slot] = text;
                            encoded = "";
                            slot = 5;
                            step = 4;
                            continue decodeLoop;
                        case 4:
                            table[slot] = text;
                            TEXTS = table;
                            break decodeLoop;
                        default:
                            table[slot] = text;
                            encoded = "";
                            step = 0;
                            slot = 1;
                            continue decodeLoop;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * True only for 56, 57 and 58, the three types that onCallback turns into events.
     */
    static boolean isApprovalEvent(int type) {
        return (type == 56
                || type == 57
                || type == 58
        );
    }

    @Override
    protected final void dispatch(String token, List<EventMessage> events, int count) {
        // Only uids are gathered here; the events are converted later in onCallback.
        for (EventMessage e : events) {
            pendingUids.add(e.getFromUid());
            pendingUids.addAll(e.getToUidList());
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void onCallback(final List<EventMessage> events, final BasicCallback cb) {
        // The batch lookup's status and list are not inspected: the loop below runs whatever they
        // are, and events 56 and 57 look up their sender again one by one.
        UserInfoManager.getUserInfoList(pendingUids, new GetUserInfoListCallback(false) {

            // Built once for each callback instance and used as the description of the success
            // result posted after the loop.
            private final String resultText;

            // Decodes the result text
            {
                char[] chars = "".toCharArray();
                int length = chars.length;
                int pos = 0;
                if (length <= 1 || length > pos) {
                    do {
                        int next = pos;
                        while (true) {
                            char ch = chars[pos];
                            int key;
                            switch (next % 5) {
                                case 0:
                                    key = 76;
                                    break;
                                case 1:
                                    key = 47;
                                    break;
                                case 2:
                                    key = 68;
                                    break;
                                case 3:
                                    key = 24;
                                    break;
                                default:
                                    key = 46;
                                    break;
                            }
                            chars[pos] = (char) (ch ^ key);
                            next++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = next;
                    } while (length > pos);
                }
                resultText = new String(chars).intern();
            }

            @Override
            public void gotResult(final int status, String desc, List<UserInfo> userInfos) {
                for (EventMessage e : events) {
                    // Events seen while the login check fails are skipped without being marked, so
                    // a later run can still handle them.
                    if (!BizUtils.checkInitializedAndLogin(TEXTS[5], null)) {
                        Logger.warn(TAG, TEXTS[2]);
                        continue;
                    }
                    Logger.verbose(TAG, TEXTS[4] + e.getEventId());

                    // 1. check if the event was processed
                    if (MemberCache.getInstance().isMember(0, e.getEventId())) {
                        Logger.info(TAG, TEXTS[1] + e.getEventId());
                        continue;
                    }

                    // 2. process group event
                    switch (e.getEventType()) {

                        // Refusal: the builder is filled from the event, then the sender is looked
                        // up and the event is posted from that lookup's callback. User info is
                        // attached only if at least one entry came back, and the event may reach
                        // the bus after this method has posted its result.
                        case 57:
                            GroupApprovalRefuseEvent.Builder r = new GroupApprovalRefuseEvent.Builder();
                            r.setcTime(e.getCTime())
                                    .setDesc(e.getDescription().toStringUtf8())
                                    .setEventId(e.getEventId())
                                    .setEventType(e.getEventType())
                                    .setExtra(e.getExtra())
                                    .setGid(e.getGid())
                                    .setFromUid(e.getFromUid())
                                    .setToUidList(e.getToUidList())
                                    .setFromGid(e.getFromGid())
                                    .setReturnCode(e.getReturnCode());
                            UserInfoManager.getUserInfo(e.getFromUid(), new GetUserInfoListCallback(false) {
                                @Override
                                public void gotResult(int status, String desc, List<UserInfo> userInfos) {
                                    if (userInfos != null && !userInfos.isEmpty()) {
                                        r.setUserInfo(userInfos.get(0));
                                    }
                                    EventBus2.getInstance().post(r.build());
                                }
                            });
                            break;

                        // A request is built the same way as a refusal; one with no target uids is
                        // dropped, yet it still reaches the marking step below.
                        case 56:
                            GroupApprovalEvent.Builder b = new GroupApprovalEvent.Builder();
                            if (e.getToUidList() == null || e.getToUidList().isEmpty()) {
                                break;
                            }
                            b.setcTime(e.getCTime())
                                    .setDesc(e.getDescription().toStringUtf8())
                                    .setEventId(e.getEventId())
                                    .setEventType(e.getEventType())
                                    .setExtra(e.getExtra())
                                    .setGid(e.getGid())
                                    .setFromUid(e.getFromUid())
                                    .setToUidList(e.getToUidList())
                                    .setFromGid(e.getFromGid())
                                    .setReturnCode(e.getReturnCode());
                            UserInfoManager.getUserInfo(e.getFromUid(), new GetUserInfoListCallback(false) {
                                @Override
                                public void gotResult(int status, String desc, List<UserInfo> userInfos) {
                                    if (userInfos != null && !userInfos.isEmpty()) {
                                        b.setUserInfo(userInfos.get(0));
                                    }
                                    EventBus2.getInstance().post(b.build());
                                }
                            });
                            break;

                        // Approved notification: the approval event id comes from the description
                        // JSON under key TEXTS[0] and stays 0 if the description is empty or lacks
                        // that key; the group id is taken from fromGid, not gid.
                        case 58:
                            String json = e.getDescription().toStringUtf8();
                            long approvalEventId = 0;
                            if (!TextUtils.isEmpty(json)) {
                                JsonObject collection = JsonUtil.fromJson(json, JsonObject.class);
                                if (collection.has(TEXTS[0])) {
                                    approvalEventId = collection
                                            .getAsJsonPrimitive(TEXTS[0])
                                            .getAsLong();
                                }
                            }
                            long gid = e.getFromGid();
                            long fuid = e.getFromUid();
                            List<Long> tuids = e.getToUidList();
                            GroupApprovedNotificationEvent event = new GroupApprovedNotificationEvent(
                                    false, approvalEventId, gid, fuid, tuids
                            );
                            EventBus2.getInstance().post(event);
                            break;

                        // Unknown types are only logged, yet they are still marked as processed
                        // below.
                        default:
                            Logger.warn(TAG, TEXTS[3] + e.getEventType());
                            break;
                    }

                    // 3. mark the event as processed
                    MemberCache.getInstance().addMember(0, e.getEventId(), e.getCTime());
                }
                // Status 0 is posted whatever the lookups returned and however many events were
                // skipped.
                BizUtils.postResult(cb, 0, resultText);
            }
        });
    }

}
