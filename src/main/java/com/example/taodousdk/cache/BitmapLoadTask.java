package com.example.taodousdk.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.taodousdk.mac.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/** Hands the picture at url to the callback, from the disk cache or downloaded into it; null when it fails. */
class BitmapLoadTask implements Runnable {
    private final String url;
    private final ImageCacheManager.ResultCallback<Bitmap> callback;

    BitmapLoadTask(String url, ImageCacheManager.ResultCallback<Bitmap> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try (InputStream in = ImageCacheManager.diskCache.get(url)) {
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            LogUtil.error(e);
        }
        callback.onResult(bitmap);
    }
}
