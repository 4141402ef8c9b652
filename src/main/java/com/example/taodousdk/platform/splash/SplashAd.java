/*
 * Declares the one method a splash source implements: load an ad for a position, place it in the
 * container and report through the callback.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;

/** A platform's splash ad, shown in container. */
public interface SplashAd {
    void loadAd(Activity activity, ViewGroup container, String appID, String posID, int platId, String orderNo,
                SplashAdCallBack callBack);
}
