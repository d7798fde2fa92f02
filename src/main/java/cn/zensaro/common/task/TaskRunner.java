// Runs callables on the main thread or on a worker pool.
package cn.zensaro.common.task;

import android.os.Handler;
import android.os.Looper;

import cn.zensaro.common.log.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class TaskRunner {

    public static final Executor uiExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A new Handler on the main looper is made per call, so every command runs on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * The cached pool starts a thread when none is idle and reuses idle ones; its threads are
     * daemons so they don't keep the process alive.
     */
    public static final Executor workerExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskRunner() {
    }

    /**
     * The callable's result is discarded and an exception is only logged, so callers learn nothing
     * of the outcome.
     */
    public static <T> void submit(final Callable<T> callable, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call();
                } catch (Exception e) {
                    Logger.logThrowable(TaskRunner.class.getSimpleName(), e.toString(), e);
                }
            }
        });
    }
}
