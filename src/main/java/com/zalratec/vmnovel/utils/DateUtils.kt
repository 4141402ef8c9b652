package com.zalratec.vmnovel.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** time: seconds since 1970, as the book server sends it. */
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time * 1000))
}
