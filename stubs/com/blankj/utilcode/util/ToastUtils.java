// Stand-in for AndroidUtilCode's ToastUtils (com.blankj.utilcode.util): one short toast at a time.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    private static Toast toast;

    public static void showShort(CharSequence text) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
