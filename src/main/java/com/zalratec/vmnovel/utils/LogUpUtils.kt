package com.zalratec.vmnovel.utils

/** Where a book was opened from, as the pages hand it to DetailAt. */
object LogUpUtils {
    const val LOG_BOOKCITY_LIST = "bookcity_list"
}
