// What runs after a Task completes: it gets the finished task and gives the next result.
package cn.zensaro.common.task;

public interface Continuation<T, R> {

    /**
     * If then throws, Task logs the exception and the next task completes with null.
     */
    R then(Task<T> task) throws Exception;
}
