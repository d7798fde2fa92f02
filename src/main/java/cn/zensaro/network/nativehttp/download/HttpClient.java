// The IM layer's HTTP client for media downloads, bound to the application context.
package cn.zensaro.network.nativehttp.download;

import android.content.Context;

public class HttpClient {

    private final Context context;

    /**
     * Keeps the given context reference; a long-lived context avoids holding a closed screen.
     */
    public HttpClient(Context context) {
        this.context = context;
    }
}
