package com.box.aiqu.network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain blocking GETs, for callers already off the main thread.
 */
public class NetworkManage {
    private static NetworkManage instance;
    private final OkHttpClient client = new OkHttpClient();

    private NetworkManage() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance and one OkHttpClient.
     */
    public static synchronized NetworkManage getInstance() {
        if (instance == null) {
            instance = new NetworkManage();
        }
        return instance;
    }

    /**
     * The reply's text; a reply other than 2xx is an IOException.
     */
    public String doGetHttpResponse(String url) throws IOException {
        // execute blocks until the reply headers arrive.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            // Closing in finally returns the connection on every path, including the non-2xx
            // throw.
            response.close();
        }
    }
}
