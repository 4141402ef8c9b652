package com.zalratec.vmnovel.ui.activity.detail

import android.view.View
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import me.goldze.mvvmhabit.c.a.c_2
import me.goldze.mvvmhabit.d.b_2

class ShelfTabClick : c_2<View> {
    companion object {
        val instance = ShelfTabClick()
    }

    override fun call(view: View) {
        // The tab event is posted before HomeAt launches, so it is already sent when the home
        // screen starts.
        b_2.d().a(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
        HomeAt.launch(view.context, "")
    }

}
