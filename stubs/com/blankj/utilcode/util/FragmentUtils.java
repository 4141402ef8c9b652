// Stand-in for AndroidUtilCode's FragmentUtils (com.blankj.utilcode.util): adds fragments to a container now, and
// shows one of a list while hiding the others.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import java.util.List;

public final class FragmentUtils {
    public static void add(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitNow();
    }

    /** Adds all of them, only the one at showIndex shown. */
    public static void add(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction t = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            t.add(containerId, fragments.get(i), fragments.get(i).getClass().getName());
            if (i != showIndex) t.hide(fragments.get(i));
        }
        t.commitNow();
    }

    public static void showHide(int showIndex, List<Fragment> fragments) {
        FragmentTransaction t = fragments.get(showIndex).requireFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == showIndex) t.show(fragments.get(i));
            else t.hide(fragments.get(i));
        }
        t.commitNow();
    }
}
