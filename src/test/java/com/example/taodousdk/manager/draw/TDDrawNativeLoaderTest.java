/*
 * Checks how TDDrawNativeLoader treats the ad count it is given. Counts 0 and 3 fail, count 2
 * brings two cached ads, and count 1 at position "9" fails with 1001.
 */
package com.example.taodousdk.manager.draw;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.example.taodousdk.TestAds;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TDDrawNativeLoaderTest {
    @Test
    public void countsOutsideOneToTwoFailAndTwoLoadTwoAds() throws Exception {
        TestAds.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Each count gets fresh Events. Counts 0 and 3 at position "4" expect exactly "fail 1002",
        // count 2 at "4" waits for two "cached" events, and count 1 uses position "9".
        for (int count : new int[] {0, 3, 2, 1}) {
            TestAds.Events events = new TestAds.Events();
            TDDrawNativeLoader loader = new TDDrawNativeLoader(activity, count == 1 ? "9" : "4", count);
            loader.setDrawNativeAdCallBack(events);
            loader.loadAd();
            if (count == 2) {
                // Only the number of "cached" entries is checked here; other events may also be in
                // names.
                waitFor(() -> events.names.stream().filter("cached"::equals).count() == 2);
            } else {
                waitFor(() -> !events.names.isEmpty());
                assertEquals(List.of(count == 1 ? "fail 1001" : "fail 1002"), events.names); // 9: tt, no draw ads
            }
        }
    }
}
