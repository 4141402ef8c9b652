package com.example.taodousdk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Counts the video's seconds down in tv_time once it plays; shows the close button when none are left. */
class TimerMessageHandler extends Handler {
    private final TDLandscapeVideoActivity activity;

    TimerMessageHandler(TDLandscapeVideoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdown <= 0) {
            return;
        }
        activity.elapsedSeconds++;
        int left = Math.max(activity.countdown - activity.elapsedSeconds, 0);
        activity.timeText.setText(left + "s");
        if (left == 0) {
            activity.cancelTimer();
            activity.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
