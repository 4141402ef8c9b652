/*
 * Puts a NativeExpressADView over the whole container and renders it. It then reports the ad as
 * cached and shown in the same call, without waiting for any load result.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;
import com.qq.e.ads.nativ.NativeExpressADView;

/** A GDT splash ad, through the GDT stand-in's view. */
public class GdtSplashAd implements SplashAd {
    @Override
    public void loadAd(Activity activity, ViewGroup container, String appID, String posID, int platId, String orderNo,
                       SplashAdCallBack callBack) {
        NativeExpressADView view = new NativeExpressADView(activity);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.render();
        // Cached is reported before shown, and both are reported right after render returns.
        callBack.onAdCached();
        callBack.onAdShow();
    }
}
