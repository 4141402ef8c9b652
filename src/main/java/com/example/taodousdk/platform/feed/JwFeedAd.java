package com.example.taodousdk.platform.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;

/** The SDK's own feed ad: a picture; its video, if any, plays on the video page. */
public class JwFeedAd extends FeedAd {
    @Override
    public void loadAd(Activity activity, String adPlcId, AdConfig config, FeedNativeAdCallBack callBack) {
        TDNativeAd.load(activity, adPlcId, config.orderNo, callBack, ad -> {
            nativeAd = ad;
            callBack.onAdCached(ad);
        });
    }
}
