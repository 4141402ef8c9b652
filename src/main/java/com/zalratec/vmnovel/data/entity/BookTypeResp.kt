package com.zalratec.vmnovel.data.entity

/** A page of a block's books (block/books). */
class BookTypeResp {
    var code = 0
    var result: Result? = null

    class Result(val block_name: String? = null, val book_list: List<Books.Book>? = null)
}

/** The blocks of the book city, classify or rank page (block/list). */
class BlocksResp {
    var code = 0
    var result: List<BlockBean>? = null
}
