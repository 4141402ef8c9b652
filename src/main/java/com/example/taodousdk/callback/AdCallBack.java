package com.example.taodousdk.callback;

/** The events that every ad reports, whatever its kind. */
public interface AdCallBack {
    void onAdShow();

    void onAdClick();

    void onAdFail(int errorCode, String message);
}
