// Asked during a transfer whether it should stop.
package cn.zensaro.storage;

public interface CancelToken {

    /**
     * True means the transfer should stop; the answer may change mid-transfer.
     */
    boolean isCancelled();
}
