package com.example.taodousdk.manager.feed;

import static com.zalratec.vmnovel.Servers.waitFor;
import static com.example.taodousdk.TestAds.states;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.example.taodousdk.TestAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TDFeedNativeLoaderTest {
    @Test
    public void aJwAdIsCachedThenShownAndAFailureIsReportedWithCodeAndMessage() throws Exception {
        TestAds.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        int from = AdServer.reports().size();
        TestAds.Events shown = new TestAds.Events(), failed = new TestAds.Events();
        for (TestAds.Events events : asList(shown, failed)) {
            TDFeedNativeLoader loader = new TDFeedNativeLoader(activity, events == shown ? "2" : "12");
            loader.setNativeAdCallBack(events);
            loader.loadAd();
        }
        waitFor(() -> shown.ad != null);
        activity.setContentView(shown.ad.getAdView());
        waitFor(() -> states("2", from).size() == 1 && states("12", from).size() == 1);
        assertEquals(asList("cached", "show"), shown.names);
        assertEquals(asList("0"), states("2", from));
        assertEquals(asList("cached", "fail 1003"), failed.names);
        assertEquals(asList("4 1003-图片加载失败"), states("12", from));
    }
}
