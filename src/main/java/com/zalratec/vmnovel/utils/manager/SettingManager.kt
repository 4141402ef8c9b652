package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils

/** The reader's settings on the device: where the reading of each book stands (chapter, page, position). */
class SettingManager private constructor() {
    fun saveReadProgress(bookId: Int, chapter: Int, page: Int, position: Int) =
        SPUtils.getInstance().put("progress_$bookId", "$chapter,$page,$position")

    /** The chapter where the reading of the book stands, 0 when it never began. */
    fun getReadChapter(bookId: Int): Int =
        SPUtils.getInstance().getString("progress_$bookId", "0").substringBefore(',').toInt()

    companion object {
        private val instance = SettingManager()

        fun getInstance() = instance
    }
}
