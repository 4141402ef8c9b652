package com.example.taodousdk.model;

import java.io.Serializable;

/** One of the SDK's own ads, as the ad server sends it; handed to the ad pages as an Intent extra. */
public class AdInfo implements Serializable {
    public String id;
    public String imageUrl;
    public String iconUrl;
    public String videoUrl;
    /** Where the ad leads: the app's download, or its page. */
    public String clickUrl;
    public String appName;
    public String appDesc;
    /** "1": the ad offers an app (download, or open when installed). */
    public String actionType;
    public String packageName;
    /** 2: the video page can be closed at once; otherwise when the video ends. */
    public int closeMode;
    public int videoWidth;
    public int videoHeight;
}
