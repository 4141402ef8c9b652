package com.zalratec.vmnovel.data.api

/** DuoDe's reply: errorCode 0 is an ad, whose requestId is the address its events are reported to. */
class DuoDeBean(val requestId: String?, val errorCode: Int, val imgUrl: String?, val clickUrl: String?)
