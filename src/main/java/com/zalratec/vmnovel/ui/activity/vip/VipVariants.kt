/*
 * Three activities that subclass VipAt without changes; each one's start opens that class from the
 * given activity, so every template has its own screen to open.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.app.Activity
import android.content.Intent

/** The VIP screens of templates "2" to "4": VipAt as it is. */
class Vip2At : VipAt() {
    companion object {
        fun start(a: Activity) = a.startActivity(Intent(a, Vip2At::class.java))
    }
}

class Vip3At : VipAt() {
    companion object {
        fun start(a: Activity) = a.startActivity(Intent(a, Vip3At::class.java))
    }
}

class Vip4At : VipAt() {
    companion object {
        fun start(a: Activity) = a.startActivity(Intent(a, Vip4At::class.java))
    }
}
