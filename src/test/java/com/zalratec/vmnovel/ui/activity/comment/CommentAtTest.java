package com.zalratec.vmnovel.ui.activity.comment;

import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import com.zalratec.vmnovel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentAtTest {
    /** Lays the list out whole (it can scroll neither way), drags it by dy, waits for the page asked for. */
    private static void drag(CommentAt comments, int dy) throws InterruptedException {
        View refresh = comments.findViewById(R.id.mRefresh);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 720, 20000);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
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
        waitFor(() -> adapter.getItemCount() == 11);
        assertEquals("8.6", ((TextView) comments.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(4.3f, ((RatingBar) comments.findViewById(R.id.rbBook)).getRating(), 0.01f);
        assertEquals("12人参与了评分", ((TextView) comments.findViewById(R.id.tvNum)).getText().toString());
        drag(comments, -500);
        assertEquals(13, adapter.getItemCount());
        drag(comments, -500);
        assertEquals(14, adapter.getItemCount());
        drag(comments, 500);
        assertEquals(12, adapter.getItemCount());
        assertEquals("剑意写得真好，一口气读完了。", adapter.getItem(0).getContent());
        drag(comments, -500);
        drag(comments, -500);
        assertEquals(14, adapter.getItemCount());
        assertEquals(1, adapter.getFooterLayoutCount());

        ((RatingBar) comments.findViewById(R.id.rbComment)).setRating(4);
        comments.findViewById(R.id.tvCommit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("写得真好");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "写得真好".equals(adapter.getItem(0).getContent()));
        assertEquals(8, adapter.getItem(0).getScore());
    }
}
