package com.example.taodousdk.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The disk cache of ad pictures: the served com.jakewharton DiskLruCache, and one thread that loads into it. */
class DiskLruCache {
    final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    boolean isClosed() {
        return cache.isClosed();
    }

    /** The cached body of url, downloaded into the cache first on a miss; null when the download fails. */
    InputStream get(String url) throws IOException {
        String key = ImageCacheManager.hashKey(url);
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
            if (ImageCacheManager.downloadToStream(url, editor.newOutputStream(0))) {
                editor.commit();
            } else {
                editor.abort();
            }
            snapshot = cache.get(key);
        }
        return snapshot == null ? null : snapshot.getInputStream(0);
    }
}
