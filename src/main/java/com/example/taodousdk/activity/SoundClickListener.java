/*
 * Turns the video page's sound on or off on each click by calling the activity's toggleSound.
 */
package com.example.taodousdk.activity;

import android.view.View;

class SoundClickListener implements View.OnClickListener {
    private final TDLandscapeVideoActivity activity;

    SoundClickListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSound();
    }
}
