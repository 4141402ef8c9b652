/*
 * Robolectric tests for two bookshelf fragments. show subscribes to drawer events on the shared
 * RxBus, hosts the page in a new activity and returns its list. opened clicks a view and returns
 * the intent it started. Every subscription goes into events, and dispose ends them after each
 * test so no listener runs into the next test. The posted log records bus events in arrival order,
 * and the tests compare it as a whole.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack;

import static android.os.Looper.getMainLooper;
import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.CSJFeedEvent;
import com.zalratec.vmnovel.data.entity.GdtFeedEvent;
import com.zalratec.vmnovel.data.entity.JWFeedEvent;
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.AdManagerGDT;
import com.zalratec.vmnovel.utils.manager.UserManager;
import io.reactivex.disposables.CompositeDisposable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookRackFgTest {
    /**
     * RxBus.getDefault() is shared across tests, so each subscription is kept here and disposed in
     * dispose.
     */
    private final CompositeDisposable events = new CompositeDisposable();
    /**
     * Compared through List.toString, so an expected value reads like "[drawer true]".
     */
    private final List<String> posted = new ArrayList<>();
    private FragmentActivity host;

    private RecyclerView show(Fragment page) {
        // Subscribes before the page is added, so a drawer event posted while the page is being
        // created is still logged.
        events.add(RxBus.getDefault().toObservable(OpenHomeDrawerEvent.class).subscribe(e -> posted.add("drawer " + e.isOpen())));
        // host is assigned before the fragment is added, so bus listeners that use host see this
        // activity.
        host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host.findViewById(R.id.recyclerView);
    }

    private Intent opened(View view) {
        view.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @After
    public void dispose() {
        events.dispose();
    }

    @Test
    public void titleBannerAndSyncedBooksThatOpenTheReaderAndTheTitleImageOpensTheDrawer() throws Exception {
        newUser();
        String url = useAdApis();
        // The shelf is synced to the server with ids 3 then 1 before the page exists, so the page
        // loads those books in that order.
        OkHttpUtil.INSTANCE.post(url + "shelf/sync", "{\"token\":\"" + UserManager.INSTANCE.getToken() + "\",\"book_ids\":[3,1]}");
        RecyclerView list = show(new BookRackFg());
        // Three children means the banner row at 0 followed by the two books, 星海归途 (id 3) at 1 and
        // 青云剑歌 (id 1) at 2.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("书架", ((TextView) host.findViewById(R.id.tvTitle)).getText().toString());
        // Runs main-looper work due within 100 ms before the banner image is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> ((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        assertEquals("星海归途", ((TextView) list.getChildAt(1).findViewById(R.id.tv_book_title)).getText().toString());

        Intent read = opened(list.getChildAt(2));
        assertEquals(ReadAt.class.getName(), read.getComponent().getClassName());
        assertEquals("青云剑歌", ((Books.Book) read.getSerializableExtra("book")).getBook_name());
        host.findViewById(R.id.ivTitleImage).performClick();
        // The title image click posts the only drawer event of this test, with open set to true.
        assertEquals("[drawer true]", posted.toString());
    }

    @Test
    public void feedAdsAndGdtItemsTheFloatingAdTheOfflineNoticeAndNoDrawerInTabTemplates() throws Exception {
        useAdApis();
        events.add(RxBus.getDefault().toObservable(GdtFeedEvent.class).subscribe(e -> {
            posted.add("gdt " + e.getAdPosition());
            // Besides logging the event, this listener preloads a GDT feed for the requested
            // position into host, which fills the ad row checked below.
            AdManagerGDT.INSTANCE.preloadFeed(host, e.getAdPosition());
        }));
        events.add(RxBus.getDefault().toObservable(CSJFeedEvent.class).subscribe(e -> posted.add("csj " + e.getAdPosition())));
        events.add(RxBus.getDefault().toObservable(JWFeedEvent.class).subscribe(e -> posted.add("taodou " + e.getAdPosition())));
        // With no active network, the page is offline and should show the tvNoNet notice.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecyclerView list = show(new BookRackShelfBFg());
        // Two children here: a content row and, at index 1, the ad row whose first child is the
        // GDT view.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tvNoNet).getVisibility());
        assertTrue(((ViewGroup) list.getChildAt(1)).getChildAt(0) instanceof NativeExpressADView);

        assertEquals(View.GONE, host.findViewById(R.id.ivTitleImage).getVisibility());
        // In this template the title image is hidden, and the log below holds only feed events: a
        // title click posts no drawer event.
        host.findViewById(R.id.tvTitle).performClick();
        assertEquals("[gdt 12, gdt 2, csj 2, taodou 2]", posted.toString());
        // The right-hand title image starts the detail screen.
        assertEquals(DetailAt.class.getName(), opened(host.findViewById(R.id.ivRightImg)).getComponent().getClassName());
    }
}
