// Gets a download's open connection, or its failure.
package cn.zensaro.network.nativehttp.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public interface DownloadCallback {

    /**
     * Gets the open connection and may read its body, throwing IOException.
     */
    void handleResponse(HttpURLConnection connection) throws IOException;

    /**
     * Receives the status code, headers, raw body and cause.
     */
    void notifyFailure(int responseCode, Map<String, List<String>> headers, byte[] response, Throwable exception);
}
