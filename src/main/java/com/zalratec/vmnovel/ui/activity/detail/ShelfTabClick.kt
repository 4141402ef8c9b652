/*
 * On click, posts a HomeTabEvent selecting TAB_SHUCHENG over RxBus, then launches HomeAt with an
 * empty argument, through the shared instance.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.view.View
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.RxBus

class ShelfTabClick : BindingConsumer<View> {
    companion object {
        val instance = ShelfTabClick()
    }

    override fun call(view: View) {
        RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
        HomeAt.launch(view.context, "")
    }

}
