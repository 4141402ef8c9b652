package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.widget.FrameLayout
import com.qq.e.ads.nativ.NativeExpressADView
import com.zalratec.vmnovel.Constant

/** GDT's express ads (its stand-in's view), for the positions that the ad settings give GDT. */
object AdManagerGDT {
    private val preloaded = HashMap<String, NativeExpressADView>()

    fun preloadFeed(activity: Activity, pos: String) {
        if (AdManager.hasAd(pos, Constant.GDT)) preloaded[pos] = NativeExpressADView(activity)
    }

    /** The position's preloaded ad view, handed out once. */
    fun getSJView(pos: String): NativeExpressADView? = preloaded.remove(pos)

    /** Shows an ad in the container and answers true, then reloads it every interval seconds; false: none. */
    fun loadBanner(container: FrameLayout, pos: String, interval: Long, cb: (Boolean) -> Unit) {
        if (!AdManager.hasAd(pos, Constant.GDT)) return cb(false)
        val view = NativeExpressADView(container.context)
        view.render()
        container.removeAllViews()
        container.addView(view)
        AdManager.reloadAfter(container, interval) { loadBanner(container, pos, interval, cb) }
        cb(true)
    }
}
