package com.example.taodousdk.mac;

import android.content.Context;

import java.io.File;

public class StorageUtil {
    /** The running application, for the parts of the SDK that are handed no Context. */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File getCacheDir() {
        return new File(context().getCacheDir(), "taodou");
    }
}
