package com.example.taodousdk.model;

import org.json.JSONObject;

/** The ad server's answer to a feed or draw config request: the platform to use and the order it placed. */
public class AdConfig {
    public String platform;
    public String adId;
    public String orderNo;

    public void parse(JSONObject json) {
        platform = json.optString("platform");
        adId = json.optString("adID");
        orderNo = json.optString("orderNo");
    }
}
