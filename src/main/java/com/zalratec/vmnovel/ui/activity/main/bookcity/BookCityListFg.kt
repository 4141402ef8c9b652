/*
 * Builds a block list page from one getBlocks request. The channel is resolved once when the view
 * is created, then reused by every reload and by the header's entries. Each successful reply
 * replaces the whole list, and the refresh spinner ends whether the request succeeded or not.
 * Subclasses change only the page that is requested, and the classify and rank header appears only
 * on the book city page.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BlocksResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.column.Column2At
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils

/**
 * The book city (every template's): its blocks with their first books, under the classify and rank entries; a pull
 * down reloads. A block's "more" opens Column2At when it has sub-blocks, else ColumnAt; a book opens its detail.
 * The classify and rank pages show their blocks the same way. The channel is the channelName argument's, or where
 * that is empty the reading preference's (UserPrefsVM).
 */
open class BookCityListFg : Fragment() {
    /** The blocks' page on the book server. */
    protected open val page = "bookcity"
    private val adapter = BlockAdp()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vw_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty or missing channelName falls back to the preference's channel. The result is
        // captured for every later load and click.
        val channel = arguments?.getString("channelName").orEmpty().ifEmpty { UserPrefsVM.channel() }
        view.findViewById<View>(R.id.mTitleBar).visibility = View.GONE
        val list = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(list)
        if (page == "bookcity") adapter.addHeaderView(LinearLayout(context).apply {
            // i + 1 makes 1 the classify entry and 2 the rank entry. A zero width with weight 1
            // splits the row in halves, and -2 is wrap content for the height.
            for ((i, name) in listOf("分类", "排行").withIndex()) addView(TextView(context).apply {
                text = name
                gravity = Gravity.CENTER
                setPadding(0, 32, 0, 32)
                setOnClickListener { ClassifyRankAt.start(context, i + 1, channel) }
            }, LinearLayout.LayoutParams(0, -2, 1f))
        })
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        // There is only pull to refresh, because blocks are not paged.
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener { load(refresh, channel) }
        load(refresh, channel)
    }

    private fun load(refresh: SmartRefreshLayout, channel: String) {
        BookApi.getInstance().getBlocks(page, channel).subscribe(object : BaseResultObserver<BlocksResp>() {
            override fun getClassType() = BlocksResp::class.java

            override fun onSuccess(t: BlocksResp) {
                // A failing code keeps the blocks already shown.
                if (FunUtils.isSuccess(t.code)) adapter.replaceData(t.result.orEmpty())
            }

            override fun onFinish(isSuccess: Boolean, t: BlocksResp?, e: Throwable?) {
                refresh.finishRefresh()
            }
        })
    }

    inner class BlockAdp : BaseQuickAdapter<BlockBean, BaseViewHolder>(R.layout.it_block) {
        override fun convert(helper: BaseViewHolder, block: BlockBean) {
            helper.setText(R.id.tvBlockName, block.block_name)
            helper.getView<View>(R.id.tvMore).setOnClickListener {
                // A null or empty sub-block list opens the single column by its id. Otherwise the
                // whole block goes to Column2At.
                if (block.sub_block_ids.isNullOrEmpty()) ColumnAt.start(mContext, block.block_id) else Column2At.start(mContext, block)
            }
            // A fresh books adapter is made each time a row is bound, filled with that block's
            // books.
            val books = ColumnAt.ColumnAdp()
            books.replaceData(block.book_list.orEmpty())
            // The log source joins the book city tag, the page and the block id. For example,
            // block 7 on bookcity gives the tag followed by -bookcity-7.
            books.setOnItemClickListener { _, _, i ->
                DetailAt.start(mContext, books.getItem(i)!!.book_id, "${LogUpUtils.LOG_BOOKCITY_LIST}-$page-${block.block_id}")
            }
            books.bindToRecyclerView(helper.getView(R.id.rvBooks))
        }
    }
}
