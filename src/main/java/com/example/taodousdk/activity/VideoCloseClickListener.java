/*
 * Closes the landscape video page when the view this listener is set on is clicked.
 */
package com.example.taodousdk.activity;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {
    private final TDLandscapeVideoActivity activity;

    VideoCloseClickListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
