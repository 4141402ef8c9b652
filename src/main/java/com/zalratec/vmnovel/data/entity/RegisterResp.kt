package com.zalratec.vmnovel.data.entity

/** The book server's reply to login and register (bind). */
class RegisterResp {
    var code = 0
    var message: String? = null
    var result: Result? = null

    class Result {
        var login_info: LoginInfo? = null
    }

    class LoginInfo {
        var user_id = 0
        var account: String? = null
        var token: String? = null
    }
}
