/*
 * Lists the VIP products and buys one on click. initDatas binds an empty adapter first, then loads
 * the products from the book server into it. A click creates an order for the tapped product's id
 * and shows a loading view until the request finishes. The order reply decides the toast: an error
 * code shows the server's message, status 2 reports success, and any other status reports payment
 * not completed.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VipOrderResp
import com.zalratec.vmnovel.data.entity.VipProductResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.at_title_list.*

/** The VIP offers; a click buys one (the book server charges the order). Vip2At to Vip4At: the other templates. */
open class VipAt : BaseActivity() {
    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, VipAt::class.java))
    }

    override fun getLayoutId() = R.layout.at_title_list

    override fun getPageName() = "会员中心页面"

    override fun configViews() {
        mTitleBar.setTitle("开通会员")
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() = finish()
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initDatas() {
        val adapter = object : BaseQuickAdapter<VipProductResp.Product, BaseViewHolder>(R.layout.it_vip_product) {
            override fun convert(helper: BaseViewHolder, item: VipProductResp.Product) {
                helper.setText(R.id.tvProductName, item.product_name).setText(R.id.tvPrice, "${item.price}元")
            }
        }
        // The click listener is set before the products arrive and reads the tapped item at click
        // time.
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            showLoading()
            val order = BookApi.getInstance().createOrder(adapter.getItem(position).product_id)
            order.subscribe(object : BaseResultObserver<VipOrderResp>() {
                override fun getClassType() = VipOrderResp::class.java

                // Only status 2 counts as opened; a success code with a null result falls through
                // to the not-completed message.
                override fun onSuccess(t: VipOrderResp) = ToastUtils.showShort(when {
                    !FunUtils.isSuccess(t.code) -> t.message
                    t.result?.status == 2 -> "开通成功"
                    else -> "支付未完成"
                })

                // A failure reported by the observer shows one generic message instead of a server
                // message.
                override fun onFail(reason: String) = ToastUtils.showShort("支付失败，请稍后再试")

                // Closes the loading view for success and failure alike.
                override fun onFinish(isSuccess: Boolean, t: VipOrderResp?, e: Throwable?) = dismissLoading()
            })
        }
        BookApi.getInstance().vipProducts().subscribe(object : BaseResultObserver<VipProductResp>() {
            override fun getClassType() = VipProductResp::class.java

            // A null product list clears the adapter rather than keeping old items.
            override fun onSuccess(t: VipProductResp) = adapter.replaceData(t.result ?: listOf())
        })
    }
}
