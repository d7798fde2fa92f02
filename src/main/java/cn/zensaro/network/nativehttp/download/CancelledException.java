// Thrown when a download is stopped through its CancelToken.
package cn.zensaro.network.nativehttp.download;

/**
 * Checked, so each caller of a cancellable download must handle the stop.
 */
public class CancelledException extends Exception {

    public CancelledException(String message) {
        super(message);
    }
}
