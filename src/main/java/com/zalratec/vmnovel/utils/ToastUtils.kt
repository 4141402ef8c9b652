package com.zalratec.vmnovel.utils

import android.widget.Toast
import com.zalratec.vmnovel.XsApp

object ToastUtils {
    /** Replaces the toast on screen; an empty text shows nothing. */
    fun showSingleToast(text: String?) {
        if (!text.isNullOrEmpty()) com.blankj.utilcode.util.ToastUtils.showShort(text)
    }

    fun showToast(text: String) {
        Toast.makeText(XsApp.getInstance(), text, Toast.LENGTH_SHORT).show()
    }
}
