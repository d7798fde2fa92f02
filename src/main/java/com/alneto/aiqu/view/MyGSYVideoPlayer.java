/*
 * A video player view on top of the GSY standard player. In each of its five "show" UI states it
 * hides the bottom control bar and shows only the thin bottom progress bar. It also drives a
 * danmaku overlay, and the overlay view, its context and the comment list all come in through
 * setters, so they must be set before playback starts. When the preparing UI is shown and the
 * overlay is prepared, old danmakus are cleared and a Timer task turns each comment into a
 * scrolling danmaku, staggered by list position. Start-icon clicks pass the player's play or pause
 * state on to the overlay.
 */
package com.alneto.aiqu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alneto.aiqu.domain.VideoPlayerBean;
import com.alneto.aiqu.util.LogUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {
    private DanmakuView mDanmakuView;
    private DanmakuContext danmakuContext;
    private List<VideoPlayerBean.ListsBean.CommentlistBean> danmus;
    /**
     * Created in every constructor. Its tasks run on the Timer's own background thread, so
     * comments are added off the UI thread.
     */
    private Timer timer;

    public MyGSYVideoPlayer(Context context) {
        super(context);
        timer = new Timer();
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new Timer();
    }

    public MyGSYVideoPlayer(Context context, Boolean equalProportion) {
        super(context, equalProportion);
        timer = new Timer();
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
        // The state is read after the superclass has handled the click, so the overlay follows the
        // state that handling leaves behind. It assumes the danmaku view has been set.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mDanmakuView.resume();
        }else if(mCurrentState == CURRENT_STATE_PAUSE) {
            mDanmakuView.pause();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mBottomContainer,View.INVISIBLE);
        setViewShowState(mBottomProgressBar,View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mBottomContainer,View.INVISIBLE);
        setViewShowState(mBottomProgressBar,View.VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mBottomContainer,View.INVISIBLE);
        setViewShowState(mBottomProgressBar,View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mBottomContainer,View.INVISIBLE);
        setViewShowState(mBottomProgressBar,View.VISIBLE);

        // If the overlay is missing or not yet prepared, no comments are loaded on this pass. Only
        // its null and prepared status is logged.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            startDanmu();
        }else {
            LogUtils.e((mDanmakuView!=null?"不为空":"为空"));
            LogUtils.e((mDanmakuView!=null&&mDanmakuView.isPrepared()?"准备好了":"没准备好"));
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mBottomContainer,View.INVISIBLE);
        setViewShowState(mBottomProgressBar,View.VISIBLE);
    }

    @Override
    protected void onClickUiToggle() {
        // In fullscreen with the screen lock on, a tap only reveals the lock button and never
        // toggles the other controls.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            return;
        }
        // For each state, a visible top container means the controls are showing, so a tap clears
        // them, otherwise it shows them. States not listed here ignore the tap. Tapping while
        // preparing with the controls hidden calls changeUiToPreparingShow, which restarts danmaku
        // loading.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mTopContainer != null) {
                if (mTopContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }

    private void startDanmu() {
        // Clearing first stops repeated preparing shows from stacking duplicate comments.
        mDanmakuView.removeAllDanmakus(true);
        // This is a one-shot run after a 1000 ms delay, not a repeating schedule.
        timer.schedule(new AsyncAddTask(),1000);
    }

    class AsyncAddTask extends TimerTask {

        @Override
        public void run() {
            // This reads the danmus list, so setDanmus must have been called. Each comment's index
            // becomes its time offset.
            for (int i = 0; i < danmus.size(); i++) {
                addDanmaku(danmus.get(i).getContent(),i);
            }
        }
    }

    /**
     * Builds one right-to-left scrolling danmaku. It requires danmakuContext to be set, because
     * its factory is used before any null check.
     */
    private void addDanmaku(String content, int i) {

        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
        // If the factory returns null or no overlay view is set, the comment is dropped and an
        // error is logged.
        if (danmaku !=null&&mDanmakuView!=null){
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
            danmaku.isLive = false;
            // The timestamps are spaced 1000 apart by index. If the overlay time is 5000, comment
            // i = 2 is timed at 7000, so comments appear one after another instead of all at once.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1000 * i);
            danmaku.textSize = 25f;
            danmaku.textColor = Color.WHITE;
            mDanmakuView.addDanmaku(danmaku);
        } else {
            LogUtils.e("mDanmakuView为空");
        }
    }
}
