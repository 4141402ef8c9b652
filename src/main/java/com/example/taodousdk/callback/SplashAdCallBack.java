/*
 * Adds a splash ad's close, caching, skip and completion events.
 */
package com.example.taodousdk.callback;

public interface SplashAdCallBack extends AdCallBack {
    void onAdClose();

    void onAdCached();

    void onAdSkipped();

    void onAdComplete();
}
