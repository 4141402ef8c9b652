/*
 * Holds shared integer state codes and a default state as mutable static fields.
 */
package com.example.taodousdk;

public class SdkConfig {

    public static int STATE_OFF = 0;
    public static int STATE_ON = 1;
    public static int STATE_MAX = 4;
    public static int STATE_LIMIT = 5;

    public static int DEFAULT_STATE = 0;
}
