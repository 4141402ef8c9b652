/*
 * Downloads images and animated images over HTTP into a disk cache with no in-memory layer. init
 * opens one process-wide DiskLruCache of up to 10 MB in the storage cache directory. loadBitmap
 * and loadMovie hand their work to that cache's executor, so init must run before either one or
 * diskCache is null. downloadToStream copies a URL's bytes into a caller-supplied stream and
 * reports success, and hashKey turns a string into a key through HashUtil.
 */
package com.example.taodousdk.cache;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.text.TextUtils;
import android.util.Log;

import com.example.taodousdk.mac.HashUtil;
import com.example.taodousdk.mac.StorageUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 磁盘缓存, 没有内存缓存
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class ImageCacheManager {
    private static final int BUFFER_SIZE = 10 * 1024; // 10K
    private static String logTag = "ImageCacheManager";
    static DiskLruCache diskCache;

    public static void init(Application application) {
        // Reopens only when no cache exists or the previous one was closed, so repeated init calls
        // reuse the open cache. On IOException the field keeps its old value, which may be null.
        if (diskCache == null || diskCache.isClosed()) {
            try {
                // Uses app version 1 and one value per entry, with MAX_DISK_CACHE_SIZE as the size
                // cap.
                diskCache = DiskLruCache.open(StorageUtil.getCacheDir(), 1, 1, MAX_DISK_CACHE_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadBitmap(String url, ImageCacheManager.ResultCallback<Bitmap> callback) {
        // Empty or null URLs return without ever invoking the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        diskCache.executorService.execute(new BitmapLoadTask(url, callback));
    }

    private static final int MAX_DISK_CACHE_SIZE = 10 * 1024 * 1024; // 10M

    static String hashKey(String key) {
        return HashUtil.hash(key);
    }

    public static void loadMovie(String url, ImageCacheManager.ResultCallback<Movie> callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        diskCache.executorService.execute(new MovieLoadTask(url, callback));
    }

    static boolean downloadToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        boolean saveResult = false;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE);
            // Both streams buffer 10 KB, so the byte-by-byte loop below does not touch the network
            // or the output for every byte.
            out = new BufferedOutputStream(outputStream, BUFFER_SIZE);

            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // Set once the read loop reaches end of stream; any exception before that leaves
            // false, and exceptions raised while closing afterwards are ignored.
            saveResult = true;
        } catch (Exception e) {
            Log.e(logTag, "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    // Closing the buffered stream flushes it and also closes the caller's stream.
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException ignored) {

            }
        }
        return saveResult;
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
