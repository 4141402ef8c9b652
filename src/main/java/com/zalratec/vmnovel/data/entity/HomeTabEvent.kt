package com.zalratec.vmnovel.data.entity

/** Asks the home screen to select a tab; the keys are the tabs the templates show. */
class HomeTabEvent(val tab: Int) {
    companion object {
        const val TAB_SHUJIA = 0
        const val TAB_SHUCHENG = 1
        const val TAB_FENLEI = 2
        const val TAB_RANK = 3
        const val TAB_MINE = 4
    }
}
