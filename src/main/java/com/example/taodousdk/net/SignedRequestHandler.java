/*
 * Handles messages with what == 1 that carry a JSONObject report. It adds app, device, system and
 * SDK version fields, signs the fields, and posts them to the report URL with ReportCallback.
 * Other message codes are ignored.
 */
package com.example.taodousdk.net;

import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.SdkSettings;
import com.example.taodousdk.mac.LogUtil;
import com.example.taodousdk.mac.SignUtil;

import org.json.JSONObject;

class SignedRequestHandler extends Handler {
    final AdRequest adRequest;

    SignedRequestHandler(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            JSONObject jsonObject = (JSONObject) msg.obj;
            try {
                jsonObject.put("appID", AdRequest.appId);
                jsonObject.put("deviceID", SdkSettings.deviceId);
                jsonObject.put("system", 0);
                jsonObject.put("sdkVersion", SdkSettings.sdkVersion);
                // The sign input is the device id, then AdRequest.joinParams of the object with
                // the four added fields, then the app key. sign is put afterwards, so it is not
                // part of its own input.
                String signStr = SdkSettings.deviceId + AdRequest.joinParams(jsonObject) + AdRequest.appKey;
                jsonObject.put("sign", SignUtil.sign(signStr));
                ApiClient.post(SdkSettings.reportUrl,
                        jsonObject,
                        new ReportCallback(this)
                );
            } catch (Exception e) {
                // Any failure building or sending the report is only logged.
                LogUtil.error(e);
            }

        }

    }
}
