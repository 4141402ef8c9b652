// Stand-in for AndroidUtilCode's Utils (com.blankj.utilcode.util): holds the application the other utils use, and
// its open activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class Utils {
    private static Application app;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void init(Application application) {
        app = application;
        ACTIVITIES.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { ACTIVITIES.add(a); }
            public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    public static Application getApp() {
        // Gives null before init; the library never returns null here, it finds the application by
        // reflection or throws.
        return app;
    }
}
