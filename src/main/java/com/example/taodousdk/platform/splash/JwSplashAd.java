/*
 * Shows the SDK's own splash ad once TDNativeAd.load hands back an ad. The ad's view goes into a
 * frame with a skip label at the top end, and the frame fills the container. A task posted on the
 * frame reports completion after SHOW_MILLIS. Tapping skip removes that task before reporting
 * skipped, so a skip before the timeout prevents the completion report.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;

/** The SDK's own splash ad: its picture for five seconds, with a skip button. */
public class JwSplashAd implements SplashAd {
    private static final int SHOW_MILLIS = 5000;

    @Override
    public void loadAd(Activity activity, ViewGroup container, String appID, String posID, int platId, String orderNo,
                       SplashAdCallBack callBack) {
        TDNativeAd.load(activity, posID, orderNo, callBack, ad -> {
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(ad.getAdView());
            TextView skip = new TextView(activity);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(0x99000000);
            skip.setPadding(24, 12, 24, 12);
            frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The Runnable is held in a variable so the skip listener removes this same instance.
            // A second method reference would not match it in removeCallbacks.
            Runnable complete = callBack::onAdComplete;
            skip.setOnClickListener(v -> {
                frame.removeCallbacks(complete);
                callBack.onAdSkipped();
            });
            // Posted only after the skip listener is set, and onAdCached is reported once the
            // timer is running.
            frame.postDelayed(complete, SHOW_MILLIS);
            callBack.onAdCached();
        });
    }
}
