package com.zalratec.vmnovel.data.entity

/** The shelf as the book server keeps it after a sync. */
class ShelfResp {
    var code = 0
    var message: String? = null
    var result: MutableList<Books.Book>? = null
}
