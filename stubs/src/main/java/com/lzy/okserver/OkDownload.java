// Stand-in for OkServer's OkDownload: the download tasks by tag, their folder and the threads that run them.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> mTaskMap = new LinkedHashMap<>();
    private final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "OkDownload");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private String mFolder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for this tag if there is one, else a new one downloading the request's address. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        synchronized (INSTANCE.mTaskMap) {
            DownloadTask task = INSTANCE.mTaskMap.get(tag);
            if (task == null) {
                Progress progress = new Progress();
                progress.tag = tag;
                progress.url = request.getUrl();
                progress.folder = INSTANCE.mFolder;
                progress.fileName = INSTANCE.fileNameFor(progress.url);
                progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
                task = new DownloadTask(progress);
                INSTANCE.mTaskMap.put(tag, task);
            }
            return task;
        }
    }

    /** The tasks of saved downloads: the live task where one exists, else one rebuilt from the record. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        synchronized (INSTANCE.mTaskMap) {
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.mTaskMap.get(progress.tag);
                if (task == null) {
                    // Nothing runs for a record read back, whatever state it was saved in.
                    if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                        progress.status = Progress.PAUSE;
                    }
                    task = new DownloadTask(progress);
                    INSTANCE.mTaskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public void setFolder(String folder) {
        mFolder = folder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPool;
    }

    public DownloadTask getTask(String tag) {
        synchronized (mTaskMap) {
            return mTaskMap.get(tag);
        }
    }

    /** Forgets the task (its saved record stays); a later request for the tag makes a new one. */
    public DownloadTask removeTask(String tag) {
        synchronized (mTaskMap) {
            return mTaskMap.remove(tag);
        }
    }

    /** The address's last path segment, made unique when another task already writes that file. */
    private String fileNameFor(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        List<String> segments = httpUrl == null ? null : httpUrl.pathSegments();
        String name = segments == null || segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (name.isEmpty()) {
            return Integer.toHexString(String.valueOf(url).hashCode());
        }
        String path = new File(mFolder, name).getAbsolutePath();
        for (DownloadTask task : mTaskMap.values()) {
            if (path.equals(task.progress.filePath)) {
                return Integer.toHexString(url.hashCode()) + "_" + name;
            }
        }
        return name;
    }
}
