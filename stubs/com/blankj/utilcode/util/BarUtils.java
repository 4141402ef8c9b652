// Stand-in for AndroidUtilCode's BarUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
