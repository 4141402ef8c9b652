/*
 * Shows a paged list of books for one block, whose id arrives as the "block_id" extra that start
 * puts on the intent. configViews wires the title bar, the adapter and the pull-to-refresh layout,
 * and initDatas then asks for page 1. Every request goes through loadColumnData, which hands a
 * successful response to setColumnData. That method replaces the list on page 1 or appends to it
 * on later pages, and it moves pageIndex forward only when a later page brings books.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.vw_recyclerview.*

class ColumnAt : BaseActivity() {

    // Read from the intent in configViews and 0 when the extra is absent; it is sent with every
    // request and ends the source tag passed to the detail page.
    private var blockId = 0
    // Set by statistics so its event is logged at most once per activity, even though every page-1
    // load, pull-to-refresh included, calls it.
    var isStatistics = false
    // Last page that was loaded successfully, and reset to 1 on refresh. For example, with
    // pageIndex 3 a load-more asks for page 4, and if page 4 is empty pageIndex stays 3.
    private var pageIndex = 1

    private val sMap = HashMap<Int, Int>()

    private val lManager = LinearLayoutManager(this)
    private lateinit var columnAdapter: ColumnAdp

    override fun configViews() {
        if (FunUtils.isDarkTheme()) {
            mTitleBar.setBackgroundColor(getResColor(R.color._2A313A))
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color._21272E))
        }
        // Top padding equal to the status bar height keeps the title bar and list below the status
        // bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        blockId = intent.getIntExtra("block_id", 0)

        mTitleBar.visibility = View.VISIBLE
        mTitleBar.setShowLine(true)
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener{
            override fun onClick() {
                finish()
            }
        })

        mRecyclerView.layoutManager = lManager
        columnAdapter = ColumnAdp()
        columnAdapter.bindToRecyclerView(mRecyclerView)
        // The tapped book is looked up by position, and its source tag joins a log constant, "-0-"
        // and the block id, so block 7 ends the tag with "-0-7".
        columnAdapter.setOnItemClickListener { adapter, view, position ->
            val book = adapter.getItem(position) as Books.Book
            DetailAt.start(this@ColumnAt, book.book_id, LogUpUtils.LOG_BOOKCITY_LIST + "-0-" + this.blockId)
        }

        mRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, which makes setColumnData replace the list instead
                // of appending to it.
                pageIndex = 1
                loadColumnData(pageIndex)
            }
        })
        mRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageIndex only advances once the next page has arrived
                loadColumnData(pageIndex + 1)
            }
        })
    }

    override fun initDatas() {
        // pageIndex already starts at 1, so the first load and a refresh ask for the same page.
        loadColumnData(1)
    }

    override fun initStatusBar() {
        if (FunUtils.isDarkTheme())
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        else
            super.initStatusBar()
    }

    override fun getLayoutId(): Int {
        return R.layout.vw_recyclerview
    }

    override fun getPageName(): String {
        return "书城各栏目查看更多页面"
    }

    private fun afterReplaceData() {

    }

    // The page number is carried into the callback so setColumnData can tell a replace from an
    // append; the loading dialog shown here is dismissed in onFinish.
    private fun loadColumnData(page: Int) {
        showLoading()
        BookApi.getInstance().getBookTypeList(blockId, page)
                .subscribe(object : BaseResultObserver<BookTypeResp>() {
                    override fun getClassType(): Class<BookTypeResp> {
                        return BookTypeResp::class.java
                    }

                    override fun onSuccess(resp: BookTypeResp) {
                        super.onSuccess(resp)
                        setColumnData(page, resp)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // The code does not record whether a refresh or a load-more started the
                        // request, so both indicators are stopped.
                        mRefresh.finishLoadMore()
                        mRefresh.finishRefresh()
                    }

                    override fun onFinish(isSuccess: Boolean, resp: BookTypeResp?, e: Throwable?) {
                        super.onFinish(isSuccess, resp, e)
                        dismissLoading()
                    }

                })
    }

    private fun setColumnData(page: Int, resp: BookTypeResp?) {
        // A response whose code is not a success changes nothing but stops the refresh indicators.
        if (FunUtils.isSuccess(resp?.code).not()) {
            mRefresh.finishLoadMore()
            mRefresh.finishRefresh()
            return
        }
        val result = resp?.result
        // On page 1 a null book_list leaves the old items in place, but the title is still set and
        // the refresh still finishes.
        if (page == 1) {
            mTitleBar.setTitle(result?.block_name)
            result?.block_name?.let { statistics(it) }
            result?.book_list?.let {
                columnAdapter.replaceData(it)
                afterReplaceData()
            }
            mRefresh.finishRefresh()
            // Clears any earlier end-of-list state so that load-more works again after a refresh.
            mRefresh.setNoMoreData(false)
        } else {
            // On later pages, both a null list and an empty list count as the end of the data.
            if ((result?.book_list?.size ?: 0) > 0) {
                result?.book_list?.let { columnAdapter.addData(it) }
                pageIndex = page
                mRefresh.finishLoadMore()
            } else {
                mRefresh.finishLoadMoreWithNoMoreData()
                // The footer count check stops repeated end-of-list responses from stacking
                // several bottom-line footers.
                if (columnAdapter.footerLayoutCount == 0) columnAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.vw_footer_bottomline, null))
            }
        }
    }

    // Titles that contain neither of the two substrings still set the flag, so no event is logged
    // for the rest of the activity.
    fun statistics(title: String) {
        if (isStatistics) {
            return
        }
        isStatistics = true

        if (title.contains("新书")) {
            XsApp.getInstance().logEvent("新书页")
        } else if (title.contains("完结")) {
            XsApp.getInstance().logEvent("完结页")
        }

    }

    // Binds each book to the it_book_info layout; when the item is null, the text fields receive
    // null.
    class ColumnAdp : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_book_info) {
        override fun convert(helper: BaseViewHolder, item: Books.Book?) {
            helper.setText(com.zalratec.aiquxs.R.id.tv_book_title, item?.book_name)
                    .setText(com.zalratec.aiquxs.R.id.tv_book_info, item?.book_brief)
                    .setText(com.zalratec.aiquxs.R.id.tv_book_author, item?.author_name)
                    .setText(com.zalratec.aiquxs.R.id.tv_book_catename, item?.category_name)
            // pay_type 1 shows the free tag, while any other value, or a null item, shows the VIP
            // tag.
            if (item?.pay_type == 1) {
                helper.setImageResource(R.id.tag_free, R.drawable.ic_tag_free)
            } else {
                helper.setImageResource(R.id.tag_free, R.drawable.ic_tag_vip)
            }
            // The status label is left unchanged for a null item, because setBookType needs a
            // non-null book_is_action.
            if (item != null) {
                FunUtils.setBookType(helper.getView<TextView>(com.zalratec.aiquxs.R.id.tv_book_status), item.book_is_action)
            }
            ImgLoader.loadBookCover(helper.getView(com.zalratec.aiquxs.R.id.iv_book_icon), item?.book_cover)

        }
    }

    companion object FACTORY {

        /**
         * The "block_id" key has to match the one read in configViews, or the list loads block 0.
         */
        fun start(context: Context, block_id: Int) {
            val intent = Intent(context, ColumnAt::class.java)
            intent.putExtra("block_id", block_id)
            context.startActivity(intent)
        }
    }
}
