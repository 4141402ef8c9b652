/*
 * Error codes that the SDK passes to its callbacks' onAdFail.
 */
package com.example.taodousdk.mac;

public class AdErrorCode {
    public static final int DATA_ERROR = 1001;
    public static final int PARAM_ERROR = 1002;
    public static final int IMAGE_ERROR = 1003;
}
