package com.zalratec.vmnovel;

import android.os.Build;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads the Android version from android.os.Build in the system class loader, whose (uninstrumented) copy of
 * android-all can't initialise under Robolectric: it reads the sandbox's instead (robolectric.properties).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
