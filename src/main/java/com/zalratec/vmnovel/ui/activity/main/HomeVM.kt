package com.zalratec.vmnovel.ui.activity.main

import android.app.Application
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/** The home screen's view model: the time of the last back press, and the screen's subscriptions. */
class HomeVM(application: Application) : BaseViewModel<BaseModel>(application) {
    var lastExitTime = 0L

    /** The subscriptions added so far end with this home screen (one made again subscribes again). */
    fun register(home: HomeAt) = home.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroyed() = onCleared()
    })
}
