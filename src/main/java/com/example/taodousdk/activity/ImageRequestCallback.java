package com.example.taodousdk.activity;

import android.graphics.Bitmap;

import com.example.taodousdk.cache.ImageCacheManager;

class ImageRequestCallback implements ImageCacheManager.ResultCallback<Bitmap> {
    private final TDLandscapeDetailActivity activity;

    ImageRequestCallback(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap result) {
        activity.appIcon.setImageBitmap(result);
    }
}
