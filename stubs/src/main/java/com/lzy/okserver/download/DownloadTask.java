// Stand-in for OkServer's DownloadTask: downloads one address through OkHttp into its file, resuming, and tells its listeners.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Listeners are called on the main thread, each with a copy of the progress as it was when the
 * change happened.
 */
public class DownloadTask implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 300;

    public Progress progress;

    private final Map<Object, DownloadListener> mListeners = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mPauseRequested;
    private volatile boolean mRemoved;
    private volatile Call mCall;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Writes the task to the download records, where OkDownload.restore finds it again. */
    public DownloadTask save() {
        if (!mRemoved) {
            DownloadManager.getInstance().replace(progress);
        }
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            mListeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        mListeners.remove(tag);
    }

    /**
     * Queues the download (WAITING) unless it is queued or running. A finished task whose file
     * still exists only reports its finish again; one whose file is gone downloads anew.
     */
    public void start() {
        // OkServer's own start throws IllegalStateException when the task was not saved first;
        // this one has no such check and saves itself below.
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            if (progress.status == Progress.FINISH && new File(progress.filePath).exists()) {
                post(Progress.FINISH);
                return;
            }
            if (!new File(progress.filePath).exists()) {
                progress.currentSize = 0;
                progress.fraction = 0f;
            }
            mPauseRequested = false;
            progress.status = Progress.WAITING;
            progress.speed = 0;
            progress.exception = null;
        }
        save();
        post(Progress.WAITING);
        // Runs on a plain first-in, first-out pool, so priority is stored but orders nothing,
        // whereas OkServer runs queued tasks by priority.
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops a queued or running download; the bytes so far stay for the next start. */
    public void pause() {
        synchronized (this) {
            mPauseRequested = true;
            if (progress.status == Progress.WAITING) {
                progress.status = Progress.PAUSE;
            } else {
                if (mCall != null) {
                    mCall.cancel();
                }
                return;
            }
        }
        save();
        post(Progress.PAUSE);
    }

    /** Stops the download, forgets the task and its record, and deletes its file if asked. */
    public void remove(boolean isDeleteFile) {
        pause();
        mRemoved = true;
        if (OkDownload.getInstance().getTask(progress.tag) == this) {
            OkDownload.getInstance().removeTask(progress.tag);
        }
        DownloadManager.getInstance().delete(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        final Progress snapshot = snapshot();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(mListeners.values())) {
                    listener.onRemove(snapshot);
                }
                mListeners.clear();
            }
        });
    }

    @Override
    public void run() {
        synchronized (this) {
            if (mPauseRequested || mRemoved || progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        post(-1);
        File file = new File(progress.filePath);
        try {
            download(file);
            progress.status = Progress.FINISH;
            progress.fraction = 1f;
            progress.speed = 0;
            if (progress.totalSize < 0) {
                progress.totalSize = progress.currentSize;
            }
            save();
            post(Progress.FINISH);
        } catch (IOException e) {
            progress.speed = 0;
            if (mPauseRequested) {
                progress.status = Progress.PAUSE;
                save();
                post(Progress.PAUSE);
            } else {
                progress.status = Progress.ERROR;
                progress.exception = e;
                save();
                post(Progress.ERROR);
            }
        } finally {
            mCall = null;
        }
    }

    /** Appends to what the file holds already when the server sends the rest (206), else starts over. */
    private void download(File file) throws IOException {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        long start = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(progress.url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        synchronized (this) {
            if (mPauseRequested) {
                throw new IOException("paused");
            }
            mCall = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        }
        Response response = mCall.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            boolean append = start > 0 && response.code() == 206;
            if (!append) {
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                // Wall-clock time: the transfer runs on its own thread, whatever the main looper's clock does.
                long lastTime = System.currentTimeMillis();
                long lastSize = start;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (mPauseRequested) {
                        throw new IOException("paused");
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastSize = progress.currentSize;
                        post(Progress.LOADING);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /**
     * Tells the listeners on the main thread: -1 is the start; WAITING, LOADING and PAUSE go to
     * onProgress; ERROR to onProgress then onError; FINISH to onProgress then onFinish.
     */
    private void post(final int event) {
        final Progress snapshot = snapshot();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(mListeners.values())) {
                    if (event == -1) {
                        listener.onStart(snapshot);
                        continue;
                    }
                    listener.onProgress(snapshot);
                    if (event == Progress.ERROR) {
                        listener.onError(snapshot);
                    } else if (event == Progress.FINISH) {
                        listener.onFinish(new File(snapshot.filePath), snapshot);
                    }
                }
            }
        });
    }

    /**
     * Listeners here get copies, taken when each change is posted; OkServer's DownloadTask hands
     * them its live Progress object.
     */
    private Progress snapshot() {
        Progress copy = new Progress();
        copy.tag = progress.tag;
        copy.url = progress.url;
        copy.folder = progress.folder;
        copy.filePath = progress.filePath;
        copy.fileName = progress.fileName;
        copy.fraction = progress.fraction;
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.speed = progress.speed;
        copy.status = progress.status;
        copy.priority = progress.priority;
        copy.extra1 = progress.extra1;
        copy.exception = progress.exception;
        return copy;
    }
}
