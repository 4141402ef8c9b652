/*
 * Robolectric tests of the banner loaders AdManagerGDT, AdManagerTD and AdManagerCSJ. Each
 * loadBanner call gets the shared answer callback, which appends each result to answers, so the
 * tests count and compare results across networks. The first test expects banners with a 30-second
 * interval to reload once while their containers are shown and not after they are removed. The
 * second expects one false per position that gives no banner, and no view added to the container.
 */
package com.zalratec.vmnovel.utils.manager;

import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.example.taodousdk.TestAds;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<Boolean> answers = new ArrayList<>();
    /**
     * A Kotlin Function1 written in Java has to return Unit.INSTANCE.
     */
    private final Function1<Boolean, Unit> answer = ok -> {
        answers.add(ok);
        return Unit.INSTANCE;
    };

    @Test
    public void bannersWithAnIntervalReloadWhileOnScreen() throws Exception {
        useAdApis();
        TestAds.start();
        Activity a = Robolectric.setupActivity(Activity.class);
        FrameLayout gdt = new FrameLayout(a), td = new FrameLayout(a), root = new FrameLayout(a);
        root.addView(gdt);
        root.addView(td);
        a.setContentView(root);
        AdManagerGDT.INSTANCE.loadBanner(gdt, "12", 30, answer);
        AdManagerTD.INSTANCE.loadBanner(td, "2", 30, answer);
        // Two answers mean each network has finished its first load.
        waitFor(() -> answers.size() == 2);
        View first = gdt.getChildAt(0), firstTd = td.getChildAt(0);
        // Moving the main looper ahead by the 30-second interval gives each banner one reload, so
        // there are four answers and each container must hold a different child view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> answers.size() == 4);
        assertNotSame(first, gdt.getChildAt(0));
        assertNotSame(firstTd, td.getChildAt(0));
        // Replacing the content view detaches both containers; a further 30 s must then add no
        // answers, leaving four trues.
        a.setContentView(new View(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of(true, true, true, true), answers);
    }

    @Test
    public void aPositionWithoutTheNetworksAdOrWithoutItsPictureAnswersFalseOnce() throws Exception {
        useAdApis();
        TestAds.start();
        Activity a = Robolectric.setupActivity(Activity.class);
        FrameLayout box = new FrameLayout(a);
        // All four calls share one container; none may add a view, and each must answer false
        // exactly once.
        AdManagerGDT.INSTANCE.loadBanner(box, "4", 30, answer);
        AdManagerCSJ.INSTANCE.loadBanner(box, "4", answer);
        AdManagerTD.INSTANCE.loadBanner(box, "5", answer);
        AdManagerTD.INSTANCE.loadBanner(box, "12", answer);
        waitFor(() -> answers.size() == 4);
        assertEquals(List.of(false, false, false, false), answers);
        assertEquals(0, box.getChildCount());
    }
}
