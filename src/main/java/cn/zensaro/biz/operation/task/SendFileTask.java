// Request task: a file send request; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import cn.zensaro.biz.pending.file.FileSendRequest;

public class SendFileTask extends RequestTask {
    private final FileSendRequest request;

    /**
     * Takes uid first and rid last. The request object is kept by reference.
     */
    public SendFileTask(long uid, FileSendRequest request, long rid) {
        super(rid, uid);
        this.request = request;
    }
}
