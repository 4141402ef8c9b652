/*
 * Loads TDSplashAdView for several positions into a shared container and checks the callbacks, the
 * views placed and the reports sent. Position "1" shows a picture, and clicking it reports state
 * "2" and opens the detail activity, while the second child of its frame skips. Position "3" shows
 * a NativeExpressADView. Position "9" fails with 1001, position "99" fails with 40004, and
 * position "12" fails after caching with 1003 and sends a report.
 */
package com.example.taodousdk.manager.splash;

import static com.zalratec.vmnovel.Servers.waitFor;
import static com.example.taodousdk.TestAds.states;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.example.taodousdk.TestAds;
import com.example.taodousdk.activity.TDLandscapeDetailActivity;
import com.qq.e.ads.nativ.NativeExpressADView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TDSplashAdViewTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * from is the report count when the test object is built; states reads only the reports that
     * come after it.
     */
    private final int from = AdServer.reports().size();

    /**
     * Each call adds a new splash view at index 0, which pushes earlier views to higher indices.
     * That is why the first of the four views loaded in otherPlatformsAndFailures is found at
     * index 3.
     */
    private TestAds.Events load(String position) {
        TestAds.start();
        activity.setContentView(container);
        TestAds.Events events = new TestAds.Events();
        TDSplashAdView view = new TDSplashAdView(activity, position, container);
        container.addView(view, 0);
        view.setSplashAdCallBack(events);
        view.loadAd();
        return events;
    }

    @Test
    public void jwSplashShowsItsPictureAndReportsShowAndClick() throws Exception {
        TestAds.Events events = load("1");
        waitFor(() -> events.names.contains("show"));
        // The picture is the first child of the splash view's first child. The frame's second
        // child is clicked as the skip control.
        ViewGroup frame = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        ImageView picture = (ImageView) frame.getChildAt(0);
        assertNotNull(picture.getDrawable());
        picture.performClick();
        frame.getChildAt(1).performClick();
        waitFor(() -> states("1", from).size() == 2);
        assertEquals(asList("cached", "show", "click", "skipped"), events.names);
        assertEquals(asList("0", "2"), states("1", from).stream().sorted().toList()); // each report has its own thread
        // The click on the picture started TDLandscapeDetailActivity from the host activity.
        assertEquals(TDLandscapeDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherPlatformsAndFailures() throws Exception {
        // Four views load at once into one container, and waitFor waits on all of them before
        // asserting.
        TestAds.Events gdt = load("3"), tt = load("9"), none = load("99"), noPicture = load("12");
        waitFor(() -> !gdt.names.isEmpty() && !tt.names.isEmpty() && !none.names.isEmpty()
                && states("12", from).size() == 1);
        assertEquals(asList("cached", "show"), gdt.names);
        assertTrue(((ViewGroup) container.getChildAt(3)).getChildAt(0) instanceof NativeExpressADView);
        assertEquals(asList("fail 1001"), tt.names);
        assertEquals(asList("fail 40004"), none.names);
        assertEquals(asList("cached", "fail 1003"), noPicture.names);
        assertEquals(asList("4 1003-图片加载失败"), states("12", from));
    }
}
