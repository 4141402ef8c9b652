package com.example.taodousdk.platform.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;

/** A platform's feed ad. */
public abstract class FeedAd {
    protected TDNativeAd nativeAd;

    public abstract void loadAd(Activity activity, String adPlcId, AdConfig config, FeedNativeAdCallBack callBack);

    /** play and stop drive a video that plays in the feed; picture ads have none. */
    public void play() {
    }

    public void stop() {
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
