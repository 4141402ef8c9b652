package com.example.taodousdk.cache;

import android.graphics.Movie;

import com.example.taodousdk.mac.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/** Hands the animated picture (GIF) at url to the callback, from the disk cache or downloaded into it; null when it fails. */
class MovieLoadTask implements Runnable {
    private final String url;
    private final ImageCacheManager.ResultCallback<Movie> callback;

    MovieLoadTask(String url, ImageCacheManager.ResultCallback<Movie> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Movie movie = null;
        try (InputStream in = ImageCacheManager.diskCache.get(url)) {
            if (in != null) {
                movie = Movie.decodeStream(in);
            }
        } catch (IOException e) {
            LogUtil.error(e);
        }
        callback.onResult(movie);
    }
}
