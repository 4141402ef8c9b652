/*
 * Builds the GDT view on the spot and reports it cached and shown at once, with no wait for a
 * server reply.
 */
package com.example.taodousdk.platform.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;
import com.qq.e.ads.nativ.NativeExpressADView;

/** A GDT feed ad, through the GDT stand-in's view. */
public class GdtFeedAd extends FeedAd {
    @Override
    public void loadAd(Activity activity, String adPlcId, AdConfig config, FeedNativeAdCallBack callBack) {
        NativeExpressADView view = new NativeExpressADView(activity);
        view.render();
        nativeAd = new TDNativeAd(view);
        // Cached comes before shown, the same order in which the SDK's own ads report them.
        callBack.onAdCached(nativeAd);
        callBack.onAdShow();
    }
}
