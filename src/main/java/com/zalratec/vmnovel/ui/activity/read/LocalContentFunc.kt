/*
 * Ignores its input and returns BookApi's local content for the held map, unchecked-cast to R.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.data.network.BookApi
import rx.functions.Func1

class LocalContentFunc<T, R>(private val map: HashMap<*, *>) : Func1<T, R> {
    override fun call(result: T): R {
        return BookApi.getInstance().getContentLocal(map) as R

    }
}
