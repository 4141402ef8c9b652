package com.zalratec.vmnovel.ui.activity.classify

import android.app.Application
import com.zalratec.vmnovel.data.network.BaseRepository
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

class ClassifyVM(application: Application) : BaseViewModel<BaseRepository>(application) {
    /**
     * Back-button click, which delegates to the base view model's finish().
     */
    var backCommand = BindingCommand<Any>(BindingAction {
        this@ClassifyVM.finish()
    }) //返回键的点击事件
}
