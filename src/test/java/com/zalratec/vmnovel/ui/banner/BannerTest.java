/*
 * Robolectric tests of BannerItemViewModel on ad position "2". The helper bind lays out a
 * container and an image, hands both to the view model's commands and runs the main looper for 100
 * ms. The helper shows reports whether the image holds a bitmap, and clickedPage clicks the image
 * and returns the url passed to WebsiteAt. The first test steps refreshBanner through picture, GDT
 * view, CSJ view, an ImageView in the container and the picture again, then checks the tracking
 * hits. The second shortens the merchant list to check fallback to the next merchant and the stop
 * after a full cycle.
 */
package com.zalratec.vmnovel.ui.banner;

import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bytedance.sdk.openadsdk.CsjAdView;
import com.example.taodousdk.TestAds;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zalratec.vmnovel.Constant;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt;
import com.zalratec.vmnovel.utils.manager.AdManagerGDT;
import java.time.Duration;
import java.util.List;
import me.goldze.mvvmhabit.base.BaseViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AdApis;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * JUnit makes a new instance per test, so each test binds into a new activity and new views.
     */
    private final Activity a = Robolectric.setupActivity(Activity.class);
    private final FrameLayout container = new FrameLayout(a);
    private final ImageView image = new ImageView(a);

    private BannerItemViewModel bind() {
        LinearLayout root = new LinearLayout(a);
        root.addView(container);
        root.addView(image, 300, 100);
        a.setContentView(root);
        BannerItemViewModel banner = new BannerItemViewModel(0, new BaseViewModel<>(a.getApplication()));
        // The views go straight to the commands, as layout binding would pass them; idling the
        // looper then runs whatever the binding posted.
        banner.getBannerCommand().execute(image);
        banner.getContainerCommand().execute(container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return banner;
    }

    private boolean shows() {
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    private String clickedPage() {
        image.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebsiteAt.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void theShelfBannerShowsTheConfiguredMerchantsInTurn() throws Exception {
        String url = useAdApis();
        TestAds.start();
        // A GDT feed ad for position "2" is loaded ahead, so the GDT turn of the cycle has an ad
        // to show.
        AdManagerGDT.INSTANCE.preloadFeed(a, "2");
        BannerItemViewModel banner = bind();
        waitFor(this::shows);
        // The first merchant draws into the image, and a click on it opens WebsiteAt at the ad
        // server's page/event.html.
        assertEquals(url + "page/event.html", clickedPage());

        banner.refreshBanner();
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        // While an ad view fills the container, the image is expected to hold no bitmap.
        assertFalse(shows());
        banner.refreshBanner();
        assertTrue(container.getChildAt(0) instanceof CsjAdView);
        banner.refreshBanner();
        waitFor(() -> container.getChildAt(0) instanceof ImageView);

        // Hits are counted from here, so only reports caused by the next turn and the click are
        // examined.
        int from = AdApis.hits().size();
        banner.refreshBanner();
        // Back on the picture, the container must be emptied and at least one new hit logged.
        waitFor(() -> shows() && container.getChildCount() == 0 && AdApis.hits().size() > from);
        assertEquals(url + "page/event.html", clickedPage());
        // Exactly two new hits are expected: one once the picture showed and one after the click,
        // both on the same /track/duode/dd_1002/ path.
        waitFor(() -> AdApis.hits().size() == from + 2);
        List<String> reports = AdApis.hits().subList(from, from + 2);
        assertTrue(reports.get(0).startsWith("/track/duode/dd_1002/"));
        assertEquals(reports.get(0), reports.get(1));
    }

    @Test
    public void aMerchantWithoutAnAdFallsBackToTheNextAndACycleBackToTheFirstStops() throws Exception {
        useAdApis();
        // The app's shared list for position "2" is changed in place, leaving GDT then CSJ, each
        // built with null as its second argument.
        List<AdBean> ads = XsApp.getInstance().getAdInfoMap().get("2").ads;
        ads.clear();
        ads.add(new AdBean(Constant.GDT, null));
        ads.add(new AdBean(Constant.CSJ, null));
        // With the preloaded GDT ad taken, bind finds nothing from GDT and must fall back to the
        // next merchant, CSJ.
        AdManagerGDT.INSTANCE.getSJView("2"); // takes the GDT ad that another test preloaded
        BannerItemViewModel banner = bind();
        assertTrue(container.getChildAt(0) instanceof CsjAdView);

        // With only GDT left, a refresh finds no GDT ad, cycles back to GDT and stops, so the CSJ
        // view from before stays in place.
        ads.remove(1);
        banner.refreshBanner();
        assertTrue(container.getChildAt(0) instanceof CsjAdView);
    }
}
