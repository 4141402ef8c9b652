/*
 * Holds the Chinese names of the book detail and home pages.
 */
package com.zalratec.vmnovel

object AppConstants {
    const val PAGE_DETAIL = "书籍详情页"
    const val PAGE_HOME = "首页"
}
