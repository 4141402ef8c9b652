/*
 * Checks that ClassifyRankAt picks its page fragment from the classify or rank template string.
 * Each page must load the channel's blocks from the book server, and the title bar's back control
 * must finish the screen. Each row of pages holds the fragment names expected for templates "1" to
 * "5" and "9", then the channel's block text as its last entry.
 */
package com.zalratec.vmnovel.ui.activity.classify;

import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityTest.blocks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.zalratec.vmnovel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyRankAtTest {
    @Test
    public void eachTemplateShowsItsPagesBlocksInTheChannelAndBackFinishes() throws Exception {
        useBookServer();
        Activity host = Robolectric.setupActivity(Activity.class);
        String[][] pages = {"ClassifyFg ClassifyFg2 ClassifyFg3 Classify4Fg ClassifyFg5 ClassifyFg 都市 ".split(" "),
                "RankAltFg RankFg2 RankFg3 Rank4Fg RankFg5 RankAltFg 人气榜 ".split(" ")};
        ClassifyRankAt at = null;
        for (int tpl = 1; tpl <= 2; tpl++) {
            for (int i = 0; i < 6; i++) {
                // i from 0 to 4 sets templates "1" to "5". i=5 sets "9", which isn't one of those,
                // and the expected fragment for it is the same as for "1".
                setString(tpl == 1 ? R.string.tmp_classify : R.string.tmp_rank, i < 5 ? "" + (i + 1) : "9");
                ClassifyRankAt.ClassifyRankLauncher.start(host, tpl, "女生");
                // The launcher starts the screen from host, and the intent it recorded is used to
                // build the activity, so the template and channel extras arrive as in the app.
                at = Robolectric.buildActivity(ClassifyRankAt.class, shadowOf(host).getNextStartedActivity()).setup().get();
                Fragment page = at.getSupportFragmentManager().findFragmentById(R.id.flContainer);
                assertEquals(pages[tpl - 1][i], page.getClass().getSimpleName());
                String blocksOfChannel = pages[tpl - 1][6] + " ";
                // The page loads its blocks asynchronously, so the test polls until blocks(page)
                // reports the channel's block text with its trailing space.
                waitFor(() -> blocksOfChannel.equals(blocks(page)));
            }
        }
        ((ViewGroup) ((ViewGroup) at.findViewById(R.id.flContainer).getParent()).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(at.isFinishing());
    }
}
