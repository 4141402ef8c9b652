// Stand-in for AndroidUtilCode's AppUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

public final class AppUtils {
    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
