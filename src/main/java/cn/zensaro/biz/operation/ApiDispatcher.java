/*
 * Turns public API calls into queued request tasks and manages the logged-in session around them.
 * Most request methods follow one path. They read the current uid from AppContext, post code
 * 871300 to the callback and stop when it is zero, and otherwise build a task and attach the
 * callback. They then record the task in pendingRequests under its rid and hand it to
 * RequestQueue. Login runs on the Task executor: it waits for the stored service status, wipes all
 * session state through resetAll, then enqueues a LoginTask. A main-looper handler drives a
 * periodic sync heartbeat that startHeartbeat, resetHeartbeat and stopHeartbeat schedule and
 * cancel.
 */
package cn.zensaro.biz.operation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.api.MultiSpHelper;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.CancelToken;
import cn.zensaro.data.write.WriteTask;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.UnreadCounter;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.MemberCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.CallbackStore;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.biz.callback.UserInfoManager;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.operation.conversation.ConversationCache;
import cn.zensaro.biz.operation.conversation.ConversationManager;
import cn.zensaro.biz.operation.conversation.ConversationPoller;
import cn.zensaro.biz.operation.task.AddFriendsBatchTask;
import cn.zensaro.biz.operation.task.AddFriendsTask;
import cn.zensaro.biz.operation.task.AddMembersFlagTask;
import cn.zensaro.biz.operation.task.AddMembersTask;
import cn.zensaro.biz.operation.task.ApproveJoinTask;
import cn.zensaro.biz.operation.task.BlacklistAddTask;
import cn.zensaro.biz.operation.task.ChatRoomMessageTask;
import cn.zensaro.biz.operation.task.ConversationEventTask;
import cn.zensaro.biz.operation.task.CreateGroupRequestTask;
import cn.zensaro.biz.operation.task.DeviceListTask;
import cn.zensaro.biz.operation.task.EnterChatRoomTask;
import cn.zensaro.biz.operation.task.FriendRequestTask;
import cn.zensaro.biz.operation.task.FriendSyncTask;
import cn.zensaro.biz.operation.task.GroupAdminTask;
import cn.zensaro.biz.operation.task.GroupBatchTask;
import cn.zensaro.biz.operation.task.GroupListTask;
import cn.zensaro.biz.operation.task.GroupMembersTask;
import cn.zensaro.biz.operation.task.GroupMessageTask;
import cn.zensaro.biz.operation.task.GroupSettingsTask;
import cn.zensaro.biz.operation.task.IdListChangeTask;
import cn.zensaro.biz.operation.task.IdListTask;
import cn.zensaro.biz.operation.task.IdListTextTask;
import cn.zensaro.biz.operation.task.IdMembersListTask;
import cn.zensaro.biz.operation.task.IdMembersTask;
import cn.zensaro.biz.operation.task.IdPairTextTask;
import cn.zensaro.biz.operation.task.IdTextTask;
import cn.zensaro.biz.operation.task.IntRequestTask;
import cn.zensaro.biz.operation.task.IntTextTask;
import cn.zensaro.biz.operation.task.InviteMembersTask;
import cn.zensaro.biz.operation.task.ListRequestTask;
import cn.zensaro.biz.operation.task.LoginTask;
import cn.zensaro.biz.operation.task.PostLoginTask;
import cn.zensaro.biz.operation.task.ProfileTask;
import cn.zensaro.biz.operation.task.RelationTask;
import cn.zensaro.biz.operation.task.RemoveFriendTask;
import cn.zensaro.biz.operation.task.RequestTask;
import cn.zensaro.biz.operation.task.SendCallbackMessageTask;
import cn.zensaro.biz.operation.task.SendFileTask;
import cn.zensaro.biz.operation.task.SendIdTask;
import cn.zensaro.biz.operation.task.SendMessageTask;
import cn.zensaro.biz.operation.task.SetAdminTask;
import cn.zensaro.biz.operation.task.SetGroupAdminTask;
import cn.zensaro.biz.operation.task.SetMembersFlagTask;
import cn.zensaro.biz.operation.task.SetUserFlagTask;
import cn.zensaro.biz.operation.task.SingleIdTask;
import cn.zensaro.biz.operation.task.SingleMessageTask;
import cn.zensaro.biz.operation.task.SyncEventTask;
import cn.zensaro.biz.operation.task.SyncNoticeTask;
import cn.zensaro.biz.operation.task.SyncNoticeTwoTask;
import cn.zensaro.biz.operation.task.SyncRequestTask;
import cn.zensaro.biz.operation.task.SyncTwoTask;
import cn.zensaro.biz.operation.task.TextRequestTask;
import cn.zensaro.biz.operation.task.UpdateFriendNoteTask;
import cn.zensaro.biz.operation.task.UpdateGroupInfoTask;
import cn.zensaro.biz.operation.task.UpdateGroupSettingsTask;
import cn.zensaro.biz.operation.task.UpdateProfileTask;
import cn.zensaro.biz.operation.task.UpdateUserInfoTask;
import cn.zensaro.biz.operation.task.UploadBytesTask;
import cn.zensaro.biz.operation.task.UserInfoTask;
import cn.zensaro.biz.operation.task.UserListTask;
import cn.zensaro.biz.pending.PendingMessageQueue;
import cn.zensaro.biz.pending.file.FileSendRequest;
import cn.zensaro.biz.state.LocalState;
import cn.zensaro.biz.sync.EventSyncManager;
import cn.zensaro.biz.sync.MessageSyncManager;
import cn.zensaro.biz.upload.MediaDownloader;
import cn.zensaro.biz.upload.UploadManager;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public final class ApiDispatcher
{
  /**
   * Table of 79 texts built once by the static initializer and used by index. Index 2 is the log
   * tag for almost every log line, and index 1 is the message posted together with code 871300.
   */
  private static final String[] strings;
  /**
   * Request tasks keyed by their rid. A second put with the same rid replaces the earlier entry.
   * Only resetAll clears the whole map.
   */
  public static Map<Long, RequestTask> pendingRequests;
  /**
   * Bound to the main looper, so handleMessage runs on the main thread. Message code 1 is the only
   * one it acts on, and startHeartbeat uses it to tell whether a beat is already pending.
   */
  private static Handler heartbeatHandler;

  /**
   * The strings table is filled before pendingRequests and the handler are created. The nested
   * HeartbeatHandler class also calls decode from its own static initializer when it is first
   * loaded.
   */
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[79];
    // Pairs each of the 79 encoded entries with the slot of the same index, all using the same
    // five key values.
    for (int index = 0; index < decoded.length; index++)
      decoded[index] = decode(encoded[index], 98, 103, 108, 47, 43);
    strings = decoded;
    pendingRequests = new HashMap<>();
    heartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());
  }

  // Strings are stored XOR-masked with a five-value repeating key.
  private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4)
  {
    // The key for each character cycles through the five arguments by position. For example,
    // character 7 uses key2 because 7 % 5 = 2, and character 10 starts again at key0.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = key0;
        break;
      case 1:
        key = key1;
        break;
      case 2:
        key = key2;
        break;
      case 3:
        key = key3;
        break;
      default:
        key = key4;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal results share one String instance.
    return new String(chars).intern();
  }

  /**
   * Sends without sending options by passing null options into buildMessageAction.
   */
  public static Result sendMessage(long messageId, Message message, long rid, CancelToken cancelToken)
  {
    return buildMessageAction(messageId, null, message, rid, cancelToken);
  }

  /**
   * Same as sendMessageOptionsFirst apart from parameter order. Both forward the options
   * unchanged.
   */
  public static Result sendMessageWithOptions(long messageId, Message message, MessageSendingOptions options, long rid, CancelToken cancelToken)
  {
    return buildMessageAction(messageId, options, message, rid, cancelToken);
  }

  /**
   * Differs from sendMessageWithOptions only in taking the options before the message.
   */
  public static Result sendMessageOptionsFirst(long messageId, MessageSendingOptions options, Message message, long rid, CancelToken cancelToken)
  {
    return buildMessageAction(messageId, options, message, rid, cancelToken);
  }

  /**
   * Wipes every per-user cache and session field so the next login starts empty. It runs from
   * login when the user name changes and from updateUserProfile.
   */
  public static void resetAll()
  {
    LocalState.clear();
    MessageNotifier.getInstance().deactivate();
    ConversationCache.entries.clear();
    cn.zensaro.biz.cache.ConversationManager.getInstance().clearCache();
    UserCache.getInstance().clearCache();
    UserInfoManager.clear();
    GroupCache.getInstance().clear();
    // stopHeartbeat acts only while the uid is non-zero, so it must run before setUid(0L) at the
    // end of this method, or the heartbeat and sync managers would keep running.
    stopHeartbeat();
    GetTokenTask.resetFlag();
    MemberCache.getInstance().clear();
    ConversationManager.getInstance().clear();
    GetGroupMembersTask.clearGidCache();
    CallbackStore.getInstance().clear();
    UploadManager.getInstance().reset();
    // After this, tasks still in flight are no longer reachable through the pendingRequests map.
    pendingRequests.clear();
    // The session fields are cleared last. Once the uid is 0, every uid-guarded method here
    // rejects with 871300 until a new login sets it.
    AppContext.setUserName("");
    AppContext.setSessionKey("");
    AppContext.setSessionToken("");
    AppContext.setUid(0L);
  }

  /**
   * Type 1 builds a FriendRequestTask; any other value, e.g. 2 or 0, builds a UserInfoTask. Both
   * take only the rid and the current uid.
   */
  public static void dispatchUserRequest(int type, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[31]);
      // The rejection goes through BizUtils.postResult, and no task is created or registered.
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    RequestTask task;
    if (type == 1)
      task = new FriendRequestTask(rid, uid);
    else
      task = new UserInfoTask(rid, uid);
    task.setCallback(callback);
    // Registration happens before enqueueing, so the entry exists by the time the queue can run
    // the task.
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Overload that always builds an IntRequestTask and passes the caller's type through unchanged.
   */
  public static void dispatchUserRequest(long targetId, int type, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[46]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IntRequestTask task = new IntRequestTask(targetId, type, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Has two guards. A missing login gets 871300, and targeting the current user gets 871317 with
   * strings[15]. The second guard compares targetId with the uid read on the line above.
   */
  public static void sendTextRequest(long targetId, int type, String text, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[66]);
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (targetId == uid)
    {
      Logger.debug(strings[2], new StringBuilder(strings[65]).append(uid).toString());
      BizUtils.postResult(callback, 871317, strings[15]);
      return;
    }
    TextRequestTask task = new TextRequestTask(targetId, type, text, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds a SetMembersFlagTask carrying the target, type and boolean flag.
   */
  public static void sendFlagRequest(long targetId, int type, boolean enabled, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[67]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SetMembersFlagTask task = new SetMembersFlagTask(targetId, type, enabled, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Fire-and-forget. It has no uid guard, callback or pendingRequests entry, so with no login the
   * task is built with uid 0.
   */
  public static void sendSyncNotice(long targetId, long otherId)
  {
    RequestQueue.enqueue(new SyncTwoTask(targetId, otherId, AppContext.getUid()), null);
  }

  /**
   * The heartbeat calls this with the stored sync keys. Like sendSyncNotice, it has no guard and
   * registers nothing.
   */
  public static void sendSyncEvent(long syncKey, long eventSyncKey, long receiptSyncKey, int syncVersion, long rid)
  {
    RequestQueue.enqueue(new SyncEventTask(syncKey, eventSyncKey, receiptSyncKey, syncVersion, rid, AppContext.getUid()), null);
  }

  /**
   * Four ids, a type and a text go to UpdateGroupSettingsTask in the same order they arrive.
   */
  public static void updateGroupSettings(long id1, long id2, long id3, long id4, int type, String text, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[20]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    UpdateGroupSettingsTask task = new UpdateGroupSettingsTask(id1, id2, id3, id4, type, text, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds a SetAdminTask for the target and second id pair.
   */
  public static void setGroupAdmin(long targetId, long otherId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[0]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SetAdminTask task = new SetAdminTask(targetId, otherId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * The rejection here is not logged. The message must be a ChatMessage, because the cast below
   * throws ClassCastException for any other Message implementation.
   */
  public static void sendMessageWithCallback(long targetId, long rid, LocalConversation conversation, Message message, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    ChatMessage chatMessage = (ChatMessage) message;
    SendCallbackMessageTask task = new SendCallbackMessageTask(targetId, uid, rid, conversation, chatMessage);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Wraps a single target id in a SingleIdTask.
   */
  public static void sendSingleIdRequest(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[21]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SingleIdTask task = new SingleIdTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds an IdPairTextTask from two ids and a text.
   */
  public static void sendIdPairTextRequest(long targetId, long otherId, String text, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[54]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IdPairTextTask task = new IdPairTextTask(targetId, otherId, text, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * AddFriendsBatchTask takes uid before rid, unlike most tasks here, which take rid then uid.
   * Keep that order if the call is changed.
   */
  public static void addFriends(long targetId, long otherId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[50]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    AddFriendsBatchTask task = new AddFriendsBatchTask(targetId, otherId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds an IdTextTask from one id and a text.
   */
  public static void sendIdTextRequest(long targetId, String text, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[43]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IdTextTask task = new IdTextTask(targetId, text, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * The three texts go to UpdateUserInfoTask in the order given.
   */
  public static void updateUserInfo(long targetId, String firstText, String secondText, String thirdText, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[45]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    UpdateUserInfoTask task = new UpdateUserInfoTask(targetId, firstText, secondText, thirdText, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds a SetUserFlagTask from a text and a boolean flag.
   */
  public static void setUserFlag(long targetId, String text, boolean enabled, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[19]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SetUserFlagTask task = new SetUserFlagTask(targetId, text, enabled, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * The id list is passed to IdListChangeTask as given, without sorting.
   */
  public static void updateIdList(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[4]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IdListChangeTask task = new IdListChangeTask(targetId, ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Only the uid guard runs before the id list is touched.
   */
  public static void sendIdListTextRequest(long targetId, List<Long> ids, String text, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[32]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    // Sorts the caller's list in place with BizUtils.LongComparator, so the caller sees the
    // reordered list. The list must be mutable, since Collections.sort on an unmodifiable list
    // throws UnsupportedOperationException.
    Collections.sort(ids, new BizUtils.LongComparator());
    IdListTextTask task = new IdListTextTask(targetId, ids, text, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * The boolean comes before the id list here, matching the AddMembersFlagTask constructor.
   */
  public static void sendIdMembersFlagRequest(long targetId, boolean enabled, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[77]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    AddMembersFlagTask task = new AddMembersFlagTask(targetId, enabled, ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Runs the login body on the Task executor because checkServiceStatus can sleep for up to 30
   * seconds. userName must not be null, since equals is called on it.
   */
  public static void login(final Context context, final String userName, final String password, final long rid, final BasicCallback callback)
  {
    Task.submit(new Callable<Object>()
    {
      // Success text built once per login call with the shared decode routine. It is posted when
      // the requested user is already the current one.
      private final String sameUserMessage = decode("", 13, 123, 125, 36, 107);

      @Override
      public final Object call() throws Exception
      {
        // On failure checkServiceStatus has already posted the error code to the callback, so this
        // only returns.
        if (!ApiDispatcher.checkServiceStatus(context, callback))
          return null;
        // A matching name reports success with code 0 and sends nothing. After resetAll the stored
        // name is empty, so any non-empty name passes this check.
        if (!userName.equals(AppContext.getUserName()))
        {
          // Queued executor work and pending messages are dropped before resetAll wipes the
          // session, so the new login starts with empty queues.
          ApiDispatcher.clearExecutorQueues();
          PendingMessageQueue.failPending();
          ApiDispatcher.resetAll();
          // The password is transformed by ColumnUtil.encodePassword before it goes into LoginTask
          // together with the SDK version string.
          String encodedPassword = ColumnUtil.encodePassword(password);
          LoginTask loginTask = new LoginTask(userName, encodedPassword, JMessageClient.getSdkVersionString(), rid);
          loginTask.setCallback(callback);
          ApiDispatcher.pendingRequests.put(rid, loginTask);
          RequestQueue.enqueue(loginTask, null);
          return null;
        }
        BizUtils.postResult(callback, 0, sameUserMessage);
        return null;
      }
    });
  }

  /**
   * The uid guard comes first and is not logged. A null request is rejected next with 871320 and
   * an always-on warning.
   */
  public static void sendFile(FileSendRequest request, BasicCallback callback, long rid)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (request == null)
    {
      Logger.warnAlways(strings[2], strings[33]);
      BizUtils.postResult(callback, 871320, strings[34]);
      return;
    }
    SendFileTask task = new SendFileTask(uid, request, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * No rid is passed in. The value from BizUtils.getCurrentUserId() is used as the rid for both
   * the task and its pendingRequests entry. Null bytes are rejected with 871301.
   */
  public static void uploadBytes(ByteString bytes, boolean enabled, RequestCallback<ByteString> callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[60]);
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (bytes == null)
    {
      Logger.errorAlways(strings[2], strings[62]);
      BizUtils.postResult(callback, 871301, strings[61]);
      return;
    }
    long rid = BizUtils.getCurrentUserId();
    UploadBytesTask task = new UploadBytesTask(uid, rid, enabled, bytes);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * EnterChatRoomTask takes the room info, then uid, then rid.
   */
  public static void enterChatRoom(ChatRoomInfo info, long rid, RequestCallback<Conversation> callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[30]);
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    EnterChatRoomTask task = new EnterChatRoomTask(info, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Sends only when the uid and value are both non-zero. Otherwise it logs both values as a
   * warning. It has no callback and registers nothing in pendingRequests.
   */
  public static void sendConversationEvent(Conversation conversation, int value, long rid)
  {
    long uid = AppContext.getUid();
    if (uid != 0L && value != 0)
    {
      Object targetInfo = conversation.getTargetInfo();
      long targetId;
      int targetType;
      // Maps the conversation to a target. For example, a group conversation with group id 42
      // becomes targetId 42 with type 4, and a single chat uses the user id with type 3. Chat
      // rooms are logged and dropped. Other types fall back to 0 and 0.
      switch (conversation.getType())
      {
      case single:
        targetId = ((UserInfo) targetInfo).getUserID();
        targetType = 3;
        break;
      case group:
        targetId = ((GroupInfo) targetInfo).getGroupID();
        targetType = 4;
        break;
      case chatroom:
        Logger.debugAlways(strings[2], strings[39]);
        return;
      default:
        targetId = 0L;
        targetType = 0;
        break;
      }
      ConversationEventTask task = new ConversationEventTask(targetId, targetType, value, rid, uid);
      Context context = UnreadCounter.appContext;
      RequestQueue.enqueue(task, null);
      return;
    }
    Logger.warnAlways(strings[2], new StringBuilder(strings[40]).append(uid).append(strings[38]).append(value).toString());
  }

  /**
   * The task is built first, so it carries the current uid before resetAll sets the uid to 0.
   * After that the pending messages, executor queues, session state and unread counter are all
   * cleared.
   */
  public static void updateUserProfile(String text, long rid)
  {
    RequestQueue.enqueue(new UpdateProfileTask(text, rid, AppContext.getUid()), null);
    PendingMessageQueue.failPending();
    clearExecutorQueues();
    resetAll();
    UnreadCounter.reset();
  }

  /**
   * The two texts come before targetId in this signature, but UpdateGroupInfoTask receives
   * targetId first.
   */
  public static void updateGroupInfo(String firstText, String secondText, long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[13]);
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    UpdateGroupInfoTask task = new UpdateGroupInfoTask(targetId, firstText, secondText, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * The constructor receives secondType before firstType. Keep that order in mind when changing
   * either parameter.
   */
  public static void createGroup(String name, String description, Integer level, int firstType, int secondType, String extra, long rid, CreateGroupCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[14]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    CreateGroupRequestTask task = new CreateGroupRequestTask(name, description, level, secondType, firstType, extra, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * ApproveJoinTask takes the event collection, then uid, then rid.
   */
  public static void approveGroupJoin(Collection<GroupApprovalEvent> events, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[58]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    ApproveJoinTask task = new ApproveJoinTask(events, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Rejects with 871317 when the id list contains the current uid. The uid is autoboxed to Long
   * for contains. This rejection logs the same text as the uid-0 case.
   */
  public static void sendUserListRequest(List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[53]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (ids.contains(uid))
    {
      Logger.debug(strings[2], new StringBuilder(strings[53]).append(uid).toString());
      BizUtils.postResult(callback, 871317, strings[15]);
      return;
    }
    UserListTask task = new UserListTask(ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  // Waits up to 30 seconds for the service status to be stored, then reports it.
  public static boolean checkServiceStatus(Context context, BasicCallback callback)
  {
    // The status is read from multi-process shared preferences, where -1 means no value has been
    // written yet.
    int status = MultiSpHelper.getInt(context, strings[70], -1);
    long waited = 0L;
    // Polls every 2 seconds while the status is -1. waited goes 0, 2000, … up to 30000, so there
    // are at most 15 sleeps and 16 reads. An interrupt is printed and polling continues.
    for (; -1 == status && waited < 30000L; status = MultiSpHelper.getInt(context, strings[70], -1), waited += 2000L)
    {
      try
      {
        Thread.sleep(2000L);
      }
      catch (InterruptedException exception)
      {
        exception.printStackTrace();
      }
    }
    String message;
    boolean failed;
    // Translates the stored status into a result code. -1 maps to 871504, 0 is success, and 1005
    // to 1009 map to 871501, 871505, 871506, 871502 and 871503. Any other value, e.g. 1234, fails
    // with that raw number as the code.
    switch (status)
    {
    case -1:
      message = strings[68];
      failed = true;
      status = 871504;
      break;
    case 0:
      message = strings[10];
      failed = false;
      status = 0;
      break;
    default:
      switch (status)
      {
      case 1005:
        message = strings[72];
        failed = true;
        status = 871501;
        break;
      case 1006:
        message = strings[74];
        failed = true;
        status = 871505;
        break;
      case 1007:
        message = strings[71];
        failed = true;
        status = 871506;
        break;
      case 1008:
        message = strings[73];
        failed = true;
        status = 871502;
        break;
      case 1009:
        message = strings[69];
        failed = true;
        status = 871503;
        break;
      default:
        message = strings[75];
        failed = true;
        break;
      }
      break;
    }
    // Only failures reach the callback. On success the method just returns true, and the caller
    // reports the outcome itself.
    if (failed)
      BizUtils.postResult(callback, status, message);
    return !failed;
  }

  /**
   * Returns false without any callback when no uid is set. The poller starts only when
   * BizUtils.checkLogin passes for strings[48] and the boolean stored under strings[49] is false.
   */
  public static boolean loginWithSession(Context context, String data, long rid)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
      return false;
    boolean flag = MultiSpHelper.getBoolean(context.getApplicationContext(), strings[49], false);
    if (BizUtils.checkLogin(strings[48]) && !flag)
      ConversationPoller.start(context, true);
    // PostLoginTask gets no callback but is still registered under its rid.
    PostLoginTask task = new PostLoginTask(data, rid, uid);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
    return true;
  }

  /**
   * The Result carries code 871300 when logged out, 871318 when the serialized form lacks
   * strings[8], and 0 once the task is queued. A 0 means queued, not delivered.
   */
  private static Result buildMessageAction(long messageId, MessageSendingOptions options, Message message, long rid, CancelToken cancelToken)
  {
    Result result = new Result();
    long uid = AppContext.getUid();
    Result status;
    String text;
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[9]).append(uid).toString());
      status = result.setCode(871300);
      text = strings[1];
    }
    else
    {
      // Works on a clone, so clearing local paths below leaves the caller's message untouched.
      ChatMessage copy = (ChatMessage) ((ChatMessage) message).clone();
      // Local file paths are not sent with the message.
      switch (copy.getContentType())
      {
      case image:
        {
          ImageContent content = (ImageContent) copy.getContent();
          content.setLocalThumbnailPath(null);
          content.setLocalPath(null);
          break;
        }
      case voice:
        ((VoiceContent) copy.getContent()).setLocalPath(null);
        break;
      case file:
        ((FileContent) copy.getContent()).setLocalPath(null);
        break;
      default:
        break;
      }
      // Compound content clears its own local data through the library call, in addition to the
      // per-type clearing above.
      if (copy.getContent() instanceof CompoundContent)
        ((CompoundContent) copy.getContent()).clearLocalInfosWhenSend();
      String serialized;
      if (copy != null)
      {
        Logger.info(strings[7], new StringBuilder(strings[12]).append(copy.toString()).toString());
        serialized = copy.serialize();
        Logger.info(strings[7], new StringBuilder(strings[6]).append(serialized).toString());
      }
      else
      {
        serialized = null;
      }
      Logger.debug(strings[2], new StringBuilder(strings[11]).append(serialized.length()).toString());
      // The serialized text must contain strings[8]. If it does not, nothing is registered or
      // enqueued.
      if (!serialized.contains(strings[8]))
      {
        status = result.setCode(871318);
        text = strings[5];
      }
      else
      {
        // The target type is read from the original message, not the clone. Single and group tasks
        // get the sending options, but ChatRoomMessageTask takes uid before rid and no options.
        ConversationType targetType = message.getTargetType();
        SendMessageTask task;
        switch (targetType)
        {
        case single:
          task = new SingleMessageTask(messageId, serialized, rid, uid, options, message);
          break;
        case group:
          task = new GroupMessageTask(messageId, serialized, rid, uid, options, message);
          break;
        case chatroom:
          task = new ChatRoomMessageTask(messageId, serialized, uid, rid, message);
          break;
        default:
          task = null;
          break;
        }
        pendingRequests.put(rid, task);
        Context context = UnreadCounter.appContext;
        // This is the only place a CancelToken is passed to RequestQueue.
        RequestQueue.enqueue(task, cancelToken);
        status = result.setCode(0);
        text = strings[10];
      }
    }
    // setCode returns the same Result instance, so this sets the message on the object that was
    // created at the start.
    return status.setMessage(text);
  }

  /**
   * Does nothing when a beat is already scheduled or nobody is logged in. The first beat fires 2
   * seconds later, and HeartbeatHandler then repeats it.
   */
  public static void startHeartbeat()
  {
    if (!heartbeatHandler.hasMessages(1) && 0L != AppContext.getUid())
    {
      Logger.infoAlways(strings[2], strings[78]);
      heartbeatHandler.sendEmptyMessageDelayed(1, 2000L);
    }
  }

  /**
   * Builds a SendIdTask from a target and an int type.
   */
  public static void sendIntRequest(long targetId, int type, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[42]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SendIdTask task = new SendIdTask(targetId, type, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds an IntTextTask from a target, an int type and a text.
   */
  public static void sendIntTextRequest(long targetId, int type, String text, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[52]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IntTextTask task = new IntTextTask(targetId, type, text, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Fire-and-forget, like sendSyncNotice: no guard, callback or registration.
   */
  public static void sendSyncNoticeTwo(long targetId, long otherId)
  {
    RequestQueue.enqueue(new SyncNoticeTwoTask(targetId, otherId, AppContext.getUid()), null);
  }

  /**
   * Builds a RelationTask for one target.
   */
  public static void sendRelationRequest(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[47]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    RelationTask task = new RelationTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * GroupMembersTask takes uid before rid.
   */
  public static void sendGroupBatch(long targetId, long otherId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[24]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    GroupMembersTask task = new GroupMembersTask(targetId, otherId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds a ListRequestTask from a target and an id list.
   */
  public static void sendListRequest(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[18]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    ListRequestTask task = new ListRequestTask(targetId, ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Same two guards as sendUserListRequest. A list containing the caller's own uid is rejected
   * with 871317.
   */
  public static void sendBlacklistRequest(List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[57]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (ids.contains(uid))
    {
      Logger.debug(strings[2], new StringBuilder(strings[57]).append(uid).toString());
      BizUtils.postResult(callback, 871317, strings[15]);
      return;
    }
    BlacklistAddTask task = new BlacklistAddTask(ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Replaces any pending beat with one 30 seconds out. It has no effect while the uid is 0.
   */
  public static void resetHeartbeat()
  {
    if (0L != AppContext.getUid())
    {
      heartbeatHandler.removeMessages(1);
      Logger.infoAlways(strings[2], strings[3]);
      heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
    }
  }

  /**
   * Fire-and-forget: no guard, callback or registration.
   */
  public static void sendSyncRequest(long targetId, long otherId)
  {
    RequestQueue.enqueue(new SyncRequestTask(targetId, otherId, AppContext.getUid()), null);
  }

  /**
   * The log line carries targetId rather than the uid.
   */
  public static void sendLongRequest(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[27]).append(targetId).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    GroupAdminTask task = new GroupAdminTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds an AddFriendsTask with rid before uid.
   */
  public static void sendListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[22]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    AddFriendsTask task = new AddFriendsTask(targetId, ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Removes the scheduled beat and stops both sync managers, but only while the uid is non-zero.
   */
  public static void stopHeartbeat()
  {
    if (0L != AppContext.getUid())
    {
      Logger.infoAlways(strings[2], strings[76]);
      heartbeatHandler.removeMessages(1);
      MessageSyncManager.getInstance().stop();
      EventSyncManager.getInstance().stop();
    }
  }

  /**
   * Builds a SetGroupAdminTask. Its log line carries targetId.
   */
  public static void sendIdRequest(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[63]).append(targetId).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SetGroupAdminTask task = new SetGroupAdminTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds an IdListTask from a target and an id list.
   */
  public static void sendIdListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[35]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IdListTask task = new IdListTask(targetId, ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds a ProfileTask. Its log line carries targetId.
   */
  public static void sendIdAction(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[25]).append(targetId).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    ProfileTask task = new ProfileTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Builds an InviteMembersTask from a target and an id list.
   */
  public static void sendIdListRequest(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[28]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    InviteMembersTask task = new InviteMembersTask(targetId, ids, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * Removes work not yet started from three executors and the write queue, while running tasks
   * continue. Each executor must be a ThreadPoolExecutor, or the cast throws ClassCastException.
   */
  private static void clearExecutorQueues()
  {
    ((ThreadPoolExecutor) Task.executor).getQueue().clear();
    // The write queue is cleared through WriteTask's own method, not through an executor cast.
    WriteTask.clearQueue();
    ((ThreadPoolExecutor) MediaDownloader.executor).getQueue().clear();
    ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
  }

  /**
   * Builds a RemoveFriendTask. Its log line carries targetId.
   */
  public static void sendAccountAction(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[41]).append(targetId).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    RemoveFriendTask task = new RemoveFriendTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * AddMembersTask takes uid before rid.
   */
  public static void sendAccountListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[44]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    AddMembersTask task = new AddMembersTask(targetId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Rejects targeting the current user with 871317 before building the task.
   */
  public static void sendGroupAction(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[55]).append(targetId).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (uid == targetId)
    {
      Logger.debug(strings[2], new StringBuilder(strings[56]).append(uid).toString());
      BizUtils.postResult(callback, 871317, strings[15]);
      return;
    }
    GroupSettingsTask task = new GroupSettingsTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * GroupBatchTask takes uid before rid.
   */
  public static void sendGroupListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[64]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    GroupBatchTask task = new GroupBatchTask(targetId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Same self-target rejection as sendGroupAction, using different log texts.
   */
  public static void sendPeerAction(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[37]).append(targetId).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (uid == targetId)
    {
      Logger.debug(strings[2], new StringBuilder(strings[36]).append(uid).toString());
      BizUtils.postResult(callback, 871317, strings[15]);
      return;
    }
    UpdateFriendNoteTask task = new UpdateFriendNoteTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * IdMembersTask takes uid before rid.
   */
  public static void sendPeerListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[29]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IdMembersTask task = new IdMembersTask(targetId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Checks login, then self-targeting, before building a FriendSyncTask.
   */
  public static void sendStatusAction(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[16]);
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    if (targetId == uid)
    {
      Logger.debug(strings[2], new StringBuilder(strings[17]).append(uid).toString());
      BizUtils.postResult(callback, 871317, strings[15]);
      return;
    }
    FriendSyncTask task = new FriendSyncTask(targetId, rid, uid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    RequestQueue.enqueue(task, null);
  }

  /**
   * GroupListTask takes uid before rid.
   */
  public static void sendStatusListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[26]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    GroupListTask task = new GroupListTask(targetId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * SyncNoticeTask takes uid before rid, and its uid-0 log line has no appended value.
   */
  public static void sendProfileAction(long targetId, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], strings[51]);
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    SyncNoticeTask task = new SyncNoticeTask(targetId, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * IdMembersListTask takes uid before rid.
   */
  public static void sendProfileListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[59]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    IdMembersListTask task = new IdMembersListTask(targetId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * DeviceListTask takes uid before rid.
   */
  public static void sendDeviceListAction(long targetId, List<Long> ids, long rid, BasicCallback callback)
  {
    long uid = AppContext.getUid();
    if (uid == 0L)
    {
      Logger.debug(strings[2], new StringBuilder(strings[23]).append(uid).toString());
      BizUtils.postResult(callback, 871300, strings[1]);
      return;
    }
    DeviceListTask task = new DeviceListTask(targetId, ids, uid, rid);
    task.setCallback(callback);
    pendingRequests.put(rid, task);
    Context context = UnreadCounter.appContext;
    RequestQueue.enqueue(task, null);
  }

  /**
   * Runs the heartbeat loop on the looper it is given, which is the main looper here, and has its
   * own two-entry text table.
   */
  private static final class HeartbeatHandler extends Handler
  {
    private static final String[] strings;

    static
    {
      String[] encoded = { "", "" };
      String[] decoded = new String[2];
      for (int index = 0; index < decoded.length; index++)
        decoded[index] = decode(encoded[index], 68, 104, 112, 108, 22);
      strings = decoded;
    }

    HeartbeatHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public final void handleMessage(android.os.Message message)
    {
      // Each beat hands the sync work to the Task executor to keep it off the main thread. The
      // worker then schedules the next beat 300000 ms (5 minutes) later. The timeline is:
      // startHeartbeat fires after 2 seconds, and every later beat follows 5 minutes after the
      // previous one.
      if (message.what == 1)
      {
        Logger.debug(strings[0], strings[1]);
        Task.submit(new Callable<Object>()
        {
          @Override
          public final Object call() throws Exception
          {
            // The keys are read for the uid at beat time. sendSyncEvent reads the uid again for
            // the task. The value from BizUtils.getCurrentUserId() is used as the rid.
            long uid = AppContext.getUid();
            Context context = UnreadCounter.appContext;
            ApiDispatcher.sendSyncEvent(AppContext.getSyncKey(uid), AppContext.getEventSyncKey(uid), AppContext.getReceiptSyncKey(uid),
                AppContext.getSyncVersion(), BizUtils.getCurrentUserId());
            HeartbeatHandler.this.sendEmptyMessageDelayed(1, 300000L);
            return null;
          }
        });
      }
      // Every message is also passed to the base Handler, whose handleMessage does nothing by
      // default.
      super.handleMessage(message);
    }
  }

  /**
   * Mutable holder returned by the message-send methods. Both setters return this, so calls can be
   * chained.
   */
  public static final class Result
  {
    private int code;
    private String message;

    public final Result setCode(int code)
    {
      this.code = code;
      return this;
    }

    public final Result setMessage(String message)
    {
      this.message = message;
      return this;
    }

    public final String getMessage()
    {
      return this.message;
    }

    public final int getCode()
    {
      return this.code;
    }
  }
}
