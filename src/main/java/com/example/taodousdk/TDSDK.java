package com.example.taodousdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.taodousdk.mac.StorageUtil;
import com.example.taodousdk.net.AdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The SDK's entry to the ad server. The first use reads the settings and asks for the location config; call it
 * on the main thread, since replies come back on the Looper of the calling thread.
 */
public class TDSDK {
    private static TDSDK instance;
    private final AdRequest request = new AdRequest();

    private TDSDK() {
        Context app = StorageUtil.context();
        AdRequest.appId = app.getString(R.string.td_app_id);
        AdRequest.appKey = app.getString(R.string.td_app_key);
        SharedPreferences prefs = app.getSharedPreferences("taodou", Context.MODE_PRIVATE);
        if (!prefs.contains("deviceId")) {
            prefs.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
        SdkSettings.deviceId = prefs.getString("deviceId", null);
        if (SdkSettings.serverUrl == null) {
            SdkSettings.serverUrl = app.getString(R.string.td_server_url);
            SdkSettings.reportUrl = SdkSettings.serverUrl + "report";
        }
        request.requestLocationConfig(app);
    }

    public static TDSDK getInstance() {
        if (instance == null) {
            instance = new TDSDK();
        }
        return instance;
    }

    public void requestSplashAdInfo(Context context, String adPlcId, int count, AdRequest.AdRequestListener listener) {
        request.requestConfig("splash", adPlcId, count, listener);
    }

    public void requestFeedAdInfo(Context context, String adPlcId, int count, AdRequest.AdRequestListener listener) {
        request.requestConfig("feed", adPlcId, count, listener);
    }

    public void requestDrawAdInfo(Context context, String adPlcId, int count, AdRequest.AdRequestListener listener) {
        request.requestConfig("draw", adPlcId, count, listener);
    }

    /** Asks for the content of the SDK's own ("jw") ad that an order placed. */
    public void requestAd(String orderNo, AdRequest.AdRequestListener listener) {
        request.requestAd(orderNo, listener);
    }

    /** state: 0 shown, 1 video complete, 2 click, 4 failure. */
    public void reportAdState(String adPlcId, int cfgState, int adId, int state, JSONObject extra, int platId,
                              String orderNo, String message) {
        Map<String, Object> report = new HashMap<>();
        report.put("adPlcID", adPlcId);
        report.put("cfgState", cfgState);
        report.put("adID", adId);
        report.put("state", state);
        report.put("platID", platId);
        report.put("orderNo", orderNo);
        report.put("message", message);
        request.report(new JSONObject(report));
    }
}
