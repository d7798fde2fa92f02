// Stand-in for OkServer's DownloadListener: told, on the main thread, of a download's changes; registered per tag.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {

    /** A task keeps one listener per tag: registering another with the same tag replaces it. */
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    /** The transfer begins. */
    public abstract void onStart(Progress progress);

    /** Bytes arrived, or the status changed (waiting, paused, error, finished). */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
