package cn.zensaro.biz.httptask.task;

import cn.zensaro.biz.callback.BizUtils;
import cn.jpush.im.api.BasicCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The base of the library's HTTP requests to the IM server: a request runs on httpTaskExecutor, or on the
 * calling thread when sync. The IM server's HTTP interface is not part of this build, so no request reaches
 * a server: the callback is told the server is not online.
 */
public abstract class AbstractTask {
    /** The status BizUtils answers when the IM server is not online. */
    static final int NOT_ONLINE = 871310;

    /**
     * At most three requests run at once; the threads are daemons, so they never keep the process
     * alive.
     */
    public static final ExecutorService httpTaskExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    });

    private final BasicCallback callback;
    private final boolean sync;

    AbstractTask(BasicCallback callback, boolean sync) {
        this.callback = callback;
        this.sync = sync;
    }

    public void execute() {
        // A sync task runs and delivers its result on the calling thread before execute returns.
        if (sync) {
            run();
        } else {
            httpTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AbstractTask.this.run();
                }
            });
        }
    }

    private void run() {
        // Several subclasses pass a null callback, so deliverResult receives null callbacks here.
        BizUtils.deliverResult(sync, callback, NOT_ONLINE, "");
    }
}
