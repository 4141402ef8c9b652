package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.View

/** A menu at the bottom of the screen; a click on one of the ids goes to the listener. */
class BottomDg(context: Context, @LayoutRes layoutId: Int, ids: IntArray) : Dialog(context) {
    interface OnBottomMenuItemClickListener {
        fun onBottomMenuItemClick(dg: BottomDg?, v: View?)
    }

    private var listener: OnBottomMenuItemClickListener? = null

    init {
        setContentView(layoutId)
        window?.setGravity(Gravity.BOTTOM)
        for (id in ids) findViewById<View>(id).setOnClickListener { listener?.onBottomMenuItemClick(this, it) }
    }

    fun setOnBottomMenuItemClickListener(listener: OnBottomMenuItemClickListener) {
        this.listener = listener
    }
}
