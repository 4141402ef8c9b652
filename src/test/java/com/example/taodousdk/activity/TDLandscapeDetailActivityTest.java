/*
 * Opens the landscape detail activity through its launch method from a plain host activity, using
 * an AdInfo whose image, icon and click URLs point at the ad server. It checks the labels shown
 * and the close button. It also checks the action button's label and behaviour for actionType "1",
 * for actionType "2", and for a package already installed. The field initializers run again for
 * each test method, so the server is up before open builds any URL.
 */
package com.example.taodousdk.activity;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import com.example.taodousdk.R;
import com.example.taodousdk.TestAds;
import com.example.taodousdk.model.AdInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TDLandscapeDetailActivityTest {
    private final Activity host = Robolectric.setupActivity(Activity.class);
    private final String url = TestAds.start();

    private TDLandscapeDetailActivity open(String actionType) {
        AdInfo ad = new AdInfo();
        ad.id = "101";
        ad.imageUrl = url + "media/detail.png";
        ad.iconUrl = url + "media/detail-icon.png";
        ad.clickUrl = url + "media/reader.apk";
        ad.appName = "书香阅读";
        ad.appDesc = "十万本小说免费读";
        ad.actionType = actionType;
        ad.packageName = "com.example.reader";
        // launch only starts an intent on host. The test takes that intent from the host's shadow
        // and builds the activity from it, so the extras written by launch reach the page.
        TDLandscapeDetailActivity.launch(host, ad);
        return Robolectric.buildActivity(TDLandscapeDetailActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAdAButtonForItsActionAndCloses() throws Exception {
        TDLandscapeDetailActivity page = open("1");
        // The pictures arrive asynchronously. waitFor runs the main looper until both ImageViews
        // have a drawable, for at most 10 s.
        waitFor(() -> page.background.getDrawable() != null && page.appIcon.getDrawable() != null);
        assertEquals("书香阅读 十万本小说免费读 下载",
                text(page, R.id.tv_apk_name) + " " + text(page, R.id.tv_apk_info) + " " + text(page, R.id.tv_apk_download));
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());

        // With actionType "2" the button reads differently, and clicking it starts an ACTION_VIEW
        // intent whose data is the ad's clickUrl.
        TDLandscapeDetailActivity details = open("2");
        assertEquals("查看详情", text(details, R.id.tv_apk_download));
        details.findViewById(R.id.tv_apk_download).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + url + "media/reader.apk", view.getAction() + " " + view.getDataString());

        // Once a PackageInfo with the ad's packageName is in the shadow package manager, a new
        // page with actionType "1" shows a different label from the first one.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.reader";
        shadowOf(host.getPackageManager()).installPackage(installed);
        assertEquals("打开", text(open("1"), R.id.tv_apk_download));
    }
}
