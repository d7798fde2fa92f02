/*
 * Turns incoming chat messages into ChatMessage objects, starts media downloads where needed,
 * processes each message and may post a system notification. Messages arrive as sync batches
 * (fetchMessages), single sync messages (fetchMessage) or proto messages (loadMessage via
 * submitAsync). Each goes through dispatch, which queues it while the notifier is inactive and
 * processes it at once otherwise. When an image, voice or compound download is started, dispatch
 * is called from MediaDownloadCallback after the download ends instead of directly. activate()
 * drains the queue on a new thread, and deactivate() cancels notifications and drops the queue.
 */
package cn.zensaro.biz.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.TaskQueue;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.UnreadCounter;
import cn.zensaro.biz.cache.ConversationManager;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ChatUser;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.convert.MessageConverter;
import cn.zensaro.biz.operation.proto.ConversationProto.ConversationInfo;
import cn.zensaro.biz.operation.proto.MessageProto.MessageInfo;
import cn.zensaro.biz.operation.proto.MessageProto.Payload;
import cn.zensaro.biz.operation.proto.sync.ProtoChatMessage;
import cn.zensaro.biz.upload.MediaDownloader;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton: the constructor is private and the only instance comes from getInstance().
 */
public final class MessageNotifier {

	/**
	 * Decoded table of log tags, log texts, intent extra keys and notification labels, read by
	 * index throughout the outer class; index 1 is the first argument of most Logger calls here.
	 */
	private static final String[] STRINGS;

	// Strings of the pending queue flushing thread
	private static final String[] FLUSH_STRINGS;

	// Strings of the media download callback
	private static final String[] DOWNLOAD_STRINGS;

	static {
		// Each table is decoded once, at class load, with its own five-int key; decode keeps the
		// array length, so the indices used below line up with the positions listed here.
		STRINGS = decode(new String[] {
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		}, 84, 81, 13, 77, 99);
		FLUSH_STRINGS = decode(new String[] { "", "" }, 55, 80, 40, 105, 5);
		DOWNLOAD_STRINGS = decode(new String[] { "", "" }, 27, 94, 17, 122, 53);
	}

	/**
	 * Gates dispatch: false until activate() runs and set back to false by deactivate(); atomic so
	 * task threads calling dispatch see the value set by other threads.
	 */
	private AtomicBoolean active = new AtomicBoolean(false);

	/**
	 * Time of the last notification that was allowed to use sound, vibration or lights;
	 * showNotification only updates it once the 5-second window has passed.
	 */
	private long lastNotifyTime = 0;

	private NotificationManager notificationManager;

	/**
	 * Created lazily and guarded by the synchronized getInstance().
	 */
	private static MessageNotifier instance;

	/**
	 * Holds PendingMessage entries queued while inactive; the activate() thread drains it and
	 * deactivate() clears it.
	 */
	private TaskQueue pendingQueue = new TaskQueue();
	
