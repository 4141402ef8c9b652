/*
 * Checks that ImageCacheManager fetches a bitmap and a GIF from the ad server on the first request
 * and answers the second request with no new download. AdServer.downloads counts the requests per
 * path.
 */
package com.example.taodousdk.cache;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import com.example.taodousdk.TestAds;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {
    @Test
    public void bitmapsAndMoviesComeFromTheServerOnceThenFromTheDisk() throws Exception {
        String url = TestAds.start();
        // The cache is initialised with the application before any load.
        ImageCacheManager.init(RuntimeEnvironment.getApplication());
        List<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
        AtomicInteger movies = new AtomicInteger();
        for (int i = 1; i <= 2; i++) {
            // loads is an effectively final copy of i for the lambda. After round 1 one result of
            // each kind is expected, and after round 2 two.
            int loads = i;
            ImageCacheManager.loadBitmap(url + "media/cached.png", bitmaps::add);
            ImageCacheManager.loadMovie(url + "media/cached.gif", movie -> movies.incrementAndGet());
            waitFor(() -> bitmaps.size() == loads && movies.get() == loads);
            assertNotNull(bitmaps.get(i - 1));
            // The counts stay at 1 in round 2, so the second calls got their results without
            // asking the server again.
            assertEquals(1, AdServer.downloads("/media/cached.png"));
            assertEquals(1, AdServer.downloads("/media/cached.gif"));
        }
    }
}
