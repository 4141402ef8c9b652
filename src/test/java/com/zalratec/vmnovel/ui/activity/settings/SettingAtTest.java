/*
 * Robolectric tests of the settings screen SettingAt. After newUser, one test plants a 2048-byte
 * file in Glide's photo cache and turns system notifications off before building the activity,
 * because the rows are checked right after setup. It then checks the version and cache rows, that
 * the notification checkbox follows the system setting into BookApi.is_push, that clearing the
 * cache deletes the file, and that logging out ends the login and closes the screen. The other
 * test expects the logout row to be GONE.
 */
package com.zalratec.vmnovel.ui.activity.settings;

import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import com.bumptech.glide.Glide;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.ui.commonViews.SettingItemView;
import com.zalratec.vmnovel.utils.manager.UserManager;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingAtTest {
    @Test
    public void settingsShowVersionAndCacheFollowNotificationsClearTheCacheAndLogOut() throws Exception {
        newUser();
        // Glide.tearDown drops the Glide singleton, so the photo cache dir and its size are looked
        // up afresh for this test.
        Glide.tearDown();
        NotificationManager nm = (NotificationManager) XsApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        File cached = new File(Glide.getPhotoCacheDir(XsApp.getInstance()), "picture.0");
        // The row expects 2.05 kB for these 2048 bytes, which means 1000-byte units (2048 / 1000 =
        // 2.048, shown as 2.05); 1024-byte units would give 2.00.
        Files.write(cached.toPath(), new byte[2048]);
        ActivityController<SettingAt> controller = Robolectric.buildActivity(SettingAt.class).setup();
        SettingAt a = controller.get();
        SettingItemView cache = a.findViewById(R.id.vw_cleanSv);
        assertEquals("v1.0", ((SettingItemView) a.findViewById(R.id.vw_CodeSv)).getDesc());
        assertEquals("2.05 kB", cache.getDesc());

        CheckBox box = a.findViewById(R.id.cb_setting_notify);
        assertFalse(box.isChecked());
        assertEquals(0, BookApi.is_push);
        // The click must open the app's notification page in system settings; the box is checked
        // only after the simulated return from that page.
        box.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(nm).setNotificationsEnabled(true);
        // Pausing and resuming act as the return from system settings: on resume the screen is
        // expected to read the now-enabled flag, tick the box and set is_push to 1.
        controller.pause().resume();
        assertTrue(box.isChecked());
        assertEquals(1, BookApi.is_push);

        cache.performClick();
        // The row must come to read 0 B, and only after that is the planted file expected to be
        // gone.
        waitFor(() -> "0 B".equals(cache.getDesc()));
        assertFalse(cached.exists());

        // Logout must clear the UserManager login and finish the activity.
        a.findViewById(R.id.tv_setting_login_out).performClick();
        assertFalse(UserManager.INSTANCE.isLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAPasswordLoginThereIsNoLogout() {
        SettingAt a = Robolectric.buildActivity(SettingAt.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.tv_setting_login_out).getVisibility());
    }
}
