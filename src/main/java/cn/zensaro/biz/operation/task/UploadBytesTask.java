// Request task: an upload of bytes; the callback gets the answer bytes; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

import com.google.protobuf.ByteString;

public class UploadBytesTask extends RequestTask {
    private final boolean enabled;
    private final ByteString bytes;

    /**
     * Takes uid before rid. A protobuf ByteString is immutable, so keeping the reference needs no
     * copy.
     */
    public UploadBytesTask(long uid, long rid, boolean enabled, ByteString bytes) {
        super(rid, uid);
        this.enabled = enabled;
        this.bytes = bytes;
    }
}
