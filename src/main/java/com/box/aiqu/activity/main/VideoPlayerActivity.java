/*
 * Sets up a VideoView with a MediaController, starts playback at once, pauses it in onPause and
 * stops it in onDestroy.
 */
package com.box.aiqu.activity.main;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;

/**
 * Plays the game video whose address comes in the "url" extra, with the system playback controls.
 */
public class VideoPlayerActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The "url" extra must be present, because Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Playback starts as soon as the screen is built, without waiting for the user.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the screen leaves the foreground keeps the video from running in the
        // background.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback after the base cleanup.
        videoView.stopPlayback();
    }
}
