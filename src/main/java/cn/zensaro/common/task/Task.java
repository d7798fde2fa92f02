// A result that comes now or later; continuations run once it is there, on the thread that completes it.
package cn.zensaro.common.task;

import cn.zensaro.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A task is completed with a value; continuations registered before that wait in a list and run on
 * the completing thread, those registered after run at once on the registering thread. A failure
 * never reaches callers as an error: a thrown exception is logged and the task completes with
 * null.
 */
public class Task<T> {

    /** The pool that submit runs on. */
    public static final Executor executor = TaskRunner.workerExecutor;

    /**
     * Guards continuations, completed and result.
     */
    private final Object lock = new Object();
    private final List<Runnable> continuations = new ArrayList<>();
    private boolean completed;
    private T result;

    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<>();
        task.complete(value);
        return task;
    }

    /**
     * The callable runs on TaskRunner.workerExecutor; the task is returned before it has run.
     */
    public static <T> Task<T> submit(final Callable<T> callable) {
        final Task<T> task = new Task<>();
        TaskRunner.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                try {
                    value = callable.call();
                } catch (Exception e) {
                    Logger.logThrowable(Task.class.getSimpleName(), e.toString(), e);
                }
                task.complete(value);
            }
        });
        return task;
    }

    /**
     * Before completion, and after a failure, this answers null, so callers can't tell those apart
     * from a null result.
     */
    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public <R> Task<R> continueWith(final Continuation<T, R> continuation) {
        final Task<R> next = new Task<>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                R value = null;
                try {
                    value = continuation.then(Task.this);
                } catch (Exception e) {
                    Logger.logThrowable(Task.class.getSimpleName(), e.toString(), e);
                }
                next.complete(value);
            }
        });
        return next;
    }

    /**
     * The Task the continuation returns is waited for and its result becomes next's; a null return
     * completes next with null at once.
     */
    public <R> Task<R> continueWithTask(final Continuation<T, Task<R>> continuation) {
        final Task<R> next = new Task<>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                Task<R> inner = null;
                try {
                    inner = continuation.then(Task.this);
                } catch (Exception e) {
                    Logger.logThrowable(Task.class.getSimpleName(), e.toString(), e);
                }
                if (inner == null) {
                    next.complete(null);
                    return;
                }
                final Task<R> source = inner;
                source.whenDone(new Runnable() {
                    @Override
                    public void run() {
                        next.complete(source.getResult());
                    }
                });
            }
        });
        return next;
    }

    /**
     * The check and the add happen under the lock so an action can't be added after complete has
     * taken its snapshot; the run happens outside it so the action holds no lock of this task.
     */
    private void whenDone(Runnable action) {
        synchronized (lock) {
            if (!completed) {
                continuations.add(action);
                return;
            }
        }
        action.run();
    }

    private void complete(T value) {
        List<Runnable> pending;
        synchronized (lock) {
            result = value;
            completed = true;
            // The list is copied and cleared under the lock and run after releasing it, so
            // continuations that register more continuations or complete other tasks do not hold
            // this task's lock.
            pending = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable action : pending) {
            action.run();
        }
    }
}
