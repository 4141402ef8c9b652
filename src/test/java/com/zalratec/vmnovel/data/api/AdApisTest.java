/*
 * Tests two ad APIs against the local server that useAdApis starts. Each API loads an ad for a
 * slot and reports shows and clicks back to the server. A null ad must come back for another app's
 * slot, an unreachable host or a body that isn't JSON. answer turns each callback-based request
 * into a blocking call. hitsAfter reads the server's request log, AdApis.hits, from an index taken
 * before an action, so assertions see only the requests that action caused. setString repoints the
 * API URL between calls, so the order of steps matters.
 */
package com.zalratec.vmnovel.data.api;

import static com.zalratec.vmnovel.Servers.deadUrl;
import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalratec.vmnovel.AppPaths;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdApis;

@RunWith(RobolectricTestRunner.class)
public class AdApisTest {
    /**
     * Hands the request a callback that stores each value, then polls until the first one arrives.
     * A null ad is still added to the list, so the wait also ends when the API answers null.
     */
    private static <T> T answer(Consumer<Function1<T, Unit>> request) throws InterruptedException {
        List<T> answers = new ArrayList<>();
        request.accept(t -> {
            answers.add(t);
            return Unit.INSTANCE;
        });
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * Waits until count new requests have been logged after index from, then returns every entry
     * from that index on. With from=5 and count=2 it returns hits 5 and 6, plus any that arrived
     * later.
     */
    private static List<String> hitsAfter(int from, int count) throws InterruptedException {
        waitFor(() -> AdApis.hits().size() >= from + count);
        return AdApis.hits().subList(from, AdApis.hits().size());
    }

    @Test
    public void duoDeGivesTheSlotsAdOnErrorCodeZeroOnlyAndReportsToItsRequest() throws Exception {
        String url = useAdApis();
        DuoDeBean ad = answer(cb -> DuoDeApi.INSTANCE.loadAd(DuoDeApi.AD.SPLASH, cb));
        assertEquals(url + "media/dd_1001.png", ad.getImgUrl());
        int from = AdApis.hits().size();
        DuoDeApi.INSTANCE.ddAdCallBack(ad, DuoDeApi.CallBack.AD_SHOW);
        // The report goes to the ad's request id, an absolute URL, while the log holds only the
        // path. Dropping the path's leading slash and prefixing the server URL rebuilds the id.
        assertEquals(ad.getRequestId(), url + hitsAfter(from, 1).get(0).substring(1));

        setString(R.string.dd_api_url, url + "duode/ad/another_app");
        assertNull(answer(cb -> DuoDeApi.INSTANCE.loadAd(DuoDeApi.AD.CHAPTER_CENTER, cb)));
        setString(R.string.dd_api_url, deadUrl() + "duode/ad/vmnovel");
        assertNull(answer(cb -> DuoDeApi.INSTANCE.loadAd(DuoDeApi.AD.SPLASH, cb)));
        setString(R.string.dd_api_url, url + "page/event.html"); // not JSON
        assertNull(answer(cb -> DuoDeApi.INSTANCE.loadAd(DuoDeApi.AD.SPLASH, cb)));
    }

    @Test
    public void shiYuTracksShowsAndClicksAndAClickOpensThePageOrDownloadsTheApp() throws Exception {
        String url = useAdApis();
        ShiYuBean page = answer(cb -> ShiYuApi.INSTANCE.loadAd(ShiYuApi.AD.CHAPTER_CENTER, cb));
        int from = AdApis.hits().size();
        ShiYuApi.INSTANCE.callBack(page, ShiYuApi.AdCallBack.AD_SHOW);
        // A show report makes two requests, and the second one is the show hit.
        assertTrue(hitsAfter(from, 2).get(1).endsWith("/show2"));

        ShiYuApi.INSTANCE.callBack(page, ShiYuApi.AdCallBack.AD_CLICK);
        assertTrue(hitsAfter(from, 3).get(2).matches("/track/shiyu/23739/.*/click"));
        // Clicking a page ad logs a third hit, a click track, and starts an activity that views
        // the ad's page.
        assertEquals(url + "page/event.html", shadowOf(XsApp.getInstance()).getNextStartedActivity().getDataString());

        ShiYuBean app = answer(cb -> ShiYuApi.INSTANCE.loadAd(ShiYuApi.AD.SPLASH, cb));
        ShiYuApi.INSTANCE.callBack(app, ShiYuApi.AdCallBack.AD_CLICK);
        File apk = new File(AppPaths.apkDir, "23738.apk");
        // Clicking an app ad starts no activity. Instead it downloads the APK into AppPaths.apkDir
        // under the ad's id and logs a fourth hit, so the wait needs both the file and that hit.
        waitFor(() -> apk.length() > 0 && AdApis.hits().size() == from + 4);
        assertNull(shadowOf(XsApp.getInstance()).getNextStartedActivity());
        setString(R.string.sy_api_url, url + "page/event.html");
        assertNull(answer(cb -> ShiYuApi.INSTANCE.loadAd(ShiYuApi.AD.SPLASH, cb)));
    }
}
