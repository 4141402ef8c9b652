/*
 * Tests the comment screen for one book: the score header, paged comments with pull-up loading and
 * pull-down refresh, and writing a comment with a rating. drag pulls the refresh layout and waits
 * for the loading dialog to close before the next assertion. A failed refresh is made by pointing
 * the host preference at an ad path that answers code 40001.
 */
package com.zalratec.vmnovel.ui.activity.comment;

import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentAtTest {
    private static void drag(CommentAt comments, int dy) throws InterruptedException {
        Servers.drag(comments.findViewById(R.id.mRefresh), dy);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCommentsComeInPagesUnderTheScoreAndAWrittenOneGoesOnTop() throws Exception {
        newUser();
        Activity host = Robolectric.setupActivity(Activity.class);
        CommentAt.Factory.start(host, 1, "青云剑歌", "8.6");
        CommentAt comments = Robolectric.buildActivity(CommentAt.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.mRecyclerView);
        CommentAt.CommentAdp adapter = (CommentAt.CommentAdp) list.getAdapter();
        // The first page brings 11 comments.
        waitFor(() -> adapter.getItemCount() == 11);
        assertEquals("8.6", ((TextView) comments.findViewById(R.id.tvScore)).getText().toString());
        // The score 8.6 out of ten is shown as 4.3 of five stars.
        assertEquals(4.3f, ((RatingBar) comments.findViewById(R.id.rbBook)).getRating(), 0.01f);
        assertEquals("12人参与了评分", ((TextView) comments.findViewById(R.id.tvNum)).getText().toString());
        drag(comments, -500);
        // Each pull-up appends the next page: 11, then 13, then 14.
        assertEquals(13, adapter.getItemCount());
        drag(comments, -500);
        assertEquals(14, adapter.getItemCount());
        // Only the returned URL is needed, to build the failing host and to restore it.
        String url = Servers.useBookServer();
        SPUtils.getInstance().put(PrefKeys.hostMainKey, url + "shiyu/ad/"); // code 40001 to every request
        drag(comments, 500);
        SPUtils.getInstance().put(PrefKeys.hostMainKey, url);
        drag(comments, 500);
        // After a refresh that succeeds the list starts over from the first page, here 12
        // comments.
        assertEquals(12, adapter.getItemCount());
        assertEquals("剑意写得真好，一口气读完了。", adapter.getItem(0).getContent());
        drag(comments, -500);
        drag(comments, -500);
        assertEquals(14, adapter.getItemCount());
        // Two more pull-ups reach the end, which adds one footer and keeps the count at 14.
        assertEquals(1, adapter.getFooterLayoutCount());

        ((RatingBar) comments.findViewById(R.id.rbComment)).setRating(4);
        comments.findViewById(R.id.tvCommit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("写得真好");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new comment is posted asynchronously and inserted at the top of the list.
        waitFor(() -> "写得真好".equals(adapter.getItem(0).getContent()));
        assertEquals(8, adapter.getItem(0).getScore());
    }
}
