/*
 * Applies a server reply that carries location and sensor settings. On a success status it copies
 * three integer settings into static SdkSettings fields and then starts TDService with the saved
 * context.
 */
package com.example.taodousdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.example.taodousdk.SdkSettings;
import com.example.taodousdk.mac.LogUtil;
import com.example.taodousdk.service.TDService;

import org.json.JSONObject;

/**
 * 定位配置回调
 */
class LocationConfigCallback implements PostJsonThread.ResponseCallback {
    final AdRequest adRequest;
    final Context context;

    LocationConfigCallback(AdRequest adRequest, Context context) {
        this.adRequest = adRequest;
        this.context = context;
    }

    @Override
    public void onResponse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                int status = jsonObj.getInt("status");
                if (status == adRequest.statusSuccess) {
                    // The fields are assigned one by one, so a missing key throws after any
                    // earlier fields are already set, and the service is then not started.
                    JSONObject config = jsonObj.getJSONObject("data");
                    SdkSettings.location = config.getInt("location");
                    SdkSettings.sensor = config.getInt("sensor");
                    SdkSettings.uploadInterval = config.getInt("uploadInterval");
                    TDService.start(context);
                }
            } catch (Exception e) {
                // Failures are only logged; empty replies and non-success statuses change nothing.
                LogUtil.error(e);
            }
        }
    }
}
