package com.zalratec.vmnovel.ui.activity.userPrefs

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/** The reading preference the choices set and keep under PREFS_KEY: "1" books for boys, "2" for girls; then home. */
class UserPrefsVM(application: Application) : BaseViewModel<BaseModel>(application) {
    companion object {
        const val PREFS_KEY = "read_prefs"

        /** The book server's channel of the saved preference; "" before a choice. */
        fun channel(): String = when (SPUtils.getInstance().getString(PREFS_KEY, "")) {
            "1" -> "男生"
            "2" -> "女生"
            else -> ""
        }
    }

    val boyCommand = BindingCommand<Any>(BindingAction { choose("1") })
    val girlCommand = BindingCommand<Any>(BindingAction { choose("2") })

    private fun choose(prefs: String) {
        SPUtils.getInstance().put(PREFS_KEY, prefs)
        startActivity(HomeAt::class.java, null)
        finish()
    }
}
