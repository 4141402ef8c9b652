package com.zalratec.vmnovel.ui.banner

import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.nativ.NativeExpressADView
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/** Puts the express ad's view into the item's container that binding hands over. */
class GdtItemViewCallback(private val adView: NativeExpressADView) : BindingConsumer<View> {
    override fun call(container: View) {
        if (container !is ViewGroup) return
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }
}
