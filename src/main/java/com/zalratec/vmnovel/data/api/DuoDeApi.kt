/*
 * Builds ad-request JSON bodies for two ad slots and talks to the ad server over HTTP on RxJava's
 * IO scheduler. getParams nests request, slot, device, network and location maps into one JSON
 * string. loadAd posts that prebuilt string and hands a parsed DuoDeBean, or null, back on the
 * main thread. ddAdCallBack fires a GET whose response is ignored.
 */
package com.zalratec.vmnovel.data.api

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.OkHttpUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object DuoDeApi {
    /**
     * 开屏
     */
    val splash = getParams(FunUtils.getResourceString(R.string.dd_splash))
    /**
     * 章节
     */
    val chapter_center = getParams(FunUtils.getResourceString(R.string.dd_chapter_center))

    /**
     * Returns a JSON object with exactly five top-level keys. Each holds a nested map, and Gson
     * serializes them recursively.
     */
    private fun getParams(adSlotId: String): String {
        // 请求头
        val reqInfo = HashMap<String, Any?>()
        reqInfo["accessToken"] = FunUtils.getResourceString(R.string.dd_accessToken)
        reqInfo["adSlotId"] = adSlotId

        // 广告请求信息
        val adSlotInfo = HashMap<String, Any?>()
        // mimes:素材类型，jpg:图片，mp4:视频
        adSlotInfo["mimes"] = "jpg,icon"
        // 广告位宽度（单位：像素)
        adSlotInfo["slotWidth"] = 1080
        adSlotInfo["slotHeight"] = 1920 // 广告位高度（单位：像素)
        adSlotInfo["minDuration"] = 5 // 视频最小展示时间（单位：秒）
        adSlotInfo["maxDuration"] = 5 // 视频最大展示时间（单位：秒）
        adSlotInfo["pos"] = "4" // 视频暂停相关 4:开屏； “0” : 全屏视频; “3” : 视频暂停
        adSlotInfo["videoTitle"] = "" // 视频名称，pos =4 时 必传
        adSlotInfo["videoLength"] = 0 // 视频长度 pos =4 时 必传

        // 移动设备信息
        val mobileInfo = HashMap<String, Any?>()
        mobileInfo["osVersion"] = DeviceUtils.getSDKVersionInt().toString()
        mobileInfo["mobileModel"] = DeviceUtils.getModel()
        mobileInfo["vendor"] = DeviceUtils.getManufacturer()
        mobileInfo["screenWidth"] = ScreenUtils.getScreenWidth().toString()
        mobileInfo["screenHeight"] = ScreenUtils.getScreenHeight().toString()
        // The network type maps to a code and then to a string. For example, WIFI gives "1" and
        // NETWORK_UNKNOWN gives "100", while any type not listed (such as no network) gives "0".
        mobileInfo["connectionType"] = when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> 100
            NetworkUtils.NetworkType.NETWORK_WIFI -> 1
            NetworkUtils.NetworkType.NETWORK_2G -> 2
            NetworkUtils.NetworkType.NETWORK_3G -> 3
            NetworkUtils.NetworkType.NETWORK_4G -> 4
            else -> 0
        }.toString()

        // Unlike connectionType, this stays an Int. A blank operator name gives 0.
        mobileInfo["operatorType"] = when (PhoneUtils.getSimOperatorName()) {
            "中国移动" -> 1
            "中国电信" -> 2
            "中国联通" -> 3
            "" -> 0
            else -> 99
        } //0:未知 1:中国移动 2:中国电信 3:中国联通 99:其他
        mobileInfo["imsi"] = DeviceUtils.getSerial()
        mobileInfo["imei"] = DeviceUtils.getSerial()
        mobileInfo["imei_md5"] = ""
        mobileInfo["androidId"] = DeviceUtils.getSerial()
        mobileInfo["mac"] = DeviceUtils.getSerial()
        mobileInfo["deviceType"] = 1 //1：手机 2:平板 3:pc 7:其他
        mobileInfo["osType"] = 0 //0:Android 2:other
        mobileInfo["deny"] = ScreenUtils.getDisplayDensity()
        mobileInfo["supportHttps"] = false

        // 网络请求信息
        val networkInfo = HashMap<String, Any?>()
        networkInfo["ua"] = ""
        networkInfo["ip"] = NetworkUtils.getIPAddress(true)

        // 位置信息
        val coordinateInfo = HashMap<String, Any?>()
        // 1:gps 2:百度bd09 3:高德gcj_02 4:wgs84
        coordinateInfo["coordinateType"] = 2
        coordinateInfo["lng"] = 121.349699
        coordinateInfo["lat"] = 31.229716
        // This is captured once, together with the body it belongs to.
        coordinateInfo["timestamp"] = System.currentTimeMillis()

        // 全部参数
        val allParams = HashMap<String, Any?>()
        allParams["reqInfo"] = reqInfo
        allParams["adSlotInfo"] = adSlotInfo
        allParams["mobileInfo"] = mobileInfo
        allParams["networkInfo"] = networkInfo
        allParams["coordinateInfo"] = coordinateInfo

        // A map with null values still serializes, and how Gson treats those nulls decides whether
        // such keys appear in the body.
        return GsonUtils.toJson(allParams)
    }


    fun ddAdCallBack(adsBean: DuoDeBean, status: CallBack) {
        // The when expression is exhaustive over CallBack, so adding a constant will not compile
        // until it gets a branch here.
        val strUrl = when (status) {
            CallBack.AD_SHOW -> adsBean.requestId
            CallBack.AD_CLICK -> adsBean.requestId
            CallBack.DOWNLOAD_START -> adsBean.requestId
            CallBack.DOWNLOAD_end -> adsBean.requestId
            CallBack.DOWNLOAD_install -> adsBean.requestId
        }

        // The GET runs on an IO thread. Its result and any error are not observed.
        Observable.just(strUrl).map { OkHttpUtil.get(it) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
    }

    /**
     * The Observable emits one URL, so the callback runs once on the main thread, with data or
     * with null.
     */
    fun loadAd(type: AD, callback : (data : DuoDeBean?)->Unit) {
        Observable.just(FunUtils.getResourceString(R.string.dd_api_url))
            .map {
                // The slot body is chosen inside map, so on the IO thread. It is the cached
                // string, not freshly built.
                val params = when (type) {
                    AD.SPLASH -> splash
                    AD.CHAPTER_CENTER -> chapter_center
                }
                val res = OkHttpUtil.post(it, params)
                // A null HTTP result becomes a null emission, which RxJava 1 passes to onNext.
                if(res == null){
                    null
                }else{
                    val data= GsonUtils.fromJson(res, DuoDeBean::class.java)
                    // Only errorCode 0 counts as success. Any other code, or a parse that yields
                    // null, reaches the caller as null.
                    if(data!=null && data.errorCode==0){
                        data
                    }else{
                        null
                    }

                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Exceptions thrown in map, such as a malformed JSON parse, land in the error
                // handler and also produce null.
                callback.invoke(it)
            }, { callback.invoke(null) })

    }

    //广告获取
    enum class AD { SPLASH, CHAPTER_CENTER }

    /**
     * 服务端广告上报
     */
    enum class CallBack { AD_SHOW, AD_CLICK, DOWNLOAD_START, DOWNLOAD_end, DOWNLOAD_install }
}
