package com.zalratec.vmnovel.net.observer

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zalratec.vmnovel.utils.MLog
import rx.Subscriber

/**
 * Takes a BookApi reply: parses it into getClassType() and calls onSuccess (whatever its code), or onFail when the
 * reply can't be read; onError when the request failed, which reports through onFail. onFinish always comes last.
 */
abstract class BaseResultObserver<T> : Subscriber<String>() {
    abstract fun getClassType(): Class<T>

    open fun onSuccess(t: T) {
    }

    open fun onFail(reason: String) {
        MLog.e(reason)
    }

    override fun onError(e: Throwable?) {
        onFail(e?.message ?: "request failed")
        onFinish(false, null, e)
    }

    open fun onFinish(isSuccess: Boolean, t: T?, e: Throwable?) {
    }

    override fun onNext(reply: String) {
        val t = try {
            Gson().fromJson(reply, getClassType())
        } catch (e: JsonParseException) {
            null
        }
        if (t == null) {
            onFail("unreadable reply: $reply")
            onFinish(false, null, null)
        } else {
            onSuccess(t)
            onFinish(true, t, null)
        }
    }

    override fun onCompleted() {
    }
}
