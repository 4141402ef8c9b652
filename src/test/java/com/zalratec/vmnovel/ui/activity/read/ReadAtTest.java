/*
 * Robolectric tests for the reading screen, each started through ReadAt.Companion.start from a
 * plain host activity so the real intent is used. They cover chapters kept locally against those
 * fetched and stored, moving an opened book to the shelf's front and keeping that order through a
 * sync, a retry after a failed load, VIP-only chapters of a paid book, and the bottom banner.
 * reorderingDone joins the reorder threads after each test, so a late move does not change the
 * next test's shelf.
 */
package com.zalratec.vmnovel.ui.activity.read;

import static com.zalratec.vmnovel.Servers.deadUrl;
import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import billing.Billing;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.CsjAdView;
import com.zalratec.vmnovel.Constant;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.SettingManager;
import com.zalratec.vmnovel.utils.manager.UserManager;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadAtTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own host and book
     * with id 1.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);
    private final Books.Book book = new Books.Book(1, "青云剑歌", null, null, null, 1, 1, null, 3, 0);

    private ReadAt open(Integer index) {
        return open(book, index);
    }

    private ReadAt open(Books.Book book, Integer index) {
        // A null index uses the start overload without a chapter index, so the reader picks its
        // chapter from saved progress.
        if (index == null) ReadAt.Companion.start(host, book, "shelf");
        else ReadAt.Companion.start(host, book, index, "shelf");
        // The intent that start fired is passed to buildActivity, and setup takes the activity
        // through its lifecycle.
        return Robolectric.buildActivity(ReadAt.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static HashMap<String, Integer> chapter(int id) {
        // Map.of is immutable, so it is copied into the HashMap the return type needs.
        return new HashMap<>(Map.of("book_id", 1, "chapter_id", id));
    }

    /** An opened book moves to the shelf's front a second later: not on a later test's shelf. */
    @After
    public void reorderingDone() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Any thread whose stack includes BookReorderTask is joined for up to 5000 ms each, so
            // the move it makes is done before the next test.
            if (Arrays.toString(t.getStackTrace()).contains(BookReorderTask.class.getName())) t.join(5000);
        }
    }

    @Test
    public void aChapterKeptOnTheDeviceIsReadFromThereAndOneFromTheServerIsKept() throws Exception {
        useBookServer();
        BookApi.getInstance().saveContentLocal(chapter(102), "本机保存的第二章");
        // Saved progress points the reader at the chapter whose content was just stored for id
        // 102, so that text shows, not the server's.
        SettingManager.Companion.getInstance().saveReadProgress(1, 1, 0, 0);
        ReadAt read = open(null);
        waitFor(() -> text(read, R.id.tvContent).equals("本机保存的第二章"));
        assertEquals("第二章 渡口", text(read, R.id.tvTitle));
        read.findViewById(R.id.tvNext).performClick();
        waitFor(() -> text(read, R.id.tvContent).equals("剑出鞘的那一刻，他终于明白了师父的话。"));
        // Moving to the next chapter fetched 103 from the server and also stored it, so
        // getContentLocal returns the same text.
        assertEquals("剑出鞘的那一刻，他终于明白了师父的话。", BookApi.getInstance().getContentLocal(chapter(103)));
        read.findViewById(R.id.tvNext).performClick();
        // After a second next click, the saved read chapter for book 1 is 2.
        assertEquals(2, SettingManager.Companion.getInstance().getReadChapter(1));
    }

    @Test
    public void openingABookMovesItToTheFrontOfTheShelfOnceAndTheSyncKeepsThatOrder() throws Exception {
        newUser();
        List<Books.Book> shelf = XsApp.getInstance().getBookList();
        shelf.add(new Books.Book(3, "星海归途", null, null, null, 1, 1, null, 3, 0));
        FunUtils.INSTANCE.syncShuJia(null);
        // The sync replaces the local shelf with the server's, so it drops to a single book with
        // id 3.
        waitFor(() -> shelf.size() == 1 && shelf.get(0).getBook_id() == 3);
        shelf.add(book);
        open(0);
        // Opening book 1 moves it to the front of the shelf after a delay, done by the reorder
        // thread.
        waitFor(() -> shelf.get(0).equals(book));
        // The book is moved, not added again, so it appears exactly once.
        assertEquals(1, shelf.stream().filter(book::equals).count());
        FunUtils.INSTANCE.syncShuJia(null);
        waitFor(() -> shelf.get(0) != book);
        // A later sync keeps the local order, giving ids [1, 3].
        assertEquals("[1, 3]", shelf.stream().map(Books.Book::getBook_id).collect(Collectors.toList()).toString());
    }

    @Test
    public void aChapterThatFailsToLoadOffersARetry() throws Exception {
        SPUtils.getInstance().put(PrefKeys.hostMainKey, deadUrl());
        ReadAt read = open(0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        useBookServer();
        // The server is switched before the retry, so the positive button's reload succeeds and
        // the first chapter's title appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(read, R.id.tvTitle).equals("第一章 下山"));
    }

    @Test
    public void aPaidBooksChaptersAreForVipMembersOnly() throws Exception {
        // A paid book with id 2; with no VIP user, opening it shows the members-only dialog.
        Books.Book paid = new Books.Book(2, "长安夜雨", null, null, null, 2, 0, null, 3, 10);
        String url = useBookServer();
        open(paid, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("开通会员后阅读", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        newUser();
        Billing.setPaid(true);
        try {
            // Creating an order while billing counts as paid makes the new user a VIP, so the same
            // book then shows content.
            OkHttpUtil.INSTANCE.post(url + "order/create", "{\"token\":\"" + UserManager.INSTANCE.getToken() + "\",\"product_id\":1}");
        } finally {
            Billing.setPaid(false);
        }
        ReadAt read = open(paid, 0);
        waitFor(() -> !text(read, R.id.tvContent).isEmpty());
    }

    @Test
    public void theBottomBannerShowsTheConfiguredSourceHandsAFailureOnAndDoesNotLoadTheSameTwice() throws Exception {
        useAdApis();
        ReadAt read = open(0);
        ImageView banner = read.findViewById(R.id.ivBottomBanner);
        waitFor(() -> banner.getDrawable() != null);
        banner.performClick();
        Intent detail = shadowOf(read).getNextStartedActivity();
        assertEquals(DetailAt.class.getName(), detail.getComponent().getClassName());
        // The banner click opens the detail screen for book 1, passed as the BOOK_ID extra.
        assertEquals(1, detail.getIntExtra("BOOK_ID", 0));

        XsApp.getInstance().getSysInitBean().pos_info.put("4", null);
        List<AdBean> ads = XsApp.getInstance().getAdInfoMap().get("4").ads;
        ads.clear();
        ads.add(new AdBean(Constant.CSJ, null));
        // Entry "4" in pos_info is set to null, and its ad list is replaced with CSJ then INNER,
        // so the next reader shows CSJ first.
        ads.add(new AdBean(Constant.INNER, null));
        read = open(0);
        ViewGroup sdk = read.findViewById(R.id.flAdSdk);
        View shown = sdk.getChildAt(0);
        assertTrue(shown instanceof CsjAdView);
        read.switchBottomBanner(false);
        // Switching the banner with false keeps the same CSJ view in place, so it is not loaded a
        // second time.
        assertSame(shown, sdk.getChildAt(0));
    }
}
