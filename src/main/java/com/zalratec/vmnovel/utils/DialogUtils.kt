/*
 * Builds two AlertDialogs. The comment dialog posts the typed text to the book server. With a
 * success code and a comment in the reply, it posts a CommentEvent on RxBus; otherwise it toasts
 * the server's message. The privacy dialog can open the policy page in WebsiteAt.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.data.entity.CommentPostResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import me.goldze.mvvmhabit.bus.RxBus

object DialogUtils {
    /** Asks for a comment on the book and posts it with the score (stars, of 5); once posted, CommentEvent carries it. */
    fun showCommentDialog(activity: Activity, bookId: Int, score: Int) {
        // The field is read only when the positive button is pressed, so the text sent is whatever
        // it holds at that moment.
        val input = EditText(activity)
        AlertDialog.Builder(activity).setTitle("写评论").setView(input).setNegativeButton("取消", null)
            .setPositiveButton("发表") { _, _ ->
                BookApi.getInstance().addComment(bookId, score * 2, input.text.toString())
                    .subscribe(object : BaseResultObserver<CommentPostResp>() {
                        override fun getClassType() = CommentPostResp::class.java

                        override fun onSuccess(t: CommentPostResp) {
                            val comment = t.result
                            // A success code with no comment in the reply is toasted like a
                            // failure.
                            if (FunUtils.isSuccess(t.code) && comment != null) RxBus.getDefault().post(CommentEvent(comment))
                            else ToastUtils.showSingleToast(t.message)
                        }
                    })
            }.show()
    }

    /** The privacy notice of the first launch: agree, or read the policy first. */
    fun showPrivacyDialog(activity: Activity) {
        // Agreeing only closes the dialog; nothing is recorded here.
        AlertDialog.Builder(activity).setTitle("隐私政策").setMessage("欢迎使用！请阅读隐私政策，了解我们如何保存您的账号与书架。")
            .setNeutralButton("查看") { _, _ ->
                WebsiteAt.start(activity, FunUtils.getResourceString(R.string.PRIVACY_URL), "隐私政策")
            }.setPositiveButton("同意", null).show()
    }
}
