// Stand-in for AndroidUtilCode's DeviceUtils (com.blankj.utilcode.util): the device's system version and names.
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {
    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }
}
