/*
 * Starts the ad server and points SdkSettings' server and report URLs at it, then offers two
 * helpers to the SDK tests. states filters the reports the server has collected for one placement.
 * Events implements every callback interface the tests hand to the SDK and records each event as a
 * string in names, in the order it arrives. A test calls start first, notes
 * AdServer.reports().size() before acting, and passes that count to states.
 */
package com.example.taodousdk;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.net.AdRequest;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import server.AdServer;

/** Points the SDK at the ad server stand-in; records an ad's events. */
public final class TestAds {
    /**
     * Port 0 is passed to AdServer.start. The base URL it returns also prefixes the report
     * endpoint. Both settings are assigned before TDSDK.getInstance() is touched.
     */
    public static String start() {
        String url = AdServer.start(0);
        SdkSettings.serverUrl = url;
        SdkSettings.reportUrl = url + "report";
        TDSDK.getInstance();
        return url;
    }

    /** The reports for adPlcId that the server took since its report number from: "state" or "state message". */
    public static List<String> states(String adPlcId, int from) {
        List<String> states = new ArrayList<>();
        // subList(from, size) keeps only the reports added after index from. A from larger than
        // the current size throws IndexOutOfBoundsException.
        for (JsonObject report : AdServer.reports().subList(from, AdServer.reports().size())) {
            // has is checked first because get returns null for a missing member.
            if (report.has("adPlcID") && report.get("adPlcID").getAsString().equals(adPlcId)) {
                String message = report.get("message").getAsString();
                // For example, state "4" with message "1003-图片加载失败" gives "4 1003-图片加载失败", and
                // state "0" with an empty message gives just "0". A report with no message member
                // would throw here.
                states.add(report.get("state").getAsString() + (message.isEmpty() ? "" : " " + message));
            }
        }
        return states;
    }

    /**
     * onAdClose and onSuccess record nothing. Both onAdCached overloads record "cached", and only
     * the native-ad one keeps the ad for the test to show.
     */
    public static class Events implements SplashAdCallBack, FeedNativeAdCallBack, DrawNativeAdCallBack,
            AdRequest.AdRequestListener {
        public final List<String> names = new ArrayList<>();
        public TDNativeAd ad;

        public void onAdShow() { names.add("show"); }
        public void onAdClick() { names.add("click"); }
        /**
         * Ad failures record "fail <code>" without the message. onFail from AdRequestListener
         * records "<code> <message>", and onOtherAd records the URL itself.
         */
        public void onAdFail(int errorCode, String message) { names.add("fail " + errorCode); }
        public void onAdCached() { names.add("cached"); }
        public void onAdCached(TDNativeAd nativeAd) { ad = nativeAd; names.add("cached"); }
        public void onAdSkipped() { names.add("skipped"); }
        public void onAdComplete() { names.add("complete"); }
        public void onAdClose() {}
        public void onVideoStartPlay() { names.add("video start"); }
        public void onVideoPlayComplete() { names.add("video end"); }
        public void onSuccess(Object... message) {}
        public void onFail(int errorCode, String message) { names.add(errorCode + " " + message); }
        public void onOtherAd(String url) { names.add(url); }
    }
}
