package com.example.taodousdk.activity;

import java.util.TimerTask;

/** Runs on the Timer's thread: hands each tick to the activity's handler. */
class TickTask extends TimerTask {
    private final TDLandscapeVideoActivity activity;

    TickTask(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.sendEmptyMessage(0);
    }
}
