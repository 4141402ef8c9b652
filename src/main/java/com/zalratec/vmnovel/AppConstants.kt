package com.zalratec.vmnovel

object AppConstants {
    const val PAGE_DETAIL = "书籍详情页"
}
