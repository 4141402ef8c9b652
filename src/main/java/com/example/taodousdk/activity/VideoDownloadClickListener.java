/*
 * Passes a click on the video page's download button to DownloadClickListener.open with the page's
 * ad, so both pages act alike.
 */
package com.example.taodousdk.activity;

import android.view.View;

class VideoDownloadClickListener implements View.OnClickListener {
    private final TDLandscapeVideoActivity activity;

    VideoDownloadClickListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadClickListener.open(activity, activity.adInfo);
    }
}
