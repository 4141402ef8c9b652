package com.example.taodousdk.net;

import android.content.Context;

import com.example.taodousdk.SdkSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's requests to the ad server (JSON posted to SdkSettings.serverUrl + "config", "ad" and "location") and
 * its signed reports. Create and use it on a thread with a Looper: replies come back there.
 */
public class AdRequest {
    public static String appId;
    public static String appKey;

    final int statusSuccess = 1;
    final int statusFail = 0;
    final int statusOtherAd = 2;

    private final SignedRequestHandler reportHandler = new SignedRequestHandler(this);

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("appID", appId);
        params.put("deviceID", SdkSettings.deviceId);
        return params;
    }

    /** type: splash, feed or draw. The reply's data names the platform and the order placed for adPlcId. */
    public void requestConfig(String type, String adPlcId, int count, AdRequestListener listener) {
        Map<String, Object> params = params();
        params.put("type", type);
        params.put("adPlcID", adPlcId);
        params.put("count", count);
        ApiClient.post(SdkSettings.serverUrl + "config", new JSONObject(params), new AdResponseCallback(this, listener));
    }

    public void requestAd(String orderNo, AdRequestListener listener) {
        Map<String, Object> params = params();
        params.put("orderNo", orderNo);
        ApiClient.post(SdkSettings.serverUrl + "ad", new JSONObject(params), new AdResponseCallback(this, listener));
    }

    public void requestLocationConfig(Context context) {
        ApiClient.post(SdkSettings.serverUrl + "location", new JSONObject(params()), new LocationConfigCallback(this, context));
    }

    /** Adds the common fields and the sign to the report, then sends it to SdkSettings.reportUrl. */
    public void report(JSONObject report) {
        reportHandler.obtainMessage(1, report).sendToTarget();
    }

    /** "key=value" pairs in key order, joined by "&": the signed text. */
    public static String joinParams(JSONObject json) throws JSONException {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(json.get(key));
        }
        return text.toString();
    }

    public interface AdRequestListener {
        void onSuccess(Object... message);

        void onFail(int errorCode, String message);

        void onOtherAd(String url);
    }
}
