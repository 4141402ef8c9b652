// Stand-in for AndroidUtilCode's FragmentUtils (com.blankj.utilcode.util): adds a fragment to a container now.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentUtils {
    public static void add(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitNow();
    }
}
