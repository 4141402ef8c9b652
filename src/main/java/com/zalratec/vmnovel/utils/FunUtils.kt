package com.zalratec.vmnovel.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.support.annotation.StringRes
import android.support.v4.app.NotificationManagerCompat
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Constant
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.CostChaptersResp
import com.zalratec.vmnovel.data.entity.ShelfResp
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import me.goldze.mvvmhabit.bus.RxBus

object FunUtils {
    fun getResourceString(@StringRes id: Int): String = XsApp.getInstance().getString(id)

    /** The book server's code for a request that was done. */
    fun isSuccess(code: Int?): Boolean = code == 200

    /**
     * Sends the shelf's books to the book server and takes back the user's whole shelf from it, then posts
     * UpdateBookFlagEvent; onDone runs when the sync is over, done or not.
     */
    fun syncShuJia(onDone: (() -> Unit)?) {
        val shelf = XsApp.getInstance().bookList
        BookApi.getInstance().syncShelf(shelf.map { it.book_id }).subscribe(object : BaseResultObserver<ShelfResp>() {
            override fun getClassType() = ShelfResp::class.java

            override fun onSuccess(t: ShelfResp) {
                val books = t.result
                if (isSuccess(t.code) && books != null) {
                    shelf.clear()
                    shelf.addAll(books)
                    RxBus.getDefault().post(UpdateBookFlagEvent())
                }
            }

            override fun onFinish(isSuccess: Boolean, t: ShelfResp?, e: Throwable?) {
                onDone?.invoke()
            }
        })
    }

    /** Keeps the chapters the user has bought, as the book server lists them, under PrefKeys.costChaptersKey. */
    fun apiGetCostChapters() {
        BookApi.getInstance().getCostChapters().subscribe(object : BaseResultObserver<CostChaptersResp>() {
            override fun getClassType() = CostChaptersResp::class.java

            override fun onSuccess(t: CostChaptersResp) {
                if (isSuccess(t.code)) SPUtils.getInstance().put(PrefKeys.costChaptersKey, t.result.toString())
            }
        })
    }

    /** The VIP screen's template, "1" to "4". */
    val tmp_vip: String get() = getResourceString(R.string.tmp_vip)

    /** The detail screen's template, "1" to "5", and the app's id ("aiquxs" shows the catalog as a dialog). */
    val tmp_detail: String get() = getResourceString(R.string.tmp_detail)

    /** The home screen's, book city's, rank and classify pages' templates, "1" to "5". */
    val tmp_home_tab: String get() = getResourceString(R.string.tmp_home_tab)
    val tmp_book_city: String get() = getResourceString(R.string.tmp_book_city)
    val tmp_rank: String get() = getResourceString(R.string.tmp_rank)
    val tmp_classify: String get() = getResourceString(R.string.tmp_classify)

    /** A book's state: book_is_action 1 is finished. */
    fun setBookType(view: TextView, bookIsAction: Int) {
        view.text = if (bookIsAction == 1) "完结" else "连载"
    }

    fun getAppID(): String = getResourceString(R.string.app_id)

    fun isDarkTheme(): Boolean = XsApp.getInstance().resources.getBoolean(R.bool.dark_theme)

    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system's notification settings of the app. */
    fun gotoSet(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
    }

    /** The position's next ad source in turn (a failed one hands on to the next), or null when it has none. */
    fun getAdBean(pos: String): AdBean? = XsApp.getInstance().adInfoMap[pos]?.next()

    fun getAdMerchant(sdkId: Int): Int = when (sdkId) {
        Constant.SDK_DUODE, Constant.SDK_SHIYU -> Constant.ADAPI
        else -> sdkId
    }

    /** Opens a banner's target: jump_id 1 opens the book book_id, 2 the web page jump_url. */
    fun bannerIntent(context: Context, jump_id: Int, book_id: Int, jump_url: String?) {
        when (jump_id) {
            1 -> DetailAt.start(context, book_id)
            2 -> if (!jump_url.isNullOrEmpty()) WebsiteAt.start(context, jump_url, "")
        }
    }
}
