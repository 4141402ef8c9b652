package com.zalratec.vmnovel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.blankj.utilcode.util.SPUtils;
import java.util.function.BooleanSupplier;
import server.BookServer;

/** Test helpers: the server stand-ins on ephemeral ports with the app pointed at them, and a bounded wait. */
public final class Servers {
    /** Starts the book server (once per JVM) and points the app's hostMainKey setting at it. */
    public static String useBookServer() {
        String url = BookServer.start(0);
        SPUtils.getInstance().put(PrefKeys.hostMainKey, url);
        return url;
    }

    /** Runs the main looper (where Rx io work is delivered) until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
