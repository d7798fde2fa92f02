package com.box.aiqu.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous form POSTs and GETs on one shared OkHttp client. The reply is parsed by Gson into
 * the callback's type argument (a String callback gets the text as it came) and every result,
 * success or error, reaches the callback on the main thread.
 */
public class OkHttpClientManager {
    /**
     * One client for every call, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void postAsyn(String url, ResultCallback<T> callback) {
        postAsyn(url, callback, Collections.<String, String>emptyMap());
    }

    /**
     * Sends the parameters as a form body; a null value is sent empty.
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // FormBody.add rejects a null value, hence the empty string.
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /**
     * Sends the parameters in the query string; a null value is sent empty.
     */
    public static <T> void getAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url. That happens here, on
        // the caller's thread, before anything is queued.
        okhttp3.HttpUrl.Builder address = okhttp3.HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            address.addQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        enqueue(new Request.Builder().url(address.build()).get().build(), callback);
    }

    private static <T> void enqueue(final Request request, final ResultCallback<T> callback) {
        // OkHttp runs both callbacks on its own background thread. Results therefore go through
        // handler to reach the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read and parsed here, on the network thread, so Gson never runs
                    // on the main thread. Only the finished result is posted.
                    final T result = callback.parse(response.body().string());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    sendError(request, e, callback);
                } finally {
                    // Runs on every path, including errors, so the connection is released.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback<?> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * Made as an anonymous subclass with a concrete type argument, e.g.
     * new ResultCallback&lt;List&lt;SlideResult&gt;&gt;() {...}; that argument is the type the
     * reply is parsed into.
     */
    public static abstract class ResultCallback<T> {
        private final Type type;

        public ResultCallback() {
            // The subclass must name a concrete type argument. A raw or non-generic subclass makes
            // this cast throw ClassCastException when the callback is built.
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        @SuppressWarnings("unchecked")
        T parse(String body) {
            return type == String.class ? (T) body : (T) gson.fromJson(body, type);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
