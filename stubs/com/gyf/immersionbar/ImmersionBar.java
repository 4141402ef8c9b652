// Stand-in for gyf ImmersionBar (com.gyf.immersionbar): sets the status bar's font shade and colour on the activity's
// window, the navigation bar's colour, and whether the content keeps clear of the bars.
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Only clears darkFont here; ImmersionBar's reset starts all of its bar settings afresh.
     */
    public ImmersionBar reset() {
        darkFont = false;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes, null));
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(colorRes, null));
        return this;
    }

    /**
     * Ignores its argument; in ImmersionBar it decides whether the navigation bar is coloured.
     */
    public ImmersionBar navigationBarEnable(boolean enable) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public void init() {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }
}
