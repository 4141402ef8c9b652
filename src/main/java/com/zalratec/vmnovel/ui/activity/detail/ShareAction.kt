/*
 * On click, shares the share_html text from the app's system configuration through the Android
 * share chooser as plain text. It does nothing when the init bean, its sys_conf or share_html is
 * null.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zalratec.vmnovel.XsApp
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/**
 * 分享系统配置中的分享文案
 */
class ShareAction : BindingConsumer<View> {
    companion object {
        val instance: ShareAction = ShareAction()
    }

    override fun call(view: View?) {
        XsApp.getInstance().sysInitBean?.let {
            it.sys_conf?.let {
                var shareHtml = it.share_html
                if (shareHtml != null) {
                    var intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareHtml)
                    (view?.getContext() as Activity).startActivity(Intent.createChooser(intent, "分享"))
                }
            }
        }
    }
}
