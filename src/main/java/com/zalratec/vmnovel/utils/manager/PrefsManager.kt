package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils

object PrefsManager {
    /** Whether the red dot of the type shows (kept under "redDot_<type>", off until set). */
    fun getRedDotNotify(type: String): Boolean = SPUtils.getInstance().getBoolean("redDot_$type", false)
}
