package com.zalratec.vmnovel.utils.manager

import android.support.v4.view.ViewCompat
import android.view.ViewGroup
import com.zalratec.vmnovel.Constant
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.api.DuoDeApi
import com.zalratec.vmnovel.data.api.DuoDeBean
import com.zalratec.vmnovel.data.api.ShiYuApi
import com.zalratec.vmnovel.data.api.ShiYuBean
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.utils.FunUtils

/** The ad APIs (merchant ADAPI), and what the ad managers share. */
object AdManager {
    /** An ad of the API that sdkId names, as a banner whose source apiBack reports to; null when it has none. */
    fun getApiAd(pos: Int, sdkId: Int, tagId: String?, cb: (SysInitBean.PosBean?) -> Unit) {
        val splash = pos.toString() == AdPostion.SPLASH
        when (sdkId) {
            Constant.SDK_DUODE -> DuoDeApi.loadAd(if (splash) DuoDeApi.AD.SPLASH else DuoDeApi.AD.CHAPTER_CENTER) {
                cb(it?.let { ad -> banner(ad.imgUrl, ad.clickUrl, ad) })
            }
            // a click on a ShiYu ad opens its page or downloads its app itself, in callBack
            Constant.SDK_SHIYU -> ShiYuApi.loadAd(if (splash) ShiYuApi.AD.SPLASH else ShiYuApi.AD.CHAPTER_CENTER) {
                cb(it?.let { ad -> banner(ad.ad?.img_url, null, ad) })
            }
            else -> cb(null)
        }
    }

    /** Reports the API ad shown, or clicked (type 1). */
    fun apiBack(ad: SysInitBean.PosBean, type: Int = 0) {
        val click = type == 1
        when (val source = ad.source) {
            is DuoDeBean -> DuoDeApi.ddAdCallBack(source, if (click) DuoDeApi.CallBack.AD_CLICK else DuoDeApi.CallBack.AD_SHOW)
            is ShiYuBean -> ShiYuApi.callBack(source, if (click) ShiYuApi.AdCallBack.AD_CLICK else ShiYuApi.AdCallBack.AD_SHOW)
        }
    }

    private fun banner(img: String?, page: String?, source: Any) = SysInitBean.PosBean().apply {
        img_url = img
        jump_id = 2
        jump_url = page
        this.source = source
    }

    /** Whether the ad settings give the position an ad of the merchant. */
    fun hasAd(pos: String, merchant: Int): Boolean =
        XsApp.getInstance().adInfoMap[pos]?.ads.orEmpty().any { FunUtils.getAdMerchant(it.sdk_id) == merchant }

    /** Runs reload after interval seconds if the container is still on screen then. */
    fun reloadAfter(container: ViewGroup, interval: Long, reload: () -> Unit) {
        container.postDelayed({ if (ViewCompat.isAttachedToWindow(container)) reload() }, interval * 1000)
    }
}
