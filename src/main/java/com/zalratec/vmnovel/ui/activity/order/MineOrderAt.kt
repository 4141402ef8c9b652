/*
 * Shows the current user's order list, loaded from BookApi.orderList into a RecyclerView with
 * pull-to-refresh. configViews wires up the title buttons, the refresh listener, the empty-state
 * button and the adapter, and initDatas starts the first load. Every later load comes from a pull.
 * fetchOrderList shows a loading state; on success it replaces the adapter's rows and toggles the
 * empty-state layout, and onFinish hides the loading state and ends the refresh. Dark theme
 * changes the page, title, status bar and card colors.
 */
package com.zalratec.vmnovel.ui.activity.order

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VipOrderListResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.costrecord.CostChaptersAt
import com.zalratec.vmnovel.ui.activity.vip.Vip2At
import com.zalratec.vmnovel.ui.activity.vip.Vip3At
import com.zalratec.vmnovel.ui.activity.vip.Vip4At
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.DateUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.at_mine_order.*

class MineOrderAt : BaseActivity() {

    override fun getPageName(): String {
        return "我的订单"
    }

    companion object {
        fun start(context: Context?) {
            context?.run {
                val intent = Intent(this, MineOrderAt::class.java)
                this.startActivity(intent)
            }

        }
    }

    // This is created in configViews, and fetchOrderList's success callback writes into it, so
    // configViews must have run before any load completes.
    lateinit var adapter: OrderAdp

    override fun configViews() {
        // In dark theme only, the page and title are recolored and the title view is moved down by
        // the status bar height through its ConstraintLayout top margin.
        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundResource(R.color._21272E)
            titleView.setLeftSrc(R.drawable.ic_login_back)
            titleView.setBackgroundColor(getResColor(R.color._2A313A))
            (titleView.layoutParams as ConstraintLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()

        }
        titleView.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })
        titleView.setOnClickRightListener(object : TitleView.OnClickRightListener {
            override fun onClick() {
                CostChaptersAt.start(this@MineOrderAt)
            }
        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                fetchOrderList()
            }
        })
        // The empty-state button opens the VIP page chosen by FunUtils.tmp_vip. Any value other
        // than "1" to "4" makes the tap do nothing.
        tvbutton.setOnClickListener {
            when (FunUtils.tmp_vip) {
                "1" -> VipAt.start(this@MineOrderAt)

                "2" -> Vip2At.start(this@MineOrderAt)

                "3" -> Vip3At.start(this@MineOrderAt)

                "4" -> Vip4At.start(this@MineOrderAt)
            }
        }
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@MineOrderAt)
        }
        adapter = OrderAdp()
        adapter.bindToRecyclerView(recyclerView)

    }

    override fun initDatas() {
        fetchOrderList()
    }

    override fun initStatusBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)

                .init()
        } else {
            // Outside dark theme, the status bar styling is left to the base activity.
            super.initStatusBar()
        }
    }

    private fun fetchOrderList() {
        showLoading()
        BookApi.getInstance()
            .orderList()
            .subscribe(object : BaseResultObserver<VipOrderListResp>() {
                override fun getClassType(): Class<VipOrderListResp> {
                    return VipOrderListResp::class.java
                }

                // After the base handling a toast is shown, and the rows and empty-state layout
                // stay as they were.
                override fun onFail(reason: String) {
                    super.onFail(reason)
                    ToastUtils.showShort("订单获取失败，请稍后在试")
                }

                override fun onSuccess(resp: VipOrderListResp) {
                    super.onSuccess(resp)
                    // A null result leaves both the list and the empty state untouched.
                    resp.result?.let {
                        adapter.replaceData(it)
                        // The argument means "has data". Three orders give noData(true), which
                        // hides the empty layout. An empty list gives noData(false), which shows
                        // it.
                        noData(!it.isEmpty())
                    }

                }

                // Cleanup lives here rather than in onSuccess or onFail, so it runs whichever
                // outcome the observer reports.
                override fun onFinish(
                    success: Boolean,
                    resp: VipOrderListResp?,
                    throwable: Throwable?
                ) {
                    super.onFinish(success, resp, throwable)
                    dismissLoading()
                    refreshLayout.finishRefresh()
                }
            })
    }

    // True hides the empty layout. False shows it and fills in the no-recharge background, the tip
    // text and the label of the button that configViews wires to the VIP pages.
    fun noData(hasData: Boolean) {
        if (hasData) {
            noDataLayout.visibility = View.GONE
        } else {
            noDataLayout.visibility = View.VISIBLE
            tvbg.setBackgroundResource(R.drawable.ic_no_record_bg)
            tvTips.text = "亲，您还没有充值过~~~"
            tvbutton.text = "去充值"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_mine_order
    }

    inner class OrderAdp : BaseQuickAdapter<VipOrderListResp.ResultBean, BaseViewHolder>(R.layout.it_order_list) {
        override fun convert(helper: BaseViewHolder?, item: VipOrderListResp.ResultBean?) {
            item?.run {
                // The status code maps 1 to in progress, 2 to success and 3 to failure, and any
                // other value gives a blank status.
                val payTime = DateUtils.format(create_time, "yyyy-MM-dd HH:mm:ss")
                val statusText = when (status) {
                    1 -> "充值中"
                    2 -> "充值成功"
                    3 -> "充值失败"
                    else -> ""
                }
                helper?.apply {
                    setText(R.id.tvProductName, product_name)
                    setText(R.id.tvPrice, "${price}元")
                    setText(R.id.tvPayWay, pay_name)
                    setText(R.id.tvNum, order_number)
                    setText(R.id.tvPayTime, payTime)
                    setText(R.id.tvStatus, statusText)
                }

                // Cards are recolored only in dark theme. Otherwise the card keeps the look set by
                // the item layout.
                if (FunUtils.isDarkTheme()) {
                    helper?.apply {
                        val view = this.getView<CardView>(R.id.cardView)
                        view?.run {
                            this.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color._2A313A))
                        }
                    }
                }
            }
        }
    }

}
