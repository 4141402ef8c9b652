package com.zalratec.vmnovel.data.entity

/** The book server's replies about a book: the book, its chapters, a chapter with its text, a comment posted. */
class BookResp {
    var code = 0
    var result: Books.Book? = null
}

class ChaptersResp {
    var code = 0
    var result: List<Chapter>? = null
}

class ChapterResp {
    var code = 0
    var message: String? = null
    var result: Chapter? = null
}

class CommentPostResp {
    var code = 0
    var message: String? = null
    var result: CommentBean? = null
}

/** A chapter of a book; content only when the chapter itself was asked for. */
class Chapter(val chapter_id: Int = 0, val chapter_name: String? = null, val content: String? = null)
