/*
 * Hosts each of three book-city fragment variants in a plain FragmentActivity and checks that
 * every one lists the same three blocks, served by the book server. It then clicks entries in the
 * last page hosted and checks which screen each click starts and with what extra. blocks reads the
 * block names out of the page's RecyclerView adapter, and opens turns the next started intent into
 * a short string of a class name and one extra.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity;

import static com.zalratec.vmnovel.Servers.layOut;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.BlockBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookCityTest {
    /** The names of the blocks a book-city, classify or rank page shows. */
    public static String blocks(Fragment page) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.mRecyclerView)).getAdapter();
        StringBuilder s = new StringBuilder();
        // The loop ends at the first null item, so it relies on getItem returning null past the
        // last index rather than throwing. Each name is followed by a space, so the expected
        // string ends in a space.
        for (int i = 0; adapter.getItem(i) != null; i++) s.append(((BlockBean) adapter.getItem(i)).getBlock_name()).append(' ');
        return s.toString();
    }

    /** Clicks the view: the screen it opens, and that screen's extra. */
    private static String opens(FragmentActivity host, View view, String extra) {
        view.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The regex drops everything up to the last dot, so a component such as "com.x.ColumnAt"
        // gives "ColumnAt", followed by the extra's string form.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getExtras().get(extra);
    }

    @Test
    public void everyTemplatesBookCityShowsItsBlocksAndOpensTheirScreens() throws Exception {
        useBookServer();
        FragmentActivity host = null;
        for (Fragment page : new Fragment[] {new BookCityListFg(), new BookCityAltFg(), new BookCityHomeFg()}) {
            // Each page gets a fresh activity, so after the loop host holds the BookCityHomeFg
            // page, which the clicks below use.
            host = Robolectric.setupActivity(FragmentActivity.class);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            waitFor(() -> "新书速递 完结精选 分类精选 ".equals(blocks(page)));
        }
        RecyclerView list = host.findViewById(R.id.mRecyclerView);
        layOut(list);
        // The first row is a group of entry views, and its first two children open the same screen
        // with tpl_id 1 and 2.
        ViewGroup entries = (ViewGroup) list.getChildAt(0);
        assertEquals("ClassifyRankAt 1", opens(host, entries.getChildAt(0), "tpl_id"));
        assertEquals("ClassifyRankAt 2", opens(host, entries.getChildAt(1), "tpl_id"));
        assertEquals("ColumnAt 1", opens(host, list.getChildAt(1).findViewById(R.id.tvMore), "block_id"));
        // Only the class name is compared, because the blockBean extra's string form is not fixed
        // here.
        assertEquals("Column2At", opens(host, list.getChildAt(3).findViewById(R.id.tvMore), "blockBean").split(" ")[0]);
        RecyclerView books = list.getChildAt(2).findViewById(R.id.rvBooks);
        // Row 2 holds a nested book list, and its second book's FROM_SOURE extra names the list
        // the click came from.
        assertEquals("DetailAt bookcity_list-bookcity-2", opens(host, books.getChildAt(1), "FROM_SOURE"));
    }
}
