/*
 * Builds the catalog dialog in code: two text rows for the book's name and state above a
 * CatalogView list. The caller fills the list through setChapters and handles clicks through
 * setOnItemClick, whose listener receives this dialog and the tapped position. The reading marker
 * reads the saved progress for bookId at each bind, so setChapters needs the right book id.
 */
package com.zalratec.vmnovel.ui.activity.read.catalog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Chapter
import com.zalratec.vmnovel.utils.manager.SettingManager

/** The catalog as a dialog: the book's name and state over its chapters. */
class CatalogDg(activity: Activity) : Dialog(activity) {
    private val name = TextView(activity)
    private val status = TextView(activity)
    val catalogView: CatalogView? = CatalogView(activity, this)

    init {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        name.textSize = 18f
        // Both text rows get the same padding, in pixels.
        for (text in listOf(name, status)) layout.addView(text.apply { setPadding(32, 16, 32, 16) })
        layout.addView(catalogView)
        setContentView(layout)
    }

    fun setBookName(bookName: String?) {
        name.text = bookName
    }

    fun setBookStatus(bookStatus: String) {
        status.text = bookStatus
    }
}

/** A book's chapters, the one where its reading stands marked, with a chapter's price in a paid book. */
class CatalogView(context: Context, private val dialog: Dialog) : RecyclerView(context) {
    private var wordCoin = 0
    private var bookId = 0
    private var onItemClick: ((Dialog, Int) -> Unit)? = null
    private val chapterAdapter = object : BaseQuickAdapter<Chapter, BaseViewHolder>(R.layout.it_chapter) {
        override fun convert(helper: BaseViewHolder, item: Chapter) {
            // The row whose adapter position equals the saved chapter index for bookId gets the
            // marker.
            val reading = helper.adapterPosition == SettingManager.getInstance().getReadChapter(bookId)
            // Any wordCoin above 0 is appended to every chapter's name. For example, 10 adds two
            // spaces, 10 and the coin word.
            helper.setText(R.id.tvChapter, (if (reading) "▶ " else "") + item.chapter_name + if (wordCoin > 0) "  ${wordCoin}书币" else "")
        }
    }

    init {
        layoutManager = LinearLayoutManager(context)
        chapterAdapter.bindToRecyclerView(this)
        // The listener is read at click time, so setOnItemClick may come after setChapters; with
        // none set, a click does nothing.
        chapterAdapter.setOnItemClickListener { _, _, position -> onItemClick?.invoke(dialog, position) }
    }

    fun setWordCoin(coin: Int) {
        wordCoin = coin
    }

    fun setBookId(id: Int) {
        bookId = id
    }

    fun setChapters(bookId: Int, position: Int, chapters: List<Chapter>) {
        this.bookId = bookId
        chapterAdapter.replaceData(chapters)
        // Scrolls so the given position is in view.
        scrollToPosition(position)
    }

    fun setOnItemClick(listener: (Dialog, Int) -> Unit) {
        onItemClick = listener
    }
}
