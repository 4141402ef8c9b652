/*
 * Tests the two column screens against the book server. ColumnAt pages one block's books in on
 * pull-up and refreshes them on pull-down. Column2At shows a tab and its own paged list for each
 * sub-block. drag pulls the refresh layout and waits for the loading dialog to close, so each
 * request has finished before the next assertion. A failing server is made by pointing the host
 * preference at a dead URL, or at an ad path that answers code 40001 to every request.
 */
package com.zalratec.vmnovel.ui.activity.column;

import static com.zalratec.vmnovel.Servers.deadUrl;
import static com.zalratec.vmnovel.Servers.layOut;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.BlockBean;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ColumnAtTest {
    /**
     * Only starts screens. The intent it records is read back with getNextStartedActivity and used
     * to build the screen under test.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);

    private static String title(Activity a) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.mTitleBar)).getChildAt(1)).getText().toString();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.mRecyclerView);
    }

    /** The row's book, its state, and whether it is tagged free. */
    private static String row(RecyclerView list, int i) {
        // Joins the title, a space, the status and the free-tag flag with no space before it. A
        // free serial row gives "星海归途 连载true".
        View row = list.getChildAt(i);
        return ((TextView) row.findViewById(R.id.tv_book_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_book_status)).getText()
                + (shadowOf(((ImageView) row.findViewById(R.id.tag_free)).getDrawable()).getCreatedFromResId() == R.drawable.ic_tag_free);
    }

    private static void drag(ColumnAt column, int dy) throws InterruptedException {
        Servers.drag(column.findViewById(R.id.mRefresh), dy);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBlocksBooksComeInPagesAndABookOpensItsDetail() throws Exception {
        String url = useBookServer();
        ColumnAt.FACTORY.start(host, 1);
        ColumnAt column = Robolectric.buildActivity(ColumnAt.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = list(column.getWindow().getDecorView());
        // The first page of the block holds 3 books.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新书速递", title(column));
        drag(column, -500);
        // After the load, rows must be laid out before getChildAt can return them.
        layOut(list);
        assertEquals("星海归途 连载true 长安夜雨 连载false 青云剑歌 完结true", row(list, 0) + " " + row(list, 1) + " " + row(list, 3));
        drag(column, -500);
        // The host preference is read per request, so changing it here makes the next refreshes
        // fail.
        SPUtils.getInstance().put(PrefKeys.hostMainKey, deadUrl());
        drag(column, 500);
        SPUtils.getInstance().put(PrefKeys.hostMainKey, url + "shiyu/ad/"); // code 40001 to every request
        drag(column, 500);
        // Two failed refreshes leave the 5 loaded items in place.
        assertEquals(5, list.getAdapter().getItemCount());
        SPUtils.getInstance().put(PrefKeys.hostMainKey, url);
        drag(column, 500);
        // A refresh that succeeds replaces the list with the server's first page, here 4 items.
        assertEquals(4, list.getAdapter().getItemCount());
        drag(column, -500);
        drag(column, -500);
        // Pulling past the last page adds the one no-more footer, and the page event is logged
        // once in all.
        assertEquals(1, ((ColumnAt.ColumnAdp) list.getAdapter()).getFooterLayoutCount());
        assertEquals(1, ShadowLog.getLogsForTag("event").size());
        assertEquals("新书页", ShadowLog.getLogsForTag("event").get(0).msg);

        list.getChildAt(0).performClick();
        // Opening a book starts the detail screen with a source tag for the list.
        assertEquals("bookcity_list-0-1", shadowOf(column).getNextStartedActivity().getStringExtra("FROM_SOURE"));
    }

    @Test
    public void aBlockWithSubBlocksHasATabAndAPagedListEach() throws Exception {
        useBookServer();
        // Gson parses the unquoted names and single quotes. Sub-block names and ids are split on
        // "|" and paired by position, so the tab 玄幻 shows block 3 and the tab 新书 shows block 1.
        Column2At.Column2Launcher.start(host, new Gson().fromJson("{block_name:'精选',sub_block_names:'玄幻|新书',sub_block_ids:'3|1'}", BlockBean.class));
        Column2At column = Robolectric.buildActivity(Column2At.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = column.findViewById(R.id.viewPager);
        assertEquals("精选", title(column));
        ArrayList<View> tab = new ArrayList<>();
        column.findViewById(R.id.magicIndicator).findViewsWithText(tab, "新书", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(1, pager.getCurrentItem());

        RecyclerView list = list(pager.getChildAt(1));
        // Both pages load at once: the first tab's list has 2 books and the second's has 3.
        waitFor(() -> list(pager.getChildAt(0)).getAdapter().getItemCount() == 2 && list.getAdapter().getItemCount() == 3);
        Servers.drag(pager.getChildAt(1).findViewById(R.id.mRefresh), -500);
        // Pulling up in the second list loads its next page, taking it to 4.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        layOut(list);
        list.getChildAt(3).performClick();
        assertEquals("ClassifyFg5Child-1-1", shadowOf(column).getNextStartedActivity().getStringExtra("FROM_SOURE"));

        // A block without sub-blocks keeps its title but gets no pager adapter.
        Column2At.Column2Launcher.start(host, new Gson().fromJson("{block_name:'新书速递'}", BlockBean.class));
        column = Robolectric.buildActivity(Column2At.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("新书速递", title(column));
        assertNull(((ViewPager) column.findViewById(R.id.viewPager)).getAdapter());
    }
}
