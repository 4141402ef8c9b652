/*
 * Loads feed ads through TDFeedNativeLoader and checks the callbacks together with the reports the
 * server receives. The first test has position "2" cache and show an ad, which reports state "0",
 * and position "12" cache and then fail with 1003. The second test plays position "16"'s video,
 * pauses it with stop, and plays it to its end. It then switches that position's server config at
 * runtime so that a reload fails with 1001.
 */
package com.example.taodousdk.manager.feed;

import static com.zalratec.vmnovel.Servers.waitFor;
import static com.example.taodousdk.TestAds.states;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.example.taodousdk.TestAds;
import com.google.gson.JsonObject;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TDFeedNativeLoaderTest {
    @Test
    public void aJwAdIsCachedThenShownAndAFailureIsReportedWithCodeAndMessage() throws Exception {
        TestAds.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // from is the report count before these loads, so states reads only the reports they
        // cause.
        int from = AdServer.reports().size();
        TestAds.Events shown = new TestAds.Events(), failed = new TestAds.Events();
        for (TestAds.Events events : asList(shown, failed)) {
            TDFeedNativeLoader loader = new TDFeedNativeLoader(activity, events == shown ? "2" : "12");
            loader.setNativeAdCallBack(events);
            loader.loadAd();
        }
        waitFor(() -> shown.ad != null);
        // The ad view is set as content after it is cached, and the test then expects the "show"
        // event and a report with state "0".
        activity.setContentView(shown.ad.getAdView());
        waitFor(() -> states("2", from).size() == 1 && states("12", from).size() == 1);
        assertEquals(asList("cached", "show"), shown.names);
        assertEquals(asList("0"), states("2", from));
        assertEquals(asList("cached", "fail 1003"), failed.names);
        // The failure report for position "12" carries state "4" and the message that starts with
        // the code 1003.
        assertEquals(asList("4 1003-图片加载失败"), states("12", from));
    }

    @Test
    public void aVideoAdPlaysInTheFeedPausesOnStopAndEndsAfterItsLength() throws Exception {
        String url = TestAds.start();
        // A 3000 ms clip is registered for the video URL served for position "16".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + "media/102.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestAds.Events events = new TestAds.Events();
        TDFeedNativeLoader loader = new TDFeedNativeLoader(Robolectric.setupActivity(Activity.class), "16");
        loader.setNativeAdCallBack(events);
        loader.loadAd();
        waitFor(() -> events.names.contains("show"));
        loader.play();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 1 s of playing, stop is called and 5 more seconds pass without a "video end"
        // event, so stop pauses rather than finishing the clip.
        loader.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(asList("cached", "show", "video start"), events.names);
        // Playing again for 3 s covers the remaining 2 s of the clip, so "video end" follows.
        loader.play();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(asList("cached", "show", "video start", "video end"), events.names);
        // Reflection reaches AdServer's private static data and changes position "16"'s platform
        // in place. It is set back to "jw" after the reload so that later loads of "16" see the
        // former config.
        JsonObject position = ((JsonObject) ReflectionHelpers.getStaticField(AdServer.class, "data")).getAsJsonObject("positions").getAsJsonObject("16");
        position.addProperty("platform", "tt"); // the server's config turns to tt: no adapter, not the first load's
        loader.loadAd();
        // The reload adds one entry, the fifth, which is the failure.
        waitFor(() -> events.names.size() == 5);
        position.addProperty("platform", "jw");
        assertEquals("fail 1001", events.names.get(4));
    }
}
