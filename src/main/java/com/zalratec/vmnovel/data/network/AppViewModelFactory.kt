package com.zalratec.vmnovel.data.network

import android.app.Application
import android.arch.lifecycle.ViewModelProvider

/** Makes the app's view models, each from the application. */
class AppViewModelFactory private constructor(application: Application) : ViewModelProvider.AndroidViewModelFactory(application) {
    companion object {
        fun getInstance(application: Application) = AppViewModelFactory(application)
    }
}
