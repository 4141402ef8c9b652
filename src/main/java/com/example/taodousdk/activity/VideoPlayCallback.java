/*
 * Ties the player's start and end to the video page's countdown, through the countdown and
 * elapsedSeconds fields that TimerMessageHandler reads on each tick.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.mac.VideoPlayer;

/** Starts the countdown when the video starts; shows the close button when it ends. */
class VideoPlayCallback implements VideoPlayer.PlayCallback {
    private final TDLandscapeVideoActivity activity;

    VideoPlayCallback(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int seconds) {
        activity.countdown = seconds;
        // Resetting means a 30-second video counts 29s, 28s and so on down to 0s.
        activity.elapsedSeconds = 0;
        activity.timeText.setText(seconds + "s");
        activity.startTimer();
    }

    @Override
    public void onEnd() {
        // Ends the countdown early when the video stops short, such as after a playback error.
        activity.cancelTimer();
        activity.timeText.setText("0s");
        activity.closeButton.setVisibility(View.VISIBLE);
    }
}
