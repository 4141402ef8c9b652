/*
 * Hosts the first preferences layout, and its start method chooses which of the three preference
 * screens to open. The choice comes from the template_prefs string resource, so the build's
 * resources decide it rather than the caller. All three screens share UserPrefsVM, the
 * Statistics.CHOSE page name and the same white status bar styling.
 */
package com.zalratec.vmnovel.ui.activity.userPrefs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Statistics
import com.zalratec.vmnovel.databinding.AtUserPrefsBinding
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseAt

class UserPrefsAt : BaseAt<AtUserPrefsBinding, UserPrefsVM>() {
    companion object {
        fun start(context: Context?) {
            // "1" opens this screen and "3" opens UserPrefs3At. "2" or any other value, for
            // example "4", falls back to UserPrefs2At.
            val template = FunUtils.getResourceString(R.string.template_prefs)
            val starter = when (template){
                "1"-> Intent(context, UserPrefsAt::class.java)
                "2"-> Intent(context, UserPrefs2At::class.java)
                "3"-> Intent(context, UserPrefs3At::class.java)
                else ->  Intent(context, UserPrefs2At::class.java)
            }
            // With a null context the intent is built but nothing is started.
            context?.startActivity(starter)
        }
    }


    override fun initParam() {
        // Uses a white status bar with dark icons, matching the other two preference screens.
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getPageName(): String {
        return Statistics.CHOSE
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_user_prefs
    }

    /** 初始化ViewModel的id  */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

}
