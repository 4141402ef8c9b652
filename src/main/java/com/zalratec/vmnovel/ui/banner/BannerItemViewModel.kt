/*
 * Shows an ad in the shelf banner slot of a list item. The two binding commands each keep the
 * first view they receive, and the container binding schedules refreshBanner, which does nothing
 * until both views are known. loadSjBanner takes an ad bean from FunUtils, picks a source by its
 * sdk_id and loads the ad into the container or the image view. On a failed load it calls itself
 * again, and cycleSdkId stops these retries once the starting sdk id comes back.
 */
package com.zalratec.vmnovel.ui.banner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.Constant
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class BannerItemViewModel(val typeId:Int,viewModel: BaseViewModel<*>) : MultiItemViewModel<BaseViewModel<*>>(viewModel) {
    /**
     * Set only on the first binding; later bindings with another ViewGroup are ignored, so the
     * item keeps its first container.
     */
    var viewContainer:ViewGroup?=null
    var viewBanner:ImageView?=null
    var containerCommand: BindingCommand<View> = BindingCommand(BindingConsumer<View> {
        if(it is ViewGroup&&viewContainer==null){
            viewContainer=it
            // The 100 ms delay gives bannerCommand time to set viewBanner, since refreshBanner
            // needs both views.
            it.postDelayed(::refreshBanner,100)
        }
    })
    var bannerCommand: BindingCommand<View> = BindingCommand(BindingConsumer<View> {
        if(it is ImageView&&viewBanner==null){
            viewBanner=it
        }
    })

    fun refreshBanner() {
        viewContainer?.let { container->
            viewBanner?.let { banner->
                loadSjBanner(container,banner)
            }
        }
    }

    // sdk id the current fallback cycle started with; coming back to it ends the cycle
    var cycleSdkId = -1
    /**
     * cycleStart is true for a fresh load and false for fallback retries. Example: a cycle starts
     * on sdk_id 3, which fails; the next bean has 5, which also fails; if the next bean has 3
     * again, the check below returns and loading stops.
     */
    fun loadSjBanner(viewGroup: ViewGroup,view: ImageView,cycleStart:Boolean=true){
        val adBean= FunUtils.getAdBean(AdPostion.SJ_BANNER)
        if(adBean!=null){
            // A null adBean ends the call without loading anything or retrying.
            if(cycleStart){ cycleSdkId = adBean.sdk_id}else{ if(cycleSdkId==adBean.sdk_id) return }
            when(FunUtils.getAdMerchant(adBean.sdk_id)){
                Constant.INNER -> {
                    MLog.e("==============>>> Constant.INNER 1")
                    // When sysInitBean is null or pos_info has no entry for this position, nothing
                    // loads and no retry is made; only an entry that is present but null falls
                    // back.
                    if(XsApp.getInstance().sysInitBean!=null){
                        if(XsApp.getInstance().sysInitBean.pos_info!=null&&XsApp.getInstance().sysInitBean.pos_info.containsKey(AdPostion.SJ_BANNER)){
                            if(XsApp.getInstance().sysInitBean.pos_info[AdPostion.SJ_BANNER]!=null){
                                cycleSdkId = adBean.sdk_id
                                val bean= XsApp.getInstance().sysInitBean.pos_info[AdPostion.SJ_BANNER]
                                if(bean!=null){
                                    // Clearing cancels any pending Glide load into the view, so an
                                    // earlier request cannot replace the new image.
                                    Glide.with(view.context).clear(view)
                                    ImgLoader.loadImg(view,bean.img_url)
                                    view.setOnClickListener { FunUtils.bannerIntent(view.context,bean.jump_id,bean.book_id,bean.jump_url) }
                                    // Removes any ad views an earlier SDK load put in the
                                    // container.
                                    viewGroup.removeAllViews()
                                }
                            }else{
                                loadSjBanner(viewGroup,view,false)
                            }
                        }
                    }
                }
                Constant.GDT -> {
                    MLog.e("==============>>> Constant.GDT 2")
                    // A null view from getSJView falls back to the next source through the elvis
                    // branch.
                    AdManagerGDT.getSJView(AdPostion.SJ_BANNER)?.let {
                        cycleSdkId = adBean.sdk_id
                        viewGroup.removeAllViews()
                        it.render()
                        viewGroup.addView(it)
                        // Drops the previous banner image so only the GDT view is left showing.
                        view.setImageBitmap(null)
                    }?:loadSjBanner(viewGroup,view,false)
                }
                Constant.CSJ -> {
                    MLog.e("==============>>> Constant.CSJ 4")
                    // The SDK fills viewGroup itself and reports the outcome through the callback;
                    // only success records the sdk id.
                    AdManagerCSJ.loadBanner(viewGroup,AdPostion.SJ_BANNER){ success->
                        if(success){
                            cycleSdkId = adBean.sdk_id
                            view.setImageBitmap(null)
                        }else{
                            loadSjBanner(viewGroup,view,false)
                        }
                    }
                }
                Constant.Taodou -> {
                    AdManagerTD.loadBanner(viewGroup,AdPostion.SJ_BANNER){ success->
                        if(success){
                            cycleSdkId = adBean.sdk_id
                            view.setImageBitmap(null)
                            MLog.e("==============>>> 书架Banner Constant.淘豆 4")
                        }else{
                            loadSjBanner(viewGroup,view,false)
                        }
                    }
                }
                Constant.ADAPI -> {
                    MLog.e("==============>>> Constant.ADAPI 6")
                    // A null ad in the callback falls back to the next source.
                    AdManager.getApiAd(AdPostion.SJ_BANNER.toInt(),adBean.sdk_id,adBean.tag_id){ ad->
                        ad?.let {
                            cycleSdkId = adBean.sdk_id
                            Glide.with(view.context).clear(view)
                            ImgLoader.loadListener(it.img_url,view){ success->
                                view.post {
                                    if(success){
                                        viewGroup.removeAllViews()
                                    }else{
                                        loadSjBanner(viewGroup,view,false)
                                    }
                                }
                            }
                            MLog.e("==========>>> ${it.img_url}")
                            // apiBack is called once when the ad arrives and again, with 1, on
                            // each click.
                            AdManager.apiBack(it)
                            view.setOnClickListener {
                                AdManager.apiBack(ad,1)
                                FunUtils.bannerIntent(view.context,ad.jump_id,ad.book_id,ad.jump_url)
                            }
                        }?:loadSjBanner(viewGroup,view,false)
                    }
                }
            }
        }
    }
}
