/*
 * Answers a media download request from a file already on the device, never from the network. Both
 * public methods hand a path to download, which checks the file on the single worker thread and
 * reports through BizUtils.postResult. A file that exists is reported with code 0 and the File;
 * anything else gets the NOT_ONLINE code.
 */
package cn.zensaro.biz.upload;

import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Fetches a received message's media file on the download worker. The IM file server is reached only through
// the IM connection, which is not part of this build: a file not on the device is answered "not online".
public final class MediaDownloader {
    private static final int NOT_ONLINE = 871310;

    /**
     * One daemon thread with an unbounded queue: downloads run one at a time in submission order,
     * and the thread does not keep the process alive.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public void downloadImage(ChatMessage message, int width, int height, String mediaId,
            DownloadCompletionCallback callback, boolean notifyNewMessage) {
        ImageContent content = (ImageContent) message.getContent();
        // Only the local thumbnail path is checked, so an image whose thumbnail is not on the
        // device gets the NOT_ONLINE code.
        download(content.getLocalThumbnailPath(), callback);
    }

    public void downloadVoice(ChatMessage message, String mediaId, DownloadCompletionCallback callback,
            boolean notifyNewMessage) {
        // With a null path the check always fails, so every voice request gets the NOT_ONLINE
        // code.
        download(null, callback);
    }

    private static void download(final String localPath, final DownloadCompletionCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = localPath == null ? null : new File(localPath);
                if (file != null && file.exists()) {
                    BizUtils.postResult(callback, 0, "", file);
                } else {
                    BizUtils.postResult(callback, NOT_ONLINE, "");
                }
            }
        });
    }
}
