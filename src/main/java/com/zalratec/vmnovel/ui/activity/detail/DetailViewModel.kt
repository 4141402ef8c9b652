/*
 * Holds the detail page's state. loadBook asks the server for the book, its chapters and the first
 * page of comments at once, and each reply fills its own part. The book sits in an observed field
 * that the detail bindings watch, the chapters become item view models for the drawer list, and
 * comments accumulate in one shared adapter. UIChange carries signals for the view: the drawer's
 * unlock, the order switch, opening the catalog, chapters loaded and whether more comments can
 * load. read is the path into the reader for both the read button and the chapter items.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.Chapter
import com.zalratec.vmnovel.data.entity.ChaptersResp
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.comment.CommentAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.tatarka.bindingcollectionadapter2.ItemBinding

/** The detail page: the book, its chapters (the drawer's list), its comments page by page, and the page's actions. */
class DetailViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Null until a successful detail reply arrives. Setting it makes the registered bindings
     * rebind.
     */
    val book = ObservableField<Books.Book>()
    val chapters = ArrayList<Chapter>()
    /**
     * One item per chapter, built with the chapter's index so that a click can open the reader at
     * that chapter.
     */
    val chapterItems = ObservableArrayList<ChapterItemViewModel>()
    val chapterBinding: ItemBinding<ChapterItemViewModel> = ItemBinding.of(BR.viewModel, R.layout.it_chapter)
    val commentAdapter = CommentAt.CommentAdp()
    val uiChange = UIChange()
    private var bookId = 0
    /**
     * The last comment page loaded. It advances only on a successful reply, so a failed load more
     * asks for the same page again.
     */
    private var commentPage = 1
    private var fromSource: String? = null

    class UIChange {
        val drawerLockMode = MutableLiveData<Int>()
        val reverseOrder = MutableLiveData<Boolean>()
        val showCatalog = MutableLiveData<Any>()
        val enableLoadMore = MutableLiveData<Boolean>()
        val catalogLoaded = MutableLiveData<Any>()
    }

    val backCommand = BindingCommand<Any>(BindingAction { finish() })
    val shareCommand = BindingCommand(ShareAction.instance)
    val homeGuideCommand = BindingCommand(ShelfTabClick.instance)
    /**
     * Posts the chapter list itself, which stays empty until the chapters reply has arrived.
     */
    val catalogCommand = BindingCommand<Any>(BindingAction { uiChange.showCatalog.value = chapters })
    /**
     * The value -100 asks the reader to start where the user's reading stands, rather than at a
     * given chapter.
     */
    val readCommand = BindingCommand<Any>(BindingAction { read(-100) })
    /**
     * Toggles the order. The first press, when there is no value yet, sets true.
     */
    val reverseCommand = BindingCommand<Any>(BindingAction { uiChange.reverseOrder.value = uiChange.reverseOrder.value != true })
    val commentsCommand = BindingCommand(BindingConsumer<View> { view ->
        book.get()?.let { CommentAt.start(view.context, it.book_id, it.book_name ?: "", it.book_level ?: "0") }
    })

    fun setFromSource(from: String?) {
        fromSource = from
    }

    fun loadBook(id: Int) {
        bookId = id
        BookApi.getInstance().bookDetail(id).subscribe(object : BaseResultObserver<BookResp>() {
            override fun getClassType() = BookResp::class.java

            override fun onSuccess(t: BookResp) {
                // A reply with a failing code leaves the book null, so the page's texts stay
                // empty.
                if (FunUtils.isSuccess(t.code)) book.set(t.result)
            }
        })
        BookApi.getInstance().getChapters(id).subscribe(object : BaseResultObserver<ChaptersResp>() {
            override fun getClassType() = ChaptersResp::class.java

            override fun onSuccess(t: ChaptersResp) {
                if (!FunUtils.isSuccess(t.code)) return
                // Chapters are appended rather than replaced, and the items are built from the
                // whole list, so each view model expects only one loadBook.
                chapters.addAll(t.result.orEmpty())
                chapters.forEachIndexed { i, c -> chapterItems.add(ChapterItemViewModel(this@DetailViewModel, i, c)) }
                // The drawer unlocks only once the chapters are known.
                uiChange.drawerLockMode.value = DrawerLayout.LOCK_MODE_UNLOCKED
                uiChange.catalogLoaded.value = chapters
            }
        })
        loadComments(1, null)
    }

    /**
     * Asks for the page after the last one loaded. For example, with pages 1 and 2 shown, it asks
     * for page 3.
     */
    fun loadMore(layout: RefreshLayout) = loadComments(commentPage + 1, layout)

    /** A page of 10 comments; an empty one ends the loading of more. */
    private fun loadComments(page: Int, layout: RefreshLayout?) {
        BookApi.getInstance().apiCommentList(bookId, page, 10).subscribe(object : BaseResultObserver<CommentResp>() {
            override fun getClassType() = CommentResp::class.java

            override fun onSuccess(t: CommentResp) {
                val list = t.getResult()?.getList()
                if (!FunUtils.isSuccess(t.getCode()) || list == null) return
                commentAdapter.addData(list)
                commentPage = page
                // A page with no comments turns load more off.
                uiChange.enableLoadMore.value = list.isNotEmpty()
            }

            override fun onFinish(isSuccess: Boolean, t: CommentResp?, e: Throwable?) {
                // Ends the load-more spinner whatever the outcome. The first load passes no
                // layout, so nothing happens then.
                layout?.finishLoadMore()
            }
        })
    }

    /**
     * A newly posted comment goes to the top of the list.
     */
    fun addComment(comment: CommentBean) = commentAdapter.addData(0, comment)

    /** Opens the reader at the chapter index, or (-100) where the reading of the book stands. */
    fun read(index: Int) {
        // Does nothing until the book has arrived, whichever command called it.
        val b = book.get() ?: return
        startActivity(ReadAt::class.java, Bundle().apply {
            putInt("index", index)
            putSerializable("bookCityBaseFg", b)
        })
    }
}
