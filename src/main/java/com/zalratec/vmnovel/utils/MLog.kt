/*
 * Logs errors under one fixed tag, so the app's messages can be filtered together.
 */
package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    private const val TAG = "vmnovel"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
