/*
 * Sets the detail page's app icon once the image cache has loaded the icon picture for the shown
 * ad.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;

import com.example.taodousdk.cache.ImageCacheManager;

class IconImageCallback implements ImageCacheManager.ResultCallback<Bitmap> {
    private final TDLandscapeDetailActivity activity;

    IconImageCallback(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap result) {
        activity.appIcon.setImageBitmap(result);
    }
}
