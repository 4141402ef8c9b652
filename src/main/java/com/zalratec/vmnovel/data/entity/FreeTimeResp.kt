/*
 * Models a reply: code, message and a result carrying free_expire.
 */
package com.zalratec.vmnovel.data.entity

class FreeTimeResp {
    var code = 0
    var message: String? = null
    var result: Result? = null

    class Result {
        var free_expire = 0L
    }
}
