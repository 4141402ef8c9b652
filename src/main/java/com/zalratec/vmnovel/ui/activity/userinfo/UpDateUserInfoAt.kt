/*
 * Lets the user edit a nickname passed in as "content". Back finishes without setting a result, so
 * the caller gets a cancel. The right title button returns result code 11 with the trimmed text.
 */
package com.zalratec.vmnovel.ui.activity.userinfo

import android.app.Activity
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.commonViews.TitleView
import kotlinx.android.synthetic.main.at_update_userinfo.*

/** Edits the nickname; saving returns result 11 with the new one as "content". */
class UpDateUserInfoAt : BaseActivity() {
    companion object {
        /**
         * The caller's requestCode comes back in onActivityResult together with result 11.
         */
        fun start(activity: Activity, requestCode: Int, nick: String) = activity.startActivityForResult(
            Intent(activity, UpDateUserInfoAt::class.java).putExtra("content", nick), requestCode)
    }

    override fun getLayoutId() = R.layout.at_update_userinfo

    override fun getPageName() = "修改昵称页面"

    override fun configViews() {
        etNickName.setText(intent.getStringExtra("content"))
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() = finish()
        })
        mTitleBar.setOnClickRightListener(object : TitleView.OnClickRightListener {
            override fun onClick() {
                // Trimmed, so surrounding spaces are dropped; nothing stops an empty nickname from
                // being returned.
                setResult(11, Intent().putExtra("content", etNickName.text.toString().trim()))
                finish()
            }
        })
    }

    override fun initDatas() {
    }
}
