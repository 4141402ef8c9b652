/*
 * Hosts the second preferences layout, with UserPrefsVM bound through BR.viewModel; the screen's
 * behaviour lives in that layout and view model. UserPrefsAt.start opens it when the template
 * resource is "2" or any value it does not recognise.
 */
package com.zalratec.vmnovel.ui.activity.userPrefs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Statistics
import com.zalratec.vmnovel.databinding.AtUserPrefs2Binding
import me.goldze.mvvmhabit.base.BaseAt

class UserPrefs2At : BaseAt<AtUserPrefs2Binding, UserPrefsVM>() {
    companion object {
        fun start(context: Context?) {
            val starter = Intent(context, UserPrefs2At::class.java)
            // With a null context the intent is built but nothing is started.
            context?.startActivity(starter)
        }
    }

    override fun initParam() {
        // Uses a white status bar with dark icons. fitsSystemWindows keeps content below the bar.
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getPageName(): String {
        // Reports the same page name as the other two preference screens.
        return Statistics.CHOSE
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_user_prefs_2

    }

    /** 初始化ViewModel的id  */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

}
