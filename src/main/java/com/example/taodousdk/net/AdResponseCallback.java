/*
 * Turns the server's JSON reply to an ad request into a call on the request's listener. The branch
 * is chosen by comparing the status field with the status codes held by the AdRequest.
 */
package com.example.taodousdk.net;

import android.text.TextUtils;

import com.example.taodousdk.mac.AdErrorCode;
import com.example.taodousdk.mac.LogUtil;

import org.json.JSONObject;

class AdResponseCallback implements PostJsonThread.ResponseCallback {
    final AdRequest adRequest;
    final AdRequest.AdRequestListener callback;

    AdResponseCallback(AdRequest adRequest, AdRequest.AdRequestListener callback) {
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public void onResponse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int jsonStatus = jsonObject.getInt("status");
                // Success passes the raw data value untouched, whether object or array. Fail
                // passes info.code and info.msg, and other-ad passes info as a string. A status
                // that matches none of them calls no listener method.
                if (jsonStatus == adRequest.statusSuccess) {
                    Object ad = jsonObject.get("data");
                    callback.onSuccess(ad);
                } else if (jsonStatus == adRequest.statusFail) {
                    JSONObject info = jsonObject.getJSONObject("info");
                    int code = info.getInt("code");
                    String msg = info.getString("msg");
                    callback.onFail(code, msg);
                } else if (jsonStatus == adRequest.statusOtherAd) {
                    String info = jsonObject.getString("info");
                    callback.onOtherAd(info);
                }
            } catch (Exception e) {
                // Parse errors, such as a missing status field or a wrong type, become a
                // DATA_ERROR failure; an exception thrown by the listener itself is also caught
                // here and reported again as onFail.
                callback.onFail(AdErrorCode.DATA_ERROR, "数据解析出错");
                LogUtil.error(e);
            }
        } else {
            // Null or empty replies, which PostJsonThread sends for network errors, non-200
            // responses and non-JSON bodies, are reported as DATA_ERROR.
            callback.onFail(AdErrorCode.DATA_ERROR, "数据为空");
        }
    }
}
