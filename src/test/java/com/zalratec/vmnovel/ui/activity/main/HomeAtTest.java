/*
 * Tests the home screen. The tab template picks the tabs and the first page. The privacy notice
 * shows once. A push opens the shelf, and tab events switch pages. The drawer opens on events, a
 * first back press closes it, and a later quick second press exits. The test also covers red dots
 * and ad preloading for the shelf. start sets the template, brings up HomeAt against the ad server
 * and keeps its controller in home, which After destroys. tabs renders the visible tab bar and the
 * shown page as one string that each assertion compares.
 */
package com.zalratec.vmnovel.ui.activity.main;

import static android.os.Looper.getMainLooper;
import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.example.taodousdk.TestAds;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.HomeTabEvent;
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent;
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent;
import com.zalratec.vmnovel.ui.activity.main.view.TabView;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ;
import com.zalratec.vmnovel.utils.manager.AdManagerTD;
import com.zalratec.vmnovel.utils.manager.UserManager;
import java.time.Duration;
import java.util.Map;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeAtTest {
    /**
     * Static and public so other tests can use start and tabs and destroy the same screen.
     */
    public static ActivityController<HomeAt> home;

    public static HomeAt start(String template) throws Exception {
        useAdApis();
        TestAds.start();
        setString(R.string.tmp_home_tab, template);
        home = Robolectric.buildActivity(HomeAt.class).setup();
        // Runs the work the screen posted on start, such as the first page's selection, before the
        // screen is returned.
        shadowOf(getMainLooper()).idle();
        return home.get();
    }

    @After
    public void destroy() {
        home.destroy();
    }

    /** The shown tabs: title, "*" if selected, "+"/"-" for a checked/normal icon; then the shown page. */
    public static String tabs(HomeAt a) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5}) {
            TabView tab = a.findViewById(id);
            ImageView icon = tab.findViewById(R.id.ivTab);
            // Hidden tabs leave no trace in the string.
            if (tab.getVisibility() == View.GONE) continue;
            // An icon counts as checked when its resource name ends in "_checked".
            s.append(tab.getTabTitle()).append(tab.isSelected() ? "*" : "").append(icon.getVisibility() == View.GONE ? " "
                    : a.getResources().getResourceName(shadowOf(icon.getDrawable()).getCreatedFromResId()).endsWith("_checked") ? "+ " : "- ");
        }
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the visible fragment in the page container is named.
            if (f.getId() == R.id.flFragment && f.isVisible()) s.append(f.getClass().getSimpleName());
        }
        return s.toString();
    }

    /** Posts the event, then ends the drawer's slide (which drawn frames move). */
    private static boolean drawerOpenAfter(Object event) {
        DrawerLayout drawer = home.get().findViewById(R.id.drawerLayout);
        if (event != null) RxBus.getDefault().post(event);
        // Posted drawer work runs during the second of idling. computeScroll then moves the slide
        // forward, and the last idle runs what that posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        return drawer.isDrawerOpen(Gravity.START);
    }

    private static boolean exitsOnBack(HomeAt a) {
        // A full press, down then up, as the screen handles back on a key event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return a.isFinishing();
    }

    @Test
    public void templatesTabsAndFirstPageThePrivacyNoticeOnceAPushForTheShelf() throws Exception {
        String[] shown = {"书架*+ 书城- 分类- 排行- BookRackFg", "书架* 精选 我的 BookRackShelfFg",
                "书架*+ 星球- 排行- 我的- BookRackShelfCFg", "书架*+ 书城- 我的- BookRackShelfDFg", "首页*+ 书架- 我的- BookCityHomeFg"};
        for (int i = 0; i < 5; i++) {
            if (i > 0) home.destroy();
            // Templates are taken in the order 1, 2, 4, 5, 3, matching each expected string in
            // turn.
            assertEquals(shown[i], tabs(start("12453".substring(i, i + 1))));
        }
        // Five screens were started, but the privacy notice was shown once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        TabView made = new TabView(home.get());
        // A TabView made in code returns the title it was bound with.
        made.bindData("书架", 0, 0);
        assertEquals("书架", made.getTabTitle());
        // A push intent with PUSH_EXTRAS "10" switches the open screen to the shelf tab.
        home.newIntent(new Intent().putExtra("PUSH_EXTRAS", "10"));
        assertEquals("首页- 书架*+ 我的- BookRackShelfBFg", tabs(home.get()));
    }

    @Test
    public void tapsTabEventsTheDrawerWithTheMinePageBackClosingItThenExitingOnASecondPress() throws Exception {
        HomeAt a = start("1");
        a.findViewById(R.id.tab2).performClick();
        assertEquals("书架- 书城*+ 分类- 排行- BookCityAltFg", tabs(a));
        // A HomeTabEvent switches tabs through RxBus and needs the looper run.
        RxBus.getDefault().post(new HomeTabEvent(HomeTabEvent.TAB_RANK));
        shadowOf(getMainLooper()).idle();
        assertEquals("书架- 书城- 分类- 排行*+ RankAltFg", tabs(a));

        newUser();
        assertTrue(drawerOpenAfter(new OpenHomeDrawerEvent(true)));
        // Opening the drawer loads the new user, who has no nickname yet.
        waitFor(() -> "未设置昵称".equals(((TextView) a.findViewById(R.id.tvSubtitle)).getText().toString()));
        assertFalse(drawerOpenAfter(new OpenHomeDrawerEvent(false)));
        assertTrue(drawerOpenAfter(new OpenHomeDrawerEvent(true)));
        assertFalse(exitsOnBack(a));
        // The back press before this closed the open drawer instead of exiting, so it is closed
        // without any event.
        assertFalse(drawerOpenAfter(null));
        assertFalse(exitsOnBack(a));
        // A last press 1100 ms ago is too old to count. The next press only records its time, and
        // the one after it exits.
        ViewModelProviders.of(a).get(HomeVM.class).setLastExitTime(System.currentTimeMillis() - 1100);
        assertFalse(exitsOnBack(a));
        assertTrue(exitsOnBack(a));
    }

    @Test
    public void dotsForNewChaptersAndTheMineNoticeAndTheShelfsFeedAdsPreloaded() throws Exception {
        newUser();
        // Every request body starts with the new user's token.
        String url = useAdApis(), user = "{\"token\":\"" + UserManager.INSTANCE.getToken() + "\",";
        // Puts book 3 on the user's shelf on the server before the home screen loads.
        OkHttpUtil.INSTANCE.post(url + "shelf/sync", user + "\"book_ids\":[3]}");
        Map<?, ?> csj = ReflectionHelpers.getField(AdManagerCSJ.INSTANCE, "preloaded"), td = ReflectionHelpers.getField(AdManagerTD.INSTANCE, "preloaded");
        // Emptying both preload maps makes the wait prove that this screen's start preloaded the
        // ads.
        csj.clear();
        td.clear();
        HomeAt a = start("4");
        RecyclerView shelf = a.findViewById(R.id.recyclerView);
        // the banner, book 3 and the preloaded GDT feed ad
        waitFor(() -> shelf.getChildCount() == 3 && td.containsKey("2") && csj.containsKey("2"));
        // The shelf tab's dot shows that a shelf book has new chapters.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab1).findViewById(R.id.tvDot).getVisibility());

        SPUtils.getInstance().put("redDot_9", true);
        OkHttpUtil.INSTANCE.post(url + "user/update_info", user + "\"nickname\":\"小明\"}");
        // The flag is set before the event that reads it. The nickname update lets the wait know
        // the mine data has reloaded before the dot on the fourth tab is checked.
        RxBus.getDefault().post(new RedDotFlagEvent("9"));
        waitFor(() -> "小明".equals(((TextView) a.findViewById(R.id.tvSubtitle)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab4).findViewById(R.id.tvDot).getVisibility());
    }
}
