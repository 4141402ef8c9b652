/*
 * Shows a paged list of one book's comments under a header holding the book's score and a button
 * that opens a comment dialog. The start factory passes the book id, name and level as extras.
 * configViews reads them, sets up the title bar, the adapter and the header, and wires
 * pull-to-refresh and load-more to loadComments. loadComments fetches ten comments per page and
 * passes them to setComments, which replaces the list for page 1 and appends for later pages. An
 * RxBus subscription inserts newly posted comments at the top and is removed in onDestroy.
 */
package com.zalratec.vmnovel.ui.activity.comment

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.data.entity.CommentResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.vw_recyclerview.*

import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class CommentAt : BaseActivity(){


  private lateinit var commentAdapter: CommentAdp

  private var bookId: Int = 0
  private lateinit var headerView: View
  private var subscription:Disposable?=null
  private var pageIndex = 1
  private var pageRecords = HashMap<Int,Int>()
  private val layoutManager = LinearLayoutManager(this)
  companion object Factory {

    // The extra keys must match the ones configViews reads: "bookId", "bookName" and "book_level".
    fun start(mContext: Context, bookId: Int,bookName:String,bookLevel:String) {
      val intent = Intent(mContext, CommentAt::class.java)
      intent.putExtra("bookId",bookId)
      intent.putExtra("bookName",bookName)
      intent.putExtra("book_level",bookLevel)
      mContext.startActivity(intent)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.vw_recyclerview
  }


  override fun configViews() {

    registerRxBus()
    if(FunUtils.isDarkTheme()){
      mTitleBar.setBackgroundColor(getResColor(R.color._2A313A))
      mTitleBar.setLeftSrc(R.drawable.ic_login_back)
      layout.setBackgroundColor(ContextCompat.getColor(this,R.color._21272E))
    }
    // Top padding equal to the status bar height keeps the content below the status bar.
    layout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
    bookId = intent.getIntExtra("bookId",0)
    mTitleBar.setVisibility(View.VISIBLE)
    mTitleBar.setShowLine(true)
    mTitleBar.setTitle(intent.getStringExtra("bookName"))
    mTitleBar.setOnClickLeftListener(object :TitleView.OnClickLeftListener{
      override fun onClick() {
        finish()
      }
    })
    mRecyclerView.setLayoutManager(layoutManager)
    commentAdapter = CommentAdp()
    commentAdapter.bindToRecyclerView(mRecyclerView)
    mRefresh.setOnRefreshListener(object :OnRefreshListener{

      override fun onRefresh(refreshlayout: RefreshLayout) {
        // Resetting to 1 makes the next load-more request page 2 again, and setComments then
        // replaces the data rather than appending to it.
        pageIndex = 1
        loadComments(pageIndex)
      }
    })
    mRefresh.setOnLoadMoreListener(object :OnLoadMoreListener{

      override fun onLoadMore(refreshlayout: RefreshLayout) {
        // pageIndex only advances once the next page has loaded
        loadComments(pageIndex + 1)
      }
    })

    headerView = LayoutInflater.from(this).inflate(R.layout.it_commend_header,null)
    commentAdapter.addHeaderView(headerView)
    val bookLevel = intent.getStringExtra("book_level")
    val rbBook = headerView.findViewById<RatingBar>(R.id.rbBook)
    val rbComment = headerView.findViewById<RatingBar>(R.id.rbComment)
    headerView.findViewById<TextView>(R.id.tvScore).text = bookLevel
    // The level string is shown as text and halved for the stars, so "8" gives 4 stars. A string
    // that isn't numeric makes toFloat throw NumberFormatException.
    rbBook.rating = bookLevel.toFloat() / 2
    headerView.findViewById<TextView>(com.zalratec.aiquxs.R.id.tvCommit).setOnClickListener(object :View.OnClickListener{

      override fun onClick(v: View?) {
        // The chosen stars are truncated to an Int before being passed on, so 3.5 becomes 3. The
        // floating ivSuspend button below opens the same dialog with the same score.
        val score = rbComment.rating.toInt()
        DialogUtils.showCommentDialog(this@CommentAt,bookId,score)
      }

    })
    ivSuspend.setVisibility(View.VISIBLE)
    ivSuspend.setOnClickListener(object :View.OnClickListener{

      override fun onClick(v: View?) {
        val score = rbComment.rating.toInt()
        DialogUtils.showCommentDialog(this@CommentAt,bookId,score)
      }

    })
  }

  override fun initDatas() {
    loadComments(pageIndex)
  }


  override fun initStatusBar() {
    if(FunUtils.isDarkTheme()){
      ImmersionBar.with(this)
        .reset()
        .statusBarDarkFont(false)
        .statusBarColor(R.color._2A313A)
        .init()
    }else{
      super.initStatusBar()
    }

  }
  fun registerRxBus(){
    // The consumer reads commentAdapter only when an event arrives, so it can be registered before
    // the adapter is created.
    subscription = RxBus.getDefault().toObservable(CommentEvent::class.java)
      .observeOn(AndroidSchedulers.mainThread()).subscribe(object :Consumer<CommentEvent>{
        override fun accept(commentEvent: CommentEvent?) {
            // Each new comment goes to data position 0, just below the header. The !! throws if
            // the event or its comment is null.
            commentAdapter.addData(0,commentEvent!!.comment!!)
        }
      })
    // Registering with RxSubscriptions lets onDestroy dispose of the subscription by removing it.
    RxSubscriptions.add(subscription)
  }

  override fun onDestroy() {
    super.onDestroy()
    RxSubscriptions.remove(subscription)
  }

  private fun loadComments(page: Int) {
    showLoading()
    BookApi.getInstance()
      .apiCommentList(bookId,page,10)
      .subscribe(object : BaseResultObserver<CommentResp>(){

        override fun getClassType(): Class<CommentResp> {
          return CommentResp::class.java
        }

        override fun onSuccess(t: CommentResp) {
          super.onSuccess(t)
          // The requested page is passed rather than pageIndex, so setComments can tell a first
          // load or refresh (page 1) from a load-more.
          setComments(page,t)
        }

        // Hides the loading indicator shown at the start of loadComments. The success flag is not
        // checked, so the indicator is hidden on either outcome.
        override fun onFinish(success: Boolean, t: CommentResp?, throwable: Throwable?) {
          super.onFinish(success, t, throwable)
          dismissLoading()
        }

        // The failed request could have come from a refresh or a load-more, so both indicators are
        // stopped.
        override fun onError(throwable: Throwable?) {
          super.onError(throwable)
          mRefresh.finishLoadMore()
          mRefresh.finishRefresh()
        }
      })
  }


  private fun setComments(page:Int,t: CommentResp?) {
    if(FunUtils.isSuccess(t?.getCode())){
      val list = t?.getResult()?.getList()
      // Page 1 covers the first load and every refresh. Clearing the no-more-data flag re-enables
      // load-more after an earlier page ran empty.
      if(page == 1){
        if(list !=null){
          // If the list is null, the header count and the data are left unchanged, but the refresh
          // still finishes.
          headerView.findViewById<TextView>(R.id.tvNum).text = "${t!!.getResult()?.getTotal_number()}人参与了评分"
          commentAdapter.replaceData(list)
        }
        mRefresh.finishRefresh()
        mRefresh.setNoMoreData(false)
      }else{
        // Only a non-empty page advances pageIndex. For example, with pageIndex 2, load-more asks
        // for page 3, and pageIndex becomes 3 only once page 3 arrives with items.
        if (list?.size?: 0 > 0) {
          list?.apply { commentAdapter.addData(this) }
          pageIndex = page
          mRefresh.finishLoadMore()
        } else {
          mRefresh.finishLoadMoreWithNoMoreData()
          val view = LayoutInflater.from(this@CommentAt)
            .inflate(R.layout.vw_footer_bottomline, null)
          // Repeated empty load-mores would each inflate a footer, so the check keeps just one
          // bottom line.
          if (commentAdapter.footerLayoutCount == 0) commentAdapter.addFooterView(view)
        }
      }
    }else{
      // A non-success code stops both indicators and leaves the list as it was.
      mRefresh.finishLoadMore()
      mRefresh.finishRefresh()
    }

  }

  override fun getPageName(): String {
    return "书籍评论页面"
  }

  /**
   * Binds each CommentBean to an it_comment row. For a null bean the row keeps whatever it was
   * last bound to.
   */
  class CommentAdp:BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.it_comment){

    override fun convert(helper: BaseViewHolder, bean: CommentBean?) {
      if(bean != null){
        helper.setText(R.id.tvNick,bean.getNickname())
        // The score is halved for a five-star bar, so a score of 7 shows 3.5 stars.
        helper.setRating(com.zalratec.aiquxs.R.id.ratingBar,bean.getScore().toFloat() / 2)
        helper.setText(R.id.tvComment,bean.getContent())
        MLog.e("======>>>> pic = ${bean.getPic()}")
        ImgLoader.loadAvatar(helper.getView(R.id.ivHead),bean.getPic())
      }

    }
  }
}
