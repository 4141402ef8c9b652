package com.zalratec.vmnovel.data.entity

/** The user's profile; the reply to an avatar upload carries only result.url. */
class UserInfoResp {
    var code = 0
    var message: String? = null
    var result: UserInfo? = null

    class UserInfo {
        var user_id = 0
        var nickname: String? = null
        /** 1 male, 2 female, else not set */
        var gender: Int? = null
        var pic: String? = null
        var url: String? = null
        /** the end of the user's VIP time, in seconds since 1970 (0: none) */
        var vip_expire = 0L
    }
}
