package com.example.taodousdk.platform.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;

/** A platform's feed ad. */
public interface FeedAd {
    void loadAd(Activity activity, String adPlcId, AdConfig config, FeedNativeAdCallBack callBack);

    /** play and stop drive a video that plays in the feed; picture ads have none. */
    void play();

    void stop();

    void destroy();
}
