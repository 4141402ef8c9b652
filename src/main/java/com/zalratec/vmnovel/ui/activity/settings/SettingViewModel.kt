/*
 * Backs the settings screen's two actions. Clearing shows a loading dialog and clears the picture
 * disk cache on an io thread. Then, on the main thread, it writes the new cache size into the
 * clicked row, and the dialog closes on success or failure. Logout clears the user, posts the
 * event the mine page refreshes on, and closes the screen.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.app.Application
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.ui.commonViews.SettingItemView
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.manager.UserManager
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.RxBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The settings screen's commands, bound in at_setting: clear the picture cache (its row then shows the size), log out. */
class SettingViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    val clearCacheCommand = BindingCommand<View>(BindingConsumer { row ->
        showDialog()
        Observable.fromCallable { GlideCatchUtil.getInstance().clearDiskCache() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { dismissDialog() }
            .subscribe({ (row as SettingItemView).setDesc(GlideCatchUtil.getInstance().cacheSize) }, {})
    })

    val logoutCommand = BindingCommand<Any>(BindingAction {
        UserManager.userLogout()
        // Posted after the user is cleared, so listeners that refresh see the logged-out state.
        RxBus.getDefault().post(LoginInOrOutEvent(false))
        ToastUtils.showShort("已退出登录")
        finish()
    })
}
