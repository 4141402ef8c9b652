package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Application
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.view.View
import android.widget.ImageView
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.CSJFeedEvent
import com.zalratec.vmnovel.data.entity.GdtFeedEvent
import com.zalratec.vmnovel.data.entity.JWFeedEvent
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.banner.BannerItemViewModel
import com.zalratec.vmnovel.ui.banner.GdtItemViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.RxBus
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The shelf page (BookRackBinding): the banner (slot "2"), the shelf as last synced, each book opening the reader, and a
 * GDT feed item once the home screen has preloaded one. The title opens the home screen's drawer; the right image shows
 * the shelf's floating ad (position "6") when the init data has one.
 */
class BookRackVM(application: Application) : BaseViewModel<BaseModel>(application) {
    val title = ObservableField("书架")
    val text = title
    val items = ObservableArrayList<Any>()
    val itemBinding: ItemBinding<Any> = ItemBinding.of(OnItemBindClass<Any>()
        .map(BannerItemViewModel::class.java, BR.viewModel, R.layout.it_shelf_banner)
        .map(BookItemViewModel::class.java, BR.viewModel, R.layout.it_shelf_book)
        .map(GdtItemViewModel::class.java, BR.viewModel, R.layout.it_shelf_gdt))
    private val banner = BannerItemViewModel(AdPostion.SJ_BANNER.toInt(), this)
    private var feed: GdtItemViewModel? = null

    /** false where the home screen has the mine page in a tab rather than in a drawer. */
    var hasDrawer = true
    val titleImageClickCommand =
        BindingCommand<View>(BindingAction { if (hasDrawer) RxBus.getDefault().post(OpenHomeDrawerEvent(true)) })
    val titleClickCommand = titleImageClickCommand

    private var rightImg: ImageView? = null
    val rightImgViewCommand = BindingCommand<View>(BindingConsumer { rightImg = it as ImageView })
    val rightImgClickCommand = BindingCommand<View>(BindingConsumer { v ->
        floatingAd()?.run { FunUtils.bannerIntent(v.context, jump_id, book_id, jump_url) }
    })

    init {
        // the home screen preloads these feed ads: GDT's for the list and the banner, CSJ's and taodou's for the banner
        RxBus.getDefault().post(GdtFeedEvent(AdPostion.SJ_LIST))
        RxBus.getDefault().post(GdtFeedEvent(AdPostion.SJ_BANNER))
        RxBus.getDefault().post(CSJFeedEvent(AdPostion.SJ_BANNER))
        RxBus.getDefault().post(JWFeedEvent(AdPostion.SJ_BANNER))
    }

    /** Syncs the shelf with the book server, then shows it. */
    fun refresh(done: () -> Unit) = FunUtils.syncShuJia {
        AdManagerGDT.getSJView(AdPostion.SJ_LIST)?.let { feed = GdtItemViewModel(this, it) }
        if (items.isEmpty()) items.add(banner) // it stays, and so do its views
        items.subList(1, items.size).clear()
        items.addAll(XsApp.getInstance().bookList.map { BookItemViewModel(this, it) } + listOfNotNull(feed))
        val ad = floatingAd()
        rightImg?.visibility = if (ad == null) View.GONE else View.VISIBLE
        rightImg?.let { ImgLoader.loadImg(it, ad?.img_url) }
        done()
    }

    private fun floatingAd() = XsApp.getInstance().sysInitBean?.pos_info?.get(AdPostion.SUSPEND_BOOKRACK)
}

/** A book on the shelf: a click opens the reader. */
class BookItemViewModel(viewModel: BookRackVM, val book: Books.Book) : MultiItemViewModel<BookRackVM>(viewModel) {
    val clickCommand = BindingCommand<View>(BindingConsumer { ReadAt.start(it.context, book, viewModel.title.get()) })
}
