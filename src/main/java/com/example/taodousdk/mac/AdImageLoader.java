package com.example.taodousdk.mac;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.example.taodousdk.cache.ImageCacheManager;

/** Loads an ad's picture through the disk cache and hands it (or null) to the callback on the main thread. */
public class AdImageLoader {
    public void load(Context context, int adId, String url, ImageCacheManager.ResultCallback<Bitmap> callback) {
        ImageCacheManager.init((Application) context.getApplicationContext());
        Handler main = new Handler(Looper.getMainLooper());
        ImageCacheManager.loadBitmap(url, bitmap -> main.post(() -> callback.onResult(bitmap)));
    }
}
