// Stand-in for the Danmaku renderer's view: keeps its state and the comments added, draws none of them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps added comments in a list that is never drawn; the clock runs on uptime and moves its start
 * forward by the length of each pause.
 */
public class DanmakuView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private DrawHandler.Callback callback;
    private BaseDanmakuParser parser;
    private DanmakuContext danmakuContext;
    private volatile boolean prepared;
    private volatile boolean paused;
    private volatile long startTime;
    private volatile long pausedAt;
    private boolean showFps;
    private boolean drawingCacheEnabled;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Keeps the parser and settings, then tells the callback on the main thread that it is ready. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.parser = parser;
        danmakuContext = context;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A release between prepare and this posted run clears the parser, so the callback
                // is not told about a view already released.
                if (DanmakuView.this.parser == null) {
                    return;
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
    }

    public void pause() {
        if (!paused) {
            pausedAt = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
    }

    /** Milliseconds played since start, not counting pauses; 0 before start. */
    public long getCurrentTime() {
        if (startTime == 0) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (danmakus) {
            danmakus.clear();
        }
    }

    public void release() {
        removeAllDanmakus(true);
        parser = null;
        prepared = false;
        paused = false;
        startTime = 0;
    }
}
