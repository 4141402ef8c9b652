/*
 * Adds a feed ad's close, its loaded ad, and its video's start and completion.
 */
package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDNativeAd;

public interface FeedNativeAdCallBack extends AdCallBack {
    void onAdClose();

    void onAdCached(TDNativeAd nativeAd);

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
