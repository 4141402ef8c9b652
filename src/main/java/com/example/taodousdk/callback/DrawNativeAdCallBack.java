/*
 * Adds the event that hands a loaded draw ad over.
 */
package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDNativeAd;

public interface DrawNativeAdCallBack extends AdCallBack {
    void onAdCached(TDNativeAd nativeAd);
}
