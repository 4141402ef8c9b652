/*
 * Sends requests on one shared OkHttpClient. get sends the builder as it is and post adds a JSON
 * body; both go through call.
 */
package com.zalratec.vmnovel.utils

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** Blocking HTTP calls for io threads: the reply's body, or null on any failure. */
object OkHttpUtil {
    private val client = OkHttpClient()
    private val JSON = MediaType.parse("application/json; charset=utf-8")

    fun get(url: String?): String? = call(url) { it }

    fun post(url: String, body: String): String? = call(url) { it.post(RequestBody.create(JSON, body)) }

    private fun call(url: String?, method: (Request.Builder) -> Request.Builder): String? = try {
        // use closes the response. A reply that is not successful, a null url (which makes !!
        // throw) or any other exception gives null.
        client.newCall(method(Request.Builder().url(url!!)).build()).execute().use {
            if (it.isSuccessful) it.body()?.string() else null
        }
    } catch (e: Exception) {
        MLog.e("$url: $e")
        null
    }
}