	private MessageNotifier() {
		// Needs UnreadCounter.appContext to be set before the first getInstance() call, because
		// the manager is fetched from it here.
		notificationManager = (NotificationManager) UnreadCounter.appContext
				.getSystemService(STRINGS[18]);
		
		// The same entry serves as channel id and channel name, and showNotification passes it
		// again to setChannelId, so its notifications land on the channel created here.
		String channelId = STRINGS[20];
        String channelName = STRINGS[20];
        // Android 8.0 适配 创建notificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Done by reflection, so the code needs no compile-time reference to
            // NotificationChannel; any reflection failure is only printed and construction carries
            // on.
            try {
                Class notificationChannel = Class.forName(STRINGS[21]);
                Constructor constructor = notificationChannel.getConstructor(String.class, CharSequence.class, int.class);
                Object mNotificationChannel = constructor.newInstance(channelId, channelName,NotificationManager.IMPORTANCE_DEFAULT);
                // Looks up the manager's channel-creation method by name, taking the reflected
                // channel class as its parameter type.
                Method createNotificationChannel = notificationManager.getClass().getMethod(STRINGS[19], notificationChannel);
                createNotificationChannel.invoke(notificationManager, mNotificationChannel);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
	}

	/** XOR-decodes an obfuscated string table with a repeating key. */
	private static String[] decode(String[] encoded, int... key) {
		// Output has one entry per input entry, in the same order.
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// The key repeats: with a five-int key, chars 0 and 5 both use key[0], chars 1 and
				// 6 both use key[1].
				chars[j] = (char) (chars[j] ^ key[j % key.length]);
			}
			// Interning makes equal decoded entries share a single String instance.
			decoded[i] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Synchronized on the class, so two threads calling this first still create only one instance.
	 */
	public synchronized static MessageNotifier getInstance() {
		if (instance == null) {
			instance = new MessageNotifier();
		}

		return instance;
	}

	/**
	 * Converts a sync batch, then decides per message whether to auto-download media and whether
	 * to dispatch the batch's latest notifiable message; when not logged in it returns a task
	 * whose result is null.
	 */
	@SuppressWarnings("unchecked")
	public final Task<Collection<ChatMessage>> fetchMessages(long ownerId,
                                                             List<MessageInfo> msgList,
                                                             Map<Long, ConversationInfo> convoMapForOfflineMsg,
                                                             final Collection<Long> msgIds, final Collection<Long> undeliveredMsgIds) {
		if (!BizUtils.checkLogin(STRINGS[23])) {
			Logger.e(STRINGS[1], STRINGS[22]);
			return Task.forResult(null);
		}

		Task<List<ChatMessage>> receiveMessages = MessageConverter
				.buildMessages(ownerId, msgList, convoMapForOfflineMsg, msgIds, undeliveredMsgIds);

		// The continuation runs after buildMessages completes and returns that task's list
		// unchanged as the collection result.
		return (Task<Collection<ChatMessage>>) receiveMessages
				.continueWith(new Continuation<List<ChatMessage>, Collection<ChatMessage>>() {

					@Override
					public Collection<ChatMessage> then(final Task<List<ChatMessage>> task)
																																throws Exception {
						List<ChatMessage> msgList = task.getResult();
						// A null list from conversion ends the continuation with a null result and
						// nothing is downloaded or dispatched.
						if (msgList == null) {
							return null;
						}
						Object[] argv = msgList.toArray();
						// A non-empty msgIds marks the batch as offline; only then does the last
						// item carry the notify flag.
						boolean isOffline = !msgIds.isEmpty();
						ChatMessage latestMsg = null;
						int length = argv.length;
						for (int i = 0; i < length; i++) {
							ChatMessage message = (ChatMessage) argv[i];
							// latestMsg ends as the last message so far whose options enable a
							// notification; this is what the else branch dispatches.
							if (message.getNotificationOptions().isShowNotification()) {
								latestMsg = message;
							}
							//判断如果当次同步消息条数大于20则如果剩余未自动下载的消息超过20, 不再自动下载.
							boolean autoDownload = true;
							// Only the last 20 messages of a batch may auto-download. With 25
							// messages, i = 0..4 satisfy 25 - 20 > i and skip, while i = 5..24 may
							// download.
							if (length > 20 && length - 20 > i) {
								autoDownload = false;
							}
							// The content must also ask for download on receipt.
							autoDownload = autoDownload && message.getContent().needAutoDownloadWhenRecv();
							//是否是离线批量消息最后一条
							boolean isLast;
							if (length - 1 == i) {
								isLast = true;
							} else {
								isLast = false;
							}
							// A started download dispatches from its callback, with needNotify
							// true only for the last message of an offline batch and
							// needGetMembers false.
							if (autoDownload) {
								autoDownload(message, (isOffline && isLast), false, true);
							} else {
								// Without a download, only the final item of an offline batch
								// triggers a dispatch, and it dispatches latestMsg rather than the
								// current item.
								if (isOffline && isLast) {
									//消息自动下载不执行这步, 在下载完成后再判断
									dispatch(latestMsg, true, false);
								}
							}
						}

						return task.getResult();
					}

				});
	}

	/**
	 * Converts one sync message. postEvent is passed on as needNotify and forceEnable as
	 * needGetMembers. The message is returned at once, possibly before its media download has
	 * finished.
	 */
	public final ChatMessage fetchMessage(final ProtoChatMessage msg, final boolean postEvent,
                                          final boolean forceEnable, final int from) {
		if (!BizUtils.checkLogin(STRINGS[0])) {
			Logger.e(STRINGS[1], STRINGS[2]);
			return null;
		}

		// The payload is decoded as UTF-8 only for the debug log.
		String payload = msg.getPayload().toStringUtf8();
		Logger.d(STRINGS[1], STRINGS[3] + payload);

		ChatMessage message = (ChatMessage) MessageConverter.toMessageFromSync(msg, from);
		// When this returns true the download callback dispatches later, so dispatch is skipped
		// here to avoid processing the message twice.
		boolean autoDownload = autoDownload(message, postEvent, forceEnable, false);

		if (!autoDownload) {
			dispatch(message, postEvent, forceEnable);
		}

		return message;
	}

	/**
	 * Converts a proto MessageInfo. needGetMembers is always true here, so processing posts a
	 * message event; a null conversion result skips download and dispatch and is returned as null.
	 */
	private ChatMessage loadMessage(final MessageInfo msgInfo, final boolean realTimeRequest,
										 final int from) {
		if (!BizUtils.checkLogin(STRINGS[4])) {
			Logger.e(STRINGS[1], STRINGS[9]);
			return null;
		}

		Payload payload = msgInfo.getPayload();
		Logger.d(STRINGS[1], STRINGS[5] + payload.getContentBytes().toStringUtf8());
		Logger.d(STRINGS[1], STRINGS[8] + msgInfo.getHeader().getTargetId() + STRINGS[7]
				+ msgInfo.getHeader().getAppKey() + STRINGS[6]
				+ msgInfo.getHeader().getMsgId());
		ChatMessage message = (ChatMessage) MessageConverter.toMessageFromProto(msgInfo, from);

		if (message != null) {
			boolean autoDownload = this.autoDownload(message, realTimeRequest, true, false);
			if (!autoDownload) {
				dispatch(message, realTimeRequest, true);
			}
		}
		return message;
	}

	/**
	 * Routes a message either to the pending queue or straight to processMessage, keeping both
	 * flags for later.
	 */
	private void dispatch(ChatMessage message,
						  boolean needNotify,
						  boolean needGetMembers){
		// While inactive the message is kept with its flags; while active it is processed on the
		// caller's thread.
		if (!active.get()) {
			Logger.d(STRINGS[1], STRINGS[16] + pendingQueue.size);
			pendingQueue.add(new PendingMessage(message, needNotify, needGetMembers));
		} else {
			Logger.d(STRINGS[1], STRINGS[17]);
			processMessage(message, needNotify, needGetMembers);
		}
	}

	/**
	 * Returns true exactly when a download was started for image, voice or compound content,
	 * meaning the callback will dispatch later with needNotify and needGetMembers.
	 * notifyNewMessage reaches the downloader only for images and voice.
	 */
	private boolean autoDownload(ChatMessage message,
								 boolean needNotify,
								 boolean needGetMembers,
								 boolean notifyNewMessage){
		// A fresh downloader and callback per message, so each callback holds its own message and
		// flags.
		MediaDownloader downloader = new MediaDownloader();
		MediaDownloadCallback callback = new MediaDownloadCallback(message, needNotify, needGetMembers);

		boolean done = false;
		if (message.getContent() instanceof ImageContent) {
			ImageContent content = (ImageContent) message.getContent();
			downloader.downloadImage(message, content.getWidth(), content.getHeight(),
					content.getMediaID(), callback, notifyNewMessage);
			done = true;
		} else if (message.getContent() instanceof VoiceContent) {
			downloader.downloadVoice(message, ((VoiceContent) message.getContent()).getMediaID(),
					callback, notifyNewMessage);
			done = true;
		} else if (message.getContent() instanceof CompoundContent) {
			CompoundContent compoundContent = (CompoundContent) message.getContent();
			// Compound content starts its own downloads and receives the callback.
			compoundContent.autoDownloadWhenMsgReceived(message, callback);
			done = true;
		}

		return done;
	}

	/**
	 * Applies the silence, do-not-disturb, per-message, open-conversation, global-flag and
	 * custom-content checks, then builds and posts one notification per conversation.
	 */
	private void showNotification(ChatMessage msg) {
		// While UnreadCounter.paused is set nothing is shown.
		if (UnreadCounter.paused) {
			Logger.d(STRINGS[1], STRINGS[29]);
			return;
		}
		boolean silenced = false;
		int mode = AppContext.notifyMode();

		// Only mode 1 silences notifications; other mode values leave them on.
		if (1 == mode) {
			silenced = true;
		}

		// compute msg key
		ConversationType convoType = msg.getTargetType();
		// The key is target id plus app key for single chats and target id alone for every other
		// type; it is compared with UnreadCounter.currentKey so the open conversation gets no
		// notification.
		String msgKey = null;
		boolean isSilenceConvo = true;
		if (ConversationType.single == convoType) {
			msgKey = msg.getTargetID() + msg.getTargetAppKey();
			UserInfo userInfo = (UserInfo) msg.getTargetInfo();
			// A noDisturb value of 1 on the target user or group silences that conversation.
			isSilenceConvo = userInfo.getNoDisturb() == 1 ? true : false;
		} else {
			msgKey = msg.getTargetID();
			GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
			isSilenceConvo = groupInfo.getNoDisturb() == 1 ? true : false;
		}

		// is notification enabled.
		boolean enabled = true;
		// Null options leave notifications enabled.
		if (null != msg.getNotificationOptions()) {
			enabled = msg.getNotificationOptions().isShowNotification();
		}

		// Check notification flag
		boolean isCurrentConvo = msgKey.equals(UnreadCounter.currentKey);
		// Bit 31 is the int sign bit, so any negative notifyFlags value disables all
		// notifications.
		boolean flagDisable = (AppContext.notifyFlags() & (1 << 31)) != 0 ? true : false;
		boolean isCustMsg = ContentType.custom == msg.getContentType() ? true : false;
		// Custom-content messages notify only when options exist and enable custom notifications.
		boolean isCustEnabled = (msg.getNotificationOptions() == null
				|| !msg.getNotificationOptions().isCustomNotficationEnabled()) ? false : true;
		if (!silenced /* NotifyMode silence */
				&& !isSilenceConvo  /* no disturbe */
				&& enabled  /* should show notification */
				&& !isCurrentConvo /* do not notify current convo */
				&& !flagDisable /* notification flags disabled */
				&& (!isCustMsg || isCustEnabled)) {  /* custom notification flag */

			String title = "";
			String msgText = "";
			String tickerStr = "";
			long curTime = System.currentTimeMillis();
			int flags = AppContext.notifyFlags();

			// Within 5 seconds of the previous notification, skip sound, vibration and lights
			if (Math.abs(curTime - lastNotifyTime) < 5000) {
				flags = 0;
			} else {
				lastNotifyTime = curTime;
			}

			LocalConversation convo = ConversationManager.getInstance()
					.obtainConversation(msg.getTargetType(), msg.getTargetID(),
                            msg.getTargetAppKey());
			// The conversation supplies the unread count and type; when none can be obtained
			// nothing is shown.
			if (convo == null) {
				Logger.w(STRINGS[1], STRINGS[37]);
				return;
			}
			Notification notification = null;
			int unReadMsgCnt = convo.getUnReadMsgCnt();
			ChatUser fromUser = (ChatUser) msg.getFromUser();
			String from = msg.getFromName();
			// Sender name: fromName is kept when non-empty and fromTypeCode is 1. Otherwise the
			// note name wins, then a non-empty fromName, then the display name, then the sender
			// id.
			if (TextUtils.isEmpty(from) || msg.getFromTypeCode() != 1) {
				if (fromUser == null || TextUtils.isEmpty(fromUser.getNotename())) {
					if (TextUtils.isEmpty(from)) {
						if (fromUser != null) {
							from = fromUser.getDisplayName(false);
						} else {
							from = msg.getFromID();
						}
					}
				} else {
					from = fromUser.getNotename();
				}
			}

			String countDescStr = "";
			// The count suffix appears only for more than one unread message and is formatted with
			// Locale.CHINA.
			if (unReadMsgCnt > 1) {
				countDescStr = String.format(Locale.CHINA, STRINGS[49], unReadMsgCnt);
			}

			// Group titles fall back from group name to conversation title to a fixed label; other
			// types use the sender name.
			if (ConversationType.group == convo.getType()) {
				GroupEntry groupEntry = (GroupEntry) convo.getTargetInfo();
				if (groupEntry != null && !TextUtils.isEmpty(groupEntry.getGroupName())) {
					title = groupEntry.getGroupName();
				} else if (!TextUtils.isEmpty(convo.getTitle())) {
					title = convo.getTitle();
				} else {
					title = STRINGS[33];
				}
			} else {
				title = from;
			}
			title += countDescStr;

			// Prompt messages show their prompt text as both body and ticker.
			if (ContentType.prompt == msg.getContentType()) {
				msgText = ((PromptContent) msg.getContent()).getPromptText();
				tickerStr = msgText;
			} else {
				// if custom notification enabled.
				if (msg.getNotificationOptions() != null
						&& msg.getNotificationOptions().isCustomNotficationEnabled()) {
					title = msg.getNotificationOptions().getNotificationTitle();
					msgText = "";
					if (msg.isAtMe() || msg.isAtAll())
						msgText += msg.getNotificationOptions().getNotificationAtPrefix();
					Logger.d(STRINGS[1], STRINGS[31] + msg.isAtMe() + STRINGS[40] + msg.isAtAll()
							+ STRINGS[34] + msg.getNotificationOptions().getNotificationAtPrefix());
					msgText += msg.getNotificationOptions().getNotificationText();
					tickerStr = msgText;
					Logger.d(STRINGS[1], STRINGS[39] + msgText);
				} else {
					// When a message is both at-me and at-all, the at-all prefix wins; the sender
					// name is appended after it.
					String textPrefix = "";
					if (msg.isAtMe())
						textPrefix = STRINGS[35];
					if (msg.isAtAll())
						textPrefix = STRINGS[54];
					textPrefix += from + "";
					// content text and ticker text differ for media messages
					switch (msg.getContentType()) {
						case text:
							msgText = textPrefix + ((TextContent) msg.getContent()).getText();
							tickerStr = msgText;
							break;
						case voice:
							msgText = textPrefix + STRINGS[32];
							tickerStr = textPrefix + STRINGS[38];
							break;
						case image:
							msgText = textPrefix + STRINGS[24];
							tickerStr = textPrefix + STRINGS[41];
							break;
						case file:
							msgText = textPrefix + STRINGS[26];
							tickerStr = textPrefix + STRINGS[51];
							break;
						case location:
							msgText = textPrefix + STRINGS[46];
							tickerStr = textPrefix + STRINGS[44];
							break;
						case video:
							msgText = textPrefix + STRINGS[25];
							tickerStr = textPrefix + STRINGS[42];
							break;
						default:
							msgText = textPrefix + STRINGS[45];
							tickerStr = textPrefix + STRINGS[36];
							break;
					}
				}
			}

			// The app icon is the large icon and the fallback small icon
			ApplicationInfo appInfo = UnreadCounter.appContext.getApplicationInfo();
			// The broadcast goes to IMReceiver, scoped by the package name as category; the extras
			// carry target id, app key, conversation type and server message id.
			Intent receiverIntent = new Intent(UnreadCounter.appContext, IMReceiver.class);
			receiverIntent.addCategory(UnreadCounter.appContext.getPackageName());
			receiverIntent.putExtra(STRINGS[47], STRINGS[50]);
			receiverIntent.putExtra(STRINGS[43], msg.getTargetID());
			receiverIntent.putExtra(STRINGS[52], msg.getTargetAppKey());
			receiverIntent.putExtra(STRINGS[53], convo.getType().toString());
			receiverIntent.putExtra(STRINGS[27], msg.getServerMessageId());
			// The request code is the same hash used as the notification id, and
			// FLAG_UPDATE_CURRENT makes later notifications for one conversation refresh this
			// intent's extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(UnreadCounter.appContext, (msg
					.getTargetID() + msg.getTargetAppKey()).hashCode(), receiverIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// Before Honeycomb the notification is built field by field and marked auto-cancel.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				@SuppressWarnings("deprecation")
				Notification noti = new Notification();
				notification = noti;
				notification.setLatestEventInfo(UnreadCounter.appContext, title, msgText,
						pendingIntent);
				notification.icon = appInfo.icon;
				notification.when = System.currentTimeMillis();
				notification.tickerText = tickerStr;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			} else {
				// The small icon is looked up by resource name and type in the app package; 0
				// means none was found, so the app icon is used.
				int smallIconId = UnreadCounter.appContext.getResources().getIdentifier(
						STRINGS[48], STRINGS[30],
						UnreadCounter.appContext.getPackageName());
				if (0 == smallIconId) {
					smallIconId = appInfo.icon;
				}

				Notification.Builder bld = new Notification.Builder(UnreadCounter.appContext)
						.setContentTitle(title).setContentText(msgText).setTicker(tickerStr)
						.setSmallIcon(smallIconId)
						.setLargeIcon(BitmapFactory.decodeResource(UnreadCounter.appContext
								.getResources(), appInfo.icon)).setAutoCancel(true)
						.setContentIntent(pendingIntent);
				String channelId = STRINGS[20];

				// Android 8.0 适配 为Notification设置NotificationChannel
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					try {
						// Set by reflection on the builder, using the channel id created in the
						// constructor.
						Method setChannelId = bld.getClass().getMethod(STRINGS[28], String.class);
						setChannelId.invoke(bld, channelId);
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}

				// Before Jelly Bean the builder produces its notification through
				// getNotification(); build() is used from Jelly Bean on.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					notification = bld.getNotification();
				} else {
					notification = bld.build();
				}
			}

