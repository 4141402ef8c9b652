package com.example.taodousdk.view.draw;

import android.app.Activity;

import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;

/** Loads the SDK's own draw ad that a config's order placed and hands it to the callback. */
public class BaseDrawNativeLoader {
    private final Activity activity;
    private final String adPlcId;
    private DrawNativeAdCallBack callBack;
    private TDNativeAd nativeAd;

    protected BaseDrawNativeLoader(Activity activity, TDAdSlot adSlot) {
        this(activity, null, 0);
    }

    protected BaseDrawNativeLoader(Activity activity, String adPlcId, int adCount) {
        this.activity = activity;
        this.adPlcId = adPlcId;
    }

    protected void loadAd(AdConfig config) {
        TDNativeAd.load(activity, adPlcId, config.orderNo, callBack, ad -> {
            nativeAd = ad;
            callBack.onAdCached(ad);
        });
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void setDrawNativeAdCallBack(DrawNativeAdCallBack callBack) {
        this.callBack = callBack;
    }
}
