/*
 * Drives the landscape video activity with Robolectric's shadow MediaPlayer. open registers a clip
 * of the requested length for the ad's video URL, launches the activity from a host, and cancels
 * the activity's own timer. After that the test advances the countdown itself by posting to
 * timerHandler. The first test follows a 3000 ms clip from "3s" to "2s", toggles the sound, and
 * checks that back and close are held until the clip ends. The second test checks closeMode 2, the
 * width given to a portrait video, and a clip that cannot play.
 */
package com.example.taodousdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.taodousdk.R;
import com.example.taodousdk.TestAds;
import com.example.taodousdk.model.AdInfo;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TDLandscapeVideoActivityTest {
    private TDLandscapeVideoActivity open(int closeMode, int width, int height, int videoMillis) {
        AdInfo ad = new AdInfo();
        ad.id = "102";
        // The file name carries the clip length, e.g. media/3000.mp4. TestAds.start is called on
        // each open and returns the server's base URL.
        ad.videoUrl = TestAds.start() + "media/" + videoMillis + ".mp4";
        ad.actionType = "2";
        ad.closeMode = closeMode;
        ad.videoWidth = width;
        ad.videoHeight = height;
        // MediaInfo takes the duration and a preparation delay of 0. The shadow player knows the
        // clip's length only through this registration.
        if (videoMillis > 0) { // else a video that cannot play
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.videoUrl), new ShadowMediaPlayer.MediaInfo(videoMillis, 0));
        }
        Activity host = Robolectric.setupActivity(Activity.class);
        TDLandscapeVideoActivity.launch(host, ad);
        TDLandscapeVideoActivity page = Robolectric.buildActivity(TDLandscapeVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // idle runs the work that setup posted to the main looper before the timer is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        page.cancelTimer(); // the test ticks by hand: the real one-second timer must not race it
        return page;
    }

    @Test
    public void playsCountsDownTogglesSoundAndClosesOnlyAtTheEnd() {
        TDLandscapeVideoActivity page = open(0, 1280, 720, 3000);
        TextView time = page.findViewById(R.id.tv_time);
        View close = page.findViewById(R.id.iv_close);
        assertEquals("3s", time.getText().toString());
        // One message to timerHandler stands for one second of countdown, so "3s" becomes "2s".
        page.timerHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2s", time.getText().toString());

        ImageView sound = page.findViewById(R.id.iv_sound);
        // Each click flips the icon. The first click gives the closed-sound drawable and the
        // second gives the open one; getCreatedFromResId names the resource a drawable came from.
        for (int icon : new int[] {R.drawable.ks_sound_close, R.drawable.ks_sound_open}) {
            sound.performClick();
            assertEquals(icon, shadowOf(sound.getDrawable()).getCreatedFromResId());
        }

        // Back is consumed (onKeyDown returns true), but the page does not finish while the close
        // button is still invisible.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
        assertEquals(View.INVISIBLE, close.getVisibility());
        // Once 3 s, the clip's length, have passed on the looper clock, the close button is
        // visible and clicking it finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeModeTwoOrAVideoThatCannotPlayShowCloseAtOnce() {
        TDLandscapeVideoActivity page = open(2, 720, 1280, 3000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        int screenHeight = page.getResources().getDisplayMetrics().heightPixels;
        // The width follows from the screen height and the 720 by 1280 video size: screenHeight *
        // 720 / 1280 in integer math, e.g. 1920 gives 1080.
        assertEquals(screenHeight * 720 / 1280, page.findViewById(R.id.textureview).getLayoutParams().width);

        // videoMillis 0 registers no media info, so the shadow player cannot play the URL, and
        // close shows at once even with closeMode 0.
        assertEquals(View.VISIBLE, open(0, 1280, 720, 0).findViewById(R.id.iv_close).getVisibility());
    }
}
