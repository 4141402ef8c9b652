package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class Books {
    /**
     * A book as the book server sends it (pay_type 1 = free, book_is_action 1 = finished, book_level its score of 10,
     * has_new 1 = it has new chapters).
     */
    data class Book @JvmOverloads constructor(
        var book_id: Int = 0,
        var book_name: String? = null,
        var book_brief: String? = null,
        var author_name: String? = null,
        var category_name: String? = null,
        var pay_type: Int = 0,
        var book_is_action: Int = 0,
        var book_cover: String? = null,
        var chapter_count: Int = 0,
        var word_coin: Int = 0,
        var book_level: String? = null,
        var has_new: Int = 0
    ) : Serializable
}
