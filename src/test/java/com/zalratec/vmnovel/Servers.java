package com.zalratec.vmnovel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zalratec.vmnovel.data.entity.RegisterResp;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.UserManager;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.robolectric.util.ReflectionHelpers;
import server.BookServer;

/** Test helpers: the server stand-ins on ephemeral ports with the app pointed at them, and a bounded wait. */
public final class Servers {
    /** Starts the book server (once per JVM) and points the app's hostMainKey setting at it. */
    public static String useBookServer() {
        String url = BookServer.start(0);
        SPUtils.getInstance().put(PrefKeys.hostMainKey, url);
        return url;
    }

    /** A base URL on this machine where nothing listens (a port just freed): a server that is down. */
    public static String deadUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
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

    /** Registers a new account on the book server and logs the app in with it. */
    public static void newUser() {
        String reply = OkHttpUtil.INSTANCE.post(useBookServer() + "user/register",
                "{\"account\":\"u" + System.nanoTime() + "\",\"password\":\"secret1\"}");
        UserManager.INSTANCE.userLogin(new Gson().fromJson(reply, RegisterResp.class).getResult().getLogin_info());
    }

    /** Makes the app's string resource id read value in this test, as a build with that value would. */
    public static void setString(int id, String value) {
        Context base = XsApp.getInstance().getBaseContext();
        Resources res = base.getResources();
        ReflectionHelpers.setField(base, "mResources",
                new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int i) {
                        return i == id ? value : res.getString(i);
                    }
                });
    }

    /** The book server with the DuoDe and ShiYu APIs beside it, the app pointed at them and its init data loaded. */
    public static String useAdApis() throws InterruptedException {
        String url = useBookServer();
        setString(R.string.dd_api_url, url + "duode/ad/vmnovel");
        setString(R.string.sy_api_url, url + "shiyu/ad");
        XsApp.getInstance().loadInitData();
        waitFor(() -> XsApp.getInstance().getSysInitBean() != null
                && XsApp.getInstance().getSysInitBean().pos_info.get("2").img_url.startsWith(url));
        return url;
    }

    /** Lays the view out 720 by 20000 pixels: a list in it shows all its rows and can scroll neither way. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 20000);
    }

    /** Lays a refresh layout out and drags it by dy: down refreshes, up loads more. */
    public static void drag(View refresh, int dy) {
        layOut(refresh);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
    }
}
