/*
 * Sets the video page's app icon view once the image cache has loaded the icon picture for the ad.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;

import com.example.taodousdk.cache.ImageCacheManager;

class VideoIconImageCallback implements ImageCacheManager.ResultCallback<Bitmap> {
    private final TDLandscapeVideoActivity activity;

    VideoIconImageCallback(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap result) {
        activity.appIcon.setImageBitmap(result);
    }
}
