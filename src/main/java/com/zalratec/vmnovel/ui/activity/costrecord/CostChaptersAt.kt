/*
 * Lists the bought chapters kept as a JSON array under the costChaptersKey setting, one line per
 * record with its book and chapter ids. An empty-list message shows when there are no records, and
 * the title bar's left button closes the screen.
 */
package com.zalratec.vmnovel.ui.activity.costrecord

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.commonViews.TitleView
import kotlinx.android.synthetic.main.at_title_list.*

/** The chapters the user has bought, as FunUtils.apiGetCostChapters last kept them. */
class CostChaptersAt : BaseActivity() {
    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, CostChaptersAt::class.java))
    }

    override fun getLayoutId() = R.layout.at_title_list

    override fun getPageName() = "消费记录页面"

    override fun configViews() {
        mTitleBar.setTitle("消费记录")
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() = finish()
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initDatas() {
        // When the setting is absent, the default [] gives an empty list. Any stored text must
        // parse as a JSON array.
        val records = JsonParser.parseString(SPUtils.getInstance().getString(PrefKeys.costChaptersKey, "[]")).asJsonArray
        object : BaseQuickAdapter<JsonElement, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(helper: BaseViewHolder, item: JsonElement) {
                // The ids print in their JSON form, so a number shows as 12 and a record lacking
                // the key shows null.
                helper.setText(android.R.id.text1, "书籍 ${item.asJsonObject["book_id"]} · 章节 ${item.asJsonObject["chapter_id"]}")
            }
        }.apply { bindToRecyclerView(recyclerView) }.replaceData(records.toList())
        tvEmpty.text = "暂无消费记录"
        // The empty message is shown only for zero records and hidden otherwise.
        tvEmpty.visibility = if (records.size() == 0) View.VISIBLE else View.GONE
    }
}
