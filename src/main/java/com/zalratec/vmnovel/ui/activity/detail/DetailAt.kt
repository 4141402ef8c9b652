/*
 * Runs the book detail screen: it reads a book id, a source tag and a guide flag from its launch
 * intent and passes them to DetailViewModel. It then reacts to the view model's uiChange signals
 * by locking or opening the chapter drawer, flipping the chapter list order, toggling load-more
 * and filling the catalog dialog. initData starts the book load, while initViewObservable wires
 * the observers, the load-more listener and a comment-event subscription. Requests to open ReadAt
 * or DetailAt through startActivity are sent to their static start helpers, which carry this
 * screen's source tag along. The catalog dialog is built once and reused, and the loading dialog
 * shown while chapters are empty is closed when the catalog arrives or the dialog is dismissed.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.binding.AtDetailBinding
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.data.network.AppViewModelFactory
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.read.catalog.CatalogDg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.SettingManager
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus
import android.arch.lifecycle.ViewModelProviders

class DetailAt : BaseAt<AtDetailBinding, DetailViewModel>() {
    internal var adContainer: ViewGroup? = null
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_detail
    }

    override fun initData() {
        super.initData()
        // A missing extra yields book id 0, which is passed to loadBook unchanged.
        viewModel.loadBook(intent.getIntExtra(bookIdKey, 0))
    }


    /**
     * Dark theme gets a solid bar with light font. The "5" detail template gets a transparent bar
     * with light font. Any other case falls back to the base class's setup.
     */
    override fun initParam() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else if (FunUtils.tmp_detail == "5") {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color.transparent).init()
        } else {
            super.initParam()
        }

    }

    override fun initViewObservable() {

        // In dark theme the title's top margin equals the status bar height, so a 24px bar gives a
        // 24px margin, and the chapter panel gets a fixed 20dp top margin.
        if (FunUtils.isDarkTheme()) {
            binding.inMainContainer.rlContent.setBackgroundColor(getColor(R.color._21272E))
            binding.inMainContainer.rlTitle.setBackgroundColor(getColor(R.color._2A313A))
            binding.inChapterContainer.vBackground.setBackgroundColor(getColor(R.color._2A313A))
            binding.inMainContainer.ivBack.setImageResource(R.drawable.ic_login_back)
            val titleParams = binding.inMainContainer.rlTitle.layoutParams as LinearLayout.LayoutParams
            titleParams.topMargin = BarUtils.getStatusBarHeight()
            val chapterParams = binding.inChapterContainer.llLayout.layoutParams as LinearLayout.LayoutParams
            chapterParams.topMargin = SizeUtils.dp2px(20f)
        } else if (FunUtils.tmp_detail == "5") {
            binding.inMainContainer.divider.visibility = View.GONE
        }

        val fromSource = intent.getStringExtra(fromSourceKey)
        viewModel.setFromSource(fromSource)
        // Locked closed stops the user from swiping the drawer open, but the openDrawer call in
        // the showCatalog branch still opens it.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Bound to this activity's lifecycle: updates arrive while it is started, and it stops
        // observing when destroyed. A null value throws at the !! here and below.
        viewModel.uiChange.drawerLockMode.observe(this) {
            binding.drawer.setDrawerLockMode(it!!)
        }

        // A reversed list scrolls to the last index and a normal one to 0, so with 50 chapterItems
        // a reversed list scrolls to position 49.
        viewModel.uiChange.reverseOrder.observe(this) {
            (binding.inChapterContainer?.rvChapters?.layoutManager as LinearLayoutManager).reverseLayout = it!!
            (binding.inChapterContainer?.rvChapters?.layoutManager as LinearLayoutManager).scrollToPosition(if (it) viewModel.chapterItems.size - 1 else 0)
        }

        // The app id "aiquxs" uses the catalog dialog, and every other app id opens the right-side
        // drawer.
        viewModel.uiChange.showCatalog.observe(this) {
            if (FunUtils.getAppID() == "aiquxs") {
                showCatalogsDialog()
            } else {
                binding.drawer.openDrawer(Gravity.RIGHT)
            }
        }

        // Set by start() when another DetailAt is already in the activity stack.
        if (intent.getBooleanExtra(showHomeGuideKey, false)) {
            binding.inMainContainer?.ivHomeGuide?.visibility = View.VISIBLE
        }

        viewModel.uiChange.enableLoadMore.observe(this) {
            binding.inMainContainer.refreshLayout.setEnableLoadMore(it!!)
        }
        // Each load-more gesture hands the refresh layout itself to viewModel.loadMore.
        binding.inMainContainer.refreshLayout.setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            viewModel.loadMore(it)
        })

        // Acts only once the catalog dialog exists. It refreshes the dialog's chapters from
        // viewModel.chapters using the intent's book id, then closes the loading dialog that
        // showCatalogsDialog opened.
        viewModel.uiChange.catalogLoaded.observe(this) {
            if (catalogDg != null) {
                catalogDg?.catalogView?.setChapters(intent.getIntExtra(bookIdKey, 0), 0, viewModel.chapters)
                dismissDialog()
            }
        }

        subscribeEvent()
    }

    override fun getPageName(): String {
        return AppConstants.PAGE_DETAIL
    }


    /**
     * Back closes an open right drawer and consumes the key instead of leaving the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.drawer.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawer.closeDrawer(Gravity.RIGHT)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The screen always comes back to the foreground with the right drawer shut.
     */
    override fun onResume() {
        super.onResume()
        if (binding.drawer.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawer.closeDrawer(Gravity.RIGHT)
        }
    }

    /**
     * ViewModelProviders.of(this, ...) scopes the view model to this activity, so the same
     * instance survives configuration changes.
     */
    override fun initViewModel(): DetailViewModel? {
        val factory: AppViewModelFactory = AppViewModelFactory.getInstance(application)
        return ViewModelProviders.of(this, factory).get(DetailViewModel::class.java)
    }

    /**
     * ReadAt requests read the index and the Books.Book stored under "bookCityBaseFg". Index -100
     * picks the ReadAt.start overload without an index, and any other value is passed through.
     * DetailAt requests read "bookId" and "form". Requests for any other class start nothing.
     */
    override fun startActivity(clz: Class<*>, bundle: Bundle) {
        if (clz == ReadAt::class.java) {
            val index = bundle.getInt("index")
            val book = bundle.getSerializable("bookCityBaseFg") as Books.Book
            if (index == -100) {
                ReadAt.start(this, book, intent.getStringExtra(fromSourceKey))
            } else {
                ReadAt.start(this, book, index, intent.getStringExtra(fromSourceKey))
            }
        } else if (clz == DetailAt::class.java) {
            val bookId = bundle.getInt("bookId")
            val from = bundle.getString("form")
            start(this, bookId, from)
        }
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Created on the first showCatalogsDialog call and reused after that. While it is null,
     * catalogLoaded does nothing.
     */
    var catalogDg: CatalogDg? = null
    /**
     * Does nothing until the view model holds a book. Status, coin, id, chapters and listeners are
     * set only when the dialog is first created, but the book name is set on every show. The
     * status text picks one label when book_is_action is 1 and another otherwise, followed by the
     * chapter count.
     */
    private fun showCatalogsDialog() {
        val book = viewModel.book.get()
        if (book != null) {
            if (catalogDg == null) {
                catalogDg = CatalogDg(this)
                catalogDg?.setBookStatus("${if (book.book_is_action == 1) "已完结" else "连载中"} 本书共${book.chapter_count}章")
                catalogDg?.catalogView?.setWordCoin(book.word_coin)
                catalogDg?.catalogView?.setBookId(book.book_id)
                catalogDg?.catalogView?.setChapters(book.book_id, 0, viewModel.chapters)
                // A tap saves read progress at the tapped position, then opens ReadAt through the
                // overload that takes no index.
                catalogDg?.catalogView?.setOnItemClick { dialog, pos ->
                    SettingManager.getInstance().saveReadProgress(book.book_id, pos, 0, 0)
                    ReadAt.start(this, book, intent.getStringExtra(fromSourceKey))
                    dialog.dismiss()
                }
                catalogDg?.setOnDismissListener {
                    dismissDialog()
                }
            }
            catalogDg?.setBookName(book.book_name)
            catalogDg?.show()
            // While no chapters are loaded a loading dialog is shown, and catalogLoaded or
            // dismissing the catalog closes it.
            if (viewModel.chapters.isEmpty()) {
                showDialog()
            }
        }
    }

    /**
     * CommentEvents posted on RxBus are handled on the main thread and added to the view model.
     * The disposable is handed to addSubscribe.
     */
    private fun subscribeEvent() {
        var disposable = RxBus.getDefault().toObservable(CommentEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.addComment(it.comment)
                }

        viewModel.addSubscribe(disposable)
    }

    companion object {
        private var bookIdKey = "BOOK_ID"
        private var fromSourceKey = "FROM_SOURE"
        private var showHomeGuideKey = "show_home_guide"

        /**
         * showHomeGuideKey records whether a DetailAt already exists in the stack at launch, which
         * is the case when this screen opens another book through startActivity.
         */
        fun start(activity: Context, id: Int, from_source: String = "") {
            val intent = Intent(activity, DetailAt::class.java)
            intent.putExtra(bookIdKey, id)
            intent.putExtra(fromSourceKey, from_source)
            intent.putExtra(showHomeGuideKey, ActivityUtils.isActivityExistsInStack(DetailAt::class.java))
            activity.startActivity(intent)
        }
    }

}
