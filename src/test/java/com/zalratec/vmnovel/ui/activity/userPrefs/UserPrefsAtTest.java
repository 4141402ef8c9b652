/*
 * Robolectric test of the gender-preference flow. For each value of the template_prefs string,
 * UserPrefsAt.Companion.start must launch a matching picker screen. Tapping 男 or 女 there must save
 * "1" or "2" under UserPrefsVM.PREFS_KEY, start HomeAt and finish the picker. With the book server
 * in use, ClassifyFg must then show the 都市 block for the last saved choice.
 */
package com.zalratec.vmnovel.ui.activity.userPrefs;

import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityTest;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFg;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsAtTest {
    @Test
    public void theTemplatePicksTheScreenWhereAChoiceIsSavedThenHomeOpensAndTheClassifyPageTakesItsChannel() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Templates map to screens as 1 to UserPrefsAt, 2 to UserPrefs2At and 3 to UserPrefs3At,
        // and an unknown value such as "x" falls back to UserPrefs2At.
        String[] templates = {"1", "2", "3", "x"};
        Class<?>[] screens = {UserPrefsAt.class, UserPrefs2At.class, UserPrefs3At.class, UserPrefs2At.class};
        for (int i = 0; i < 4; i++) {
            setString(R.string.template_prefs, templates[i]);
            UserPrefsAt.Companion.start(from);
            // The intent start fired is captured and reused to build the chosen screen, so the
            // picker runs with what start put in it.
            Intent intent = shadowOf(from).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity picker = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            ArrayList<View> choice = new ArrayList<>();
            // Even rounds tap 男 and expect "1", odd rounds tap 女 and expect "2"; the loop ends on
            // round 3, so "2" is the value still saved when ClassifyFg runs.
            picker.getWindow().getDecorView().findViewsWithText(choice, i % 2 == 0 ? "男" : "女", View.FIND_VIEWS_WITH_TEXT);
            choice.get(0).performClick();
            assertEquals(i % 2 == 0 ? "1" : "2", SPUtils.getInstance().getString(UserPrefsVM.PREFS_KEY, null));
            assertEquals(HomeAt.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
            assertTrue(picker.isFinishing());
        }
        useBookServer();
        ClassifyFg classify = new ClassifyFg();
        // The fragment sits in a bare FragmentActivity and is committed at once with commitNow, so
        // its views exist before the wait starts.
        Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, classify).commitNow();
        // Under the saved preference "2", the fragment's blocks as read by BookCityTest.blocks
        // must come to be exactly "都市 ".
        waitFor(() -> "都市 ".equals(BookCityTest.blocks(classify)));
    }
}
