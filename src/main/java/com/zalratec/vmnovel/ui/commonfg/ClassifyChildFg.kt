/*
 * Lists a block's books from the book server one page at a time. onViewCreated reads the
 * arguments, wires the adapter and the refresh layout, and asks for page 1. load fetches a page,
 * then replaces the list for page 1 or appends to it for later pages. page holds the last page
 * that arrived.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.FunUtils

/**
 * A block's books (args block_id, position, resource_from) in pages: a pull down reloads the first, a pull up adds
 * the next until one comes empty; a book opens its detail.
 */
class ClassifyChildFg : Fragment() {
    private val adapter = ColumnAt.ColumnAdp()
    /**
     * Advances only when a page arrives, so a failed load asks for the same next page again.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vw_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must be set before the fragment is shown; !! throws otherwise.
        val args = arguments!!
        val blockId = args.getInt("block_id")
        view.findViewById<View>(R.id.mTitleBar).visibility = View.GONE
        val list = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemClickListener { _, _, i ->
            DetailAt.start(requireContext(), adapter.getItem(i)!!.book_id, "${args.getString("resource_from")}-${args.getInt("position")}-$blockId")
        }
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        refresh.setOnRefreshListener { load(refresh, blockId, 1) }
        refresh.setOnLoadMoreListener { load(refresh, blockId, page + 1) }
        load(refresh, blockId, 1)
    }

    private fun load(refresh: SmartRefreshLayout, blockId: Int, next: Int) {
        BookApi.getInstance().getBookTypeList(blockId, next).subscribe(object : BaseResultObserver<BookTypeResp>() {
            override fun getClassType() = BookTypeResp::class.java

            override fun onSuccess(t: BookTypeResp) {
                val books = t.result?.book_list.orEmpty()
                // A failed code leaves both the list and page unchanged.
                if (!FunUtils.isSuccess(t.code)) return
                if (next == 1) adapter.replaceData(books) else adapter.addData(books)
                page = next
                // Only an empty page after the first stops loading more. For example, full pages 2
                // and 3 followed by an empty page 4 set no more data. A refresh (next 1) always
                // clears that state.
                refresh.setNoMoreData(next > 1 && books.isEmpty())
            }

            override fun onFinish(isSuccess: Boolean, t: BookTypeResp?, e: Throwable?) {
                // Both are ended, since the same load serves the pull down and the pull up and
                // either one may be running.
                refresh.finishRefresh()
                refresh.finishLoadMore()
            }
        })
    }
}
