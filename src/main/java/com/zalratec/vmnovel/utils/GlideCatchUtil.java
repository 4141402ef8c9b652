/*
 * Reports the size of Glide's photo cache and clears Glide's disk cache, through one shared
 * instance.
 */
package com.zalratec.vmnovel.utils;

import android.text.format.Formatter;
import com.bumptech.glide.Glide;
import com.zalratec.vmnovel.XsApp;
import java.io.File;

public class GlideCatchUtil {
    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    public String getCacheSize() {
        long size = 0;
        File[] files = Glide.getPhotoCacheDir(XsApp.getInstance()).listFiles();
        // Adds up only the lengths of the folder's direct entries; a missing folder lists as null
        // and counts as 0 bytes.
        for (File file : files == null ? new File[0] : files) size += file.length();
        return Formatter.formatFileSize(XsApp.getInstance(), size);
    }

    /** Not on the main thread. */
    public void clearDiskCache() {
        Glide.get(XsApp.getInstance()).clearDiskCache();
    }
}