			// Sound, vibration and lights follow the flag bits; after the 5-second throttle flags
			// is 0, so none are added.
			if ((flags & Notification.DEFAULT_SOUND) != 0) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if ((flags & Notification.DEFAULT_VIBRATE) != 0) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			if ((flags & Notification.DEFAULT_LIGHTS) != 0) {
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
			}
			// Posts only when AppContext.getNotifyId() is non-zero. The id is the hash of target
			// id plus app key, so a newer notification replaces the older one for the same
			// conversation.
			if (notification != null && AppContext.getNotifyId() != 0) {
				notificationManager.notify((msg.getTargetID() + msg.getTargetAppKey()).hashCode(), notification);
			}
		}
	}

	/**
	 * Uses the same id formula as showNotification, so groupId and appKey must match the message's
	 * target id and app key; a null in either is ignored.
	 */
	public final void cancelNotification(String groupId, String appKey) {
		if (groupId != null && null != appKey) {
			notificationManager.cancel((groupId + appKey).hashCode());
		}
	}

	/**
	 * Clears the flag so later dispatches queue again, and drops messages still waiting.
	 */
	public final void deactivate() {
		notificationManager.cancelAll();
		active.set(false);
		pendingQueue.clear();
	}

	/**
	 * Messages dispatched after the flag is set are processed on their own threads, possibly while
	 * this drain thread is still running.
	 */
	public final void activate() {
		active.set(true);

		if (active.get()) {
			Logger.d(STRINGS[1], STRINGS[10] + pendingQueue.size);

			new Thread(new Runnable() {

				@Override
				public void run() {
					// Drains until the queue is empty; entries added during the drain are picked
					// up too.
					while (pendingQueue.hasPending()) {
						Logger.d(FLUSH_STRINGS[1], FLUSH_STRINGS[0] + pendingQueue.size);
						PendingMessage msg = (PendingMessage) pendingQueue.poll();
						// postEventFlag holds the needGetMembers value that dispatch received.
						processMessage(msg.message, msg.notifyFlag, msg.postEventFlag);
					}
				}

			}).start();
		}
	}

	/**
	 * Makes sure the target group or user is cached or fetched, then optionally posts the message
	 * event and shows a notification.
	 */
	private void processMessage(ChatMessage msg, boolean needNotify, boolean needGetMembers) {
		if (null == msg) {
			Logger.i(STRINGS[1], STRINGS[11]);
			return;
		}

		// With no conversation the message is only logged.
		LocalConversation conversation = ConversationManager.getInstance().obtainConversation(msg
				.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());
		if (null != conversation) {
			long gid;
			switch (conversation.getType()) {
			case group:
				try {
                    // A group target id that is not a long stops processing before any event or
                    // notification.
                    gid = Long.parseLong(conversation.getTargetId());
				} catch (NumberFormatException e) {
					Logger.ww(STRINGS[1], STRINGS[15]);
					return;
				}
				GroupEntry group = GroupCache.getInstance().getGroup(gid);
				// A missing group starts a group-info fetch; a cached group with no members starts
				// a member fetch.
				if (group == null) {
					// try to fetch from server
                    new GetGroupInfoTask(gid, null, false, false).execute();
				} else if (group.getMembers().isEmpty()) {
					// fetch members
                    new GetGroupMembersTask(gid, false, true).execute();
				}
				break;
			case single:
				// A single-chat peer missing from the user cache starts a user-info fetch.
				if (UserCache.getInstance().getUserByName(conversation.getTargetId(),
						conversation.getTargetAppKey()) == null) {
					new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(),
							null, false, false, true).execute();
				}
				break;
			default:
				break;
			}
			// Only with needGetMembers: refresh the sender when the message carries a newer sender
			// mtime than the cached one, record the id and create time in the conversation, and
			// post an event with code 0.
			if (needGetMembers) {
				// Fetch sender info
				UserInfo oldFromUserInfo = msg.getFromUser();
				if (oldFromUserInfo != null
						&& msg.getSenderUserInfoMTime() > oldFromUserInfo.getmTime()) {
					// refresh user info
					Logger.d(STRINGS[1], STRINGS[14]);
					new GetUserInfoTask(oldFromUserInfo.getUserID(), null, true, false, false).execute();
				}
				conversation.addMessageId(msg.getServerMessageId(), msg.getCreateTime());
				postMessageEvent(0, STRINGS[13], msg);
			}
			// Only received messages notify; sent ones never do.
			if (needNotify && msg.getDirect() == MessageDirect.receive) {
				showNotification(msg);
			}
		} else {
			Logger.d(STRINGS[1], STRINGS[12]);
		}
	}

	/**
	 * Runs loadMessage on a Task thread with realTimeRequest true, so the message can notify and
	 * always posts an event.
	 */
	public void submitAsync(final MessageInfo msgInfo, final int from) {
		Task.submit(new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				loadMessage(msgInfo, true, from);
				return null;
			}

		});
	}

	/**
	 * Runs fetchMessage on a Task thread with postEvent and forceEnable both true and origin
	 * Message.LOCAL.
	 */
	public void submitMessage(final ProtoChatMessage sendMsg) {
		Task.submit(new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				fetchMessage(sendMsg, true, true, Message.LOCAL);
				return null;
			}
		});
	}

	/**
	 * Chatroom messages go out as a one-element ChatRoomMessageEvent; every other message,
	 * including null, goes out as a MessageEvent.
	 */
	public static void postMessageEvent(int responseCode, String responseMsg, Message msg) {
		MessageBaseEvent event;
		if (msg != null && msg.getTargetType() == ConversationType.chatroom) {
			event = new ChatRoomMessageEvent(responseCode, responseMsg, Collections.singletonList
					(msg));
		} else {
			event = new MessageEvent(responseCode, responseMsg, msg);
		}
		EventBus2.getDefault().post(event);
	}
	
	/**
	 * Goes straight to showNotification's checks, skipping the active flag and the pending queue;
	 * null is ignored.
	 */
	public void notifyIfNeeded(final ChatMessage msg) {
		if (null != msg){
			showNotification(msg);
		}
	}

	/**
	 * Queued dispatch arguments; postEventFlag holds the needGetMembers value.
	 */
	private final class PendingMessage {

		public ChatMessage message;
		boolean notifyFlag;
		boolean postEventFlag;

		public PendingMessage(ChatMessage msg, boolean notifyFlag, boolean postEventFlag) {
			this.message = msg;
			this.notifyFlag = notifyFlag;
			this.postEventFlag = postEventFlag;
		}

	}

	/**
	 * Carries a message's dispatch flags across its media download and calls dispatch when the
	 * download ends.
	 */
	private final class MediaDownloadCallback extends DownloadCompletionCallback {

		private ChatMessage message;
        /**
         * Both defaults are always overwritten by the constructor, which receives needNotify and
         * needGetMembers under these names.
         */
        private boolean isFirstPass = true;
        private boolean isSyncPass = true;

		MediaDownloadCallback(ChatMessage msg, boolean isFirstPass, boolean isSyncPass){
			super(false);
			this.message = msg;
			this.isFirstPass = isFirstPass;
			this.isSyncPass = isSyncPass;
		}

		@Override
		public void onComplete(int status, String desc, File file) {
			// Without a conversation the callback returns before dispatch, so the message is never
			// processed.
			String targetId = message.getTargetID();
			ConversationType convoType = message.getTargetType();
			LocalConversation convo = ConversationManager.getInstance().obtainConversation
					(convoType, targetId, message.getTargetAppKey());
			if (convo == null) {
				Logger.w(DOWNLOAD_STRINGS[0], DOWNLOAD_STRINGS[1]);
				return;
			}

			// Compound content gets no content or status update here; only dispatch runs.
			if (!(message.getContent() instanceof CompoundContent)) {
				// Update message content and message status
				MessageStatus filePathMessageStatus = MessageStatus.receive_success;
				// Status 0: images store the file as local thumbnail path and voice as local path,
				// and the content is saved. Any other status marks receive_fail and leaves the
				// content unchanged.
				if (status == 0) {
					switch (message.getContentType()) {
						case image:
							ImageContent imageContent = (ImageContent)message.getContent();
							imageContent.setLocalThumbnailPath(file.getAbsolutePath());
							break;
						case voice:
							VoiceContent voiceContent = (VoiceContent) message.getContent();
							voiceContent.setLocalPath(file.getAbsolutePath());
							break;
					}
					convo.updateMessageContent(message, message.getContent());
				} else {
					filePathMessageStatus = MessageStatus.receive_fail;
				}

				// Only received messages get their status changed.
				if (MessageDirect.receive == message.getDirect()) {
					convo.updateMessageStatus(message, filePathMessageStatus);
				}
			}

	        // Runs whatever the download status was, so a failed download still reaches processing
	        // and notification.
	        dispatch(message, isFirstPass, isSyncPass);
		}

	}
	
}
