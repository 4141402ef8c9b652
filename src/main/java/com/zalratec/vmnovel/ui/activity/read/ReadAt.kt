/*
 * Shows one chapter at a time of the book passed in the intent. configViews reads the book and the
 * starting index: the intent's index if given, otherwise the saved reading chapter. initDatas
 * starts the reorder task and the bottom banner, then calls load, which fetches the chapter list
 * once and shows the current index. show saves progress and sets the title. It then looks for the
 * chapter's text on the device on an io thread and asks the server only when none is kept. index
 * is shared by these steps, so a reply for a chapter the reader has since left is dropped.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.Chapter
import com.zalratec.vmnovel.data.entity.ChapterResp
import com.zalratec.vmnovel.data.entity.ChaptersResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.SettingManager
import kotlinx.android.synthetic.main.at_read.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The reader: a chapter's title and text (kept on the device once read), the chapters around it, the bottom banner. */
class ReadAt : BaseActivity() {
    var readView: ReadView? = null
    var bannerPending = false
    /** The bottom view's visibility. */
    var bottomViewMode = View.VISIBLE
    private var bannerSdkId = -1
    private lateinit var book: Books.Book
    private var chapters: List<Chapter> = emptyList()
    private var index = 0

    override fun getLayoutId() = R.layout.at_read

    override fun getPageName() = "阅读页"

    override fun configViews() {
        readView = findViewById(R.id.readView)
        book = intent.getSerializableExtra(BOOK) as Books.Book
        // Without an INDEX extra, which the shorter start never puts, this book's saved chapter is
        // used.
        index = intent.getIntExtra(INDEX, SettingManager.getInstance().getReadChapter(book.book_id))
        tvPrev.setOnClickListener { if (index > 0) show(index - 1) }
        // Before the list loads, size - 1 is -1, so next does nothing.
        tvNext.setOnClickListener { if (index < chapters.size - 1) show(index + 1) }
    }

    override fun initDatas() {
        // The reorder task runs on its own thread, apart from the loading below.
        Thread(BookReorderTask(book)).start()
        switchBottomBanner(true)
        load()
    }

    fun getBannerSdkId() = bannerSdkId

    fun setBannerSdkId(sdkId: Int) {
        bannerSdkId = sdkId
    }

    fun updateBottomView(mode: Int) {
        bottomViewMode = mode
        readView?.bottomView?.visibility = mode
    }

    /** Loads the bottom banner from the position's next ad source; flag false skips the source already shown. */
    fun switchBottomBanner(flag: Boolean) {
        // If the reader's bottom position has no ad, no banner loads and bannerPending is left
        // unchanged.
        val adBean = FunUtils.getAdBean(AdPostion.READ_BOTTOM_BANNER) ?: return
        bannerPending = true
        // run() is called directly, so the task runs on this thread.
        BottomBannerLoadTask(adBean, this, flag).run()
    }

    private fun load() {
        // The chapter list is fetched only once; after that, a retry only reshows the current
        // chapter.
        if (chapters.isNotEmpty()) return show(index)
        BookApi.getInstance().getChapters(book.book_id).subscribe(object : BaseResultObserver<ChaptersResp>() {
            override fun getClassType() = ChaptersResp::class.java

            override fun onFinish(isSuccess: Boolean, t: ChaptersResp?, e: Throwable?) {
                val list = t?.result
                // A failed request, an error code and an empty list all end in the retry dialog.
                if (FunUtils.isSuccess(t?.code) && !list.isNullOrEmpty()) {
                    chapters = list
                    show(index)
                } else showError()
            }
        })
    }

    private fun show(i: Int) {
        index = i
        // Progress is saved before the text arrives, so leaving during a load still records this
        // chapter.
        SettingManager.getInstance().saveReadProgress(book.book_id, i, 0, 0)
        tvTitle.text = chapters[i].chapter_name
        val map = hashMapOf("book_id" to book.book_id, "chapter_id" to chapters[i].chapter_id)
        // LocalContentFunc reads the kept text off the main thread, and a null result means the
        // chapter is not on the device. The result is dropped if index has moved since this call.
        Observable.just(map).map(LocalContentFunc<Any, String?>(map)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { local ->
                if (i != index) return@subscribe
                if (local != null) tvContent.text = local
                else BookApi.getInstance().getContent(map).subscribe(object : BaseResultObserver<ChapterResp>() {
                    override fun getClassType() = ChapterResp::class.java

                    override fun onFinish(isSuccess: Boolean, t: ChapterResp?, e: Throwable?) {
                        val content = t?.result?.content
                        // Dropping a stale reply keeps a slow response for chapter 3 from
                        // overwriting chapter 4 after the reader has moved on.
                        if (i != index) return
                        if (FunUtils.isSuccess(t?.code) && content != null) {
                            // Kept on the device so a later show of this chapter is served
                            // locally.
                            BookApi.getInstance().saveContentLocal(map, content)
                            tvContent.text = content
                        } else showError(t?.message)
                    }
                })
            }
    }

    /**
     * Retry calls load, which fetches the list again only while it is still empty.
     */
    private fun showError(message: String? = null) {
        AlertDialog.Builder(this).setMessage(message ?: "章节加载失败").setPositiveButton("重试") { _, _ -> load() }
            .setNegativeButton("取消", NoOpDialogClickListener.instance).show()
    }

    companion object {
        private const val BOOK = "book"
        private const val INDEX = "index"

        /** Opens the book where its reading stands. */
        fun start(context: Context, book: Books.Book, from: String?) =
            context.startActivity(Intent(context, ReadAt::class.java).putExtra(BOOK, book).putExtra("from", from))

        /**
         * An explicit index overrides the saved progress.
         */
        fun start(context: Context, book: Books.Book, index: Int, from: String?) =
            context.startActivity(Intent(context, ReadAt::class.java).putExtra(BOOK, book).putExtra(INDEX, index).putExtra("from", from))
    }
}
