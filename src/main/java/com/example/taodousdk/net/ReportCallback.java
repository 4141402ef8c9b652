/*
 * Reads the reply to a report, comparing it with the status codes of the AdRequest reached through
 * its handler.
 */
package com.example.taodousdk.net;

import com.example.taodousdk.mac.LogUtil;

import org.json.JSONObject;

/** Logs a report that the server refused. */
class ReportCallback implements PostJsonThread.ResponseCallback {
    private final SignedRequestHandler handler;

    ReportCallback(SignedRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String json) {
        try {
            // Only status 1 counts as accepted; a reply that is not JSON or lacks an int status is
            // logged by the catch.
            if (new JSONObject(json).getInt("status") != handler.adRequest.statusSuccess) {
                LogUtil.info("ReportCallback", "refused: " + json);
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }
}
