package com.zalratec.vmnovel.data.api

/** ShiYu's reply: code "0" is an ad; interaction_type 3 downloads download_url, any other opens loading_url. */
class ShiYuBean(val code: String?, val ad: Ad?, val tracking_list: Tracking?) {
    class Ad(val img_url: String?, val interaction_type: Int?, val download_url: String?, val loading_url: String?)

    class Tracking(val show_url: List<String>?, val click_url: List<String>?)
}
