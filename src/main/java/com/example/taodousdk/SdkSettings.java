package com.example.taodousdk;

/**
 * The SDK's settings. serverUrl and reportUrl come from R.string.td_server_url unless set first; the location
 * config fills location, sensor and uploadInterval.
 */
public class SdkSettings {
    public static String serverUrl;
    public static String reportUrl;
    public static String deviceId;
    public static String sdkVersion = "1.0.0";
    public static int location;
    public static int sensor;
    public static int uploadInterval;
}
