// Stand-in for AndroidUtilCode's ScreenUtils (com.blankj.utilcode.util): the screen's size in pixels and density.
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;

public final class ScreenUtils {
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDisplayDensity() {
        return metrics().density;
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }
}
