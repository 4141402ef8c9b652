package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CsjAdView
import com.zalratec.vmnovel.Constant

/** CSJ's ads (its stand-in's view), for the positions that the ad settings give CSJ. */
object AdManagerCSJ {
    private val preloaded = HashMap<String, CsjAdView>()

    fun preLoadSCFeed(activity: Activity, pos: String) {
        if (AdManager.hasAd(pos, Constant.CSJ)) preloaded[pos] = CsjAdView(activity)
    }

    /** Shows an ad (the preloaded one first) in the container and answers true; false: none. */
    fun loadBanner(container: ViewGroup, pos: String, cb: (Boolean) -> Unit) {
        if (!AdManager.hasAd(pos, Constant.CSJ)) return cb(false)
        val view = preloaded.remove(pos) ?: CsjAdView(container.context)
        view.render()
        container.removeAllViews()
        container.addView(view)
        cb(true)
    }
}
