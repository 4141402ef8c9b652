/*
 * Thin wrappers over Android's Log; errors all go under the "taodou" tag with an empty message.
 */
package com.example.taodousdk.mac;

import android.util.Log;

public class LogUtil {
    public static void error(Throwable e) {
        Log.e("taodou", "", e);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
