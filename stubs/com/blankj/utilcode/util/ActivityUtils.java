// Stand-in for AndroidUtilCode's ActivityUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    /** Whether an activity of the class is open (created and not yet destroyed). */
    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : Utils.ACTIVITIES) if (activity.getClass() == clz) return true;
        return false;
    }
}
