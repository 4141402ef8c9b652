/*
 * Shows the detail page's background picture once the image cache has loaded it, by setting it on
 * the activity's background view.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;

import com.example.taodousdk.cache.ImageCacheManager;

class BackgroundImageCallback implements ImageCacheManager.ResultCallback<Bitmap> {
    private final TDLandscapeDetailActivity activity;

    BackgroundImageCallback(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap result) {
        activity.background.setImageBitmap(result);
    }
}
