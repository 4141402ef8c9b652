package com.zalratec.vmnovel.data.entity

import com.google.gson.JsonArray

/** The chapters the user has bought, each {book_id, chapter_id}. */
class CostChaptersResp {
    var code = 0
    var message: String? = null
    var result: JsonArray? = null
}
