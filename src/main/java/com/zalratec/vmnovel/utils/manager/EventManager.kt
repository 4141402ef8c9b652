package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.AccChangeEvent
import me.goldze.mvvmhabit.bus.RxBus

object EventManager {
    /** The account's picture changed to headurl. */
    fun postAccChangeEvent(headurl: String) = RxBus.getDefault().post(AccChangeEvent(headurl))
}
