/*
 * Builds the JSON body of a ShiYu ad request from the slot id, the app package, the OS and its
 * release, the model, and the screen size in pixels.
 */
package com.zalratec.vmnovel.data.api

import android.content.Context
import android.os.Build
import org.json.JSONObject

/** ShiYu's ad request: the slot, the app and the device. */
object ShiYuAdParams {
    fun createJson(context: Context, slotId: String): JSONObject {
        val metrics = context.resources.displayMetrics
        return JSONObject().put("slot_id", slotId).put("app_package", context.packageName).put("os", "android")
            .put("os_version", Build.VERSION.RELEASE).put("model", Build.MODEL)
            .put("screen_width", metrics.widthPixels).put("screen_height", metrics.heightPixels)
    }
}
