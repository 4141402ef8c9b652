/*
 * Starts adCount loads of TDNativeAd for the placement and the config's order number. Each ad that
 * loads is kept in a list and passed to the callback, and destroy later releases every kept ad.
 * The callback must be set before loadAd, because each load receives the field's value at the
 * moment it starts.
 */
package com.example.taodousdk.view.draw;

import android.app.Activity;

import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

/** Loads adCount of the SDK's own draw ads that a config's order placed and hands each to the callback. */
public class BaseDrawNativeLoader {
    private final Activity activity;
    private final String adPlcId;
    private final int adCount;
    private final List<TDNativeAd> nativeAds = new ArrayList<>();
    private DrawNativeAdCallBack callBack;

    /**
     * Reads nothing from the slot: the placement is null and the count is 0, so loadAd then starts
     * no load.
     */
    protected BaseDrawNativeLoader(Activity activity, TDAdSlot adSlot) {
        this(activity, null, 0);
    }

    protected BaseDrawNativeLoader(Activity activity, String adPlcId, int adCount) {
        this.activity = activity;
        this.adPlcId = adPlcId;
        this.adCount = adCount;
    }

    protected void loadAd(AdConfig config) {
        // With adCount 0 nothing is loaded and the callback never hears back.
        for (int i = 0; i < adCount; i++) {
            TDNativeAd.load(activity, adPlcId, config.orderNo, callBack, ad -> {
                nativeAds.add(ad);
                callBack.onAdCached(ad);
            });
        }
    }

    public void destroy() {
        for (TDNativeAd nativeAd : nativeAds) {
            nativeAd.destroy();
        }
    }

    public void setDrawNativeAdCallBack(DrawNativeAdCallBack callBack) {
        this.callBack = callBack;
    }
}
