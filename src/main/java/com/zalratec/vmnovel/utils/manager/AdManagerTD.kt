package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.taodousdk.callback.FeedNativeAdCallBack
import com.example.taodousdk.manager.TDNativeAd
import com.example.taodousdk.manager.feed.TDFeedNativeLoader

/** The taodou SDK's feed ads, as banners: preloaded for a position, or loaded when its banner asks. */
object AdManagerTD {
    private val preloaded = HashMap<String, TDNativeAd>()

    fun preloadFeed(activity: Activity, pos: String) {
        load(activity, pos) { if (it != null) preloaded[pos] = it else preloaded.remove(pos) }
    }

    /** Shows the position's ad in the container and answers true; false when the ad server has none. */
    fun loadBanner(container: ViewGroup, pos: String, cb: (Boolean) -> Unit) {
        val ad = preloaded.remove(pos)
        if (ad != null) return show(container, ad, cb)
        load(container.context as Activity, pos) { if (it != null) show(container, it, cb) else cb(false) }
    }

    /** As loadBanner, then reloads it every interval seconds. */
    fun loadBanner(container: FrameLayout, pos: String, interval: Long, cb: (Boolean) -> Unit) {
        loadBanner(container, pos) {
            if (it) AdManager.reloadAfter(container, interval) { loadBanner(container, pos, interval, cb) }
            cb(it)
        }
    }

    private fun show(container: ViewGroup, ad: TDNativeAd, cb: (Boolean) -> Unit) {
        ad.destroy()
        container.removeAllViews()
        container.addView(ad.adView)
        cb(true)
    }

    /** Answers once: the ad when its picture is in (onAdShow), or null when it fails. */
    private fun load(activity: Activity, pos: String, done: (TDNativeAd?) -> Unit) {
        val loader = TDFeedNativeLoader(activity, pos)
        loader.setNativeAdCallBack(object : FeedNativeAdCallBack {
            var ad: TDNativeAd? = null
            override fun onAdCached(nativeAd: TDNativeAd) { ad = nativeAd }
            override fun onAdFail(errorCode: Int, message: String?) = done(null)
            override fun onAdShow() { ad?.let(done) }
            override fun onAdClick() {}
            override fun onAdClose() {}
            override fun onVideoStartPlay() {}
            override fun onVideoPlayComplete() {}
        })
        loader.loadAd()
    }
}
