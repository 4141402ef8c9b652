/*
 * Shows one bottom banner on a ReadAt reading screen, choosing the source from the ad bean's
 * sdk_id. After an optional bottom-view refresh, it branches by merchant: an in-house image from
 * init data, SDK managers that fill the flAdSdk frame, or an API ad drawn into ivBottomBanner.
 * Success records the sdk id on the activity and clears the other container. Failure calls
 * switchBottomBanner(false) to try the next source.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.Constant
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerTD

class BottomBannerLoadTask
(private val adBean: AdBean, private val activity: ReadAt, private val flag: Boolean) : Runnable {

    override fun run() {
        MLog.e("===========>>> loadBottomBanner sdkId = " + adBean.sdk_id)
        // When flag is true, the sdk id is recorded at once. When it is false, the task returns
        // early if the activity's current banner sdk id equals this one, so the same source is not
        // reloaded.
        if (flag) {
            activity.setBannerSdkId(adBean.sdk_id)
        } else {
            if (activity.getBannerSdkId() == adBean.sdk_id) {
                return
            }
            //记录本次SDK_ID，和上次对比
        }
        if (activity.readView != null) {
            val bottomView = activity.readView!!.bottomView
            if (bottomView != null) {
                // A bottom view in state 0 clears the pending-banner mark and is redrawn in the
                // activity's current bottomViewMode before the ad loads.
                if (bottomView.getState() == 0) {
                    activity.bannerPending = false
                    activity.updateBottomView(activity.bottomViewMode)
                }
            }
        }
        when (FunUtils.getAdMerchant(adBean.sdk_id)) {
            Constant.INNER -> {//代表自家图片
                MLog.e("========>>> Constant.INNER")
                // The in-house branch does nothing unless the ivBottomBanner view exists and the
                // init data's pos_info has a READ_BOTTOM_BANNER key.
                if (activity.findViewById<ImageView>(R.id.ivBottomBanner) == null) return
                if (XsApp.getInstance().getSysInitBean() == null || XsApp.getInstance().getSysInitBean().pos_info == null
                        || !XsApp.getInstance().getSysInitBean().pos_info!!.containsKey(AdPostion.READ_BOTTOM_BANNER)) return
                // A key that is present with a null value means there is no usable in-house
                // banner, so the next banner source is tried at once.
                if (XsApp.getInstance().getSysInitBean().pos_info!![AdPostion.READ_BOTTOM_BANNER] == null) {
                    activity.switchBottomBanner(false)
                    return
                }//若当前底部广告无法获取(数据为null)，则立即切换至下一个
                activity.setBannerSdkId(adBean.sdk_id)
                val bannerCache = XsApp.getInstance().getSysInitBean().pos_info!![AdPostion.READ_BOTTOM_BANNER]
                if (bannerCache != null) {
                    // View work is posted to the UI thread. The old Glide request is cleared
                    // before the new image loads, so a stale load cannot overwrite it, and clicks
                    // open the banner's jump target.
                    activity.runOnUiThread {
                        Glide.with(activity).clear(activity.findViewById<ImageView>(R.id.ivBottomBanner))
                        ImgLoader.loadImg(activity.findViewById<ImageView>(R.id.ivBottomBanner), bannerCache.img_url)
                        activity.findViewById<ImageView>(R.id.ivBottomBanner).setOnClickListener {
                            FunUtils.bannerIntent(activity, bannerCache.jump_id, bannerCache.book_id, bannerCache.jump_url)
                        }
                        activity.findViewById<FrameLayout>(R.id.flAdSdk).removeAllViews()//将其他布局remove
                    }
                }
            }
            Constant.GDT -> {//代表“广点通”
                MLog.e("========>>> Constant.GDT")
                // GDT and Taodou both need the banner interval from adInfoMap, and a missing entry
                // throws NullPointerException here instead of loading.
                AdManagerGDT.loadBanner(activity.findViewById<FrameLayout>(R.id.flAdSdk), AdPostion.READ_BOTTOM_BANNER, XsApp.getInstance().adInfoMap.get(AdPostion.READ_BOTTOM_BANNER)?.interval
                        ?: throw NullPointerException(), { success ->
                    if (success) {
                        // Success records this sdk id and blanks the image banner, so only the SDK
                        // frame shows. Failure moves on to the next banner source.
                        activity.setBannerSdkId(adBean.sdk_id)
                        activity.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        activity.switchBottomBanner(false)
                    }
                })
            }
            Constant.CSJ -> {//代表“穿山甲”
                MLog.e("========>>> Constant.CSJ")
                // Success and failure are handled as for GDT, but the CSJ loader takes no
                // interval.
                AdManagerCSJ.loadBanner(activity.findViewById<FrameLayout>(R.id.flAdSdk), AdPostion.READ_BOTTOM_BANNER, { success ->
                    if (success) {
                        activity.setBannerSdkId(adBean.sdk_id)
                        activity.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        activity.switchBottomBanner(false)
                    }
                })
            }
            Constant.Taodou -> {//代表“淘豆"
                MLog.e("========>>> Constant.Taodou")
                AdManagerTD.loadBanner(activity.findViewById<FrameLayout>(R.id.flAdSdk), AdPostion.READ_BOTTOM_BANNER, XsApp.getInstance().adInfoMap.get(AdPostion.READ_BOTTOM_BANNER)?.interval
                        ?: throw NullPointerException(), { success ->
                    if (success) {
                        activity.setBannerSdkId(adBean.sdk_id)
                        activity.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        activity.switchBottomBanner(false)
                    }
                })
            }
            Constant.ADAPI -> {
                MLog.e("========>>> Constant.ADAPI")
                // The position constant is a string, parsed to an Int for the API request. The
                // callback is dropped if the activity has been destroyed in the meantime.
                AdManager.getApiAd(Integer.parseInt(AdPostion.READ_BOTTOM_BANNER), adBean.sdk_id, adBean.tag_id) { ad ->
                    if (activity.isDestroyed) return@getApiAd
                    if (ad != null) {
                        activity.setBannerSdkId(adBean.sdk_id)
                        Glide.with(activity).clear(activity.findViewById<ImageView>(R.id.ivBottomBanner))
                        // flAdSdk is emptied only after the image has loaded. If the image fails,
                        // banners are switched on the UI thread.
                        ImgLoader.loadListener(ad.img_url, activity.findViewById<ImageView>(R.id.ivBottomBanner), { success ->
                            if (success) {
                                activity.findViewById<FrameLayout>(R.id.flAdSdk).removeAllViews()
                            } else {
                                activity.runOnUiThread {
                                    activity.switchBottomBanner(false)
                                }
                            }
                        })
                        MLog.e("==========>>> " + ad.img_url)
                        // apiBack is called once as soon as the load starts, and again with 1 on
                        // each click.
                        AdManager.apiBack(ad)
                        activity.findViewById<ImageView>(R.id.ivBottomBanner).setOnClickListener {
                            AdManager.apiBack(ad, 1)//点击回传
                            FunUtils.bannerIntent(activity, ad.jump_id, ad.book_id, ad.jump_url)
                        }

                    } else {
                        activity.switchBottomBanner(false)
                    }
                }
            }
        }
    }
}
