/*
 * Fetches ads and reports ad events over HTTP for two fixed ad slots. loadAd posts the slot's
 * prebuilt JSON request on an IO thread, parses the reply into a ShiYuBean, and hands it, or null,
 * to the callback on the main thread. callBack takes a loaded ShiYuBean, picks the tracking URLs
 * for an event, and fires a GET to each one in the background.
 */
package com.zalratec.vmnovel.data.api

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ShiYuApi {
    /**
     * The request bodies for both slots are built once, when the object is first used, and are
     * then reused for every load.
     */
    val splash = ShiYuAdParams.createJson(XsApp.getInstance(), "23738").toString()
    val chapter_center = ShiYuAdParams.createJson(XsApp.getInstance(), "23739").toString()
    enum class AD {
        SPLASH, CHAPTER_CENTER
    }
    enum class AdCallBack { AD_SHOW, AD_CLICK, DOWNLOAD_START, DOWNLOAD_END, DOWNLOAD_INSTALL }

    fun loadAd(type: AD, callback: (ShiYuBean?) -> Unit) {

        Observable.just(FunUtils.getResourceString(R.string.sy_api_url)).map {
            val params = when (type) {
                AD.SPLASH -> splash
                AD.CHAPTER_CENTER->chapter_center
            }
            val response = OkHttpUtil.post(it, params)
            if (response != null) {
                MLog.e("=======>>> " + response)
                val result = GsonUtils.fromJson<ShiYuBean>(
                    response, ShiYuBean::class.java
                )
                // Only a parsed reply whose code is "0" is accepted. Any other reply, or no
                // response at all, falls through to the null below.
                if (result != null && result.code == "0") {
                    return@map result
                }
            }
            null
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(it)
        }, { callback(null) })
    }


    fun callBack(adsBean: ShiYuBean, status: AdCallBack) {
        Observable.just(
            when (status) {
                AdCallBack.AD_SHOW -> adsBean.tracking_list?.show_url
                AdCallBack.AD_CLICK -> {
                    if (adsBean.ad?.interaction_type == 3) {//下载
                        UpgradeService.download(XsApp.getInstance(), adsBean.ad?.download_url)
                    } else {//跳转
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an activity.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(adsBean.ad?.loading_url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        XsApp.getInstance().startActivity(intent)
                    }
                    adsBean.tracking_list?.click_url
                }
                // The three download events all reuse the show tracking URLs.
                AdCallBack.DOWNLOAD_START -> adsBean.tracking_list?.show_url
                AdCallBack.DOWNLOAD_END -> adsBean.tracking_list?.show_url
                AdCallBack.DOWNLOAD_INSTALL -> adsBean.tracking_list?.show_url
            }).map {
            it?.forEach {
                OkHttpUtil.get(it)
            }
            ""
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {

        }
    }

}
