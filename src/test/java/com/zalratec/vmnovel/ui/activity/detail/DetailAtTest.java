/*
 * Tests the book detail screen. Its catalog opens in a drawer, or as a dialog for the aiquxs app
 * id. The screen has several ways into the reader, a comment list that takes new comments from
 * RxBus, and a share action built from the app's init data. open starts a screen through its
 * companion and waits for the book title, so the detail has loaded before any clicks. frames and
 * row drive drawing and layout by hand, because drawer animations and RecyclerView rows only
 * advance when the test runs them.
 */
package com.zalratec.vmnovel.ui.activity.detail;

import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.CommentBean;
import com.zalratec.vmnovel.data.entity.CommentEvent;
import com.zalratec.vmnovel.ui.activity.comment.CommentAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.ui.activity.read.catalog.CatalogDg;
import com.zalratec.vmnovel.utils.manager.SettingManager;
import java.time.Duration;
import java.util.ArrayList;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailAtTest {
    private final Activity host = Robolectric.setupActivity(Activity.class);
    /**
     * Holds the controller of the latest screen opened, so a test can destroy that screen.
     */
    private ActivityController<DetailAt> opened;

    private DetailAt open(int bookId) throws Exception {
        DetailAt.Companion.start(host, bookId, "bookcity");
        opened = Robolectric.buildActivity(DetailAt.class, shadowOf(host).getNextStartedActivity()).setup();
        DetailAt detail = opened.get();
        // The title text appears only once the book has loaded.
        waitFor(() -> !views(detail, "青云剑歌").isEmpty());
        return detail;
    }

    private static ArrayList<View> views(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void click(Activity a, String text) {
        // Clicks the first view showing the text. It fails if no view matches.
        views(a, text).get(0).performClick();
    }

    /** Runs 400 ms of the screen's frames, drawing each as a device does: its animations settle. */
    private static void frames(Activity a) {
        // A 720x1280 bitmap stands in for the screen, and 20 steps of 20 ms make the 400 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out 5000 px tall so the wanted position has a bound view holder. If that
        // position is off the laid-out area, the holder lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBookShowsItsCatalogInTheDrawerAndEachWayOpensTheReader() throws Exception {
        useBookServer();
        DetailAt detail = open(1);
        // A finished book with 3 chapters.
        assertEquals(1, views(detail, "已完结 · 共3章").size());
        DrawerLayout drawer = detail.findViewById(R.id.drawer);
        click(detail, "目录");
        frames(detail);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        click(detail, "倒序");
        // Reversing the order keeps the chapter count heading and flips the layout manager.
        assertEquals(1, views(detail, "目录 · 共3章").size());
        assertTrue(((LinearLayoutManager) ((RecyclerView) detail.findViewById(R.id.rvChapters)).getLayoutManager()).getReverseLayout());
        // Back while the drawer is open is consumed, and after the frames run the drawer is
        // closed.
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        frames(detail);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        row(detail.findViewById(R.id.rvChapters), 1).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadAt.class.getName(), read.getComponent().getClassName());
        // A chapter row opens the reader at that row's index.
        assertEquals(1, read.getIntExtra("index", -1));
        click(detail, "开始阅读");
        // 开始阅读 opens the reader with no index extra.
        assertFalse(shadowOf(detail).getNextStartedActivity().hasExtra("index"));
        click(detail, "全部评论");
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentAt.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the book's score as a string.
        assertEquals("8.6", comments.getStringExtra("book_level"));

        RecyclerView list = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.refreshLayout)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A CommentEvent on RxBus inserts the comment at the top of the detail's 10-comment list.
        RxBus.getDefault().post(new CommentEvent(new Gson().fromJson("{\"nickname\":\"读者\",\"score\":8,\"content\":\"刚写的评论\"}", CommentBean.class)));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("刚写的评论", ((CommentAt.CommentAdp) list.getAdapter()).getItem(0).getContent());

        // The first screen has no 返回书城 button, while a second screen for the same book does.
        assertTrue(views(detail, "回书城").isEmpty());
        DetailAt second = open(1);
        click(second, "回书城");
        assertEquals(HomeAt.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        DetailViewModel model = ViewModelProviders.of(second).get(DetailViewModel.class);
        // opened now holds the second screen. Destroying it must remove that screen's observers
        // from its view model's showCatalog.
        opened.destroy();
        assertFalse(model.getUiChange().getShowCatalog().hasObservers());
    }

    @Test
    public void theAiquxsAppShowsTheCatalogAsADialogWhereAChapterSavesTheProgress() throws Exception {
        useBookServer();
        setString(R.string.app_id, "aiquxs");
        DetailAt detail = open(1);
        click(detail, "目录");
        CatalogDg catalog = (CatalogDg) ShadowDialog.getLatestDialog();
        assertTrue(catalog.isShowing());
        // In the dialog, clicking chapter 2 saves it as the book's read chapter, starts the reader
        // without an index and closes the dialog.
        row(catalog.getCatalogView(), 2).performClick();
        assertEquals(2, SettingManager.Companion.getInstance().getReadChapter(1));
        assertFalse(shadowOf(detail).getNextStartedActivity().hasExtra("index"));
        assertFalse(catalog.isShowing());
    }

    @Test
    public void shareSendsTheInitDataTextAndNothingWithoutIt() throws Exception {
        // The ad server supplies the init data whose share text ends with the event page URL.
        String url = useAdApis();
        DetailAt detail = open(1);
        click(detail, "分享");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我在这里看书，海量好书免费读：" + url + "page/event.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // Without the app's init data, share starts nothing.
        ReflectionHelpers.setField(XsApp.getInstance(), "sysInitBean", null);
        click(detail, "分享");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
