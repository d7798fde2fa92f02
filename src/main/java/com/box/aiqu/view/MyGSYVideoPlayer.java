/*
 * A video player built on StandardGSYVideoPlayer that keeps the bottom control bar hidden and the
 * thin bottom progress bar shown in each show layout, and drives a DanmakuView overlay of
 * comments. The overlay view, its DanmakuContext and the comment list are set through setters;
 * they need to be set before the preparing layout appears. At that point, if the overlay is
 * prepared, startDanmu clears it and schedules a one-shot timer task. That task queues every
 * comment, one second apart, from the overlay's current time. Start-icon clicks copy play and
 * pause onto the overlay.
 */
package com.box.aiqu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.box.aiqu.domain.VideoPlayerBean;
import com.box.aiqu.util.LogUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {

    private DanmakuView mDanmakuView;
    private DanmakuContext danmakuContext;
    /**
     * One Timer is shared by every startDanmu call, and each call schedules another task on it.
     */
    private Timer timer = new Timer();
    private List<VideoPlayerBean.ListsBean.CommentlistBean> danmus;

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void setmDanmakuView(DanmakuView mDanmakuView) {
        this.mDanmakuView = mDanmakuView;
    }

    public void setDanmakuContext(DanmakuContext danmakuContext) {
        this.danmakuContext = danmakuContext;
    }


    public void setDanmus(List<VideoPlayerBean.ListsBean.CommentlistBean> danmus) {
        this.danmus = danmus;
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
        // Checked after super.clickStartIcon(), so mCurrentState holds the state that call left;
        // playing resumes the overlay and paused pauses it, and any other state leaves it alone.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mDanmakuView.resume();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            mDanmakuView.pause();
        }
    }

    //播放器点击后全部布局显示
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Replaces the base layout's choice: the full bottom control bar stays invisible and only
        // the thin progress bar shows; the other show overrides repeat this same pair.
        setViewShowState(mBottomContainer, View.INVISIBLE);

        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    //播放完成布局显示
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    //暂停布局
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    //准备中的布局，弹幕就绪时开始添加弹幕
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
        // Danmaku start only if the overlay is already prepared when this layout shows; otherwise
        // nothing is scheduled and the logs only record which check failed. onClickUiToggle also
        // calls this method in the preparing state, so each toggle back to shown restarts the
        // comments.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            startDanmu();
        } else {
            LogUtils.e(mDanmakuView!=null?"不为空":"为空");
            if (mDanmakuView != null) {
                LogUtils.e(mDanmakuView.isPrepared()?"准备好了":"没准备好");
            }
        }
    }

    //加载中
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    @Override
    protected void onClickUiToggle() {
        // With fullscreen lock active, a tap only reveals the lock button and skips the layout
        // toggle.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // In each handled state a tap flips between layouts: a visible top container gives the
        // clear layout, otherwise the show layout. A null top container or an unlisted state
        // changes nothing.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }

        } else if (mCurrentState == CURRENT_STATE_PLAYING) {

            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }

        } else if (mCurrentState == CURRENT_STATE_PAUSE) {

            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }

        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {

            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }

        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {

            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }

        }
    }

    private void startDanmu() {
        // Clearing first keeps repeated starts from stacking duplicate comments.
        mDanmakuView.removeAllDanmakus(true);
        // Runs once after 1000 ms on the Timer's background thread, not the UI thread.
        timer.schedule(new AsyncAddTask(), 1000);
    }

    //依次添加弹幕，每条间隔一秒
    class AsyncAddTask extends TimerTask {
        @Override
        public void run() {
            // All comments are added in one pass, and spacing comes only from their timestamps.
            // For example, three comments at overlay time T get the times T, T+1000 and T+2000.
            for (int i = 0; i < danmus.size(); i++) {
                addDanmaku(danmus.get(i).getContent(), i);
            }
        }
    }

    private void addDanmaku(String content, int i) {
        final BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1, danmakuContext);
        if (danmaku != null&&mDanmakuView!=null) {
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
            danmaku.isLive = false;
            // Index i pushes each comment i seconds after the overlay's current time.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1000 * i);
            danmaku.textSize = 25;
            danmaku.textColor = Color.WHITE;
            mDanmakuView.addDanmaku(danmaku);
        }else {
            LogUtils.e("mDanmakuView为空");
        }
    }
}
